/*
 * Builds a web-link share with the Umeng share library in steps. Their results sit in static
 * fields shared by every caller: the activity, the thumbnail, the link and the listener. Each step
 * reads what an earlier one stored, so the thumbnail must exist before createUrl and the link
 * before share. A second caller overwrites the first caller's state.
 */
package com.nordavel.glmusic.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web link through the share service. Callers go in order: init, getPremiss,
 * createThumbImage, createUrl, setShareListner, share.
 */
public class UShareUtil {

    /**
     * Request code that the activity receives in its permission-result callback for this request.
     */
    private static final int REQUEST_STORAGE = 123;

    private static Activity activity;
    private static UMImage thumb;
    private static UMWeb web;
    private static UMShareListener listener;

    /**
     * Sets the activity the share board opens over.
     */
    public static void init(Activity act) {
        activity = act;
    }

    /**
     * Asks for storage access, which the thumbnail needs, if it is not granted yet.
     */
    public static void getPremiss() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous and nothing here waits for the answer, so later steps
            // run whether or not access is granted.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    /**
     * Sets the thumbnail from an image URL.
     */
    public static void createThumbImage(String imageUrl) {
        thumb = new UMImage(activity, imageUrl);
    }

    /**
     * Sets the shared link with its title and description, and the thumbnail made before.
     */
    public static void createUrl(String url, String title, String description) {
        web = new UMWeb(url);
        web.setTitle(title);
        // Takes the thumbnail that createThumbImage stored; if that has not run, the thumb is
        // null.
        web.setThumb(thumb);
        web.setDescription(description);
    }

    public static void setShareListner(UMShareListener shareListener) {
        listener = shareListener;
    }

    /**
     * Opens the share board for WeChat friends and moments.
     */
    public static void share() {
        // Only the two WeChat targets are offered, and the listener set earlier receives the
        // outcome.
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(listener)
                .open();
    }
}
