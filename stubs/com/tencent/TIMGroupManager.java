// Stands in for the Tencent IM SDK (TIM, package com.tencent): a plain local replacement, no server.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static TIMGroupManager instance;

    /** The groups the user is in: the app creates and joins none. */
    private final List<TIMGroupBaseInfo> groups = new ArrayList<TIMGroupBaseInfo>();

    public static synchronized TIMGroupManager getInstance() {
        if (instance == null) {
            instance = new TIMGroupManager();
        }
        return instance;
    }

    public void getGroupList(final TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
        final List<TIMGroupBaseInfo> list = new ArrayList<TIMGroupBaseInfo>(groups);
        TIMManager.post(() -> cb.onSuccess(list));
    }
}
