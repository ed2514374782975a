/*
 * Shows a department's doctors in a pull-to-refresh list, five rows per request, filtered by a
 * search box that belongs to the host activity, and starts a message or a consultation with a
 * doctor. onActivityCreated resets paging, wires the search box, adapter and listeners, then
 * fetches page one. Pull-to-refresh calls loadFirstPage and load-more calls loadNextPage; both
 * share pageIndex and totalRecord. The consult button runs checkAskCount, which either offers
 * payment or calls openChat. openChat first registers the user-doctor relation with the server
 * when the doctor is not yet a known chat contact.
 */
package com.elsaria.wsmobilehosp.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;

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
import com.elsaria.wsmobilehosp.logic.api.ResponseDoctListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.model.AskOrderModel;
import com.elsaria.wsmobilehosp.logic.model.DoctInfo;
import com.elsaria.wsmobilehosp.view.activity.DoctDetailActivity;
import com.elsaria.wsmobilehosp.view.activity.LoginActivity;
import com.elsaria.wsmobilehosp.view.activity.MainActivity;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.dialog.PayDetailFragment;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DoctListFragment extends Fragment {


    /**
     * Cast in onActivityCreated, so the host must be an AppCompatActivity; the Picasso lifecycle
     * calls and all network callbacks use it.
     */
    private AppCompatActivity activity;
    @Bind(R.id.listViewDocts)
    LoadMoreListView listView;
    @Bind(R.id.rotate_header_list_view_frame2)
    PtrClassicFrameLayout mPtrFrame;


    /**
     * Total row count from the last successful list reply; load-more only sends a request while
     * the adapter holds fewer rows than this.
     */
    private int totalRecord;
    /**
     * 1-based page number of the latest request: onLoadMore increments it before requesting,
     * failures step it back by one but never below 1, and a successful first-page load sets it to
     * 1.
     */
    private int pageIndex;
    /**
     * Rows per request, fixed at 5 by resetPaging and sent with both first-page and next-page
     * requests.
     */
    private int pageSize;
    private CommonAdapter<DoctInfo> doctAdapter;
    private EditText searchEdit;
    private ImageButton clearButton;

    /**
     * Values read from the fragment arguments: deptId is sent with every list request, hospId only
     * goes into detail-screen extras, and doctorName seeds the search box.
     */
    private String hospId;
    private String deptId;
    private String doctorName;

    /**
     * The doctor picked by the last consult tap, kept in fields because checkAskCount and openChat
     * read them later from asynchronous callbacks.
     */
    private String askDoctId;
    private String doctName;
    private int itemPos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them the ids and name stay null and the search box
        // starts empty.
        if (getArguments() != null) {
            hospId = getArguments().getString("hospId");
            deptId = getArguments().getString("deptId");
            doctorName = getArguments().getString("doctorName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_doct_list, container, false);
        // Fills listView and mPtrFrame through the generated view binder; initViews dereferences
        // both, so binding has to happen here, before onActivityCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (AppCompatActivity) getActivity();
        // The search box and clear button live in the host activity's layout, not this fragment's,
        // so the activity must contain these ids for initViews to work.
        searchEdit = (EditText) activity.findViewById(R.id.textSearchDoct);
        clearButton = (ImageButton) activity.findViewById(R.id.btnClear);
        // Order matters: resetPaging clears ThisApp.sessionKey before initViews reads it, and
        // initViews sets the search text before loadFirstPage sends it as DoctName.
        resetPaging();
        initViews();
        loadFirstPage();
    }

    /**
     * Restores the first-page state and also blanks the app-wide ThisApp.sessionKey, which the
     * search box watcher keeps in sync with the typed text.
     */
    public void resetPaging() {
        totalRecord = 0;
        pageIndex = 1;
        pageSize = 5;
        ThisApp.sessionKey = "";
    }

    public void initViews() {
        // Shows doctorName when given, else sessionKey, which resetPaging has just emptied. The
        // watcher is added afterwards, so this initial text does not update sessionKey.
        searchEdit.setText(!StringUtils.isBlank(doctorName) ? doctorName : ThisApp.sessionKey);
        // Puts the cursor after the prefilled text.
        searchEdit.setSelection(searchEdit.getText().length());

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing only toggles the clear button and mirrors the trimmed text into
                // ThisApp.sessionKey. It does not reload the list, which picks up the new text on
                // the next pull-to-refresh or load-more.
                if (editable.length() == 0) {//表示没有输入内容
                    clearButton.setVisibility(View.GONE);
                    ThisApp.sessionKey = "";
                } else {//表示有输入内容
                    clearButton.setVisibility(View.VISIBLE);
                    ThisApp.sessionKey = CommonUtils.getTrimmedText(searchEdit);
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") below also fires the watcher, which hides the button and clears
                // sessionKey again.
                ThisApp.sessionKey = "";
                searchEdit.setText("");
            }
        });


        // Each row uses layout_item_doctor_chat and is filled by bindDoctor.
        doctAdapter = new CommonAdapter<DoctInfo>(activity, R.layout.layout_item_doctor_chat) {
            @Override
            protected void convert(ViewHolder holder, final DoctInfo doct) {

                bindDoctor(holder, doct);

            }

            protected void bindDoctor(ViewHolder holder, final DoctInfo doct) {
                // Row views are recycled, so the button's look and listener are set again on every
                // bind, and the click handlers look up the item at this captured position in the
                // adapter.
                final int position = holder.getPosition();
                holder.setImageUrl(R.id.imgDoctorHead, doct.getDoctHeadImg())
                        .setText(R.id.textDoctorName, doct.getDoctName())
                        .setText(R.id.textDept, doct.getDeptName())
                        .setText(R.id.textJobTitle, doct.getDoctTitle())
                        .setText(R.id.textHospName, doct.getHospName())
                        .setText(R.id.textSpeciality, doct.getAskIntroduce());

                // The button depends on getIsOnline: 0 shows a message button ("留言") that opens
                // the detail screen, 1 shows a consult button ("咨询"), and any other value leaves
                // the button as it was.
                if (doct.getIsOnline() == 0) {
                    holder.setBackgroundResource(R.id.btnAppoint, R.drawable.btn_radius_unonline);
                    holder.setText(R.id.btnAppoint, "留言");

                    holder.setOnClickListener(R.id.btnAppoint, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unlike a plain row tap, this passes the whole DoctInfo plus
                            // department, name, row position and FLAG 1 to the detail screen.
                            Intent intent = new Intent(getActivity(), DoctDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("DOCTINFO", doctAdapter.getItem(position));
                            bundle.putString("HOSPID", hospId);
                            bundle.putString("DEPTID", deptId);
                            bundle.putString("DOCTID",doctAdapter.getItem(position).getDoctId());
                            bundle.putInt("FLAG", 1);
                            bundle.putInt("ISONLINE",doctAdapter.getItem(position).getIsOnline());
                            bundle.putInt("ITEMPOS", position);
                            bundle.putString("DOCTNAME", doctAdapter.getItem(position).getDoctName());
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    });
                } else if (doct.getIsOnline() == 1) {
                    holder.setBackgroundResource(R.id.btnAppoint, R.drawable.btn_radius_online);
                    holder.setText(R.id.btnAppoint, "咨询");

                    holder.setOnClickListener(R.id.btnAppoint, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        // Consulting needs MainActivity.imLoggedIn to be true. Without it the user
                        // is told the connection was lost, sent to the login screen, and every
                        // activity on ActivityStack is finished.
                        if (MainActivity.imLoggedIn) {
                            // Saved for checkAskCount and openChat, which run after network
                            // replies arrive.
                            askDoctId = doctAdapter.getItem(position).getDoctId();
                            doctName = doctAdapter.getItem(position).getDoctName();
                            itemPos = position;
                            checkAskCount();
                        } else {
                            CommonUtils.showToast(activity, "网络故障，与服务器断开连接，请重新登录！");
                            ThisApp.startActivityWithLogin(LoginActivity.class,activity);
                            ActivityStack.getInstance().finishAllActivities();
                        }

                        }
                    });
                }
            }
        };

        // Pull resistance is 1.7 and a refresh triggers at 1.2 times the header height. With
        // setPullToRefresh(false) the refresh fires on release, and the header stays visible until
        // a response handler calls refreshComplete.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setLastUpdateTimeRelateObject(DoctListFragment.this);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always refetches page one with the current search text and replaces
                // all rows.
                loadFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down is allowed only when the list cannot scroll further up, that is,
                // when it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        listView.setDrawingCacheEnabled(true);
        listView.setAdapter(doctAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A plain row tap passes only the hospital, the doctor id and the online flag to
                // the detail screen.
                Intent intent = new Intent(getActivity(), DoctDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("HOSPID", hospId);
                bundle.putString("DOCTID", doctAdapter.getItem(i).getDoctId());
                bundle.putInt("ISONLINE", doctAdapter.getItem(i).getIsOnline());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex advances before the check, so a load-more after all rows are present
                // still increments it without sending a request. With 12 records: page 2 brings
                // the adapter to 10 rows, page 3 to 12, and the next call moves pageIndex to 4 and
                // sends nothing.
                pageIndex++;
                if (doctAdapter.getCount() < totalRecord) {
                    loadNextPage();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // 快速滑动时暂停加载图片
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image requests tagged with the activity are paused during a fling and resumed on
                // any other scroll state.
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

    }

    public void loadFirstPage() {

        // Always asks for PageIndex 1, whatever the pageIndex field holds. The DoctName filter is
        // the trimmed search text, and hospId is not sent.
        Map<String, Object> params = new HashMap();
        params.put("SpecDeptId", deptId);
        params.put("DoctStatus", ThisApp.deviceToken);
        params.put("DoctPost", ThisApp.pushToken);
        params.put("DoctName", CommonUtils.getTrimmedText(searchEdit));
        params.put("PageIndex", 1);
        params.put("PageSize", pageSize);

        // The serialized request travels as the requestData form field; the callback passes the
        // reply string to onResponse or the failure to onError.
        final RequestBase requestBase = ThisApp.buildRequest("GetAskDoctList", params);

        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Closes the refresh header and keeps the current rows.
                        mPtrFrame.refreshComplete();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity,getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String response) {
                        // Called first so the header closes whether the reply succeeds, reports an
                        // error or fails to parse.
                        mPtrFrame.refreshComplete();
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            // Any exception from parsing or from missing data, such as a null
                            // getData(), goes to the catch below, which only logs it and shows a
                            // toast.
                            ResponseDoctListApi ResponseDoctListApi = gson.fromJson(response, ResponseDoctListApi.class);

                            // Code 1 means success; any other code shows the server message.
                            if (ResponseDoctListApi.getCode() == 1) {

                                totalRecord = ResponseDoctListApi.getData().getRecord();
                                List<DoctInfo> doctors = ResponseDoctListApi.getData().getList();

                                // A successful first page replaces everything: pageIndex goes back
                                // to 1, the old rows are cleared and listView.reset() is called,
                                // then the new rows and the total are set.
                                pageIndex = 1;
                                doctAdapter.clear();
                                listView.reset();
                                doctAdapter.addAll(doctors);
                                listView.setTotalRecord(totalRecord);

                            } else {
                                JLog.e(getString(R.string.service_exception_return) + ResponseDoctListApi.getMsg());
                                CommonUtils.showToast(activity, getString(R.string.service_exception_return) + ResponseDoctListApi.getMsg());

                            }

                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity,getString(R.string.service_access_exception) + e.toString());
                        }
                    }
                });

    }


    /**
     * Fetches the page in pageIndex, which onLoadMore has already advanced, and appends its rows.
     */
    public void loadNextPage() {
        Map<String, Object> params = new HashMap();
        params.put("SpecDeptId", deptId);
        params.put("DoctStatus", ThisApp.deviceToken);
        params.put("DoctPost", ThisApp.pushToken);
        params.put("DoctName", CommonUtils.getTrimmedText(searchEdit));
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);

        final RequestBase requestBase = ThisApp.buildRequest("GetAskDoctList", params);
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure the page counter steps back, never below 1, so the next
                        // load-more retries the same page. For example, a failed page 3 leaves
                        // pageIndex at 2, and the next onLoadMore asks for page 3 again.
                        mPtrFrame.refreshComplete();
                        listView.loadFailed();
                        pageIndex = (pageIndex == 1 ? pageIndex : pageIndex - 1);
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity,getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String response) {
                        mPtrFrame.refreshComplete();
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            ResponseDoctListApi ResponseDoctListApi = gson.fromJson(response, ResponseDoctListApi.class);
                            if (ResponseDoctListApi.getCode() == 1) {

                                totalRecord = ResponseDoctListApi.getData().getRecord();
                                List<DoctInfo> doctors = ResponseDoctListApi.getData().getList();

                                // When pageIndex is 1 the rows replace the list, as in
                                // loadFirstPage; otherwise they are appended.
                                if (pageIndex == 1) {
                                    doctAdapter.clear();
                                    listView.reset();
                                }
                                doctAdapter.addAll(doctors);
                                listView.setTotalRecord(totalRecord);

                            } else {
                                // A server error code gets the same rollback as onError.
                                listView.loadFailed();
                                pageIndex = (pageIndex == 1 ? pageIndex : pageIndex - 1);
                                JLog.e(getString(R.string.service_exception_return) + ResponseDoctListApi.getMsg());
                                CommonUtils.showToast(activity, getString(R.string.service_exception_return) + ResponseDoctListApi.getMsg());

                            }

                        } catch (Exception e) {
                            // Parse failures roll the page back the same way.
                            listView.loadFailed();
                            pageIndex = (pageIndex == 1 ? pageIndex : pageIndex - 1);
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * Asks the server, through UpdateCrmUserAskCount, whether consulting askDoctId needs payment,
     * then either offers payment or opens the chat. ThisApp.userInfo must be set, and a progress
     * dialog covers the request until either callback dismisses it.
     */
    private void checkAskCount() {

        Map<String, Object> params = new HashMap();
        params.put("UserId", ThisApp.userInfo.getUserId());  //登录用户的id
        params.put("AskDoctId", askDoctId);

        final RequestBase requestBase = ThisApp.buildRequest("UpdateCrmUserAskCount", params);
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl)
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

                    public void handleResponse(String response) {

                        ProgressDialogHelper.dismiss();
                        JLog.i(response);
                        try {
                            Gson gson = new Gson();
                            ResponseAskCountApi responseAskCountApi = gson.fromJson(response, ResponseAskCountApi.class);
                            if (responseAskCountApi.getCode() == 1) {
                                final AskOrderModel askOrder = responseAskCountApi.getData();

                                // A success reply without data stops here with an alert.
                                if (askOrder == null) {
                                    CommonUtils.showAlertDialog(activity, "提示", "没有返回数据！");
                                    return;
                                }
                                // Payment is offered only when PaySum is non-null and non-zero and
                                // IsNeddPay is "1". For example, PaySum 20 with "1" asks the user
                                // to pay 20 yuan, while PaySum 0 or any other flag goes straight
                                // to openChat.
                                if (askOrder.getPaySum() != null && askOrder.getPaySum().doubleValue() != 0.0) {
                                    if ("1".equals(askOrder.getIsNeddPay())) {
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        AlertDialog dialog =
                                                builder.setTitle("提示")
                                                        .setMessage("需要付费" + askOrder.getPaySum() + "元，请问继续支付吗？")
                                                        .setPositiveButton("继续支付",
                                                                new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog,
                                                                                        int whichButton) {

                                                                        // Continuing opens PayDetailFragment with the order
                                                                        // number and amount on the activity's framework
                                                                        // FragmentManager. The chat is not opened from here,
                                                                        // and cancelling only closes the dialog.
                                                                        PayDetailFragment.newInstance("问诊费用", askOrder.getOrderNo(), String.valueOf(askOrder.getPaySum()), "").show(activity.getFragmentManager(), "PayOrderDetailDialog");

                                                                        dialog.dismiss();

                                                                    }
                                                                }).setNegativeButton("取消支付",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,
                                                                                int whichButton) {
                                                                dialog.dismiss();
                                                            }
                                                        }).create();
                                        dialog.show();

                                    } else {
                                        openChat();
                                    }

                                } else {
                                    openChat();
                                }

                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responseAskCountApi.getMsg());
                                CommonUtils.showToast(activity,getString(R.string.service_exception_return) + responseAskCountApi.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });

    }

    /**
     * Opens the chat with the selected doctor. A doctor already in UserInfoManagerNew's doctor
     * list map opens directly. Otherwise the server must first accept AddUserDoctRelat. Error
     * codes and network failures from that request show a doctor-busy toast.
     */
    private void openChat() {
        // 医生的聊天账号以 "ys_" 为前缀
        final String chatName = "ys_" + askDoctId;
        if (UserInfoManagerNew.getInstance().getYtyDoctorList().containsKey(chatName)) {

            Intent intent = new Intent(activity, ChatActivity.class);
            // CLEAR_TOP brings an existing ChatActivity in the task forward and finishes the
            // activities above it instead of stacking another one; the extras carry the chat id,
            // row position and display name.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("userName", chatName);
            intent.putExtra("itemPos", itemPos);
            intent.putExtra("userNick", doctName);
            startActivity(intent);

        } else {
            Map<String, Object> params = new HashMap();
            params.put("DoctId", askDoctId);
            params.put("UserId", ThisApp.userInfo.getUserId());

            final RequestBase requestBase = ThisApp.buildRequest("AddUserDoctRelat", params);

            OkHttpUtils.post().url(ThisApp.serverUrl)
                    .addParams("requestData", requestBase.toString())
                    .build()
                    .execute(new DecryptingStringCallback() {
                        @Override
                        public void onResponse(String response) {
                            handleAddRelation(response);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, "该医生业务繁忙，请稍后再拨！");
                        }

                        public void handleAddRelation(String response) {

                            try {
                                Gson gson = new Gson();
                                ResponseBase responseBase = gson.fromJson(response, ResponseBase.class);
                                if (responseBase.getCode() == 1) {
                                    // The new contact is recorded through UpdateContactList and
                                    // getDoctorListFromYTY is called before the chat starts.
                                    UserInfoManagerNew.getInstance().UpdateContactList(chatName);
                                    UserInfoManagerNew.getInstance().getDoctorListFromYTY();

                                    Intent intent = new Intent(activity, ChatActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("userName", chatName);
                                    intent.putExtra("itemPos", itemPos);
                                    intent.putExtra("userNick", doctName);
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
     * Image loading tagged with the activity follows the fragment lifecycle: it resumes here,
     * pauses in onPause and is cancelled in onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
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
        Picasso.with(activity).cancelTag(activity);
    }
}
