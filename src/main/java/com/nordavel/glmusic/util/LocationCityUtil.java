package com.nordavel.glmusic.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class LocationCityUtil implements OnGetGeoCoderResultListener {

    private GeoCoder geoCoder;
    private double y;
    private double x;

    /**
     * y is passed as latitude and x as longitude, because LatLng takes latitude first.
     */
    public LocationCityUtil(double y, double x) {
        this.y = y;
        this.x = x;
    }

    /**
     * Each call creates a new GeoCoder. Results arrive later through the two callbacks on this
     * object, not as a return value.
     */
    public void getCity(){
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(y, x)));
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
