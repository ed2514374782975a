/*
 * Shows a patient's basic clinic-record details. onCreateView inflates the layout, binds five
 * TextViews through ButterKnife, reads four string arguments and right away posts a
 * GetClinRecordPatInfo request built by ThisApp.buildRequest. A progress dialog stays up while the
 * request runs. The callback dismisses it, parses the JSON with Gson and fills the TextViews, or
 * logs the failure and shows a toast. The argument fields and the activity reference set in
 * onCreateView are the state that the request and the callback depend on.
 */
package com.elsaria.wsmobilehosp.view.fragment.medtracedetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseClinRecordPatInfoApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 病人基本信息
 */
public class PatBasicInfoFragment extends Fragment{

    @Bind(R.id.textUserName)
    TextView textUserName;
    @Bind(R.id.textHospName)
    TextView textHospName;
    @Bind(R.id.textClinTime)
    TextView textClinTime;
    @Bind(R.id.textClinDoctName)
    TextView textClinDoctName;
    @Bind(R.id.textClinDescr)
    TextView textClinDescr;

    /**
     * Host activity captured in onCreateView, used as the context for the progress dialog, the
     * toasts and the string lookups in the callback.
     */
    private AppCompatActivity activity;

    private String hospId;
    private String mzZyPatId;
    private String mzFlag;
    private String mzZyTimes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pat_basic_info,container,false);

        // Set before loadArguments because requestPatInfo shows the progress dialog on this
        // activity straight away.
        activity = (AppCompatActivity) getActivity();

        // Views must be bound before loadArguments runs, since the request it starts ends by
        // writing into these TextViews.
        ButterKnife.bind(this,view);

        loadArguments();
        initView();

        return view;
    }

    /**
     * 传递参数
     */
    public void loadArguments(){
        Bundle arguments = getArguments();
        // Without an arguments bundle the four fields stay null, and the request below is still
        // sent carrying those null values.
        if (getArguments() != null){
            hospId = arguments.getString("HOSPID");
            mzZyPatId = arguments.getString("MZZYPATID");
            mzFlag = arguments.getString("MZFLAG");
            mzZyTimes = arguments.getString("MZZYTIMES");
        }
        requestPatInfo();
    }

    /**
     * 初始化View
     */
    public void initView(){

    }

    /**
     * 请求服务拿人基本信息
     */
    public void requestPatInfo(){
        Map<String,Object> map = new HashMap<>();
        map.put("HospId",hospId);
        map.put("MzZyPatId",mzZyPatId);
        map.put("MzFlag",mzFlag);
        map.put("MzZyTimes",mzZyTimes);
        // The map becomes the payload of a GetClinRecordPatInfo request, whose string form is
        // posted as the single requestData form field to ThisApp.serverUrl.
        RequestBase requestBase = ThisApp.buildRequest("GetClinRecordPatInfo",map);

        ProgressDialogHelper.show(activity,R.string.progress_loading);

        OkHttpUtils.post().
                url(ThisApp.serverUrl).
                addParams("requestData",requestBase.toString()).
                build().
                execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e){
                        // Dismissed first so the dialog does not stay up after a failed call; the
                        // log keeps the exception text while the user sees the timeout message.
                        ProgressDialogHelper.dismiss();
                        JLog.e(activity.getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity,activity.getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String response) {
                        // Both this path and onError dismiss the dialog before anything else, so
                        // it closes whichever way the call ends.
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        try {
                            ResponseClinRecordPatInfoApi responseApi = new Gson().fromJson(response, ResponseClinRecordPatInfoApi.class);
                            // Code 1 counts as success, and any other code logs and toasts the
                            // server's msg. A success with null data leaves the screen unchanged.
                            if (responseApi.getCode() == 1) {
                                if (responseApi.getData() != null){

                                    // Each field falls back to a fixed placeholder when
                                    // StringUtils.isBlank reports its value blank; for example, an
                                    // empty patient name shows 无姓名.
                                    textUserName.setText(StringUtils.isBlank(responseApi.getData().getPatName()) ? "无姓名" : responseApi.getData().getPatName());
                                    textHospName.setText(StringUtils.isBlank(responseApi.getData().getHospName()) ? "无医院名称" : responseApi.getData().getHospName());
                                    textClinDoctName.setText(StringUtils.isBlank(responseApi.getData().getDoctName()) ? "无医生姓名" : responseApi.getData().getDoctName());
                                    textClinTime.setText(StringUtils.isBlank(responseApi.getData().getClinDateTime()) ? "无就诊日期" : responseApi.getData().getClinDateTime());
                                    textClinDescr.setText(StringUtils.isBlank(responseApi.getData().getDiagDestr()) ? "无诊断信息" : responseApi.getData().getDiagDestr());
                                }
                            } else {
                                JLog.e(activity.getString(R.string.service_exception_return) + responseApi.getMsg());
                                CommonUtils.showToast(activity, responseApi.getMsg());
                            }
                        } catch (Exception e) {
                            // Catches parse failures and anything thrown while filling the views,
                            // such as a null result from Gson for empty input, and reports them
                            // all as an access exception.
                            JLog.e(activity.getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, activity.getString(R.string.service_access_exception));
                        }
                    }
                });
    }
}
