package com.evnetro.event;

/**
 * 新用户领取首个精华
 */
public class GetNewUserOnlyTokenEvent {
}
