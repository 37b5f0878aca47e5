/*
 * Defines int codes for the preview, cut, thumbnail-generation and time-effect states, numbered 0
 * through 9 with no repeats, so a single int field can hold one state and be compared with ==.
 */
package com.nordavel.glmusic.shortvideo.editor.utils;

public class PlayState {

    /*
    * 预览状态
    * */
    public final static int STATE_NONE = 0;
    /*
    * 开始预览
    * */
    public final static int STATE_PLAY = 1;
    /*
    *恢复预览
     * */
    public final static int STATE_RESUME = 2;
    /*
    * 暂停预览
    * */
    public final static int STATE_PAUSE = 3;
    /*
    * 停止预览
    * */
    public final static int STATE_STOP = 4;
    /*
    * 取消预览
    * */
    public final static int STATE_CANCEL = 5;
    /*
    * 预览指定时间
    * */
    public final static int STATE_PREVIEW_AT_TIME = 6;
    /*
    * 裁剪状态
    * */
    public final static int STATE_CUT = 7;
    /*
    * 后台生成缩略图
    * */
    public final static int STATE_GENERATE = 8;
    //生成时间效果
    public final static int STATE_TIME_EFFECT = 9;

}
