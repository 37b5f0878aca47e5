/*
 * Holds the songs of one mood: a code and DataBean entries with id, title, poster, song link, tag,
 * file size and sing count, stored and returned unchanged by plain accessors.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Songs of one mood.
 */
public class MoodSong {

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
         * A text id, while Mood.DataBean uses an int id; no mood field is stored, so nothing here
         * links a song back to its mood.
         */
        private String id;
        private String title;
        private String poster;
        private String song_url;
        /**
         * The tag is kept as a single raw string; nothing here splits or checks it.
         */
        private String song_tag;
        private String filesize;
        /**
         * The sing count is text, so sorting songs by it needs parsing; as strings, "100" orders
         * before "20".
         */
        private String sing_num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getSong_url() {
            return song_url;
        }

        public void setSong_url(String song_url) {
            this.song_url = song_url;
        }

        public String getSong_tag() {
            return song_tag;
        }

        public void setSong_tag(String song_tag) {
            this.song_tag = song_tag;
        }

        public String getFilesize() {
            return filesize;
        }

        public void setFilesize(String filesize) {
            this.filesize = filesize;
        }

        public String getSing_num() {
            return sing_num;
        }

        public void setSing_num(String sing_num) {
            this.sing_num = sing_num;
        }
    }
}
