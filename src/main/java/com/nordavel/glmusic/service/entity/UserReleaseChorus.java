/*
 * Holds the list of choruses a user started as an outer status with a List of flat DataBean rows.
 * Getters return the stored references, so the list from getData is the object's own list.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Response of the choruses the user started.
 */
public class UserReleaseChorus {

    private int code;
    private String msg;
    /**
     * Null until setData runs, so callers must handle both a missing list and an empty one.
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
     * One started chorus.
     */
    public static class DataBean {

        /**
         * Each row keeps an id, so rows here can be matched to a chorus by id.
         */
        private String id;
        private String title;
        private String cover;
        private String send_time;
        /**
         * join_song_count is a string; parse it before comparing, since as text "12" sorts before
         * "9".
         */
        private String join_song_count;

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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getSend_time() {
            return send_time;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }

        public String getJoin_song_count() {
            return join_song_count;
        }

        public void setJoin_song_count(String join_song_count) {
            this.join_song_count = join_song_count;
        }
    }
}
