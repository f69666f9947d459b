/*
 * Holds the portal base, image prefix and upload endpoint addresses used by the request builders.
 */
package com.cyrorio.umedicine.http;

public class HttpUrl {


	// 基本地址
	public static final String BASE_URL = "https://portal.example/app";

	// 图片地址前缀
	public static final String IMG_URL = "https://portal.example/";

	// 图片上传
	public static final String UPLOAD = "https://service.example/api/upload/image";
}
