package com.cyrorio.umedicine.http;

import com.yanzhenjie.nohttp.rest.Response;

public interface HttpCallBack<T>
{
	/**
	 * 请求成功
	 * @param what what
	 * @param response 成功的服务器响应码对象 获得Http请求结果调用response.get()
	 */
	void onSucceed(int what, Response<T> response);



	/**
	 * 请求失败
	 *
	 * @param what what
	 * @param response 失败的服务器响应码对象 获得Http请求结果调用response.get()
	 */
	void onFailed(int what, Response<T> response);




}
