/*
 * Saves organizations after deriving pinyin search fields from the organization name. The id
 * decides between an update and an insert.
 */
package com.quamefen.android.db.dao;

import android.content.Context;

import com.quamefen.android.db.DatabaseHelper;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.widget.sortlistview.CharacterParser;

import java.util.Map;

public class OrganizationDao extends com.lib.orm.sqlite.db.BaseDao<Organization> {
	
	/**
	 * Produces the pinyin map read by the save method.
	 */
	private CharacterParser sortHelper;

	public OrganizationDao(Context context) {
		super(new DatabaseHelper(context));
		sortHelper = new CharacterParser();
	}
	
	/**
	 * Computes the pinyin fields first; a positive id goes to update and any other id to insert.
	 */
	public void saveOrganization(Organization organization){
		// The pinyin fields are set before the write so that both update and insert store them.
		Map<String,String> sortMap = sortHelper.toPinyinMap(organization.getCname());
		organization.setFullPY(sortMap.get("fullPy"));
		organization.setFirstpy(sortMap.get("firstPy"));
		organization.setNameSimple(sortMap.get("nameSimple"));
		organization.setFullpynum(sortMap.get("fullPyNum"));
		organization.setFullpysep(sortMap.get("fullpysep"));
		organization.setFullpynumsep(sortMap.get("fullPyNumSep"));
		if(organization.getId() > 0){
			update(organization);
		}else{
			insert(organization);
		}
	}
}
