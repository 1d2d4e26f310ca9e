package com.evnetro.event;

/**
 * 显示引导遮罩2
 */
public class ShowShade2Event {
}
