/*
 * Stand-in for WildGeo's GeoHash: the encoding comes from ch.hsr:geohash, 10 characters.
 */
package com.wilddog.wildgeo.core;

import com.wilddog.wildgeo.GeoLocation;

public class GeoHash {
    private final String geoHash;

    public GeoHash(GeoLocation location) {
        geoHash = ch.hsr.geohash.GeoHash.geoHashStringWithCharacterPrecision(location.latitude, location.longitude, 10);
    }

    public String getGeoHashString() {
        return geoHash;
    }
}
