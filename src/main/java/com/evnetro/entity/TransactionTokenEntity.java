/*
 * Bundles three String values, transferToken, receiverId and receiverMobile, in a Serializable
 * bean. Its accessors only read or replace a value, so each one stays null until set.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class TransactionTokenEntity implements Serializable{

	private String transferToken;
	private String receiverId;
	private String receiverMobile;

	public String getReceiverId() {
		return receiverId;
	}
	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public String getTransferToken() {
		return transferToken;
	}
	public void setTransferToken(String transferToken) {
		this.transferToken = transferToken;
	}
}
