package com.quamefen.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A receiver that registers itself with the given context for the filter's actions as soon as it
 * is built, and hands each broadcast to the method of its action. Subclasses override the
 * methods of the actions they listen for; unregister releases it.
 */
public class ChangeReceiverHub extends BroadcastReceiver {
	public static final String ACTION_FRIEND_CHANGE = "com.quamefen.im.friend.change";
	public static final String ACTION_GROUP_INFO_CHANGE = "com.quamefen.group.info.change";
	public static final String ACTION_TEAM_CHANGE = "com.quamefen.im.team.change";
	public static final String ACTION_DOC_LIBRARY_CHANGE = "com.quamefen.android.doclibrarychange";
	public static final String ACTION_USER_INFO_CHANGE = "com.quamefen.userinfo.change";
	public static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	/** Only senders holding this permission (the app itself) reach the app's receivers. */
	public static final String PERMISSION_BROADCAST = "com.quamefen.android.permission.BROADCAST";

	private final Context context;

	public ChangeReceiverHub(Context context, IntentFilter filter) {
		this.context = context;
		// The system's SMS broadcast comes without the app's permission.
		context.registerReceiver(this, filter, filter.hasAction(ACTION_SMS_RECEIVED) ? null : PERMISSION_BROADCAST, null);
	}

	public void unregister() {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_FRIEND_CHANGE.equals(action)) {
			onFriendChanged();
		} else if (ACTION_GROUP_INFO_CHANGE.equals(action)) {
			onGroupInfoChanged();
		} else if (ACTION_TEAM_CHANGE.equals(action)) {
			onTeamChanged();
		} else if (ACTION_DOC_LIBRARY_CHANGE.equals(action)) {
			onDocLibraryChanged(intent);
		} else if (ACTION_USER_INFO_CHANGE.equals(action)) {
			onUserInfoChanged();
		} else if (ACTION_SMS_RECEIVED.equals(action)) {
			onSmsReceived(intent);
		}
	}

	public void onFriendChanged() {
	}

	public void onGroupInfoChanged() {
	}

	public void onTeamChanged() {
	}

	public void onDocLibraryChanged(Intent intent) {
	}

	public void onUserInfoChanged() {
	}

	public void onSmsReceived(Intent intent) {
	}
}
