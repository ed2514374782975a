// Stands in for the Tencent IM SDK (TIM, package com.tencent): a plain local replacement, no server.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * A friend-list event; only the server side makes these.
 */
public class TIMSNSSystemElem extends TIMElem {
    TIMSNSSystemType subType;
    final List<TIMSNSChangeInfo> changeInfoList = new ArrayList<TIMSNSChangeInfo>();

    TIMSNSSystemElem() {
        super(TIMElemType.SNSTips);
    }

    public TIMSNSSystemType getSubType() {
        return subType;
    }

    public List<TIMSNSChangeInfo> getChangeInfoList() {
        return changeInfoList;
    }
}
