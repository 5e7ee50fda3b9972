package com.quamefen.android.entity;

import java.util.List;

/**
 * One page of a list. A page size below 1 keeps the default of 10, so a lookup made with size 0
 * uses the same pages as the later loads of 10.
 */
public class Page<T> {
	private static final int DEFAULT_PAGE_SIZE = 10;
	private int pageNo = 1;
	private int pageSize = DEFAULT_PAGE_SIZE;
	private int totalCount;
	private List<T> data;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize < 1 ? DEFAULT_PAGE_SIZE : pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * Pages needed for all rows, e.g. 21 rows of 10 give 3.
	 */
	public int getTotalPage() {
		return (totalCount + pageSize - 1) / pageSize;
	}

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}
}
