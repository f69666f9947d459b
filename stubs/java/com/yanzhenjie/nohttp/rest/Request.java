// Stands in for NoHttp's Request: url, method, text and file parameters, and the parsing of the answer.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Request<T> {
    final String url;
    final RequestMethod requestMethod;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, File> files = new LinkedHashMap<>();
    private volatile boolean canceled;

    public Request(String url, RequestMethod requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod;
    }

    public void add(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public void add(String key, FileBinary binary) {
        files.put(key, binary.getFile());
    }

    public void add(Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) add(e.getKey(), e.getValue());
    }

    /** After cancel() the queue hands the listener only onFinish. */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;
}
