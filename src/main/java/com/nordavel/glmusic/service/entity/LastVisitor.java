/*
 * Holds the list of recent visitors: a code and message, then DataBean entries with the visitor's
 * uid, avatar, name, visit time and read marker, all plain stored values.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Recent visitors of the user's page.
 */
public class LastVisitor {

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
     * One visit.
     */
    public static class DataBean {

        private String uid;
        private String avatar;
        private String username;
        /**
         * The visit time is raw text; nothing here parses it, so ordering by it depends on its
         * format.
         */
        private String created_at;
        /** "0" while unread. */
        private String is_read;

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

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        /**
         * Text, not an int, so an unset value is null rather than "0"; a test like
         * !"0".equals(getIs_read()) would treat that null visit as read.
         */
        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }
    }
}
