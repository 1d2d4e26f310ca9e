/*
 * Gson's @SerializedName maps the JSON key list onto itemList, so the accessors are named
 * getItemList and setItemList.
 */
package com.evnetro.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TkItemListEntity {

	@SerializedName("list")
	private List<TkItemEntity> itemList;

	public List<TkItemEntity> getItemList() {
		return itemList;
	}

	public void setItemList(List<TkItemEntity> itemList) {
		this.itemList = itemList;
	}
	
}
