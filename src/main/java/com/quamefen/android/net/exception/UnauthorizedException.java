/*
 * Extends ForbiddenException, so handlers must catch it before its parent.
 */
package com.quamefen.android.net.exception;

/**
 * 当请求没有认证或认证信息错误的时候（状态码 401）
 */
public class UnauthorizedException extends ForbiddenException {

	public UnauthorizedException(String msg, int statusCode) {
		super(msg, statusCode);
	}
	
}
