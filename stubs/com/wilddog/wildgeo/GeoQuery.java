/*
 * Stand-in for WildGeo's GeoQuery: watches the table and tells each listener of the children
 * that come within the radius (at once for those already in) and of those that leave it.
 */
package com.wilddog.wildgeo;

import ch.hsr.geohash.WGS84Point;
import ch.hsr.geohash.util.VincentyGeodesy;
import com.wilddog.client.DataSnapshot;
import com.wilddog.client.ValueEventListener;
import com.wilddog.client.Wilddog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeoQuery {
    private final Wilddog table;
    private final WGS84Point center;
    private final double radiusMeters;
    private final Map<GeoQueryEventListener, ValueEventListener> watchers = new HashMap<>();

    GeoQuery(Wilddog table, GeoLocation center, double radius) {
        this.table = table;
        this.center = new WGS84Point(center.latitude, center.longitude);
        this.radiusMeters = radius * 1000;
    }

    public void addGeoQueryEventListener(final GeoQueryEventListener listener) {
        ValueEventListener watcher = new ValueEventListener() {
            private final Set<String> inside = new HashSet<>();

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Set<String> now = new HashSet<>();
                if (snapshot.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> child : ((Map<?, ?>) snapshot.getValue()).entrySet()) {
                        GeoLocation location = location(child.getValue());
                        String key = (String) child.getKey();
                        if (location != null && VincentyGeodesy.distanceInMeters(center,
                                new WGS84Point(location.latitude, location.longitude)) <= radiusMeters) {
                            now.add(key);
                            // A child that moves but stays inside the radius triggers no callback
                            // here, since only keys newly added to the set are reported. WildGeo's
                            // GeoQueryEventListener reports such a move with onKeyMoved, which
                            // this stub's listener interface does not declare.
                            if (inside.add(key)) {
                                listener.onKeyEntered(key, location);
                            }
                        }
                    }
                }
                for (Iterator<String> keys = inside.iterator(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!now.contains(key)) {
                        keys.remove();
                        listener.onKeyExited(key);
                    }
                }
            }
        };
        synchronized (watchers) {
            watchers.put(listener, watcher);
        }
        table.addValueEventListener(watcher);
    }

    public void removeGeoQueryEventListener(GeoQueryEventListener listener) {
        ValueEventListener watcher;
        synchronized (watchers) {
            watcher = watchers.remove(listener);
        }
        if (watcher != null) {
            table.removeEventListener(watcher);
        }
    }

    private static GeoLocation location(Object child) {
        Object l = child instanceof Map ? ((Map<?, ?>) child).get("l") : null;
        if (l instanceof List && ((List<?>) l).size() == 2
                && ((List<?>) l).get(0) instanceof Number && ((List<?>) l).get(1) instanceof Number) {
            return new GeoLocation(((Number) ((List<?>) l).get(0)).doubleValue(),
                    ((Number) ((List<?>) l).get(1)).doubleValue());
        }
        return null;
    }
}
