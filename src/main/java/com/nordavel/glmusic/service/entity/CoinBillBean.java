/*
 * Gson maps the coin bill response onto a list of entries, each with a title, creation time and
 * signed amount, all as text.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Coin bill of the current user.
 */
public class CoinBillBean {

    private int code;
    private String msg;
    /**
     * Null when the response has no data key.
     */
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
     * One bill entry.
     */
    public static class DataBean {

        private String title;
        /**
         * Kept as the server sends it; nothing here parses or formats the time.
         */
        private String created_at;
        /** Signed integer as text. */
        private String amount;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        /**
         * Parse before summing: Integer.parseInt("-5") gives -5, and "+5" also parses to 5.
         */
        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
