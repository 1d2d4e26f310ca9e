/*
 * Holds one list of ArticletEntity items behind a getter and setter; the list stays null until
 * set.
 */
package com.evnetro.entity;

import java.util.List;

public class ArticletListEntity {

	private List<ArticletEntity> list;

	public List<ArticletEntity> getList() {
		return list;
	}

	public void setList(List<ArticletEntity> list) {
		this.list = list;
	}
	
}
