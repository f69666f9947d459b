/*
 * Adds the common fields to a request's params in a fixed order: a device id, a time value, and
 * then a signature over every field present so far.
 */
package com.cyrorio.umedicine.utils;

import android.content.Context;

import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import net.tsz.afinal.http.AjaxParams;

/**
 * 给每个请求加上公共参数：device（设备标识）、time（秒级时间戳）和signature（SignUtils签名）
 */
public class AjaxParamsUtils {

    public static AjaxParams getParams(Context context, AjaxParams params) {
        String device = CacheUtils.getString(context, "device", "");
        // The device id is created once as a random UUID without dashes and then cached, so every
        // later request reuses it.
        if (device == null || device.equals("")) {
            device = UUID.randomUUID().toString().replace("-", "");
            CacheUtils.putString(context, "device", device);
        }
        params.put("device", device);
        params.put("time", TimeUtils.getSystemMillies());
        // The TreeMap sorts the keys so that SignUtils sees them in a stable order.
        SortedMap<String, String> map = new TreeMap<>(params.getUrlParams());
        params.put("signature", SignUtils.createSign("utf-8", map, context));
        return params;
    }

    /**
     * 支付请求的参数，公共参数同上
     */
    public static AjaxParams payGetParams(Context context, AjaxParams params) {
        return getParams(context, params);
    }
}
