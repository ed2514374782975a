/*
 * Shows a doctor's detail page. It reads the hospital, department and doctor ids from its
 * arguments, asks the server for the doctor's details and fills the header views, and hosts three
 * child tabs (schedule, introduction, evaluation) that a radio group switches between.
 * onCreateView binds the views, then initData reads the ids and starts the request, then initViews
 * wires the toolbar and radio group and shows the first tab. switchTab detaches every attached tab
 * before it attaches or adds the selected one, and reuses tabs by tag. Picasso requests carry the
 * fragment's tag, so the lifecycle methods can pause, resume and cancel them.
 */
package com.elsaria.wsmobilehosp.view.fragment.appointment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.squareup.picasso.Picasso;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseDoctDetailApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.DoctInfo;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.view.fragment.BlankFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 约号模块-医生详情-Fragment
 * Views:
 * {@link R.layout#fragment_appoint_doct_detail}
 */
public class AppointDoctDetailFragment extends Fragment {

    /**
     * Filled by the generated ViewBinder in onCreateView; they are null until ButterKnife.bind
     * runs.
     */
    @Bind(R.id.toolbarAppointDoctDetail)
    Toolbar toolbarAppointDoctDetail;
    @Bind(R.id.imgDoctorHead)
    ImageView imgDoctorHead;
    @Bind(R.id.textHospName)
    TextView textHospName;
    @Bind(R.id.textDoctorName)
    TextView textDoctorName;
    @Bind(R.id.textJobTitle)
    TextView textJobTitle;
    @Bind(R.id.textDept)
    TextView textDept;
    @Bind(R.id.radioGroupAppointDoctDetial)
    RadioGroup radioGroupAppointDoctDetial;

    /**
     * Static, so all instances of this fragment share it; initData resets it to 0 each time a view
     * is created. It indexes tabTags and selects the case in switchTab's argument switch.
     */
    private static int selectedTab = 0; //当前选中的标签选项


    /**
     * Host activity, cast in onCreateView; it is the context for the progress dialog, toasts and
     * Picasso.
     */
    private AppCompatActivity activity;

    /**
     * Read from the argument keys HOSPID, DEPTID and DOCTID; sent in the detail request and passed
     * on to the schedule and evaluation tabs.
     */
    private String hospId; //医院ID
    private String deptId; //科室ID
    private String doctId; //医生ID

    /**
     * Stays null until a detail response with code 1 arrives; handed to the introduction tab when
     * that tab is first created.
     */
    private DoctInfo doctInfo; //医生信息

    /**
     * Child manager, so the tab fragments are nested inside this fragment's layout rather than the
     * activity's.
     */
    private FragmentManager fragmentManager;
    /**
     * Entry i is the tag of tab i, so its order must match the selectedTab values set by the radio
     * listener and the cases in createTabFragment.
     */
    private ArrayList<String> tabTags;

    public AppointDoctDetailFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appoint_doct_detail, container, false);

        // activity and fragmentManager must be set before initData and initViews, because
        // loadDoctDetail and switchTab use them.
        activity = (AppCompatActivity) getActivity();
        fragmentManager = getChildFragmentManager();

        // Binding has to come before initViews, which touches the toolbar and radio group.
        ButterKnife.bind(this, view);

        // initData runs first because switchTab, called from initViews, needs tabTags and the ids.
        initData();
        initViews();

        return view;
    }

    private void initData() {
        selectedTab = 0;

        tabTags = new ArrayList<>(Arrays.asList(new String[]{"AppointDoctScheduleFragment", "AppointDoctIntroductionFragment", "AppointDoctEvaluateFragment"}));
        // getArguments must not be null. A missing key yields a null id, which is then sent in the
        // request as is.
        hospId = getArguments().getString("HOSPID");
        deptId = getArguments().getString("DEPTID");
        doctId = getArguments().getString("DOCTID");
        // The request is asynchronous, so its response usually arrives after initViews has already
        // shown the first tab.
        loadDoctDetail();
    }

    private void initViews() {
        toolbarAppointDoctDetail.setNavigationIcon(R.drawable.btn_back);
        toolbarAppointDoctDetail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the activity's back stack, not the child manager's, which leaves the whole
                // detail page.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        radioGroupAppointDoctDetial.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps a radio button id to a tab index. An unrecognised id leaves selectedTab as
                // it was, so switchTab shows the current tab again.
                switch (checkedId) {
                    case R.id.radioBtnDoctSchedule:
                        selectedTab = 0;
                        break;
                    case R.id.radioBtnDoctIntroduction:
                        selectedTab = 1;
                        break;
                    case R.id.radioBtnDoctEvaluate:
                        selectedTab = 2;
                        break;
                }
                switchTab();
            }
        });

        // Shows tab 0 at start. Once a tab has been created it is reused by tag, so it keeps the
        // arguments it was given at that time.
        switchTab();
    }

    //获取医生详情
    private void loadDoctDetail() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DoctId", doctId);
        params.put("HospId", hospId);

        // buildRequest wraps the action name and params. Its string form is posted as the form
        // field requestData to ThisApp.serverUrl.
        RequestBase requestBase = ThisApp.buildRequest("GetDoctDetail", params);

        // The dialog opened here is dismissed on both the error and the response path.
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", requestBase.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                // Returns after dismissing the dialog when the fragment is no longer attached,
                // because getString and the toast need a live fragment.
                if (!AppointDoctDetailFragment.this.isAdded()) return;
                JLog.e(AppointDoctDetailFragment.this.getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
            }

            public void handleResponse(String response) {
                ProgressDialogHelper.dismiss();
                // Same attached check as onError: the header views are only touched while the
                // fragment is still added.
                if (!AppointDoctDetailFragment.this.isAdded()) return;
                JLog.e(response);
                try {
                    ResponseDoctDetailApi responseApi = new Gson().fromJson(response, ResponseDoctDetailApi.class);
                    // Code 1 means success. Any other code logs the server's msg and shows it in a
                    // toast.
                    if (responseApi.getCode() == 1) {
                        doctInfo = responseApi.getData();
                        // Fills the header from doctInfo, then Picasso loads the head image. An
                        // empty URL is passed as null so the default image shows, and the tag lets
                        // onPause, onResume and onDestroy control the request.
                        textHospName.setText(doctInfo.getHospName());
                        textDoctorName.setText("姓名：" + doctInfo.getDoctName());
                        // A null title shows the label followed by blanks instead of the text
                        // "null".
                        textJobTitle.setText(doctInfo.getDoctTitle() == null ? "职称：   " : "职称：" + doctInfo.getDoctTitle());
                        textDept.setText("科室：" + doctInfo.getDeptName());
                        //显示医生图片
                        Picasso.with(activity)
                                .load(TextUtils.isEmpty(doctInfo.getDoctHeadImg()) ? null : doctInfo.getDoctHeadImg())
                                .placeholder(R.mipmap.default_image)
                                .error(R.mipmap.default_image)
                                .tag("AppointDoctDetailFragment")
                                .into(imgDoctorHead);
                    } else {
                        JLog.e(AppointDoctDetailFragment.this.getString(R.string.service_exception_return) + responseApi.getMsg());
                        CommonUtils.showToast(activity, responseApi.getMsg());
                    }
                } catch (Exception e) {
                    // Any exception while parsing the JSON or filling the views ends up here, is
                    // logged and shown as a generic access error.
                    JLog.e(AppointDoctDetailFragment.this.getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                }
            }
        });
    }

    //切换当前显示标签Fragment
    private void switchTab() {
        // One transaction per switch: detach the old tabs, then attach or add the new one.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Looks up the selected tab by its tag and creates it only if the child manager does not
        // hold it yet.
        Fragment fragmentNew = fragmentManager.findFragmentByTag(tabTags.get(selectedTab));

        if (fragmentNew == null) {
            fragmentNew = createTabFragment(selectedTab);
        }

        // Detaches every tab that is currently added, which may include fragmentNew itself; it is
        // attached again below. A detached fragment stays in the manager, so a later lookup by tag
        // still finds it.
        for (int i = 0; i < tabTags.size(); i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(tabTags.get(i));
            if (fragment != null && fragment.isAdded()) {
                fragmentTransaction.detach(fragment);
            }
        }
        if (fragmentNew != null) {
            // isAdded or isDetached means the fragment is already in the manager, possibly
            // detached. Otherwise it is new: it gets its arguments and is added under its tag.
            if (fragmentNew.isAdded() || fragmentNew.isDetached()) {
                fragmentTransaction.attach(fragmentNew);
            } else {
                // Each tab gets different arguments: schedule gets all three ids, introduction the
                // DoctInfo (null if the detail has not arrived), and evaluation only the doctor
                // id.
                Bundle argus = new Bundle();
                switch (selectedTab) {
                    case 0:
                        argus.putString("HOSPID", hospId);
                        argus.putString("DEPTID", deptId);
                        argus.putString("DOCTID", doctId);
                        break;
                    case 1:
                        argus.putSerializable("DOCTINFO", doctInfo);
                        break;
                    case 2:
                        argus.putString("DOCTID", doctId);
                        break;
                }
                fragmentNew.setArguments(argus);
                // Added into layoutDoctDetialPager under its tag, so the next switchTab finds it
                // instead of creating it again.
                fragmentTransaction.add(R.id.layoutDoctDetialPager, fragmentNew, tabTags.get(selectedTab));
            }
        }

        fragmentTransaction.commit();
        // Runs the commit at once, so a switchTab that follows straight away sees the new fragment
        // under its tag rather than creating a second one.
        fragmentManager.executePendingTransactions();
    }

    //创建标签Fragment
    private Fragment createTabFragment(int selectedTab) {
        // Index 0 is schedule, 1 introduction and 2 evaluation; any other index gets a
        // BlankFragment.
        Fragment fragment;
        switch (selectedTab) {
            case 0:
                fragment = new AppointDoctScheduleFragment();
                break;
            case 1:
                fragment = new AppointDoctIntroductionFragment();
                break;
            case 2:
                fragment = new AppointDoctEvaluateFragment();
                break;
            default:
                fragment = new BlankFragment();
                break;
        }
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the Picasso requests tagged in handleResponse, which onPause paused.
        Picasso.with(activity).resumeTag("AppointDoctDetailFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses tagged image loads while the fragment is not in the foreground.
        Picasso.with(activity).pauseTag("AppointDoctDetailFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any tagged image load that is still pending once the fragment is destroyed.
        Picasso.with(activity).cancelTag("AppointDoctDetailFragment");
    }
}
