/*
 * Reports a login's result: a LoginSession on success, or an ErrorCode and message on failure.
 */
package com.elsaria.wsmobilehosp.im.callback;

import com.elsaria.wsmobilehosp.im.model.ErrorCode;
import com.elsaria.wsmobilehosp.im.model.LoginSession;

public interface LoginCallBack {
    void onSuccess(LoginSession t);

    void onFailure(ErrorCode code, String msg);
}
