/*
 * Keeps an open chat screen in step with IM broadcasts, choosing one branch by intent action. New
 * or changed messages are merged into the activity's message list. Deleted or revoked messages are
 * removed or marked. Group changes retitle, close or reload the chat, clear requests empty it, and
 * star changes swap the title icon. Every branch writes MsgChatActivity fields directly and, when
 * the list changes, tells messageAdapter to redraw. Some branches also rebroadcast a
 * conversation-change intent for other screens.
 */
package com.quamefen.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quamefen.android.R;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MsgChatReceiver extends BroadcastReceiver
{
	final MsgChatActivity activity;

	MsgChatReceiver(MsgChatActivity paramMsgChatActivity)
	{
		this.activity = paramMsgChatActivity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		// Set when at least one shown message is marked revoked, so the adapter is refreshed once
		// after the loop rather than per message.
		int i = 0;
		// Intents with the com.im.sendbaiduloaction action pass through with no effect; every
		// other branch hangs off this test.
		if (!paramIntent.getAction().equals("com.im.sendbaiduloaction"))
		{
			if (paramIntent.getAction().equals("com.quamefen.im.receiver.message"))
			{
				List localList1 = (List)paramIntent.getSerializableExtra("data");
				// Indexes the current messages by sid so an incoming message can be matched
				// quickly; messages with a blank sid are not indexed, so they are never replaced,
				// only added beside.
				Map<String, ChatMsgEntity> localHashMap = new HashMap<String, ChatMsgEntity>();
				for (ChatMsgEntity localChatMsgEntity2 : this.activity.messages)
				{
					if (EmptyUtils.isNotBlank(localChatMsgEntity2.getSid()))
						localHashMap.put(localChatMsgEntity2.getSid(), localChatMsgEntity2);
				}
				// Records whether any incoming message belonged to this conversation.
				int j = 0;
				// A message matches when its conversation type equals this chat's and either it is
				// a group chat (type 2) with the group as recipient, or it passed between
				// receiverId and senderId in either direction; e.g. with receiverId B and senderId
				// A, both A→B and B→A match.
				for (ChatMsgEntity localChatMsgEntity1 : (List<ChatMsgEntity>)localList1)
				{
					// only messages that belong to the conversation shown here
					if (Integer.valueOf(localChatMsgEntity1.getConversationType()).intValue() == this.activity.conversationType
							&& (((this.activity.conversationType == 2) && (this.activity.receiverId.equals(localChatMsgEntity1.getRecId())))
							|| ((this.activity.receiverId.equals(localChatMsgEntity1.getSendUserId())) && (this.activity.senderId.equals(localChatMsgEntity1.getRecId())))
							|| ((this.activity.receiverId.equals(localChatMsgEntity1.getRecId())) && (this.activity.senderId.equals(localChatMsgEntity1.getSendUserId())))))
					{
						// An unknown sid appends the message; a known sid swaps the stored entity
						// in place so its position in the list is kept.
						if (!localHashMap.containsKey(localChatMsgEntity1.getSid()))
						{
							// When the screen was opened from search, the list is reloaded before
							// the new message is appended.
							if (this.activity.getIntent().getBooleanExtra("search", false))
								this.activity.loadMessages();
							this.activity.messages.add(localChatMsgEntity1);
						}
						else
						{
							this.activity.messages.set(this.activity.messages.indexOf(localHashMap.get(localChatMsgEntity1.getSid())), localChatMsgEntity1);
						}
						j = 1;
					}
				}
				if (j != 0)
				{
					// get(0) is reached only after a matching message was added or replaced, so
					// the list is not empty; that message's parent ID keys the unread reset.
					this.activity.messageDb.clearUnreadCount(this.activity.messages.get(0).getParentID());
					this.activity.messageAdapter.notifyDataSetChanged();
					// Scrolls to the last row so the newest message is visible.
					this.activity.listView.setSelection(this.activity.listView.getCount() - 1);
					paramContext.sendBroadcast(new Intent("com.quamefen.im.conversation.change"));
				}
			}
			else if (paramIntent.getAction().equals("com.quamefen.im.receiver.delmessage"))
			{
				if (paramIntent.hasExtra("data"))
				{
					// The deleted message is matched by uuid, and only the first match is removed.
					ChatMsgEntity localChatMsgEntity2 = (ChatMsgEntity)paramIntent.getSerializableExtra("data");
					if (localChatMsgEntity2 != null)
					{
						for (ChatMsgEntity localChatMsgEntity1 : this.activity.messages)
						{
							if (localChatMsgEntity1.getUuid().equals(localChatMsgEntity2.getUuid()))
							{
								this.activity.messages.remove(localChatMsgEntity1);
								// Breaking right after remove stops the for-each from advancing
								// over a list it has just changed.
								break;
							}
						}
						this.activity.messageAdapter.notifyDataSetChanged();
						paramContext.sendBroadcast(new Intent("com.quamefen.im.conversation.change"));
					}
				}
				else if (paramIntent.hasExtra("revocation"))
				{
					// A revocation by this user is removed by uuid like a delete and shows a
					// toast, but sends no conversation-change broadcast.
					ChatMsgEntity localChatMsgEntity1 = (ChatMsgEntity)paramIntent.getSerializableExtra("revocation");
					if (localChatMsgEntity1 != null)
					{
						for (ChatMsgEntity localChatMsgEntity3 : this.activity.messages)
						{
							if (localChatMsgEntity3.getUuid().equals(localChatMsgEntity1.getUuid()))
							{
								this.activity.messages.remove(localChatMsgEntity3);
								break;
							}
						}
						this.activity.messageAdapter.notifyDataSetChanged();
						AppUtils.showToast(this.activity.context, "你已撤回了一条消息");
					}
				}
			}
			else if (paramIntent.getAction().equals("com.quamefen.group.info.change"))
			{
				// Group updates only concern group chats (type 2).
				if ((this.activity.conversationType == 2) && (paramIntent.hasExtra("group")))
				{
					IMGroup localIMGroup = (IMGroup)paramIntent.getSerializableExtra("group");
					if (localIMGroup != null)
					{
						// Only the title depends on the group sid matching this chat; the
						// exitGroup and cleanMessage extras below are acted on for the group in
						// the intent.
						if (this.activity.receiverId.equals(localIMGroup.getSid()))
						{
							this.activity.receiverName = localIMGroup.getCname();
							this.activity.headTitle.setHeadTitle(this.activity.receiverName);
						}
						if (paramIntent.hasExtra("exitGroup"))
						{
							this.activity.finish();
						}
						else if (paramIntent.hasExtra("cleanMessage"))
						{
							this.activity.messages.clear();
							this.activity.loadMessages();
							this.activity.messageAdapter.notifyDataSetChanged();
						}
					}
				}
			}
			else if (paramIntent.getAction().equals("com.quamefen.im.clear.message"))
			{
				// Clearing happens only when both the conversation type and the peer sid match
				// this chat.
				int k = paramIntent.getIntExtra("conversationType", 0);
				String str = paramIntent.getStringExtra("userSid");
				if ((k == this.activity.conversationType) && (this.activity.receiverId.equals(str)))
				{
					this.activity.messages.clear();
					this.activity.messageAdapter.notifyDataSetChanged();
				}
			}
			else if (paramIntent.getAction().equals("com.quamefen.im.revoke"))
			{
				// The payload list is checked against each shown message's sid; matches get status
				// 3 and a toast naming the sender.
				List localList2 = (List)paramIntent.getSerializableExtra("data");
				if (EmptyUtils.isCollectionNotEmpty(localList2))
				{
					for (ChatMsgEntity localChatMsgEntity2 : this.activity.messages)
					{
						if (localList2.indexOf(localChatMsgEntity2.getSid()) >= 0)
						{
							localChatMsgEntity2.setIsStatus(3);
							localList2.remove(localChatMsgEntity2);
							AppUtils.showToast(this.activity.context, new StringBuilder(String.valueOf(localChatMsgEntity2.getSendUserName())).append("已撤回了一条消息").toString());
							i = 1;
						}
					}
					if (i != 0)
						this.activity.messageAdapter.notifyDataSetChanged();
				}
			}
			else if (paramIntent.getAction().equals("com.quamefen.im.star") && (paramIntent != null)
					&& (this.activity.receiverId.equals(paramIntent.getStringExtra("sid")))
					&& ((paramIntent.getStringExtra("type").equals("1") && this.activity.conversationType == 1)
					|| (paramIntent.getStringExtra("type").equals("2") && this.activity.conversationType == 2)))
			{
				// Reached only when the sid equals this chat's receiver and the type string "1" or
				// "2" equals the conversation type; a star value of 0 clears the mark, and any
				// other value sets it.
				if (paramIntent.getIntExtra("star", 0) == 0)
				{
					this.activity.starStatus = false;
					this.activity.titleStandardIcon.setBackgroundResource(R.drawable.chat_mark_g);
				}
				else
				{
					this.activity.starStatus = true;
					this.activity.titleStandardIcon.setBackgroundResource(R.drawable.chat_mark_y);
				}
			}
		}
	}
}
