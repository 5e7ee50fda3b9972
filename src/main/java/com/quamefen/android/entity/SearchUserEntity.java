/*
 * Holds one user search result: text fields for account, names, job position, pinyin and
 * highlight, plus a List<String> users, each with a getter/setter pair that only stores and
 * returns it. It is not Serializable and does no validation, so each field is null until set.
 */
package com.quamefen.android.entity;

import java.util.List;

public class SearchUserEntity
{
	private String account;
	private String cname;
	private String dataType;
	private String highLight;
	private String jobPosition;
	private String pinyin;
	private String shortCname;
	private String sysDeptCname;
	private String sysOrganizationCname;
	private String userSid;
	/**
	 * users keeps the caller's List reference, not a copy, so later edits to that list show
	 * through getUsers; it is null until setUsers is called.
	 */
	private List<String> users;

	public String getAccount()
	{
		return account;
	}

	public String getCname()
	{
		return cname;
	}

	public String getDataType()
	{
		return dataType;
	}

	public String getHighLight()
	{
		return highLight;
	}

	public String getJobPosition()
	{
		return jobPosition;
	}

	public String getPinyin()
	{
		return pinyin;
	}

	public String getShortCname()
	{
		return shortCname;
	}

	public String getSysDeptCname()
	{
		return sysDeptCname;
	}

	public String getSysOrganizationCname()
	{
		return sysOrganizationCname;
	}

	public String getUserSid()
	{
		return userSid;
	}

	public List<String> getUsers()
	{
		return users;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public void setCname(String cname)
	{
		this.cname = cname;
	}

	public void setDataType(String dataType)
	{
		this.dataType = dataType;
	}

	public void setHighLight(String highLight)
	{
		this.highLight = highLight;
	}

	public void setJobPosition(String jobPosition)
	{
		this.jobPosition = jobPosition;
	}

	public void setPinyin(String pinyin)
	{
		this.pinyin = pinyin;
	}

	public void setShortCname(String shortCname)
	{
		this.shortCname = shortCname;
	}

	public void setSysDeptCname(String sysDeptCname)
	{
		this.sysDeptCname = sysDeptCname;
	}

	public void setSysOrganizationCname(String sysOrganizationCname)
	{
		this.sysOrganizationCname = sysOrganizationCname;
	}

	public void setUserSid(String userSid)
	{
		this.userSid = userSid;
	}

	public void setUsers(List<String> users)
	{
		this.users = users;
	}

}
