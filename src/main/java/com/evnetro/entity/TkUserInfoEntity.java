/*
 * Serializable, fully settable user record: ava, nick, openId, openSid, topAccessToken,
 * topAuthCode and topExpireTime. Each field is a plain string with a getter and a setter and no
 * checks, so null or empty values are stored as given.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class TkUserInfoEntity implements Serializable {
    private String ava;
    private String nick;
    private String openId;
    private String openSid;
    private String topAccessToken;
    private String topAuthCode;
    /**
     * Kept as text, with no time unit or format fixed here, so deciding whether it has passed
     * means parsing it in the caller.
     */
    private String topExpireTime;

    public String getAva() {
        return ava;
    }

    public void setAva(String ava) {
        this.ava = ava;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenSid() {
        return openSid;
    }

    public void setOpenSid(String openSid) {
        this.openSid = openSid;
    }

    public String getTopAccessToken() {
        return topAccessToken;
    }

    public void setTopAccessToken(String topAccessToken) {
        this.topAccessToken = topAccessToken;
    }

    public String getTopAuthCode() {
        return topAuthCode;
    }

    public void setTopAuthCode(String topAuthCode) {
        this.topAuthCode = topAuthCode;
    }

    public String getTopExpireTime() {
        return topExpireTime;
    }

    public void setTopExpireTime(String topExpireTime) {
        this.topExpireTime = topExpireTime;
    }
}
