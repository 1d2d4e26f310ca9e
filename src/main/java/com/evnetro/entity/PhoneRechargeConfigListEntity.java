/*
 * Holds one list of PhoneRechargeConfigEntity items behind a getter and setter; the list stays
 * null until set.
 */
package com.evnetro.entity;

import java.util.List;

public class PhoneRechargeConfigListEntity {
	private List<PhoneRechargeConfigEntity> list;

	public List<PhoneRechargeConfigEntity> getList() {
		return list;
	}

	public void setList(List<PhoneRechargeConfigEntity> list) {
		this.list = list;
	}
	
}
