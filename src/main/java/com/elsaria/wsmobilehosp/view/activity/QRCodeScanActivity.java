/*
 * Scans QR codes with the camera and turns two kinds of pipe-separated payloads into an activity
 * result for the caller. The camera opens in onStart, and spotting starts 500 ms after onResume
 * through a runnable posted on a handler; onStop and onDestroy stop the camera and cancel that
 * pending start. A type "3" payload returns the hospital and recommender ids at once. A type "1"
 * payload sends a GetHospPatInfo request, and its callbacks either finish with the patient data or
 * restart spotting.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseHospPatInfoApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QRCodeScanActivity extends BaseActivity implements QRCodeView.Delegate {
    private static final String logTag = QRCodeScanActivity.class.getSimpleName();

    private QRCodeView qrCodeView;
    /**
     * Holds this activity so the anonymous callback can use it as a Context; it is only set in
     * onCreate.
     */
    private AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   //保持屏幕常亮
        setContentView(R.layout.activity_qrcode_scan);

        activity = this;

        // 设置title
        setTitle("扫描二维码");
        // The layout view must really be a ZXingView, or this cast throws ClassCastException.
        qrCodeView = (ZXingView) findViewById(R.id.zxingview);
        qrCodeView.setDelegate(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 打开相机
        qrCodeView.startCamera();
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that creates the activity, so
     * scanRunnable runs on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * One shared instance, so removeCallbacks in onStop and onDestroy can cancel it by identity.
     */
    private final Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // 开始扫描
            qrCodeView.startSpot();
        }
    };

    /**
     * Each resume posts a fresh delayed start; onStop removes any pending one, so starts don't
     * pile up across background and foreground switches.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 500毫秒后开始扫描
        handler.postDelayed(scanRunnable, 500);
    }

    @Override
    protected void onStop() {
        // 关闭照相机（停止预览）
        qrCodeView.stopCamera();
        // 取消延时执行（扫描）的task
        handler.removeCallbacks(scanRunnable);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 关闭照相机
        qrCodeView.onDestroy();
        // 取消延时执行（扫描）的task
        handler.removeCallbacks(scanRunnable);
        super.onDestroy();
    }

    /**
     * Short 200 ms buzz to confirm a read; the Vibrator comes from the system service on every
     * call.
     */
    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (result == null || "".equals(result)) {
            // cannot scan
        } else {
            // The pipe must be escaped because split takes a regex. For example, "yty|3|H01|R9"
            // gives four fields, and H01 and R9 are returned as HOSPID and RECOMMENDID. Trailing
            // empty fields are dropped, so "yty|1|H01|C7|" has length 4.
            String[] strings = result.split("\\|");
            if (strings.length >= 4 && "yty".equals(strings[0]) && "3".equals(strings[1])) {
                // 返回医院及推荐人信息
                returnHospitalResult(strings[2], strings[3]);
            }
            if (strings.length >= 4 && "yty".equals(strings[0]) && "1".equals(strings[1])) {
                // 就诊人二维码
                String doctNo = (strings.length == 5) ? strings[4] : "";
                requestPatientInfo(strings[2], strings[3], doctNo);
                vibrate2();
                // 请求结束前不再扫描，失败时在回调中重新开始扫描
                return;
            }

        }
        // This runs after every result except a patient code, including empty or unrecognized
        // ones and after finish() has been requested.
        vibrate2();
        qrCodeView.startSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // 打开相机出错
        JLog.e(logTag, "打开相机出错");
    }

    /**
     * The Intent names RegisterActivity, but it is only handed back through setResult, so the
     * caller receives the two ids under these keys.
     */
    private void returnHospitalResult(String hospId, String recommendId) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("HOSPID", hospId);
        bundle.putString("RECOMMENDID", recommendId);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Only hospId and mzCard go to the server; doctId is kept in the callback's closure and added
     * to the result.
     */
    private void requestPatientInfo(String hospId, String mzCard, final String doctId) {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("HospId", hospId);
        requestBody.put("MzCard", mzCard);
        RequestBase requestBase = ThisApp.buildRequest("GetHospPatInfo", requestBody);
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        // The body is wrapped by ThisApp.buildRequest and sent as the form field requestData; the
        // progress dialog shown above is dismissed in both callbacks.
        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    // On a network failure the dialog closes, a timeout toast is shown, and
                    // spotting restarts so the user can scan again.
                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_exception_return) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                        qrCodeView.startSpot();
                    }

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        // Only code 1 counts as success. Any other code, or a parse failure such
                        // as Gson returning null for empty input and getCode then throwing, shows
                        // a toast and restarts spotting.
                        try {
                            ResponseHospPatInfoApi responseHospPatInfoApi = new Gson().fromJson(response, ResponseHospPatInfoApi.class);
                            if (responseHospPatInfoApi.getCode() == 1) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("DoctId", doctId);
                                // Stored with putSerializable, so the type returned by getData
                                // must implement Serializable.
                                bundle.putSerializable("HospPatInfo", responseHospPatInfoApi.getData());
                                intent.putExtras(bundle);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responseHospPatInfoApi.getMsg());
                                CommonUtils.showToast(activity, "扫描失败");
                                qrCodeView.startSpot();
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_exception_return) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                            qrCodeView.startSpot();
                        }
                    }
                });
    }
}
