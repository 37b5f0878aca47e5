/*
 * Holds a singer page reply: a code and one DataBean with the singer's name, pictures and totals,
 * plus a list of that singer's songs as ListBean entries. There is no message field. The totals
 * are separate fields and are not derived from the list. Nothing here keeps list size equal to
 * song_count.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Response of a singer's page: the singer and a page of songs.
 */
public class SingerDetail {

    private int code;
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
     * Holds the singer and the songs; each field stays null until its setter runs.
     */
    public static class DataBean {

        private String singer_name;
        private String singer_avatar;
        private String singer_cover;
        /**
         * song_count and work_count are text; parse them before arithmetic, e.g.
         * Integer.parseInt("35") gives 35, and a null value throws.
         */
        private String song_count;
        private String work_count;
        /**
         * Holds only the songs sent with this reply; setList stores the caller's list itself.
         */
        private List<ListBean> list;

        public String getSinger_name() {
            return singer_name;
        }

        public void setSinger_name(String singer_name) {
            this.singer_name = singer_name;
        }

        public String getSinger_avatar() {
            return singer_avatar;
        }

        public void setSinger_avatar(String singer_avatar) {
            this.singer_avatar = singer_avatar;
        }

        public String getSinger_cover() {
            return singer_cover;
        }

        public void setSinger_cover(String singer_cover) {
            this.singer_cover = singer_cover;
        }

        public String getSong_count() {
            return song_count;
        }

        public void setSong_count(String song_count) {
            this.song_count = song_count;
        }

        public String getWork_count() {
            return work_count;
        }

        public void setWork_count(String work_count) {
            this.work_count = work_count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One song of the singer.
         */
        public static class ListBean {

            private String id;
            private String title;
            private String poster;
            private String filesize;
            /**
             * Kept as text; parse it before comparing, since as Strings "9" sorts after "10".
             */
            private String sing_num;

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
        }
    }
}
