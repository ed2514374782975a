package com.elsaria.wsmobilehosp.logic;

import android.util.Base64;

import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.DesCipher;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;

/** The request/reply protocol: DES with the app's key, Base64 on the wire. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Test
    public void aRequestGoesOutEncryptedAndAReplyComesOutDecrypted() throws Exception {
        DesCipher cipher = new DesCipher(ThisApp.appId);
        Map<String, Object> data = new HashMap<>();
        data.put("Phone", "13800000001");
        String sent = ThisApp.buildRequest("UserLogin", data).toString();
        JsonObject json = new JsonParser().parse(new String(cipher.decrypt(Base64.decode(sent, Base64.DEFAULT)), "UTF-8"))
                .getAsJsonObject();
        assertEquals("UserLogin", json.get("OpName").getAsString());
        assertEquals("13800000001", json.getAsJsonObject("Data").get("Phone").getAsString());
        assertEquals(ThisApp.deviceCode, json.get("DeviceCode").getAsString());

        String reply = "{\"Code\":1,\"Msg\":\"操作成功\",\"Data\":null}";
        Response response = new Response.Builder().request(new Request.Builder().url(ThisApp.serverUrl).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, Base64.encodeToString(cipher.encrypt(reply.getBytes("UTF-8")), Base64.DEFAULT)))
                .build();
        assertEquals(reply, new DecryptingStringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
            }
        }.parseNetworkResponse(response));
    }
}
