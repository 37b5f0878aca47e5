/*
 * Holds one music id in a lazily created shared instance, written through setMusicId and read
 * through getMusicId; the id is 0 until first set.
 */
package com.nordavel.glmusic.util;

public class MusicUtil {

    private static volatile MusicUtil musicUtil;

    private int id;

    /**
     * The private constructor keeps getInstance the only way to obtain the instance.
     */
    private MusicUtil() {
    }

    public static MusicUtil getInstance() {
        if (musicUtil == null) {
            synchronized (MyMediaPlayer.class) {
                if (musicUtil == null) {
                    musicUtil = new MusicUtil();
                }
            }
        }
        return musicUtil;
    }

    private void setId(int id) {
        this.id = id;
    }

    private int getId(){
        return id;
    }

    public static void setMusicId(int id) {
        getInstance().setId(id);
    }

    public static int getMusicId() {
        return getInstance().getId();
    }

}
