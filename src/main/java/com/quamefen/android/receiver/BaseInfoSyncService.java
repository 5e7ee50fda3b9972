package com.quamefen.android.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.reflect.TypeToken;
import com.quamefen.android.MainApplication;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.ContactTeam;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.entity.SyncData;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.entity.UserOrganization;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础信息同步服务：团队登录后（AppUtils.startBaseInfoSync）从服务器取回当前团队本身、它的部门与成员、我的群组和好友，
 * 封装为SyncData写入本地数据库（ContactSyncManager.importSyncData），完成后广播com.quamefen.syncdata.finish，然后自行停止。
 */
public class BaseInfoSyncService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				syncBaseInfo();
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	/**
	 * 同步当前团队的基础信息
	 */
	void syncBaseInfo() {
		UserInfo user = MainApplication.loadUserInfo();
		if (user == null || user.getCurrentOrganization() == null) {
			return;
		}
		String organizationSid = user.getCurrentOrganization().getSid();
		SyncData syncData = new SyncData();
		List<Organization> departments = new ArrayList<Organization>();
		departments.add(user.getCurrentOrganization()); // 团队本身一行：通讯录头部人数与来电名片的公司名都读它
		Map<String, UserInfo> users = new LinkedHashMap<String, UserInfo>();
		Map<String, UserOrganization> members = new LinkedHashMap<String, UserOrganization>();
		loadDepartment(organizationSid, organizationSid, departments, users, members);
		syncData.setOrganizationList(departments);
		syncData.setUserList(new ArrayList<UserInfo>(users.values()));
		syncData.setUserOrganizationList(new ArrayList<UserOrganization>(members.values()));
		syncData.setGroupList(load("sys/User!findUserGroup.action", null, new TypeToken<JsonResult<List<IMGroup>>>() {}));
		syncData.setUserFriendsList(load("sys/User!findUserFriends.action", null, new TypeToken<JsonResult<List<UserInfo>>>() {}));
		new ContactSyncManager(this).importSyncData(this, syncData, organizationSid, user.getSid());
		sendBroadcast(new Intent("com.quamefen.syncdata.finish"));
	}

	/**
	 * 逐级读取部门：子部门，以及成员和他们在团队中的部门（团队根下的成员部门为空）
	 */
	private void loadDepartment(String organizationSid, String departmentSid, List<Organization> departments,
			Map<String, UserInfo> users, Map<String, UserOrganization> members) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("organizationSid", departmentSid);
		List<ContactTeam> result = load("sys/User!findUserContactListForOrganization.action", params,
				new TypeToken<JsonResult<List<ContactTeam>>>() {});
		if (EmptyUtils.isCollectionEmpty(result)) {
			return;
		}
		ContactTeam team = result.get(0);
		if (EmptyUtils.isCollectionNotEmpty(team.getUserList())) {
			for (UserInfo item : team.getUserList()) {
				if (users.containsKey(item.getSid())) {
					continue;
				}
				users.put(item.getSid(), item);
				String department = EmptyUtils.isBlank(item.getDepartmentSid()) ? departmentSid : item.getDepartmentSid();
				UserOrganization member = new UserOrganization();
				member.setUserSid(item.getSid());
				member.setOrganizationSid(organizationSid);
				member.setDepartmentSid(department.equals(organizationSid) || "0".equals(department) ? null : department);
				member.setCname(item.getCname());
				member.setJobPosition(item.getJobPosition());
				member.setSign(item.getSign());
				member.setIsHide("1".equals(item.getIsHide()) ? Integer.valueOf(1) : null); // the searches take a null is_hide as "not hidden"
				members.put(item.getSid(), member);
			}
		}
		if (EmptyUtils.isCollectionNotEmpty(team.getOrgList())) {
			for (Organization item : team.getOrgList()) {
				departments.add(item);
				loadDepartment(organizationSid, item.getSid(), departments, users, members);
			}
		}
	}

	/**
	 * 同步请求一个接口，成功时返回其result，否则返回null
	 */
	private <T> T load(String url, Map<String, String> params, TypeToken<JsonResult<T>> type) {
		JsonResult<T> result = JsonUtils.fromJson(HttpUtils.postSync(this, url, params), type);
		return result != null && result.isSuccess() ? result.getResult() : null;
	}
}
