/*
 * Holds one list of TkRecommendBannerEntity items behind a getter and setter; the list stays null
 * until set.
 */
package com.evnetro.entity;

import java.util.List;

public class TkRecommendBannerListEntity {
	private List<TkRecommendBannerEntity> list;

	public List<TkRecommendBannerEntity> getList() {
		return list;
	}

	public void setList(List<TkRecommendBannerEntity> list) {
		this.list = list;
	}
}
