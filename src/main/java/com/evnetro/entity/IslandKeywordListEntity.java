/*
 * Holds one list of IslandKeywordEntity items behind a getter and setter; the list stays null
 * until set.
 */
package com.evnetro.entity;

import java.util.List;

public class IslandKeywordListEntity {
	private List<IslandKeywordEntity> list;

	public List<IslandKeywordEntity> getList() {
		return list;
	}

	public void setList(List<IslandKeywordEntity> list) {
		this.list = list;
	}
	
}
