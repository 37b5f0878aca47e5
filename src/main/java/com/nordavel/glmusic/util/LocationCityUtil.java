/*
 * Looks up the place at a fixed latitude and longitude through the Baidu reverse geocoder. The
 * constructor stores the point. getCity makes a GeoCoder, registers this object as its listener
 * and starts the lookup. The result later arrives in onGetReverseGeoCodeResult, which only logs
 * it.
 */
package com.nordavel.glmusic.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class LocationCityUtil implements OnGetGeoCoderResultListener {

    private GeoCoder geoCoder;
    private double latitude;
    private double longitude;

    public LocationCityUtil(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void getCity(){
        // Each call builds a new GeoCoder and replaces the previous one in the field.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(latitude, longitude)));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        Logger.i("loacation","onGetGeoCodeResult:");

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        Logger.i("loacation","onGetReverseGeoCodeResult:");

    }
}
