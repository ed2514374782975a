// Stands in for the Tencent TLS account SDK (tencent.tls): a plain local replacement, no server.
package tencent.tls.platform;

/**
 * The account that signed in: its identifier and user sig (ticket).
 */
public class TLSUserInfo {
    public final String identifier;
    public final String userSig;

    public TLSUserInfo(String identifier, String userSig) {
        this.identifier = identifier;
        this.userSig = userSig;
    }
}
