/*
 * Parses the authorization result map: resultStatus is copied as it is, and the result string is
 * split on & into key=value pairs to pick out result_code and auth_code. Other keys are ignored,
 * and missing ones leave their field null.
 */
package com.cyrorio.umedicine.pay.utils;

import java.util.Map;

/**
 * 支付宝SDK授权返回的结果：result里是 key="value"&... 形式的result_code、auth_code
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // With removeBrackets set, one pair of surrounding double quotes is stripped, so
            // auth_code="ab" gives ab; the length check stops a lone quote from being taken as
            // both the opening and the closing quote.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, eq);
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
