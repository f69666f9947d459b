/*
 * Implements NoHttp's listener for plain requests: the constructor builds an optional wait dialog,
 * onStart shows it, onFinish dismisses it, and success or failure is passed on to HttpCallBack.
 * The context and isShowError fields are package-visible so that BeanResponseListener can reuse
 * them.
 */
package com.cyrorio.umedicine.http;

import android.content.Context;
import android.content.DialogInterface;

import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.WaitDialog;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 普通请求的监听：显示等待框，把结果交给HttpCallBack（BeanResponseListener也用它的等待框和网络错误提示）
 */
public class ResponseListener<T> implements OnResponseListener<T>
{
	final Context context;
	private HttpCallBack<T> callBack;
	final boolean isShowError;
	private WaitDialog dialog;

	public ResponseListener(final Request<T> request, Context context, HttpCallBack<T> callBack, boolean isShowDialog, boolean isCanCancel, boolean isShowError, String msg)
	{
		this.context = context;
		this.callBack = callBack;
		this.isShowError = isShowError;
		// No dialog is built without a context, so every later use of the dialog checks it for
		// null.
		if (isShowDialog && context != null)
		{
			dialog = new WaitDialog(context, msg);
			dialog.setCancelable(isCanCancel);
			// Cancelling the dialog, for example with the back key when it is cancelable, also
			// cancels the request.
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
		// The isShowing check keeps a repeated start from showing the dialog twice.
		if (dialog != null && !dialog.isShowing())
			dialog.show();
	}

	@Override
	public void onSucceed(int what, Response<T> response)
	{
		if (callBack != null)
			callBack.onSucceed(what, response);
	}

	@Override
	public void onFailed(int what, Response<T> response)
	{
		if (isShowError)
			CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
		if (callBack != null)
			callBack.onFailed(what, response);
	}

	@Override
	public void onFinish(int what)
	{
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
}
