/*
 * Holds a song list reply: a code, a message and each song as a DataBean with id, title, singer
 * name, poster, size and address, all Strings set and read through plain accessors.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Response of a song list.
 */
public class Song {

    private int code;
    private String msg;
    /**
     * Null until setData runs; the list is kept as given.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

        private String id;
        private String title;
        /**
         * SearchSong's entries lack this field, so code moving between the two types must supply
         * it or drop it.
         */
        private String singer_name;
        private String poster;
        /**
         * Size as text with no unit stated here; parse it before arithmetic, e.g.
         * Long.parseLong("4096") gives 4096, and null throws.
         */
        private String filesize;
        private String song_url;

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

        public String getSinger_name() {
            return singer_name;
        }

        public void setSinger_name(String singer_name) {
            this.singer_name = singer_name;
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

        public String getSong_url() {
            return song_url;
        }

        public void setSong_url(String song_url) {
            this.song_url = song_url;
        }
    }
}
