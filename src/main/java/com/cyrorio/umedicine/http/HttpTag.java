/*
 * Holds the request tag numbers passed as what to tell callbacks apart.
 */
package com.cyrorio.umedicine.http;

public class HttpTag
{
	// 图片上传
	public final static int UPLOAD = 256;

}
