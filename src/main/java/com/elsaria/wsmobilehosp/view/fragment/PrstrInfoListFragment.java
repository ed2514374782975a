/*
 * Shows a paged, always-expanded list of PrstrModel records fetched for one status and date range,
 * and lets the user pick records and go on to ConfirmOrderActivity. newInstance packs the filter
 * into arguments and onCreate reads it back. onCreateView binds the views, and onActivityCreated
 * builds state, wires listeners and requests page 1; onResume requests page 1 again.
 * loadPrstrList's callback replaces or extends prstrList and selectionMap, which are keyed by list
 * position and shared by the adapter, the select-all box and generateOrders. generateOrders first
 * fetches the address list so it can pass a chosen address along with the checked record numbers.
 */
package com.elsaria.wsmobilehosp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseConsigneeListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponsePrstrListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.ConsigneeInfo;
import com.elsaria.wsmobilehosp.logic.model.PrstrDrugModel;
import com.elsaria.wsmobilehosp.logic.model.PrstrModel;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.activity.ConfirmOrderActivity;
import com.elsaria.wsmobilehosp.view.activity.OrderDetActivity;
import com.elsaria.wsmobilehosp.view.activity.PrstrInfoActivity;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreExpandableListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 处方信息列表Fragment
 */
public class PrstrInfoListFragment extends Fragment {

    /**
     * These four fields are package-private so the generated ViewBinder can assign them in
     * onCreateView.
     */
    @Bind(R.id.listViewPrstrInfo) LoadMoreExpandableListView listViewPrstrInfo;
    /**
     * Visible only when status is "0"; hidden for every other status.
     */
    @Bind(R.id.linearLayout) LinearLayout linearLayout;
    @Bind(R.id.checkBoxSelectAll) CheckBox checkBoxSelectAll;
    @Bind(R.id.btnGenerateOrders) Button btnGenerateOrders;

    private AppCompatActivity activity;
    private PrstrInfoAdapter adapter;
    private String status;
    private String startDate;
    private String endDate;
    private int    totalRecord; //处方总数
    /**
     * Starts at 1, is advanced by load-more, is rolled back by a failed load-more and is reset to
     * 1 by onResume.
     */
    private int    pageIndex;   //当前第几页
    private int    pageSize;    //每页显示多少条
    private List<PrstrModel>     prstrList;
    /**
     * Group position in prstrList mapped to its checked state. It is rebuilt on each page-1 load
     * and gets a false entry for each appended position, so its keys follow list indices.
     */
    private Map<Integer, Boolean> selectionMap;
    /**
     * True only after selectAll; deselectAll and any click on a single row set it back to false.
     */
    private boolean allSelected;

