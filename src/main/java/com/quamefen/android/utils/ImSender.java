/*
 * Every method forwards to one of three API objects that the singleton creates once and reuses.
 * Each call passes along the context kept from the latest getInstance call, except sendRequest,
 * which takes its own. A reference held from earlier therefore uses whatever context was set last,
 * possibly by another caller.
 */
package com.quamefen.android.utils;

import android.content.Context;

import com.quamefen.android.IM.ActionListener;
import com.quamefen.android.IM.FriendApi;
import com.quamefen.android.IM.FriendApplyListListener;
import com.quamefen.android.IM.FriendApplyListener;
import com.quamefen.android.IM.GroupOperationListener;
import com.quamefen.android.IM.MessageSender;
import com.quamefen.android.IM.MessageStatusListener;
import com.quamefen.android.IM.CompletionListener;
import com.quamefen.android.IM.TeamApi;
import com.quamefen.android.IM.TeamContactsListener;
import com.quamefen.android.IM.UserCardListCallback;
import com.quamefen.android.IM.UserCardListener;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.UserInfo;

import java.util.List;

/**
 * 好友、群组、星标及消息请求的统一入口, 转交给 FriendApi / TeamApi / MessageSender
 */
public class ImSender {

	/**
	 * Shared singleton; each getInstance call replaces the stored context with the caller's.
	 */
	private static ImSender instance;

	private Context context;

	private final FriendApi friendApi = new FriendApi();

	private final TeamApi teamApi = new TeamApi();

	private final MessageSender messageSender = new MessageSender();

	/**
	 * The instance is created lazily on the first call; the context is set on every call, not only
	 * the first.
	 */
	public static ImSender getInstance(Context context) {
		if (instance == null) {
			instance = new ImSender();
		}
		instance.context = context;
		return instance;
	}

	/**
	 * 按账号查找人员
	 */
	public void searchUser(String url, String account, UserCardListener listener) {
		friendApi.getUserForAccount(context, url, account, listener);
	}

	/**
	 * 加载加友申请列表
	 */
	public void sendSimple(String url, FriendApplyListListener listener) {
		friendApi.findFriendsApply(context, url, listener);
	}

	/**
	 * 发送加好友申请(需要对方验证)
	 */
	public void sendFull(String applyUserSid, String applyMsg, String applyName, String userSid, String url,
			FriendApplyListener listener) {
		// sendFull and sendFriendApply make the same call with the same arguments.
		friendApi.addFriendApply(context, applyUserSid, applyMsg, applyName, userSid, url, listener);
	}

	public void sendFriendApply(String applyUserSid, String applyMsg, String applyName, String userSid, String url,
			FriendApplyListener listener) {
		friendApi.addFriendApply(context, applyUserSid, applyMsg, applyName, userSid, url, listener);
	}

	/**
	 * 直接加好友
	 */
	public void sendWithTag(String applyName, String applyMsg, String applyUserSid, String url,
			FriendApplyListener listener) {
		// addFriend takes the name and message before the sid, unlike addFriendApply.
		friendApi.addFriend(context, applyName, applyMsg, applyUserSid, url, listener);
	}

	/**
	 * 对方 addFriendStatus 为1时须发送验证申请, 否则直接加好友
	 */
	public void sendByType(int addFriendStatus, String applyUserSid, String applyMsg, String applyName,
			String userSid, String url, FriendApplyListener listener) {
		// Any value other than 1, such as 0 or 2, takes the direct path.
		if (addFriendStatus == 1) {
			friendApi.addFriendApply(context, applyUserSid, applyMsg, applyName, userSid, url, listener);
		} else {
			// The direct path sends userSid in the sid position; applyUserSid is used only with an
			// application.
			friendApi.addFriend(context, applyName, applyMsg, userSid, url, listener);
		}
	}

	/**
	 * 同意("1")或拒绝("2")加好友申请
	 */
	public void sendAndWait(String applySid, String applyDeal, String url, FriendApplyListener listener) {
		friendApi.disposeFriendsApply(context, applySid, applyDeal, url, listener);
	}

