/*
 * Shows a hospital's departments in a left-hand list and a paged, pull-to-refresh list of doctors
 * fetched from the server. onActivityCreated runs loadInitialData before initViews, because
 * initViews fills the department adapter from deptList and its last call, loadDoctList, reads the
 * hospId, deptId and paging fields that loadInitialData sets. Choosing a department, pulling down
 * or scrolling to the end either resets or advances pageIndex and calls loadDoctList. Its callback
 * replaces the doctor list for page 1, appends for later pages, and steps pageIndex back when a
 * request fails. Tapping a doctor opens AppointDoctDetailFragment with that doctor's ids.
 */
package com.elsaria.wsmobilehosp.view.fragment.appointment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.squareup.picasso.Picasso;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseDoctListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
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
 * 预约挂号
 */
public class AppointMainNewFragment extends Fragment {

    /**
     * Set in onActivityCreated and used as the context for adapters, dialogs and toasts, and as
     * the Picasso tag.
     */
    private AppCompatActivity activity;
    private CommonAdapter<DoctInfo> doctAdapter; // 适配器
    private CommonAdapter<Dept> deptAdapter; // 适配器

    /**
     * Read only to pick the first hospital when no hospital id was passed in.
     */
    private List<Hosp> hospList = new ArrayList<>();   // 医院列表
    /**
     * Index 0 is always the placeholder "all departments" entry with an empty id. The department
     * click handler reads this list by row position, so its order must match the adapter's.
     */
    private List<Dept> deptList = new ArrayList<>();   // 科室列表

    /**
     * Read from the "HospIdFromMap" argument. When it is blank, the first stored hospital is used
     * instead.
     */
    private String hospIdArg;   // Fragment传参的医院ID
    private String hospId;  // 医院ID
    private String deptId;  // 科室ID
    private String doctPost;    // 搜索医生职称
    private String searchKey;    // 搜索关键字
    /**
     * One-based page that the next request asks for. It is set to 1 when the department changes or
     * the list is refreshed, incremented by load-more, and decremented after a failed later page.
     */
    private int pageIndex;  // 当前页码
    private int pageSize;   // 页码大小
    /**
     * Record count from the last successful response. Load-more requests another page only while
     * the adapter holds fewer items than this.
     */
    private int totalCount; // 总记录数

    @Bind(R.id.toolbarAppointMain)
    Toolbar toolbarAppointMain;
    @Bind(R.id.listViewAppointDept)
    ListView listViewDept;
    @Bind(R.id.listViewAppointDoct)
    LoadMoreListView listViewDoct;

    // 下拉刷新布局
    @Bind(R.id.ptrView)
    PtrClassicFrameLayout mPtrFrame;

