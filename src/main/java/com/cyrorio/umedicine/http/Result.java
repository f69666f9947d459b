/*
 * Outcome of a bean request, set once in the constructor and only read afterwards: whether it
 * succeeded, the parsed value, the response headers and an error text.
 */
package com.cyrorio.umedicine.http;

import com.yanzhenjie.nohttp.Headers;

/**
 * BaseBeanRequest解析后的结果
 */
public class Result<T>
{
	private boolean succeed;
	private T result;
	private Headers headers;
	private String error;

	public Result(boolean succeed, T result, Headers headers, String error)
	{
		this.succeed = succeed;
		this.result = result;
		this.headers = headers;
		this.error = error;
	}

	public boolean isSucceed()
	{
		return succeed;
	}

	public T getResult()
	{
		return result;
	}

	public Headers getHeaders()
	{
		return headers;
	}

	public String getError()
	{
		return error;
	}
}
