/*
 * Serializable holder of one read-only message string, null when absent.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class LastMessageEntity implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }
}
