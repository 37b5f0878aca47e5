/*
 * Holds the result of marking a notice read; because code is an int whose default is 0, an object
 * never given a code reads as success.
 */
package com.nordavel.glmusic.service.entity;

/**
 * Answer to marking a notice as read: a code (0 is success) and a message.
 */
public class IsRead {

    private int code;
    private String msg;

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
}
