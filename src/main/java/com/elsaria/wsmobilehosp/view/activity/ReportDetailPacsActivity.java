/*
 * Shows one examination report: it reads the report identifiers from the starting intent, picks
 * one of three server queries, and fills the text views from the first record of the reply.
 * onCreate sets the layout and binds the views before calling loadArguments, which writes the
 * title and starts the query. Each loader builds a parameter map, wraps it with
 * ThisApp.buildRequest under an operation name, shows a progress dialog and posts the request to
 * ThisApp.serverUrl. Its callback dismisses the dialog, then either fills the views or shows a
 * toast. The three callbacks parse and display the reply the same way and differ only in the
 * request they answer.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponsePacsDetailApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.PacsDetail;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ReportDetailPacsActivity extends BaseActivity {

    @Bind(R.id.toolbarPacsReportDetail)
    Toolbar toolbarPacsReportDetail;
    @Bind(R.id.textRptNo)
    TextView textRptNo;
    @Bind(R.id.textCheckDateTime)
    TextView textCheckDateTime;
    @Bind(R.id.textCheckItem)
    TextView textCheckItem;
    @Bind(R.id.textCheckPart)
    TextView textCheckPart;
    @Bind(R.id.textCheckSee)
    TextView textCheckSee;
    @Bind(R.id.textCheckConclusion)
    TextView textCheckConclusion;
    @Bind(R.id.textPacsDetalTitle)
    TextView textPacsDetalTitle;

    /**
     * Holds this activity for the anonymous callbacks, which need it for the progress dialog and
     * the toasts.
     */
    private AppCompatActivity activity;

    /**
     * Identifiers copied from the intent extras in loadArguments and sent as request parameters.
     * zyPatNo and zyTimes also decide which query runs.
     */
    private String  hospId;
    private String  zyPatNo;
    private String  zyTimes;
    private String  rptNo;
    /**
     * Used only to build the title text.
     */
    private String  checkItem;
    /**
     * Set from the IsFromMed extra and false by default. When true it selects the clinical-record
     * query regardless of the zy fields.
     */
    private boolean fromMed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail_pacs);
        activity = this;
        // Binding must come after setContentView so the views exist. It must also come before
        // loadArguments, which sets the title and starts a request whose callback writes to the
        // bound fields.
        ButterKnife.bind(this);
        loadArguments();
        setupToolbar();
    }

    /**
     * Chooses the loader as follows. IsFromMed true selects loadClinRecordPacsDetail. Otherwise,
     * if both ZyPatNo and ZyTimes are blank, loadPacsDetail runs. If either one is present,
     * loadZyPacsDetail runs; for example, ZyPatNo "A1" with a blank ZyTimes still takes the zy
     * query.
     */
    private void loadArguments() {
        // Without extras, fromMed stays false and every identifier stays null, so one of the two
        // non-med loaders still runs with null values.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            fromMed = extras.getBoolean("IsFromMed", false);
            hospId = extras.getString("HospId");
            zyPatNo = extras.getString("ZyPatNo");
            zyTimes = extras.getString("ZyTimes");
            rptNo = extras.getString("RptNo");
            checkItem = extras.getString("CheckItem");
            // The title is the check item name followed by a fixed suffix meaning report details.
            textPacsDetalTitle.setText(checkItem + "报告详情");
        }
        if (fromMed) {
            loadClinRecordPacsDetail();
        } else {
            if (StringUtils.isBlank(zyPatNo) && StringUtils.isBlank(zyTimes)) {
                loadPacsDetail();
            } else {
                loadZyPacsDetail();
            }
        }
    }

    /**
     * Makes the toolbar's navigation icon act as a back button that only closes this activity.
     */
    private void setupToolbar() {
        toolbarPacsReportDetail.setNavigationIcon(R.drawable.btn_back);
        toolbarPacsReportDetail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends operation GetClinRecordPacsDtl with only UserId, HospId and RptNo. The zy identifiers
     * are not sent even when present.
     */
    public void loadClinRecordPacsDetail() {
        Map<String, Object> response = new HashMap<>();
        response.put("UserId", ThisApp.userInfo.getUserId());
        response.put("HospId", hospId);
        response.put("RptNo", rptNo);
        // buildRequest wraps the map under the operation name. The request's toString form is what
        // goes out as the requestData form parameter.
        RequestBase request = ThisApp.buildRequest("GetClinRecordPacsDtl", response);

        // The dialog is shown before the post. The first step of both onError and handleResponse
        // dismisses it, so every finished request closes it, whether it succeeded or failed.
        ProgressDialogHelper.show(activity, R.string.progress_loading);

        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String obj) {
                        handleResponse(obj);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();

                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    // Parses the reply with Gson into ResponsePacsDetailApi and shows only element
                    // 0 of data; any further elements are ignored.
                    public void handleResponse(String result) {
                        ProgressDialogHelper.dismiss();

                        // The raw reply is logged at error level on every response, successful or
                        // not.
                        JLog.e(result);
                        try {
                            Gson gson = new Gson();
                            ResponsePacsDetailApi responsePacsDetail = gson.fromJson(result, ResponsePacsDetailApi.class);
                            // Success needs code 1 and a non-empty data list. For example, code 1
                            // with an empty list falls to the else branch and toasts the server's
                            // msg.
                            if (responsePacsDetail.getCode() == 1 &&
                                    responsePacsDetail.getData() != null && responsePacsDetail.getData().size() > 0) {
                                PacsDetail pacsDetail = responsePacsDetail.getData().get(0);
                                // A null first element leaves the views as they were and shows no
                                // message.
                                if (pacsDetail != null) {
                                    textRptNo.setText("ID: " + pacsDetail.getRptNo());
                                    textCheckDateTime.setText("报告时间: " + pacsDetail.getRptDateTime());
                                    textCheckItem.setText("检查项目: " + pacsDetail.getCheckItem());
                                    // When StringUtils.isBlank reports the part as blank, only the
                                    // label is shown.
                                    textCheckPart.setText("检查部位: " +
                                            (StringUtils.isBlank(pacsDetail.getCheckPart()) ? "" : pacsDetail.getCheckPart()));
                                    textCheckSee.setText("检查所见: " + pacsDetail.getCheckSee());
                                    textCheckConclusion.setText("检查结论: " + pacsDetail.getCheckConclusion());
                                }
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responsePacsDetail.getMsg());
                                CommonUtils.showToast(activity, responsePacsDetail.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * Same flow as loadClinRecordPacsDetail but under operation GetPacsDetail, used when no zy
     * identifiers were passed. It also logs the outgoing request before posting.
     */
    public void loadPacsDetail() {
        Map<String, Object> response = new HashMap<>();
        response.put("UserId", ThisApp.userInfo.getUserId());
        response.put("HospId", hospId);
        response.put("RptNo", rptNo);
        RequestBase request = ThisApp.buildRequest("GetPacsDetail", response);

        ProgressDialogHelper.show(activity, R.string.progress_loading);
        JLog.i(request.toString());

        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String obj) {
                        handleResponse(obj);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Closes the dialog before reporting, as in the other two loaders.
                        ProgressDialogHelper.dismiss();

                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    // This handler matches the other two copies, so a change to how a report is
                    // displayed has to be made in all three.
                    public void handleResponse(String result) {
                        ProgressDialogHelper.dismiss();

                        JLog.e(result);
                        try {
                            Gson gson = new Gson();
                            ResponsePacsDetailApi responsePacsDetail = gson.fromJson(result, ResponsePacsDetailApi.class);
                            if (responsePacsDetail.getCode() == 1 &&
                                    responsePacsDetail.getData() != null && responsePacsDetail.getData().size() > 0) {
                                PacsDetail pacsDetail = responsePacsDetail.getData().get(0);
                                if (pacsDetail != null) {
                                    textRptNo.setText("ID: " + pacsDetail.getRptNo());
                                    textCheckDateTime.setText("报告时间: " + pacsDetail.getRptDateTime());
                                    textCheckItem.setText("检查项目: " + pacsDetail.getCheckItem());
                                    textCheckPart.setText("检查部位: " +
                                            (StringUtils.isBlank(pacsDetail.getCheckPart()) ? "" : pacsDetail.getCheckPart()));
                                    textCheckSee.setText("检查所见: " + pacsDetail.getCheckSee());
                                    textCheckConclusion.setText("检查结论: " + pacsDetail.getCheckConclusion());
                                }
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responsePacsDetail.getMsg());
                                CommonUtils.showToast(activity, responsePacsDetail.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * Used when ZyPatNo or ZyTimes is present. It is the only query that sends both of them,
     * together with UserId, HospId and RptNo, under operation GetZyPacsDetail.
     */
    public void loadZyPacsDetail() {
        Map<String, Object> response = new HashMap<>();
        response.put("UserId", ThisApp.userInfo.getUserId());
        response.put("HospId", hospId);
        response.put("ZyPatNo", zyPatNo);
        response.put("ZyTimes", zyTimes);
        response.put("RptNo", rptNo);
        RequestBase request = ThisApp.buildRequest("GetZyPacsDetail", response);

        // Unlike loadPacsDetail, this loader does not log the outgoing request.
        ProgressDialogHelper.show(activity, R.string.progress_loading);

        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String obj) {
                        handleResponse(obj);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();

                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    // Same parsing and display as the other handlers: code 1 with a non-empty list
                    // fills the views from element 0, anything else toasts msg.
                    public void handleResponse(String result) {
                        ProgressDialogHelper.dismiss();

                        JLog.e(result);
                        try {
                            Gson gson = new Gson();
                            ResponsePacsDetailApi responsePacsDetail = gson.fromJson(result, ResponsePacsDetailApi.class);
                            if (responsePacsDetail.getCode() == 1 &&
                                    responsePacsDetail.getData() != null && responsePacsDetail.getData().size() > 0) {
                                PacsDetail pacsDetail = responsePacsDetail.getData().get(0);
                                if (pacsDetail != null) {
                                    textRptNo.setText("ID: " + pacsDetail.getRptNo());
                                    textCheckDateTime.setText("报告时间: " + pacsDetail.getRptDateTime());
                                    textCheckItem.setText("检查项目: " + pacsDetail.getCheckItem());
                                    textCheckPart.setText("检查部位: " +
                                            (StringUtils.isBlank(pacsDetail.getCheckPart()) ? "" : pacsDetail.getCheckPart()));
                                    textCheckSee.setText("检查所见: " + pacsDetail.getCheckSee());
                                    textCheckConclusion.setText("检查结论: " + pacsDetail.getCheckConclusion());
                                }
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responsePacsDetail.getMsg());
                                CommonUtils.showToast(activity, responsePacsDetail.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

}
