// Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils: a small HTTP client handing on to OkHttp.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs each request on OkHttp's threads and delivers every callback on the Android main thread:
 * onStart first, then onLoading (downloads), then onSuccess or onFailure. An answer outside 2xx
 * is a failure.
 */
public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** Least time between two progress reports of a download, as in xUtils. */
    private static final long RATE_MS = 1000;

    /**
     * Where a request really goes: with the system property {@code glmusic.server} set (for
     * example {@code http://127.0.0.1:8080}), the URL's scheme, host and port are replaced by that
     * origin's, keeping path and query; unset, or for a URL that does not parse, the URL stands.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("glmusic.server");
        HttpUrl target = HttpUrl.parse(url);
        if (server == null || server.isEmpty() || target == null) {
            return url;
        }
        HttpUrl origin = HttpUrl.get(server);
        return target.newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port())
                .build().toString();
    }

    /** Sends the body parameters as a form; the result is the answer's text. */
    public HttpHandler send(HttpRequest.HttpMethod method, String url, RequestParams params,
                            RequestCallBack<String> callBack) {
        Request.Builder request = new Request.Builder().method(method.name(), params.getEntity());
        return enqueue(request, url, callBack, ResponseBody::string);
    }

    public HttpHandler download(String url, String target, RequestCallBack<File> callBack) {
        return download(url, target, false, false, callBack);
    }

    /**
     * Streams the answer into target (its folder is created), overwriting it; the result is that
     * file. autoResume and autoRename are not supported (every caller passes false).
     */
    public HttpHandler download(String url, final String target, boolean autoResume, boolean autoRename,
                                final RequestCallBack<File> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        return enqueue(new Request.Builder(), url, callBack, body -> {
            File file = new File(target);
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            long total = body.contentLength();
            long current = 0;
            loading(main, callBack, total, 0);
            long next = System.currentTimeMillis() + RATE_MS;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (System.currentTimeMillis() >= next) {
                        loading(main, callBack, total, current);
                        next = System.currentTimeMillis() + RATE_MS;
                    }
                }
            }
            loading(main, callBack, total, current);
            return file;
        });
    }

    private static void loading(Handler main, final RequestCallBack<?> callBack, final long total, final long current) {
        main.post(() -> callBack.onLoading(total, current, false));
    }

    private static <T> HttpHandler enqueue(Request.Builder request, String url, final RequestCallBack<T> callBack,
                                           final Result<T> result) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callBack::onStart);
        Call call;
        try {
            call = CLIENT.newCall(request.url(serverUrl(url)).build());
        } catch (IllegalArgumentException e) {
            fail(main, callBack, new HttpException(e));
            return new HttpHandler();
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(main, callBack, new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(main, callBack, new HttpException(response.code() + " " + response.message()));
                        return;
                    }
                    final ResponseInfo<T> info = new ResponseInfo<>(result.read(body));
                    main.post(() -> callBack.onSuccess(info));
                } catch (IOException e) {
                    fail(main, callBack, new HttpException(e));
                }
            }
        });
        // The returned handle is empty and cannot cancel the call, unlike xUtils' HttpHandler,
        // which has cancel().
        return new HttpHandler();
    }

    private static void fail(Handler main, final RequestCallBack<?> callBack, final HttpException e) {
        main.post(() -> callBack.onFailure(e, e.getMessage()));
    }

    /** Turns a successful answer's body into the callback's result. */
    private interface Result<T> {
        T read(ResponseBody body) throws IOException;
    }
}
