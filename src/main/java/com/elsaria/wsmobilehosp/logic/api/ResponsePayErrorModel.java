package com.elsaria.wsmobilehosp.logic.api;

/**
 * Base of the bank's pay replies (ResponseAuthSyncWithSms). No screen reads an error field.
 */
public class ResponsePayErrorModel {
}
