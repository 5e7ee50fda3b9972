/*
 * Holds one user's membership in an organization, mapped to the user_organization table. It links
 * userSid to organizationSid and departmentSid and carries that membership's name, job, signature,
 * contact and pinyin search fields. Every accessor stores or returns its field as is, with no
 * defaulting, so any String or Integer read can be null. isManager, highlight and sysOrganization
 * have no @Column and carry no column mapping in this class.
 */
package com.quamefen.android.entity;

import com.lib.orm.sqlite.db.annotation.Column;
import com.lib.orm.sqlite.db.annotation.Id;
import com.lib.orm.sqlite.db.annotation.Table;

import java.io.Serializable;

@Table(name = "user_organization")
public class UserOrganization implements Serializable {

	private static final long serialVersionUID = 7631989848383022871L;
	/**
	 * The int key reads 0 on a new instance until set.
	 */
	@Column(name = "id")
	@Id
	private int id;

	@Column(name = "user_sid", length = 50)
	private String userSid;

	@Column(name = "organization_sid", length = 50)
	private String organizationSid;

	@Column(name = "department_sid", length = 50)
	private String departmentSid;
	
	@Column(name = "cname", length = 50)
	private String cname;

	@Column(name = "job_position", length = 100)
	private String jobPosition;

	@Column(name = "name_simple", length = 100)
	private String nameSimple;
	
	@Column(name = "sign", length = 500)
	private String sign;
	/**
	 * Kept as a String of up to length 10, so ordering on it compares text: "10" sorts before "9"
	 * unless the value is parsed to a number first.
	 */
	@Column(name = "order_by", length = 10)
	private String orderBy;
	/**
	 * 全拼
	 */
	@Column(name = "full_py", length = 100)
	private String fullPY;
	/**
	 * 全拼对应的索引
	 */
	@Column(name = "full_py_num", length = 600)
	private String fullpynum;
	/**
	 * 全拼加分隔符
	 */
	@Column(name = "full_py_sep", length = 700)
	private String fullpysep;
	/**
	 * 全拼加分隔符对应的索引
	 */
	@Column(name = "full_py_num_sep", length = 700)
	private String fullpynumsep;
	
	/**
	 * Boxed Integer, so a value missing from the server stays null (a database NULL reads as 0);
	 * unboxing without a check throws NullPointerException.
	 */
	@Column(name = "is_hide",type="INTEGER",length=1)
	private Integer isHide;
	
	@Column(name = "telephone", length = 50)
	private String telephone;
	
	@Column(name = "personal_mail", length = 50)
	private String personalMail;
	
	@Column(name="first_py",length=100)
	private String firstpy;

	/**
	 * Boxed like isHide but with no column mapping; null means no value, and unboxing it, for
	 * example in isManager == 1, throws NullPointerException.
	 */
	private Integer isManager;

	/**
	 * Set and read only through its accessors here; this class never computes it from the other
	 * fields.
	 */
	private String highlight;

	
	/**
	 * Typed as UserOrganization rather than Organization, unlike UserInfo's field of the same
	 * name, so it holds another membership record.
	 */
	private UserOrganization sysOrganization;
	public int getId() {
		return id;
	}

	public String getUserSid() {
		return userSid;
	}

	public String getOrganizationSid() {
		return organizationSid;
	}

	public String getDepartmentSid() {
		return departmentSid;
	}

	public String getJobPosition() {
		return jobPosition;
	}

	public String getNameSimple() {
		return nameSimple;
	}

	public String getOrderBy() {
		return orderBy;
	}

	/**
	 * Returns null when never set, unlike UserInfo.getIsManager, which returns an int.
	 */
	public Integer getIsManager() {
		return isManager;
	}

	public String getSign() {
		return sign;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserSid(String userSid) {
		this.userSid = userSid;
	}

	public void setOrganizationSid(String organizationSid) {
		this.organizationSid = organizationSid;
	}

	public void setDepartmentSid(String departmentSid) {
		this.departmentSid = departmentSid;
	}

	public void setJobPosition(String jobPosition) {
		this.jobPosition = jobPosition;
	}

	public void setNameSimple(String nameSimple) {
		this.nameSimple = nameSimple;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setIsManager(Integer isManager) {
		this.isManager = isManager;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getHighlight() {
		return highlight;
	}

	public void setHighlight(String highlight) {
		this.highlight = highlight;
	}

	public UserOrganization getSysOrganization() {
		return sysOrganization;
	}

	public void setSysOrganization(UserOrganization sysOrganization) {
		this.sysOrganization = sysOrganization;
	}

	public Integer getIsHide() {
		return isHide;
	}

	public void setIsHide(Integer isHide) {
		this.isHide = isHide;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getPersonalMail() {
		return personalMail;
	}

	public void setPersonalMail(String personalMail) {
		this.personalMail = personalMail;
	}

	public String getFirstpy() {
		return firstpy;
	}

	public void setFirstpy(String firstpy) {
		this.firstpy = firstpy;
	}

	public String getFullPY() {
		return fullPY;
	}

	public void setFullPY(String fullPY) {
		this.fullPY = fullPY;
	}

	public String getFullpynum() {
		return fullpynum;
	}

	public void setFullpynum(String fullpynum) {
		this.fullpynum = fullpynum;
	}

	public String getFullpysep() {
		return fullpysep;
	}

	public void setFullpysep(String fullpysep) {
		this.fullpysep = fullpysep;
	}

	public String getFullpynumsep() {
		return fullpynumsep;
	}

	public void setFullpynumsep(String fullpynumsep) {
		this.fullpynumsep = fullpynumsep;
	}

	
	
}
