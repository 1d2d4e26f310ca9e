/*
 * Event carrying one type string in a public field, given at construction.
 */
package com.evnetro.event;

/**
 * 打开活动广告页
 */
public class AdEvent {
    public String type;

    public AdEvent(String type) {
        this.type = type;
    }
}
