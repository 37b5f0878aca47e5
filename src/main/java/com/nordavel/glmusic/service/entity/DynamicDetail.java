/*
 * Holds one feed's full detail as a single object: a code and message, then a DataBean with
 * author, song and file links, banner images, the current user's like and collect flags, counters
 * and a list of coin senders. Every member is a stored value with a plain getter and setter, and
 * no method reads another, so there is no order of calls to keep. Unset fields keep Java defaults,
 * which matters for the int flags and counters.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Details of one feed.
 */
public class DynamicDetail {

    private int code;
    private String msg;
    /**
     * A single object here, unlike the lists in the feed and comment classes; it is null until
     * set, so callers must check it before reading its fields.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The feed with its author, song, counters and coin senders.
     */
    public static class DataBean {

        private String id;
        private String uid;
        private String username;
        private String avatar;
        private String title;
        private String feed_intro;
        private String song_id;
        /**
         * The song, work and krc locations are three separate stored strings with no checking, so
         * any of them may be null or empty.
         */
        private String song_url;
        private String work_url;
        private String krc_url;
        private String created_at;
        /**
         * A list of image references; the getter hands back the stored list itself, so it may be
         * null and changes to it are shared.
         */
        private List<String> banner;
        /** 0 when the current user has not liked the feed. */
        private int is_lauds;
        /** 0 when the current user has not collected the feed. */
        private int is_collection;
        /**
         * The comment and like counts are text, while the collection, play, work and fan counts
         * are int, so code that shows or adds them must treat the two groups differently;
         * Integer.parseInt on a null count throws NumberFormatException.
         */
        private String comments_num;
        private String lauds_num;
        /**
         * These int counters read 0 when never set, so an absent count cannot be told apart from a
         * real zero.
         */
        private int collection_num;
        private int plays_num;
        private int work_count;
        private int fans_num;
        /**
         * Coin senders for this feed; each CoinListBean here also carries the sender's
         * total_amount, unlike the coin list in Feed, which holds only avatar and uid.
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFeed_intro() {
            return feed_intro;
        }

        public void setFeed_intro(String feed_intro) {
            this.feed_intro = feed_intro;
        }

        public String getSong_id() {
            return song_id;
        }

        public void setSong_id(String song_id) {
            this.song_id = song_id;
        }

        public String getSong_url() {
            return song_url;
        }

        public void setSong_url(String song_url) {
            this.song_url = song_url;
        }

        public String getWork_url() {
            return work_url;
        }

        public void setWork_url(String work_url) {
            this.work_url = work_url;
        }

        public String getKrc_url() {
            return krc_url;
        }

        public void setKrc_url(String krc_url) {
            this.krc_url = krc_url;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public List<String> getBanner() {
            return banner;
        }

        public void setBanner(List<String> banner) {
            this.banner = banner;
        }

        /**
         * Because an int field defaults to 0, a DataBean whose like flag was never set reads the
         * same as one the user has not liked.
         */
        public int getIs_lauds() {
            return is_lauds;
        }

        public void setIs_lauds(int is_lauds) {
            this.is_lauds = is_lauds;
        }

        /**
         * Same default as the like flag: an unset value reads as not collected.
         */
        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public String getComments_num() {
            return comments_num;
        }

        public void setComments_num(String comments_num) {
            this.comments_num = comments_num;
        }

        public String getLauds_num() {
            return lauds_num;
        }

        public void setLauds_num(String lauds_num) {
            this.lauds_num = lauds_num;
        }

        public int getCollection_num() {
            return collection_num;
        }

        public void setCollection_num(int collection_num) {
            this.collection_num = collection_num;
        }

        public int getPlays_num() {
            return plays_num;
        }

        public void setPlays_num(int plays_num) {
            this.plays_num = plays_num;
        }

        public int getWork_count() {
            return work_count;
        }

        public void setWork_count(int work_count) {
            this.work_count = work_count;
        }

        public int getFans_num() {
            return fans_num;
        }

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
        }

        public List<CoinListBean> getCoin_list() {
            return coin_list;
        }

        public void setCoin_list(List<CoinListBean> coin_list) {
            this.coin_list = coin_list;
        }

        /**
         * One user who sent coins to the feed.
         */
        public static class CoinListBean {

            private String uid;
            private String avatar;
            /**
             * The amount is kept as text, so it must be parsed before summing; adding strings with
             * + concatenates them, e.g. "5" + "3" gives "53".
             */
            private String total_amount;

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

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }
        }
    }
}
