/*
 * Shows the details of one recharge record passed in through the launching Intent, and lets the
 * user ask for a refund of it. onCreate inflates the layout, binds the views, reads the record and
 * only then fills the views. The refund button opens a confirmation dialog, and confirming posts a
 * RefundABCMent request built from the record's order number, amount and card type. The reply is
 * parsed as a ResponseStringApi. On code 1 the status label changes and a broadcast asks listeners
 * to refresh; on any other code the server message is shown.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.model.RechargeRecord;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RechargeRecordDtlActivity extends BaseActivity {
    @Bind(R.id.toolbarRechargeRecordDtl)
    Toolbar toolbarRechargeRecordDtl;
    @Bind(R.id.textCashSum)
    TextView textCashSum;
    @Bind(R.id.textCashItem)
    TextView textCashItem;
    @Bind(R.id.textHospName)
    TextView textHospName;
    @Bind(R.id.textCashStatus)
    TextView textCashStatus;
    @Bind(R.id.textCashTime)
    TextView textCashTime;
    @Bind(R.id.textPayMethod)
    TextView textPayMethod;
    @Bind(R.id.textBankPayNo)
    TextView textBankPayNo;
    @Bind(R.id.textOrderNo)
    TextView textOrderNo;
    @Bind(R.id.btnRefund)
    Button btnRefund;

    /**
     * Used as the context for dialogs, toasts and the progress dialog. Inside the anonymous
     * listeners, this would refer to the listener and not to the activity.
     */
    private AppCompatActivity hostActivity;
    /**
     * Filled once in loadRecord from the "RechargeInfo" parcelable extra, and read by both
     * initViews and requestRefund.
     */
    private RechargeRecord rechargeRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record_dtl);
        hostActivity = this;
        ButterKnife.bind(this);
        // Must run before initViews, which dereferences rechargeRecord for every label.
        loadRecord();
        initViews();
    }

    private void loadRecord() {
        Intent intent = this.getIntent();
        rechargeRecord = intent.getParcelableExtra("RechargeInfo");
    }

    private void initViews() {
        toolbarRechargeRecordDtl.setNavigationIcon(R.drawable.btn_back);
        toolbarRechargeRecordDtl.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The cash sum goes through Double.valueOf, then formatDecimal with 2 as its second
        // argument, then firstNonBlank, and is shown after the yuan sign.
        textCashSum.setText("¥" + StringUtils.firstNonBlank(
                StringUtils.formatDecimal(Double.valueOf(rechargeRecord.getCashSum()), 2)));
        // Uses the same "MZ" test as the op type in requestRefund, so the item label and the
        // refund op type both come from the same card type.
        textCashItem.setText("MZ".equalsIgnoreCase(rechargeRecord.getCardType()) ?
                "门诊充值" : "住院充值");
        textHospName.setText(StringUtils.firstNonBlank(rechargeRecord.getHospName()));
        textCashStatus.setText(StringUtils.firstNonBlank(rechargeRecord.getCashStatusStr()));
        textCashTime.setText(StringUtils.firstNonBlank(
                rechargeRecord.getCashTime()));
        // The pay method is a fixed label and is not read from the record.
        textPayMethod.setText("银行卡支付");
        textBankPayNo.setText(StringUtils.firstNonBlank(rechargeRecord.getBankPayNo()));
        textOrderNo.setText(StringUtils.firstNonBlank(rechargeRecord.getOrderNo()));

        btnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A refund needs a second confirmation. Only the positive button calls
                // requestRefund, and it dismisses the dialog first.
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setTitle("确认退款吗？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestRefund();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Builds the parameter map and wraps it with ThisApp.buildRequest. It then posts the result as
     * the single form field requestData to ThisApp.serverUrl, and the callback handles the
     * decrypted reply.
     */
    public void requestRefund() {
        Map<String, Object> params = new HashMap<>();
        params.put("OrderNo", rechargeRecord.getOrderNo());
        params.put("OrderAmount", rechargeRecord.getCashSum());
        // Only an "MZ" card type, compared ignoring case, sends op type "10"; every other value,
        // null included, sends "30".
        params.put("OpType", "MZ".equalsIgnoreCase(rechargeRecord.getCardType()) ? "10" : "30");
        RequestBase requestBase = ThisApp.buildRequest("RefundABCMent", params);
        // The progress dialog shown here is dismissed on both exits of the callback, onError and
        // handleResponse, so every finished request clears it.
        ProgressDialogHelper.show(hostActivity, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse((response));
            }
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(hostActivity, getString(R.string.service_exception_timeout));
            }
            // The data field is shown only on success; any code other than 1 shows the server's
            // msg instead.
            public void handleResponse(String response) {
                ProgressDialogHelper.dismiss();
                JLog.e(response);
                try {
                    Gson gson = new Gson();
                    ResponseStringApi responseRequestNo = gson.fromJson(
                            response, ResponseStringApi.class);
                    if (responseRequestNo.getCode() == 1) {
                        CommonUtils.showToast(hostActivity, responseRequestNo.getData());
                        // The label changes and the record list reloads. rechargeRecord keeps its
                        // old status, and the refund button stays active.
                        textCashStatus.setText("退款成功");
                        sendBroadcast(new Intent("broadcast.refundrecharge.data.update"));
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + responseRequestNo.getMsg());
                        CommonUtils.showToast(hostActivity, responseRequestNo.getMsg());
                    }
                } catch (Exception e) {
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(hostActivity, getString(R.string.service_access_exception));
                }
            }
        });
    }
}
