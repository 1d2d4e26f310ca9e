/*
 * Groups twenty ADListInfo slots into one Serializable object, each with a plain getter and setter
 * and no logic. Gson's @SerializedName renames two of the fields for JSON. The other eighteen
 * carry their key in the field name itself, which is why they keep underscores. Every slot is null
 * until set, so callers must check each one they read.
 */
package com.evnetro.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlatformAdInfo implements Serializable {

	private ADListInfo vip_member_banner;
	private ADListInfo vip_member_top_left;
	private ADListInfo vip_member_top_right;
	private ADListInfo vip_member_bottom_left;
	private ADListInfo vip_member_bottom_right;

	/**
	 * These are seven slots sharing the vip_index_ prefix, including a middle pair that the
	 * vip_member_ group does not have.
	 */
	private ADListInfo vip_index_banner;
	private ADListInfo vip_index_top_left;
	private ADListInfo vip_index_top_right;
	private ADListInfo vip_index_middle_left;
	private ADListInfo vip_index_middle_right;
	private ADListInfo vip_index_bottom_left;
	private ADListInfo vip_index_bottom_right;
	
	/**
	 * These are six more slots with no shared prefix. As above, the field name is the key, so the
	 * getter and setter names follow it rather than camel case.
	 */
	private ADListInfo wallet_bottom;
	private ADListInfo index_dialog;
	private ADListInfo recharge_bottom;
	private ADListInfo index_under_headline;
	private ADListInfo index_under_ads_left;
	private ADListInfo index_under_ads_right;
	/**
	 * The JSON key index_bottom fills indexBottom, so the Java name can change freely while the
	 * annotation keeps the key.
	 */
	@SerializedName("index_bottom")
	private ADListInfo indexBottom;
	/**
	 * Likewise, index_bottom_2 fills indexBottom2. The two keys differ only by this suffix, so
	 * swapping the annotations would swap which ad each getter returns.
	 */
	@SerializedName("index_bottom_2")
	private ADListInfo indexBottom2;

	/**
	 * Each getter and setter only reads or replaces its own field; none copies, checks for null or
	 * touches any other slot.
	 */
	public ADListInfo getVip_member_banner() {
		return vip_member_banner;
	}

	public void setVip_member_banner(ADListInfo vip_member_banner) {
		this.vip_member_banner = vip_member_banner;
	}

	public ADListInfo getVip_member_top_left() {
		return vip_member_top_left;
	}

	public void setVip_member_top_left(ADListInfo vip_member_top_left) {
		this.vip_member_top_left = vip_member_top_left;
	}

	public ADListInfo getVip_member_top_right() {
		return vip_member_top_right;
	}

	public void setVip_member_top_right(ADListInfo vip_member_top_right) {
		this.vip_member_top_right = vip_member_top_right;
	}

	public ADListInfo getVip_member_bottom_left() {
		return vip_member_bottom_left;
	}

	public void setVip_member_bottom_left(ADListInfo vip_member_bottom_left) {
		this.vip_member_bottom_left = vip_member_bottom_left;
	}

	public ADListInfo getVip_member_bottom_right() {
		return vip_member_bottom_right;
	}

	public void setVip_member_bottom_right(ADListInfo vip_member_bottom_right) {
		this.vip_member_bottom_right = vip_member_bottom_right;
	}

	public ADListInfo getVip_index_banner() {
		return vip_index_banner;
	}

	public void setVip_index_banner(ADListInfo vip_index_banner) {
		this.vip_index_banner = vip_index_banner;
	}

	public ADListInfo getVip_index_top_left() {
		return vip_index_top_left;
	}

	public void setVip_index_top_left(ADListInfo vip_index_top_left) {
		this.vip_index_top_left = vip_index_top_left;
	}

	public ADListInfo getVip_index_top_right() {
		return vip_index_top_right;
	}

	public void setVip_index_top_right(ADListInfo vip_index_top_right) {
		this.vip_index_top_right = vip_index_top_right;
	}

	public ADListInfo getVip_index_middle_left() {
		return vip_index_middle_left;
	}

	public void setVip_index_middle_left(ADListInfo vip_index_middle_left) {
		this.vip_index_middle_left = vip_index_middle_left;
	}

	public ADListInfo getVip_index_middle_right() {
		return vip_index_middle_right;
	}

	public void setVip_index_middle_right(ADListInfo vip_index_middle_right) {
		this.vip_index_middle_right = vip_index_middle_right;
	}

	public ADListInfo getVip_index_bottom_left() {
		return vip_index_bottom_left;
	}

	public void setVip_index_bottom_left(ADListInfo vip_index_bottom_left) {
		this.vip_index_bottom_left = vip_index_bottom_left;
	}

	public ADListInfo getVip_index_bottom_right() {
		return vip_index_bottom_right;
	}

	public void setVip_index_bottom_right(ADListInfo vip_index_bottom_right) {
		this.vip_index_bottom_right = vip_index_bottom_right;
	}

	public ADListInfo getWallet_bottom() {
		return wallet_bottom;
	}

	public void setWallet_bottom(ADListInfo wallet_bottom) {
		this.wallet_bottom = wallet_bottom;
	}

	public ADListInfo getIndex_dialog() {
		return index_dialog;
	}

	public void setIndex_dialog(ADListInfo index_dialog) {
		this.index_dialog = index_dialog;
	}

	public ADListInfo getRecharge_bottom() {
		return recharge_bottom;
	}

	public void setRecharge_bottom(ADListInfo recharge_bottom) {
		this.recharge_bottom = recharge_bottom;
	}

	public ADListInfo getIndex_under_headline() {
		return index_under_headline;
	}

	public void setIndex_under_headline(ADListInfo index_under_headline) {
		this.index_under_headline = index_under_headline;
	}

	public ADListInfo getIndex_under_ads_left() {
		return index_under_ads_left;
	}

	public void setIndex_under_ads_left(ADListInfo index_under_ads_left) {
		this.index_under_ads_left = index_under_ads_left;
	}

	public ADListInfo getIndex_under_ads_right() {
		return index_under_ads_right;
	}

	public void setIndex_under_ads_right(ADListInfo index_under_ads_right) {
		this.index_under_ads_right = index_under_ads_right;
	}

	/**
	 * These two accessors follow the Java field names, not the JSON keys index_bottom and
	 * index_bottom_2.
	 */
	public ADListInfo getIndexBottom() {
		return indexBottom;
	}

	public void setIndexBottom(ADListInfo indexBottom) {
		this.indexBottom = indexBottom;
	}

	public ADListInfo getIndexBottom2() {
		return indexBottom2;
	}

	public void setIndexBottom2(ADListInfo indexBottom2) {
		this.indexBottom2 = indexBottom2;
	}
	
}
