/*
 * Stand-in for WildGeo's GeoQueryEventListener.
 */
package com.wilddog.wildgeo;

public interface GeoQueryEventListener {
    void onKeyEntered(String key, GeoLocation location);

    void onKeyExited(String key);
}
