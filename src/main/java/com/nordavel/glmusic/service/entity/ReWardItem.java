/*
 * Holds the reward gift list reply: a code, a message, the balance text and the gift choices as
 * DataBean entries, all set and read through plain accessors.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Response of the reward gift list, with the user's coin balance in count.
 */
public class ReWardItem {

    private int code;
    private String msg;
    /**
     * A String, while each choice's coins is an int, so comparing them needs a parse:
     * Integer.parseInt("120") >= 50 is true, and a null or blank count throws on parse.
     */
    private String count;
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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One reward choice.
     */
    public static class DataBean {

        private String name;
        /**
         * Defaults to 0 when never set.
         */
        private int coins;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }
    }
}
