/*
 * Holds one list of TkCategoryEntity items with a plain getter and setter; the list is null until
 * set.
 */
package com.evnetro.entity;

import java.util.List;

public class TkCategoryListEntity {
	private List<TkCategoryEntity> list;

	public List<TkCategoryEntity> getList() {
		return list;
	}

	public void setList(List<TkCategoryEntity> list) {
		this.list = list;
	}
}
