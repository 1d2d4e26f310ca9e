/*
 * Holds one list of TkRecommendGoodsEntity items behind a getter and setter; the list stays null
 * until set.
 */
package com.evnetro.entity;

import java.util.List;

public class TkRecommendGoodsListEntity {
	private List<TkRecommendGoodsEntity> list;

	public List<TkRecommendGoodsEntity> getList() {
		return list;
	}

	public void setList(List<TkRecommendGoodsEntity> list) {
		this.list = list;
	}
}
