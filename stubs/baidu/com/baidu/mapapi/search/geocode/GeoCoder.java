// Stand-in for the Baidu map SDK's GeoCoder (com.baidu.mapapi.search.geocode).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * A map service that answers every reverse lookup from the Java system property
 * {@code glmusic.location} ("latitude,longitude,city,address"): its city and address, whatever
 * the point. Without a city in the setting the answer is RESULT_NOT_FOUND. The answer reaches the
 * listener set at the time of the call, later, on the main thread.
 */
public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * The option's point is ignored. The real GeoCoder searches for that location, while here
     * every answer comes from the property.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener target = listener;
        if (target == null) {
            return false;
        }
        String[] f = System.getProperty("glmusic.location", "").split(",", 4);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(f.length > 2 ? f[2] : null,
                f.length > 3 ? f[3] : null);
        if (result.getAddressDetail().city == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
