// Stands in for the Tencent IM SDK (TIM, package com.tencent): a plain local replacement, no server.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One conversation of the logged-in user, kept in memory by TIMManager.
 */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    /** Oldest first. */
    final List<TIMMessage> msgs = new ArrayList<TIMMessage>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * Answers with up to count messages, newest first, starting before lastMsg (from the newest when it is null).
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        List<TIMMessage> list = new ArrayList<TIMMessage>();
        int i = lastMsg == null ? msgs.size() - 1 : msgs.indexOf(lastMsg) - 1;
        for (; i >= 0 && list.size() < count; i--) {
            list.add(msgs.get(i));
        }
        cb.onSuccess(list);
    }

    /**
     * Stores the message as sent by the login user (a resent one moves to the end) and answers onSuccess.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.length() == 0) {
            TIMManager.post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        msg.sender = user;
        msg.self = true;
        store(msg);
        TIMManager.post(() -> cb.onSuccess(msg));
    }

    /**
     * Stores a message from the peer, unread, and hands it to the message listeners. Only the server side of a
     * real service sends these: the stand-in never calls this by itself, only tests do, as the peer.
     */
    void receive(TIMMessage msg) {
        msg.sender = peer;
        msg.self = false;
        store(msg);
        TIMManager.getInstance().notifyNewMessages(Collections.singletonList(msg));
    }

    private void store(TIMMessage msg) {
        msgs.remove(msg);
        msg.conversation = this;
        msg.status = TIMMessageStatus.SendSucc;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msgs.add(msg);
    }

    public long getUnreadMessageNum() {
        long n = 0;
        for (TIMMessage m : msgs) {
            if (!m.self && !m.read && m.status != TIMMessageStatus.HasDeleted) {
                n++;
            }
        }
        return n;
    }

    /**
     * Marks msg and every older message read.
     */
    public void setReadMessage(TIMMessage msg) {
        for (int i = msgs.indexOf(msg); i >= 0; i--) {
            msgs.get(i).read = true;
        }
    }
}
