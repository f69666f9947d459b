/*
 * Starts an Alipay payment: PrePayRequest fetches the signed order string, and onPrePay runs the
 * SDK's blocking payV2 call on a new thread. The result map returns to the caller's handler as a
 * message whose what is SDK_PAY_FLAG.
 */
package com.cyrorio.umedicine.pay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cyrorio.umedicine.http.HttpRequest;
import com.cyrorio.umedicine.utils.WaitDialog;

import java.util.Map;

/**
 * 支付宝支付：向服务器取订单信息，在子线程调用支付宝SDK，结果以SDK_PAY_FLAG发给handler
 */
public class ZFBPayUtil {

    /**
     * This is the message code the caller's Handler checks to recognise the pay result.
     */
    public static final int SDK_PAY_FLAG = 1;

    /**
     * @param order_id 订单id
     * @param type     app
     * @param from     订单来源（orders/course/recharge...）
     * @param isCheck  是否同时使用余额 0否 1是
     */
    public static void getPrePay(String order_id, String type, String from, String isCheck, final Activity activity,
                                 final Handler handler, final WaitDialog dialog) {
        new PrePayRequest() {
            @Override
            void onPrePay(JSONObject answer) {
                final String orderInfo = answer.getString("data");
                new Thread() {
                    @Override
                    public void run() {
                        // The true argument lets the SDK show its own loading indicator while it
                        // works.
                        Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                }.start();
            }
        }.post(HttpRequest.zfb_paypath, order_id, type, from, isCheck, activity, dialog);
    }
}
