/*
 * Shows a department list beside a paged list of doctors, filtered by special department, doctor
 * status and doctor title, and starts a paid or free chat with an online doctor. onCreate fills
 * the departments from SpecialDeptDao behind an "All" entry and requests the status and title
 * dictionaries. initViews then wires both lists, the filter buttons and the pull-to-refresh frame,
 * and loads the first page. Each filter change and each pull goes through loadDoctors, which
 * fetches page 1 and replaces the rows, while reaching the list's end calls loadMoreDoctors to
 * append the page in pageIndex. The status and title filters live in the app-wide
 * ThisApp.deviceToken and ThisApp.pushToken. The consult button stores the chosen doctor in the
 * selectedDoct fields, then runs checkAskCount and, from its callback, startChat.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.squareup.picasso.Picasso;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ActivityStack;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.activity.ChatActivity;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseAskCountApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseDictListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseDoctListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.db.dao.SpecialDeptDao;
import com.elsaria.wsmobilehosp.logic.db.entity.SpecialDept;
import com.elsaria.wsmobilehosp.logic.model.AskOrderModel;
import com.elsaria.wsmobilehosp.logic.model.Dict;
import com.elsaria.wsmobilehosp.logic.model.DoctInfo;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.dialog.PayDetailFragment;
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

public class DoctListNewActivity extends BaseActivity {
    @Bind(R.id.toolbarOnlineSee)
    Toolbar toolbarOnlineSee;
    @Bind(R.id.listViewDept)
    ListView listViewDept;
    @Bind(R.id.listViewDoct)
    LoadMoreListView listViewDoct;
    @Bind(R.id.ptrView)
    PtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.btnStatu)
    Button btnStatu;
    @Bind(R.id.btnPosition)
    Button btnPosition;

    /**
     * Arrow icons put on the right of both filter buttons; bounds are set once in initViews
     * because setCompoundDrawables draws a drawable only at the bounds it already has.
     */
    private Drawable upDrawable;
    private Drawable downDrawable;

    /**
     * Same object as this, kept so anonymous listeners and network callbacks can pass the activity
     * as a Context.
     */
    private AppCompatActivity activity;
    private CommonAdapter<DoctInfo> doctAdapter;
    private CommonAdapter<SpecialDept> deptAdapter;
    /**
     * 1-based page number; loadDoctors sets it to 1 after a successful reload, onLoadMore advances
     * it, and a failed append steps it back by one, never below 1.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Row count the server reports for the current filters; onLoadMore only requests another page
     * while the adapter holds fewer rows than this.
     */
    private int totalRecord;
    /**
     * Special-department filter, sent as SpecDeptId; the "All" entry's empty code stands for no
     * department filter.
     */
    private String deptCode;
    /**
     * Fixed in initData and only forwarded to DoctDetailActivity; the list requests do not send
     * it.
     */
    private String hospId;
    /**
     * Set by the consult button before checkAskCount, so that its later callback and startChat
     * know which doctor was chosen; selectedDoctPos is the adapter row, passed on as itemPos.
     */
    private String selectedDoctId;
    private String selectedDoctName;
    private int selectedDoctPos;

    /**
     * Index of the chosen entry in the dictionary lists, used as the checked row when a choice
     * dialog opens; index 0 is the "All" entry that loadDicts adds.
     */
    private int positionIndex;
    private int statusIndex;
    /**
     * Arrays for AlertDialog.setSingleChoiceItems; they stay null until loadDicts succeeds.
     */
    private String[] statusNames, positionNames;
    /**
     * Parallel lists: element i of a code list is the filter value sent for the name at element i
     * of the matching name list.
     */
    private List<String> positionCodes, statusCodes;
    private List<String> positionNameList, statusNameList;

    /**
     * Rows of the department list; element 0 is the added "All" entry and the rest come from the
     * local database. The isCheck flags mark the one highlighted row.
     */
    private List<SpecialDept> deptList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doct_list_new);
        activity = DoctListNewActivity.this;
        // Views must be bound before initViews touches them, and initData must run first because
        // initViews copies deptList into the department adapter.
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    /**
     * Resets paging and the department filter, rebuilds deptList and starts the dictionary
     * request; that request is asynchronous, so its result reaches the filter buttons only later.
     */
    public void initData() {
        pageIndex = 1;
        pageSize = 10;
        totalRecord = 0;
        hospId = "2519a748-1c0e-4fd5-9b74-3f23f039e846";
        deptCode = "";
        SpecialDeptDao dao = new SpecialDeptDao(ThisApp.appContext);
        // Clearing first keeps a repeated call from adding "All" and the stored departments twice.
        deptList.clear();
        SpecialDept dept = new SpecialDept();
        dept.setDeptCode("");
        dept.setDeptName("全部");
        deptList.add(dept);
        // The order queryAll returns is the order shown after "All".
        deptList.addAll(dao.queryAll());
        loadDicts();
    }

    /**
     * Must run after initData: the department adapter is filled from deptList here, and the last
     * step issues the first loadDoctors.
     */
    public void initViews() {
        toolbarOnlineSee.setNavigationIcon(R.drawable.btn_back);
        toolbarOnlineSee.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The checked row gets main-color text, a white background and a visible left marker;
        // other rows get gray text on light gray with the marker hidden. Both branches set all
        // three properties, so a row always shows the state of the item it holds.
        deptAdapter = new CommonAdapter<SpecialDept>(DoctListNewActivity.this, R.layout.layout_item_dept) {
            @Override
            protected void convert(ViewHolder holder, SpecialDept spDept) {
                bindDeptItem(holder, spDept);
            }

            protected void bindDeptItem(ViewHolder holder, SpecialDept spDept) {
                holder.setText(R.id.textDeptNameAppoint, spDept.getDeptName());
                if (spDept.isCheck()) {
                    holder.setTextColor(R.id.textDeptNameAppoint, getResources().getColor(R.color.main_color))
                            .setBackgroundColor(R.id.layoutDeptAppoint, getResources().getColor(R.color.white))
                            .setVisible(R.id.viewLeftAppoint, true);
                } else {
                    holder.setTextColor(R.id.textDeptNameAppoint, getResources().getColor(R.color.text_color_gray))
                            .setBackgroundColor(R.id.layoutDeptAppoint, getResources().getColor(R.color.gray_light))
                            .setVisible(R.id.viewLeftAppoint, false);
                }
            }
        };
        listViewDept.setDrawingCacheEnabled(true);
        listViewDept.setAdapter(deptAdapter);
        // Only row 0, "All", starts checked, matching the empty deptCode set in initData.
        if (deptList != null && deptList.size() > 0) {
            for (SpecialDept item : deptList) {
                item.setCheck(false);
            }
            deptList.get(0).setCheck(true);
        }
        deptAdapter.addAll(deptList);

        listViewDept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag and then setting one keeps exactly one row highlighted;
                // position indexes deptList directly because the adapter was filled from deptList
                // in the same order.
                for (SpecialDept item : deptList) {
                    item.setCheck(false);
                }
                deptList.get(position).setCheck(true);
                deptAdapter.notifyDataSetChanged();
                deptCode = deptList.get(position).getDeptCode();
                // A department change always restarts from page 1.
                pageIndex = 1;
                loadDoctors();
            }
        });
        listViewDept.setSelection(0);

        // 加图片
        upDrawable = getResources().getDrawable(R.mipmap.ic_btn_spinner_up);
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        downDrawable = getResources().getDrawable(R.mipmap.ic_btn_spinner_down);
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());

        // The status dialog opens on finger down rather than on click, and returning false leaves
        // the event to the button's normal handling; the arrow points up while pressed and down
        // again on release.
        btnStatu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnStatu.setCompoundDrawables(null, null, upDrawable, null);
                        showStatusDialog();
                        break;
                    case MotionEvent.ACTION_UP:
                        btnStatu.setCompoundDrawables(null, null, downDrawable, null);
                        break;
                }
                return false;
            }
        });

        // Same pattern as the status button, opening the title dialog instead.
        btnPosition.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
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

        // The action button depends on getIsOnline: 0 shows "留言" and opens the detail screen, 1
        // shows "咨询" and starts the consult check; any other value sets no button text, background
        // or listener here.
        doctAdapter = new CommonAdapter<DoctInfo>(DoctListNewActivity.this, R.layout.layout_item_doctor_chat) {
            @Override
            protected void convert(ViewHolder holder, DoctInfo doct) {
                bindDoctorItem(holder, doct);
            }

            protected void bindDoctorItem(ViewHolder holder, DoctInfo doct) {
                // Row position captured at bind time; the click handlers read the doctor back from
                // the adapter at this position instead of using doct.
                final int position = holder.getPosition();
                holder.setImageUrl(R.id.imgDoctorHead, doct.getDoctHeadImg())
                        .setText(R.id.textDoctorName, doct.getDoctName())
                        .setText(R.id.textDept, doct.getDeptName())
                        .setText(R.id.textJobTitle, doct.getDoctTitle())
                        .setText(R.id.textHospName, doct.getHospName())
                        .setText(R.id.textSpeciality, doct.getAskIntroduce());
                if (doct.getIsOnline() == 0) {
                    holder.setBackgroundRes(R.id.btnAppoint, R.drawable.btn_radius_unonline);
                    holder.setText(R.id.btnAppoint, "留言");
                    holder.setOnClickListener(R.id.btnAppoint, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the full DoctInfo, the hospital, department and doctor ids,
                            // FLAG 1, the online flag, the row position as ITEMPOS and the
                            // doctor's name.
                            Intent intent = new Intent(context, DoctDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("DOCTINFO", doctAdapter.getItem(position));
                            bundle.putString("HOSPID", hospId);
                            bundle.putString("DEPTID", deptCode);
                            bundle.putString("DOCTID", doctAdapter.getItem(position).getDoctId());
                            bundle.putInt("FLAG", 1);// 留言
                            bundle.putInt("ISONLINE", doctAdapter.getItem(position).getIsOnline());
                            bundle.putInt("ITEMPOS", position);
                            bundle.putString("DOCTNAME", doctAdapter.getItem(position).getDoctName());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                } else if (doct.getIsOnline() == 1) {
                    holder.setBackgroundRes(R.id.btnAppoint, R.drawable.btn_radius_online);
                    holder.setText(R.id.btnAppoint, "咨询");
                    holder.setOnClickListener(R.id.btnAppoint, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // check im status
                            if (MainActivity.imLoggedIn) {
                                // Stored in fields because checkAskCount and startChat run later
                                // from network callbacks and read them there.
                                selectedDoctId = doctAdapter.getItem(position).getDoctId();
                                selectedDoctName = doctAdapter.getItem(position).getDoctName();
                                selectedDoctPos = position;
                                checkAskCount();
                            } else {
                                // Without an IM login the user gets a toast, LoginActivity is
                                // started through ThisApp, and ActivityStack.finishAll is called.
                                CommonUtils.showToast(context, "网络故障，与服务器断开连接，请重新登录！");
                                ThisApp.startActivityWithLogin(LoginActivity.class, context);
                                ActivityStack.getInstance().finishAll();
                            }

                        }
                    });
                }

            }
        };

        // Pull tuning: a resistance of 1.7 slows the pull, and a refresh fires once the header is
        // pulled to 1.2 times its height; with setPullToRefresh(false) it fires on release, not
        // while still pulling.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);// keep header show when release
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each pull reloads page 1; the loadDoctors callbacks call refreshComplete on
                // success, on server error and on network failure, which closes the header.
                loadDoctors();
            }
        });

        listViewDoct.setDrawingCacheEnabled(true);
        listViewDoct.setAdapter(doctAdapter);
        listViewDoct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap sends only the hospital id, doctor id and online flag, unlike the
                // message button, which also sends the DoctInfo and the filter ids.
                Intent intent = new Intent(activity, DoctDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("HOSPID", hospId);
                bundle.putString("DOCTID", doctAdapter.getItem(position).getDoctId());
                bundle.putInt("ISONLINE", doctAdapter.getItem(position).getIsOnline());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        listViewDoct.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example with pageSize 10 and totalRecord 25: 10 rows loaded asks for page 2, 20
                // rows asks for page 3, and at 25 rows no request is made.
                pageIndex++;
                if (doctAdapter.getCount() < totalRecord) {
                    loadMoreDoctors();
                }
            }
        });
        listViewDoct.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Picasso requests tagged with this activity pause while the list flings and
                // resume in any other scroll state.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    Picasso.with(activity).pauseTag(activity);
                } else {
                    Picasso.with(activity).resumeTag(activity);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // First load of page 1; it runs alongside the dictionary request from initData, so it uses
        // whatever status and title codes ThisApp already holds.
        loadDoctors();
    }

    /**
     * Single-choice dialog over the status names with statusIndex checked; it relies on loadDicts
     * having filled statusNames, statusNameList and statusCodes.
     */
    private void showStatusDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DoctListNewActivity.this);
        builder.setTitle(R.string.doct_status);
        builder.setSingleChoiceItems(statusNames, statusIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                btnStatu.setText(getString(R.string.doct_status2) + statusNameList.get(which));
                statusIndex = which;
                // The code is stored app-wide, so later instances of this screen send the same
                // status, and loadDicts finds its index again with indexOf.
                ThisApp.deviceToken = statusCodes.get(which);
                dialog.dismiss();
                loadDoctors();
            }
        });
        builder.create().show();
    }

    /**
     * Same flow as showStatusDialog for the title filter, storing the chosen code in
     * ThisApp.pushToken.
     */
    private void showPositionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DoctListNewActivity.this);
        builder.setTitle(R.string.doct_position);
        builder.setSingleChoiceItems(positionNames, positionIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                btnPosition.setText(getString(R.string.doct_position2) + positionNameList.get(which));
                positionIndex = which;
                ThisApp.pushToken = positionCodes.get(which);
                dialog.dismiss();
                loadDoctors();
            }
        });
        builder.create().show();
    }

    /**
     * Full reload with the three filters and a blank name. On success it replaces the rows, resets
     * the load-more state and passes totalRecord to the list; on failure the current rows stay as
     * they are.
     */
    public void loadDoctors() {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("SpecDeptId", deptCode);
        bodyMap.put("DoctStatus", ThisApp.deviceToken);
        bodyMap.put("DoctPost", ThisApp.pushToken);
        bodyMap.put("DoctName", "");
        bodyMap.put("PageIndex", 1);// 每次只能是1
        bodyMap.put("PageSize", pageSize);
        // buildRequest wraps the method name and body, and the whole request travels as one
        // requestData form field; every call in this class posts the same way.
        RequestBase requestBase = ThisApp.buildRequest("GetAskDoctList", bodyMap);
        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        mPtrFrame.refreshComplete();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String resultStr) {
                        mPtrFrame.refreshComplete();
                        JLog.e(resultStr);
                        try {
                            Gson gson = new Gson();
                            ResponseDoctListApi doctListApi = gson.fromJson(resultStr, ResponseDoctListApi.class);
                            // Code 1 means success; any other code logs the server message, shows
                            // it in a toast and leaves the list untouched.
                            if (doctListApi.getCode() == 1) {
                                totalRecord = doctListApi.getData().getRecord();
                                List<DoctInfo> doctList = doctListApi.getData().getList();
                                pageIndex = 1;
                                doctAdapter.clear();
                                listViewDoct.resetLoadState();
                                doctAdapter.addAll(doctList);
                                listViewDoct.setTotalCount(totalRecord);
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + doctListApi.getMsg());
                                CommonUtils.showToast(activity, getString(R.string.service_exception_return) + doctListApi.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
                        }
                    }
                });
    }

    /**
     * Appends the page in pageIndex using the same filters. Server errors, parse failures and
     * network errors all call finishLoading and step pageIndex back by one, but never below 1.
     */
    public void loadMoreDoctors() {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("SpecDeptId", deptCode);
        bodyMap.put("DoctStatus", ThisApp.deviceToken);
        bodyMap.put("DoctPost", ThisApp.pushToken);
        bodyMap.put("DoctName", "");
        bodyMap.put("PageIndex", pageIndex);
        bodyMap.put("PageSize", pageSize);
        RequestBase requestBase = ThisApp.buildRequest("GetAskDoctList", bodyMap);
        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        mPtrFrame.refreshComplete();
                        listViewDoct.finishLoading();
                        // step back to the page that failed so the next load retries it
                        pageIndex = pageIndex == 1 ? pageIndex : pageIndex - 1;
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String resultStr) {
                        mPtrFrame.refreshComplete();
                        JLog.e(resultStr);
                        try {
                            Gson gson = new Gson();
                            ResponseDoctListApi doctListApi = gson.fromJson(resultStr, ResponseDoctListApi.class);
                            if (doctListApi.getCode() == 1) {
                                totalRecord = doctListApi.getData().getRecord();
                                List<DoctInfo> doctList = doctListApi.getData().getList();
                                // A page-1 result replaces the rows instead of appending them.
                                if (pageIndex == 1) {
                                    doctAdapter.clear();
                                    listViewDoct.resetLoadState();
                                }
                                doctAdapter.addAll(doctList);
                                listViewDoct.setTotalCount(totalRecord);
                            } else {
                                listViewDoct.finishLoading();
                                // Same step-back as in onError: failing on page 3 leaves pageIndex
                                // at 2, and the next onLoadMore raises it to 3 again.
                                pageIndex = pageIndex == 1 ? pageIndex : pageIndex - 1;
                                JLog.e(getString(R.string.service_exception_return) + doctListApi.getMsg());
                                CommonUtils.showToast(activity, getString(R.string.service_exception_return) + doctListApi.getMsg());
                            }
                        } catch (Exception e) {
                            listViewDoct.finishLoading();
                            pageIndex = pageIndex == 1 ? pageIndex : pageIndex - 1;
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * Sends the user and the selected doctor to UpdateCrmUserAskCount while a progress dialog is
     * shown; both callbacks dismiss the dialog first. The response decides whether the chat starts
     * at once or a payment prompt appears; payment does not start the chat from here.
     */
    private void checkAskCount() {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("UserId", ThisApp.userInfo.getUserId());
        bodyMap.put("AskDoctId", selectedDoctId);
        RequestBase requestBase = ThisApp.buildRequest("UpdateCrmUserAskCount", bodyMap);
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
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

                    public void handleResponse(String resultStr) {
                        ProgressDialogHelper.dismiss();
                        JLog.i(resultStr);
                        try {
                            Gson gson = new Gson();
                            ResponseAskCountApi askCountApi = gson.fromJson(resultStr, ResponseAskCountApi.class);
                            if (askCountApi.getCode() == 1) {
                                final AskOrderModel order = askCountApi.getData();
                                if (order == null) {
                                    CommonUtils.showAlertDialog(activity, "提示", "没有返回数据！");
                                } else {
                                    // The amount check comes first: a PaySum of 0.00 goes straight
                                    // to chat even if IsNeddPay is "1".
                                    if (order.getPaySum() == null || order.getPaySum().doubleValue() == 0.0) {
                                        startChat();
                                    } else {
                                        // Only the exact string "1" asks for payment; any other
                                        // value, null included, starts the chat.
                                        if ("1".equals(order.getIsNeddPay())) {
                                            android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(activity).setTitle("提示").setMessage("需要付费" + order.getPaySum() + "元，请问继续支付吗？");
                                            alert.setPositiveButton("继续支付", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // The payment dialog receives the order number and
                                                    // the amount as text; choosing cancel only closes
                                                    // the prompt.
                                                    PayDetailFragment fragment = PayDetailFragment.newInstance("问诊费用", order.getOrderNo(), String.valueOf(order.getPaySum()), "");
                                                    fragment.show(activity.getFragmentManager(), "PayOrderDetailDialog");
                                                    dialog.dismiss();
                                                }
                                            });
                                            alert.setNegativeButton("取消支付", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            alert.create().show();
                                        } else {
                                            // 不需要付费
                                            startChat();
                                        }
                                    }
                                }
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + askCountApi.getMsg());
                                CommonUtils.showToast(activity, getString(R.string.service_exception_return) + askCountApi.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * The IM contact id is "ys_" plus the doctor id. If UserInfoManagerNew already lists it,
     * ChatActivity opens at once; otherwise AddUserDoctRelat links user and doctor first, and the
     * chat opens only when that returns code 1. Both paths pass the same three extras.
     */
    private void startChat() {
        final String contact = "ys_" + selectedDoctId;
        if (UserInfoManagerNew.getInstance().getYtyDoctorList().containsKey(contact)) {
            Intent intent = new Intent(activity, ChatActivity.class);
            // With CLEAR_TOP, activities above an existing ChatActivity in the task are finished
            // rather than another one being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("userName", contact);
            intent.putExtra("itemPos", selectedDoctPos);
            intent.putExtra("userNick", selectedDoctName);
            startActivity(intent);
        } else {
            Map<String, Object> bodyMap = new HashMap<>();
            bodyMap.put("DoctId", selectedDoctId);
            bodyMap.put("UserId", ThisApp.userInfo.getUserId());
            RequestBase requestBase = ThisApp.buildRequest("AddUserDoctRelat", bodyMap);
            OkHttpUtils.post()
                    .url(ThisApp.serverUrl)
                    .addParams("requestData", requestBase.toString())
                    .build()
                    .execute(new DecryptingStringCallback() {
                        @Override
                        public void onResponse(String response) {
                            handleResponse(response);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            // Network failure and server rejection show the same busy message; the
                            // actual cause appears only in the log.
                            CommonUtils.showToast(activity, "该医生业务繁忙，请稍后再拨！");
                        }

                        public void handleResponse(String resultStr) {
                            try {
                                Gson gson = new Gson();
                                ResponseBase responseBase = gson.fromJson(resultStr, ResponseBase.class);
                                if (responseBase.getCode() == 1) {
                                    // 刷新联系人列表
                                    UserInfoManagerNew.getInstance().UpdateContactList(contact);
                                    UserInfoManagerNew.getInstance().getDoctorListFromYTY();

                                    Intent intent = new Intent(activity, ChatActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("userName", contact);
                                    intent.putExtra("itemPos", selectedDoctPos);
                                    intent.putExtra("userNick", selectedDoctName);
                                    startActivity(intent);
                                } else {
                                    JLog.e(getString(R.string.service_exception_return) + responseBase.getMsg());
                                    CommonUtils.showToast(activity, "该医生业务繁忙，请稍后再拨！");
                                }
                            } catch (Exception e) {
                                JLog.e(getString(R.string.service_access_exception) + e.toString());
                                CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                            }
                        }
                    });
        }
    }

    /**
     * Requests both dictionary types in one call and splits the entries by DictType into parallel
     * code and name lists, ignoring other types. It then puts "All" first, builds the dialog
     * arrays and picks the current indexes from ThisApp.deviceToken and ThisApp.pushToken.
     */
    private void loadDicts() {
        Map<String, Object> bodyMap = new HashMap<>();
        List<String> typeList = new ArrayList<>();
        typeList.add("DoctStatus");
        typeList.add("DoctPost");
        bodyMap.put("TypeList", typeList);
        RequestBase requestBase = ThisApp.buildRequest("GetDict", bodyMap);
        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String resultStr) {
                        JLog.e(resultStr);
                        try {
                            Gson gson = new Gson();
                            ResponseDictListApi dictListApi = gson.fromJson(resultStr, ResponseDictListApi.class);
                            if (dictListApi.getCode() == 1) {
                                List<Dict> dictList = dictListApi.getData();
                                // New lists on each success, so a repeated call does not append to
                                // old entries.
                                statusCodes = new ArrayList<>();
                                statusNameList = new ArrayList<>();
                                positionCodes = new ArrayList<>();
                                positionNameList = new ArrayList<>();
                                for (int i = 0; i < dictList.size(); i++) {
                                    if ("DoctStatus".equals(dictList.get(i).getDictType())) {
                                        statusCodes.add(dictList.get(i).getDictCode());
                                        statusNameList.add(dictList.get(i).getDictName());
                                    } else if ("DoctPost".equals(dictList.get(i).getDictType())) {
                                        positionCodes.add(dictList.get(i).getDictCode());
                                        positionNameList.add(dictList.get(i).getDictName());
                                    }
                                }
                                // Inserted at 0 after the loop so "All" is always first; its empty
                                // code means no filter, the same convention deptCode uses.
                                statusCodes.add(0, "");
                                statusNameList.add(0, "全部");
                                positionCodes.add(0, "");
                                positionNameList.add(0, "全部");
                                statusNames = statusNameList.toArray(new String[statusNameList.size()]);
                                positionNames = positionNameList.toArray(new String[positionNameList.size()]);
                                // Example: when ThisApp.deviceToken is "", indexOf finds the "All"
                                // entry at 0 and the button reads "状态：全部".
                                statusIndex = statusCodes.indexOf(ThisApp.deviceToken);
                                positionIndex = positionCodes.indexOf(ThisApp.pushToken);
                                btnStatu.setText("状态：" + statusNameList.get(statusIndex));
                                btnPosition.setText("职称：" + positionNameList.get(positionIndex));
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + dictListApi.getMsg());
                                CommonUtils.showToast(activity, dictListApi.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }
}
