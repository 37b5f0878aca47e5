/*
 * Holds the follows or fans list reply: a code, a message and one DataBean per related user. Each
 * entry joins the user's profile, counts and place with the latest feed. One flat row therefore
 * carries both the person and that feed's cover, title and counts. Every count arrives as text and
 * only is_relation is an int. Setters store values as given, with no parse or check.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Response of a user's follows or fans list.
 */
public class Relation {

    private int code;
    private String msg;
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
     * One related user with the latest feed; latitude and longitude are numbers in text, is_relation is 0 when not followed.
     */
    public static class DataBean {

        private String uid;
        private String username;
        private String avatar;
        private String intro;
        /**
         * feed_id, cover and song_title describe the latest feed and sit beside the user's own
         * fields in the same flat entry.
         */
        private String feed_id;
        private String cover;
        private String song_title;
        /**
         * Counts are held as text, so summing or sorting them needs a parse first; as Strings, "9"
         * sorts after "10".
         */
        private String plays_num;
        private String lauds_num;
        private String comments_num;
        private String coins_num;
        /**
         * Parse before use: Double.parseDouble("39.9") gives 39.9, while null throws
         * NullPointerException and an empty string throws NumberFormatException.
         */
        private String latitude;
        private String longitude;
        /**
         * follows_num and fans_num are in the same text form as the feed counts above and need the
         * same parse.
         */
        private String follows_num;
        private String fans_num;
        /**
         * An int, so an entry missing it reads 0, the same value as not followed.
         */
        private int is_relation;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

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

        public String getSong_title() {
            return song_title;
        }

        public void setSong_title(String song_title) {
            this.song_title = song_title;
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

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getFollows_num() {
            return follows_num;
        }

        public void setFollows_num(String follows_num) {
            this.follows_num = follows_num;
        }

        public String getFans_num() {
            return fans_num;
        }

        public void setFans_num(String fans_num) {
            this.fans_num = fans_num;
        }

        public int getIs_relation() {
            return is_relation;
        }

        /**
         * Accepts any int; no check limits it to the values the reply uses.
         */
        public void setIs_relation(int is_relation) {
            this.is_relation = is_relation;
        }
    }
}
