// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack.
package com.shuyu.gsyvideoplayer.listener;

/** Player events with empty defaults; the stand-in has no small window, so it never quits one. */
public class GSYSampleCallBack {
    public void onQuitSmallWidget(String url, Object... objects) {
    }
}
