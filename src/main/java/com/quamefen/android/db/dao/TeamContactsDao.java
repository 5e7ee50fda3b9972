/*
 * Manages the mobile_phone_contacts table and a combined contact search. insertContacts replaces
 * every row of one type inside a single transaction and stores T9-digit and pinyin forms of each
 * name. searchContacts merges friends, organization members and phone contacts in SQL with broad
 * LIKE filters. parseCursor then keeps only the rows whose account, name_simple or segmented
 * full_py_num really contains the input, and records where the match starts and ends.
 */
package com.quamefen.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quamefen.android.MainApplication;
import com.quamefen.android.db.DatabaseHelper;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.IntRange;
import com.quamefen.android.utils.PinyinUtils;
import com.quamefen.android.utils.RegexPatterns;
import com.quamefen.android.utils.SegmentMatcher;

import java.util.ArrayList;
import java.util.List;

public class TeamContactsDao extends com.lib.orm.sqlite.db.BaseDao<TeamContacts> {
	/**
	 * The type value under which the contact table is read whole and rows get parent_id "-2".
	 */
	private String TYPE_ALL = "1";
	
	/**
	 * The type value whose queries are scoped to the current user's organization.
	 */
	private String TYPE_ORGANIZATION = "2";
	
	/**
	 * Kept so the database file can be opened directly for transactions and raw cursors.
	 */
	private Context context;

	public TeamContactsDao(Context context) {
		super(new DatabaseHelper(context));
		this.context = context;
	}
	
	/**
	 * Reads every row of the cursor and closes it, returning only matching contacts; a null cursor
	 * gives an empty list.
	 */
	private List<TeamContacts> parseCursor(Cursor cursor,String input) {
		List<TeamContacts> list = new ArrayList<TeamContacts>();
		if(cursor != null) {
			while(cursor.moveToNext()) {
				TeamContacts teamContacts = new TeamContacts();
				// Only the search union supplies localtype: '1' for app users and '0' for phone
				// contacts, and 1 sets the miux flag.
				if(cursor.getColumnIndex("localtype") >= 0) {
					teamContacts.setIsLocalType(cursor.getInt(cursor.getColumnIndex("localtype")));
					if(teamContacts.getIsLocalType() == 1) {
						teamContacts.setMiux(true);
					} else {
						teamContacts.setMiux(false);
					}
				}
				teamContacts.setAccount(cursor.getString(cursor.getColumnIndex("account")));
				// Telephone mirrors the account and userSid mirrors the sid, so callers can read
				// either field.
				teamContacts.setTelephone(teamContacts.getAccount());
				teamContacts.setSid(cursor.getString(cursor.getColumnIndex("sid")));
				teamContacts.setUserSid(teamContacts.getSid());
				teamContacts.setCname(cursor.getString(cursor.getColumnIndex("cname")));
				teamContacts.setApp(cursor.getString(cursor.getColumnIndex("app")));
				teamContacts.setNameSimple(cursor.getString(cursor.getColumnIndex("name_simple")));
				teamContacts.setFullpynumsep(cursor.getString(cursor.getColumnIndex("full_py_num_sep")));
				teamContacts.setFullpynum(cursor.getString(cursor.getColumnIndex("full_py_num")));
				// Matches are tried in order: account, then name_simple, then segmented pinyin
				// digits. The end is exclusive, e.g. account "13800138000" with input "800" gives
				// start 2 and end 5.
				if(teamContacts.getAccount().contains(input)) {
					teamContacts.setStart(teamContacts.getAccount().indexOf(input));
					teamContacts.setEnd(teamContacts.getStart() +  input.length());
					teamContacts.setChangeType(RegexPatterns.ACCOUNT_MATCH);
					list.add(teamContacts);
				} else if(EmptyUtils.isNotBlank(teamContacts.getNameSimple()) && teamContacts.getNameSimple().contains(input)) {
					teamContacts.setChangeType(RegexPatterns.NAME_MATCH);
					teamContacts.setStart(teamContacts.getNameSimple().indexOf(input));
					teamContacts.setEnd(teamContacts.getStart() +  input.length());
					list.add(teamContacts);
				} else if (EmptyUtils.isNotBlank(teamContacts.getFullpynum())){
					// The change type is set before the segment test, but the contact is added
					// only when a range is found.
					teamContacts.setChangeType(RegexPatterns.NAME_MATCH);
					IntRange range = SegmentMatcher.matchSegmentsIfContained(teamContacts.getFullpynum(), teamContacts.getFullpynumsep(), input);
					if(range != null) {
						teamContacts.setStart(range.getStart());
						// The end is stored one past range.getEnd(), matching the exclusive end
						// used in the other two branches.
						teamContacts.setEnd(range.getEnd() + 1);
						list.add(teamContacts);
					}
				}
			}
			// Closed here, after the loop, so callers never close the cursor themselves.
			cursor.close();
		}
		return list;
	}

	
	/**
	 * 删除手机通讯录联系人
	 * @param organizationSid
	 * @param type
	 */
	private void deleteContacts(String organizationSid,String type) {
		// A blank organization sid deletes every row of the type rather than only one parent's
		// rows.
		if(EmptyUtils.isNotBlank(organizationSid)) {
			execSQL("delete from mobile_phone_contacts where type=? and parent_id = ?",(Object[]) new String[]{type,organizationSid});
		} else {
			execSQL("delete from mobile_phone_contacts where type=?",(Object[]) new String[]{type});
		}
	}
	
