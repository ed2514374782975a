// Stands in for the Tencent IM SDK (TIM, package com.tencent): a plain local replacement, no server.
package com.tencent;

/**
 * A group event; only the server side makes these.
 */
public class TIMGroupTipsElem extends TIMElem {
    String groupName;
    TIMGroupTipsType tipsType;

    TIMGroupTipsElem() {
        super(TIMElemType.GroupTips);
    }

    public String getGroupName() {
        return groupName;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }
}
