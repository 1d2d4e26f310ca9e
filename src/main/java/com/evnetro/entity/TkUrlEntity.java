/*
 * Holds three String values, good_title, good_pic and token, in a Serializable bean. Its accessors
 * keep the underscored names, such as getGood_pic, and only read or replace a field.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class TkUrlEntity implements Serializable {
	private String good_title;
	private String good_pic;
	private String token;

	public String getGood_title() {
		return good_title;
	}

	public void setGood_title(String good_title) {
		this.good_title = good_title;
	}

	public String getGood_pic() {
		return good_pic;
	}

	public void setGood_pic(String good_pic) {
		this.good_pic = good_pic;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
