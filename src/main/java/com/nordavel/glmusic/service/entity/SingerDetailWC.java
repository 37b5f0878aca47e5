/*
 * Holds the reply for a singer's works or choruses: a code and one DataBean wrapping a list of
 * ListBean entries. Each entry is a flat record of the post's owner, cover, text, song, counts and
 * place. It also holds a nested list of CoinListBean rows for the users who rewarded it. Every
 * count is text and the like flag is an int. All setters store what they get with no parse or
 * check, and no message field is kept.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Response of a singer's works or choruses.
 */
public class SingerDetailWC {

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
     * A wrapper with one field, so readers go through getData().getList(); either step is null
     * until set.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One work or chorus; is_lauds is 0 when not liked, latitude and longitude are numbers in text.
         */
        public static class ListBean {

            /**
             * id names the work, while uid names its owner, whose username and avatar follow.
             */
            private String id;
            private String uid;
            private String username;
            private String avatar;
            private String cover;
            private String content;
            private String song_title;
            /**
             * Raw text; no format or parse is applied here.
             */
            private String tran_time;
            /**
             * Counts are Strings, so compare them only after parsing: Integer.parseInt("10") >
             * Integer.parseInt("9") holds, though "10".compareTo("9") is negative.
             */
            private String plays_num;
            private String lauds_num;
            private String comments_num;
            /**
             * coins_num and coin_count are two separate text fields with no link kept between
             * them. Neither is derived from coin_list; each shows only what the reply sent.
             */
            private String coins_num;
            private String coin_count;
            /**
             * An int, so a missing value reads 0 and the work counts as not liked.
             */
            private int is_lauds;
            /**
             * Parse before use: Double.parseDouble("31.2") gives 31.2; null throws
             * NullPointerException and "" throws NumberFormatException.
             */
            private String latitude;
            private String longitude;
            /**
             * Null until setCoin_list runs; the stored list is the caller's own, so edits to it
             * after the call show through getCoin_list.
             */
            private List<CoinListBean> coin_list;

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

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSong_title() {
                return song_title;
            }

            public void setSong_title(String song_title) {
                this.song_title = song_title;
            }

            public String getTran_time() {
                return tran_time;
            }

            public void setTran_time(String tran_time) {
                this.tran_time = tran_time;
            }

            public String getPlays_num() {
                return plays_num;
            }

            public void setPlays_num(String plays_num) {
                this.plays_num = plays_num;
            }

            public String getLauds_num() {
                return lauds_num;
            }

            public void setLauds_num(String lauds_num) {
                this.lauds_num = lauds_num;
            }

            public String getComments_num() {
                return comments_num;
            }

            public void setComments_num(String comments_num) {
                this.comments_num = comments_num;
            }

            public String getCoins_num() {
                return coins_num;
            }

            public void setCoins_num(String coins_num) {
                this.coins_num = coins_num;
            }

            public String getCoin_count() {
                return coin_count;
            }

            public void setCoin_count(String coin_count) {
                this.coin_count = coin_count;
            }

            public int getIs_lauds() {
                return is_lauds;
            }

            public void setIs_lauds(int is_lauds) {
                this.is_lauds = is_lauds;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public List<CoinListBean> getCoin_list() {
                return coin_list;
            }

            public void setCoin_list(List<CoinListBean> coin_list) {
                this.coin_list = coin_list;
            }

            /**
             * One user who rewarded the work.
             */
            public static class CoinListBean {

                /**
                 * Only an id and an avatar per rewarder; no amount is kept per row.
                 */
                private String uid;
                private String avatar;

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
            }
        }
    }
}
