/*
 * Bundles what is known about one sung work so it can move between screens as a single
 * Serializable Intent extra. Every field is public and filled by its users; the class only adds
 * sys for logging.
 */
package com.nordavel.glmusic.model;

import android.util.Log;

import java.io.Serializable;

/**
 * A sung work on its way from the sing screen through mixing to publishing; passed in Intent
 * extras.
 */
public class PublishSong implements Serializable {
    public String song_name;
    public String song_id;
    public String cover;
    /** Feed a chorus joins; empty or "0" for none. */
    public String feed_id;
    public boolean isChorus;
    public boolean isAddChorus;
    /** Accompaniment file path. */
    public String MusicPath1;
    public String AccompanimentPath;
    public String SongImagePath;
    /** File name of the recording, in the record directory. */
    public String files;
    public String song_lyric;
    public String song_time;
    public int prelude;
    /** Path of the mixed result. */
    public String dstMusic;

    /**
     * Writes the fields to the log.
     */
    public void sys() {
        // Logs a subset: cover, AccompanimentPath, SongImagePath, song_lyric and prelude are not
        // printed, and null fields appear as the text null.
        Log.i("PublishSong", "song_name=" + song_name + " song_id=" + song_id + " feed_id=" + feed_id
                + " isChorus=" + isChorus + " isAddChorus=" + isAddChorus + " MusicPath1=" + MusicPath1
                + " files=" + files + " song_time=" + song_time + " dstMusic=" + dstMusic);
    }
}
