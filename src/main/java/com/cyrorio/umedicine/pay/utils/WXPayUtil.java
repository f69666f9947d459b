/*
 * Starts a WeChat payment: PrePayRequest fetches signed prepay data from the server, and onPrePay
 * copies its seven fields into a PayReq and hands it to the SDK through msgApi. The SDK reports
 * the payment outcome outside this class, so here only a request that could not be sent is
 * detected.
 */
package com.cyrorio.umedicine.pay.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cyrorio.umedicine.http.HttpRequest;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.WaitDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信支付：向服务器取预支付信息，交给微信SDK；结果由WXPayEntryActivity收到
 */
public class WXPayUtil {

    /**
     * @param order_id 订单id
     * @param type     app
     * @param from     订单来源（orders/course/recharge...）
     * @param isCheck  是否同时使用余额 0否 1是
     */
    public static void getPrePay(String order_id, String type, String from, String isCheck, final IWXAPI msgApi,
                                 final Context context, final WaitDialog dialog) {
        new PrePayRequest() {
            @Override
            void onPrePay(JSONObject answer) {
                // The server's lower-case keys map one to one onto PayReq fields; package goes to
                // packageValue.
                JSONObject data = answer.getJSONObject("data");
                PayReq req = new PayReq();
                req.appId = data.getString("appid");
                req.partnerId = data.getString("partnerid");
                req.prepayId = data.getString("prepayid");
                req.packageValue = data.getString("package");
                req.nonceStr = data.getString("noncestr");
                req.timeStamp = data.getString("timestamp");
                req.sign = data.getString("sign");
                // 未安装微信时SDK不会发出请求，订单保持未支付
                if (!msgApi.sendReq(req)) {
                    CustomToast.showToast(context, "无法打开微信支付，订单未支付", 1500);
                }
            }
        }.post(HttpRequest.wx_paypath, order_id, type, from, isCheck, context, dialog);
    }
}
