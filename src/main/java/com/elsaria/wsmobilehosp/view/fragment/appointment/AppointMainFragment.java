/*
 * Shows a searchable, paged list of doctors filtered by hospital and department, using local
 * tables and a server. onActivityCreated runs initData before initViews, because the spinner
 * adapters wrap the name lists that initData fills. The chosen hospital, department, search text
 * and page number live in fields shared by all listeners. The search button, both spinners,
 * pull-to-refresh and load-more each update those fields and call loadDoctors, whose callback
 * replaces the list for page 1 and appends later pages. When a hospital has no stored departments,
 * they are fetched, saved locally and appended to the department spinner asynchronously.
 */
package com.elsaria.wsmobilehosp.view.fragment.appointment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.squareup.picasso.Picasso;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseDeptListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseDoctListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.db.dao.DeptDao;
import com.elsaria.wsmobilehosp.logic.db.dao.HospDao;
import com.elsaria.wsmobilehosp.logic.db.entity.Dept;
import com.elsaria.wsmobilehosp.logic.db.entity.Hosp;
import com.elsaria.wsmobilehosp.logic.model.DoctInfo;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 此类描述的是：预约挂号，主界面
 */
public class AppointMainFragment extends Fragment{
    @Bind(R.id.toolbarAppointMain)
    Toolbar toolbarAppointMain;
    @Bind(R.id.editTextSearchText)
    EditText editTextSearchText;
    @Bind(R.id.btnDeleteText)
    ImageButton btnDeleteText;
    @Bind(R.id.btnAppointSearch)
    Button btnAppointSearch;
    @Bind(R.id.spinnerHospName)
    Spinner spinnerHospName;
    @Bind(R.id.spinnerDeptName)
    Spinner spinnerDeptName;
    @Bind(R.id.listViewDoctor)
    LoadMoreListView listViewDoctor;
    @Bind(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrame;

    private AppCompatActivity activity;
    private List<Hosp> hospList = new ArrayList<Hosp>();
    /**
     * Parallel to hospList: entry i is the name of hospital i. The spinner's adapter wraps this
     * same list, so spinner positions index hospList.
     */
    private List<String> hospNames = new ArrayList<String>();
    /**
     * Index 0 is always the placeholder with an empty id. Stored or fetched departments follow it,
     * so position p in spinnerDeptName maps to deptList.get(p) through deptNames.
     */
    private List<Dept> deptList = new ArrayList<Dept>();
    private List<String> deptNames = new ArrayList<String>();

    private ArrayAdapter<String> hospAdapter;
    private ArrayAdapter<String> deptAdapter;
    private CommonAdapter<DoctInfo> doctorAdapter;

    /**初始的HospId，从地图界面得到，可能为空*/
    private String initialHospId;
    /**页面上显示的HospId*/
    private String selectedHospId;
    /**
     * Empty string right after a hospital change or when the placeholder is picked, because the
     * placeholder's id is "".
     */
    private String selectedDeptId;
    private String searchKey;
    /**
     * Only ever set to "", but it is still sent as DoctPost on every doctor request.
     */
    private String doctPost;
    /**
     * 1-based page number sent to the server; reset to 1 by every trigger that changes the query.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Total doctor count from the last successful response; load-more compares the adapter's item
     * count against it.
     */
    private int totalRecordCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View activity_appoint_main = inflater.inflate(R.layout.fragment_appoint_main, container, false);
        // Runs the generated binder, so every @Bind field is set before onActivityCreated uses
        // them.
        ButterKnife.bind(this, activity_appoint_main);
        return activity_appoint_main;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the host to be an AppCompatActivity; any other host fails this cast.
        activity = (AppCompatActivity)getActivity();

        initData();
        initViews();
    }

