/*
 * Holds one contact-directory user, mapped through the ORM's @Table and @Column annotations to the
 * user_info table, with further unannotated fields that carry organization, session and display
 * data. Most accessors are plain, but several getters substitute defaults: getApp and
 * getShortCname write their default back into the field, while getCname, getOriginalCname,
 * getOriginalJob and getSign only return it. getSysOrganizations likewise stores a fresh list when
 * the current one is reported empty. convertCard builds a UserCard from the raw identity fields,
 * so it bypasses those defaults.
 */
package com.quamefen.android.entity;

import com.lib.orm.sqlite.db.annotation.Column;
import com.lib.orm.sqlite.db.annotation.Id;
import com.lib.orm.sqlite.db.annotation.Table;
import com.quamefen.android.utils.EmptyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "user_info")
public class UserInfo implements Serializable {

	/**
	 * Fixed so serialized instances keep matching this class across compatible field changes;
	 * altering the value makes data serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -4308068366429817847L;
	/**
	 * 全局id
	 */
	@Column(name="id")
	@Id
	private int id;
	/**
	 * 通讯录用户id
	 */
	@Column(name="sid",length=50)
	private String sid;
	
	@Column(name="account",length=20)
	private String account;
	
	@Column(name="app",length=50)
	private String app;
	
	@Column(name="im_user_sid",length=200)
	private String imUserSid;

	@Column(name="short_cname",length=100)
	private String shortCname;
	
	@Column(name="name_simple",length=100)
	private String nameSimple;
	
	@Column(name="cname",length=50)
	private String cname;
	
	/**
	 * status and type are INTEGER columns held as int, so an instance where they were never set
	 * reads 0 rather than null.
	 */
	@Column(name="status",type="INTEGER")
	private int status;
	
	@Column(name="type",type="INTEGER")
	private int type;

	/**
	 * Boxed Integer, so a value missing from the server stays null (a database NULL reads as 0);
	 * callers unboxing it must check for null.
	 */
	@Column(name="is_star",type="INTEGER")
	private Integer isStar;
	
	@Column(name="first_py",length=100)
	private String firstpy;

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
	
	@Column(name="sync_user_sid")
	private String syncUserSid;

	private String sign;
	
	private int syncStatus;

	private String jobPosition;
	
	private String originalCname;
	private String originalJob;

	
	private String sex;
	
	/**
	 * 字母索引
	 */
	private String sortLetters;
	private int isOnline;
	/**
	 * Starts false and has no column, so a selection made here is held on this instance alone.
	 */
	private boolean isSelected = false;
	
	private List<Organization> sysOrganizations;
	private Organization currentOrganization;
	
	private String orgCname;
	/**
	 * 当前session id
	 */
	private String mobileSessionId;
	/**
	 * Both this list and the single sysUserOrganization below are kept; this class never derives
	 * one from the other.
	 */
	private List<UserOrganization> sysUserOrganizations;
	private String organizationSid;
	private String organizationCname;
	private String departmentSid;
	private int isManager;
	
	private UserOrganization sysUserOrganization;
	private Organization sysOrganization;
	/**
	 * Kept as a String here, while UserOrganization holds is_hide as an Integer, so copying
	 * between the two needs a conversion.
	 */
	private String isHide;

	
	/**
	 * Copies seven values straight from the fields rather than through the getters, so a blank app
	 * or null shortCname reaches the card as stored, not as "0" or "". Nothing else is copied,
	 * including the pinyin columns and organization data.
	 */
	public UserCard convertCard() {
		UserCard card = new UserCard();
		card.setSid(this.sid);
		card.setAccount(this.account);
		card.setApp(this.app);
		card.setCname(this.cname);
		card.setId(this.id);
		card.setImUserSid(this.imUserSid);
		card.setShortCname(this.shortCname);
		return card;
	}
	
	public String getJobPosition() {
		return jobPosition;
	}
	
	
	public void setJobPosition(String jobPosition) {
		this.jobPosition = jobPosition;
	}
	
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getApp() {
		// Writes "0" back when EmptyUtils.isBlank reports app blank, so this getter changes state:
		// after one call with app null, the field itself holds "0" and direct reads such as
		// convertCard's see "0" too.
		if (EmptyUtils.isBlank(app)) {
			app = "0";
		}
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}
	

	public String getShortCname() {
		// Only null is replaced, and the "" is stored in the field; an empty or whitespace value
		// comes back unchanged, unlike getCname, which tests with isBlank.
		if(shortCname == null) {
			shortCname = "";
		}
		return shortCname;
	}

