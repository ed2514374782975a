// Stands in for the Tencent IM SDK (TIM, package com.tencent): a plain local replacement, no server.
package com.tencent;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the login user's own nickname and face URL.
 */
public class TIMFriendshipManager {
    private static TIMFriendshipManager instance;

    /**
     * Profiles live only in these in-memory maps, keyed by login user, and are lost when the
     * process ends; the real SDK keeps them on its server.
     */
    private final Map<String, String> nickNames = new HashMap<String, String>();
    private final Map<String, String> faceUrls = new HashMap<String, String>();

    public static synchronized TIMFriendshipManager getInstance() {
        if (instance == null) {
            instance = new TIMFriendshipManager();
        }
        return instance;
    }

    public void setNickName(String nickName, TIMCallBack cb) {
        save(nickNames, nickName, cb);
    }

    public void setFaceUrl(String faceUrl, TIMCallBack cb) {
        save(faceUrls, faceUrl, cb);
    }

    public String getNickName() {
        return nickNames.get(TIMManager.getInstance().getLoginUser());
    }

    public String getFaceUrl() {
        return faceUrls.get(TIMManager.getInstance().getLoginUser());
    }

    private void save(Map<String, String> profile, String value, final TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.length() == 0) {
            TIMManager.post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        profile.put(user, value);
        TIMManager.post(cb::onSuccess);
    }
}
