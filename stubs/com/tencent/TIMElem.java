// Stands in for the Tencent IM SDK (TIM, package com.tencent): a plain local replacement, no server.
package com.tencent;

import java.io.FileOutputStream;
import java.io.IOException;

public class TIMElem {
    private final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }

    /**
     * Writes the element's bytes to path; the sound and file elements hand their content out this way.
     */
    static void writeToFile(byte[] data, String path, TIMCallBack cb) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            cb.onError(6004, e.toString());
            return;
        }
        cb.onSuccess();
    }
}
