/*
 * Holds a coin-order response whose DataBean carries the fields of a WeChat pay request, each
 * returned exactly as set. Gson's SerializedName maps the JSON key package to packageX, because
 * package is a Java keyword and cannot be a field name.
 */
package com.nordavel.glmusic.service.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Response of a coin order: the WeChat pay request to send.
 */
public class WXPayBean {

    private int code;
    private String msg;
    /**
     * Null until setData runs; check it before building a pay request.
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
     * Fields of the WeChat PayReq; packageX is the JSON "package".
     */
    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Without this annotation Gson would look for a JSON key named packageX and leave the
         * field null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * An int, unlike the string fields beside it, so a value above 2147483647 cannot be stored
         * in it.
         */
        private int timestamp;
        /**
         * Kept as received; nothing here computes or checks it.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
