/*
 * Shows a doctor list split into one tab per special department, with status and title filters
 * that reload the visible tab. onCreate inflates and binds the views. initData then builds a "全部"
 * entry plus the departments from the local database, one DoctListFragment for each, and the pager
 * adapter. initViews hooks the tabs, pager, search button and filter buttons to that adapter. The
 * filter choices come from a dictionary request started in initData; its callback fills the
 * parallel code and title lists the dialogs read, and restores earlier choices kept in
 * ThisApp.deviceToken and ThisApp.pushToken. Every refresh goes through
 * DoctPagerAdapter.refreshFragment.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseDictListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.db.dao.SpecialDeptDao;
import com.elsaria.wsmobilehosp.logic.db.entity.SpecialDept;
import com.elsaria.wsmobilehosp.logic.model.Dict;
import com.elsaria.wsmobilehosp.view.fragment.DoctListFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DoctListActivity extends BaseActivity {

    /**
     * Kept for the network callbacks, which need the activity for toasts while "this" there refers
     * to the anonymous callback object.
     */
    private AppCompatActivity activity;

    @Bind(R.id.toolbarOnlineSee)
    Toolbar toolbarOnlineSee;
    @Bind(R.id.textSearchDoct)
    EditText textSearchDoct;
    @Bind(R.id.btnClear)
    ImageButton btnClear;
    @Bind(R.id.btnSearchDoct)
    ImageButton btnSearchDoct;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.btnStatu)
    Button btnStatu;
    @Bind(R.id.btnPosition)
    Button btnPosition;

    /**
     * Holds one fragment per entry of specialDepts, in the same order, so a tab index picks both
     * the department and its fragment.
     */
    private List<Fragment> fragments;
    private DoctPagerAdapter pagerAdapter;
    /**
     * Position of the last selected tab. Search and the filter dialogs reload the fragment at this
     * index.
     */
    private int selectedTabIndex;
    private String hospId;
    private String doctorName;
    /**
     * specialDepts and deptNames are parallel lists. Index 0 is the "全部" entry with an empty code,
     * followed by the departments from the database.
     */
    private List<SpecialDept> specialDepts = new ArrayList<>();
    private List<String> deptNames = new ArrayList<>();

    private Drawable upDrawable;
    private Drawable downDrawable;
    /**
     * The checked item of each filter dialog. Once the dictionary has loaded, 0 means "全部".
     */
    private int statusIndex;
    private int positionIndex;
    /**
     * Array forms of statusTitles and positionTitles, used as the dialogs' choice lists.
     */
    private String[] statusNames;
    private String[] positionNames;
    /**
     * statusCodes at index i is the code for statusTitles at index i. positionCodes and
     * positionTitles pair up the same way.
     */
    private List<String> statusCodes;  //状态
    private List<String> statusTitles;
    private List<String> positionCodes;  //职称
    private List<String> positionTitles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doct_list);

        activity = this;

        // The layout must be set before ButterKnife.bind, which looks the views up in it. initData
        // must then run before initViews, because initViews hands the pagerAdapter built in
        // initData to the pager.
        ButterKnife.bind(this);

        initData();

        initViews();
    }

    public void initData() {

        // Null when the extra is absent. It is passed unchanged to each fragment as doctorName.
        doctorName = getIntent().getStringExtra("userNick");

        // 在状态对话框和职位对话框的选择框中，选中“全部”选项
        statusIndex = 0;
        positionIndex = 0;

        // 从服务器获取数据字典
        loadDictionary();

        // The dictionary request started above is asynchronous. The rest of initData and all of
        // initViews run before its response arrives, so the filter lists are only filled later.
        selectedTabIndex = 0;

        // Fixed hospital id, passed to every fragment.
        hospId = "0ec2eadf-908a-45ca-adfc-d108da40561e";

        SpecialDeptDao specialDeptDao = new SpecialDeptDao(ThisApp.appContext);
        specialDepts.clear();

        // Prepended entry with an empty department code, so tab 0 covers all departments. With
        // three departments stored, the pager gets four tabs, with 全部 first.
        SpecialDept allSpecialDept = new SpecialDept();
        allSpecialDept.setDeptCode("");
        allSpecialDept.setDeptName("全部");
        specialDepts.add(allSpecialDept);

        specialDepts.addAll(specialDeptDao.queryAll());

        deptNames.clear();
        for (int i = 0; i < specialDepts.size(); i++) {
            String deptName = specialDepts.get(i).getDeptName();
            deptNames.add(deptName);
        }

        // Builds one fragment per department, each with its own arguments Bundle holding hospId,
        // the department code as deptId, and doctorName.
        this.fragments = new ArrayList<Fragment>();
        for (int i = 0; i < specialDepts.size(); i++) {
            DoctListFragment doctListFragment = new DoctListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("hospId", hospId);
            bundle.putString("deptId", specialDepts.get(i).getDeptCode());
            bundle.putString("doctorName", doctorName);
            doctListFragment.setArguments(bundle);
            fragments.add(doctListFragment);
        }

        // The adapter keeps references to these two lists rather than copies.
        pagerAdapter = new DoctPagerAdapter(fragments, deptNames, getSupportFragmentManager());
    }

    public void initViews() {

        toolbarOnlineSee.setNavigationIcon(R.drawable.btn_back);
        toolbarOnlineSee.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 滑动时调用的函数
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // 切换页面时刷新对应的fragment
            @Override
            public void onPageSelected(int i) {
                // Selecting a page, whether by swipe or by setCurrentItem from a tab, reloads that
                // fragment's first page, so each visit to a tab shows fresh data.
                pagerAdapter.refreshFragment(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // setupWithViewPager fills the tabs from the adapter's page titles, so the tab labels are
        // the department names.
        tablayout.setupWithViewPager(viewPager);
        tablayout.setSelectedTabIndicatorHeight(3);
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // 选中标签时切换到对应页面
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Records the tab so that search and filter changes know which fragment to reload.
                selectedTabIndex = tab.getPosition();
                viewPager.setCurrentItem(selectedTabIndex);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        btnSearchDoct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search reloads the first page of the current tab only.
                pagerAdapter.refreshFragment(selectedTabIndex);
            }
        });

        // setCompoundDrawables draws with each drawable's own bounds, so the bounds are set here
        // once to the minimum size. A drawable with empty bounds would not appear.
        upDrawable = getResources().getDrawable(R.mipmap.ic_btn_spinner_up);
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        downDrawable = getResources().getDrawable(R.mipmap.ic_btn_spinner_down);
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());

        btnStatu.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Pressing shows the up arrow and opens the status dialog, and lifting restores
                // the down arrow. Other actions, such as a cancel, leave the arrow as it is.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnStatu.setCompoundDrawables(null, null, upDrawable, null);
                        showStatusDialog();
                        break;
                    case MotionEvent.ACTION_UP:
                        btnStatu.setCompoundDrawables(null, null, downDrawable, null);
                        break;
                }
                // Returning false leaves the event unconsumed, so the button still handles the
                // touch itself.
                return false;
            }
        });

        btnPosition.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Same arrow and dialog handling as the status button, here for the title filter.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnPosition.setCompoundDrawables(null, null, upDrawable, null);
                        showPositionDialog();
                        break;
                    case MotionEvent.ACTION_UP:
                        btnPosition.setCompoundDrawables(null, null, downDrawable, null);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Offers the status titles as a single-choice list with statusIndex checked. Picking an entry
     * updates the button text, remembers the index, stores the matching code in
     * ThisApp.deviceToken, closes the dialog and reloads the current tab. For index 0 the stored
     * code is the empty code of "全部".
     */
    private void showStatusDialog() {
        AlertDialog.Builder statusCarrierBuilder = new AlertDialog.Builder(this);
        statusCarrierBuilder.setTitle(R.string.doct_status);
        statusCarrierBuilder.setSingleChoiceItems(statusNames, statusIndex,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        btnStatu.setText(getString(R.string.doct_status2) + statusTitles.get(which));
                        statusIndex = which;
                        ThisApp.deviceToken = statusCodes.get(which);
                        dialog.dismiss();
                        pagerAdapter.refreshFragment(selectedTabIndex);
                    }
                });

        AlertDialog dialog = statusCarrierBuilder.create();
        dialog.show();
    }

    /**
     * Follows the same flow as showStatusDialog but for titles, storing the chosen code in
     * ThisApp.pushToken.
     */
    private void showPositionDialog() {
        AlertDialog.Builder positionCarrierBuilder = new AlertDialog.Builder(this);
        positionCarrierBuilder.setTitle(R.string.doct_position);
        positionCarrierBuilder.setSingleChoiceItems(positionNames, positionIndex,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        btnPosition.setText(getString(R.string.doct_position2) + positionTitles.get(which));
                        positionIndex = which;
                        ThisApp.pushToken = positionCodes.get(which);
                        dialog.dismiss();
                        pagerAdapter.refreshFragment(selectedTabIndex);
                    }
                });

        AlertDialog dialog = positionCarrierBuilder.create();
        dialog.show();
    }

    /**
     * Sends one GetDict request asking for the DoctStatus and DoctPost types. The request built by
     * ThisApp.buildRequest is posted to ThisApp.serverUrl as the requestData form parameter.
     */
    private void loadDictionary() {
        Map<String, Object> apiModel = new HashMap<String, Object>();
        List<String> typesList = new ArrayList<String>();
        typesList.add("DoctStatus");
        typesList.add("DoctPost");
        apiModel.put("TypeList", typesList);
        RequestBase request = ThisApp.buildRequest("GetDict", apiModel);

        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {

                    @Override
                    public void onResponse(String decryptingResponse) {
                        parseResponse(decryptingResponse);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure only logs the error and shows a timeout toast; the
                        // filter lists keep whatever they held before.
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    public void parseResponse(String response) {

                        JLog.e(response);

                        try {
                            ResponseDictListApi responseStr =
                                    new Gson().fromJson(response, ResponseDictListApi.class);

                            // Only code 1 counts as success. Any other code shows the server's
                            // message instead.
                            if (responseStr.getCode() == 1) {
                                List<Dict> dicts = responseStr.getData();

                                // The four lists are rebuilt from scratch on each success, and
                                // rows of any other dict type are ignored.
                                statusCodes = new ArrayList<String>();
                                statusTitles = new ArrayList<String>();
                                positionCodes = new ArrayList<String>();
                                positionTitles = new ArrayList<String>();

                                for (int i = 0; i < dicts.size(); i++) {
                                    if ("DoctStatus".equals(dicts.get(i).getDictType())) {
                                        statusCodes.add(dicts.get(i).getDictCode());
                                        statusTitles.add(dicts.get(i).getDictName());
                                    } else if ("DoctPost".equals(dicts.get(i).getDictType())) {
                                        positionCodes.add(dicts.get(i).getDictCode());
                                        positionTitles.add(dicts.get(i).getDictName());
                                    }
                                }

                                // "全部" is inserted at index 0 after the loop, so codes and titles
                                // stay aligned. With two DoctStatus rows whose codes are A and B,
                                // statusCodes becomes ["", A, B] and statusTitles becomes ["全部",
                                // title of A, title of B].
                                statusCodes.add(0, "");
                                statusTitles.add(0, "全部");
                                positionCodes.add(0, "");
                                positionTitles.add(0, "全部");

                                statusNames = statusTitles.toArray(new String[statusTitles.size()]);
                                positionNames = positionTitles.toArray(new String[positionTitles.size()]);

                                // indexOf returns -1 when ThisApp.deviceToken matches none of the
                                // codes, including when it is null; that case falls back to index
                                // 0, "全部". A stored code of "" also selects index 0, "全部".
                                statusIndex = Math.max(0, statusCodes.indexOf(ThisApp.deviceToken));
                                positionIndex = Math.max(0, positionCodes.indexOf(ThisApp.pushToken));
                                // The button labels are restored from the chosen indexes, for
                                // example "状态：全部" when no stored code matches.
                                btnStatu.setText("状态：" + statusTitles.get(statusIndex));
                                btnPosition.setText("职称：" + positionTitles.get(positionIndex));

                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responseStr.getMsg());
                                CommonUtils.showToast(activity, responseStr.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * Serves the activity's fragment list as pages and the department names as tab titles. Index i
     * of both lists refers to the same department.
     */
    public class DoctPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        public DoctPagerAdapter(List<Fragment> fragments, List<String> titles,
                                FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        /**
         * Reloads the first page of the fragment at the given index. An index outside the list
         * throws from get; the null check only skips null entries.
         */
        public void refreshFragment(int selectedTabIndex) {
            Fragment fragment = fragments.get(selectedTabIndex);
            if (fragment != null) {
                DoctListFragment doctListFragment = (DoctListFragment)fragment;
                doctListFragment.loadFirstPage();
            }
        }

        // 返回指定位置的fragment
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment at that position, which FragmentPagerAdapter requests
            // when it creates that page.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the titles, which initData builds to the same length as
            // the fragments.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