	/**
	 * 按类型查询手机通讯录联系人
	 * @param parentId
	 * @param type
	 * @param input
	 */
	public List<TeamContacts> queryContacts(String parentId,String type,String input) {
		List<TeamContacts> list = null;
		if(type.equals(TYPE_ORGANIZATION)){
			String organizationSid = MainApplication.loadUserInfo().getCurrentOrganization().getSid();
			// An empty parentId lists the contacts whose parent_id is the current organization's
			// sid itself.
			if(parentId.equals("")) {
				//直接找所有联系人
				list = rawQuery("select * from mobile_phone_contacts where parent_id =? and type=?", new String[]{organizationSid, type}); 
			} else {
			    list = rawQuery("select * from mobile_phone_contacts where  parent_id =? and type=? and organizationSid =?", new String[]{parentId, type,organizationSid});
			}
		} else if(type.equals(TYPE_ALL)){
			// Returns the whole table whatever parentId and input are.
			list = rawQuery("select * from mobile_phone_contacts ",new String[]{});
		} else {
			// Other types match input anywhere in first_py or telephone, within the current
			// organization.
			list = rawQuery("select * from mobile_phone_contacts where organizationSid= ? and (first_py like ? or  telephone like ?) ", new String[]{MainApplication.loadUserInfo().getCurrentOrganization().getSid(), "%"+input+"%", "%"+input+"%"});
		}
		return list;
	}
	
