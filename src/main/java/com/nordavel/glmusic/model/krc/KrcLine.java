/*
 * Each field starts non-null: an all-zero time, an empty word list and an empty string.
 */
package com.nordavel.glmusic.model.krc;

import java.util.ArrayList;
import java.util.List;

/**
 * One lyric line: its time, the time of each word, and its text.
 */
public class KrcLine {
    public KrcLinetime lineTime = new KrcLinetime();
    public List<KrcLinetime> wordTime = new ArrayList<>();
    public String lineStr = "";
}
