/*
 * Turns a server reply into a Result by checking the HTTP status, decoding the body as JSON and
 * reading its code field. Only code 200 yields success, carrying the object a subclass's getResult
 * builds from the data text. Every other path yields a failed Result with a message, so callers
 * branch on the flag and not on exceptions.
 */
package com.cyrorio.umedicine.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 服务器返回的json格式为
 * 
 * 成功：
 *   {code:200, message:"", data:xxxxxxx} 
 * 失败：
 *   {code:其他, message:"失败原因", data:xxxxxxx}
 */
public abstract class BaseBeanRequest<T> extends RestRequest<Result<T>>
{
	private Class<T> clazz;

	public BaseBeanRequest(String url, RequestMethod requestMethod)
	{
		super(url, requestMethod);
	}

	public BaseBeanRequest(String url, RequestMethod requestMethod, Class<T> clazz)
	{
		super(url, requestMethod);
		this.clazz = clazz;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Result<T> parseResponse(Headers headers, byte[] responseBody) throws Exception
	{
		Result<T> result;

		// Non-200 HTTP statuses never reach JSON parsing.
		if (headers.getResponseCode() == 200) {
			if (responseBody != null && responseBody.length != 0) {
				JSONObject jsonObject;
				String string;
				String error;
				// 服务器返回的字符串
				string = StringRequest.parseResponseString(headers, responseBody);
				Log.e("BaseBeanRequest", string);

				// 服务器返回的格式是否正确
				try {
					jsonObject = JSON.parseObject(string);
					// code is compared as text, since fastjson's getString turns a numeric 200
					// into "200"; for example {code:500, message:"x"} gives a failed Result with
					// error x, and a missing code throws and is caught below.
					if (jsonObject.getString("code").equals("200")) {

						// 成功！返回实体类
						String bean = jsonObject.getString("data");
						T t = getResult(bean);
						result = new Result<>(true, t, headers, null);
					} else {
						// 失败：返回错误信息
						error = jsonObject.getString("message");
						result = new Result<>(false, null, headers, error);
					}

				} catch (Exception e) {
					// Reached on malformed JSON, a missing code, or anything getResult throws; all
					// are reported as the same format error.
					error = "服务器返回数据格式错误，请稍后重试";
					result = new Result<>(false, null, headers, error);
				}

			} else {
				result = new Result<>(false, null, headers, "服务器错误");
			}

		} else {
			result = new Result<>(false, null, headers, "服务器开小差了...");
		}
		return result;
	}

	/**
	 * Called only for code 200; subclasses turn the raw data string into T.
	 */
	protected abstract T getResult(String bean);

}
