// Stand-in for the Baidu map SDK's ReverseGeoCodeOption (com.baidu.mapapi.search.geocode).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * The point to look up. The stand-in's answer does not depend on it (see {@link GeoCoder}).
 */
public class ReverseGeoCodeOption {

    /**
     * Drops the location; the SDK's option keeps it as the point to look up.
     */
    public ReverseGeoCodeOption location(LatLng location) {
        return this;
    }
}
