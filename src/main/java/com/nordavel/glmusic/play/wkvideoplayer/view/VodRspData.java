/*
 * Bare holder for one video's cover, duration, title and url.
 */
package com.nordavel.glmusic.play.wkvideoplayer.view;

public class VodRspData {
    public String cover;
    public int duration;
    public String title;
    public String url;
}
