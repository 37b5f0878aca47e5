/*
 * A mutable timing record; the no-argument constructor leaves every value at zero, and the other
 * sets all three at once.
 */
package com.nordavel.glmusic.model.krc;

/**
 * Start and span of a lyric line or word, in milliseconds.
 */
public class KrcLinetime {
    public long startTime;
    public long spanTime;
    public long reserve;

    public KrcLinetime() {
    }

    public KrcLinetime(long startTime, long spanTime, long reserve) {
        this.startTime = startTime;
        this.spanTime = spanTime;
        this.reserve = reserve;
    }
}
