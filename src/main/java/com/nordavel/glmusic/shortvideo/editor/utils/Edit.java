/*
 * Groups two listener interfaces for range controls: cut and repeat each report a click, a
 * key-down, and a key-up with the chosen start and end times.
 */
package com.nordavel.glmusic.shortvideo.editor.utils;

public class Edit {
    /**
     * 视频剪切点击监听器
     */
    public interface OnCutChangeListener {
        void onCutClick();

        //type视频当前类型 AUDIO视频带声音 AUDIO_NO视频不带声音
        void onCutChangeKeyUp(long startTime, long endTime, int type);

        void onCutChangeKeyDown();
    }

    /**
     * 视频循环播放点击监听器
     */
    public interface OnRepeatChangeListener {
        void onRepeatClick();

        void onRepeatChangeKeyUp(long startTime, long endTime);

        void onRepeatChangeKeyDown();
    }
}
