// Stands in for afinal's FinalHttp: posts the params (form-encoded, or multipart when a file is put) on a
// background thread and answers the callback on the main thread. Also the one place that applies the
// umedicine.server setting and sends requests, for FinalBitmap and the NoHttp stand-in too.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * afinal's FinalHttp also offers get and download; only post is given here.
 */
public class FinalHttp {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "FinalHttp");
        t.setDaemon(true);
        return t;
    });

    /**
     * Only onSuccess and onFailure are called, both on the main thread; afinal's AjaxCallBack also
     * has onStart and onLoading for progress, which are not called here.
     */
    public void post(String url, AjaxParams params, AjaxCallBack<Object> callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            try {
                HttpURLConnection c = send(url, params == null ? Collections.<String, String>emptyMap() : params.getUrlParams(),
                        params == null ? Collections.<String, File>emptyMap() : params.getFileParams());
                int code = c.getResponseCode();
                String type = c.getContentType(), msg = c.getResponseMessage();
                String body = text(readBody(c), type);
                if (code < 300) {
                    main.post(() -> callBack.onSuccess(body));
                } else {
                    main.post(() -> callBack.onFailure(new IOException("HTTP " + code + " " + msg), code, msg));
                }
            } catch (Exception e) {
                main.post(() -> callBack.onFailure(e, 0, String.valueOf(e.getMessage())));
            }
        });
    }

    /** With -Dumedicine.server=http://host:port the request goes there, keeping the URL's path and query. */
    public static String serverUrl(String url) {
        String server = System.getProperty("umedicine.server");
        int s = url == null ? -1 : url.indexOf("://");
        if (server == null || server.isEmpty() || s < 0) return url;
        int p = s + 3;
        while (p < url.length() && "/?#".indexOf(url.charAt(p)) < 0) p++;
        return server.replaceAll("/+$", "") + url.substring(p);
    }

    /** POSTs the texts form-encoded, or as multipart/form-data when there are files; returns the open connection. */
    public static HttpURLConnection send(String url, Map<String, String> texts, Map<String, File> files) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (files.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : texts.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), AjaxParams.ENCODING)).append('=')
                        .append(URLEncoder.encode(e.getValue(), AjaxParams.ENCODING));
            }
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + AjaxParams.ENCODING);
            try (OutputStream out = c.getOutputStream()) {
                out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            }
            return c;
        }
        String boundary = "----FinalHttp" + System.nanoTime();
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            for (Map.Entry<String, String> e : texts.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n"
                        + "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                File f = e.getValue();
                String type = URLConnection.guessContentTypeFromName(f.getName());
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                        + f.getName() + "\"\r\nContent-Type: " + (type == null ? "application/octet-stream" : type)
                        + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                Files.copy(f.toPath(), out);
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    /** The response body (the error body for codes of 400 and up). */
    public static byte[] readBody(HttpURLConnection c) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        } finally {
            c.disconnect();
        }
        return bo.toByteArray();
    }

    /** The body as text, in the charset of the Content-Type (UTF-8 when it names none). */
    public static String text(byte[] body, String contentType) {
        Charset cs = StandardCharsets.UTF_8;
        int i = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
        if (i >= 0) {
            try {
                cs = Charset.forName(contentType.substring(i + 8).split(";")[0].trim().replace("\"", ""));
            } catch (Exception ignored) {
            }
        }
        return new String(body, cs);
    }
}
