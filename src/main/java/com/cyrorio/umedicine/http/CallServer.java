package com.cyrorio.umedicine.http;

import android.content.Context;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class CallServer
{
	// 请求队列
	private RequestQueue queue;

	private static CallServer instance;

	private static DownloadQueue downloadQueue;

	public synchronized static CallServer getInstance()
	{
		if (instance == null)
		{
			instance = new CallServer();
		}
		return instance;
	}

	private CallServer()
	{
		queue = NoHttp.newRequestQueue(3);
	}

	public static DownloadQueue getDownloadInstance()
	{
		if (downloadQueue == null)
			downloadQueue = NoHttp.newDownloadQueue(2);
		return downloadQueue;
	}

	/**
	 * 普通请求的数据回调
	 * 
	 * @param context
	 *            上下文对象
	 * @param request
	 *            请求参数
	 * @param callBack
	 *            回调接口
	 * @param what
	 *            请求标记
	 * @param isShowDialog
	 *            是否显示进度框
	 * @param isCanCancel
	 *            进度框是否可以取消 true可以 false不可以
	 * @param isShowError
	 *            是否对请求失败进行提示
	 * @param msg
	 */
	public <T> void add(Context context, Request<T> request, HttpCallBack<T> callBack, int what, boolean isShowDialog, boolean isCanCancel, boolean isShowError, String msg)
	{
		queue.add(what, request, new ResponseListener<>(request, context, callBack, isShowDialog, isCanCancel, isShowError, msg));
	}

	/**
	 * 自定义BaseBeanRequest的请求数据回调
	 * 
	 * @param context
	 *            上下文对象
	 * @param request
	 *            请求参数
	 * @param callBack
	 *            回调接口
	 * @param what
	 *            请求标记
	 * @param isShowDialog
	 *            是否显示进度框
	 * @param isCanCancel
	 *            进度框是否可以取消 true可以 false不可以
	 * @param isShowError
	 *            是否对请求失败进行提示
	 * @param msg
	 */
	public <T> void add(Context context, BaseBeanRequest<T> request, HttpBeanCallBack<T> callBack, int what, boolean isShowDialog, boolean isCanCancel, boolean isShowError, String msg)
	{
		queue.add(what, request, new BeanResponseListener<>(request, context, callBack, isShowDialog, isCanCancel, isShowError, msg));
	}
}
