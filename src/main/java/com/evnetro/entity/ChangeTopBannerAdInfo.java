/*
 * Wraps one ADListInfo, which Gson fills from the JSON key change_top_banner into changeTopbanner;
 * the field stays null when that key is absent.
 */
package com.evnetro.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangeTopBannerAdInfo implements Serializable {
	@SerializedName("change_top_banner")
	private ADListInfo changeTopbanner;

	public ADListInfo getChangeTopbanner() {
		return changeTopbanner;
	}

	public void setChangeTopbanner(ADListInfo changeTopbanner) {
		this.changeTopbanner = changeTopbanner;
	}
}
