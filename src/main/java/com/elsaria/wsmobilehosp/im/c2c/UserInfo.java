package com.elsaria.wsmobilehosp.im.c2c;

/**
 * An IM contact's profile: nickname and avatar URL.
 */
public class UserInfo {
    private String nick;
    private String header;

    public UserInfo(String nick, String header) {
        this.nick = nick;
        this.header = header;
    }

    public String getNick() {
        return nick;
    }

    public String getHeader() {
        return header;
    }
}
