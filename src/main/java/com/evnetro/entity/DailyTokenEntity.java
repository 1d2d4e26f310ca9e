/*
 * Serializable record with an id, a value, a common fee, and island, member and status fields. Id
 * and value can be read and written, and common fee is read-only. Island id, member id and status
 * have setters but no getters here.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class DailyTokenEntity implements Serializable {
    private String common_fee;
    private String id;
    private String value;
    private String islands_id;
    private String member_id;
    private String status;

    public String getCommon_fee() {
        return common_fee;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setIslands_id(String islands_id) {
        this.islands_id = islands_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
