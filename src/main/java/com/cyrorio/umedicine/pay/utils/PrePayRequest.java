/*
 * The shared first step of both payment flows: post builds the signed parameters, sends them with
 * FinalHttp, and closes the wait dialog as soon as the reply or failure arrives. Only a reply with
 * code "0" reaches the subclass's onPrePay; other codes show the server's message, and transport
 * failures show a network toast.
 */
package com.cyrorio.umedicine.pay.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.WaitDialog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 向服务器取预支付信息（微信、支付宝共用）：关闭等待框，code为0时把应答交给onPrePay，否则提示
 */
abstract class PrePayRequest {

    abstract void onPrePay(JSONObject answer);

    void post(String url, String order_id, String type, String from, String isCheck, final Context context,
              final WaitDialog dialog) {
        // user is the cached member_id, and it is an empty string when no id has been stored.
        AjaxParams param = new AjaxParams();
        param.put("user", CacheUtils.getString(context, "member_id", ""));
        param.put("info", order_id);
        param.put("from", from);
        param.put("type", type);
        param.put("flag", isCheck);
        // Signing must come after every request field has been added, because the signature covers
        // the fields present at that moment.
        param = AjaxParamsUtils.payGetParams(context, param);
        new FinalHttp().post(url, param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("预支付返回结果", t.toString());
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The reply is parsed only after the dialog has closed, so a body that fails to
                // parse leaves no dialog on screen.
                JSONObject json = JSON.parseObject(t.toString());
                if (!"0".equals(json.getString("code"))) {
                    CustomToast.showToast(context, json.getString("message"), 1500);
                    return;
                }
                onPrePay(json);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (dialog != null) {
                    dialog.dismiss();
                }
                CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
            }
        });
    }
}
