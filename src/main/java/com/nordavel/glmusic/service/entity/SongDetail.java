/*
 * Holds a song-detail response as a three-level tree, SongDetail to DataBean to DetailsBean, where
 * each level only stores what its setters are given and returns it unchanged from its getters.
 * Every class in the tree implements Serializable. Java serialization requires this of each
 * non-transient field's type, so the whole tree can travel as one extra. If any level were not
 * serializable, writing the extra would throw NotSerializableException.
 */
package com.nordavel.glmusic.service.entity;

import java.io.Serializable;

/**
 * Response of a song's detail; passed between screens as the "song_detail" extra.
 */
public class SongDetail implements Serializable {

    /**
     * An int, so it reads 0 until setCode is called; nothing here checks its value.
     */
    private int code;
    /**
     * Null until setData runs, so getData().getDetails() needs a null check at both levels before
     * use.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static so it can be created and serialized without an outer SongDetail instance; an inner
     * class would hold a hidden reference to one.
     */
    public static class DataBean implements Serializable {

        private DetailsBean details;

        public DetailsBean getDetails() {
            return details;
        }

        public void setDetails(DetailsBean details) {
            this.details = details;
        }

        /**
         * The song and its files; feed_id is set when singing a chorus of that feed.
         */
        public static class DetailsBean implements Serializable {

            private String id;
            private String title;
            private String poster;
            private String song_tag;
            /**
             * Sizes and counts such as filesize and sing_num are strings, so a caller must parse
             * them, and handle null or non-numeric text, before doing arithmetic.
             */
            private String filesize;
            private String sing_num;
            /**
             * The accompaniment, song and krc addresses are separate fields; any one of them can
             * be null while the others are set.
             */
            private String accompany_url;
            private String song_url;
            private String krc_url;
            private String feed_id;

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

            public String getPoster() {
                return poster;
            }

            public void setPoster(String poster) {
                this.poster = poster;
            }

            public String getSong_tag() {
                return song_tag;
            }

            public void setSong_tag(String song_tag) {
                this.song_tag = song_tag;
            }

            public String getFilesize() {
                return filesize;
            }

            public void setFilesize(String filesize) {
                this.filesize = filesize;
            }

            public String getSing_num() {
                return sing_num;
            }

            public void setSing_num(String sing_num) {
                this.sing_num = sing_num;
            }

            public String getAccompany_url() {
                return accompany_url;
            }

            public void setAccompany_url(String accompany_url) {
                this.accompany_url = accompany_url;
            }

            public String getSong_url() {
                return song_url;
            }

            public void setSong_url(String song_url) {
                this.song_url = song_url;
            }

            public String getKrc_url() {
                return krc_url;
            }

            public void setKrc_url(String krc_url) {
                this.krc_url = krc_url;
            }

            public String getFeed_id() {
                return feed_id;
            }

            public void setFeed_id(String feed_id) {
                this.feed_id = feed_id;
            }
        }
    }
}
