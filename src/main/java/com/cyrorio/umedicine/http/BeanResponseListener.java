package com.cyrorio.umedicine.http;

import android.content.Context;
import android.content.DialogInterface;

import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.WaitDialog;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * BaseBeanRequest的监听：显示等待框，把解析后的Result交给HttpBeanCallBack
 */
public class BeanResponseListener<T> implements OnResponseListener<Result<T>>
{
	private Context context;
	private HttpBeanCallBack<T> callBack;
	private boolean isShowError;
	private WaitDialog dialog;

	public BeanResponseListener(final BaseBeanRequest<T> request, Context context, HttpBeanCallBack<T> callBack, boolean isShowDialog, boolean isCanCancel, boolean isShowError, String msg)
	{
		this.context = context;
		this.callBack = callBack;
		this.isShowError = isShowError;
		if (isShowDialog && context != null)
		{
			dialog = new WaitDialog(context, msg);
			dialog.setCancelable(isCanCancel);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialogInterface)
				{
					request.cancel();
				}
			});
		}
	}

	@Override
	public void onStart(int what)
	{
		if (dialog != null && !dialog.isShowing())
			dialog.show();
	}

	@Override
	public void onSucceed(int what, Response<Result<T>> response)
	{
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
		if (isShowError)
			CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
		if (callBack != null)
			callBack.onFailed(what);
	}

	@Override
	public void onFinish(int what)
	{
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		if (callBack != null)
			callBack.onFinish(what);
	}
}