	public void sendDelayed(String applySid, String applyDeal, String url, FriendApplyListener listener) {
		// Same call as sendAndWait.
		friendApi.disposeFriendsApply(context, applySid, applyDeal, url, listener);
	}

	/**
	 * 设为群管理员
	 */
	public void sendDelayed(String userSid, String groupSid, String message, GroupOperationListener listener) {
		// The three sendDelayed overloads share the same String parameters and are chosen by the
		// listener's type.
		teamApi.setGroupManager(context, userSid, groupSid, message, listener);
	}

	/**
	 * 查询星标(会话标题的星标状态)
	 */
	public void sendDelayed(String url, String type, String userOrGroupSid, CompletionListener callback) {
		// findStar takes type before url, so the first two arguments are passed swapped relative
		// to this method's order.
		friendApi.findStar(context, type, url, userOrGroupSid, callback);
	}

	public void deleteFriend(String friendSid, String url, ActionListener listener) {
		// Deletion goes through friendApi, not teamApi.
		friendApi.deleteFriends(context, friendSid, url, listener);
	}

	/**
	 * 修改好友备注
	 */
	public void sendDetailed(String url, String friendSid, String remarkName, ActionListener listener) {
		friendApi.editFriendRemark(context, url, friendSid, remarkName, listener);
	}

	/**
	 * 添加(operation大于0)或取消星标
	 */
	public void sendIndexed(String url, String type, String userOrGroupSid, String cname, int operation,
			CompletionListener callback) {
		friendApi.updateStar(context, url, type, userOrGroupSid, cname, operation, callback);
	}

	/**
	 * 撤回消息
	 */
	public void sendToTarget(String url, String msgSid, CompletionListener callback) {
		friendApi.rollBackMessage(context, url, msgSid, callback);
	}

	/**
	 * 校验手机号(逗号分隔)是否已注册
	 */
	public void sendTextTo(String url, String accounts, TeamContactsListener listener) {
		// The comma-separated accounts are passed as one string and are not split here.
		friendApi.validateUserAccount(context, url, accounts, listener);
	}

	/**
	 * 加载群组成员(含自己)
	 */
	public void sendWithSid(String groupSid, String message, UserCardListCallback callback) {
		teamApi.findGroupUsers(context, groupSid, message, callback);
	}

	public void sendToList(String groupSid, List<UserInfo> users, String message, GroupOperationListener listener) {
		// Adds the given users to the group through joinUserGroup.
		teamApi.joinUserGroup(context, groupSid, users, message, listener);
	}

	public void sendRemove(String userSid, String groupSid, String message, GroupOperationListener listener) {
		teamApi.removeUserGroup(context, userSid, groupSid, message, listener);
	}

	/**
	 * 取消群管理员
	 */
	public void sendUpdate(String userSid, String groupSid, String message, GroupOperationListener listener) {
		// Counterpart of the manager-setting sendDelayed overload, sent through teamApi with the
		// same argument order.
		teamApi.removeGroupManager(context, userSid, groupSid, message, listener);
	}

	/**
	 * 修改群名称
	 */
	public void sendBroadcast(String groupSid, String title, String message, GroupOperationListener listener) {
		// title is sent as the group's new name through saveGroup.
		teamApi.saveGroup(context, groupSid, title, message, listener);
	}

	/**
	 * 修改群公告
	 */
	public void sendRequest(Context context, String groupSid, String groupNotice, String message,
			GroupOperationListener listener) {
		// The context parameter shadows the field, so this call uses the caller's context and
		// leaves the stored one unchanged.
		teamApi.updateGroupNotice(context, groupSid, groupNotice, message, listener);
	}

	public void sendChatMessage(ChatMsgEntity entity, String url, MessageStatusListener listener) {
		// The only method routed through messageSender.
		messageSender.sendMessage(context, entity, url, listener);
	}
}
