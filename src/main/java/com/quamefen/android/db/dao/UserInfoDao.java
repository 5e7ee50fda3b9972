/*
 * Reads and writes user rows covering friends (type 1, scoped by sync_user_sid) and organization
 * members (type 0). It builds name cards from organization membership joined with user data, sets
 * pinyin search fields on save, and offers friend and membership checks.
 */
package com.quamefen.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quamefen.android.db.DatabaseHelper;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.widget.sortlistview.CharacterParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserInfoDao extends com.lib.orm.sqlite.db.BaseDao<UserInfo> {

	/**
	 * Used to open the database file directly for the joined card query.
	 */
	private Context context;
	private CharacterParser sortHelper;

	public UserInfoDao(Context context) {
		super(new DatabaseHelper(context));
		this.context = context;
		sortHelper = new CharacterParser();
	}
	
	/**
	 * Maps the eight named columns of each row to a card and closes the cursor; a null cursor
	 * gives an empty list.
	 */
	private List<UserCard> parseUserCards(Cursor cursor) {
		List<UserCard> items = new ArrayList<UserCard>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				UserCard card = new UserCard();
				card.setAccount(cursor.getString(cursor.getColumnIndex("account")));
				card.setSid(cursor.getString(cursor.getColumnIndex("sid")));
				card.setShortCname(cursor.getString(cursor.getColumnIndex("short_cname")));
				card.setJobPosition(cursor.getString(cursor.getColumnIndex("job_position")));
				card.setCname(cursor.getString(cursor.getColumnIndex("cname")));
				card.setApp(cursor.getString(cursor.getColumnIndex("app")));
				card.setOrganizationSid(cursor.getString(cursor.getColumnIndex("organization_sid")));
				card.setDepartmentSid(cursor.getString(cursor.getColumnIndex("department_sid")));
				items.add(card);
			}
			cursor.close();
		}
		return items;
	}
	
	/**
	 * 查找名片
	 * @param orgSid
	 * @param userSid
	 * @param sid
	 */
	public UserCard findUserCard(String orgSid,String userSid,String sid){
		// An organization card is looked up first. If the user is also a friend of userSid, a card
		// is made from the friend row when none exists yet, and the friend flag is set. With
		// neither row the result is null.
		UserCard card = null;
		SQLiteDatabase database = context.openOrCreateDatabase("miux.db", Context.MODE_PRIVATE, null);
		// Only active users (status 1) who are members of orgSid count; userSid plays no part in
		// this query.
		List<UserCard> items = parseUserCards(database.rawQuery("select ui.account,ui.short_cname,ui.sid,ui.app,uo.* from user_organization uo " +
				"left join user_info ui on uo.user_sid=ui.sid where uo.organization_sid=? and ui.sid=? and ui.status=1", new String[]{orgSid,sid}));
		if(EmptyUtils.isCollectionNotEmpty(items)){
			card = items.get(0);
		}
		List<UserInfo> ls = rawQuery("select * from user_info where sync_user_sid=? and sid=?",new String[]{userSid,sid});
		if(EmptyUtils.isCollectionNotEmpty(ls)){
			if(card ==null){
				card = ls.get(0).convertCard();
			}
			if(card != null){
				card.setIsFriend(1);
			}
		}
		database.close();
		return card;
	}
	
	/**
	 * 根据帐号id查看详细信息
	 * 
	 * @param sid
	 */
	public UserInfo findBySid(String sid) {
		UserInfo info = null;
		// A blank sid returns null without querying.
		if (!EmptyUtils.isBlank(sid)) {
			List<UserInfo> users = rawQuery("select * from user_info where sid=?", new String[]{sid});
			if (!EmptyUtils.isCollectionEmpty(users)) {
				info = users.get(0);
			}
		}
		return info;
	}

	/**
	 * 保存用户信息
	 * 
	 * @param user
	 */
	public long saveUser(UserInfo user) {
		// Pinyin comes from short_cname here, while groups and organizations use cname.
		Map<String,String> sortMap = sortHelper.toPinyinMap(user.getShortCname());
		user.setFullPY(sortMap.get("fullPy"));
		user.setFirstpy(sortMap.get("firstPy"));
		user.setNameSimple(sortMap.get("nameSimple"));
		user.setFullpynum(sortMap.get("fullPyNum"));
		user.setFullpysep(sortMap.get("fullpysep"));
		user.setFullpynumsep(sortMap.get("fullPyNumSep"));
			// A positive id goes to update and any other id to insert.
			if (user.getId() > 0) {
				// An update keeps and returns the existing id, while an insert returns the value
				// the base insert gives back.
				update(user);
			} else {
				return insert(user);
			}
			return user.getId();
	}

	/**
	 * 删除好友
	 * 
	 * @param user
	 * @param currentUserSid
	 */
	public void deleteUser(UserInfo user,String currentUserSid) {
			// Only the friend row (type 1) owned by currentUserSid is removed; organization rows
			// stay.
			execSQL("delete from user_info where type=1 and sid=? and sync_user_sid=?", new Object[]{user.getSid(),currentUserSid});
	}

	/**
	 * 是否是好友
	 */
	public boolean isFriend(String currentUserSid,String sid) {
		// True when currentUserSid has a friend row for sid.
		return exists("select * from user_info where sid=? and type=1 and sync_user_sid=?", new String[]{sid,currentUserSid});
	}

	/**
	 * 更新星标
	 * @param user
	 * @param currentUserSid
	 */
	public void updateStar(UserInfo user,String currentUserSid){
		// The star value is sent as a string, and only the caller's friend row is changed.
		execSQL("update user_info set is_star=? where type=1 and sid=? and sync_user_sid=?", (Object[]) new String[]{user.getIsStar()+"",user.getSid(),currentUserSid});
	}
	
	/**
	 * 判断是是组织成员
	 * @param user_sid
	 * @param organization_sid
	 */
	public boolean isInOrganization(String user_sid,String organization_sid){
		// Arguments are bound organization first, the reverse of the parameter order.
		return exists("select * from user_organization where organization_sid=? and user_sid=?", new String[]{organization_sid,user_sid});
	}
}
