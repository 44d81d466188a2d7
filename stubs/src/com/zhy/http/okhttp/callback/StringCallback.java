package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Stand-in for the okhttputils library's callback: onBefore, then onResponse with the body or
 * onError, then onAfter, all on the main thread.
 */
public abstract class StringCallback {
    public void onBefore(Request request, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);

    public void onAfter(int id) {
    }
}
