/*
 * Holds five configuration values as Strings in a Serializable bean with plain accessors. Nothing
 * here parses, validates or relates them, so any number a caller needs must be parsed from text
 * that may be null.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class TokenConfigEntity implements Serializable{

	private String leave_token;
	private String today_transfer_token;
	private String transfer_token_limit;
	private String transfer_token_max;
	private String server_cost;

	public String getServer_cost() {
		return server_cost;
	}

	public void setServer_cost(String server_cost) {
		this.server_cost = server_cost;
	}

	public String getToday_transfer_token() {
		return today_transfer_token;
	}

	public void setToday_transfer_token(String today_transfer_token) {
		this.today_transfer_token = today_transfer_token;
	}

	public String getLeave_token() {
		return leave_token;
	}

	public void setLeave_token(String leave_token) {
		this.leave_token = leave_token;
	}
	/**
	 * The accessors for the two transfer_token_ values keep the underscored field names, for
	 * example getTransfer_token_max.
	 */
	public String getTransfer_token_limit() {
		return transfer_token_limit;
	}
	public void setTransfer_token_limit(String transfer_token_limit) {
		this.transfer_token_limit = transfer_token_limit;
	}
	public String getTransfer_token_max() {
		return transfer_token_max;
	}
	public void setTransfer_token_max(String transfer_token_max) {
		this.transfer_token_max = transfer_token_max;
	}
	
	
}
