// Stand-in for xUtils 2's com.lidroid.xutils.http.HttpHandler.
package com.lidroid.xutils.http;

/** The handle HttpUtils returns for a request running in the background; the app only keeps it. */
public class HttpHandler {
}
