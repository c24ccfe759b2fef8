/*
 * Stand-in for WildGeo: circle queries over a Wilddog table whose children hold their position
 * as "l", [latitude, longitude].
 */
package com.wilddog.wildgeo;

import com.wilddog.client.Wilddog;

public class WildGeo {
    private final Wilddog table;

    public WildGeo(Wilddog table) {
        this.table = table;
    }

    /** radius in km */
    public GeoQuery queryAtLocation(GeoLocation center, double radius) {
        return new GeoQuery(table, center, radius);
    }
}
