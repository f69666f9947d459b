package com.cyrorio.umedicine.pay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cyrorio.umedicine.http.HttpRequest;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.WaitDialog;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 支付宝支付：向服务器取订单信息，在子线程调用支付宝SDK，结果以SDK_PAY_FLAG发给handler
 */
public class ZFBPayUtil {

    public static final int SDK_PAY_FLAG = 1;

    /**
     * @param order_id 订单id
     * @param type     app
     * @param from     订单来源（orders/course/recharge...）
     * @param isCheck  是否同时使用余额 0否 1是
     */
    public static void getPrePay(String order_id, String type, String from, String isCheck, final Activity activity,
                                 final Handler handler, final WaitDialog dialog) {
        AjaxParams param = new AjaxParams();
        param.put("user", CacheUtils.getString(activity, "member_id", ""));
        param.put("info", order_id);
        param.put("from", from);
        param.put("type", type);
        param.put("flag", isCheck);
        param = AjaxParamsUtils.payGetParams(activity, param);
        new FinalHttp().post(HttpRequest.zfb_paypath, param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("支付宝预支付返回结果", t.toString());
                if (dialog != null) {
                    dialog.dismiss();
                }
                JSONObject json = JSON.parseObject(t.toString());
                if (!"0".equals(json.getString("code"))) {
                    CustomToast.showToast(activity, json.getString("message"), 1500);
                    return;
                }
                final String orderInfo = json.getString("data");
                new Thread() {
                    @Override
                    public void run() {
                        Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                }.start();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (dialog != null) {
                    dialog.dismiss();
                }
                CustomToast.showToast(activity, "网络出现状况，请检查网络", 1500);
            }
        });
    }
}
