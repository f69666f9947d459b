/*
 * Adapts NoHttp's listener to HttpBeanCallBack. The parent class shows and dismisses the wait
 * dialog and shows the network-error toast, while this class forwards the parsed Result and first
 * shows a toast for failures reported by the server.
 */
package com.cyrorio.umedicine.http;

import android.content.Context;

import com.cyrorio.umedicine.utils.CustomToast;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * BaseBeanRequest的监听：显示等待框，把解析后的Result交给HttpBeanCallBack
 */
public class BeanResponseListener<T> extends ResponseListener<Result<T>>
{
	private HttpBeanCallBack<T> callBack;

	public BeanResponseListener(BaseBeanRequest<T> request, Context context, HttpBeanCallBack<T> callBack, boolean isShowDialog, boolean isCanCancel, boolean isShowError, String msg)
	{
		// The parent receives a null callback, so only this class's callBack is told of results.
		super(request, context, null, isShowDialog, isCanCancel, isShowError, msg);
		this.callBack = callBack;
	}

	@Override
	public void onSucceed(int what, Response<Result<T>> response)
	{
		// A reply that arrived but has isSucceed false still reaches callBack.onSucceed; the toast
		// only adds the server's error text.
		Result<T> result = response.get();
		// 服务器返回的失败信息
		if (isShowError && result != null && !result.isSucceed())
			CustomToast.showToast(context, result.getError(), 1500);
		if (callBack != null)
			callBack.onSucceed(what, result);
	}

	@Override
	public void onFailed(int what, Response<Result<T>> response)
	{
		// The parent runs first and shows the network toast, then the callback receives only the
		// request code.
		super.onFailed(what, response);
		if (callBack != null)
			callBack.onFailed(what);
	}

	@Override
	public void onFinish(int what)
	{
		super.onFinish(what);
		if (callBack != null)
			callBack.onFinish(what);
	}
}
