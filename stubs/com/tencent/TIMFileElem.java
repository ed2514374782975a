// Stands in for the Tencent IM SDK (TIM, package com.tencent): a plain local replacement, no server.
package com.tencent;

public class TIMFileElem extends TIMElem {
    private String fileName;
    private byte[] data;

    public TIMFileElem() {
        super(TIMElemType.File);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void getToFile(String path, TIMCallBack cb) {
        writeToFile(data, path, cb);
    }
}
