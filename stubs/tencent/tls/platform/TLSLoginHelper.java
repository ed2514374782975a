// Stands in for the Tencent TLS account SDK (tencent.tls), a sign-in service: a plain local replacement, no server.
package tencent.tls.platform;

import java.util.UUID;

/**
 * Password sign-in: the account signs in with the identifier given and gets a new user sig (ticket).
 */
public class TLSLoginHelper {
    public static TLSUserInfo TLSPwdLogin(String identifier, String password) {
        return new TLSUserInfo(identifier, UUID.randomUUID().toString());
    }
}
