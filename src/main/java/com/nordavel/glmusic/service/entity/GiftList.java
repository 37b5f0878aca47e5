/*
 * Holds the gift ranking for one feed: a code and message, then a DataBean with the feed's cover,
 * title and owner name, the gift and coin totals, an avatar, name, rank and coins figure, and a
 * list of ranked senders. All members are plain stored values. The totals are not computed from
 * the list, and the list keeps whatever order it was given.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Gifts sent to one feed, with the senders' ranking.
 */
public class GiftList {

    private int code;
    private String msg;
    /**
     * A single DataBean, null until set.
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
     * The feed, its totals, the current user's rank and the senders.
     */
    public static class DataBean {

        private String cover;
        private String title;
        private String feed_username;
        /**
         * gift_sum and coin_sum are ints held apart from list, so they are never checked against
         * the sum of the senders' amounts; both read 0 when unset.
         */
        private int gift_sum;
        private int coin_sum;
        private String avatar;
        private String name;
        /** Rank of the current user; 0 when unranked. */
        private int ranking;
        /**
         * Text, unlike the int sums above, so it must be parsed before comparing with coin_sum.
         */
        private String coins;
        /**
         * Sender entries carrying a rowsum rank; getList returns the stored list, whose order
         * nothing here ties to rowsum, so sort by getRowsum() where order matters.
         */
        private List<ListBean> list;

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

        public String getFeed_username() {
            return feed_username;
        }

        public void setFeed_username(String feed_username) {
            this.feed_username = feed_username;
        }

        public int getGift_sum() {
            return gift_sum;
        }

        public void setGift_sum(int gift_sum) {
            this.gift_sum = gift_sum;
        }

        public int getCoin_sum() {
            return coin_sum;
        }

        public void setCoin_sum(int coin_sum) {
            this.coin_sum = coin_sum;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * An unset int reads 0, which is the unranked value, so a missing rank and a real lack of
         * rank look the same.
         */
        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getCoins() {
            return coins;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One sender with rank and amounts.
         */
        public static class ListBean {

            /** Rank, from 1. */
            private int rowsum;
            private String uid;
            private String avatar;
            private String username;
            /**
             * total_amount is text, while coins_amount and gift_amount are ints; nothing here ties
             * total_amount to the other two, so it is not known to be their sum.
             */
            private String total_amount;
            private int coins_amount;
            private int gift_amount;

            /**
             * A value of 0 lies outside the from-1 range and is also the int default, so reading 0
             * means the rank was never set.
             */
            public int getRowsum() {
                return rowsum;
            }

            public void setRowsum(int rowsum) {
                this.rowsum = rowsum;
            }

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

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public int getCoins_amount() {
                return coins_amount;
            }

            public void setCoins_amount(int coins_amount) {
                this.coins_amount = coins_amount;
            }

            public int getGift_amount() {
                return gift_amount;
            }

            public void setGift_amount(int gift_amount) {
                this.gift_amount = gift_amount;
            }
        }
    }
}
