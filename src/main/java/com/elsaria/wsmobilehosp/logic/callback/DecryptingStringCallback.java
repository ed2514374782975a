/*
 * Reads an HTTP response body as text and, when ThisApp.appId is non-empty, Base64-decodes it and
 * decrypts it with a DesCipher keyed by that id, mirroring RequestBase.toString. Subclasses handle
 * the resulting string.
 */
package com.elsaria.wsmobilehosp.logic.callback;

import android.util.Base64;

import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.util.DesCipher;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.Response;

public abstract class DecryptingStringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // string() consumes the response body, so nothing else can read it afterwards.
        String text = response.body().string();
        // This is the same empty-appId check as in RequestBase, so unencrypted bodies pass through
        // unchanged.
        if (!ThisApp.appId.isEmpty()) {
            DesCipher cipher = new DesCipher(ThisApp.appId);
            text = new String(cipher.decrypt(Base64.decode(text, Base64.DEFAULT)));
        }
        return text;
    }
}
