/*
 * Joins the already sorted parameters and hashes them, so the same map always yields the same
 * signature.
 */
package com.cyrorio.umedicine.utils;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;

/**
 * 请求签名：按key排序的 key=value 以&连接后取MD5（小写十六进制）
 */
public class SignUtils {

    public static String createSign(String characterEncoding, SortedMap<String, String> parameters, Context context) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            // Null values and any existing signature entry are left out, so signing params that
            // already hold a signature gives the same result.
            if (entry.getValue() == null || "signature".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(characterEncoding));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte print as exactly two hex digits, including
                // negative bytes.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
