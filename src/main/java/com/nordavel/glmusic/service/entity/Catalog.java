/*
 * Gson maps the catalogue response onto three levels: the response with code, msg and a section
 * list; each section (DataBean) with its type, name, image flag and entries; and each entry
 * (CatalogBean) with id, image and title. Fields are filled by name, and any absent key leaves the
 * field null, or 0 for the ints.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Song catalogue sections, each with its catalogue entries.
 */
public class Catalog {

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

    /**
     * Null when the response has no data key; an empty JSON array gives an empty list.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One section of catalogues.
     */
    public static class DataBean {

        /** Section code: 1 theme, 2 language, 3 variety, 4 style. */
        private int type_id;
        private String type_name;
        /** 1 when the section shows its entries with images. */
        private int is_img;
        /**
         * Kept in the order Gson reads the entries from the JSON array.
         */
        private List<CatalogBean> catalog;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        /**
         * Any value other than 1, including the 0 left by an absent key, falls outside the image
         * case described above.
         */
        public int getIs_img() {
            return is_img;
        }

        public void setIs_img(int is_img) {
            this.is_img = is_img;
        }

        public List<CatalogBean> getCatalog() {
            return catalog;
        }

        public void setCatalog(List<CatalogBean> catalog) {
            this.catalog = catalog;
        }

        /**
         * One catalogue entry.
         */
        public static class CatalogBean {

            /**
             * A JSON number here is read as its text, so both "7" and 7 become the string 7.
             */
            private String id;
            private String image;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
