/*
 * Keeps the status code so BaseAsyncTask can show it.
 */
package com.quamefen.android.net.exception;

/**
 * 服务器错误（状态码 500、502、503）
 */
public class ServerException extends ApiException {

	public ServerException(String msg ,int statusCode){
		super(msg, statusCode);
	}
}
