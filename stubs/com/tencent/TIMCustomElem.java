// Stands in for the Tencent IM SDK (TIM, package com.tencent): a plain local replacement, no server.
package com.tencent;

public class TIMCustomElem extends TIMElem {
    /** The payload as the sender made it (the receiving side sets it). */
    byte[] data;

    TIMCustomElem() {
        super(TIMElemType.Custom);
    }

    public byte[] getData() {
        return data;
    }
}
