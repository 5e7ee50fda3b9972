/*
 * Stores and queries conversation list rows through the ORM base DAO. Inserts get a default sort
 * value, and the visibility query joins other tables to show only the conversations the current
 * user may still see.
 */
package com.quamefen.android.db.dao;

import android.content.Context;

import com.quamefen.android.db.DatabaseHelper;
import com.quamefen.android.entity.ConversationList;

import java.util.List;

/**
 * 会话列表数据库
 * 
 */
public class ConversationListDao extends com.lib.orm.sqlite.db.BaseDao<ConversationList> {

	public ConversationListDao(Context context) {
		super(new DatabaseHelper(context));
	}

	@Override
	public long insert(ConversationList entity) {
		// A top value of 0 is replaced before saving, e.g. an entity with top 0 is stored with top
		// 9999.
		if(null != entity && entity.getTop() == 0) {
			entity.setTop(9999);
		}
		return super.insert(entity);
	}

	/**
	 * 查询当前用户可见的会话
	 * 
	 * @param sendId
	 * @param org_sid
	 */
	public List<ConversationList> queryConversations(String sendId,String org_sid) {
		// Rows must belong to sendId. Type 1 rows need a receiver who is sendId's friend or a
		// member of org_sid. Type 2 rows need an active group (status 1) synced for sendId that is
		// either type 2 or a type 1 group of org_sid. Any other type is always kept. Newest rows
		// come first. The five arguments must stay in placeholder order: sendId, sendId, org_sid,
		// sendId, org_sid.
		List<ConversationList> list = rawQuery("select * from conversation_list conver where send_id=? and ((type=1 and  exists (select * from user_info where sid=conver.rece_id and ((type=1 and sync_user_sid=?) or (type=0 and exists (select * from user_organization where user_sid=conver.rece_id and organization_sid=?) )) )) or (type=2 and exists (select * from im_group where status=1 and sync_user_sid=? and sid=conver.rece_id and (type=2 or (type=1 and organization_sid=?)))) or type not in (1,2))  order by date_time desc", new String[] { sendId,sendId,org_sid,sendId,org_sid });
		return list;
	}
	
	public void updateReceiverName(String sendId,String receId,String receName,int type){
		// The int type is turned into a string so that all four arguments bind as strings.
		execSQL(" update conversation_list set rece_name=? where send_id=? and rece_id=? and type=?", (Object[]) new String[] { receName,sendId,receId,String.valueOf(type) });
	}
}
