/*
 * Holds the official MV list reply: a numeric code and the MVs as DataBean entries, filled and
 * read through getters and setters that store values unchanged. Unlike most list replies beside
 * it, it carries no message field.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Response of the official MV list.
 */
public class OfficialMv {

    private int code;
    /**
     * Null until set; setData keeps the caller's list itself rather than a copy.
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
     * One MV; is_like is 0 while the user has not liked it.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String intro;
        private String cover;
        private String video_url;
        /**
         * click and like are Strings, so any arithmetic on them needs a parse first:
         * Integer.parseInt("12") + 1 is 13, and the parse throws on null.
         */
        private String click;
        private String like;
        /**
         * An int, so a reply that leaves it out reads 0, the same value as not liked.
         */
        private int is_like;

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

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public int getIs_like() {
            return is_like;
        }

        /**
         * Accepts any int; the class keeps no check that the value is 0 or any other fixed flag.
         */
        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }
    }
}
