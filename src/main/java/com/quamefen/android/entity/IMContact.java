/*
 * Maps a contact to database columns through ORM annotations: an int primary key, plus id, name,
 * account, short name and app type strings with fixed lengths. It declares no accessors or other
 * methods.
 */
package com.quamefen.android.entity;

import com.lib.orm.sqlite.db.annotation.Column;
import com.lib.orm.sqlite.db.annotation.Id;

import java.io.Serializable;

public class IMContact implements Serializable {

	@SuppressWarnings("unused")
	private static final long serialVersionUID = 2944890337603440069L;

	/**
	 * 主键id
	 */
	@Column(name = "id")
	@Id
	private int id;

	/**
	 * 联系人ID
	 */
	@Column(name = "sid", length = 50)
	private String sid;

	/**
	 * 联系人名称
	 */
	@Column(name = "cname", length = 50)
	private String cname;

	/**
	 * 联系人账号
	 */
	@Column(name = "account", length = 20)
	private String account;

	/**
	 * 联系人简拼
	 */
	@Column(name = "short_cname", length = 100)
	private String shortCname;

	/**
	 * App类型
	 */
	@Column(name = "app", length = 50)
	private String app;

}