	/**
	 * A null or empty list changes nothing; any other list first removes all stored rows of the
	 * type.
	 */
	public void insertContacts(List<TeamContacts> list,String type) {
		if(EmptyUtils.isCollectionNotEmpty(list)) {
			//先删后增
			deleteContacts("",type);
			// Opens the same database file by name to batch every insert in one transaction.
			SQLiteDatabase db = context.openOrCreateDatabase("miux.db", Context.MODE_PRIVATE, null);
			db.beginTransaction();
			try {
			   TeamContacts teamContacts = null;
			   String parentId = "";
			   String organizationSid = "";
			   for (int i = 0; i < list.size(); i++) {
				   teamContacts = list.get(i);
				   if(type.equals(TYPE_ORGANIZATION)) {
					   organizationSid = teamContacts.isDepartment()?"":parentId;
				   } else if(type.equals(TYPE_ALL)){
					   // For the type that loads the whole table, every row gets parent_id "-2".
					   parentId = "-2";
				   }
				   String cname = teamContacts.getCname();
				   // name_simple holds T9 digits of the initials and full_py_num T9 digits of the
				   // full pinyin. These are the fields that the search and parseCursor match
				   // against typed digits.
				   teamContacts.setNameSimple(PinyinUtils.toT9Digits(PinyinUtils.toPinyinAbbreviation(cname)));
				   teamContacts.setFirstpy(PinyinUtils.toPinyinAbbreviation(cname));
				   teamContacts.setFullPY(PinyinUtils.toPinyin(cname));
				   teamContacts.setFullpynum(PinyinUtils.toT9Digits(PinyinUtils.toPinyin(cname)));
				   teamContacts.setFullpysep(PinyinUtils.toPinyinWithSeparators(cname));
				   teamContacts.setFullpynumsep(PinyinUtils.toT9Digits(PinyinUtils.toPinyinWithSeparators(cname)));
			       // The seventeen values bind in the same order as the seventeen listed columns.
			       // Telephone comes from getMoblie, is_miux is always true, is_mark false and
			       // sortLetters empty.
			       db.execSQL("INSERT INTO mobile_phone_contacts(sid," +
				    		"organizationSid," +
				    		"cname," +
				    		"telephone," +
				    		"contactid," +
				    		"contactVersion," +
				    		"is_miux," +
				    		"is_mark," +
				    		"sortLetters," +
				    		"parent_id," +
				    		"type," +
				    		"first_py," +
				    		"name_simple," +
				    		"full_py," +
				    		"full_py_num," +
				    		"full_py_sep," + 
				    		"full_py_num_sep) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
				    			new Object[]{
				    			teamContacts.getSid(),
				    			organizationSid,
				    			teamContacts.getCname(),
				    			teamContacts.getMoblie(),
				    			teamContacts.getContactid(),
				    			teamContacts.getContactVersion(),
				    			true,
				    			false,
				    			"",
				    			parentId,
				    			type,
				    			teamContacts.getFirstpy(),//first_py
				    			teamContacts.getNameSimple(),//name_simple
				    			teamContacts.getFullPY(),//full_py
				    			teamContacts.getFullpynum(),//full_py_num
				    			teamContacts.getFullpysep(),//full_py_sep
				    			teamContacts.getFullpynumsep()//full_py_num_sep
				    			});
			   }
			   // The rows are kept only when the transaction is marked successful, and that
			   // happens after every insert has succeeded.
			   db.setTransactionSuccessful();
			   db.endTransaction();
		   	} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(db != null) {
				db.close();
				}
			}
		}
	}
	
	/**
	 * The arguments bind as userSid, organizationSid, then input three times. Friends use
	 * short_cname as their name, organization members must be active (status 1) and take their
	 * pinyin from user_organization, and phone contacts get an empty sid and app. UNION drops rows
	 * that are identical in every column. Ordering by localtype descending puts app users before
	 * phone contacts.
	 */
	public List<TeamContacts> searchContacts(String organizationSid,String userSid,String input) {
		//合并好友、组织成员与手机联系人后按输入匹配
		String sql = "select t.* from ( "+
				"select sid, short_cname as cname,account,app,'1' as localtype,name_simple,full_py_num,full_py_num_sep from user_info where type=1 and sync_user_sid=? "+
				" union " +
				" select ui.sid as sid, ui.cname as cname,ui.account as account,ui.app as app,'1' as localtype," +
				"uo.name_simple as name_simple,uo.full_py_num as  full_py_num,uo.full_py_num_sep as full_py_num_sep " +
				" from user_info  ui left join user_organization uo on ui.sid=uo.user_sid "+
				" where uo.organization_sid=? and ui.type=0 and ui.status=1 "+
				" union "+
				"select '' as sid, cname ,telephone as account,'' as app,'0' as localtype,name_simple,full_py_num,full_py_num_sep from mobile_phone_contacts "+
				") t where t.name_simple like ? or t.full_py_num like ? or t.account like ? order by t.localtype desc";
		SQLiteDatabase database = context.openOrCreateDatabase("miux.db", Context.MODE_PRIVATE, null);
		Cursor cursor = database.rawQuery(sql, new String[]{userSid,organizationSid,"%"+input+"%","%"+input+"%","%"+input+"%"});
		// The SQL only narrows the rows; parseCursor applies the exact match rules and also closes
		// the cursor.
		return parseCursor(cursor,input);
	}
}
