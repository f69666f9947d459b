/*
 * Reads the cached member id without a context by relying on the context that CacheUtils last
 * stored; an empty string means no id.
 */
package com.cyrorio.umedicine.pay.utils;

import com.cyrorio.umedicine.utils.CacheUtils;

/**
 * 充值、支付用到的登录信息
 */
public class WXRechargeUtils {

    /**
     * 已登录用户的id（未登录为""），取自CacheUtils最近使用的应用上下文
     */
    public static String getMemberId() {
        String id = CacheUtils.getString(null, "member_id", "");
        return id == null ? "" : id;
    }
}
