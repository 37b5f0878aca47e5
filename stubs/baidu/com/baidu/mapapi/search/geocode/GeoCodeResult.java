// Stand-in for the Baidu map SDK's GeoCodeResult (com.baidu.mapapi.search.geocode).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * The answer to a forward geocoding search; the stand-in never makes one.
 */
public class GeoCodeResult extends SearchResult {
}
