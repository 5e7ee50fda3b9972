/*
 * Checked exception carrying an HTTP status code; when built from a cause instead, getCode keeps
 * the default -1.
 */
package com.quamefen.android.net.exception;

/**
 * 标记该访问请求结果错误，对应状态码参考
 * HttpClientHelper#checkStatus 中描述
 */
public class ApiException extends Exception{
	
	private int code  =-1;
	
	public ApiException(String msg ,int code){
		super(msg);
		this.code = code;
	}
	
	public ApiException(String msg, Exception  e){
		super(msg,e);
	}

	/**
	 * 返回异常码
	 */
	public int getCode() {
		return code;
	}
}
