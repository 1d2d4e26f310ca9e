package com.evnetro.event;

/**
 * 关闭网页
 */
public class WebViewFinishEvent {
}
