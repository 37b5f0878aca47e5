/*
 * Holds a version-check response in one flat object. versionCode is an int, so it can be compared
 * numerically with another version code, while url and log stay null until set.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Response of the version check: the current version, its change log and download url.
 */
public class VersionUpdate {

    private int code;
    private String msg;
    private int versionCode;
    private String url;
    /**
     * The change log is a list of lines, and it is null rather than empty when never set.
     */
    private List<String> log;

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

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getLog() {
        return log;
    }

    public void setLog(List<String> log) {
        this.log = log;
    }
}