	public void setShortCname(String shortCname) {
		this.shortCname = shortCname;
	}

	public String getCname() {
		// Returns "" for a blank name but leaves the field untouched, so cname itself can still be
		// null after the call.
		return EmptyUtils.isBlank(cname) ? "" : cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getImUserSid() {
		return imUserSid;
	}

	public void setImUserSid(String imUserSid) {
		this.imUserSid = imUserSid;
	}

	public String getOriginalCname() {
		return EmptyUtils.isBlank(originalCname) ? "" : originalCname;
	}

	public void setOriginalCname(String originalCname) {
		this.originalCname = originalCname;
	} 

	public String getOriginalJob() {
		return EmptyUtils.isBlank(originalJob) ? "" : originalJob;
	}

	public void setOriginalJob(String originalJob) {
		this.originalJob = originalJob;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getSign() {
		return EmptyUtils.isBlank(sign) ? "" : sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getIsOnline() {
		return isOnline;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}

	public List<Organization> getSysOrganizations() {
		// When EmptyUtils.isCollectionEmpty reports the list empty, a new ArrayList is stored and
		// returned. An empty list passed to the setter is therefore replaced, and items added
		// through the returned list do not reach the caller's original list.
		if(EmptyUtils.isCollectionEmpty(sysOrganizations)) {
			sysOrganizations = new ArrayList<Organization>();
		}
		return sysOrganizations;
	}

	public void setSysOrganizations(List<Organization> sysOrganizations) {
		this.sysOrganizations = sysOrganizations;
	}


	public Organization getCurrentOrganization() {
		return currentOrganization;
	}

	public void setCurrentOrganization(Organization currentOrganization) {
		this.currentOrganization = currentOrganization;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSyncStatus() {
		return syncStatus;
	}

	public void setSyncStatus(int syncStatus) {
		this.syncStatus = syncStatus;
	}

	public String getOrgCname() {
		return orgCname;
	}

	public void setOrgCname(String orgCname) {
		this.orgCname = orgCname;
	}

	public String getMobileSessionId() {
		return mobileSessionId;
	}
	public void setMobileSessionId(String mobileSessionId) {
		this.mobileSessionId = mobileSessionId;
	}

	public String getNameSimple() {
		return nameSimple;
	}

	public void setNameSimple(String nameSimple) {
		this.nameSimple = nameSimple;
	}


	/**
	 * Returned as stored with no defaulting, unlike getSysOrganizations, so it is null until set.
	 */
	public List<UserOrganization> getSysUserOrganizations() {
		return sysUserOrganizations;
	}

	public void setSysUserOrganizations(
			List<UserOrganization> sysUserOrganizations) {
		this.sysUserOrganizations = sysUserOrganizations;
	}

	public String getOrganizationSid() {
		return organizationSid;
	}

	public void setOrganizationSid(String organizationSid) {
		this.organizationSid = organizationSid;
	}

	public String getOrganizationCname() {
		return organizationCname;
	}

	public void setOrganizationCname(String organizationCname) {
		this.organizationCname = organizationCname;
	}

	public String getDepartmentSid() {
		return departmentSid;
	}

	public void setDepartmentSid(String departmentSid) {
		this.departmentSid = departmentSid;
	}

	public int getIsManager() {
		return isManager;
	}

	public boolean isManager() {
		// True only when the stored value is exactly 1; 0, 2 or any other number gives false,
		// while getIsManager returns the raw int.
		return isManager ==1 ? true : false;
	}

	public void setIsManager(int isManager) {
		this.isManager = isManager;
	}

	public Integer getIsStar() {
		return isStar;
	}

	public void setIsStar(Integer isStar) {
		this.isStar = isStar;
	}

	

	public String getFirstpy() {
		return firstpy;
	}

	public void setFirstpy(String firstpy) {
		this.firstpy = firstpy;
	}

	public String getSyncUserSid() {
		return syncUserSid;
	}

	public void setSyncUserSid(String syncUserSid) {
		this.syncUserSid = syncUserSid;
	}

	public UserOrganization getSysUserOrganization() {
		return sysUserOrganization;
	}

	public void setSysUserOrganization(UserOrganization sysUserOrganization) {
		this.sysUserOrganization = sysUserOrganization;
	}

	public Organization getSysOrganization() {
		return sysOrganization;
	}

	public void setSysOrganization(Organization sysOrganization) {
		this.sysOrganization = sysOrganization;
	}

	public String getIsHide() {
		return isHide;
	}

	public void setIsHide(String isHide) {
		this.isHide = isHide;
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
