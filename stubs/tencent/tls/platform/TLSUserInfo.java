// Stands in for the Tencent TLS account SDK (tencent.tls): a plain local replacement, no server.
package tencent.tls.platform;

/**
 * The account that signed in.
 */
public class TLSUserInfo {
}
