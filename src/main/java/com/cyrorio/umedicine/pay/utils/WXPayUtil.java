package com.cyrorio.umedicine.pay.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrorio.umedicine.http.HttpRequest;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.WaitDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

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
        AjaxParams param = new AjaxParams();
        param.put("user", CacheUtils.getString(context, "member_id", ""));
        param.put("info", order_id);
        param.put("from", from);
        param.put("type", type);
        param.put("flag", isCheck);
        param = AjaxParamsUtils.payGetParams(context, param);
        new FinalHttp().post(HttpRequest.wx_paypath, param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("微信预支付返回结果", t.toString());
                if (dialog != null) {
                    dialog.dismiss();
                }
                JSONObject json = JSON.parseObject(t.toString());
                if (!"0".equals(json.getString("code"))) {
                    CustomToast.showToast(context, json.getString("message"), 1500);
                    return;
                }
                JSONObject data = json.getJSONObject("data");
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
