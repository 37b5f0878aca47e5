/*
 * Holds one system notice list reply: a numeric code, a message and the notices as DataBean
 * entries, all set and read through plain getters and setters. The setters store what they are
 * given with no check or copy. The list passed to setData is the same one getData returns, so a
 * caller's later edits to it show through. Fields left unset stay null, apart from the int code.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Response of the system notice list.
 */
public class Notification {

    private int code;
    private String msg;
    /**
     * Null, not empty, until setData runs, so a reader that loops over getData() must test for
     * null first.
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
     * One notice; type is a number in text (1 to 5) and is_read is "0" while unread.
     */
    public static class DataBean {

        private String id;
        private String feed_id;
        /**
         * Kept as text, so a numeric test needs a parse: Integer.parseInt("3") gives 3, while a
         * null or blank type makes parseInt throw.
         */
        private String type;
        private String title;
        private String content;
        private String username;
        private String avatar;
        private String created_at;
        /**
         * Text, so compare it with "0".equals(is_read) rather than ==; that test is false for
         * null, so a missing value is not counted as unread.
         */
        private String is_read;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFeed_id() {
            return feed_id;
        }

        public void setFeed_id(String feed_id) {
            this.feed_id = feed_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }
    }
}
