/*
 * Shows a tab strip over a pager that holds one page per record the server returns for a PEId and
 * PETimes pair. After onCreateView inflates and binds the views, onActivityCreated reads the two
 * arguments, and loadArguments sends a POST request for the record list. The reply handler turns
 * each record into a titled ReportLisItemFragment page, passing the two values plus the record's
 * AssemCode. It then attaches the pager adapter and links the tabs to the pager. Transport errors,
 * failing codes, empty lists and parse exceptions each end in a toast instead.
 */
package com.elsaria.wsmobilehosp.view.fragment.report;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseMedReportLisTitleApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.MedReportLisTitleModel;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.view.report.ReportPagerAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ReportLisFragment extends Fragment {

    @Bind(R.id.tabLayoutReportLis)
    TabLayout tabLayout;
    @Bind(R.id.viewPageReportLis)
    ViewPager viewPager;

    /**
     * Created only in the reply handler, so it stays null until the server answers with a
     * non-empty list.
     */
    ReportPagerAdapter adapter;
    /**
     * titles and fragments are parallel lists: entry i of each comes from the same response
     * record, which keeps every page next to its label when both are handed to the adapter.
     */
    List<String> titles;
    ArrayList<Fragment> fragments;

    /**
     * Read in loadArguments and reused both for the request and for every child page's arguments.
     */
    String peId;
    String peTimes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_lis, container, false);
        // Populates tabLayout and viewPager through the matching binder; both fields are null
        // until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts inside loadArguments, and the views bound in onCreateView already
        // exist by this point, so the reply handler can write to them.
        loadArguments();
        setupViews();
    }

    private void loadArguments() {
        // The creator must set arguments; a fragment built without them throws
        // NullPointerException on the next line, and missing keys leave the fields null.
        Bundle bundle = getArguments();
        peId = bundle.getString("PEId");
        peTimes = bundle.getString("PETimes");
        // Fresh lists on every call, so running onActivityCreated again does not append pages to
        // an earlier set.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        loadReportTitles();
    }

    private void setupViews() {

    }

    private void loadReportTitles() {
        Map<String, Object> dataDic = new HashMap<>();
        dataDic.put("PEId", peId);
        dataDic.put("PETimes", peTimes);
        // The first argument names the server operation and the map is its data; the request's
        // string form is sent as the single requestData form field.
        RequestBase request = ThisApp.buildRequest("GetPhyExamLisAssemList", dataDic);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // isAdded guards the getString and getContext calls below, because a
                        // fragment that has left its activity cannot reach resources.
                        if (!isAdded()) return;
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(getContext(), getString(R.string.service_exception_timeout));
                    }

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        // The reply may arrive after the screen is gone; returning here leaves the
                        // views and lists untouched.
                        if (!isAdded()) return;
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            // An empty or malformed reply makes this line or the next throw, and
                            // the catch turns that into the generic access-error toast.
                            ResponseMedReportLisTitleApi result = gson.fromJson(response, ResponseMedReportLisTitleApi.class);
                            // Code 1 is the only value treated as success; any other code shows
                            // the server's own message.
                            if (result.getCode() == 1) {
                                // an empty list prints as "[]"
                                if (!"[]".equals(result.getData().toString())) {
                                    // Example: two records A and B give titles [A, B] and two
                                    // pages whose AssemCode arguments are A's and B's codes, in
                                    // that order.
                                    for (MedReportLisTitleModel data : result.getData()) {
                                        titles.add(data.getItemAssemName());
                                        Bundle bundle = new Bundle();
                                        bundle.putString("AssemCode", data.getItemAssemCode());
                                        bundle.putString("PEId", peId);
                                        bundle.putString("PETimes", peTimes);
                                        // The argument keys set here must match the ones
                                        // ReportLisItemFragment.loadArguments reads.
                                        ReportLisItemFragment fragment = new ReportLisItemFragment();
                                        fragment.setArguments(bundle);
                                        fragments.add(fragment);
                                    }
                                    // The child fragment manager is used because the pages are
                                    // nested inside this fragment.
                                    adapter = new ReportPagerAdapter(getChildFragmentManager(), fragments, titles);
                                    viewPager.setAdapter(adapter);
                                    // This runs after setAdapter, so the tabs are created from the
                                    // adapter's page titles at once.
                                    tabLayout.setupWithViewPager(viewPager);
                                    // The height is given in pixels, so the indicator looks
                                    // thinner on denser screens.
                                    tabLayout.setSelectedTabIndicatorHeight(10);
                                } else {
                                    // The pager then never receives an adapter and stays empty.
                                    CommonUtils.showToast(getContext(), "暂无数据");
                                }
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + result.getMsg());
                                CommonUtils.showToast(getContext(), result.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(getContext(), getString(R.string.service_access_exception));
                        }
                    }
                });
    }
}
