/*
 * Holds one list of TkCategoryKeywordEntity items behind a getter and setter; the list stays null
 * until set.
 */
package com.evnetro.entity;

import java.util.List;

public class TkCategoryKeywordListEntity {
	private List<TkCategoryKeywordEntity> list;

	public List<TkCategoryKeywordEntity> getList() {
		return list;
	}

	public void setList(List<TkCategoryKeywordEntity> list) {
		this.list = list;
	}
}
