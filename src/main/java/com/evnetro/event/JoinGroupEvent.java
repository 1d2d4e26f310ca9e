package com.evnetro.event;

/**
 * 加入花谷成功
 */
public class JoinGroupEvent {
}
