/*
 * Empty marker interface that declares no members, so implementing it adds no behaviour.
 */
package com.elsaria.wsmobilehosp.app;

public interface NotObfuscateInterface {
}