    /**
     * 获取初始数据
     */
    private void initData() {
        // Requires an arguments bundle. A missing key gives null, which the isBlank checks below
        // treat like an empty id.
        initialHospId = getArguments().getString("HospIdFromMap");

        HospDao hospDao = new HospDao(ThisApp.appContext);
        hospList.clear();
        hospList.addAll(hospDao.queryAll());
        hospNames.clear();
        for (int i = 0; i < hospList.size(); i++) {
            hospNames.add(hospList.get(i).getHospName());
        }

        DeptDao deptDao = new DeptDao(ThisApp.appContext);
        deptList.clear();
        Dept deptEmpty = new Dept();
        deptEmpty.setDeptId("");
        deptEmpty.setDeptName("全部科室");
        deptList.add(deptEmpty);
        // Requires at least one hospital in the local table. The initial departments belong to the
        // first hospital even when initialHospId names another; the hospital spinner's selection
        // listener rebuilds the list for whichever hospital it reports.
        deptList.addAll(deptDao.queryDeptByHospID(hospList.get(0).getHospId()));
        deptNames.clear();
        for (int i = 0; i < deptList.size(); i++) {
            deptNames.add(deptList.get(i).getDeptName());
        }

        // Example: a blank map id selects the first hospital's id; a given id is used as is, even
        // if no local hospital carries it.
        selectedHospId = StringUtils.isBlank(initialHospId)?
                hospList.get(0).getHospId() : initialHospId;
        // This is the placeholder's id, so it is "".
        selectedDeptId = deptList.get(0).getDeptId();
        searchKey = "";
        doctPost = "";
        pageIndex = 1;
        pageSize = 10;
        totalRecordCount = 0;
    }

