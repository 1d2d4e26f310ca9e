package com.evnetro.event;

/**
 * 显示引导遮罩1
 */
public class ShowShade1Event {
}
