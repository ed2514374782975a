/*
 * Shows the line items of one lab report as a list, fetched from the server under one of three
 * request names chosen from the launch extras. initData reads the extras, builds the row adapter
 * and sends the request. initListeners then attaches that adapter to the list and wires the back
 * button, row taps and the filter radio group. Each successful response replaces lisDetails, puts
 * a header row at index 0 and refills the adapter. The radio filters later rebuild the adapter
 * from lisDetails, and a tap on a row whose result is a plain non-negative number opens the curve
 * screen.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseLisDetailApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.LisDetail;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 检验报告详情
 */
public class ReportDetailLisActivity extends BaseActivity {

    /**
     * Holds this activity so the anonymous adapter, listeners and callbacks below can pass it as a
     * Context. It is set in onCreate before initData uses it.
     */
    private AppCompatActivity activity;

    private boolean fromMed; // 是否从医疗参数进入此界面
    /**
     * hospId and patientId come from the HospId and MzZyPatId extras. hospId goes into every
     * request, and both are forwarded to the curve screen on a row tap.
     */
    private String hospId;
    private String patientId;

    private String visitFlag;       // 门诊住院标示
    private String inpatientNo;     // 住院号
    private String admissionTimes;  // 住院次数
    /**
     * reportNo is sent as RptNo. lisType is sent as LisType and also picks the layout: blank or
     * "0" gives the normal header row and hides the description column, while any other value uses
     * the antibiotic header and shows each item's level in that column.
     */
    private String reportNo;
    private String lisType;
    private String reportItem; // 在此界面没有实际作用
    @Bind(R.id.toolbarReportDetailLis)
    Toolbar toolbarReportDetailLis;
    @Bind(R.id.textReportDetailLisTitle)
    TextView textReportDetailLisTitle;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Holds the latest full list from the server, header row included. It starts empty, so a
     * filter chosen before any response yields an empty list. The filters always read from here,
     * never from the adapter.
     */
    private List<LisDetail> lisDetails;
    /**
     * Backs the ListView. It holds either all of lisDetails or a subset chosen by the radio group.
     */
    private CommonAdapter<LisDetail> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail_lis);
        activity = this;
        // Binding must come after setContentView so the views exist, and before initListeners
        // touches the bound fields.
        ButterKnife.bind(this);

        // initData must run first because it creates the adapter that initListeners attaches. The
        // request it sends fills the adapter, not the list directly, so attaching the adapter
        // afterwards still shows the data.
        initData();
        initListeners();
    }

    /**
     * Reads the launch extras, creates the row adapter and sends exactly one of the three
     * requests.
     */
    private void initData() {
        lisDetails = new ArrayList<>();
        // Without extras every field keeps its default: fromMed is false and the strings are null.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            fromMed = bundle.getBoolean("IsFromMed", false);
            lisType = bundle.getString("LisType");
            hospId = bundle.getString("HospId");
            patientId = bundle.getString("MzZyPatId");
            visitFlag = bundle.getString("MzFlag");
            // These two fall back to an empty string when the key is absent, unlike the other
            // strings, which stay null.
            inpatientNo = bundle.getString("ZyPatNo", "");
            admissionTimes = bundle.getString("ZyTimes", "");
            reportNo = bundle.getString("RptNo");
            reportItem = bundle.getString("RptItem");
        }

        // Renders one LisDetail per row. Null fields are shown as empty text, so every TextView is
        // overwritten each time a recycled row view is reused.
        adapter = new CommonAdapter<LisDetail>(activity, R.layout.layout_item_lis_detail) {
            @Override
            protected void convert(ViewHolder viewHolder, LisDetail item) {
                // Position 0 holds the header row the loaders insert, so it shows "NO". A data row
                // shows its position, e.g. the row at position 3 shows "3", which is also its
                // count among the data rows because the header takes position 0.
                int position = viewHolder.getPosition();

                String no = position == 0 ? "NO" : String.valueOf(position);
                String result = item.getResult() == null ? "" : item.getResult();
                String level = "";
                String color = "#008000";
                // Level "阳" or "H", in any letter case, appends an up arrow in the alternate
                // color. "L" appends a down arrow in the default color. Any other level, including
                // null, appends nothing. Example: result "7.2" with level "h" displays as 7.2↑.
                if ("阳".equalsIgnoreCase(item.getLevel()) || "H".equalsIgnoreCase(item.getLevel())) {
                    level = "↑";
                    color = "#BB2930";
                } else if ("L".equalsIgnoreCase(item.getLevel())) {
                    level = "↓";
                }
                Spanned txt = null;
                // The HTML is only built when there is an arrow. The ternary below uses txt in
                // just that case, so its null starting value never reaches the view.
                if (!StringUtils.isBlank(level)) {
                    txt =
                            Html.fromHtml("<pre>" + result + "<font color='" + color + "'>" + level
                                    + "</font></pre>");
                }
                // 各种数值为空处理
                ((TextView) viewHolder.getView(R.id.textResult)).setText(StringUtils.isBlank(level)
                        ? result
                        : txt);
                // Fills the number, item, reference value and unit columns in one chained call;
                // each setText returns the holder so the next call can follow.
                viewHolder.setText(R.id.textNo, no)
                        .setText(R.id.textCheckItem,
                                item.getCheckItem() == null ? "" : item.getCheckItem())
                        .setText(R.id.textComValue,
                                item.getComValue() == null ? "" : item.getComValue())
                        .setText(R.id.textUnit, item.getUnit() == null ? "" : item.getUnit());
                // 描述和阳性/阴性的改动
                TextView textDesc = (TextView) viewHolder.getView(R.id.textDesc);
                // Visibility of the description column follows lisType, not the row. For other
                // types it shows the raw level, so that layout's header row shows "描述".
                if (StringUtils.isBlank(lisType) || "0".equals(lisType)) {
                    textDesc.setVisibility(View.GONE);
                } else {
                    textDesc.setVisibility(View.VISIBLE);
                    textDesc.setText(item.getLevel());
                }
            }
        };
        // run data
        if (fromMed) {
            // Entry from the medical-parameter screen always uses GetLisDetail, whatever the
            // inpatient fields hold.
            loadLisDetail();
        } else {
            // The report counts as outpatient only when both the inpatient number and the
            // admission count are blank. Either one alone selects the inpatient request, e.g.
            // ZyPatNo "" with ZyTimes "2" goes to loadZyLisDetailDtl.
            if (StringUtils.isBlank(inpatientNo) && StringUtils.isBlank(admissionTimes)) {
                // 门诊
                loadLisDetailDtl();
            } else {
                loadZyLisDetailDtl();
            }
        }

    }

    /**
     * Runs after initData, so adapter is already created when it is attached here.
     */
    private void initListeners() {
        toolbarReportDetailLis.setNavigationIcon(R.drawable.btn_back);
        toolbarReportDetailLis.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setDrawingCacheEnabled(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is read from the adapter, not from lisDetails, because a filter
                // may have left the adapter with a subset whose positions differ.
                String no = adapter.getItem(position).getResult();
                // 只有数值结果才能查看曲线
                if (no != null && no.matches("([1-9]\\d*|0)(\\.\\d+)?")) {
                    // The pattern accepts only non-negative decimals with no sign and no leading
                    // zero. For example, "12.5" and "0.3" pass, while "012", "-1" and "<5" do not,
                    // so text results and null results never open the curve screen.
                    Intent intent = new Intent(activity, curve.class);
                    // Forwards the hospital, patient and visit extras this screen received, plus
                    // the item number and name of the tapped row.
                    intent.putExtra("IsFromMed", fromMed);
                    intent.putExtra("HospId", hospId);
                    intent.putExtra("MzZyPatId", patientId);
                    intent.putExtra("MzFlag", visitFlag);
                    intent.putExtra("ItemNo", adapter.getItem(position).getCheckItemNo());
                    intent.putExtra("CheckItem", adapter.getItem(position).getCheckItem());
                    startActivity(intent);
                }
            }
        });

        // Each choice clears the adapter and rebuilds it from lisDetails, so switching filters
        // never narrows an already filtered list. Level matching here is case-sensitive, unlike
        // the arrow check in the row renderer.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioBtnAll:
                        adapter.clear();
                        adapter.addAll(lisDetails);

                        break;
                    // Normal keeps rows whose level is none of "阳", "H" or "L". That includes rows
                    // with a null level and the header row, whose level is null or "描述".
                    case R.id.radioBtnNormal:
                        adapter.clear();
                        for (LisDetail lisDetail : lisDetails) {
                            if (!"阳".equals(lisDetail.getLevel())
                                    && !"H".equals(lisDetail.getLevel())
                                    && !"L".equals(lisDetail.getLevel())) {
                                adapter.add(lisDetail);
                            }
                        }
                        break;
                    // Abnormal keeps the flagged rows plus any row whose item text equals
                    // R.string.report_item. That is how the header row survives this filter and
                    // stays at position 0.
                    case R.id.radioBtnUnNormal:
                        adapter.clear();
                        for (LisDetail lisDetail : lisDetails) {
                            if (getString(R.string.report_item).equals(lisDetail.getCheckItem())
                                    || "阳".equals(lisDetail.getLevel())
                                    || "H".equals(lisDetail.getLevel())
                                    || "L".equals(lisDetail.getLevel())) {
                                adapter.add(lisDetail);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 获取检验结果 从医疗参数中来
     */
    public void loadLisDetail() {
        // Builds the request for the medical-parameter entry; it carries no ZyPatNo or ZyTimes.
        // The user id is read from ThisApp.userInfo, which must already be set when this runs.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("UserId", ThisApp.userInfo.getUserId());
        data.put("HospId", hospId);
        data.put("RptNo", reportNo);
        data.put("LisType", lisType);

        // 创建请求
        RequestBase request = ThisApp.buildRequest("GetLisDetail", data);
        // The dialog opened here is dismissed first in both onError and handleResponse, so every
        // outcome of the call closes it.
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    // Transport failure: logs the exception and shows the timeout message.
                    // lisDetails and the adapter keep their previous contents.
                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity,
                                getString(R.string.service_exception_timeout));
                    }

                    @Override
                    public void onResponse(String obj) {
                        handleResponse(obj);
                    }

                    // Parses the decrypted body as ResponseLisDetailApi. Code 1 means success; any
                    // other code shows the server's message.
                    public void handleResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        // 处理解析结果
                        try {
                            ResponseLisDetailApi result =
                                    new Gson().fromJson(response, ResponseLisDetailApi.class);
                            if (result.getCode() == 1) {
                                // 列表不为空时在首位添加表头项
                                lisDetails = result.getData();

                                // The header row is added only when data came back, so an empty
                                // result shows an empty list with no header. A null data list
                                // fails at size() and is reported by the catch below.
                                if (lisDetails.size() > 0) {
                                    LisDetail lisDetailOfReportNo = new LisDetail();
                                    // Uses the same lisType test as the row renderer. Blank or "0"
                                    // takes the column titles from string resources; other types
                                    // use fixed antibiotic, sensitivity and MIC titles, plus the
                                    // level "描述" that fills the description column.
                                    if (StringUtils.isBlank(lisType) || "0".equals(lisType)) {
                                        lisDetailOfReportNo.setCheckItem(
                                                getString(R.string.report_item));
                                        lisDetailOfReportNo.setResult(
                                                getString(R.string.report_re));
                                        lisDetailOfReportNo.setComValue(
                                                getString(R.string.report_ref));
                                        lisDetailOfReportNo.setUnit(
                                                getString(R.string.report_unit));
                                    } else {
                                        lisDetailOfReportNo.setCheckItem(
                                                getString(R.string.report_item));
                                        lisDetailOfReportNo.setResult("抗生素");
                                        lisDetailOfReportNo.setComValue("敏感性");
                                        lisDetailOfReportNo.setUnit("Mic(ug/ml)");
                                        lisDetailOfReportNo.setLevel("描述");
                                    }
                                    // The header is inserted into the server's list itself, so
                                    // lisDetails and every filter built from it carry the header
                                    // too. The "NO" label at position 0 depends on this.
                                    lisDetails.add(0, lisDetailOfReportNo);
                                }
                                // The adapter receives the whole list whichever radio button is
                                // checked.
                                adapter.clear();
                                adapter.addAll(lisDetails);

                            } else {
                                // Non-success: the server's message is logged and shown as is, and
                                // the previous list stays.
                                JLog.e(getString(R.string.service_exception_return) + result.getMsg());
                                CommonUtils.showToast(activity, result.getMsg());
                            }
                        } catch (Exception e) {
                            // Catches a body that is not JSON, an empty body that parses to null
                            // and fails at getCode, and a null data list. All of them show the
                            // generic access message.
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity,
                                    getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * 获取门诊检验结果
     */
    public void loadLisDetailDtl() {
        // Outpatient report: sends the same parameters as loadLisDetail; only the request name
        // GetLisDetailDtl differs.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("UserId", ThisApp.userInfo.getUserId());
        data.put("HospId", hospId);
        data.put("RptNo", reportNo);
        data.put("LisType", lisType);

        // 创建请求
        RequestBase request = ThisApp.buildRequest("GetLisDetailDtl", data);
        // Opened here and closed at the start of both callbacks below, so a failed call also hides
        // it.
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity,
                                getString(R.string.service_exception_timeout));
                    }

                    @Override
                    public void onResponse(String obj) {
                        handleResponse(obj);
                    }

                    public void handleResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        // 处理解析结果
                        try {
                            ResponseLisDetailApi result =
                                    new Gson().fromJson(response, ResponseLisDetailApi.class);
                            // The success path matches loadLisDetail: a header row goes at index 0
                            // when the list is non-empty, then the adapter is refilled.
                            if (result.getCode() == 1) {
                                // 列表不为空时在首位添加表头项
                                lisDetails = result.getData();

                                if (lisDetails.size() > 0) {
                                    LisDetail lisDetailOfReportNo = new LisDetail();
                                    if (StringUtils.isBlank(lisType) || "0".equals(lisType)) {
                                        lisDetailOfReportNo.setCheckItem(
                                                getString(R.string.report_item));
                                        lisDetailOfReportNo.setResult(
                                                getString(R.string.report_re));
                                        lisDetailOfReportNo.setComValue(
                                                getString(R.string.report_ref));
                                        lisDetailOfReportNo.setUnit(
                                                getString(R.string.report_unit));
                                    } else {
                                        lisDetailOfReportNo.setCheckItem(
                                                getString(R.string.report_item));
                                        lisDetailOfReportNo.setResult("抗生素");
                                        lisDetailOfReportNo.setComValue("敏感性");
                                        lisDetailOfReportNo.setUnit("Mic(ug/ml)");
                                        lisDetailOfReportNo.setLevel("描述");
                                    }
                                    lisDetails.add(0, lisDetailOfReportNo);
                                }
                                adapter.clear();
                                adapter.addAll(lisDetails);

                            } else {
                                JLog.e(getString(R.string.service_exception_return) + result.getMsg());
                                // The previous list stays on screen while the server's message is
                                // shown.
                                CommonUtils.showToast(activity, result.getMsg());
                            }
                        } catch (Exception e) {
                            // Parse errors and null results end here with the generic access
                            // message.
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity,
                                    getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * 获取住院检验结果
     */
    public void loadZyLisDetailDtl() {
        // Inpatient report: adds ZyPatNo and ZyTimes to the outpatient parameters and uses
        // GetZyLisDetailDtl.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("UserId", ThisApp.userInfo.getUserId());
        data.put("HospId", hospId);
        data.put("ZyPatNo", inpatientNo);
        data.put("ZyTimes", admissionTimes);
        data.put("RptNo", reportNo);
        data.put("LisType", lisType);

        // 创建请求
        RequestBase request = ThisApp.buildRequest("GetZyLisDetailDtl", data);
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    // Failure handling matches the other loaders: the dialog is closed, the error
                    // logged and the timeout message shown.
                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity,
                                getString(R.string.service_exception_timeout));
                    }

                    @Override
                    public void onResponse(String obj) {
                        handleResponse(obj);
                    }

                    public void handleResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        // 处理解析结果
                        try {
                            ResponseLisDetailApi result =
                                    new Gson().fromJson(response, ResponseLisDetailApi.class);
                            if (result.getCode() == 1) {
                                // 列表不为空时在首位添加表头项
                                lisDetails = result.getData();

                                // An empty list gets no header, so the adapter ends up empty.
                                if (lisDetails.size() > 0) {
                                    LisDetail lisDetailOfReportNo = new LisDetail();
                                    if (StringUtils.isBlank(lisType) || "0".equals(lisType)) {
                                        lisDetailOfReportNo.setCheckItem(
                                                getString(R.string.report_item));
                                        lisDetailOfReportNo.setResult(
                                                getString(R.string.report_re));
                                        lisDetailOfReportNo.setComValue(
                                                getString(R.string.report_ref));
                                        lisDetailOfReportNo.setUnit(
                                                getString(R.string.report_unit));
                                    } else {
                                        lisDetailOfReportNo.setCheckItem(
                                                getString(R.string.report_item));
                                        lisDetailOfReportNo.setResult("抗生素");
                                        lisDetailOfReportNo.setComValue("敏感性");
                                        lisDetailOfReportNo.setUnit("Mic(ug/ml)");
                                        lisDetailOfReportNo.setLevel("描述");
                                    }
                                    lisDetails.add(0, lisDetailOfReportNo);
                                }
                                // Replaces whatever the adapter showed, including a filtered
                                // subset, with the full new list.
                                adapter.clear();
                                adapter.addAll(lisDetails);

                            } else {
                                JLog.e(getString(R.string.service_exception_return) + result.getMsg());
                                CommonUtils.showToast(activity, result.getMsg());
                            }
                        } catch (Exception e) {
                            // Same catch as the other loaders: any parse or null failure shows the
                            // generic access message.
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity,
                                    getString(R.string.service_access_exception));
                        }
                    }
                });
    }
}
