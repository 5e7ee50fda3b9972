/*
 * Stores one chat group as an im_group table row through ORM annotations. The columns hold ids,
 * names, several pinyin search forms, type, status, notice, ordering, creator and the push-message
 * setting. personNum and isSelected carry no @Column annotation. isTeamGroup is the only logic,
 * and it reads the type column as a number.
 */
package com.quamefen.android.entity;

import com.lib.orm.sqlite.db.annotation.Column;
import com.lib.orm.sqlite.db.annotation.Id;
import com.lib.orm.sqlite.db.annotation.Table;
import com.quamefen.android.utils.EmptyUtils;

import java.io.Serializable;

/**
 * IM聊天群信息
 * 
 *
 */

@Table(name="im_group")
public class IMGroup implements Serializable {
	/**
	 * Fixed serialization id; changing it breaks deserialization of groups serialized earlier.
	 */
	private static final long serialVersionUID = -4300375454799575064L;	
	
	/**
	 * 主键id
	 */
	@Column(name = "id")
	@Id
	private int id;
	
	/**
	 * 跨应用群组编号
	 */
	@Column(name = "im_group_sid", length = 100)
	private String imGroupSid;
	
	/**
	 * 群组编号
	 */
	@Column(name = "sid", length = 20)
	private String sid;
	
	/**
	 * APP类型：TEAM, EXCHANGE
	 */
	@Column(name = "app", length = 10)
	private String app;
	
	/**
	 * 群组名称
	 */
	@Column(name = "cname", length = 100)
	private String cname;
	
	/**
	 * 群组标题
	 */
	@Column(name = "title", length = 100)
	private String title;
	
	
	/**
	 * 用于查询的简拼群名称
	 */
	@Column(name = "name_simple", length = 100)
	private String nameSimple;
	
	
	/**
	 * Column full_py, up to 100 characters; the caller fills it, and nothing here computes it from
	 * cname.
	 */
	@Column(name = "full_py", length = 100)
	private String fullPY;
	/**
	 * 机构编号
	 */
	@Column(name = "organization_sid", length = 20)
	private String organizationSid;
	
	/**
	 * 群类型标识 1:团队群 2:部门群 3:班级群 4:会议群 5讨论组 
	 */
	@Column(name = "type", length = 1)
	private String type;
	
	/**
	 * 群组状态 1有效 2无效
	 */
	@Column(name = "status", length = 1)
	private String status;
	/**
	 * 群公告
	 */
	@Column(name = "notice", length = 500)
	private String notice;
	
	/**
	 * 排序
	 */
	@Column(name = "order_by", length = 5)
	private String orderBy;
	
	/**
	 * 创建者ID
	 */
	@Column(name = "sync_user_sid", length = 20)
	private String syncUserSid;
	/**
	 * 是否是团队小组
	 */
	@Column(name = "isMain", length = 10)
	private String isMain;
	
	/**
	 * first_py, full_py_sep, full_py_num and full_py_num_sep hold strings of up to 100, 700, 600
	 * and 700 characters; nothing in this class derives or checks them.
	 */
	@Column(name = "first_py", length = 100)
	private String firstpy;
	
	@Column(name = "full_py_sep", length = 700)
	private String fullpysep;
	
	@Column(name = "full_py_num", length = 600)
	private String fullpynum;
	
	@Column(name = "full_py_num_sep", length = 700)
	private String fullpynumsep;
	
	/**
	 * Declared as INTEGER while the other non-key columns hold Strings; an unset value stays null
	 * rather than 0.
	 */
	@Column(name = "is_push_message", type = "INTEGER")
	/*
	0:不接受消息
	1:强提醒（声音、震动）
	2:弱提醒（状态栏）
	*/
	private Integer isPushMessage;
	
	/**在组人数*/
	private String personNum;
	/**
	 * 是否 选中
	 */
	private boolean isSelected =false;
	
	
	/**
	 * 是否是团体组
	 * @return
	 */
	public boolean isTeamGroup(){
		// A blank or null type returns false without parsing. Otherwise the string must be an
		// integer: 1 gives true, 2 gives false, and text such as a letter makes Integer.valueOf
		// throw NumberFormatException.
		if(EmptyUtils.isNotBlank(type)){
			// Integer.valueOf returns a boxed value, and == against the int literal unboxes it, so
			// the comparison is numeric rather than by reference.
			if(Integer.valueOf(type)==1){
				return true;
			}
		}
		return false;
	}

	public String getApp() {
		return app;
	}

	public String getCname() {
		return cname;
	}


	public String getFirstpy() {
		return firstpy;
	}

	public String getFullPY() {
		return fullPY;
	}

	public String getFullpynum() {
		return fullpynum;
	}

	public String getFullpynumsep() {
		return fullpynumsep;
	}

	public String getFullpysep() {
		return fullpysep;
	}

	public int getId() {
		return id;
	}

	public String getImGroupSid() {
		return imGroupSid;
	}

	public String getIsMain() {
		return isMain;
	}

	public Integer getIsPushMessage() {
		return isPushMessage;
	}

	public String getNameSimple() {
		return nameSimple;
	}

	public String getNotice() {
		return notice;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getOrganizationSid() {
		return organizationSid;
	}

	public String getPersonNum() {
		return personNum;
	}

	public String getSid() {
		return sid;
	}

	public String getStatus() {
		return status;
	}

	public String getSyncUserSid() {
		return syncUserSid;
	}

	public String getTitle() {
		return title;
	}
	
	public String getType() {
		return type;
	}
	
	public boolean isSelected() {
		return isSelected;
	}
	
	public void setApp(String app) {
		this.app = app;
	}
	
	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setFirstpy(String firstpy) {
		this.firstpy = firstpy;
	}

	public void setFullPY(String fullPY) {
		this.fullPY = fullPY;
	}

	public void setFullpynum(String fullpynum) {
		this.fullpynum = fullpynum;
	}

	public void setFullpynumsep(String fullpynumsep) {
		this.fullpynumsep = fullpynumsep;
	}

	public void setFullpysep(String fullpysep) {
		this.fullpysep = fullpysep;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImGroupSid(String imGroupSid) {
		this.imGroupSid = imGroupSid;
	}

	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}

	public void setIsPushMessage(Integer isPushMessage) {
		this.isPushMessage = isPushMessage;
	}

	public void setNameSimple(String nameSimple) {
		this.nameSimple = nameSimple;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setOrganizationSid(String organizationSid) {
		this.organizationSid = organizationSid;
	}

	public void setPersonNum(String personNum) {
		this.personNum = personNum;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSyncUserSid(String syncUserSid) {
		this.syncUserSid = syncUserSid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * isTeamGroup reads this value. The field comment lists the codes 1 to 5, and only 1 counts as
	 * a team group.
	 */
	public void setType(String type) {
		this.type = type;
	}

	
	
}