    /**
     * 加载页面控件，并进行监听事件操作
     */
    private void initViews() {
        toolbarAppointMain.setNavigationIcon(R.drawable.btn_back);
        toolbarAppointMain.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation finishes the whole host activity instead of popping a fragment.
                AppointMainFragment.this.getActivity().finish();
            }
        });

        editTextSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box holds text.
                if (s.length() == 0) {
                    btnDeleteText.setVisibility(View.GONE);
                } else {
                    btnDeleteText.setVisibility(View.VISIBLE);
                }
            }
        });

        btnDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the query and the box but does not reload; the shown list changes on the
                // next search or selection.
                searchKey = "";
                editTextSearchText.setText("");
            }
        });

        btnAppointSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is read only when the button is pressed, so typing alone changes
                // nothing. Resetting to page 1 makes the response replace the list.
                searchKey = editTextSearchText.getText().toString();
                pageIndex = 1;
                loadDoctors();
            }
        });

        hospAdapter = new ArrayAdapter<String>(
                AppointMainFragment.this.activity, android.R.layout.simple_spinner_item, hospNames);
        hospAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerHospName.setAdapter(hospAdapter);
        spinnerHospName.setSelection(0);
        // Moves the spinner to the hospital passed from the map. If no id matches, the spinner
        // stays at 0 while selectedHospId still holds the passed id.
        if (!StringUtils.isBlank(initialHospId)) {
            // 按HospId查找对应的医院位置
            for (int i = 0; i < hospList.size(); i++) {
                if (initialHospId.equals(hospList.get(i).getHospId())) {
                    spinnerHospName.setSelection(i);
                    break;
                }
            }
        }
        spinnerHospName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes hospList because hospNames was built in the same order.
                selectedHospId = hospList.get(position).getHospId();
                selectedDeptId = "";
                DeptDao deptDao = new DeptDao(ThisApp.appContext);
                deptList.clear();
                Dept deptEmpty = new Dept();
                deptEmpty.setDeptId("");
                deptEmpty.setDeptName("全部科室");
                deptList.add(deptEmpty);
                List<Dept> deptListDB = deptDao.queryDeptByHospID(selectedHospId);
                // With nothing stored, only the placeholder is shown for now. loadDeptsFromServer
                // appends the fetched departments when its response arrives.
                if (deptListDB == null || deptListDB.size() == 0) {
                    loadDeptsFromServer(selectedHospId);
                } else {
                    deptList.addAll(deptListDB);
                }
                deptNames.clear();
                for (int i = 0; i < deptList.size(); i++) {
                    deptNames.add(deptList.get(i).getDeptName());
                }
                // deptAdapter is assigned further down in initViews; this callback runs only after
                // initViews has finished.
                deptAdapter.notifyDataSetChanged();
                searchKey = "";
                // Setting empty text also hides the clear button through the text watcher.
                editTextSearchText.setText("");
                pageIndex = 1;
                loadDoctors();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        deptAdapter = new ArrayAdapter<String>(
                AppointMainFragment.this.activity, android.R.layout.simple_spinner_item, deptNames);
        deptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDeptName.setAdapter(deptAdapter);
        spinnerDeptName.setPrompt("选择科室");
        // Returning true consumes every touch, so the spinner opens only through performClick
        // below. When the selected hospital name equals "全部医院", a dialog asks for a hospital first
        // instead.
        spinnerDeptName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    spinnerDeptName.clearFocus();
                    // The selected item is a hospital name String taken from hospNames.
                    if ("全部医院".equals(spinnerHospName.getSelectedItem().toString())) {
                        new AlertDialog.Builder(AppointMainFragment.this.activity).setTitle("提示").setMessage("请先选择医院")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    } else {
                        spinnerDeptName.performClick();
                    }
                }
                return true;
            }
        });
        spinnerDeptName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 yields the placeholder's "" id; other positions map to the department
                // at the same index.
                selectedDeptId = deptList.get(position).getDeptId();
                searchKey = "";
                editTextSearchText.setText("");
                pageIndex = 1;
                loadDoctors();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // convert delegates to bindView. Each blank field is shown as "" rather than null; the
        // department gets a label prefix and the title a leading space.
        doctorAdapter = new CommonAdapter<DoctInfo>(activity, R.layout.layout_item_doctor) {
            @Override
            protected void convert(ViewHolder holder, DoctInfo item) {
                bindView(holder, item);
            }
            protected void bindView(ViewHolder holder, DoctInfo item) {
                holder.reset();

                holder.setText(R.id.textDoctorName, StringUtils.isBlank(item.getDoctName())?"":item.getDoctName())
                        .setText(R.id.textDept, "所属科室："+(StringUtils.isBlank(item.getDeptName())?"":item.getDeptName()))
                        .setText(R.id.textJobTitle, " "+(StringUtils.isBlank(item.getDoctTitle())?"":item.getDoctTitle()))
                        .setText(R.id.textHospName, StringUtils.isBlank(item.getHospName())?"":item.getHospName())
                        .setImageUrl(R.id.imgDoctorHead, item.getDoctHeadImg())
                        .setText(R.id.textSpeciality, StringUtils.isBlank(item.getDoctWorkDrstr())?"":item.getDoctWorkDrstr());
            }
        };
        // Pull-to-refresh tuning for the ptr library. Refresh starts on release rather than while
        // pulling, because pull-to-refresh is off. The header stays visible until refreshComplete
        // is called.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling to refresh reloads page 1 with the current filters and search text.
                pageIndex = 1;
                loadDoctors();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only while the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        listViewDoctor.setDrawingCacheEnabled(true);
        listViewDoctor.setAdapter(doctorAdapter);
        listViewDoctor.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with 20 doctors shown, a total of 25 and page 2 loaded, pageIndex
                // becomes 3. With 25 of 25 shown, nothing is requested.
                if (doctorAdapter.getCount() < totalRecordCount) {
                    pageIndex++;
                    loadDoctors();
                }
            }
        });
        listViewDoctor.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Picasso requests tagged with the activity pause during a fling and resume in any
                // other scroll state.
                if (scrollState == SCROLL_STATE_FLING) {
                    Picasso.with(activity).pauseTag(AppointMainFragment.this.activity);
                } else {
                    Picasso.with(activity).resumeTag(AppointMainFragment.this.activity);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listViewDoctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the content of layoutAppointment with the detail view for the tapped
                // doctor. Adding to the back stack lets Back return to this list.
                FragmentTransaction fragTran = getFragmentManager().beginTransaction();
                AppointDoctDetailFragment appointDoctDetailFragment = new AppointDoctDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("HOSPID", doctorAdapter.getItem(position).getHospId());
                bundle.putString("DEPTID", doctorAdapter.getItem(position).getDeptId());
                bundle.putString("DOCTID", doctorAdapter.getItem(position).getDoctId());
                appointDoctDetailFragment.setArguments(bundle);
                fragTran.replace(R.id.layoutAppointment, appointDoctDetailFragment).addToBackStack((String) null).commit();
            }
        });
    }

    /**
     * 分页获取医生列表
     */
    private void loadDoctors() {
        // The request is built from the shared filter fields as they stand when it is sent.
        Map<String, Object>paramMap = new HashMap<String, Object>();
        paramMap.put("HospId", selectedHospId);
        paramMap.put("DeptId", selectedDeptId);
        paramMap.put("SearchKey", searchKey);
        paramMap.put("DoctPost", doctPost);
        paramMap.put("PageIndex", pageIndex);
        paramMap.put("PageSize", pageSize);

        // The request is sent as a POST form field named requestData to the app's server URL.
        RequestBase request = ThisApp.buildRequest("GetDoctList", paramMap);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleDoctResponse(response);
            }
            @Override
            public void onError(Call call, Exception e) {
                // Both refresh and load-more indicators stop. Example: if page 3 fails, pageIndex
                // drops to 2, so the next load-more asks for 3 again; page 1 stays at 1.
                mPtrFrame.refreshComplete();
                listViewDoctor.finishLoadMore();
                pageIndex = pageIndex == 1 ? pageIndex : pageIndex - 1;
                JLog.e(activity.getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, activity.getString(R.string.service_exception_timeout));
            }
            public void handleDoctResponse(String response) {
                // The pull header closes for both success and failure codes.
                mPtrFrame.refreshComplete();
                JLog.e(response);
                try {
                    Gson gson = new Gson();
                    ResponseDoctListApi responseObject = gson.fromJson(response, ResponseDoctListApi.class);

                    // Code 1 counts as success. The total is stored before updating the list so
                    // that loadMoreComplete and the next onLoadMore use the new count.
                    if (responseObject.getCode() == 1) {
                        totalRecordCount = responseObject.getData().getRecord();
                        List<DoctInfo> doctList = responseObject.getData().getList();
                        // Page 1 clears the list and resets load-more, so a new filter or refresh
                        // replaces old rows instead of appending to them.
                        if (pageIndex == 1){
                            doctorAdapter.clear();
                            listViewDoctor.resetLoadMore();
                        }
                        doctorAdapter.addAll(doctList);
                        doctorAdapter.notifyDataSetChanged();
                        listViewDoctor.loadMoreComplete(totalRecordCount);
                    } else {
                        // Any non-1 code stops load-more and rolls the page back, as onError does,
                        // then shows the server's message.
                        listViewDoctor.finishLoadMore();
                        pageIndex = pageIndex == 1 ? pageIndex : pageIndex - 1;
                        JLog.e(activity.getString(R.string.service_exception_return) + responseObject.getMsg());
                        CommonUtils.showToast(activity, responseObject.getMsg());
                    }
                } catch (Exception e) {
                    // Reached when parsing fails or a response field is missing; it rolls back the
                    // page as in onError.
                    listViewDoctor.finishLoadMore();
                    pageIndex = pageIndex == 1 ? pageIndex : pageIndex - 1;
                    JLog.e(activity.getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity, activity.getString(R.string.service_access_exception));
                }
            }
        });
    }

    /**
     * 获取医院的科室信息列表，得到的数据保存到本地
     * @param hospId，查询哪一个医院的科室列表
     */
    private void loadDeptsFromServer(final String hospId) {
        // Asks for a single page of at most 100 departments; any beyond that are not fetched.
        Map<String, Object>paramMap = new HashMap<String, Object>();
        paramMap.put("HospId", hospId);
        paramMap.put("PageIndex", 1);
        paramMap.put("PageSize", 100);

        RequestBase request = ThisApp.buildRequest("GetHospDeptList", paramMap);
        JLog.i("base:  " + request.toString());
        // The progress dialog is dismissed in both callbacks below.
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleDeptResponse(response);
            }
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity,
                        getString(R.string.service_exception_timeout));
            }
            public void handleDeptResponse(String response) {
                ProgressDialogHelper.dismiss();
                JLog.e(response);
                try {
                    Gson gson = new Gson();
                    ResponseDeptListApi responseObject = gson.fromJson(response, ResponseDeptListApi.class);

                    DeptDao deptDao = new DeptDao(ThisApp.appContext);
                    // Every returned department is saved, even if the user has since switched
                    // hospitals, so a later selection of that hospital reads them from the local
                    // table.
                    for (int i = 0; i < responseObject.getData().getList().size(); i++) {
                        Dept dept = responseObject.getData().getList().get(i);
                        deptDao.createOrUpdate(dept);
                    }
                    // If another hospital was selected while this request was running, its
                    // department list must not receive these entries.
                    if (!hospId.equals(selectedHospId)) {
                        return;
                    }
                    // Names are appended in the same order as the departments so spinner positions
                    // keep matching deptList indexes.
                    deptList.addAll(responseObject.getData().getList());
                    // 同步刷新科室下拉框
                    for (int i = 0; i < responseObject.getData().getList().size(); i++) {
                        deptNames.add(responseObject.getData().getList().get(i).getDeptName());
                    }
                    deptAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity,
                            getString(R.string.service_access_exception));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes Picasso requests tagged with the activity, which onPause or a fling paused.
        Picasso.with(activity).resumeTag(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        Picasso.with(activity).pauseTag(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all outstanding Picasso requests tagged with the activity.
        Picasso.with(activity).cancelTag(activity);
    }
}
