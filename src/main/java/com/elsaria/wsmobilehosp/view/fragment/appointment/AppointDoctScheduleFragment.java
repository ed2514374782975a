/*
 * Shows one doctor's bookable schedule. It reads hospital, department and doctor ids from the
 * arguments, asks the server for the doctor's clinic dates, and then asks for the bookable numbers
 * on the date shown in textNowDate. The `dates` field holds the fetched dates and feeds both the
 * first text shown and the pick-date dialog, and each pick reloads the numbers into the shared
 * adapter. Tapping a number sends a signed-out user to login, and otherwise opens a confirmation
 * fragment with the hospital and number ids. Both requests post the output of ThisApp.buildRequest
 * as the requestData form field and handle the reply the same way.
 */
package com.elsaria.wsmobilehosp.view.fragment.appointment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseDoctArrApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseDoctDayNumListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.HashDateUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.model.DoctArrModel;
import com.elsaria.wsmobilehosp.logic.model.NumInfo;
import com.elsaria.wsmobilehosp.view.activity.LoginActivity;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Fragment: 医生排班
 */
public class AppointDoctScheduleFragment extends Fragment {
    @Bind(R.id.textNowDate) TextView   textNowDate;     // 选择日期
    @Bind(R.id.listViewSchedule) ListView listViewSchedule;  // 出诊时间段列表 -- ListView

    // Fragment管理器
    private AppCompatActivity        activity;
    private FragmentManager          fragmentManager;
    // Adapter -- ListView
    private CommonAdapter<NumInfo>   scheduleAdapter;

    /**
     * These ids are filled from the arguments in initAdapter and sent with both requests;
     * Bundle.getString gives null for a missing key.
     */
    private String hospId;  // 医院ID
    private String deptId;  // 科室ID
    private String doctId;  // 医生ID

