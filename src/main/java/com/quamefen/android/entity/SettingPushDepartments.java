package com.quamefen.android.entity;

/**
 * A department row of the push settings list: icon, name and whether pushes are on.
 */
public class SettingPushDepartments {
	private int icon;
	private String name;
	private boolean selected;

	public SettingPushDepartments(int icon, String name, boolean selected) {
		this.icon = icon;
		this.name = name;
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}
}
