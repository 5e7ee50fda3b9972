/*
 * Merges the server's reply about registered users into the contacts built from the call log, then
 * publishes them to the call screen's adapter. On error and on success alike, the whole
 * teamContacts list is appended to searchResults and the adapter is refreshed, so the list still
 * appears when the lookup fails.
 */
package com.quamefen.android.activity;

import com.quamefen.android.IM.TeamContactsListener;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.EmptyUtils;

import java.util.List;

class ContactsLoadCallback implements TeamContactsListener
{
	final ContactQueryHandler queryHandler;

	ContactsLoadCallback(ContactQueryHandler queryHandler)
	{
		this.queryHandler = queryHandler;
	}

	@Override
	public void onError(String msg)
	{
		queryHandler.activity.searchResults.addAll(queryHandler.activity.teamContacts);
		queryHandler.activity.callAdapter.notifyDataSetChanged();

	}

	@Override
	public void onSuccess(List<TeamContacts> msgList)
	{

		if (msgList != null)
		{
			// Each local entry is compared with every server entry, matching its phone number
			// against the mobile field; when several match, the last one decides the flags and
			// name.
			for (int i = 0; i < queryHandler.activity.teamContacts.size(); i++)
			{
				TeamContacts phoneContacts = queryHandler.activity.teamContacts.get(i);
				for (TeamContacts serverContacts : msgList)
				{
					if (phoneContacts.getTelephone().equals(serverContacts.getMoblie()))
					{

						if (EmptyUtils.isNotBlank(serverContacts.getUserSid()))
						{
							phoneContacts.setIsLocalType(1);// 标记为电友通信录
							phoneContacts.setCname(serverContacts.getCname());
							phoneContacts.setUserSid(serverContacts.getUserSid());// 标记为电友通信录SSID
							phoneContacts.setOrgCname(serverContacts.getOrgCname());// 所属组织名称

						} else
						{
							// A matching record without a user sid marks the entry as unregistered
							// and keeps its local name.
							phoneContacts.setIsLocalType(0);// 非电友通信录
						}
					}
				}

			}
		}
		queryHandler.activity.searchResults.addAll(queryHandler.activity.teamContacts);
		queryHandler.activity.callAdapter.notifyDataSetChanged();

	}
}
