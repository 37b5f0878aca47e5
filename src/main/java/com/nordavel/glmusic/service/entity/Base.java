/*
 * Smallest response shape, for calls that report only a status; Gson sets code and msg by field
 * name, leaving 0 and null when the keys are absent.
 */
package com.nordavel.glmusic.service.entity;

/**
 * Plain server answer: a code (0 is success) and a message.
 */
public class Base {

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
