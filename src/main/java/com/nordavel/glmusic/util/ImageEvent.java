/*
 * Carries one int flag, set at construction and read through getFlag.
 */
package com.nordavel.glmusic.util;

public class ImageEvent {
    private int mFlag;

    public ImageEvent(int flag) { //只有一个参数
        this.mFlag = flag;
    }

    public int getFlag() {
        return mFlag;
    }

}
