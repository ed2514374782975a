/*
 * Shows the detail of one examination report. onCreate binds the views; readIntentExtras then
 * reads patient, hospital and report identifiers from the intent and at once sends either the
 * GetPacsDetail or the GetZyPacsDetail request, and initView sets up the toolbar and title. Each
 * request posts to ThisApp.serverUrl behind a progress dialog, parses the reply with Gson and
 * writes the first report of the returned list into six labelled text views. Dialogs and toasts go
 * to ThisApp.currentActivity rather than to this activity directly.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponsePacsDetailApi;
import com.elsaria.wsmobilehosp.logic.model.PacsDetail;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PacsReportDetailActivity extends BaseActivity {


    @Bind(R.id.toolbarPacsReportDetail)
    Toolbar toolbarPacsReportDetail;
    @Bind(R.id.textRptNo)
    TextView textRptNo;
    @Bind(R.id.textCheckItem)
    TextView textCheckItem;
    @Bind(R.id.textCheckDateTime)
    TextView textCheckDateTime;
    @Bind(R.id.textCheckPart)
    TextView textCheckPart;
    @Bind(R.id.textCheckSee)
    TextView textCheckSee;
    @Bind(R.id.textCheckConclusion)
    TextView textCheckConclusion;

    /**
     * Intent values: zyPatNo and zyTimes select the inpatient query, hospId and rptNo identify the
     * report, and checkItem prefixes the title.
     */
    private String zyPatNo;
    private String zyTimes;
    private String hospId;
    private String rptNo;
    private String checkItem;
    @Bind(R.id.textPacsDetalTitle)
    TextView textPacsDetalTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pacs_report_detail);
        ButterKnife.bind(this);
        // readIntentExtras must run before initView because initView reads checkItem for the
        // title; the request it starts is asynchronous, and the views are already bound when the
        // reply arrives.
        readIntentExtras();
        initView();
    }

    private void readIntentExtras(){
        // Without extras every field stays null, so the outpatient branch runs with null HospId
        // and RptNo.
        if(getIntent().getExtras()!=null){
            Bundle bundle = getIntent().getExtras();
            zyPatNo = bundle.getString("ZyPatNo");
            zyTimes = bundle.getString("ZyTimes");
            hospId = bundle.getString("HospId");
            rptNo = bundle.getString("RptNo");
            checkItem = bundle.getString("CheckItem");
        }
        // 无住院号和住院次数时查门诊报告，否则查住院报告
        if(StringUtils.isBlank(zyPatNo) && StringUtils.isBlank(zyTimes)){
            loadPacsDetail();
        }else{
            loadZyPacsDetail();
        }
    }

    private void initView(){
        toolbarPacsReportDetail.setNavigationIcon(R.drawable.btn_back);
        toolbarPacsReportDetail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null checkItem leaves only the fixed suffix; a checkItem of CT gives CT followed by
        // the suffix.
        textPacsDetalTitle.setText((checkItem == null ? "" : checkItem) + "报告详情");
    }

    /**
     * Outpatient lookup sending UserId, HospId and RptNo. ThisApp.userInfo must be set, or
     * getUserId throws before any request is built.
     */
    public void loadPacsDetail() {
        Map<String, Object> bizData = new HashMap<>();
        bizData.put("UserId", ThisApp.userInfo.getUserId());
        bizData.put("HospId", hospId);
        bizData.put("RptNo", rptNo);
        RequestBase requestBase = ThisApp.buildRequest("GetPacsDetail", bizData);
        JLog.e(requestBase.toString());
        //添加网络等待框
        ProgressDialogHelper.show(ThisApp.currentActivity, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", requestBase.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                //取消网络等待框
                ProgressDialogHelper.dismiss();
                Toast.makeText(ThisApp.currentActivity, getString(R.string.service_access_exception), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                //取消网络等待框
                ProgressDialogHelper.dismiss();
                String responseStr = response;
                JLog.e(responseStr);
                try {
                    ResponsePacsDetailApi res = new Gson().fromJson(responseStr, ResponsePacsDetailApi.class);

                    // Only the first report is shown, and an empty list leaves the views
                    // unchanged. String concatenation turns a null field into the text null;
                    // CheckPart alone is replaced by an empty string when blank.
                    if (res.getCode() == 1) {
                       List<PacsDetail> data = res.getData();
                        if(data.size()>0){
                            textRptNo.setText("ID: "+data.get(0).getRptNo());
                            textCheckDateTime.setText("报告时间: "+data.get(0).getRptDateTime());
                            textCheckItem.setText("检查项目: "+data.get(0).getCheckItem());
                            textCheckPart.setText("检查部位: "+(StringUtils.isBlank(data.get(0).getCheckPart()) ? "" :data.get(0).getCheckPart() ));
                            textCheckSee.setText("检查所见: "+data.get(0).getCheckSee());
                            textCheckConclusion.setText("检查结论: "+data.get(0).getCheckConclusion());
                        }
                    } else {
                        // Any code other than 1 shows a fixed failure toast instead of the
                        // server's message.
                        Toast.makeText(ThisApp.currentActivity, "检验列表获取失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    // A Gson parse failure, a null response object or a null data list ends here;
                    // the raw response is logged after the prefix string.
                    JLog.e(getString(R.string.service_exception_return) + responseStr);
                    Toast.makeText(ThisApp.currentActivity, getString(R.string.service_access_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Inpatient lookup: same flow as loadPacsDetail, with ZyPatNo and ZyTimes added to the
     * request.
     */
    public void loadZyPacsDetail() {
        Map<String, Object> bizData = new HashMap<>();
        bizData.put("UserId", ThisApp.userInfo.getUserId());
        bizData.put("HospId", hospId);
        bizData.put("ZyPatNo", zyPatNo);
        bizData.put("ZyTimes", zyTimes);
        bizData.put("RptNo", rptNo);
        RequestBase requestBase = ThisApp.buildRequest("GetZyPacsDetail", bizData);
        JLog.e(requestBase.toString());
        //添加网络等待框
        ProgressDialogHelper.show(ThisApp.currentActivity, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", requestBase.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                //取消网络等待框
                ProgressDialogHelper.dismiss();
                Toast.makeText(ThisApp.currentActivity, getString(R.string.service_access_exception), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                //取消网络等待框
                ProgressDialogHelper.dismiss();
                String responseStr = response;
                JLog.e(responseStr);
                try {
                    ResponsePacsDetailApi res = new Gson().fromJson(responseStr, ResponsePacsDetailApi.class);

                    if (res.getCode() == 1) {
                        List<PacsDetail> data = res.getData();
                        if(data.size()>0){
                            // Unlike the outpatient branch, null fields other than the conclusion
                            // show as empty text after their labels.
                            textRptNo.setText("ID: "+(data.get(0).getRptNo()==null? "":data.get(0).getRptNo()));
                            textCheckDateTime.setText("报告时间: "+(data.get(0).getRptDateTime()==null? "":data.get(0).getRptDateTime()));
                            textCheckItem.setText("检查项目: "+(data.get(0).getCheckItem()==null? "":data.get(0).getCheckItem()));
                            textCheckPart.setText("检查部位: "+(StringUtils.isBlank(data.get(0).getCheckPart()) ? "" :data.get(0).getCheckPart() ));
                            textCheckSee.setText("检查所见: "+(data.get(0).getCheckSee()==null? "":data.get(0).getCheckSee() ));
                            textCheckConclusion.setText("检查结论: "+data.get(0).getCheckConclusion());
                        }
                    } else {
                        Toast.makeText(ThisApp.currentActivity, "检验列表获取失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    JLog.e(getString(R.string.service_exception_return) + responseStr);
                    Toast.makeText(ThisApp.currentActivity, getString(R.string.service_access_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
