/*
 * Serializable read-only pair of a member id and a mobile number, both strings.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class UserInfoByTokenAddressEntity implements Serializable {
    private String member_id;
    private String mobile;

    public String getMember_id() {
        return member_id;
    }

    public String getMobile() {
        return mobile;
    }
}
