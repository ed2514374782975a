/*
 * Plain mutable holder: each getter returns what its setter stored, and nothing is checked or
 * derived, so a field never set stays null, false or 0.
 */
package com.elsaria.wsmobilehosp.im.model;

import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

/**
 * One chat row: a single element of a message, so a message with several elements gives several rows.
 */
public class ChatEntity {
    /**
     * The message this row's element came from; several rows can hold the same message.
     */
    private TIMMessage message;
    private TIMElem elem;
    /**
     * True when the current user sent the message; as a primitive it reads false until set.
     */
    private boolean isSelf;
    /** Seconds, as TIMMessage.timestamp(). */
    private long time;
    private TIMConversationType type;
    private String senderName;
    private TIMMessageStatus status;

    public TIMMessage getMessage() {
        return message;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public TIMElem getElem() {
        return elem;
    }

    public void setElem(TIMElem elem) {
        this.elem = elem;
    }

    public boolean getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setStatus(TIMMessageStatus status) {
        this.status = status;
    }
}
