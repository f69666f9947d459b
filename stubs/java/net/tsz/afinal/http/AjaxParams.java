// Stands in for afinal's AjaxParams: the text (and file) parameters of a FinalHttp post.
// Its only fields are urlParams, fileParams and ENCODING: the app's HttpRequest.genParams skips those names.
package net.tsz.afinal.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
    public static final String ENCODING = "UTF-8";
    protected final Map<String, String> urlParams = new LinkedHashMap<>();
    protected final Map<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) urlParams.put(key, value);
    }

    public void put(String key, File file) {
        if (key != null && file != null) fileParams.put(key, file);
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
