// Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo.
package com.lidroid.xutils.http;

/** A successful answer: its text, or the downloaded file. */
public class ResponseInfo<T> {
    /**
     * Only the result; xUtils also carries the status line.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
