// Stands in for NoHttp's StringRequest: the answer as text.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import net.tsz.afinal.FinalHttp;

public class StringRequest extends RestRequest<String> {
    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public String parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        return parseResponseString(responseHeaders, responseBody);
    }

    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) {
        return responseBody == null ? "" : FinalHttp.text(responseBody, responseHeaders.getContentType());
    }
}
