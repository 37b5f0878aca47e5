/*
 * Holds the reply listing a user's works: a code, a message and each work as a DataBean. Each
 * entry is flat, with text counts and the user's avatar. For a chorus it also holds the partner's
 * avatar in chorus_avatar. Setters store values as given.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Response of a user's works.
 */
public class SingerWorks {

    private int code;
    private String msg;
    /**
     * Null until set; setData keeps the caller's list itself.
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
     * One work; chorus_avatar is null unless it is a chorus.
     */
    public static class DataBean {

        private String id;
        private String cover;
        private String content;
        /**
         * Raw text; no format is applied here.
         */
        private String tran_time;
        private String song_title;
        /**
         * Counts are text, so order them only after parsing; as Strings, "100" sorts before "99".
         */
        private String plays_num;
        private String lauds_num;
        private String comments_num;
        private String coins_num;
        private String user_avatar;
        /**
         * When non-null, the entry carries two avatars, user_avatar and this one. A null test is
         * the only way this class tells the two kinds apart, since it keeps no chorus flag.
         */
        private String chorus_avatar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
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

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getChorus_avatar() {
            return chorus_avatar;
        }

        public void setChorus_avatar(String chorus_avatar) {
            this.chorus_avatar = chorus_avatar;
        }
    }
}
