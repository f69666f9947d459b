/*
 * Copies the resultStatus and result entries from the Alipay SDK's result map; if the map is null
 * or a key is missing, the matching getter returns null.
 */
package com.cyrorio.umedicine.pay.utils;

import java.util.Map;

/**
 * 支付宝SDK payV2返回的结果
 */
public class ZFBPayResult {

    private String resultStatus;
    private String result;

    public ZFBPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
