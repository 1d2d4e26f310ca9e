/*
 * Holds one list of CarEntity items behind a getter and setter; the list stays null until set.
 */
package com.evnetro.entity;

import com.evnetro.entity.car.CarEntity;

import java.util.List;

public class CarListEntity {
	private List<CarEntity> list;

	public void setList(List<CarEntity> list) {
		this.list = list;
	}

	public List<CarEntity> getList() {
		return list;
	}
}
