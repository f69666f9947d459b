// Stands in for NoHttp's RequestQueue: runs each request on a background thread (form post, or multipart
// when it has files) and answers the listener on the main thread: onStart, onSucceed with the parsed
// answer (any HTTP status) or onFailed (no answer, or parsing threw), then onFinish.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;

import net.tsz.afinal.FinalHttp;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService pool;

    public RequestQueue(int threadPoolSize) {
        pool = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread t = new Thread(r, "NoHttp");
            t.setDaemon(true);
            return t;
        });
    }

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        pool.execute(() -> {
            if (request.isCanceled()) return;
            main.post(() -> listener.onStart(what));
            Response<T> response;
            int code = 0;
            try {
                HttpURLConnection c = FinalHttp.send(request.url, request.params, request.files);
                code = c.getResponseCode();
                Headers headers = new Headers(code, c.getContentType());
                response = new Response<>(request.parseResponse(headers, FinalHttp.readBody(c)), null, code);
            } catch (Exception e) {
                response = new Response<>(null, e, code);
            }
            Response<T> answer = response;
            main.post(() -> {
                if (!request.isCanceled()) {
                    if (answer.getException() == null) listener.onSucceed(what, answer);
                    else listener.onFailed(what, answer);
                }
                listener.onFinish(what);
            });
        });
    }
}
