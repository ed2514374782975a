package com.elsaria.wsmobilehosp.im.model;

/**
 * The result LoginCallBack.onSuccess hands over; nothing reports a success through it, so it carries nothing.
 */
public class LoginSession {
}
