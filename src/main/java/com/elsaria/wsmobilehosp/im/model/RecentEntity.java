package com.elsaria.wsmobilehosp.im.model;

import com.tencent.TIMMessage;

/**
 * One row of the conversation list: the peer (or group) and its latest message.
 */
public class RecentEntity {
    /** Peer identifier, or the group ID for a group row. */
    private String name;
    /** Display name: the contact's nickname, or the group name for a group row. */
    private String nick;
    private String header;
    private TIMMessage message;
    private long count;
    private boolean isGroupMsg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public TIMMessage getMessage() {
        return message;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    /** Unread messages. */
    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public boolean getIsGroupMsg() {
        return isGroupMsg;
    }

    public void setIsGroupMsg(boolean isGroupMsg) {
        this.isGroupMsg = isGroupMsg;
    }
}
