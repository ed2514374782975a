/*
 * Signals that a registration succeeded or failed, with no details passed either way.
 */
package com.elsaria.wsmobilehosp.im.callback;

public interface RegisterCallBack {

    void onSuccess();

    void onFailure();
}
