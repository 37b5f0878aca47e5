/*
 * Gson fills this tree from the banner response by private field name, so renaming a field changes
 * which JSON key it reads. Lists and strings stay null, and code stays 0, when their keys are
 * absent.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Advertisement banners: code and a list of DataBean entries.
 */
public class Banner {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself; changes made by the caller alter this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One banner: image, click target type and target id or web address.
     */
    public static class DataBean {

        private String image;
        /** Numeric text: 1 opens a feed, 2 a user, 3 a song, 4 web_url. */
        private String type;
        /** Id of the feed, user or song the banner opens. */
        private String oid;
        private String web_url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Returns the text as sent; compare it with "1" to "4" as strings or parse it first.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getWeb_url() {
            return web_url;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }
    }
}
