// Stands in for NoHttp's RestRequest: the base the app's BaseBeanRequest extends.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

public abstract class RestRequest<T> extends Request<T> {
    public RestRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }
}
