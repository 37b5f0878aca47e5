/*
 * Gson maps the collection response onto a code and a list of collected works, each a flat record
 * of its feed id, cover, a user's avatar and name, title, time and counters, all held as strings.
 * There is no msg field, so a msg key in the JSON is ignored.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Works the user has collected.
 */
public class Collection {

    private int code;
    /**
     * Null when the key is absent; the getter returns this same list.
     */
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
     * One collected work.
     */
    public static class DataBean {

        /**
         * Named feed_id here where Chorus uses id, so the two beans read different JSON keys for
         * their id.
         */
        private String feed_id;
        private String cover;
        /**
         * user_avatar here but avatar in Chorus; code that handles both must read each through its
         * own getter.
         */
        private String user_avatar;
        private String username;
        private String song_title;
        /**
         * Stored unparsed, in whatever form the server sends.
         */
        private String tran_time;
        /**
         * The four counters are text; parse before arithmetic, for example
         * Integer.parseInt("1024") gives 1024, while null or "" throws NumberFormatException.
         */
        private String plays_num;
        private String lauds_num;
        private String comments_num;
        private String coins_num;

        public String getFeed_id() {
            return feed_id;
        }

        public void setFeed_id(String feed_id) {
            this.feed_id = feed_id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSong_title() {
            return song_title;
        }

        public void setSong_title(String song_title) {
            this.song_title = song_title;
        }

        public String getTran_time() {
            return tran_time;
        }

        public void setTran_time(String tran_time) {
            this.tran_time = tran_time;
        }

        public String getPlays_num() {
            return plays_num;
        }

        public void setPlays_num(String plays_num) {
            this.plays_num = plays_num;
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

        public String getCoins_num() {
            return coins_num;
        }

        public void setCoins_num(String coins_num) {
            this.coins_num = coins_num;
        }
    }
}
