package com.elsaria.wsmobilehosp.im.model;

public enum ErrorCode {
    // 未知错误
    UNKNOWN,

    // 超时
    TIMEOUT,

    // 授权失败
    AUTHORIZATION_FAIL,

    // 授权取消
    AUTHORIZATION_CANCEL,

    // 异常
    EXCEPTION,

    /**
     * Used for password-login failures that are not timeouts.
     */
    OTHERERROR,

}
