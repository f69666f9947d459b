package com.cyrorio.umedicine.http;

public interface HttpBeanCallBack<T>
{
	/**
	 * 请求成功
	 * 
	 * @param what
	 *            what
	 * @param result
	 *            成功的时候返回的结果。
	 */
	void onSucceed(int what, Result<T> result);

	/**
	 * 请求失败
	 * 
	 * @param what
	 *            what
	 */
	void onFailed(int what);

	/**
	 * 结束请求
	 * 
	 * @param what
	 *            what.
	 */
	void onFinish(int what);
}
