package com.quamefen.android.db.dao;

import android.content.Context;

import com.quamefen.android.db.DatabaseHelper;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.widget.sortlistview.CharacterParser;

import java.util.List;
import java.util.Map;

public class IMGroupDao extends com.f.a.a.b.a.a_2<IMGroup> {
	
	private CharacterParser sortHelper;

	public IMGroupDao(Context context) {
		super(new DatabaseHelper(context));
		sortHelper = new CharacterParser();
	}
	
	/**
	 * Fills the pinyin fields from the group name, saves the group, and stores the returned long
	 * as an int id.
	 */
	public void saveGroup(IMGroup group){
		Map<String,String> sortMap = sortHelper.toPinyinMap(group.getCname());
		group.setFullPY(sortMap.get("fullPy"));
		group.setFirstpy(sortMap.get("firstPy"));
		group.setNameSimple(sortMap.get("nameSimple"));
		group.setFullpynum(sortMap.get("fullPyNum"));
		group.setFullpysep(sortMap.get("fullpysep"));
		group.setFullpynumsep(sortMap.get("fullPyNumSep"));
		group.setId(Long.valueOf(a(group)).intValue());
	}
	
	/**
	 * 根据群组id删除群
	 * @param sid
	 */
	public void deleteBySid(String sid){
		a("delete from im_group where sid=?", new Object[]{sid});
	}
	public void updateApp(String sid,String app){
		a("update im_group set app=? where sid=?", new Object[]{app,sid});
	}
	
	/**
	 * Returns the first match when several rows share the sid, or null when there is none.
	 */
	public IMGroup findBySid(String sid){
		List<IMGroup> list = a("select * from im_group where sid=?", new String[]{sid});
		if(EmptyUtils.isCollectionNotEmpty(list)){
			return list.get(0);
		}
		return null;
	}
}
