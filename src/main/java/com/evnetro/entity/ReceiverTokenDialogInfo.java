/*
 * Holds ten values as one Serializable bean with plain getters and setters. Nine of them are
 * String, so values such as is_dialog and ad_net_status stay unparsed text that callers must
 * compare as strings.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class ReceiverTokenDialogInfo implements Serializable{

	/**
	 * The field names keep their underscores and the getter names copy them; for example,
	 * ad_pos_id gives getAd_pos_id.
	 */
	private String double_token;
	private String ad_token;
	private String ad_pos_id;
	private String ad_type;
	private String is_dialog;
	private String pic_url;
	private String link_url;
	/**
	 * This is the only non-String field. As a boxed Integer it stays null when unset, so unboxing
	 * it to int without a check throws NullPointerException.
	 */
	private Integer second;
	private String ad_net_status;
	private String sub_ad_type;

	public String getSub_ad_type() {
		return sub_ad_type;
	}

	public void setSub_ad_type(String sub_ad_type) {
		this.sub_ad_type = sub_ad_type;
	}

	public String getAd_net_status() {
		return ad_net_status;
	}

	public void setAd_net_status(String ad_net_status) {
		this.ad_net_status = ad_net_status;
	}

	public String getDouble_token() {
		return double_token;
	}

	public void setDouble_token(String double_token) {
		this.double_token = double_token;
	}

	public String getAd_token() {
		return ad_token;
	}

	public void setAd_token(String ad_token) {
		this.ad_token = ad_token;
	}

	public String getAd_pos_id() {
		return ad_pos_id;
	}

	public void setAd_pos_id(String ad_pos_id) {
		this.ad_pos_id = ad_pos_id;
	}

	public String getAd_type() {
		return ad_type;
	}

	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}

	public String getIs_dialog() {
		return is_dialog;
	}

	public void setIs_dialog(String is_dialog) {
		this.is_dialog = is_dialog;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public Integer getSecond() {
		return second;
	}

	public void setSecond(Integer second) {
		this.second = second;
	}
}
