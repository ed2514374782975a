/*
 * Shows a user's inpatient records as a two-level list: each group is one inpatient number
 * belonging to the current user, and its children are the stays recorded under that number.
 * onCreate sends the request for the numbers and then builds the adapter and listeners; patNoList
 * is the one shared state, read by the adapter and the listeners and filled by the two network
 * callbacks. Records are fetched for a group only when it is first expanded, and the first group
 * is expanded as soon as the numbers arrive, which starts that group's record fetch. Tapping a
 * record row opens a detail screen for that stay.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseHospZyPatNoListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponsePatZyRecordListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.model.HospZyPatNo;
import com.elsaria.wsmobilehosp.logic.model.PatZyRecord;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreExpandableListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 住院病人档案信息
 */
public class ZyRecordActivity extends BaseActivity {
    /**
     * This field and expandableListView are filled by ButterKnife.bind in onCreate and are null
     * until then.
     */
    @Bind(R.id.toolbarZyRecord)
    Toolbar toolbarZyRecord;
    @Bind(R.id.expandableListView)
    LoadMoreExpandableListView expandableListView;

    /**
     * Holds this activity so the anonymous listeners and callbacks below can pass a Context
     * without qualifying the outer class.
     */
    private AppCompatActivity activity;
    /**
     * One entry per inpatient number, in server order. An entry's record list stays null until its
     * records are fetched, which is how the expand listener and getChildrenCount tell loaded
     * groups from unloaded ones.
     */
    private List<HospZyPatNo> patNoList = new ArrayList<>();
    /**
     * Created in initViews; it reads patNoList directly rather than keeping a copy, so every
     * change to patNoList has to be followed by notifyDataSetChanged.
     */
    private ZyRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zy_record);

        activity = this;
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        // The request goes out before the adapter exists; its response handler calls
        // adapter.notifyDataSetChanged, so it relies on initViews having run by the time the
        // callback fires.
        initData();
        initViews();
    }

    //初始化数据
    private void initData() {
        fetchPatNoList();
    }

    //初始化界面
    private void initViews() {
        toolbarZyRecord.setNavigationIcon(R.drawable.btn_back);
        toolbarZyRecord.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ZyRecordAdapter(activity);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Only a group whose record list is still null sends a request; a loaded group,
                // even an empty one, is shown from memory on later expands. Example: expanding
                // group 2 for the first time calls fetchZyRecords(2, that group's card id).
                if (patNoList.get(groupPosition).getZyRecordList() == null) {
                    fetchZyRecords(groupPosition, patNoList.get(groupPosition).getUserCardId());
                }
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child 0 is the column header row, so only positions 1 and up map to records, at
                // index childPosition - 1; for example, tapping child 3 opens the third record.
                if (childPosition > 0) {
                    // The global isReportQuery flag picks the target screen: the report query
                    // screen when it is set, the daily cost screen otherwise; both get the same
                    // four extras.
                    Intent intent = new Intent(activity, ThisApp.isReportQuery ? QueryReportZyActivity.class : ZyDialyCostActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("HospId", patNoList.get(groupPosition).getHospId());
                    bundle.putString("ZyPatNo", patNoList.get(groupPosition).getZyPatNo());
                    bundle.putString("ZyTimes", patNoList.get(groupPosition).getZyRecordList().get(childPosition - 1).getZyTimes());
                    bundle.putString("ChgSum", patNoList.get(groupPosition).getZyRecordList().get(childPosition - 1).getChgSum());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // Returning false leaves the click unconsumed, so the list's default click
                // handling still runs.
                return false;
            }
        });
    }

    //获取用户住院病历号列表
    private void fetchPatNoList() {
        Map<String, Object> params = new HashMap<>();
        // Depends on ThisApp.userInfo being set; the numbers are looked up by the logged-in user's
        // id.
        params.put("UserId", ThisApp.userInfo.getUserId());

        RequestBase request = ThisApp.buildRequest("GetHospZyPatNoList", params);

        ProgressDialogHelper.show(activity, R.string.progress_loading);
        // The payload from ThisApp.buildRequest is sent as a single form field named requestData,
        // and the reply text reaches onResponse as a String.
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
            }

            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            // Dismisses the progress dialog first on every path. Code 1 means success; any other
            // code shows the server's message; an exception while parsing or applying the reply is
            // caught and reported as an access exception.
            public void handleResponse(String response) {
                ProgressDialogHelper.dismiss();
                JLog.e(response);
                try {
                    Gson gson = new Gson();
                    ResponseHospZyPatNoListApi responseBody = gson.fromJson(response, ResponseHospZyPatNoListApi.class);
                    if (responseBody.getCode() == 1) {
                        // Replaces the groups instead of appending, so a repeated fetch does not
                        // duplicate them.
                        patNoList.clear();
                        patNoList.addAll(responseBody.getData());
                        adapter.notifyDataSetChanged();
                        // The custom list view is given the new group count alongside the adapter
                        // refresh.
                        expandableListView.setGroupCount(patNoList.size());
                        if (patNoList.size() > 0) {
                            // Expanding group 0 fires the expand listener, which fetches that
                            // group's records because its list is still null.
                            expandableListView.expandGroup(0);
                        }
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + responseBody.getMsg());
                        CommonUtils.showToast(activity, responseBody.getMsg());
                    }
                } catch (Exception e) {
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    // Only this failure path resets the list view's load state.
                    expandableListView.resetLoadState();
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                }
            }
        });
    }

    //获取某个住院病历号对应的住院记录
    private void fetchZyRecords(final int groupPosition, String userCardId) {
        // groupPosition is final so the callback can store the result in the same group the
        // request was made for.
        Map<String, Object> params = new HashMap<>();
        params.put("UserCardId", userCardId);
        RequestBase request = ThisApp.buildRequest("GetPatZyRecord", params);

        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
            }

            public void handleResponse(String response) {
                ProgressDialogHelper.dismiss();
                JLog.e(response);
                try {
                    Gson gson = new Gson();
                    ResponsePatZyRecordListApi responseBody = gson.fromJson(response, ResponsePatZyRecordListApi.class);
                    if (responseBody.getCode() == 1) {
                        // Any earlier list for this group is emptied before it is replaced by the
                        // one from the response.
                        if (patNoList.get(groupPosition).getZyRecordList() != null) {
                            patNoList.get(groupPosition).getZyRecordList().clear();
                        }
                        // If the reply has no data list, the field stays null, so getChildrenCount
                        // shows no rows and the next expand fetches again.
                        patNoList.get(groupPosition).setZyRecordList(responseBody.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + responseBody.getMsg());
                        CommonUtils.showToast(activity, responseBody.getMsg());
                    }
                } catch (Exception e) {
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                }
            }
        });
    }

    /**
     * Reads patNoList from the enclosing activity on every call and holds no data of its own.
     */
    public class ZyRecordAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;

        public ZyRecordAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getGroupCount() {
            return patNoList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group with no fetched list has no children at all, not even the header; a loaded
            // list adds one row for the header. Example: 3 records give 4 children, and an empty
            // list gives 1.
            return patNoList.get(groupPosition).getZyRecordList() == null ? 0 : patNoList.get(groupPosition).getZyRecordList().size() + 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return patNoList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns null for the header row and for any position in a group whose records are
            // not loaded.
            if (childPosition == 0 || patNoList.get(groupPosition).getZyRecordList() == null) {
                return null;
            } else {
                // child 0 is the header row, records start at child 1
                return patNoList.get(groupPosition).getZyRecordList().get(childPosition - 1);
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which is why hasStableIds returns false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = inflater.inflate(R.layout.layout_item_zyrecord_group, null);

            TextView tvCardNo = (TextView) view.findViewById(R.id.textCardNo);
            TextView tvPatName = (TextView) view.findViewById(R.id.textPatName);
            TextView tvHospName = (TextView) view.findViewById(R.id.textHospName);
            ImageView ivArrow = (ImageView) view.findViewById(R.id.imgUpOrDown);
            View dividerLine = view.findViewById(R.id.dividerLine);
            View dividerView = view.findViewById(R.id.dividerView);

            tvCardNo.setText("住院号: " + patNoList.get(groupPosition).getZyPatNo());
            tvPatName.setText(patNoList.get(groupPosition).getPatName());
            tvHospName.setText(patNoList.get(groupPosition).getHospName());
            // The thin line under the header shows only while expanded; the spacer below a
            // collapsed group is hidden for the last group so the list does not end in a gap.
            // Example: with 3 groups, collapsed group 1 shows the spacer and collapsed group 2
            // does not.
            dividerLine.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            dividerView.setVisibility(groupPosition != adapter.getGroupCount() - 1 && !isExpanded ? View.VISIBLE : View.GONE);
            ivArrow.setImageResource(isExpanded ? R.mipmap.mz_daily_cost_up : R.mipmap.mz_daily_cost_down);

            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.layout_item_zyrecord_child, null);

            TextView tvZyTimes = (TextView) view.findViewById(R.id.textZyTimes);
            TextView tvAdmDate = (TextView) view.findViewById(R.id.textAdmDate);
            TextView tvInOutState = (TextView) view.findViewById(R.id.textInOutState);
            View dividerView = view.findViewById(R.id.dividerView);

            // Row 0 shows fixed column captions; rows 1 and up show record childPosition - 1.
            if (childPosition == 0) {
                tvZyTimes.setText("住院次数");
                tvAdmDate.setText("入院时间");
                tvInOutState.setText("当前状态");
            } else {
                tvZyTimes.setText(patNoList.get(groupPosition).getZyRecordList().get(childPosition - 1).getZyTimes());
                String admDate = patNoList.get(groupPosition).getZyRecordList().get(childPosition - 1).getAdmDate();
                // Cuts the admission time at its last colon, dropping the seconds, so 08:30:00
                // becomes 08:30; the value has to contain a colon, since lastIndexOf gives -1
                // otherwise and substring throws.
                tvAdmDate.setText(admDate.substring(0, admDate.lastIndexOf(":")));
                tvInOutState.setText(patNoList.get(groupPosition).getZyRecordList().get(childPosition - 1).getInOutState());
                // The spacer shows only under the last record of a group that is not the last
                // group, separating it from the next group header; the header row keeps the
                // layout's default.
                dividerView.setVisibility(isLastChild && groupPosition < adapter.getGroupCount() - 1 ? View.VISIBLE : View.GONE);
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child, the header included, is selectable so taps reach the child click
            // listener, which itself skips row 0.
            return true;
        }
    }
}
