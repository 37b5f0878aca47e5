/*
 * Holds the comment list for a feed as plain values: a numeric code and message at the top, and a
 * list of DataBean entries, one per comment. Nothing is computed here. Each getter returns exactly
 * what its setter last stored, and an unset field keeps its Java default: 0 for code and null for
 * the rest.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Comments on a feed.
 */
public class Comment {

    private int code;
    private String msg;
    /**
     * The setter and getter pass this list reference through without copying, so a caller that
     * adds to the returned list changes this object's contents; it is null until setData is
     * called.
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
     * One comment.
     */
    public static class DataBean {

        private String id;
        private String uid;
        private String avatar;
        private String username;
        private String content;
        /** Rating as integer text; "0" means no rating. */
        private String grade;
        private String created_at;
        private String tran_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns null when never set, which is distinct from the "0" no-rating text;
         * Integer.parseInt on null or non-numeric text throws NumberFormatException, so check
         * before parsing.
         */
        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getTran_time() {
            return tran_time;
        }

        public void setTran_time(String tran_time) {
            this.tran_time = tran_time;
        }
    }
}
