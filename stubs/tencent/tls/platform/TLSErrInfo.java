// Stands in for the Tencent TLS account SDK (tencent.tls): a plain local replacement, no server.
package tencent.tls.platform;

public class TLSErrInfo {
    public String Msg;
}
