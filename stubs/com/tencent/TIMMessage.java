// Stands in for the Tencent IM SDK (TIM, package com.tencent): a plain local replacement, no server.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<TIMElem>();
    private final String msgId = UUID.randomUUID().toString();
    TIMConversation conversation;
    String sender = "";
    boolean self;
    boolean read;
    /** Seconds since the epoch. */
    long timestamp;
    TIMMessageStatus status = TIMMessageStatus.SendSucc;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public long getElementCount() {
        return elems.size();
    }

    /** Null until the message is sent or received. */
    public TIMConversation getConversation() {
        return conversation;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    /**
     * Deletes a stored message locally: it stays in its conversation marked HasDeleted.
     */
    public boolean remove() {
        if (conversation == null) {
            return false;
        }
        status = TIMMessageStatus.HasDeleted;
        return true;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public long timestamp() {
        return timestamp;
    }
}
