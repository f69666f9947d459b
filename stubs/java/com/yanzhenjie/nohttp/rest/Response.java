// Stands in for NoHttp's Response: the parsed answer (get()), or the exception of a failed request.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    private final T result;
    private final Exception exception;
    private final int responseCode;

    Response(T result, Exception exception, int responseCode) {
        this.result = result;
        this.exception = exception;
        this.responseCode = responseCode;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public int responseCode() {
        return responseCode;
    }
}
