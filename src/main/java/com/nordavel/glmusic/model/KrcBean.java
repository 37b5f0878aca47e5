/*
 * A plain holder whose public fields are set and read directly; it has no logic of its own.
 */
package com.nordavel.glmusic.model;

/**
 * One lyric line as listed on the chorus join screen.
 */
public class KrcBean {
    public String name;
    /** True when the line names a part (contains 女 or 男). */
    public boolean flag;
    /** Position of the line in the lyric, from 0. */
    public int num;
}
