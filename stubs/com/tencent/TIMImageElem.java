// Stands in for the Tencent IM SDK (TIM, package com.tencent): a plain local replacement, no server.
package com.tencent;

public class TIMImageElem extends TIMElem {
    /** 0 sends the original image, 1 a compressed one. */
    private int level;
    private String path;

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
