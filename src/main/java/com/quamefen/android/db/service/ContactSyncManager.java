/*
 * Keeps a local SQLite store of contacts, organizations, departments and chat groups (the miux.db
 * database) in step with server data, and answers contact queries over it. Read methods either
 * call the DAOs built in the constructor or open their own handle to miux.db, run raw SQL and turn
 * the cursor rows into entities through the parse helpers. Write methods upsert friends, groups,
 * memberships, organizations and message texts, then announce the change with broadcast intents
 * sent through the stored context. Methods that change memberships finish with
 * refreshDepartmentNumbers, which recounts members per department and adds each count into every
 * ancestor. syncAll applies friends, groups, users, organizations and message edits in that order,
 * and importSyncData does a bulk load, then removes duplicate rows, then recounts.
 */
package com.quamefen.android.db.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quamefen.android.db.dao.IMGroupDao;
import com.quamefen.android.db.dao.OrganizationDao;
import com.quamefen.android.db.dao.TeamContactsDao;
import com.quamefen.android.db.dao.UserInfoDao;
import com.quamefen.android.db.dao.UserOrganizationDao;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.entity.ServerMessage;
import com.quamefen.android.entity.SyncData;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.entity.UserOrganization;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.IntRange;
import com.quamefen.android.utils.RegexPatterns;
import com.quamefen.android.utils.SegmentMatcher;
import com.quamefen.android.widget.sortlistview.CharacterParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactSyncManager {
	private OrganizationDao organizationDao;
	private UserInfoDao userInfoDao;
	private UserOrganizationDao userOrganizationDao;
	/**
	 * Despite its type name, this DAO is only queried by getUserCardByAccount, against the
	 * mobile_phone_contacts table, as the fallback when no synced user has the account.
	 */
	private TeamContactsDao mobilePhoneDao;
	private IMGroupDao imGroupDao;
	/**
	 * Chat-side service, used to clear conversations when a friend or group goes away, to store
	 * conversation text, to patch message texts in syncVotes and to search chat text.
	 */
	private ChatMsgService chatMsgDao;
	private Context context;
	/**
	 * Turns a display name into a map of pinyin forms read under the keys fullPy, firstPy,
	 * nameSimple, fullPyNum, fullpysep and fullPyNumSep; every write path fills the same six
	 * columns from it.
	 */
	private CharacterParser pinyinHelper;
	/**
	 * The context is kept for the object's lifetime: it opens miux.db in the raw-SQL methods and
	 * sends every change broadcast, and each DAO is built from the same context.
	 */
	public ContactSyncManager(Context context) {
		this.context = context;
		organizationDao = new OrganizationDao(context);
		mobilePhoneDao = new TeamContactsDao(context);
		imGroupDao = new IMGroupDao(context);
		userInfoDao = new UserInfoDao(context);
		userOrganizationDao = new UserOrganizationDao(context);
		chatMsgDao = new ChatMsgService(context);
		pinyinHelper = new CharacterParser();
	}

	/**
	 * Turns every row of a search cursor into a TeamContacts but keeps only rows where the keyword
	 * is found in the field chosen by type (1 pinyin, 2 account, 3 simple name or numeric pinyin,
	 * 4 Chinese name), storing the match range as start inclusive and end exclusive for
	 * highlighting. A null cursor yields an empty list; a non-null cursor is closed after the
	 * loop.
	 */
	private List<TeamContacts> parseSearchContacts(Cursor info,
			int type, String keyword) {
		List<TeamContacts> userInfos = new ArrayList<TeamContacts>();
		if (info != null) {
			while (info.moveToNext()) {
				TeamContacts userInfo = new TeamContacts();
				// Every row parsed here gets the same two markers, whatever the search branch.
				userInfo.setMiux(true);
				userInfo.setIsLocalType(1);
				userInfo.setAccount(info.getString(info
						.getColumnIndex("account")));
				// The account doubles as the telephone, so callers that show a number read the
				// same value.
				userInfo.setTelephone(userInfo.getAccount());
				userInfo.setSid(info.getString(info.getColumnIndex("sid")));
				userInfo.setUserSid(userInfo.getSid());
				userInfo.setShortCname(info.getString(info
						.getColumnIndex("short_cname")));
				// getColumnIndex returns -1 when a column is not in the select list, and not every
				// search query selects these, so each optional column is read only when present.
				if (info.getColumnIndex("job_position") >= 0) {
					userInfo.setJobPosition(info.getString(info
							.getColumnIndex("job_position")));
				}
				if (info.getColumnIndex("type") >= 0) {
					userInfo.setType(info.getString(info
							.getColumnIndex("type")));
				}
				if (info.getColumnIndex("is_star") >= 0) {
					userInfo.setIsStar(info.getString(info
							.getColumnIndex("is_star")));
				}
				userInfo.setCname(info.getString(info.getColumnIndex("cname")));
				userInfo.setApp(info.getString(info.getColumnIndex("app")));
				userInfo.setFullPY(info.getString(info
						.getColumnIndex("full_py")));
				userInfo.setNameSimple(info.getString(info
						.getColumnIndex("name_simple")));
				userInfo.setFirstpy(info.getString(info
						.getColumnIndex("first_py")));
				userInfo.setFullpynum(info.getString(info.getColumnIndex("full_py_num")));
				userInfo.setFullpysep(info.getString(info
						.getColumnIndex("full_py_sep")));
				userInfo.setFullpynumsep(info.getString(info
						.getColumnIndex("full_py_num_sep")));
				// Pinyin search: the abbreviation is tried first, e.g. first_py "ZSF" with keyword
				// "SF" gives start 1, end 1+2=3; the segment matcher over the full pinyin runs
				// only when that misses.
				if (type==1) {
					userInfo.setChangeType(RegexPatterns.CHANGE_NAME);
					boolean found=false;
					if(EmptyUtils.isNotBlank(userInfo.getFirstpy())&&userInfo.getFirstpy().contains(keyword)){
						found=true;
						int startIndex= userInfo.getFirstpy().indexOf(keyword);
						int endIndex = startIndex + keyword.length();
						userInfo.setStart(startIndex);
						userInfo.setEnd(endIndex);
						
					}
					if(!found&&EmptyUtils.isNotBlank(userInfo.getFullPY())){
						// The separated pinyin string lets the matcher test the keyword against
						// syllable boundaries of the full pinyin; a null result means no match and
						// the row is dropped.
						IntRange result=SegmentMatcher.matchSegmentsIfContained(userInfo.getFullPY(), userInfo.getFullpysep(), keyword);
						if(result!=null){
							userInfo.setStart(result.getStart());
							// One is added to the matcher's end so the stored end matches the
							// exclusive end that the indexOf branches store.
							userInfo.setEnd(result.getEnd()+1);
							found=true;	
						}
					}
					if(found){
						userInfos.add(userInfo);
					}
				} else if (type==2) {
					// Account search: e.g. account "13800" with keyword "80" gives start 2, end 4;
					// a row whose account lacks the keyword is dropped.
					userInfo.setChangeType(RegexPatterns.CHANGE_ACCOUNT);
					if(userInfo.getAccount().contains(keyword)){
						int startIndex= userInfo.getAccount().indexOf(keyword);
						int endIndex = startIndex + keyword.length();
						userInfo.setStart(startIndex);
						userInfo.setEnd(endIndex);
						userInfos.add(userInfo);
					}
				}else if(type==3){
					// Same two-step rule as the pinyin branch, but over the simple name first and
					// the numeric pinyin columns second.
					userInfo.setChangeType(RegexPatterns.CHANGE_NAME);
					boolean found=false;
					if(EmptyUtils.isNotBlank(userInfo.getNameSimple())&&userInfo.getNameSimple().contains(keyword)){
						found=true;
						int startIndex=userInfo.getNameSimple().indexOf(keyword);
						int endIndex=startIndex+keyword.length();
						userInfo.setStart(startIndex);
						userInfo.setEnd(endIndex);
					}
					if(!found&&EmptyUtils.isNotBlank(userInfo.getFullpynum())){
						IntRange result=SegmentMatcher.matchSegmentsIfContained(userInfo.getFullpynum(), userInfo.getFullpynumsep(), keyword);
						if(result!=null){
							userInfo.setStart(result.getStart());
							userInfo.setEnd(result.getEnd()+1);
							found=true;
						}
					}
					if(found){
						userInfos.add(userInfo);
					}
				}else if(type==4){		
					userInfo.setChangeType(RegexPatterns.CHANGE_NAME);
					if(EmptyUtils.isNotBlank(userInfo.getCname())&&userInfo.getCname().contains(keyword)){
						int startIndex=userInfo.getCname().indexOf(keyword);
						int endIndex=startIndex+keyword.length();
						userInfo.setStart(startIndex);
						userInfo.setEnd(endIndex);
						userInfos.add(userInfo);
					}
				}
			}
			info.close();
		}
		return userInfos;
	}

	/**
	 * Maps every row of the cursor to a UserInfo with no filtering, so callers decide which rows
	 * appear through their SQL. Optional columns are read only when the query selected them; the
	 * six pinyin columns are read as a group, gated on full_py alone. The cursor is closed once
	 * exhausted.
	 */
	private List<UserInfo> parseUserInfos(Cursor info) {
		List<UserInfo> userInfos = new ArrayList<UserInfo>();
		if (info != null) {
			while (info.moveToNext()) {
				UserInfo userInfo = new UserInfo();
				userInfo.setAccount(info.getString(info
						.getColumnIndex("account")));
				userInfo.setSid(info.getString(info.getColumnIndex("sid")));
				userInfo.setShortCname(info.getString(info
						.getColumnIndex("short_cname")));
				userInfo.setCname(info.getString(info.getColumnIndex("cname")));
				userInfo.setApp(info.getString(info.getColumnIndex("app")));
				// status, type and is_star are read as integers here, whereas parseSearchContacts
				// reads type and is_star as strings.
				if (info.getColumnIndex("status") >= 0) {
					userInfo.setStatus(info.getInt(info
							.getColumnIndex("status")));
				}
				if (info.getColumnIndex("job_position") >= 0) {
					userInfo.setJobPosition(info.getString(info
							.getColumnIndex("job_position")));
				}
				if (info.getColumnIndex("type") >= 0) {
					userInfo.setType(info.getInt(info.getColumnIndex("type")));
				}
				if (info.getColumnIndex("is_star") >= 0) {
					userInfo.setIsStar(info.getInt(info
							.getColumnIndex("is_star")));
				}
				if (info.getColumnIndex("organization_sid") >= 0) {
					userInfo.setOrganizationSid(info.getString(info
							.getColumnIndex("organization_sid")));
				}
				if (info.getColumnIndex("is_hide") >= 0) {
					userInfo.setIsHide(info.getString(info
							.getColumnIndex("is_hide")));
				}
				if (info.getColumnIndex("full_py") >= 0) {
					userInfo.setFullPY(info.getString(info
							.getColumnIndex("full_py")));
					userInfo.setNameSimple(info.getString(info
							.getColumnIndex("name_simple")));
					userInfo.setFirstpy(info.getString(info
							.getColumnIndex("first_py")));
					userInfo.setFullpynum(info.getString(info
							.getColumnIndex("full_py_num")));
					userInfo.setFullpysep(info.getString(info
							.getColumnIndex("full_py_sep")));
					userInfo.setFullpynumsep(info.getString(info
							.getColumnIndex("full_py_num_sep")));
				}
				userInfos.add(userInfo);
			}
			info.close();
		}
		return userInfos;
	}

	/**
	 * Unlike parseUserInfos, every column is read without a presence check, so the query must
	 * select job_position, organization_sid and department_sid; the callers get these from uo.* in
	 * their join.
	 */
	private List<UserCard> parseUserCards(Cursor info) {
		List<UserCard> userCards = new ArrayList<UserCard>();
		if (info != null) {
			while (info.moveToNext()) {
				UserCard userInfo = new UserCard();
				userInfo.setAccount(info.getString(info
						.getColumnIndex("account")));
				userInfo.setSid(info.getString(info.getColumnIndex("sid")));
				userInfo.setShortCname(info.getString(info
						.getColumnIndex("short_cname")));
				userInfo.setJobPosition(info.getString(info
						.getColumnIndex("job_position")));
				userInfo.setCname(info.getString(info.getColumnIndex("cname")));
				userInfo.setApp(info.getString(info.getColumnIndex("app")));
				userInfo.setOrganizationSid(info.getString(info
						.getColumnIndex("organization_sid")));
				userInfo.setDepartmentSid(info.getString(info
						.getColumnIndex("department_sid")));
				userCards.add(userInfo);
			}
			info.close();
		}
		return userCards;
	}

	/*
	 * 查询部门及用户
	 */
	public List<UserInfo> getOrganizationUsers(String organizationSid) {
		// Lists the type 0 (organization) users who hold a membership in the given organization;
		// the where clause on uo makes the left join keep only users with a matching membership
		// row.
		SQLiteDatabase db = context.openOrCreateDatabase("miux.db", 0, null);
		Cursor cursor = db
				.rawQuery(
						"select ui.account,ui.short_cname,ui.sid,ui.app,uo.* from user_info ui left join user_organization uo on ui.sid=uo.user_sid "
								+ " where ui.type=0  and uo.organization_sid=? order by id ",
						new String[] { organizationSid });
		List<UserInfo> userInfos = parseUserInfos(cursor);
		db.close();
		return userInfos;
	}

	/*
	 * 获取某个机构下的人，并标记是否为朋友
	 */
	public List<TeamContacts> getTeamContacts(
			String organizationSid, String userSid) {
		// Active organization members are left-joined to the caller's active friend rows (type 1
		// with sync_user_sid = userSid) on sid, so friendSid is filled only for members who are
		// also the caller's friends.
		SQLiteDatabase db = context.openOrCreateDatabase("miux.db", 0, null);
		Cursor cursor = db
				.rawQuery(
						"select info.*,friend.sid as friendSid from ("
								+ "select ui.account,ui.short_cname,ui.sid,ui.app,uo.* from user_info ui left join user_organization uo on ui.sid=uo.user_sid "
								+ "where uo.organization_sid=? and ui.type=0 and ui.status=1) as info left join ("
								+ "select sid from user_info where type=1 and sync_user_sid=? and status=1 ) as friend"
								+ " on info.sid=friend.sid",
						new String[] { organizationSid, userSid });
		List<TeamContacts> TeamContactsList = new ArrayList<TeamContacts>();
		while (cursor.moveToNext()) {
			TeamContacts item = new TeamContacts();
			item.setAccount(cursor.getString(cursor.getColumnIndex("account")));
			item.setSid(cursor.getString(cursor.getColumnIndex("sid")));
			item.setShortCname(cursor.getString(cursor
					.getColumnIndex("short_cname")));
			item.setJobPosition(cursor.getString(cursor
					.getColumnIndex("job_position")));
			item.setCname(cursor.getString(cursor.getColumnIndex("cname")));
			item.setApp(cursor.getString(cursor.getColumnIndex("app")));
			// A non-blank friendSid marks the member as a friend; members without a friend row get
			// a null there and are not marked.
			item.setFriend(EmptyUtils.isNotBlank(cursor.getString(cursor
					.getColumnIndex("friendSid"))));
			item.setFullPY(cursor.getString(cursor.getColumnIndex("full_py")));
			item.setNameSimple(cursor.getString(cursor
					.getColumnIndex("name_simple")));
			item.setFirstpy(cursor.getString(cursor.getColumnIndex("first_py")));
			item.setFullpynum(cursor.getString(cursor
					.getColumnIndex("full_py_num")));
			item.setFullpysep(cursor.getString(cursor
					.getColumnIndex("full_py_sep")));
			item.setFullpynumsep(cursor.getString(cursor
					.getColumnIndex("full_py_num_sep")));
			TeamContactsList.add(item);
		}
		// Both the cursor and the handle opened at the top are closed here, after all rows are
		// copied.
		cursor.close();
		db.close();
		return TeamContactsList;
	}

	/*
	 * 获取部门下人员
	 */
	public List<UserInfo> getDepartmentUsers(String organizationSid,
			String departmentSid, String localg) {
		// Passing the organization sid as the department means the root level, whose members are
		// stored with a null department_sid; clearing it switches both queries to the is null
		// form.
		if (organizationSid.equals(departmentSid)) {
			departmentSid = null;
		}
		SQLiteDatabase db = context.openOrCreateDatabase("miux.db", 0, null);
		// The argument array must match the placeholders: two values when a department is given,
		// one when the root form uses is null.
		String[] args = departmentSid != null ? new String[] { organizationSid, departmentSid }
				: new String[] { organizationSid };
		Cursor cursor = db
				.rawQuery(
						"select ui.account,ui.short_cname,ui.sid,ui.app,ui.status,uo.* from user_organization uo "
								+ " left join user_info ui "
								+ " on ui.sid=uo.user_sid "
								+ " where ui.type=0 and uo.organization_sid=? and "
								+ (departmentSid != null ? " uo.department_sid=?"
										: " uo.department_sid is null"), args);//取出所有用户信息，隐藏用户账号置空
		List<UserInfo> userInfos = parseUserInfos(cursor);
		// The second query adds the localg placeholder at the end, so its array carries one more
		// value than args.
		String[] hiddenArgs = departmentSid != null ? new String[] { organizationSid, departmentSid, localg }
				: new String[] { organizationSid, localg };
		cursor=db.rawQuery("select ui.account,ui.short_cname,ui.sid,ui.app,ui.status,uo.* from user_organization uo "
				+ " left join user_info ui "
				+ " on ui.sid=uo.user_sid "
				+ " where ui.type=0 and uo.organization_sid=? and "+(departmentSid != null ? " uo.department_sid=?" : " uo.department_sid is null")
				+ " and uo.is_hide=1 and exists (select * from user_info a where a.type=1 and a.status=1 and uo.user_sid=a.sid and a.sync_user_sid=?)",
				hiddenArgs);//获取隐藏的与我为朋友的用户
		// These are hidden members (is_hide=1) who are active friends of localg; their accounts
		// stay visible.
		List<UserInfo> hiddenUserInfos= parseUserInfos(cursor);//隐藏用户与我为朋友
		List<String> localSids=new ArrayList<String>();
		for(UserInfo item:hiddenUserInfos){
			localSids.add(item.getSid());
		}
		for(UserInfo item:userInfos){//如果用户被隐藏，且我和他不是好友，就置空账号显示
			// Example: a member with is_hide "1" whose sid is not in localSids gets an empty
			// account, while the same member is returned unchanged if they are also a friend of
			// localg.
			if("1".equals(item.getIsHide())&&localSids.indexOf(item.getSid())<0 ){
				item.setAccount("");
			}
		}
		db.close();
		return userInfos;
	}

	/*
	 * 搜索联系人,包含我与他是朋友，或者他在同一机构
	 */
	public Map<String, Object> searchContacts(String organizationSid,
			String userSid, String keyword,boolean includeGroup) {
		// The keyword picks one of three searches: only digits searches accounts, any Chinese
		// character searches names, anything else searches pinyin. Each search covers active
		// members of the organization and the caller's active friends, and groups only in the last
		// two. Organization members with a non-null is_hide are returned only when they are also
		// the caller's active friends.
		SQLiteDatabase db = context.openOrCreateDatabase("miux.db", 0, null);
		Pattern pattern = Pattern.compile("^[0-9]+$");
		Matcher matcher = pattern.matcher(keyword);
		List<TeamContacts> userInfos = new ArrayList<TeamContacts>();
		List<TeamContacts> friends = new ArrayList<TeamContacts>();
		List<IMGroup> groups = new ArrayList<IMGroup>();
		// Digits only, e.g. "138": team members and friends are matched by account with LIKE, then
		// parseSearchContacts type 2 checks the account and records the range. This branch never
		// fills groups, so with includeGroup the group entry is an empty list.
		if (matcher.matches()) {
			userInfos.addAll(parseSearchContacts(
					db.rawQuery(
							"select ui.account,ui.short_cname,ui.sid,ui.app,uo.* from user_info ui left join user_organization uo on ui.sid=uo.user_sid  "+
							" where  uo.organization_sid=? and ui.account like ? " +
							" and ui.type=0 and ui.status=1" +
							" and " +
							"(uo.is_hide is null or exists (select * from user_info a where a.type=1 and a.status=1 and uo.user_sid=a.sid and a.sync_user_sid=?))",
							new String[] { organizationSid, "%" + keyword + "%",userSid }),
					2, keyword));//但非好友的隐藏用户不加载
			friends.addAll(parseSearchContacts(db.rawQuery("select * from user_info ui "+
					" where sync_user_sid=? and  ui.account like ? "+
					" and ui.type=1 and ui.status=1 ",
					new String[] {  userSid,"%" + keyword + "%"}),2,keyword));
		}
		else if (Pattern.compile("[\\u4e00-\\u9fa5]+").matcher(keyword).find()) {
			// Team members are matched on their membership name uo.cname, friends on short_cname;
			// both lists then go through the type 4 check, which tests cname, so a friend is kept
			// only when cname also contains the keyword.
			userInfos.addAll(parseSearchContacts(
					db.rawQuery(
							"select ui.account,ui.short_cname,ui.sid,ui.app,uo.* from user_info ui left join user_organization uo on "+
							" ui.sid=uo.user_sid   " +
							" where ui.type=0 and ui.status=1 and uo.organization_sid=? and  uo.cname like ? "+
							" and (uo.is_hide is null or exists (select * from user_info a where a.type=1 and a.status=1 and uo.user_sid=a.sid and a.sync_user_sid=?)) "+
							" ",
							new String[] { organizationSid, "%" + keyword + "%",userSid }),
					4, keyword));
			friends.addAll(parseSearchContacts(
					db.rawQuery(
							"select * from user_info  where sync_user_sid=? "
									+ " and type=1 and status=1 and short_cname like ?",
							new String[] { userSid,"%" + keyword + "%" }),
							4,keyword));
			if(includeGroup){
				// Groups count when they belong to the caller, are active, and are either type '1'
				// groups of this organization or type '2' groups of any organization.
				groups=imGroupDao.rawQuery("select * from im_group where sync_user_sid=?"
								+" and ((type='1' and organization_sid=?) or type='2') and status=1 and  cname like ? ",new String[]{userSid,organizationSid,"%"+keyword+"%"});
			}
		} else {
			// SQLite LIKE ignores ASCII case but the contains check in parseSearchContacts does
			// not, so the uppercase keyword is what both stages compare. An empty keyword also
			// lands here: '%%' matches every non-null pinyin and contains("") keeps each row with
			// range 0 to 0.
			keyword = keyword.toUpperCase();
			
			userInfos.addAll(parseSearchContacts(
					db.rawQuery(
							"select ui.account,ui.short_cname,ui.sid,ui.app,uo.* from user_info ui left join user_organization uo on "+
							" ui.sid=uo.user_sid   " +
							" where ui.type=0 and ui.status=1 and uo.organization_sid=? and "
									+ " (uo.first_py like ? or uo.full_py like ?) " +
									" and (uo.is_hide is null or exists (select * from user_info a where a.type=1 and a.status=1 and uo.user_sid=a.sid and a.sync_user_sid=?)) ",
							new String[] { organizationSid,"%" + keyword + "%", "%" + keyword + "%" ,userSid}),
					1, keyword));
			
			friends.addAll(parseSearchContacts(db.rawQuery("select * from user_info "+
					" where sync_user_sid=? and status=1 "+
					" and type=1 and " +
					"(first_py like ? or full_py like ?)",
					new String[] { userSid,"%" + keyword + "%", "%" + keyword + "%" }),1,keyword));
			if(includeGroup){
				groups=imGroupDao.rawQuery("select * from im_group where sync_user_sid=? "
						+" and ((type='1' and organization_sid=?) or type='2') and status=1 and "
						+" (first_py like ? or full_py like ?)",new String[]{userSid,organizationSid,"%" + keyword + "%", "%" + keyword + "%"});
			}
		}
		// The handle is closed only after all queries of the chosen branch; the group list comes
		// through imGroupDao rather than this handle.
		db.close();
		// Callers read the lists under teamUser and friends, and under group only when
		// includeGroup was true.
		Map<String, Object> returnMap = new HashMap<String, Object>();
		returnMap.put("teamUser", userInfos);
		returnMap.put("friends", friends);
		if(includeGroup){
			returnMap.put("group", groups);
		}
		return returnMap;
	}

	/*
	 * 更新群组信息
	 */
	public void updateGroup(IMGroup group) {
		imGroupDao.update(group);
	}

	
	/*
	 * 删除朋友
	 */
	public void deleteFriend(UserInfo friend,String userSid){
		// The friend record is removed first, then the one-to-one conversation (kind 1) with that
		// sid is cleared for the user.
		userInfoDao.deleteUser(friend, userSid);
		chatMsgDao.clearConversation(userSid, friend.getSid(),1);
	}
	
	/*
	 * 保存聊天信息
	 */
	public void saveChatMessage(String userSid, String friendSid,
			String content, int isSend) {
		chatMsgDao.updateConversation(userSid, friendSid, content, isSend);
	}

	/*
	 * 同步消息内容变更，只更新本地已存在的消息
	 */
	public void syncVotes(List<Object> votes) {
		// Applies edited message texts from the server. Only ServerMessage items are used, and
		// only messages already stored locally are updated; a message unknown locally is skipped,
		// not inserted. A null or empty list returns with no broadcast.
		if (EmptyUtils.isCollectionEmpty(votes)) {
			return;
		}
		List<ChatMsgEntity> changedMessages = new ArrayList<ChatMsgEntity>();
		for (Object item : votes) {
			if (item instanceof ServerMessage) {
				ChatMsgEntity message = ((ServerMessage) item).convertChatMsgEntity();
				ChatMsgEntity localMessage = chatMsgDao.getMessageBySid(message.getSid());
				if (localMessage != null) {
					localMessage.setText(message.getText());
					chatMsgDao.updateMessage(localMessage);
					changedMessages.add(localMessage);
				}
			}
		}
		if (EmptyUtils.isCollectionNotEmpty(changedMessages)) {
			// The updated messages travel in the intent as a Serializable list, and the
			// conversation-change broadcast follows so conversation views refresh too; neither is
			// sent when nothing changed.
			Intent intent = new Intent("com.quamefen.im.receiver.message");
			intent.putExtra("data", (Serializable) changedMessages);
			context.sendBroadcast(intent);
			context.sendBroadcast(new Intent("com.quamefen.im.conversation.change"));
		}
	}

	/*
	 * 从机构中移除用户
	 */
	public void removeOrganizationUsers(List<String> userSids, String organizationSid) {
		if (EmptyUtils.isCollectionEmpty(userSids)) {
			return;
		}
		for (String userSid : userSids) {
			// One delete per user; each removes that user's memberships in this organization, in
			// any department.
			userOrganizationDao.execSQL(
					"delete from user_organization where user_sid=? and organization_sid=? "
					, userSid, organizationSid);
		}
		// refreshDepartmentNumbers closes the handle it is given, so a fresh one is opened just
		// for the recount.
		refreshDepartmentNumbers(context.openOrCreateDatabase("miux.db", 0, null), organizationSid);
		Intent intent = new Intent("com.quamefen.im.team.change");
		context.sendBroadcast(intent);
	}

	/*
	 * 同步朋友、群、机构用户、机构和消息
	 */
	public void syncAll(Map<String, List<Object>> syncData, String localSid) {
		// Each list is read by its key and passed through as is. Users are applied before
		// organizations, so the department recount inside syncUsers uses the organization rows
		// stored before this call.
		syncFriends(syncData.get("friends"), localSid);
		syncGroups(syncData.get("groups"), localSid);
		syncUsers(syncData.get("teamUsers"), localSid);
		syncOrganizations(syncData.get("teams"));
		syncVotes(syncData.get("votes"));
	}

	/*
	 * 导入数据
	 */
	public boolean importSyncData(final Context context,
			final SyncData syncData, String organizationSid, String localSid) {
		// Bulk-loads a full sync snapshot: users, organizations, memberships, groups and friends
		// are inserted in that order with replace-on-conflict inside a transaction that is
		// committed and reopened in batches. Then duplicate rows are pruned, keeping the highest
		// id, and department counts are recomputed. Returns false only for a null snapshot. The
		// database is opened from the context argument, not the stored field.
		if (syncData == null) {
			return false;
		}
		SQLiteDatabase db = context.openOrCreateDatabase("miux.db", 0, null);
		db.beginTransaction();
		// The counter is shared by all five lists and checked before its increment, so the first
		// commit comes after 5001 inserts, e.g. rows 1 to 5001, and later commits after every
		// further 5000.
		int count = 0;
		if (EmptyUtils.isCollectionNotEmpty(syncData.getUserList())) {
			for (UserInfo item : syncData.getUserList()) {
				ContentValues values = new ContentValues();
				values.put("account", item.getAccount());
				values.put("cname", item.getCname());
				values.put("short_cname", item.getShortCname());
				values.put("sid", item.getSid());
				values.put("app", item.getApp());
				values.put("im_user_sid", item.getImUserSid());
				// Rows from the user list are stored as organization users (type 0); friend rows
				// below are stored as type 1.
				values.put("type", "0");
				values.put("status", item.getStatus());
				db.insertWithOnConflict(
						"user_info",
						"account,cname,short_cname,sid,app,im_user_sid,type,status",
						values, SQLiteDatabase.CONFLICT_REPLACE);
				if (count == 5000) {
					db.setTransactionSuccessful();
					db.endTransaction();
					db.beginTransaction();
					count = 0;
				}
				count++;
			}
		}
		if (EmptyUtils.isCollectionNotEmpty(syncData.getOrganizationList())) {
			for (Organization item : syncData.getOrganizationList()) {
				ContentValues values = new ContentValues();
				values.put("parent_sid", item.getParentSid());
				values.put("cname", item.getCname());
				values.put("logo_src", item.getLogoSrc());
				values.put("sid", item.getSid());
				// Organizations, memberships and groups take their pinyin from cname, friends from
				// short_cname.
				Map<String,String> pinyinMap=pinyinHelper.getPinyinMap(item.getCname());
				values.put("full_py", pinyinMap.get("fullPy"));
				values.put("first_py", pinyinMap.get("firstPy"));
				values.put("name_simple", pinyinMap.get("nameSimple"));
				values.put("full_py_num",pinyinMap.get("fullPyNum"));
				values.put("full_py_sep", pinyinMap.get("fullpysep"));
				values.put("full_py_num_sep",pinyinMap.get("fullPyNumSep"));
				// Each organization row is tagged with the organization being imported, which is
				// how refreshDepartmentNumbers later selects the departments of that organization.
				values.put("organization_sid", organizationSid);
				values.put("status", item.getStatus());
				values.put("app", item.getApp());
				db.insertWithOnConflict(
						"organization",
						"parent_sid,cname,logo_src,sid,full_py,first_py,name_simple,full_py_num,full_py_sep,full_py_num_sep,organization_sid,status,app",
						values, SQLiteDatabase.CONFLICT_REPLACE);
				if (count == 5000) {
					db.setTransactionSuccessful();
					db.endTransaction();
					db.beginTransaction();
					count = 0;
				}
				count++;
			}
		}
		if (EmptyUtils.isCollectionNotEmpty(syncData.getUserOrganizationList())) {
			for (UserOrganization item : syncData.getUserOrganizationList()) {
				ContentValues values = new ContentValues();
				values.put("user_sid", item.getUserSid());
				values.put("organization_sid", item.getOrganizationSid());
				values.put("department_sid", item.getDepartmentSid());
				values.put("cname", item.getCname());
				values.put("job_position", item.getJobPosition());
				values.put("telephone", item.getTelephone());
				values.put("order_by", item.getOrderBy());
				values.put("personal_mail", item.getPersonalMail());
				values.put("is_hide", item.getIsHide());
				values.put("sign", item.getSign());
				Map<String,String> pinyinMap=pinyinHelper.getPinyinMap(item.getCname());
				values.put("full_py", pinyinMap.get("fullPy"));
				values.put("first_py", pinyinMap.get("firstPy"));
				values.put("name_simple", pinyinMap.get("nameSimple"));
				values.put("full_py_num",pinyinMap.get("fullPyNum"));
				values.put("full_py_sep", pinyinMap.get("fullpysep"));
				values.put("full_py_num_sep",pinyinMap.get("fullPyNumSep"));
				db.insertWithOnConflict(
						"user_organization",
						"user_sid,organization_sid,department_sid,cname,job_position,telephone,order_by,personal_mail,is_hide,sign,full_py,first_py,name_simple,full_py_num,full_py_sep,full_py_num_sep",
						values, SQLiteDatabase.CONFLICT_REPLACE);
				if (count == 5000) {
					db.setTransactionSuccessful();
					db.endTransaction();
					db.beginTransaction();
					count = 0;
				}
				count++;
			}
		}
		if (EmptyUtils.isCollectionNotEmpty(syncData.getGroupList())) {
			// The caller's current push setting per group sid is read before any group is
			// replaced, so the replace does not lose it; a group new to this device gets a null
			// setting.
			Cursor cursor = db.rawQuery(
					"select * from im_group where sync_user_sid=? ",
					new String[] { localSid });
			Map<String, Integer> pushSetting = new HashMap<String, Integer>();
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				pushSetting.put(
						cursor.getString(cursor.getColumnIndex("sid")),
						cursor.getInt(cursor.getColumnIndex("is_push_message")));
			}
			for (IMGroup item : syncData.getGroupList()) {
				ContentValues values = new ContentValues();
				values.put("cname", item.getCname());
				values.put("im_group_sid", item.getImGroupSid());
				values.put("notice", item.getNotice());
				values.put("order_by", item.getOrderBy());
				values.put("sid", item.getSid());
				values.put("status", item.getStatus());
				values.put("type", item.getType());
				values.put("title", item.getTitle());
				values.put("organization_sid", item.getOrganizationSid());
				values.put("sync_user_sid", localSid);
				Map<String,String> pinyinMap=pinyinHelper.getPinyinMap(item.getCname());
				values.put("full_py", pinyinMap.get("fullPy"));
				values.put("first_py", pinyinMap.get("firstPy"));
				values.put("name_simple", pinyinMap.get("nameSimple"));
				values.put("full_py_num",pinyinMap.get("fullPyNum"));
				values.put("full_py_sep", pinyinMap.get("fullpysep"));
				values.put("full_py_num_sep",pinyinMap.get("fullPyNumSep"));
				values.put("app", item.getApp());
				values.put("isMain", item.getIsMain());
				// Looked up by sid from the map built above; a miss puts null into the column.
				values.put("is_push_message", pushSetting.get(item.getSid()));
				db.insertWithOnConflict(
						"im_group",
						"cname,im_group_sid,notice,order_by,sid,status,type,title,organization_sid,sync_user_sid,full_py,first_py,name_simple,full_py_num,full_py_sep,full_py_num_sep,app,isMain,is_push_message",
						values, SQLiteDatabase.CONFLICT_REPLACE);
				if (count == 5000) {
					db.setTransactionSuccessful();
					db.endTransaction();
					db.beginTransaction();
					count = 0;
				}
				count++;
			}
		}
		if (EmptyUtils.isCollectionNotEmpty(syncData.getUserFriendsList())) {

			for (UserInfo item : syncData.getUserFriendsList()) {
				ContentValues values = new ContentValues();
				values.put("account", item.getAccount());
				values.put("cname", item.getCname());
				values.put("short_cname", item.getShortCname());
				values.put("sid", item.getSid());
				values.put("app", item.getApp());
				values.put("im_user_sid", item.getImUserSid());
				// Friends are always written as type 1 with status 1 and tagged with the local
				// user through sync_user_sid.
				values.put("type", "1");
				values.put("status", "1");
				values.put("is_star", item.getIsStar());
				values.put("sync_user_sid", localSid);
				Map<String,String> pinyinMap=pinyinHelper.getPinyinMap(item.getShortCname());
				values.put("full_py", pinyinMap.get("fullPy"));
				values.put("first_py", pinyinMap.get("firstPy"));
				values.put("name_simple", pinyinMap.get("nameSimple"));
				values.put("full_py_num",pinyinMap.get("fullPyNum"));
				values.put("full_py_sep", pinyinMap.get("fullpysep"));
				values.put("full_py_num_sep",pinyinMap.get("fullPyNumSep"));
				db.insertWithOnConflict(
						"user_info",
						"account,cname,short_cname,sid,app,im_user_sid,type,status,is_star,sync_user_sid,full_py,first_py,name_simple,full_py_num,full_py_sep,full_py_num_sep",
						values, SQLiteDatabase.CONFLICT_REPLACE);
				if (count == 5000) {
					db.setTransactionSuccessful();
					db.endTransaction();
					db.beginTransaction();
					count = 0;
				}
				count++;
			}
		}
		// If the last row of a batch made count 1 after a reopen, the final transaction is still
		// committed here, as is the empty transaction opened above when no list had rows.
		if (db.inTransaction()) {
			db.setTransactionSuccessful();// 事物提交
			db.endTransaction();
		}
		// Replace only collapses rows that clash on a table constraint, so each statement below
		// removes repeated rows by the listed key and keeps the newest one. Example: organization
		// users with sid A at ids 3 and 7 under the same sync user lose id 3. These deletes run
		// after the final commit, each as its own statement.
		db.execSQL("delete  from user_info where type=0 and sid in (select sid "
				+ " from user_info where type=0  group by sid,sync_user_sid,type having count(sid)>1) "
				+ " and  id not in (select max(id) from user_info where type=0 "
				+ " group by sid,sync_user_sid,type having count(sid)>1)");
		// Friend duplicates are keyed by account within one sync user, keeping the highest id.
		db.execSQL("delete  from user_info where type=1 and sid in (select sid "
				+ " from user_info where type=1   group by account,sync_user_sid,type having count(account)>1) "
				+ " and  id not in (select max(id) from user_info where type=1"
				+ " group by account,sync_user_sid,type having count(account)>1)");
		// Organizations are keyed by sid alone, across all imported organizations.
		db.execSQL("delete from organization where sid in (select sid from organization group by sid  having count(sid)>1) "+
				"  and id not in(select max(id) from organization "+
				" group by sid having count(sid)>1)");
		// Membership rows are grouped by user, organization and department, so only repeated
		// rows of one membership collapse to the newest row.
		db.execSQL("delete from user_organization where user_sid in "+
				"(select user_sid from user_organization group by user_sid,organization_sid,department_sid "+
				" having count(user_sid)>1)    "+
				" and id not in (select max(id) from user_organization "+
				" group by user_sid,organization_sid,department_sid)");
		// Organization groups (type 1) are keyed by sid and organization, private groups (type 2)
		// below by sid and sync user.
		db.execSQL("delete from im_group where type=1 and sid in "+
				"(select sid from im_group "+
				" where type=1 "+
				" group by sid,organization_sid,type "+
				" having count(sid)>1)    "+
				" and id not in(select max(id) from im_group "+
				" where type=1 "+
				" group by sid,organization_sid,type having count(sid)>1)");
		db.execSQL("delete from im_group where type=2 and sid in "+
				"(select sid from im_group where type=2 "+
				" group by sid,sync_user_sid,type "+
				" having count(sid)>1)    "+
				" and id not in (select max(id) from im_group where type=2 "+
				" group by sid,sync_user_sid,type having count(sid)>1)");
		// Recount last so the pruned membership rows are what gets counted; this call closes db.
		refreshDepartmentNumbers(db, organizationSid);
		db.close();
		return true;
	}

	/*
	 * 获取用户名片
	 */
	public UserCard getUserCard(String sid) {
		// A user with memberships in several organizations yields one row per membership, and only
		// the first is returned; null when the user is not an active organization user.
		SQLiteDatabase db = context.openOrCreateDatabase("miux.db", 0, null);
		Cursor cursor = db
				.rawQuery(
						"select ui.account,ui.short_cname,ui.sid,ui.app,uo.* from user_info ui left join user_organization uo on ui.sid=uo.user_sid "
								+ " where ui.type=0 and ui.status=1 and ui.sid=?",
						new String[] { sid });
		List<UserCard> userCards = parseUserCards(cursor);
		db.close();
		return EmptyUtils.isCollectionNotEmpty(userCards) ? userCards.get(0)
				: null;
	}

	/*
	 * 获取机构群
	 */
	public List<IMGroup> getImGroups(String localSid, String organizationSid) {
		// Type 2 groups sort before type 1 because the order is by type, then by sid.
		return imGroupDao
				.rawQuery(
						"select * from im_group where sync_user_sid=? and status=1 and (type=2 or (type=1 and organization_sid=? )) order by type,sid asc ",
						new String[] { localSid, organizationSid });
	}

	/*
	 * 获取部门下人员和子部门
	 */
	public List<Object> getChatList(String departmentSid,
			String organizationSid, String userSid) {
		// Users of the department come first, then its child organizations; the caller's sid is
		// what decides which hidden accounts stay visible.
		List<Object> objectList = new ArrayList<Object>();
		objectList.addAll(getDepartmentUsers(organizationSid, departmentSid,
				userSid));
		objectList.addAll(getChildOrganizations(departmentSid));
		return objectList;
	}

	/*
	 * 保存群组信息
	 */
	public void insertGroup(IMGroup imGroup) {
		// Delegates; no pinyin fields are filled here, unlike syncGroups.
		imGroupDao.saveGroup(imGroup);
	}

	/*
	 * 更新好友标记
	 */
	public void updateFriend(UserInfo friend,String userSid) {
		// Delegates the star flag change for this friend to userInfoDao.
		userInfoDao.updateStar(friend, userSid);
	}


	/*
	 * 同步机构信息
	 */
	public void syncOrganizations(List<Object> organizations) {
		// Applies organization changes from the server. syncStatus 1 upserts, reusing the local id
		// when a row with that sid exists; any other status marks an existing row inactive (status
		// "0") and ignores unknown sids. A root organization (parent "0") is tagged with its own
		// sid as its organization.
		if (EmptyUtils.isCollectionEmpty(organizations)) {
			return;
		}
		// The list arrives untyped and is cast as a whole, so every element must be an
		// Organization.
		for (Organization organization : (List<Organization>) (Object) organizations) {
			List<Organization> o = organizationDao.rawQuery(
					"select * from organization where sid=? ",
					new String[] { organization.getSid() });
			if ("0".equals(organization.getParentSid())) {//根节点数据
				organization.setOrganizationSid(organization.getSid());
			}
			if(organization.getSyncStatus() == 1) {
				if (EmptyUtils.isCollectionNotEmpty(o)) {
					organization.setId(o.get(0).getId());
				}
				organizationDao.saveOrganization(organization);
			}
			else {
				if(EmptyUtils.isCollectionNotEmpty(o)) {
					organization.setId(o.get(0).getId());
					organization.setStatus("0");
					organizationDao.update(organization);
				}
			}
		}
	}

	/**
	 * Recomputes the number column of each active department of one organization as its own member
	 * count plus the counts of all descendants, then writes the numbers back in one transaction.
	 * It closes the handle it receives, so callers must not use it afterwards.
	 */
	private void refreshDepartmentNumbers(SQLiteDatabase db,
			String organizationSid) {
		// Per-department member counts among organization users (type 0), left-joined onto the
		// active departments so a department without members still appears, with a null count.
		Cursor cursor = db
				.rawQuery(
						"select t.number as number,org.sid as department_sid,org.parent_sid,org.cname from organization org"
								+ " left join (select count(department_sid) as number,department_sid  from user_organization uo"
								+ " left join user_info ui on ui.sid=uo.user_sid "
								+ " where uo.organization_sid=? and ui.type=0 "
								+ " group by uo.department_sid) t "
								+ " on t.department_sid=org.sid where org.organization_sid=? and org.status=1 ",
						new String[] { organizationSid, organizationSid });

		List<Map<String, String>> departments = new ArrayList<Map<String, String>>();
		while (cursor.moveToNext()) {
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("number", cursor.getString(cursor.getColumnIndex("number")));
			obj.put("department_sid",
					cursor.getString(cursor.getColumnIndex("department_sid")));
			obj.put("cname", cursor.getString(cursor.getColumnIndex("cname")));
			obj.put("parent_sid",
					cursor.getString(cursor.getColumnIndex("parent_sid")));
			// A blank department sid is treated as the organization itself, and a missing count as
			// zero.
			if (EmptyUtils.isBlank(obj.get("department_sid"))) {
				obj.put("department_sid", organizationSid);
			}
			if (EmptyUtils.isBlank(obj.get("number"))) {
				obj.put("number", "0");
			}
			departments.add(obj);
		}
		cursor.close();
		// Members stored with a null department belong directly to the organization; their count
		// becomes the root's own number.
		List<UserOrganization> allUserOrganizations = userOrganizationDao
				.rawQuery("select * from user_organization uo "
								+ " where organization_sid=? and department_sid is null"
								+ " and exists (select * from user_info where type=0 and sid=uo.user_sid)",
						new String[] { organizationSid });
		boolean existsRootDepartment = false;
		for (Map<String, String> department : departments) {
			// When the organization itself is among the department rows, its count is replaced by
			// the direct-member count; otherwise a root entry with parent "0" is added so roll-up
			// has a top to reach.
			if (department.get("department_sid").equals(organizationSid)) {
				department.put("number", (allUserOrganizations.size()) + "");
				existsRootDepartment = true;
				break;
			}
		}
		if (!existsRootDepartment) {
			Map<String, String> rootDepartment = new HashMap<String, String>();
			rootDepartment.put("number", (allUserOrganizations.size()) + "");
			rootDepartment.put("department_sid", organizationSid);
			rootDepartment.put("parent_sid", "0");
			departments.add(rootDepartment);
		}
		// The map holds the same map objects as the list, so a sum added to a parent through the
		// map is what gets written later, even after the entry leaves the list.
		Map<String, Map<String, String>> calculatedDepartments = new HashMap<String, Map<String, String>>();
		for (Map<String, String> departmentEntity : departments) {
			calculatedDepartments.put(departmentEntity.get("department_sid"),
					departmentEntity);
		}
		// Example: root R has 2 direct members, D1 under R has 3, D2 under D1 has 4. D2 is the
		// only leaf, so D1 becomes 7; then D1 is the leaf and R becomes 9; R's parent "0" is not a
		// department, so it stops. Written numbers: R 9, D1 7, D2 4.
		List<Map<String, String>> startedDepartments = findLeafDepartments(departments);
		accumulateDepartmentNumbers(calculatedDepartments, departments,
				startedDepartments);
		db.beginTransaction();
		for (Map.Entry<String, Map<String, String>> entity : calculatedDepartments
				.entrySet()) {
			ContentValues values = new ContentValues();
			values.put("number", entity.getValue().get("number"));
			// Each department's number is written by sid; an entry whose sid has no row, such as a
			// synthesized root, updates nothing.
			db.updateWithOnConflict("organization", values, "sid=?",
					new String[] { entity.getKey() },
					SQLiteDatabase.CONFLICT_REPLACE);
		}
		db.setTransactionSuccessful();// 事物提交
		db.endTransaction();
		db.close();
	}
	/*
	 * 递归累加子部门数量
	 */
	private void accumulateDepartmentNumbers(
			Map<String, Map<String, String>> calculatedDepartments,
			List<Map<String, String>> readyList,
			List<Map<String, String>> startedDepartments) {
		// Adds each leaf's count into its parent if the parent is a known department, removes the
		// leaves, and recurses on the new leaves. A parent turns into a leaf only after all its
		// children were removed, so it already holds their totals when it passes its own count
		// upward.
		for (Map<String, String> leafDepartment : startedDepartments) {
			if (calculatedDepartments.containsKey(leafDepartment
					.get("parent_sid"))) {
				Map<String, String> parentDepartment = calculatedDepartments
						.get(leafDepartment.get("parent_sid"));
				int parentNumber = Integer.valueOf(leafDepartment
						.get("number"));
				String sumNumberStr = String.valueOf(Integer
						.valueOf(parentDepartment.get("number"))
						+ parentNumber);
				parentDepartment.put("number", sumNumberStr + "");
			}
		}
		for (Map<String, String> leafDepartment : startedDepartments) {
			// Without removing the processed leaves, findLeafDepartments would return them again
			// and their counts would be added to the parent a second time.
			readyList.remove(leafDepartment);//父部门累加数量后，把原来的部门信息删掉
		}
		List<Map<String, String>> leafDepartments = findLeafDepartments(readyList);
		// Recursion ends when no leaves remain, either because the list is empty or because the
		// remaining departments all still have children in it.
		if(EmptyUtils.isCollectionNotEmpty(leafDepartments)){
			accumulateDepartmentNumbers(calculatedDepartments, readyList,
					leafDepartments);
		}
	}

	/*
	 * 获取叶子部门
	 */
	private List<Map<String, String>> findLeafDepartments(
			List<Map<String, String>> departments) {
		// Groups departments by parent sid, then returns, in list order, those whose sid is no
		// department's parent.
		Map<String, List<Map<String, String>>> existsMapedKeys = new HashMap<String, List<Map<String, String>>>();
		for (Map<String, String> entity : departments) {
			String parentSid = entity.get("parent_sid");
			if (!existsMapedKeys.containsKey(parentSid)) {
				existsMapedKeys.put(parentSid,
						new ArrayList<Map<String, String>>());
			}
			existsMapedKeys.get(parentSid).add(entity);
		}
		List<Map<String, String>> existsParentListKeys = new ArrayList<Map<String, String>>();
		for (Map<String, String> entity : departments) {
			if (!existsMapedKeys.containsKey(entity.get("department_sid"))) {// 没有子部门的即为叶子部门
				existsParentListKeys.add(entity);
			}
		}
		return existsParentListKeys;
	}
	
	/*
	 * 同步部门和用户关系
	 */
	public void syncUserOrganizations(List<UserInfo> userInfos,String sid) {
		// Every given user is forced to syncStatus 1 so syncUsers upserts both the memberships and
		// the user row; the team-change broadcast is sent afterwards whether or not syncUsers also
		// sent one.
		if (EmptyUtils.isCollectionEmpty(userInfos)) {
			return;
		}
		List<Object> userInfoList=new ArrayList<Object>();
		for(UserInfo item:userInfos){
			item.setSyncStatus(1);
			userInfoList.add(item);
		}
		syncUsers(userInfoList,sid);
		Intent intent = new Intent("com.quamefen.im.team.change");
		context.sendBroadcast(intent);
	}

	/*
	 * 获取子机构
	 */
	public List<Organization> getChildOrganizations(String departmentSid) {
		// Only active organizations whose direct parent is the given sid are returned, not deeper
		// descendants.
		List<Organization> organizations = organizationDao.rawQuery(
				"select * from organization where status=1 and parent_sid=?",
				new String[] { departmentSid });
		return organizations;
	}

	/*
	 * 全文检索
	 */
	public Map<String, Object> searchAll(String sid, String localSid,
			String keyword) {
		// The same search as searchContacts with groups included, so the result also has a group
		// entry.
		return searchContacts(sid, localSid, keyword,true);
	}

	/*
	 * 同步群信息
	 */
	public void syncGroups(List<Object> groups, String localSid) {
		// Upserts server groups for the local user with pinyin from the group name. An existing
		// group (same sid and sync user) is updated in place with its local id; if it is now
		// inactive ("0"), its group conversation (kind 2) is cleared and a conversation-change
		// broadcast goes out. A group new to this device is inserted whatever its status.
		if (EmptyUtils.isCollectionEmpty(groups)) {
			return;
		}
		for (IMGroup group : (List<IMGroup>) (Object) groups) {
			Map<String,String> pinyinMap=pinyinHelper.getPinyinMap(group.getCname());
			group.setFullPY(pinyinMap.get("fullPy"));
			group.setFirstpy(pinyinMap.get("firstPy"));
			group.setNameSimple(pinyinMap.get("nameSimple"));
			group.setFullpynum(pinyinMap.get("fullPyNum"));
			group.setFullpysep(pinyinMap.get("fullpysep"));
			group.setFullpynumsep(pinyinMap.get("fullPyNumSep"));
			group.setSyncUserSid(localSid);
			List<IMGroup> g = imGroupDao.rawQuery(
					"select * from im_group where sid=? and  sync_user_sid=?",
					new String[] { group.getSid(), localSid });
			if (EmptyUtils.isCollectionNotEmpty(g)) {
				group.setId(g.get(0).getId());
				imGroupDao.update(group);
				
				if (group.getStatus().equals("0")) {
					chatMsgDao.clearConversation(localSid, group.getSid(),2);
					Intent intent = new Intent("com.quamefen.im.conversation.change");
					context.sendBroadcast(intent);
				}
			} else {
				imGroupDao.saveGroup(group);
			}
		}
		// One group-change broadcast covers the whole batch.
		Intent intent = new Intent("com.quamefen.group.info.change");
		context.sendBroadcast(intent);

	}


	/*
	 * 判断两个用户是否在同一机构内
	 */
	public boolean shareOrganization(String userSid1, String userSid2) {
		// True when userSid2 has a membership in any organization that userSid1 belongs to; the
		// argument order matches the two placeholders.
		return userOrganizationDao.exists(
				"select * from user_organization where organization_sid in "
						+ "(select organization_sid from user_organization where user_sid=?) and user_sid=? ",
				new String[] { userSid1, userSid2 });
	}

	
	/*
	 * 获取机构信息
	 */
	public Organization getOrganization(String organizationSid) {
		// Inactive organizations are not found, so this returns null for them as for an unknown
		// sid.
		List<Organization> organizations = organizationDao.rawQuery(
				"select * from organization where status=1 and sid=?",
				new String[] { organizationSid });
		return EmptyUtils.isCollectionNotEmpty(organizations) ? organizations
				.get(0) : null;
	}

	/*
	 * 获取本地用户信息
	 */
	public UserCard findUserCard(String sid, String organizationSid,
			String departmentSid) {
		return userInfoDao.findUserCard(sid, organizationSid, departmentSid);
	}

	
	/*
	 * 获取朋友
	 */
	public List<UserInfo> getFriends(String sid, String localSid) {
		// The columns are aliased and a constant type '1' and empty organization_sid are added so
		// parseUserInfos fills its optional fields; only the localSid argument filters the rows,
		// ordered by full pinyin.
		List<UserInfo> userinfos=new ArrayList<UserInfo>();
		SQLiteDatabase db = context.openOrCreateDatabase("miux.db", 0, null);
		Cursor cursor = db
				.rawQuery("select ui.account as account,ui.sid as sid,ui.short_cname as short_cname,"
								+ "ui.app as app,ui.is_star as is_star,ui.cname as cname,ui.full_py as full_py"
								+ ",ui.name_simple as name_simple,ui.first_py as first_py,ui.full_py_num as full_py_num"
								+ ",ui.full_py_sep as full_py_sep,ui.full_py_num_sep as full_py_num_sep,"
								+ "'1' as type,'' as organization_sid  from user_info ui where ui.type=1 and ui.sync_user_sid=? order by full_py asc",
								new String[] { localSid });
		userinfos = parseUserInfos(cursor);
		db.close();
		return userinfos;
	}
	
	/*
	 * 同步朋友信息
	 */
	public void syncFriends(List<Object> friends, String localSid) {
		// Applies friend changes for the local user. Status 1 fills the pinyin from the short name
		// and updates the existing friend row by id or inserts a new one. Status 0 deletes every
		// matching friend row and clears the one-to-one conversation only when
		// userInfoDao.findBySid no longer returns a row for that sid. Other status values change
		// nothing, yet the friend-change broadcast still fires for any non-empty list.
		if (EmptyUtils.isCollectionEmpty(friends)) {
			return;
		}
		for (UserInfo friend : (List<UserInfo>) (Object) friends) {
			friend.setType(1);
			friend.setSyncUserSid(localSid);
			List<UserInfo> userInfos = userInfoDao.rawQuery("select * from user_info where type=1 and sid=? and sync_user_sid=?",
					new String[] { friend.getSid(), localSid });
			if (friend.getStatus() == 1) {
				Map<String,String> pinyinMap=pinyinHelper.getPinyinMap(friend.getShortCname());
				friend.setFullPY(pinyinMap.get("fullPy"));
				friend.setFirstpy(pinyinMap.get("firstPy"));
				friend.setNameSimple(pinyinMap.get("nameSimple"));
				friend.setFullpynum(pinyinMap.get("fullPyNum"));
				friend.setFullpysep(pinyinMap.get("fullpysep"));
				friend.setFullpynumsep(pinyinMap.get("fullPyNumSep"));
				if (EmptyUtils.isCollectionNotEmpty(userInfos)) {
					friend.setId(userInfos.get(0).getId());
					userInfoDao.update(friend);
				} else {
					// The id returned by saveUser is a long and is narrowed to int for the entity.
					long id = userInfoDao.saveUser(friend);
					friend.setId(Long.valueOf(id).intValue());
				}
			} else if (friend.getStatus() == 0) {
				if (EmptyUtils.isCollectionNotEmpty(userInfos)) {
					for (UserInfo item : userInfos) {
						userInfoDao.deleteById(item.getId());
					}
					if(userInfoDao.findBySid(friend.getSid())==null){//本地与他没有机构关系，删除
						chatMsgDao.clearConversation(localSid, friend.getSid(), 1);
					}
					
				}
			}
		}
		Intent intent = new Intent("com.quamefen.im.friend.change");
		context.sendBroadcast(intent);
	}
	/**
	 * Only an active group with the sid is returned; null otherwise.
	 */
	public IMGroup getGroup(String groupSid) {
		List<IMGroup> groups = imGroupDao.rawQuery(
				"select * from im_group where status=1 and sid=?",
				new String[] { groupSid });
		return EmptyUtils.isCollectionNotEmpty(groups) ? groups.get(0) : null;
	}

	/*
	 * 全文搜索联系人以及聊天记录
	 */
	public Map<String, Object> getContactsAndChat(String organizationSid,
			String localSid, String keyword) {
		// Runs the contact search without groups, then appends the friends to the team-user list
		// taken from that map, so contact holds members first and friends after. Chat texts
		// matching the keyword are returned under chat.
		Map<String, Object> allSearchResult = new HashMap<String, Object>();
		Map<String, Object> contacts = searchContacts(organizationSid,
				localSid, keyword,false);
		List<Object> contactList = (List<Object>)(List)contacts.get("teamUser");
		contactList.addAll((List<TeamContacts>)(List)contacts.get("friends"));
		List<ChatMsgEntity> chatLogs = chatMsgDao.searchTextMessages(
				organizationSid, localSid, keyword);
		allSearchResult.put("contact", contactList);
		allSearchResult.put("chat", chatLogs);
		return allSearchResult;
	}

	/*
	 * 同步用户信息
	 */
	public void syncUsers(List<Object> users, String sid) {
		// Applies server user changes. For syncStatus 1 with memberships, each membership with an
		// organization sid is updated by the id stored for that user and organization, or
		// inserted. For syncStatus 0 with an organization sid, that membership is deleted. Rows
		// for a syncStatus 1 user are then patched or inserted as type 0. Touched organizations
		// are recounted at the end, and each broadcast fires at most once.
		if (EmptyUtils.isCollectionEmpty(users)) {
			return;
		}
		// Only the keys are read later, to pick which organizations to recount; the stored ids are
		// not used.
		Map<String, Integer> syncedOrganiations = new HashMap<String, Integer>();
		boolean sendFriendBroadcast = false;
		boolean sendTeamUserBroadcast = false;
		for (UserInfo user : (List<UserInfo>) (Object) users) {
			// A single membership field is folded into the list so both forms go through the same
			// loop.
			if (user.getSysUserOrganization() != null) {
				if (user.getSysUserOrganizations() == null) {
					user.setSysUserOrganizations(new ArrayList<UserOrganization>());
				}
				user.getSysUserOrganizations().add(user.getSysUserOrganization());
			}
			if (EmptyUtils.isCollectionNotEmpty(user.getSysUserOrganizations()) && user.getSyncStatus()==1) {
				List<UserOrganization> list = userOrganizationDao.rawQuery(
								"select * from user_organization where user_sid=?",
								new String[]{user.getSid()});
				// Existing memberships of this user keyed by organization sid give the row id to
				// update; a membership in a new organization is inserted instead.
				Map<String,Integer> teams=new HashMap<String,Integer>();
				if(EmptyUtils.isCollectionNotEmpty(list)){
					for(UserOrganization item:list){
						teams.put(item.getOrganizationSid(),item.getId());
					}
				}
				for(UserOrganization org:user.getSysUserOrganizations()){
					if(!EmptyUtils.isBlank(org.getOrganizationSid())){
						Map<String,String> pinyinMap=pinyinHelper.getPinyinMap(org.getCname());
						org.setFullPY(pinyinMap.get("fullPy"));
						org.setFirstpy(pinyinMap.get("firstPy"));
						org.setNameSimple(pinyinMap.get("nameSimple"));
						org.setFullpynum(pinyinMap.get("fullPyNum"));
						org.setFullpysep(pinyinMap.get("fullpysep"));
						org.setFullpynumsep(pinyinMap.get("fullPyNumSep"));
						if (teams.containsKey(org.getOrganizationSid())) {
							org.setId(teams.get(org.getOrganizationSid()));
							userOrganizationDao.update(org);
							syncedOrganiations.put(org.getOrganizationSid(),
									teams.get(org.getOrganizationSid()));
						}
						else {
							Integer id =Long.valueOf(userOrganizationDao.insert(org)).intValue();
							syncedOrganiations.put(org.getOrganizationSid(),id);
						}
						sendTeamUserBroadcast = true;
					}
				}
			} else if(user.getSyncStatus()==0 && EmptyUtils.isNotBlank(user.getOrganizationSid())){
				userOrganizationDao.execSQL(
						"delete from user_organization where user_sid=? and organization_sid=? "
						, user.getSid(),user.getOrganizationSid());//删除机构下的人
				// When the removed member is the local user, an exit broadcast carries the
				// organization sid so the app can leave that organization.
				if (user.getSid().equals(sid)) {//更新自己机构
					Intent intent = new Intent("com.quamefen.im.team.exit");
					intent.putExtra("organizationSid", user.getOrganizationSid());
					context.sendBroadcast(intent);
				}
				syncedOrganiations.put(user.getOrganizationSid(), 0);
				sendTeamUserBroadcast = true;
			}
			// Every local row with this sid is patched, both the organization copy (type 0) and
			// any friend copies (type 1). Account and short name change only when sent, app only
			// when sent and not "0", and status is always overwritten.
			if(user.getSyncStatus()==1){//同步用户信息
				List<UserInfo> result = userInfoDao.rawQuery(
						"select * from user_info where sid=? ",
						new String[]{user.getSid()});
				if(EmptyUtils.isCollectionNotEmpty(result)){
					for (UserInfo item : result) {
						if (user.getAccount() != null) {
							item.setAccount(user.getAccount());
						}
						if (user.getApp() != null && !user.getApp().equals("0")) {
							item.setApp(user.getApp());
						}
						if (user.getShortCname() != null) {
							item.setShortCname(user.getShortCname());
						}
						item.setStatus(user.getStatus());
						if (item.getType() == 0) {//同机构
							userInfoDao.update(item);
						}
						else if (item.getType() == 1) {//朋友
							userInfoDao.saveUser(item);
							sendFriendBroadcast = true;
						}
					}
				}
				else{//不存在的就插入
					// A user with no local row at all is inserted as an organization user.
					user.setType(0);
					userInfoDao.saveUser(user);
				}
			}
		}

		for (Map.Entry<String, Integer> syncOrganizationId : syncedOrganiations.entrySet()) {
			// Each recount gets a fresh handle because refreshDepartmentNumbers closes the one it
			// receives.
			refreshDepartmentNumbers(context.openOrCreateDatabase("miux.db", 0, null),syncOrganizationId.getKey());
		}
		if (sendFriendBroadcast) {
			Intent intent = new Intent("com.quamefen.im.friend.change");
			context.sendBroadcast(intent);
		}
		if (sendTeamUserBroadcast) {
			Intent intent = new Intent("com.quamefen.im.team.change");
			context.sendBroadcast(intent);
		}
	}


	/**
	 * Delegates the friendship check between the two sids to userInfoDao.
	 */
	public boolean existsFriend(String currentUserSid,String friendSid){
		return userInfoDao.isFriend(currentUserSid, friendSid);
	}


	public UserInfo getActiveUser(String sid) {
		// The first active row with this sid is returned, whether it is an organization user or a
		// friend copy.
		List<UserInfo> result = userInfoDao.rawQuery("select * from user_info where status=1 and sid=?",
				new String[]{sid});
		return EmptyUtils.isCollectionNotEmpty(result) ? result.get(0) : null;
	}
	public UserCard getUserCardByAccount(String account) {
		// Resolves an account to a card. For an active user with a membership, the first card is
		// returned with its organization name filled in when that organization is active.
		// Otherwise a bare card is built whose only field is a name from the phone contacts table,
		// or a fixed unknown-contact label when the number is not there either.
		SQLiteDatabase db = context.openOrCreateDatabase("miux.db", 0, null);
		Cursor cursor = db
				.rawQuery(
						"select ui.account,ui.short_cname,ui.sid,ui.app,uo.* from user_info ui left join user_organization uo on ui.sid=uo.user_sid "
								+ "  where  ui.status=1 and ui.account=?",
								new String[] { account });
			List<UserCard> userCards = parseUserCards(cursor);
			// The handle is closed before the organization lookup, which goes through
			// organizationDao instead.
			db.close();
			UserCard card=null;
			if (EmptyUtils.isCollectionNotEmpty(userCards)) {
				card=userCards.get(0);
				if (EmptyUtils.isNotBlank(card.getOrganizationSid())) {
					List<Organization> result = organizationDao.rawQuery("select * from organization where status=1 and sid=?",
							new String[] { card.getOrganizationSid() });
					if (EmptyUtils.isCollectionNotEmpty(result)) {
						card.setOrganizationCname(result.get(0).getCname());
					}
				}
				return card;
			}
			else {
				card=new UserCard();
				List<TeamContacts> teams= mobilePhoneDao.rawQuery("select * from mobile_phone_contacts where telephone=?", new String[]{account});
				if(EmptyUtils.isCollectionNotEmpty(teams)){
					card.setCname(teams.get(0).getCname());
				}
				else{
					card.setCname("未知联系人");
				}
				return card;
			}
		}


}
