/*
 * Holds the list of song moods: a code and DataBean entries pairing an id with a name.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Song moods.
 */
public class Mood {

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
     * One mood.
     */
    public static class DataBean {

        /**
         * The id is an int, unlike the text ids elsewhere, so an unset id reads 0 and cannot be
         * told apart from a real id of 0.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
