// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.GSYVideoHelper (one player for a list).
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Keeps which list item plays (position and tag; -1 and "NULL" when none) and shows it in the
 * rows the adapter registers. Nothing is decoded: a playing row keeps its cover and hides its
 * play button, the others show the cover and the button. There is no full screen.
 */
public class GSYVideoHelper {
    private int playPosition = -1;
    private String playTAG = "NULL";

    /**
     * The context is ignored; the library builds its player view from it.
     */
    public GSYVideoHelper(Context context) {
    }

    /**
     * The options are dropped; the library keeps the builder and uses it when a video starts.
     */
    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder builder) {
    }

    /** Puts row position's cover into its container, with the play button shown unless it plays. */
    public void addVideoPlayer(int position, View imgView, String tag, ViewGroup container, View playBtn) {
        container.removeAllViews();
        // The cover goes in even for the playing row; the library puts its player view into that
        // row's container instead.
        container.addView(imgView);
        playBtn.setVisibility(position == playPosition && tag.equals(playTAG) ? View.INVISIBLE : View.VISIBLE);
    }

    public void setPlayPositionAndTag(int playPosition, String playTAG) {
        this.playPosition = playPosition;
        this.playTAG = playTAG;
    }

    /** Starts the item set by setPlayPositionAndTag; with nothing decoded, only that choice counts. */
    public void startPlay() {
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTAG() {
        return playTAG;
    }

    /** Stops the playing item: none plays afterwards. */
    public void releaseVideoPlayer() {
        playPosition = -1;
        playTAG = "NULL";
    }

    /** Leaves full screen if shown; it never is, so false. */
    public boolean backFromFull() {
        return false;
    }

    /** Play options; none of them changes anything without a real player. */
    public static class GSYVideoHelperBuilder {
        public GSYVideoHelperBuilder setHideStatusBar(boolean hide) {
            return this;
        }

        public GSYVideoHelperBuilder setFullHideActionBar(boolean hide) {
            return this;
        }

        public GSYVideoHelperBuilder setNeedLockFull(boolean needLockFull) {
            return this;
        }

        public GSYVideoHelperBuilder setCacheWithPlay(boolean cacheWithPlay) {
            return this;
        }

        public GSYVideoHelperBuilder setShowFullAnimation(boolean showFullAnimation) {
            return this;
        }

        public GSYVideoHelperBuilder setRotateViewAuto(boolean rotateViewAuto) {
            return this;
        }

        public GSYVideoHelperBuilder setLockLand(boolean lockLand) {
            return this;
        }

        public GSYVideoHelperBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
            return this;
        }

        public GSYVideoHelperBuilder setVideoTitle(String title) {
            return this;
        }

        public GSYVideoHelperBuilder setUrl(String url) {
            return this;
        }
    }
}
