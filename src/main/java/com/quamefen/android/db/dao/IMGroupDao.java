/*
 * Persists chat groups, filling in pinyin search fields from the group name before each insert. It
 * also deletes groups, updates their app field and looks them up by sid.
 */
package com.quamefen.android.db.dao;

import android.content.Context;

import com.quamefen.android.db.DatabaseHelper;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.widget.sortlistview.CharacterParser;

import java.util.List;
import java.util.Map;

public class IMGroupDao extends com.lib.orm.sqlite.db.BaseDao<IMGroup> {
	
	/**
	 * Turns a name into a map of pinyin variants that the save method copies onto the group.
	 */
	private CharacterParser sortHelper;

	public IMGroupDao(Context context) {
		super(new DatabaseHelper(context));
		sortHelper = new CharacterParser();
	}
	
	public void saveGroup(IMGroup group){
		// Each getter reads the map by its exact key string, so a key that differs from the
		// parser's output leaves that field null.
		Map<String,String> sortMap = sortHelper.toPinyinMap(group.getCname());
		group.setFullPY(sortMap.get("fullPy"));
		group.setFirstpy(sortMap.get("firstPy"));
		group.setNameSimple(sortMap.get("nameSimple"));
		group.setFullpynum(sortMap.get("fullPyNum"));
		group.setFullpysep(sortMap.get("fullpysep"));
		group.setFullpynumsep(sortMap.get("fullPyNumSep"));
		// Always inserts, never updates, and copies the returned row id, narrowed to int, back
		// onto the group.
		group.setId(Long.valueOf(insert(group)).intValue());
	}
	
	/**
	 * 根据群组id删除群
	 * @param sid
	 */
	public void deleteBySid(String sid){
		execSQL("delete from im_group where sid=?", new Object[]{sid});
	}
	public void updateApp(String sid,String app){
		execSQL("update im_group set app=? where sid=?", new Object[]{app,sid});
	}
	
	public IMGroup findBySid(String sid){
		List<IMGroup> list = rawQuery("select * from im_group where sid=?", new String[]{sid});
		if(EmptyUtils.isCollectionNotEmpty(list)){
			// Only the first row is returned when several share the sid; no row gives null.
			return list.get(0);
		}
		return null;
	}
}
