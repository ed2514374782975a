// Stands in for the Tencent TLS account SDK (tencent.tls): a plain local replacement, no server.
package tencent.tls.report;

import android.util.Log;

public class QLog {
    public static void i(String msg) {
        Log.i("TLS", msg);
    }
}
