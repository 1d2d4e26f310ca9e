/*
 * Wraps a single String, withdrawPwdToken, with a getter and setter; the value is null until set.
 */
package com.evnetro.entity;

public class PwdTokenEntity {
	private String withdrawPwdToken;

	public String getWithdrawPwdToken() {
		return withdrawPwdToken;
	}

	public void setWithdrawPwdToken(String withdrawPwdToken) {
		this.withdrawPwdToken = withdrawPwdToken;
	}
}
