/*
 * Holds one list of RechargeItemEntity items behind a getter and setter; the list stays null until
 * set.
 */
package com.evnetro.entity;

import java.util.List;

public class RechargeItemListEntity {
	private List<RechargeItemEntity> list;

	public List<RechargeItemEntity> getList() {
		return list;
	}

	public void setList(List<RechargeItemEntity> list) {
		this.list = list;
	}
	
}