    public AppointMainNewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appoint_main_new, container, false);
        // Fills the @Bind fields, which initViews uses later.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // prepare variables
        activity = (AppCompatActivity) getActivity();
        // loadInitialData must run first, because initViews reads deptList and starts the first
        // doctor request using hospId and deptId.
        loadInitialData();
        initViews();
    }

    private void loadInitialData() {
        // 获取Map传值
        hospIdArg = getArguments().getString("HospIdFromMap");

        HospDao hospDao = new HospDao(ThisApp.appContext);
        hospList.clear();
        hospList.addAll(hospDao.queryAll());

        DeptDao deptDao = new DeptDao(ThisApp.appContext);
        deptList.clear();

        // Placeholder shown first in the list ("all departments"). Its empty id is what gets sent
        // as DeptId while it is selected.
        Dept dept = new Dept();
        dept.setDeptId("");
        dept.setDeptName("全部科室");
        deptList.add(dept);

        // When no id was passed, hospList must hold at least one row, or get(0) throws.
        hospId = StringUtils.isBlank(hospIdArg) ? hospList.get(0).getHospId() : hospIdArg;

        deptList.addAll(deptDao.queryDeptByHospID(hospId));

        // Always the placeholder's empty id, because the placeholder was added at index 0 above.
        deptId = deptList.get(0).getDeptId();
        searchKey = "";
        doctPost = "";
        pageIndex = 1;
        // With pageSize 10 and a total of 25 records, load-more fetches pages 2 and 3 and then
        // stops, once the adapter holds 25 items.
        pageSize = 10;
        totalCount = 0;
    }

    private void initViews() {
        toolbarAppointMain.setNavigationIcon(R.drawable.btn_back);
        toolbarAppointMain.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // 初始化科室数据源
        deptAdapter = new CommonAdapter(activity, R.layout.layout_item_dept) {
            @Override
            protected void convert(ViewHolder viewHolder, Object item) {
                bindDept(viewHolder, (Dept) item);
            }

            protected void bindDept(ViewHolder holder, Dept item) {
                holder.setText(R.id.textDeptNameAppoint, item.getDeptName());

                // The checked flag alone decides the highlight: main-colour text, white background
                // and the left marker bar, against grey for unchecked rows.
                if (item.isCheck()) {
                    // 科室选中状态
                    holder.setTextColor(R.id.textDeptNameAppoint, getResources().getColor(R.color.main_color))
                            .setBackgroundColor(R.id.layoutDeptAppoint, getResources().getColor(R.color.white))
                            .setVisible(R.id.viewLeftAppoint, true);

                } else {
                    // 科室没选中状态
                    holder.setTextColor(R.id.textDeptNameAppoint, getResources().getColor(R.color.text_color_gray))
                            .setBackgroundColor(R.id.layoutDeptAppoint, getResources().getColor(R.color.gray_light))
                            .setVisible(R.id.viewLeftAppoint, false);
                }
            }
        };

        // 配置科室列表数据源
        listViewDept.setDrawingCacheEnabled(true);
        listViewDept.setAdapter(deptAdapter);

        // deptList always holds the placeholder at this point, so this branch always runs and row
        // 0 starts out checked.
        if (deptList != null && deptList.size() > 0) {
            for (Dept dept : deptList) {
                dept.setCheck(false);
            }
            // 默认第一个科室选中
            deptList.get(0).setCheck(true);
        }

        deptAdapter.addAll(deptList);

        // 科室列表项单击
        listViewDept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

                // Clears every row so that only the tapped department stays checked.
                for (Dept dept : deptList) {
                    dept.setCheck(false);
                }

                deptList.get(index).setCheck(true);
                deptAdapter.notifyDataSetChanged();
                deptId = deptList.get(index).getDeptId();
                JLog.e("--->>" + deptId + " || " + index);

                // A new department restarts paging, so the callback replaces the doctor list
                // instead of appending to it.
                pageIndex = 1;
                loadDoctList();
            }
        });

        listViewDept.setSelection(0);

        // 初始化医生数据源
        doctAdapter = new CommonAdapter(activity, R.layout.layout_item_doctor) {
            @Override
            protected void convert(ViewHolder viewHolder, Object item) {
                bindDoctor(viewHolder, (DoctInfo) item);
            }

            protected void bindDoctor(ViewHolder holder, DoctInfo item) {
                holder.setText(R.id.textDoctorName, StringUtils.isBlank(item.getDoctName()) ? "" : item.getDoctName())
                        .setText(R.id.textDept, "所属科室：" + (StringUtils.isBlank(item.getDeptName()) ? "" : item.getDeptName()))
                        .setText(R.id.textJobTitle, " " + (StringUtils.isBlank(item.getDoctTitle()) ? "" : item.getDoctTitle()))
                        .setText(R.id.textHospName, StringUtils.isBlank(item.getHospName()) ? "" : item.getHospName())
                        .loadImage(R.id.imgDoctorHead, item.getDoctHeadImg())
                        .setText(R.id.textSpeciality, StringUtils.isBlank(item.getDoctWorkDrstr()) ? "" : item.getDoctWorkDrstr());
            }
        };

        // 下拉刷新事件
        mPtrFrame.setResistance(1.7f);
        // A refresh starts only if the header is pulled past 1.2 times its height. With
        // pull-to-refresh off, it begins when the user releases, not while still pulling.
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                loadDoctList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the doctor list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        listViewDoct.setDrawingCacheEnabled(true);
        listViewDoct.setAdapter(doctAdapter);

        listViewDoct.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with totalCount 25 and 20 rows loaded, page 3 is requested; with 25
                // rows loaded, no request is made.
                if (doctAdapter.getCount() < totalCount) {
                    pageIndex++;
                    loadDoctList();
                }
            }
        });

        // 列表滚动时控制Picasso图片加载
        listViewDoct.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fast flinging pauses Picasso requests tagged with activity, and any other scroll
                // state resumes them. The lifecycle methods below use the same tag.
                if (scrollState == SCROLL_STATE_FLING) {    // 快速滑动时暂停加载图片
                    Picasso.with(activity).pauseTag(activity);
                } else {
                    // 恢复加载图片
                    Picasso.with(activity).resumeTag(activity);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // 医生项单击
        listViewDoct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the layoutAppointment container and adds the change to the back stack,
                // so pressing Back returns to this list.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                AppointDoctDetailFragment doctorDetailFragment = new AppointDoctDetailFragment();
                Bundle bundle = new Bundle();
                // The detail fragment reads the hospital, department and doctor ids of the tapped
                // row under these three keys.
                bundle.putString("HOSPID", ((DoctInfo) doctAdapter.getItem(position)).getHospId());
                bundle.putString("DEPTID", ((DoctInfo) doctAdapter.getItem(position)).getDeptId());
                bundle.putString("DOCTID", ((DoctInfo) doctAdapter.getItem(position)).getDoctId());

                doctorDetailFragment.setArguments(bundle);

                fragmentTransaction.replace(R.id.layoutAppointment, doctorDetailFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });

        loadDoctList();
    }

    // 加载医生
    private void loadDoctList() {
        // The server receives the current hospital, department, search filters and paging values
        // on every call.
        Map<String, Object> params = new HashMap<>();
        params.put("HospId", hospId);
        params.put("DeptId", deptId);
        params.put("SearchKey", searchKey);
        params.put("DoctPost", doctPost);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);

        // buildRequest wraps the method name and parameters. The result is posted as the single
        // form field "requestData" to ThisApp.serverUrl.
        RequestBase paramDatas = ThisApp.buildRequest("GetDoctList", params);

        // Every path through the callback below dismisses this dialog.
        ProgressDialogHelper.show(activity, R.string.progress_loading);

        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", paramDatas.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        // Called for every response so the pull header closes, whether or not a
                        // pull started this request.
                        mPtrFrame.refreshComplete();
                        JLog.e(response);

                        try {
                            // Malformed JSON, a null body or missing data throws here and is
                            // handled by the catch below, the same way as an error code.
                            ResponseDoctListApi responseDoctListApi = new Gson().fromJson(response, ResponseDoctListApi.class);

                            if (responseDoctListApi.getCode() == 1) {
                                totalCount = responseDoctListApi.getData().getRecord();
                                List<DoctInfo> doctList = responseDoctListApi.getData().getList();

                                // Page 1 means a new department or a refresh, so the old rows and
                                // the list's load-more state are dropped before the new rows are
                                // added.
                                if (pageIndex == 1) {
                                    doctAdapter.clear();
                                    listViewDoct.reset();
                                }

                                doctAdapter.addAll(doctList);
                                doctAdapter.notifyDataSetChanged();
                                // Gives the list the server's total so it can tell when everything
                                // has been loaded.
                                listViewDoct.setTotal(totalCount);

                            } else {
                                listViewDoct.onLoadComplete();
                                // Undoes the increment made by load-more, so the same page is
                                // asked for again next time. For example, a failed page 3 sets
                                // pageIndex back to 2, while page 1 stays at 1.
                                pageIndex = pageIndex == 1 ? pageIndex : pageIndex - 1;
                                JLog.e(activity.getString(R.string.service_exception_return) + responseDoctListApi.getMsg());
                                CommonUtils.showToast(activity, responseDoctListApi.getMsg());
                            }

                        } catch (Exception e) {
                            listViewDoct.onLoadComplete();
                            // Same rollback as for an error code, here applied when the response
                            // could not be parsed.
                            pageIndex = pageIndex == 1 ? pageIndex : pageIndex - 1;
                            JLog.e(activity.getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, activity.getString(R.string.service_access_exception));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        mPtrFrame.refreshComplete();
                        // Transport failures end the load-more state and roll back the page, just
                        // as the response error paths do.
                        listViewDoct.onLoadComplete();
                        // 加载失败时回退页码
                        pageIndex = pageIndex == 1 ? pageIndex : pageIndex - 1;
                        JLog.e(activity.getString(R.string.service_access_exception) + e.toString());
                        // Every transport error, not only a timeout, shows the timeout message.
                        CommonUtils.showToast(activity, activity.getString(R.string.service_exception_timeout));
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts image requests tagged with activity that onPause or a fling paused.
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
        // Cancels all pending image requests under the activity tag once the fragment is
        // destroyed.
        Picasso.with(activity).cancelTag(activity);
    }

}
