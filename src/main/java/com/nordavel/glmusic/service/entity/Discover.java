/*
 * Carries the discover page's list of works: a numeric code plus DataBean entries with id, cover,
 * title and play count, all stored and returned unchanged by plain accessors.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Works shown on the discover page.
 */
public class Discover {

    private int code;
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
     * One work.
     */
    public static class DataBean {

        private String id;
        private String cover;
        private String title;
        /**
         * The play count is kept as text, not a number, so arithmetic or sorting needs parsing
         * first; comparing the strings would order "9" after "10".
         */
        private String plays_num;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPlays_num() {
            return plays_num;
        }

        public void setPlays_num(String plays_num) {
            this.plays_num = plays_num;
        }
    }
}