    public static PrstrInfoListFragment newInstance(String status, String startDate, String endDate) {
        PrstrInfoListFragment fragment = new PrstrInfoListFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        args. putString("startDate", startDate);
        args.putString("endDate", endDate);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Without arguments, status and both dates stay null and are sent that way in the request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getString("status");
            startDate = getArguments().getString("startDate");
            endDate = getArguments().getString("endDate");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_prstr_info_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a PrstrInfoActivity, or this cast throws.
        activity = (PrstrInfoActivity) getActivity();
        // initData must run first because the adapter and listeners set up in initViews read
        // prstrList and selectionMap, which it creates.
        initData();
        initViews();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        prstrList = new ArrayList<>();
        pageIndex = 1;
        pageSize = 5;
        allSelected = false;
        selectionMap = new HashMap<>();
        loadPrstrList(status, startDate, endDate, pageIndex, pageSize);
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        // Only status "0" shows the selection controls; the group checkboxes are hidden for other
        // statuses in getGroupView too.
        if ("0".equals(status)) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        adapter = new PrstrInfoAdapter(activity);
        listViewPrstrInfo.setAdapter(adapter);
        listViewPrstrInfo.setOnLoadMoreListener(new LoadMoreExpandableListView.OnLoadMoreListener() {
            @Override
            public void loadNextPage() {
                // With totalRecord 12 and pages of 5, pages 1 to 3 bring the list to 5, 10 and 12
                // entries; the next call finds 12 >= 12 and stops.
                if (prstrList.size() >= totalRecord) { //当前请求到的处方数量如果大于等于总数，不再加载
                    listViewPrstrInfo.setAllLoaded();
                    return;
                }
                // pageIndex is advanced before the request and is rolled back in onError when the
                // request fails.
                loadPrstrList(status, startDate, endDate, ++pageIndex, pageSize);
            }
        });
        // Consuming group clicks means no group can be collapsed, and parseResponse expands every
        // group after each load.
        listViewPrstrInfo.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() { //让组列表不可点击
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        listViewPrstrInfo.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { //让子列表不可点击
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                return true;
            }
        });
        checkBoxSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box is set from allSelected instead of trusting its own toggled state, so
                // the box and the flag stay in step.
                if (allSelected) {
                    checkBoxSelectAll.setChecked(false);
                    deselectAll();
                } else {
                    checkBoxSelectAll.setChecked(true);
                    selectAll();
                }
            }
        });
        btnGenerateOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generateOrders();
            }
        });
    }


    /**
     * 全选
     */
    private void selectAll() {
        // Only entries already loaded are selected; entries appended by a later page get false.
        for (int i = 0; i < prstrList.size(); i++) {
            selectionMap.put(i, true);
        }
        allSelected = true;
        adapter.notifyDataSetChanged();
    }


    /**
     * 全不选
     */
    private void deselectAll() {
        for (int i = 0; i < prstrList.size(); i++) {
            selectionMap.put(i, false);
        }
        allSelected = false;
        adapter.notifyDataSetChanged();
    }


    /**
     * 请求处方列表
     */
    public void loadPrstrList(String status, String startDate, String endDate,
                              final int pageIndex, final int pageSize) {
        // The dates are stored so load-more and onResume reuse them; status is only sent.
        this.startDate = startDate;
        this.endDate = endDate;

        Map<String, Object> dataMap = new HashMap<>();
        // An empty UserId is sent when StringUtils.isEmpty rejects ThisApp.userInfo.
        dataMap.put("UserId", StringUtils.isEmpty(ThisApp.userInfo) ? "" : ThisApp.userInfo.getUserId());
        dataMap.put("Status", status);
        dataMap.put("StartDate", startDate);
        dataMap.put("EndDate", endDate);
        dataMap.put("PageIndex", pageIndex);
        dataMap.put("PageSize", pageSize);
        RequestBase request = ThisApp.buildRequest("GetPrstrList", dataMap);
        // The dialog is dismissed first thing in parseResponse, or in onError once the fragment is
        // still added.
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        parseResponse(response);
                    }
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed load-more gives its page back, so the next attempt asks for it again.
                        if (pageIndex > 1 && PrstrInfoListFragment.this.pageIndex == pageIndex) {
                            PrstrInfoListFragment.this.pageIndex--;
                        }
                        // The page rollback above runs even when the fragment is detached; the
                        // calls below need an attached fragment because they use getString and the
                        // bound list view.
                        if (!isAdded()) {
                            return;
                        }
                        ProgressDialogHelper.dismiss();
                        listViewPrstrInfo.onLoadFailed();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }
                    public void parseResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            ResponsePrstrListApi responsePrstrList = gson.fromJson(response, ResponsePrstrListApi.class);
                            // Only code 1 is applied; any other code is logged and shown with the
                            // server's message.
                            if (responsePrstrList.getCode() == 1) {
                                totalRecord = responsePrstrList.getData().getRecord();
                                List<PrstrModel> prstr = responsePrstrList.getData().getList();

                                // When every record fits on one page, the load-more view is hidden
                                // instead of being told a page arrived.
                                if (totalRecord <= pageSize) {
                                    listViewPrstrInfo.hideLoadMoreView();
                                } else {
                                    listViewPrstrInfo.onPageLoaded(prstr, pageSize);
                                }
                                // startIndex marks where new entries begin: the old size for
                                // load-more, 0 for a refresh.
                                int startIndex = prstrList.size();
                                if (pageIndex == 1) { //刷新
                                    // A page-1 result replaces the list and resets the whole
                                    // selection state, including the select-all box.
                                    prstrList = prstr;
                                    startIndex = 0;
                                    selectionMap = new HashMap<>();
                                    allSelected = false;
                                    checkBoxSelectAll.setChecked(false);
                                } else { //加载更多
                                    prstrList.addAll(prstr);
                                }
                                // Each date keeps only its part before the first space, so "A B"
                                // becomes "A". Re-running it over older entries leaves them
                                // unchanged because no space remains.
                                for (int i = 0; i < prstrList.size(); i++) {
                                    String prstrDate = prstrList.get(i).getPrstrDate();
                                    prstrList.get(i).setPrstrDate(StringUtils.isEmpty(prstrDate) ?
                                            "" : prstrDate.split(" ")[0]);
                                }
                                // Only new positions get a false entry, so selections on earlier
                                // pages survive a load-more.
                                for (int i = startIndex; i < prstrList.size(); i++) {
                                    selectionMap.put(i, false);
                                }
                                // Every group, old and new, is expanded again so drug rows and
                                // footers are always shown.
                                for (int i = 0; i < adapter.getGroupCount(); i++) {
                                    listViewPrstrInfo.expandGroup(i);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responsePrstrList.getMsg());
                                CommonUtils.showToast(activity,
                                        getString(R.string.service_exception_return) + responsePrstrList.getMsg());
                            }
                        } catch (Exception e) {
                            // Any exception thrown while parsing or applying the response is
                            // logged and shown as a toast instead of propagating.
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });

    }


    /**
     * 生成订单
     */
    public void generateOrders() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("UserId", StringUtils.isEmpty(ThisApp.userInfo) ? "" : ThisApp.userInfo.getUserId());
        // The address list is fetched on every click, and the selected record numbers are read
        // only when it returns.
        RequestBase request = ThisApp.buildRequest("GetAddressList", dataMap);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
            .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        parseResponse(response);
                    }
                    @Override
                    public void onError(Call call, Exception e) {
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }
                    public void parseResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            ResponseConsigneeListApi responseConsigneeList =
                                    gson.fromJson(response, ResponseConsigneeListApi.class);
                            if (responseConsigneeList.getCode() == 1) {
                                List<ConsigneeInfo> consigneeList = responseConsigneeList.getData();
                                //找到默认收货地址
                                int position = -1;
                                ConsigneeInfo consigneeInfo = null;
                                // If several entries are marked "Y", the last one wins.
                                for (int i = 0; i < consigneeList.size(); i++) {
                                    if ("Y".equals(consigneeList.get(i).getIsDefault())) {
                                        consigneeInfo = consigneeList.get(i);
                                        position = i;
                                    }
                                }
                                // Without a default, the first address is used. With an empty
                                // list, position stays -1 and a null ConsigneeInfo is passed on.
                                if (consigneeList.size() > 0 && consigneeInfo == null) { //没有默认地址
                                    consigneeInfo = consigneeList.get(0);
                                    position = 0;
                                }
                                //获取勾选的处方编号列表
                                List<String> prstrNoList = new ArrayList<>();
                                // HashMap iteration does not promise index order, so prstrNoList
                                // may not follow list order.
                                for (int i : selectionMap.keySet()) {
                                    if (selectionMap.get(i)) {
                                        String prstrNo = prstrList.get(i).getPrstrNo();
                                        prstrNoList.add(prstrNo);
                                    }
                                }
                                // With nothing checked, no activity starts and the user is asked
                                // to pick first.
                                if (prstrNoList.size() > 0) { //至少选择一个处方
                                    Intent intent = new Intent(activity, ConfirmOrderActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The cast holds because prstrNoList was created as an
                                    // ArrayList.
                                    bundle.putStringArrayList("PrstrNoList", (ArrayList<String>) prstrNoList);
                                    bundle.putInt("ConsigneePosition", position);
                                    bundle.putParcelable("ConsigneeInfo", consigneeInfo);
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                } else {
                                    CommonUtils.showToast(activity, "请先选择处方！");
                                }
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responseConsigneeList.getMsg());
                                CommonUtils.showToast(activity,
                                        getString(R.string.service_exception_return) + responseConsigneeList.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }


    /**
     * ExpandableListView的Adapter
     */
    public class PrstrInfoAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater;

        public PrstrInfoAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getGroupCount() {
            // Groups map one-to-one onto prstrList positions, the same keys selectionMap uses.
            return prstrList.size();
        }

        @Override
        public int getChildrenCount(int position) {
            // One extra child is the footer: a record with 3 drugs has 4 children, and index 3 is
            // the footer.
            return prstrList.get(position).getList().size()  + 1;
        }

        @Override
        public Object getGroup(int position) {
            return prstrList.get(position);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // The footer child has no model, so null is returned for it.
            return childPosition == getChildrenCount(groupPosition) - 1 ?
                    null : prstrList.get(groupPosition).getList().get(childPosition);
        }

        @Override
        public long getGroupId(int position) {
            return position;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Drug rows use their own index as id, and the footer uses 0.
            return childPosition == getChildrenCount(groupPosition) - 1 ? 0 : childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A fresh view is inflated every time, so no state carries over from a recycled row
            // and the checkbox is always set from selectionMap.
            convertView = inflater.inflate(R.layout.layout_item_prstr_info_group, null);
            final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxSelectPrstr);
            TextView textPrstrNo   = (TextView) convertView.findViewById(R.id.textPrstrNo);
            TextView textPrstrDate = (TextView) convertView.findViewById(R.id.textPrstrDate);
            if ("0".equals(status)) {
                // The guard skips the map lookup while it holds no entries.
                if (selectionMap != null && selectionMap.size() > 0 && checkBox != null) {
                    checkBox.setChecked(selectionMap.get(groupPosition));
                }
            } else {
                // Outside status "0" the box is hidden, though its listener below is still
                // attached.
                checkBox.setVisibility(View.GONE);
            }
            textPrstrNo.setText("处方号: " + prstrList.get(groupPosition).getPrstrNo());
            textPrstrDate.setText(prstrList.get(groupPosition).getPrstrDate());
            // Checking a row's box clears every other row, so a checkbox click leaves at most one
            // record selected; notifyDataSetChanged redraws the other rows.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    allSelected = false;
                    checkBoxSelectAll.setChecked(false);
                    if (checkBox.isChecked()) {
                        selectionMap.put(groupPosition, true);
                        for (int i = 0; i < prstrList.size(); i++) {
                            if (i != groupPosition) {
                                selectionMap.put(i, false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Unchecking needs no redraw because only this row changes and its box
                        // already shows it.
                        selectionMap.put(groupPosition, false);
                    }
                }
            });
            // A click on the row itself toggles from the box's current state, which the click has
            // not changed, and then updates the box to match.
            convertView.findViewById(R.id.linearLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    allSelected = false;
                    checkBoxSelectAll.setChecked(false);
                    if (checkBox.isChecked()) {
                        selectionMap.put(groupPosition, false);
                    } else {
                        selectionMap.put(groupPosition, true);
                        for (int i = 0; i < prstrList.size(); i++) {
                            if (i != groupPosition) {
                                selectionMap.put(i, false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The box is updated last so it shows the state just written to selectionMap.
                    checkBox.setChecked(selectionMap.get(groupPosition));
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The last child of each group is the footer with hospital and doctor names; every
            // other index is a drug row.
            if (childPosition == getChildrenCount(groupPosition) - 1) { //最后一项
                convertView = inflater.inflate(R.layout.layout_item_prstr_info_footer, null);
                TextView textHospName = (TextView) convertView.findViewById(R.id.textHospName);
                TextView textDoctName = (TextView) convertView.findViewById(R.id.textDoctName);
                textHospName.setText(prstrList.get(groupPosition).getHospName());
                textDoctName.setText("医生签名: " + prstrList.get(groupPosition).getDoctName());
            } else {
                convertView = inflater.inflate(R.layout.layout_item_prstr_info_child, null);
                convertView.setClickable(true);
                // Only for status "1" does tapping a drug row open OrderDetActivity with the
                // group's record number.
                if ("1".equals(status)) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, OrderDetActivity.class);
                            intent.putExtra("PrstrNo", prstrList.get(groupPosition).getPrstrNo());
                            startActivity(intent);
                        }
                    });
                }
                TextView textDrugName = (TextView) convertView.findViewById(R.id.textDrugName);
                TextView textDoseCountAndUnit = (TextView) convertView.findViewById(R.id.textDoseCountAndUnit);
                TextView textDrugMethod = (TextView) convertView.findViewById(R.id.textDrugMethod);
                TextView textFreqAndDay = (TextView) convertView.findViewById(R.id.textFreqAndDay);
                // This cast holds because the footer index, for which getChild returns null, is
                // handled in the other branch.
                PrstrDrugModel prstrDrugModel = (PrstrDrugModel) getChild(groupPosition, childPosition);
                textDrugName.setText(prstrDrugModel.getDrugName());
                // A dose count of "2" with unit "ml" shows as "2/ml".
                textDoseCountAndUnit.setText(prstrDrugModel.getDoseCount() + "/" + prstrDrugModel.getDoseUnit());
                textDrugMethod.setText(prstrDrugModel.getDrugMethod());
                // Frequency "X" with 3 days shows as "X, 共3天".
                textFreqAndDay.setText(prstrDrugModel.getDrugExecFreq() + ", 共" + prstrDrugModel.getDrugDay() + "天");
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are never selectable; drug-row taps are handled by their own click listener
            // instead.
            return false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads page 1, which replaces the list and clears every
        // selection through the page-1 branch of parseResponse.
        pageIndex = 1;
        loadPrstrList(status, startDate, endDate, pageIndex, pageSize);
    }
}
