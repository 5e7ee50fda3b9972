package com.quamefen.android.entity;

import java.io.Serializable;

/**
 * 服务器统一返回结果: {"success":true,"msg":"...","code":0,"result":...}
 */
public class JsonResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private String msg;
	/**
	 * 4: 登录过期; 2: 手机号未注册; 1: 文档不可用
	 */
	private int code;
	private T result;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public int getCode() {
		return code;
	}

	public T getResult() {
		return result;
	}
}
