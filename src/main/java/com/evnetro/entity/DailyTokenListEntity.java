/*
 * Holds one list of DailyTokenEntity items with a plain getter and setter; the list is null until
 * set.
 */
package com.evnetro.entity;

import java.util.List;

public class DailyTokenListEntity {
	private List<DailyTokenEntity> list;

	public List<DailyTokenEntity> getList() {
		return list;
	}

	public void setList(List<DailyTokenEntity> list) {
		this.list = list;
	}
}
