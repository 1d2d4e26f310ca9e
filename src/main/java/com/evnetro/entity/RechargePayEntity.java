/*
 * Wraps one OrderPayEntity in a field named string, which is read through getString and set by
 * setString.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class RechargePayEntity implements Serializable {
	private OrderPayEntity string;

	public OrderPayEntity getString() {
		return string;
	}

	public void setString(OrderPayEntity string) {
		this.string = string;
	}
}
