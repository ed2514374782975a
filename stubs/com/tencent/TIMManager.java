// Stands in for the Tencent IM SDK (TIM, package com.tencent): a plain local replacement, no server.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-in and conversations. Any non-empty identifier and sig log in (there is no server to check the sig);
 * conversations are kept in memory per login user. Message listeners are kept; the other listeners and the
 * settings are taken and not kept, as no connection, status or push events are made up.
 */
public class TIMManager {
    private static TIMManager instance;

    private String loginUser = "";
    private final Map<String, Map<String, TIMConversation>> userConversations =
            new HashMap<String, Map<String, TIMConversation>>();
    private final List<TIMMessageListener> messageListeners = new ArrayList<TIMMessageListener>();

    public static synchronized TIMManager getInstance() {
        if (instance == null) {
            instance = new TIMManager();
        }
        return instance;
    }

    /** Answers come later on the main thread, as from a server. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void init(Context context) {
    }

    public void setLogPrintEanble(boolean enable) {
    }

    public void disableAutoReport() {
    }

    public void setConnectionListener(TIMConnListener listener) {
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    void notifyNewMessages(List<TIMMessage> msgs) {
        for (TIMMessageListener listener : new ArrayList<TIMMessageListener>(messageListeners)) {
            if (listener.onNewMessages(msgs)) {
                break;
            }
        }
    }

    public void login(int appId, final TIMUser user, final String sig, final TIMCallBack cb) {
        post(() -> {
            if (user.identifier == null || user.identifier.length() == 0 || sig == null || sig.length() == 0) {
                cb.onError(6017, "identifier or sig is empty");
                return;
            }
            loginUser = user.identifier;
            cb.onSuccess();
        });
    }

    /** The login user's identifier, "" when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    public void logout() {
        loginUser = "";
    }

    public void logout(TIMCallBack cb) {
        logout();
        post(cb::onSuccess);
    }

    private Map<String, TIMConversation> conversations() {
        Map<String, TIMConversation> map = userConversations.get(loginUser);
        if (map == null) {
            map = new LinkedHashMap<String, TIMConversation>();
            userConversations.put(loginUser, map);
        }
        return map;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        TIMConversation conversation = conversations().get(type + "/" + peer);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations().put(type + "/" + peer, conversation);
        }
        return conversation;
    }

    public long getConversationCount() {
        return conversations().size();
    }

    public TIMConversation getConversationByIndex(long index) {
        return new ArrayList<TIMConversation>(conversations().values()).get((int) index);
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        return conversations().remove(type + "/" + peer) != null;
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        TIMConversation conversation = conversations().remove(type + "/" + peer);
        if (conversation == null) {
            return false;
        }
        conversation.msgs.clear();
        return true;
    }
}
