// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams.
package com.lidroid.xutils.http;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/** Body parameters of a request, sent as a form. */
public class RequestParams {
    /**
     * Form fields only; xUtils also takes headers and files.
     */
    private final FormBody.Builder form = new FormBody.Builder();

    /** A null value is sent empty, as xUtils' form encoding did. */
    public void addBodyParameter(String name, String value) {
        form.add(name, value == null ? "" : value);
    }

    public RequestBody getEntity() {
        return form.build();
    }
}
