/*
 * Holds the coin recharge list reply: a code, a message and the offered choices as DataBean
 * entries, each a pair of ints. Setters store values as given, with no range check.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Response of the coin recharge list.
 */
public class ReChargeCoins {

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One recharge choice: the coins bought and their price.
     */
    public static class DataBean {

        /**
         * Both ints default to 0, so a choice missing either value reads as 0 coins or a price of
         * 0 rather than failing.
         */
        private int coins;
        private int price;

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
