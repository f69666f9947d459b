/*
 * Holds the fields common to every server reply; data is left untyped for the caller to convert.
 */
package com.cyrorio.umedicine.http;

/**
 * 服务器返回的公共部分：{"code":"0","message":"...","data":...}
 */
public class HttpResult {

	public String code;
	public String message;
	public Object data;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
