/*
 * Builds a multipart POST that uploads one local file to the image upload endpoint and queues it
 * on the shared CallServer.
 */
package com.cyrorio.umedicine.http;

import android.content.Context;
import android.util.Log;

import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.io.File;
import java.util.SortedMap;

public class HttpAPI
{
	/**
	 * 描述：图片上传服务器
	 *
	 * @param context
	 * @param filePath
	 * @param data
	 * @param callBack
	 */
	public static void upLoadFile(Context context, String filePath, SortedMap<String, String> data, HttpCallBack<String> callBack)
	{
		Request<String> upLoadRequest = NoHttp.createStringRequest(HttpUrl.UPLOAD, RequestMethod.POST);
		File upLoadFile = new File(filePath);
		FileBinary fileBinary =new FileBinary(upLoadFile);
		Log.e("传入服务端file:",""+fileBinary);
		// 添加参数
		upLoadRequest.add("file", fileBinary);
		upLoadRequest.add("path","member");
		upLoadRequest.add(data);
		// Tagged with HttpTag.UPLOAD and shown with a progress dialog the user cannot cancel, and
		// with error prompts.
		CallServer.getInstance().add(context, upLoadRequest, callBack, HttpTag.UPLOAD, true, false, true, "正在上传...");
	}

}
