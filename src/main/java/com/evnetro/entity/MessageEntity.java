/*
 * Serializable read-only message with a title, content and a date-time string; the time is kept as
 * text, so sorting or formatting it needs parsing.
 */
package com.evnetro.entity;

import java.io.Serializable;

/**
 * 我的消息（URL.MESSAGE 的 list 项）
 */
public class MessageEntity implements Serializable {
    private String title;
    private String content;
    private String date_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate_time() {
        return date_time;
    }
}
