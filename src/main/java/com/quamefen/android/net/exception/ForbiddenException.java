/*
 * Raised by checkStatus for status 403; also parent of UnauthorizedException.
 */
package com.quamefen.android.net.exception;

/**
 *  当访问某个集合或对象而不具备权限的时候
 */
public class ForbiddenException extends ApiException {
	public ForbiddenException(String msg ,int statusCode){
		super(msg, statusCode);
	}

}
