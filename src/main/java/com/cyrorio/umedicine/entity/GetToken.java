/*
 * Fetches a token by posting the user id, name and portrait as a UTF-8 form to the server's token
 * endpoint and reading the JSON reply. The call blocks on network I/O, so it must run off the main
 * thread. Any exception, a code other than "200" or a missing data object yields null, so callers
 * must check for null.
 */
package com.cyrorio.umedicine.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrorio.umedicine.http.HttpRequest;

import net.tsz.afinal.FinalHttp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

// login/get_token: POST info, name, portrait -> {"code":"200","data":{"token":"..."}}
//获取融云token（阻塞调用，须在子线程）
public class GetToken {

    public static String GetRongCloudToken(String userId, String name, String portraitUri) {
        HttpURLConnection conn = null;
        try {
            // Each value is URL-encoded, and null becomes empty, e.g. a null name gives "name=" in
            // the form.
            String form = "info=" + encode(userId) + "&name=" + encode(name) + "&portrait=" + encode(portraitUri);
            conn = (HttpURLConnection) new URL(FinalHttp.serverUrl(HttpRequest.GETRONG_TOKEN)).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // The reply is read in 4096-byte chunks until end of stream and decoded only once the
            // whole body is buffered, so multi-byte UTF-8 characters are never split across
            // chunks.
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            in.close();
            JSONObject json = JSON.parseObject(buf.toString("UTF-8"));
            if (json != null && "200".equals(json.getString("code")) && json.getJSONObject("data") != null) {
                return json.getJSONObject("data").getString("token");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // The finally block disconnects on the success path and after any exception.
                conn.disconnect();
            }
        }
        return null;
    }

    private static String encode(String value) throws Exception {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
