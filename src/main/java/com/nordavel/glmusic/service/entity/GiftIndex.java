/*
 * Holds the gift shop response: a code and message, then a DataBean with a gift count, the user's
 * coin balance and the list of gifts, each with id, cover, title and price. The accessors only
 * store and return values; none of them checks one value against another.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Gifts on offer and the user's coin balance.
 */
public class GiftIndex {

    private int code;
    private String msg;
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
     * Gift count, coin balance and the gifts.
     */
    public static class DataBean {

        /**
         * count is an int kept apart from gift, so it need not equal gift.size(); an unset count
         * reads 0.
         */
        private int count;
        /**
         * The balance and each gift's price are both text, so deciding whether the balance covers
         * a price needs both parsed, e.g. "120" and "50" become 120 >= 50; comparing the strings
         * would put "50" after "120".
         */
        private String coins;
        private List<GiftBean> gift;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCoins() {
            return coins;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public List<GiftBean> getGift() {
            return gift;
        }

        public void setGift(List<GiftBean> gift) {
            this.gift = gift;
        }

        /**
         * One gift.
         */
        public static class GiftBean {

            private String id;
            private String cover;
            private String title;
            private String price;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
