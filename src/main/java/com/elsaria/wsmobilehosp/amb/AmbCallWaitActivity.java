/*
 * Shows the waiting screen for a help request whose ID arrives in the intent under ARG_APPLY_ID.
 * On start it animates a ring, polls the request status every two seconds, and fetches the help
 * phone number and dials it. The screen ends on cancellation, on a closing status, or by moving to
 * the rescue detail screen. The two Handlers carry the ring and poll loops on the main thread.
 * Each loop reposts itself, and onDestroy removes both. The status reply alone decides whether
 * polling continues, stops, moves on, or shows a refusal. The phone flow goes from the number
 * request through permission handling to the dial intent, with helpPhoneNo stored between those
 * steps.
 */
package com.elsaria.wsmobilehosp.amb;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.amb.map.AmbFlags;
import com.elsaria.wsmobilehosp.amb.view.CommonDialog;
import com.elsaria.wsmobilehosp.amb.view.RingProgressBar;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseAmbStatusApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseStringApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.AmbStatus;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AmbCallWaitActivity extends BaseActivity {

    @Bind(R.id.btnCall)
    Button btnCall;
    @Bind(R.id.btnCancelHelp)
    Button btnCancelHelp;
    @Bind(R.id.textTitle)
    TextView textTitle;
    @Bind(R.id.toolbarCallWait)
    Toolbar toolbarCallWait;
    /**
     * Set to this in readIntentExtras and used by dialogs, toasts and the network callbacks.
     */
    private Context context;

    @Bind(R.id.ringProgressBar)
    RingProgressBar ringProgressBar;
    /**
     * Counts ring ticks from 0 up to the cap of 900 set in progressRunnable.
     */
    private int ringProgress = 0;
    private Handler progressHandler = new Handler();

    /**
     * Drives status polling; a new poll is scheduled only from a status "1" reply or a failed call.
     */
    private Handler statusHandler = new Handler();

    /**
     * Set in onDestroy so late replies schedule no further poll.
     */
    private boolean destroyed = false;

    /**
     * 请求ID
     */
    private String applyId;
    /**
     * 急救电话
     */
    private String helpPhoneNo;

    /**
     * Binding must come before setupViews, which touches the views at once. readIntentExtras must
     * come first so the polls started in setupViews carry applyId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amb_call_wait);
        ButterKnife.bind(this);
        readIntentExtras();
        setupViews();
    }

    /**
     * When the intent has no extras, applyId stays null and later requests put null under ApplyID.
     */
    private void readIntentExtras () {
        context = this;
        //接收以下参数
        if (getIntent().getExtras() != null) {
            //请求ID
            applyId = getIntent().getStringExtra("ARG_APPLY_ID");
        }
    }

    private void setupViews() {
        toolbarCallWait.setNavigationIcon(R.drawable.btn_back);
        toolbarCallWait.setNavigationOnClickListener((view) -> {
            finishWithHint();
        });

        // A zero delay queues the first ring tick for the next pass of the main looper.
        progressHandler.postDelayed(progressRunnable, 0);

        // Only this first poll is posted from outside. Every later one is reposted from the reply
        // handling in pollApplyStatus.
        statusHandler.postDelayed(statusRunnable, 0);

        btnCall.setVisibility(View.VISIBLE);
        // Lets the user repeat the fetch-and-dial flow, for example after refusing the phone
        // permission.
        btnCall.setOnClickListener((view) -> {
            requestHelpPhoneNo();
        });

        //取消求助
        btnCancelHelp.setOnClickListener((view) -> {
            // The cancel request is sent only from the confirm button. The negative button just
            // closes the dialog.
            new CommonDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("确认取消呼救?")
                    .setPositiveButton("确认", (dialog, which) -> {
                        cancelHelpRequest();
                        dialog.dismiss();
                    })
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .create().show();
        });

        // Fetching the number on entry means the screen starts a call, or asks for the phone
        // permission, as soon as it opens.
        requestHelpPhoneNo();
    }

    /**
     * Shown for status "6". Both buttons end the screen with the history hint. The orange button
     * also starts a number request first.
     */
    private void showRejectDialog(String reason) {
        new CommonDialog.Builder(context)
                .setTitle("救护中心已拒绝申请\n理由:")
                .setMessage(reason)
                .setPositiveButton("急救电话", (dialog, which) -> {
                    requestHelpPhoneNo();
                    dialog.dismiss();
                    finishWithHint();
                })
                .setPositiveTextColor(Color.parseColor("#EC6941"))
                .setNegativeButton("接受", (dialog, which) -> {
                    finishWithHint();
                    dialog.dismiss();
                })
                .create().show();
    }

    private void dialPhone() {
        // Below API 23 the permission is granted at install, so the check is skipped. Request code
        // 102 ties this request to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 102);
        } else {
            //打电话
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + helpPhoneNo)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102:
                // An empty result array, as when the request is interrupted, counts as a denial.
                // On a grant, dialPhone runs again and now takes the dialing branch with the
                // stored helpPhoneNo.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialPhone();
                } else {
                    Toast.makeText(context, "申请电话权限失败,请到设置中打开电话权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Advances the ring one step every 100 ms. At the 900 cap the ring is full after 900 × 100 ms
     * = 90 s. The runnable still reposts itself after that, without changing progress, until
     * onDestroy or status "6" removes it.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (ringProgress < 900) {
                    ringProgress++;
                    ringProgressBar.setProgress(ringProgress);

                    ringProgressBar.setOnProgressListener(() -> {
                    });
                }
                // The repost sits outside the cap check, so the loop keeps running at full
                // progress.
                progressHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    Runnable statusRunnable = new Runnable() {
        @Override
        public void run() {
            //查询申请单状态
            try {
                // Any exception here ends polling, since the next poll is only posted from a
                // status reply or a failed call.
                pollApplyStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 获取急救电话
     */
    private void requestHelpPhoneNo() {
        // GetHelpPhoneNo takes no parameters, so an empty map is sent.
        RequestBase request = ThisApp.buildRequest("GetHelpPhoneNo", new HashMap<>());
        // The loading dialog shown here is dismissed in both onError and handlePhoneNoResponse.
        ProgressDialogHelper.show(context, R.string.progress_loading);
        // The whole request travels as one form field, requestData, holding request.toString().
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handlePhoneNoResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
                    }

                    public void handlePhoneNoResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            ResponseStringApi r = gson.fromJson(response, ResponseStringApi.class);
                            // With a success code but an empty number, nothing happens: no dial
                            // and no message.
                            if (r.getCode() == 1) {
                                if (!StringUtils.isEmpty(r.getData())) {
                                    helpPhoneNo = r.getData();
                                    dialPhone();
                                }
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + r.getMsg());
                                CommonUtils.showToast(context, r.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(context, getString(R.string.service_access_exception));
                        }
                    }
                });

    }

    /**
     * 取消急救请求
     */
    private void cancelHelpRequest() {
        // The cancel reason is always sent as an empty string.
        Map<String, Object> params = new HashMap<>();
        params.put("ApplyID", applyId);
        params.put("CancelReason", "");
        RequestBase request = ThisApp.buildRequest("CancelApplyHelp", params);
        ProgressDialogHelper.show(context, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleCancelResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
                    }

                    public void handleCancelResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            ResponseStringApi r = gson.fromJson(response, ResponseStringApi.class);
                            // On success the screen finishes without the history hint. onDestroy
                            // then stops both loops.
                            if (r.getCode() == 1) {
                                CommonUtils.showToast(context, "本次呼救已取消");
                                finish();
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + r.getMsg());
                                CommonUtils.showToast(context, r.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(context, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * 监听申请单状态
     */
    private void pollApplyStatus() {
        // No loading dialog is shown here, because this runs in the background every two seconds.
        Map<String, Object> params = new HashMap<>();
        params.put("ApplyID", applyId);
        RequestBase request = ThisApp.buildRequest("GetApplyStatus", params);
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleStatusResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                // Every failed poll shows a toast and retries after 2000 ms, so a lasting outage
                // shows one toast per attempt.
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
                if (!destroyed) {
                    statusHandler.postDelayed(statusRunnable, 2000);
                }
            }

            public void handleStatusResponse(String response) {
                JLog.e(response);
                try {
                    Gson gson = new Gson();
                    ResponseAmbStatusApi r = gson.fromJson(response, ResponseAmbStatusApi.class);
                    // A non-1 code or an unparsable reply shows a toast and schedules no retry,
                    // so polling ends.
                    if (r.getCode() == 1) {
                        //根据状态返回不同的页面
                        AmbStatus status = r.getData();
                        // A null data object or status string throws here, and the catch below
                        // then ends polling with a toast.
                        switch (status.getSStatus()) {
                            // Status "0" closes the screen directly, without the history hint.
                            case "0":
                                finish();
                                break;
                            case "1":
                                //继续轮询
                                if (!destroyed) {
                                    statusHandler.postDelayed(statusRunnable, 2000);
                                }
                                break;
                            case "2":
                            case "3":
                            case "4":
                            case "5":
                                //跳转到详情页
                                AmbFlags.enabled = true;
                                Intent i = new Intent(context, AmbRescueDtlActivity.class);
                                i.putExtra("ARG_APPLY_ID", applyId);
                                startActivity(i);
                                finish();
                                break;
                            case "6":
                                // Stopping the ring and not reposting the poll leaves the refusal
                                // dialog as the only way out of the screen.
                                if (progressHandler != null) {
                                    progressHandler.removeCallbacks(progressRunnable);
                                }
                                showRejectDialog(status.getRefuseReason());
                                break;
                            // An unknown status schedules no new poll, so polling stops without
                            // any message.
                            default:
                                break;
                        }
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + r.getMsg());
                        CommonUtils.showToast(context, r.getMsg());
                    }
                } catch (Exception e) {
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(context, getString(R.string.service_access_exception));
                }
            }
        });
    }

    /**
     * 提示完成
     */
    private void finishWithHint() {
        CommonUtils.showToast(context, "可于历史记录中查看本次救护详情");
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the history hint is then shown as the screen
        // closes.
        super.onBackPressed();
        finishWithHint();
    }

    @Override
    protected void onDestroy() {
        // Setting destroyed covers requests already in flight, whose callbacks check it before
        // reposting. removeCallbacks drops runnables already queued.
        super.onDestroy();
        destroyed = true;
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
        if (statusHandler != null) {
            statusHandler.removeCallbacks(statusRunnable);
        }
    }
}
