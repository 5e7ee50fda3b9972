/*
 * Loads the call log into the call screen's contact list and asks the server which of those
 * numbers belong to registered users. When the asynchronous query returns, each row becomes a
 * TeamContacts entry in the activity's teamContacts list. All numbers are also joined into one
 * comma-separated string that ImSender sends. ContactsLoadCallback then merges the reply into
 * those same entries and fills searchResults.
 */
package com.quamefen.android.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;

import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.ImSender;

import java.text.SimpleDateFormat;
import java.util.Date;

class ContactQueryHandler extends AsyncQueryHandler
{
	/**
	 * Activity whose teamContacts list is rebuilt here and later read and updated by
	 * ContactsLoadCallback.
	 */
	final CallActivity activity;

	public ContactQueryHandler(CallActivity activity1, ContentResolver cr)
	{
		super(cr);
		activity = activity1;

	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor)
	{
		// A null or empty cursor leaves the previous list untouched and sends no request.
		if (cursor != null && cursor.getCount() > 0)
		{
			activity.teamContacts.clear();// 清除所有列表

			int expectCount = cursor.getCount();// 获得数量
			SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			cursor.moveToFirst();
			String phones = "";
			for (int i = 0; i < expectCount; i++)
			{
				cursor.moveToPosition(i);
				Date phoneDate = new Date(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));
				String phoneNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
				int phoneType = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
				String cachedName = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)); // 缓存的名称
				if (EmptyUtils.isBlank(cachedName))
					cachedName = "未知联系人";
				TeamContacts teamContacts = new TeamContacts();
				teamContacts.setCname(cachedName);
				teamContacts.setTelephone(phoneNumber);
				teamContacts.setPhoneType(phoneType);
				teamContacts.setOrgCname("");
				// The call time is first reduced to minute-precision text, which
				// DateUtils.formatDayLabel turns into the stored phoneTime value.
				teamContacts.setPhoneTime(DateUtils.formatDayLabel(sfd.format(phoneDate), 1));
				activity.teamContacts.add(teamContacts);// 获取电友通信录列表
				// 电话号码存在内存 用于电友通信录筛选
				phones = phoneNumber.replaceAll(" ", "").trim() + "," + phones;
			}

			// 由后台判断是否是电友
			ImSender.getInstance(activity.self).sendTextTo("正在加载...", phones, new ContactsLoadCallback(this));

		}

		// The superclass call runs on every path, including the empty-cursor one.
		super.onQueryComplete(token, cookie, cursor);

	}

}
