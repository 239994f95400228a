/*
 * Mutable Serializable bean for a user's int id, token and nickname; each field has a plain getter
 * and setter that does no checking.
 */
package com.lorrenia.mgps.dto;

import java.io.Serializable;

/** The logged-in user as the account server returns it. */
public class AccountBean implements Serializable {
    /**
     * Stays 0 until set, since it is a primitive int.
     */
    private int uid;
    private String token;
    private String nickname;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
