/*
 * Holds one list of LastMessageEntity items with a plain getter and setter; the list is null until
 * set.
 */
package com.evnetro.entity;

import java.util.List;

public class LastMessageListEntity {
	private List<LastMessageEntity> list;

	public List<LastMessageEntity> getList() {
		return list;
	}

	public void setList(List<LastMessageEntity> list) {
		this.list = list;
	}
	
}
