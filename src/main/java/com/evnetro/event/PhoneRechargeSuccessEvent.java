package com.evnetro.event;

/**
 * 话费充值成功
 */
public class PhoneRechargeSuccessEvent {
}
