// Stands in for the Tencent IM SDK (TIM, package com.tencent): a plain local replacement, no server.
package com.tencent;

public class TIMGroupBaseInfo {
    String groupId;
    String groupName;
    /** "Private", "Public" or "ChatRoom". */
    String groupType;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }
}
