/*
 * Holds the karaoke song list: a code and DataBean entries, each with song id, title, poster and
 * file size, all stored and returned as given.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Songs offered for karaoke.
 */
public class KSong {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One song.
     */
    public static class DataBean {

        /**
         * Named song_id here, while MoodSong.DataBean names its id field plain id.
         */
        private String song_id;
        private String title;
        private String poster;
        /**
         * The file size is text with no unit given here; Long.parseLong on a null or non-numeric
         * value throws NumberFormatException.
         */
        private String filesize;

        public String getSong_id() {
            return song_id;
        }

        public void setSong_id(String song_id) {
            this.song_id = song_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getFilesize() {
            return filesize;
        }

        public void setFilesize(String filesize) {
            this.filesize = filesize;
        }
    }
}
