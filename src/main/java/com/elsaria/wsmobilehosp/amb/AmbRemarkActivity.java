/*
 * Shows a remark form for a help request whose location comes from the launching intent. On
 * confirm, it posts that location, the trimmed remark and the signed-in user's phone, name and id
 * to the server as an ApplyHelp request. The response is parsed as JSON. A code of 1 opens the
 * wait screen with the returned apply id, closes this screen and opens the dialer. Any other code,
 * a parse failure or a network error shows a toast instead. onCreate binds the views before
 * initViews uses them.
 */
package com.elsaria.wsmobilehosp.amb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseStringApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 救护车呼救页面(已登录用户)
 *
 */
public class AmbRemarkActivity extends BaseActivity {

    private Context context;
    @Bind(R.id.toolbarAmbRemark)
    Toolbar toolbarAmbRemark;
    @Bind(R.id.textRemark)
    EditText textRemark;
    @Bind(R.id.btnConfirmCallHelp)
    Button btnConfirmCallHelp;

    /**
     * These are set only from intent extras, so they stay 0.0, 0.0 and null when the intent
     * carries no extras.
     */
    private double latitude;
    private double longitude;
    private String address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amb_remark);
        // Binding must come before initViews, which dereferences the toolbar and the button.
        ButterKnife.bind(this);
        readIntentArgs();
        initViews();
    }

    private void readIntentArgs() {
        context = this;
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            latitude = bundle.getDouble("ARG_LATITUDE");
            longitude = bundle.getDouble("ARG_LONGITUDE");
            address = bundle.getString("ARG_ADDRESS");
        }
    }
    private void initViews() {
        toolbarAmbRemark.setNavigationIcon(R.drawable.btn_back);
        toolbarAmbRemark.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registers this activity as the click listener, and the confirm button's id is handled in
        // onViewClick.
        btnConfirmCallHelp.setOnClickListener(this);
    }
    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.btnConfirmCallHelp:
                submitHelpRequest();
                break;
        }
    }

    private void submitHelpRequest() {

        Map<String,Object> map = new HashMap<String,Object>();
        map.put("Latitude",latitude);
        map.put("Longitude",longitude);
        map.put("Address", address);
        map.put("Remark", CommonUtils.getTrimmedText(textRemark));
        // Requires ThisApp.userInfo to be non-null, as it is for a signed-in user.
        map.put("LinkPhone",ThisApp.userInfo.getPhone());
        map.put("LinkUser",ThisApp.userInfo.getUserName());
        map.put("UserId",ThisApp.userInfo.getUserId());

        RequestBase requestBase = ThisApp.buildRequest("ApplyHelp",map);
        // The dialog is dismissed on every outcome: in onError, and at the start of handleResponse
        // before any parsing.
        ProgressDialogHelper.show(context, R.string.progress_loading);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
                    }
                    public void handleResponse(String res_data) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(res_data);
                        try {
                            Gson gson = new Gson();
                            ResponseStringApi data = gson.fromJson(res_data, ResponseStringApi.class);
                            // Only code 1 counts as success, and data.getData() is passed on as
                            // the apply id.
                            if (data.getCode() == 1) {

                                Intent intent = new Intent(context, AmbCallWaitActivity.class);
                                intent.putExtra("ARG_APPLY_ID",data.getData());
                                startActivity(intent);
                                finish();
                                // The dialer is launched after the wait screen is started.
                                // ACTION_DIAL only prefills the number and does not place the
                                // call.
                                dialPhone("5550123");

                            } else {
                                JLog.e(getString(R.string.service_exception_return) + data.getMsg());
                                CommonUtils.showToast(context, data.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(context, getString(R.string.service_access_exception));
                        }
                    }

                });
    }

    public void dialPhone(String tel){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The tel: scheme makes the dialer show the given number.
        intent.setData(Uri.parse("tel:" + tel));
        startActivity(intent);
    }
}
