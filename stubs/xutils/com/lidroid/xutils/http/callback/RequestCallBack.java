// Stand-in for xUtils 2's com.lidroid.xutils.http.callback.RequestCallBack.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** What a request reports, always on the main thread. */
public abstract class RequestCallBack<T> {
    public void onStart() {
    }

    /** Download progress in bytes; total is -1 when the answer does not give its length. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
