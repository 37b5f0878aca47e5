// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (the shared player).
package com.shuyu.gsyvideoplayer;

/** Nothing is decoded or played here, so there is nothing to pause, resume or release. */
public class GSYVideoManager {
    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void releaseAllVideos() {
    }
}
