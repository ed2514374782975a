/*
 * Fetches the latest version information for the update library's check step. It builds a
 * "GetAppVersion" request through ThisApp.buildRequest with type "android" and appno "003". It
 * posts that request as the form parameter requestData to ThisApp.serverUrl and returns the
 * response body as text. When ThisApp.appId is not empty, the body is first decrypted with a
 * DesCipher keyed by that id. A network or decryption failure returns "".
 */
package com.elsaria.wsmobilehosp.logic.util.update;

import android.util.Base64;

import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.util.DesCipher;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class UpdateVersionFetcher extends org.lzh.framework.updatepluginlib.base.CheckWorker {
    private static OkHttpClient httpClient = new OkHttpClient();

    @Override
    protected String check(org.lzh.framework.updatepluginlib.model.CheckEntity checkEntity) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("type", "android");
        reqParams.put("appno", "003");
        RequestBase requestBase = ThisApp.buildRequest("GetAppVersion", reqParams);
        try {
            // execute() runs the request synchronously on the thread that calls check.
            Response response = OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", requestBase.toString()).build().execute();
            // An empty appId means the server body is used as plain text.
            if (ThisApp.appId.isEmpty()) {
                return response.body().string();
            } else {
                // with a key set, the response body is Base64-encoded ciphertext
                DesCipher ds = new DesCipher(ThisApp.appId);
                try {
                    // The text is Base64-decoded with DEFAULT flags, decrypted, and turned into a
                    // String with the platform's default charset.
                    return new String(ds.decrypt(Base64.decode(response.body().string(), Base64.DEFAULT)));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        // Reached only after an exception, so callers get "" rather than null when the check
        // fails.
        return "";
    }
}
