// Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException.
package com.lidroid.xutils.exception;

/** A request that failed: no answer (the cause), or an answer outside 2xx (its status line). */
public class HttpException extends Exception {
    /**
     * No exception code is kept, unlike xUtils' getExceptionCode.
     */
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
