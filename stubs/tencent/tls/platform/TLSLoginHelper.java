// Stands in for the Tencent TLS account SDK (tencent.tls): a plain local replacement, no server.
package tencent.tls.platform;

import hospserver.HospServer;
import hospserver.Rec;
import hospserver.Store;

/**
 * Password sign-in. The app's IM accounts are the hospital's users (identifier "yh_" + UserId, user sig the
 * UserSign the hospital server gives at login), so an account signs in with the phone and password that the
 * hospital server stand-in running in this process holds; without one, nobody signs in.
 */
public class TLSLoginHelper {
    /** The account signed in, or null when no user has this phone and password. */
    public static TLSUserInfo TLSPwdLogin(String phone, String password) {
        Store st = HospServer.running == null ? null : HospServer.running.store();
        if (st == null) {
            return null;
        }
        synchronized (st) {
            Rec u = st.find(st.users, "Phone", phone);
            return u == null || !u.is("Password", password) ? null : new TLSUserInfo("yh_" + u.s("UserId"), u.s("UserSign"));
        }
    }
}
