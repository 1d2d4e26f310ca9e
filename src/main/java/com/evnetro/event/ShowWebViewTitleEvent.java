package com.evnetro.event;

/**
 * 显示网页标题栏
 */
public class ShowWebViewTitleEvent {
}
