/*
 * Lets the user apply for a refund of an order whose number and amount arrive as Intent string
 * extras. onCreate binds the views, reads the extras, and then sets up the toolbar, the red amount
 * line and the refund button. Pressing the button requires a non-blank reason and a confirmation
 * before submitRefund posts an OrderCancelNew request with the user id, amount and reason. On a
 * reply with code 1 the activity sends a broadcast and closes. On any other outcome it stays open
 * with a toast.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseBase;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RefundActivity extends BaseActivity {
    @Bind(R.id.toolbarRefund)
    Toolbar toolbarRefund;
    @Bind(R.id.textRefundAmount)
    TextView textRefundAmount;
    @Bind(R.id.textRefundReason)
    EditText textRefundReason;
    @Bind(R.id.btnRefund)
    Button btnRefund;

    /**
     * orderNo and refundAmount come from readExtras. refundReason is filled on each button press
     * and read by submitRefund, so it holds the text that last passed validation.
     */
    private String orderNo;
    private String refundAmount;
    private String refundReason;
    private AppCompatActivity hostActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        hostActivity = this;
        ButterKnife.bind(this);
        // Runs before initViews, whose amount label reads refundAmount.
        readExtras();
        initViews();
    }

    private void readExtras() {
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("OrderNo");
        refundAmount = intent.getStringExtra("RefundAmount");
    }

    private void initViews() {
        toolbarRefund.setNavigationIcon(R.drawable.btn_back);
        toolbarRefund.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The amount is placed inside an HTML snippet so that only the yuan sign and the figure
        // show in red. For an amount of 12.50, the text reads 退款金额 ¥12.50 with ¥12.50 colored.
        textRefundAmount.setText(Html.fromHtml(
                "<span>退款金额 <font color='#FF0000'>¥"
                        + refundAmount + "</font></span>"));

        btnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read and trimmed at click time, so a reason of only spaces counts as blank. A
                // blank reason is rejected with a toast, and no dialog is shown.
                refundReason = CommonUtils.getTrimmedText(textRefundReason);
                if(StringUtils.isBlank(refundReason)) {
                    CommonUtils.showToast(hostActivity, "请输入退款原因");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                    builder.setTitle("确认申请退款吗？");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            submitRefund();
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
            }
        });
    }

    /**
     * Sends the amount exactly as it came in the extra, as a string, with OpType fixed at "1".
     * UserId is taken from ThisApp.userInfo.
     */
    private void submitRefund() {
        Map<String, Object> params = new HashMap<>();
        params.put("OrderNumber", orderNo);
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("BackAmount", refundAmount);
        params.put("BackReason", refundReason);
        params.put("OpType", "1");
        RequestBase requestBase = ThisApp.buildRequest("OrderCancelNew", params);
        // Dismissed in onError and at the start of handleResponse, so the dialog closes whether
        // the call fails or gets a reply.
        ProgressDialogHelper.show(hostActivity, R.string.commandExecute);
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

            public void handleResponse(String response) {
                ProgressDialogHelper.dismiss();
                JLog.e(response);
                try {
                    Gson gson = new Gson();
                    ResponseBase responseBase = gson.fromJson(
                            response, ResponseBase.class);
                    // Only code 1 counts as success. The toast, the refund-order broadcast and
                    // finish then run in that order.
                    if (responseBase.getCode() == 1) {
                        CommonUtils.showToast(hostActivity, "已申请退款，等待商家审核！");
                        Intent intent = new Intent("broadcast.refundorder.data.update");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + responseBase.getMsg());
                        CommonUtils.showToast(hostActivity, responseBase.getMsg());
                    }
                } catch (Exception e) {
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(hostActivity, getString(R.string.service_access_exception));
                }
            }
        });
    }
}
