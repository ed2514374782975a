// Stands in for the Tencent IM SDK (TIM, package com.tencent): a plain local replacement, no server.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
