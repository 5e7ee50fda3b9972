/*
 * Pairs a menu name and icon with a payload of type T and a size, with plain accessors and no
 * logic.
 */
package com.quamefen.android.entity;

import java.io.Serializable;

/**
 * 左侧菜单项
 * 
 *
 * @param <T>
 */
public class LeftMenuItem<T> implements Serializable{

	@SuppressWarnings("unused")
	private static final long serialVersionUID = -6229792566800560385L;
	private String icon;
	private T list;
	private String name;
	/**
	 * size is set independently of list. Nothing here keeps it equal to the payload's element
	 * count, so callers set both.
	 */
	private int size;

	/**
	 * 菜单图标
	 * @return
	 */
	public String getIcon() {
		return icon;
	}
	/**
	 * 菜单列表
	 * @return
	 */
	public T getList() {
		return list;
	}
	/**
	 * 菜单名
	 * @return
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * 菜单大小
	 * @return
	 */
	public int getSize() {
		return size;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setList(T list) {
		this.list = list;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSize(int size) {
		this.size = size;
	}


}