    /**
     * Each entry is a ten-character date, two spaces and a weekday name; loadNumList depends on
     * the first ten characters being the date.
     */
    private List<String> dates = new ArrayList<>();  // 可出诊日期

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appoint_doct_schedule, container, false);

        activity = (AppCompatActivity) getActivity();
        // This is the activity's manager, not the child manager, so the item-click transaction
        // works on the activity's own fragments.
        fragmentManager = getActivity().getSupportFragmentManager();

        // 注解绑定
        ButterKnife.bind(this, view);

        // This must run before loadClinDates, because it fills hospId, deptId and doctId, which
        // the request reads.
        initAdapter();

        // 获取出诊日期
        loadClinDates();

        return view;
    }

    /**
     * 设置Adapter
     */
    private void initAdapter() {
        // 参数
        hospId = getArguments().getString("HOSPID");
        deptId = getArguments().getString("DEPTID");
        doctId = getArguments().getString("DOCTID");

        // 实例化Adapter
        scheduleAdapter = new CommonAdapter<NumInfo>(activity, R.layout.layout_item_doct_schedule) {
            @Override
            protected void convert(com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder viewHolder, NumInfo item) {
                bindItem(viewHolder, item);
            }

            // Shows the number in the form 第N号, so number 3 reads 第3号, and shows the clinic time
            // after the 预约时间： label.
            protected void bindItem(com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder viewHolder, NumInfo item) {
                viewHolder.reset();
                viewHolder
                        .setText(R.id.textNumIndex, "第" + item.getNumNo() + "号")
                        .setText(R.id.textClinTime, "预约时间：" + item.getClinTime())
                ;
            }
        };
    }

    /**
     * 设置View
     */
    private void initViews() {
        // 设置当前日期
        textNowDate.setText(dates.get(0));

        // 设置是事件CLICK事件--选择日期
        textNowDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("可预约日期");
                // The array is taken when the dialog opens, so the `which` index maps straight to
                // the date listed at that position.
                final String[] a = dates.toArray(new String[dates.size()]);
                builder.setItems(a, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice must go into textNowDate before the call, because loadNumList
                        // reads the date back from this view and takes no parameter.
                        textNowDate.setText(a[which]);

                        // 获取号列表
                        loadNumList();
                    }
                });
                builder.show();
            }
        });

        // 设置Adapter
        listViewSchedule.setDrawingCacheEnabled(true);
        // The adapter is still empty here; rows appear when loadNumList's reply fills it.
        listViewSchedule.setAdapter(scheduleAdapter);
        // 设置Item点击事件
        listViewSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 判断是否已登录，否则跳转到登录页面
                if(ThisApp.userInfo == null || ThisApp.userInfo.isLoginOut()) {
                    // When there is no user or the user is logged out, only the login screen
                    // opens, with isFinished set, and no confirmation fragment is created.
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("isFinished", true);
                    activity.startActivity(intent);
                }
                else{
                    AppointInfoAffirmFragment infoAffirmFragment = new AppointInfoAffirmFragment();
                    // 设置参数（HospId、NumId）
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("HOSPID", hospId);
                    // The position is used directly as the adapter index; no header views are
                    // added to this list, so the two match.
                    bundle.putString("NUMID", ((NumInfo) scheduleAdapter.getItem(position)).getNumId());
                    infoAffirmFragment.setArguments(bundle);
                    // Replacing the fragment and adding it to the back stack lets Back pop the
                    // confirmation and return to this schedule.
                    transaction.replace(R.id.layoutAppointment, infoAffirmFragment)
                            .addToBackStack(null)
                            .commit();
                }
            }
        });

        // 获取预约号列表
        loadNumList();
    }

    /**
     * 获取可出诊日期
     */
    private void loadClinDates() {
        // 请求参数
        Map<String, Object> params = new HashMap<>();
        // Only page 1 with at most 50 entries is asked for, so a doctor with more dates shows only
        // those the server returns on the first page.
        params.put("HospId", hospId);
        params.put("DeptId", deptId);
        params.put("DoctId", doctId);
        params.put("PageIndex", 1);
        params.put("PageSize", 50);    // 默认显示50条数据
        RequestBase request = ThisApp.buildRequest("GetDoctArrList", params);

        // Both callbacks below dismiss this dialog before doing anything else.
        ProgressDialogHelper.show(activity, R.string.progress_loading);

        // 获取医生排班列表
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString()).build()
                .execute(new DecryptingStringCallback() {
                    @Override public void onResponse(String response) { handleResponse(response);}
                    // On a network failure the dialog goes away, and the log and timeout toast
                    // happen only while the fragment is still attached.
                    @Override public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        // getString and view access need an attached fragment, so a reply that
                        // arrives after the user has left stops here without any effect.
                        if (!isAdded()) return;
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        if (!isAdded()) return;
                        JLog.e(response);
                        try {
                            // A parse failure, or a null data or list, throws into the catch below
                            // and shows the access-exception toast.
                            ResponseDoctArrApi responseDoctArrApi = (new Gson()).fromJson(response, ResponseDoctArrApi.class);
                            // 服务器返回处理
                            if (1 == responseDoctArrApi.getCode()) {
                                // 提取数据
                                if(responseDoctArrApi.getData().getRecord() > 0){
                                    List<DoctArrModel> models = responseDoctArrApi.getData().getList();
                                    // Clearing first keeps a repeated load from adding the same
                                    // dates twice.
                                    dates.clear();
                                    for (DoctArrModel model : models) {
                                        // A clinDate that starts with a yyyy-MM-dd date followed
                                        // by a time keeps just those first ten characters; the
                                        // weekday name is then added after two spaces.
                                        String clinDate = model.getClinDate().substring(0, 10);
                                        dates.add(clinDate + "  " + HashDateUtils.getWeekdayName(clinDate));
                                    }
                                    // Called only when the record count is positive, because
                                    // initViews reads dates.get(0).
                                    initViews();
                                }else {
                                    // On this path no click listener or adapter is attached, so
                                    // the text cannot be tapped to pick a date, and no number list
                                    // is loaded.
                                    textNowDate.setText("当前医生无排班");
                                }
                            }
                            // 服务器处理异常
                            else {
                                // Any code other than 1 counts as a server-side refusal, and its
                                // message is both logged and shown to the user.
                                JLog.e(getString(R.string.service_exception_return) + responseDoctArrApi.getMsg());
                                CommonUtils.showToast(activity, responseDoctArrApi.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * 获取医生排班的预约号列表 -- 当前选择日期的可预约号列表
     */
    private void loadNumList() {
        // 请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("HospId", hospId);
        params.put("DeptId", deptId);
        params.put("DoctId", doctId);
        // The trimmed text's first ten characters are the date part of a `dates` entry, without
        // the weekday name.
        params.put("ClinDate", CommonUtils.getTrimmedViewText(textNowDate).substring(0, 10));
        params.put("PageIndex", 1);
        params.put("PageSize", 50);    // 默认显示50条数据

        // Same request shape as the date list, plus ClinDate, sent under the GetDoctDayNumList
        // action.
        RequestBase request = ThisApp.buildRequest("GetDoctDayNumList", params);

        ProgressDialogHelper.show(activity, R.string.progress_loading);

        // 获取可预约号列表
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString()).build()
                .execute(new DecryptingStringCallback() {
                    @Override public void onResponse(String response) { handleResponse(response);}
                    @Override public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        // The same attached check as the date request guards the log and toast
                        // here.
                        if (!isAdded()) return;
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        if (!isAdded()) return;
                        JLog.e(response);
                        try {
                            // A failed parse or a null data or list falls into the catch and
                            // leaves the previous rows on screen.
                            ResponseDoctDayNumListApi responseDoctDayNumListApi = (new Gson()).fromJson(response, ResponseDoctDayNumListApi.class);
                            // 服务器返回处理
                            if (1 == responseDoctDayNumListApi.getCode()) {
                                // 提取数据
                                List<NumInfo> infos = responseDoctDayNumListApi.getData().getList();
                                // Clearing before adding replaces the rows, so switching dates
                                // shows only the new date's numbers rather than adding to the old
                                // ones.
                                scheduleAdapter.clear();
                                scheduleAdapter.addAll(infos);
                                // Tells the list view to redraw from the adapter's new contents.
                                scheduleAdapter.notifyDataSetChanged();
                            }
                            // 服务器处理异常
                            else {
                                // Any code other than 1 keeps the old rows and shows the server's
                                // message.
                                JLog.e(getString(R.string.service_exception_return) + responseDoctDayNumListApi.getMsg());
                                CommonUtils.showToast(activity, responseDoctDayNumListApi.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }
}
