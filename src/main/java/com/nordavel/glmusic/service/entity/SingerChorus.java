/*
 * Models a response envelope: an int status code, a message string and a list of DataBean records.
 * Each DataBean is a flat set of string fields for one work, such as its title, cover, media URLs
 * and counters. Every field is private and is reached only through a plain getter and setter pair
 * that stores or returns the reference without checking it.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

public class SingerChorus {

    /**
     * An int, so it reads 0 when never set.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called; callers iterating getData() should check for null first.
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
     * Static nested, so DataBean instances hold no reference to an enclosing SingerChorus.
     */
    public static class DataBean {

        private String id;
        private String content;
        /**
         * A string, so no date or duration format is enforced here.
         */
        private String tran_time;
        private String title;
        private String cover;
        private String work_url;
        /**
         * The four counters are kept as strings, so arithmetic or sorting needs parsing first, and
         * an empty or non-numeric value would fail in Integer.parseInt.
         */
        private String lauds_num;
        private String comments_num;
        private String plays_num;
        private String coins_num;
        private String accompany_url;
        /**
         * Stored as a string, not a boolean, so any test of it is a string comparison.
         */
        private String is_red;
        private String krc_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTran_time() {
            return tran_time;
        }

        public void setTran_time(String tran_time) {
            this.tran_time = tran_time;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getWork_url() {
            return work_url;
        }

        public void setWork_url(String work_url) {
            this.work_url = work_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLauds_num() {
            return lauds_num;
        }

        public void setLauds_num(String lauds_num) {
            this.lauds_num = lauds_num;
        }

        public String getComments_num() {
            return comments_num;
        }

        public void setComments_num(String comments_num) {
            this.comments_num = comments_num;
        }

        public String getPlays_num() {
            return plays_num;
        }

        public void setPlays_num(String plays_num) {
            this.plays_num = plays_num;
        }

        public String getCoins_num() {
            return coins_num;
        }

        public void setCoins_num(String coins_num) {
            this.coins_num = coins_num;
        }

        public String getAccompany_url() {
            return accompany_url;
        }

        public void setAccompany_url(String accompany_url) {
            this.accompany_url = accompany_url;
        }

        public String getIs_red() {
            return is_red;
        }

        public void setIs_red(String is_red) {
            this.is_red = is_red;
        }

        public String getKrc_url() {
            return krc_url;
        }

        public void setKrc_url(String krc_url) {
            this.krc_url = krc_url;
        }
    }
}
