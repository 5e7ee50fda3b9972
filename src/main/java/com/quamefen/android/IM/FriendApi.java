/*
 * Sends friend, profile, favourite and message-recall requests to the server. Each method fills
 * loopj RequestParams with entity.* fields or top-level ones, picks a server action path, and
 * hands both with the given base url to HttpUtils.request. A dedicated callback then turns the
 * JSON reply into calls on the caller's listener. No state is kept between calls.
 */
package com.quamefen.android.IM;

import android.content.Context;

import com.quamefen.android.R;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;

public class FriendApi {

	/**
	 * 加载加友信息
	 * 
	 * @param context
	 * @param dbUrl
	 * @param listener
	 */
	public void findFriendsApply(Context context, String dbUrl,
			FriendApplyListListener listener) {
		// An empty parameter set is sent; only the action path and base url select the data.
		HttpUtils.request(context, "sys/FriendsApply!findFriendsApply.action",
				dbUrl, new com.loopj.android.http.RequestParams(), new FriendApplyListCallback(this,
						listener));
	}

	/**
	 * 删除好友
	 * 
	 * @param context
	 * @param friendSid
	 *            好友sid
	 * @param dbUrl
	 * @param listener
	 */
	public void deleteFriends(Context context, String friendSid, String dbUrl,
			ActionListener listener) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// The friend to remove is identified only by its user sid.
		params.put("entity.friendUserSid", friendSid);
		HttpUtils.request(context, "sys/Friends!deleteFriends.action", dbUrl,
				params, new FriendDeleteCallback(this, listener));

	}

	/***
	 * 获取人员信息
	 * 
	 * @param url
	 * @param account
	 * @param listener
	 */
	public void getUserForAccount(Context context, String url, String account,
			UserCardListener listener) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// The user is looked up by account name alone.
		params.put("entity.account", account);
		HttpUtils.request(context, "sys/User!getUserForAccount.action", url,
				params, new UserCardCallback(this, listener));
	}

	/**
	 * 消息撤回
	 * 
	 * @param context
	 * @param dbUrl
	 * @param findMsgSid
	 * @param callback
	 */
	public void rollBackMessage(Context context, String dbUrl,
			String findMsgSid, CompletionListener callback) {

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// The message to recall is named by its server sid, the one MessageSendCallback writes
		// back into a message after a send.
		params.put("entity.sid", findMsgSid);
		HttpUtils.request(context, "msg/Message!rollBackMsg.action", dbUrl,
				params, new MapResultCallback(this, callback));
	}

	/**
	 * 校验用户账号
	 * 
	 * @param context
	 * @param url
	 * @param account
	 * @param listener
	 */
	public void validateUserAccount(Context context, String url,
			String account, TeamContactsListener listener) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// The account goes under the parameter name "accounts" and is sent exactly as given.
		params.put("accounts", account);
		HttpUtils.request(context, "sys/User!validateUserAccount.action", url,
				params, new ValidateUserAccountCallback(this, listener));
	}

	/**
	 * 方法描述：同意或拒绝对方为好友
	 * 
	 * @param context
	 * @param applySid
	 * @param applydeal
	 *            处理结果
	 * @param url
	 * @param listener
	 */
	public void disposeFriendsApply(Context context, String applySid,
			String applydeal, String url, FriendApplyListener listener) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// The apply sid names the pending request, and dealResult carries the caller's decision
		// string unchanged.
		params.put("entity.sid", applySid);
		params.put("entity.dealResult", applydeal);
		HttpUtils.request(context,
				"sys/FriendsApply!disposeFriendsApply.action", url, params,
				new FriendApplyResultCallback(this, listener));
	}

	/**
	 * 方法描述：修改对方好友备注
	 * 
	 * @param context
	 * @param dbUrl
	 * @param deleteSid
	 * @param remarkName
	 * @param listener
	 */
	public void editFriendRemark(Context context, String dbUrl,
			String deleteSid, String remarkName, ActionListener listener) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// deleteSid is sent as entity.friendUserSid, next to the new remark.
		params.put("entity.friendUserSid", deleteSid);
		params.put("entity.remark", remarkName);
		HttpUtils.request(context, "sys/Friends!editFriendRemark.action",
				dbUrl, params, new FriendRemarkCallback(this, listener));

	}

	/**
	 * 获取收藏
	 * 
	 * @param context
	 * @param type
	 * @param dbUrl
	 * @param findStarSid
	 * @param callback
	 */
	public void findStar(Context context, String type, String dbUrl,
			String findStarSid, CompletionListener callback) {

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// The type and the user or group sid together select which favourites to load.
		params.put("entity.type", type);
		params.put("entity.userOrGroupSid", findStarSid);
		HttpUtils.request(context, "sys/Star!findStar.action", dbUrl, params,
				new FindStarCallback(this, callback));
	}

	/**
	 * 修改个人信息
	 * 
	 * @param context
	 * @param value
	 * @param updateType
	 * @param dbUrl
	 * @param listener
	 */
	public void setUserInfo(Context context, String value, String updateType,
			String dbUrl, OperationListener listener) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// updateType picks the field to set: "1" shortCname, "2" sign, "3" telephone, "4"
		// personalMail. Any other value sends only updateType, and a null updateType throws
		// NullPointerException here.
		if (updateType.equals("1")) {
			params.put("entity.shortCname", value);
		} else if (updateType.equals("2")) {
			params.put("entity.sign", value);
		} else if (updateType.equals("3")) {
			params.put("entity.telephone", value);
		} else if (updateType.equals("4")) {
			params.put("entity.personalMail", value);
		}
		params.put("updateType", updateType);
		HttpUtils.request(context, "sys/User!setUserInfoMobile.action", dbUrl,
				params, new UserInfoUpdateResultCallback(this, listener));
	}

	/**
	 * 添加或取消收藏，operation大于0时添加
	 */
	public void updateStar(Context context, String dbUrl, String type,
			String userOrGroupSid, String cname, int operation,
			CompletionListener callback) {
		com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
		requestParams.put("entity.type", type);
		requestParams.put("entity.userOrGroupSid", userOrGroupSid);
		requestParams.put("entity.cname", cname);
		// A positive operation calls the add action, and zero or a negative one calls the delete
		// action, so 1 adds while 0 and -1 delete. The callback also receives the type, sid,
		// operation and context.
		HttpUtils.request(context,
				operation > 0 ? "sys/Star!add.action"
						: "sys/Star!deleteStar.action", dbUrl, requestParams,
				new FriendStarCallback(this, callback, type, userOrGroupSid,
						operation, context));
	}

	public void addFriend(Context context, String applyName, String applyMsg,
			String applyUserSid, String dbUrl, FriendApplyListener listener) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// Only the target user sid goes into this request; the name and message arguments are not
		// sent.
		params.put("entity.friendUserSid", applyUserSid);
		HttpUtils.request(context, "sys/Friends!addFriend.action", dbUrl,
				params, new FriendApplyCallback(this, listener));
	}

	/**
	 * 发送加好友申请
	 * 
	 * @param applyUserSid
	 *            发送人sid
	 * @param applyMsg
	 *            申请信息
	 * @param applyName
	 *            发送人昵称
	 * @param userSid
	 *            被申请人sid
	 * @param dbUrl
	 * @param listener
	 */
	public void addFriendApply(Context context, String applyUserSid,
			String applyMsg, String applyName, String userSid,
			String dbUrl, FriendApplyListener listener) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// A blank apply message is replaced by the add_friends_info string resource before the
		// parameters are filled.
		if (EmptyUtils.isBlank(applyMsg)) {
			applyMsg = context.getResources().getString(R.string.add_friends_info)
					.toString();
		}
		params.put("entity.applyUserSid", applyUserSid);
		params.put("entity.applyMsg", applyMsg);
		params.put("entity.applyCname", applyName);
		params.put("entity.userSid", userSid);
		HttpUtils.request(context, "sys/FriendsApply!add.action", dbUrl,
				params, new FriendApplyDetailCallback(this, listener));
	}
}
