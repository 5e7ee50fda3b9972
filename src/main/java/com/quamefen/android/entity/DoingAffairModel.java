/*
 * Holds one scheduled record with a title, reminder settings, creator, creation-time strings and a
 * finish status, as a serializable bean that can also order lists of such records. doSortingAll
 * splits a list by finish status and runs bubbleSort on each part when every item has non-blank
 * creation strings. It then refills the caller's list with finished items newest-first, followed
 * by the rest oldest-first. Neither sorting method reads the fields of the instance it is called
 * on, so any instance can sort any list.
 */
package com.quamefen.android.entity;

import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoingAffairModel implements Serializable {

	/**
	 * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize.
	 */
	@SuppressWarnings("unused")
	private static final long serialVersionUID = 7635182070106682177L;

	/**
	 * Most string fields start as empty strings and the Integer flags start at 0 or 1, so on a
	 * default-constructed instance only createdBy and content return null.
	 */
	private String sid = "";
	/**
	 * Read and written through getCreatedid and setCreatedid rather than a getCreatedBy pair.
	 */
	private String createdBy;
	private String createdCname = "";
	/**
	 * bubbleSort parses two-character numbers at offsets 0, 3, 7 and 10, so sorting needs this
	 * string to be at least 12 characters long with digits in those spans; otherwise substring or
	 * Integer.valueOf throws.
	 */
	private String createdDateString = "";
	/**
	 * bubbleSort uses only its first four characters, parsed as the year that is compared before
	 * anything else.
	 */
	private String createdDt = "";
	private String title = "";
	private String executeDate = "";
	private String sysOrganizationSid = "";
	private Integer isRemind = 0;
	private String remindDate = "";

	private Integer remindStatus = 0;
	private String content;
	private String remindDateString = "";
	private String remindHourString = "";
	private String remindMinuteString = "";
	private String personSid = "";
	private String personContent = "";
	
	/**
	 * 1表示完成；2表示未完成
	 */
	private Integer finishStatus = 1;
	
	private Integer isCreatedPerson = 1;

	public DoingAffairModel() {
		super();
	}
	
	/**
	 * Sets only these five fields; every other field keeps its default, and a null argument
	 * replaces the default of that field.
	 */
	public DoingAffairModel(String title,Integer isRemind,String remindDate,String personSid,String personContent) {
		super();
		this.title = title;
		this.isRemind = isRemind;
		this.remindDate = remindDate;
		this.personSid = personSid;
		this.personContent = personContent;
	}
	
	/**
	 * 冒泡排序，按创建时间升序
	 * @param list
	 */
	public void bubbleSort(List<DoingAffairModel> list){
		// Cleared at the start of each pass and set again on any swap, so the outer loop stops
		// early once a whole pass finds the list already in order.
		boolean needNextPass = true;
		
		for (int k = 0; k < list.size()&&needNextPass == true; k++) {
			
			needNextPass = false;
			// After pass k the k largest items already sit at the end, so each pass stops k
			// positions sooner.
			for(int i = 0; i<list.size() - k -1; i++){
				DoingAffairModel first = list.get(i);
				DoingAffairModel second = list.get(i+1);
				// Weights the four parsed parts by 1000000, 10000, 100 and 1. For parts 3, 15, 9
				// and 30 this gives 3150930, so the first part that differs decides the order.
				float firstFloat = Integer.valueOf(first.getCreatedDateString().substring(0,2))*1000000
						+Integer.valueOf(first.getCreatedDateString().substring(3,5))*10000
						+Integer.valueOf(first.getCreatedDateString().substring(7,9))*100
						+Integer.valueOf(first.getCreatedDateString().substring(10,12));
				float secondFloat = Integer.valueOf(second.getCreatedDateString().substring(0,2))*1000000
						+Integer.valueOf(second.getCreatedDateString().substring(3,5))*10000
						+Integer.valueOf(second.getCreatedDateString().substring(7,9))*100
						+Integer.valueOf(second.getCreatedDateString().substring(10,12));
				// The createdDt year decides first, and the time value is used only when the years
				// are equal. An item from an earlier year therefore sorts ahead whatever its time
				// string.
				if (Integer.valueOf(first.getCreatedDt().substring(0,4)) > Integer.valueOf(second.getCreatedDt().substring(0,4))) {
					// Marks the pass as having swapped. The remove/add pairs below swap positions
					// i and i+1 in place, so the list must allow removal and insertion by index.
					needNextPass = true;
					// 把大的值交换到后面 
					list.remove(i);
					list.add(i, second);
					list.remove(i+1);
					list.add(i+1, first);
				}else if (Integer.valueOf(first.getCreatedDt().substring(0,4)).intValue() == Integer.valueOf(second.getCreatedDt().substring(0,4)).intValue()
						&& firstFloat > secondFloat) {
					needNextPass = true;
					// 把大的值交换到后面 
					list.remove(i);
					list.add(i, second);
					list.remove(i+1);
					list.add(i+1, first);
				}
				
			}
		}
	}
	
	/**
	 * 按完成状态分组排序：完成状态(1)的倒序在前，其余的在后
	 * @param list
	 */
	public void doSortingAll(List<DoingAffairModel> list){
		// Items with status 1 go to the finished group; a null status or any other value goes to
		// the unfinished group.
		List<DoingAffairModel> complatedList = new ArrayList<>();
		List<DoingAffairModel> unComplatedList = new ArrayList<>();
		boolean isCanSorting = true;
		
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j).getFinishStatus() != null && list.get(j).getFinishStatus()==1) {
				complatedList.add(list.get(j));
			}else {
				unComplatedList.add(list.get(j));
			}
			// One item with a blank creation string turns off sorting for both groups, but the
			// regrouping below still runs.
			if (EmptyUtils.isBlank(list.get(j).getCreatedDateString())||EmptyUtils.isBlank(list.get(j).getCreatedDt())) {
				isCanSorting = false;
			}
		}
		
		if (isCanSorting) {
			bubbleSort(complatedList);
			bubbleSort(unComplatedList);
		}else {
			Logger.logError("miux DoingAffairModel","排序有误！");
		}
		
		// The caller's list is emptied and refilled, so it must be mutable, and it holds the
		// result afterwards.
		list.clear();
		
		// Walking the finished group backwards puts it newest-first. With sorted years 2019 and
		// 2020, the output starts with 2020, then 2019, and the unfinished items follow in
		// ascending order.
		for (int j = complatedList.size()-1; j > -1; j--) {
			list.add(complatedList.get(j));
		}
		for (int j = 0; j < unComplatedList.size(); j++) {
			list.add(unComplatedList.get(j));
		}
	}

	public String getContent() {
		return content;
	}

	public String getCreatedCname() {
		return createdCname;
	}

	public String getCreatedDateString() {
		return createdDateString;
	}

	public String getCreatedDt() {
		return createdDt;
	}

	public String getCreatedid() {
		return createdBy;
	}

	public String getExecuteDate() {
		return executeDate;
	}

	public Integer getFinishStatus() {
		return finishStatus;
	}

	public Integer getIsCreatedPerson() {
		return isCreatedPerson;
	}
	
	public Integer getIsRemind() {
		return isRemind;
	}
	
	public String getPersonContent() {
		return personContent;
	}

	public String getPersonSid() {
		return personSid;
	}

	public String getRemindDate() {
		return remindDate;
	}

	public String getRemindDateString() {
		return remindDateString;
	}

	public String getRemindHourString() {
		return remindHourString;
	}

	public String getRemindMinuteString() {
		return remindMinuteString;
	}

	public Integer getRemindStatus() {
		return remindStatus;
	}

	public String getSid() {
		return sid;
	}
	
	public String getSysOrganizationSid() {
		return sysOrganizationSid;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatedCname(String createdCname) {
		this.createdCname = createdCname;
	}

	public void setCreatedDateString(String createdDateString) {
		this.createdDateString = createdDateString;
	}

	public void setCreatedDt(String createdDt) {
		this.createdDt = createdDt;
	}

	public void setCreatedid(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setExecuteDate(String executeDate) {
		this.executeDate = executeDate;
	}
	
	public void setFinishStatus(Integer finishStatus) {
		this.finishStatus = finishStatus;
	}
	
	public void setIsCreatedPerson(Integer isCreatedPerson) {
		this.isCreatedPerson = isCreatedPerson;
	}
	
	public void setIsRemind(Integer isRemind) {
		this.isRemind = isRemind;
	}

	public void setPersonContent(String personContent) {
		this.personContent = personContent;
	}

	public void setPersonSid(String personSid) {
		this.personSid = personSid;
	}

	public void setRemindDate(String remindDate) {
		this.remindDate = remindDate;
	}

	public void setRemindDateString(String remindDateString) {
		this.remindDateString = remindDateString;
	}

	public void setRemindHourString(String remindHourString) {
		this.remindHourString = remindHourString;
	}

	public void setRemindMinuteString(String remindMinuteString) {
		this.remindMinuteString = remindMinuteString;
	}

	public void setRemindStatus(Integer remindStatus) {
		this.remindStatus = remindStatus;
	}
	
	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setSysOrganizationSid(String sysOrganizationSid) {
		this.sysOrganizationSid = sysOrganizationSid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
