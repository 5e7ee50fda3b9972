/*
 * Wraps a local failure cause; its code is always -1.
 */
package com.quamefen.android.net.exception;

/**
 * 当客户端发生异常的时候
 * 比如说协议错误、编码错误、解析响应失败
 */
public class ClientException extends ApiException {
	
	public ClientException(String msg,Exception e){
		super(msg,e);
	} 

}
