/*
 * Shared constants for HTTP work that runs as a Runnable: socket and reader buffer sizes, timeouts
 * in milliseconds chosen by network type, and a response text encoding that subclasses may
 * replace.
 */
package com.nordavel.glmusic.common.widget.utils;

/**
 * Abstract and declaring no run(), so every concrete subclass must supply run(); 2G matches the
 * 30000 ms default, while 3G and short are 10000.
 */
public abstract class HttpCommon implements Runnable {
    /** socket buffer size */
    protected final static int SOCKET_BUFFER_SIZE = 2048;
    /** BufferedReader buffer size */
    protected final static int BUFFERED_READER_SIZE = 8192;

    /** Default timeout */
    public static final int TIMEOUT = 30 * 1000;
    /** Timeout used for 2G networks */
    public final static int TIMEOUT_2G = 30 * 1000;
    /** Timeout used for 3G networks */
    public final static int TIMEOUT_3G = 10 * 1000;
    /** Short timeout */
    public final static int TIMEOUT_SHORT = 10 * 1000;
    /** Timeout used for WIFI and 4G networks. */
    public final static int TIMEOUT_WIFI_4G = 8 * 1000;

    /** character encoding of the response text */
    protected String mEncoding = "UTF-8";
}
