/*
 * Shows the signed-in user's delivery addresses, loaded from the server, and lets the user add,
 * edit or delete one, or pick one when the screen is opened for selection. onCreate reads the
 * IsFromSelect flag, builds the adapter, registers a receiver, sets up the views and requests the
 * list through loadAddressList. Add and edit open ConsigneeDetActivity, while delete asks for
 * confirmation and then calls deleteAddress, which removes the row locally on success. The list
 * reloads whenever a data-update broadcast arrives, and selection and deletion each send their own
 * broadcast carrying the row position.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseConsigneeListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.ConsigneeInfo;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 收货人信息
 */

public class ConsigneeActivity extends BaseActivity {
    private AppCompatActivity activity;
    @Bind(R.id.toolbarConsignee)
    Toolbar toolbarConsignee;
    @Bind(R.id.listViewConsignee)
    ListView listViewConsignee;
    @Bind(R.id.btnAddConsignee)
    Button btnAddConsignee;
    /**
     * Holds the rows shown by the list. loadAddressList fills it and deleteAddress shortens it.
     */
    private CommonAdapter<ConsigneeInfo> adapter;

    /**
     * True when the screen was opened to pick an address. It enables the row click that returns a
     * result and switches the row backgrounds to the selectable style.
     */
    private boolean isFromSelect = false;
    private boolean isEditMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee);
        // The flag is read before setupAdapter and setupViews because both of them branch on it.
        isFromSelect = getIntent().getBooleanExtra("IsFromSelect", false);
        activity = this;
        ButterKnife.bind(this);
        setupAdapter();
        setupViews();
        loadAddressList();
    }

    /**
     * The receiver registered here is released in onDestroy, and the two calls must stay paired or
     * the registration leaks. The receiver field is created when the activity object is built, so
     * it already exists at this point.
     */
    private void setupAdapter() {
        IntentFilter filter = new IntentFilter("broadcast.consignee.data.update");//收货人数据更新时会广播
        registerReceiver(dataUpdateReceiver, filter);
        //实例化Adapter
        adapter = new CommonAdapter(activity, R.layout.layout_item_consignee) {

            @Override
            protected void convert(ViewHolder holder, Object item) {
                bindItem(holder, (ConsigneeInfo) item);
            }

            protected void bindItem(ViewHolder holder, ConsigneeInfo item) {

                // The row position is captured now and frozen into the delete and edit listeners,
                // which later index the adapter with it.
                int position = holder.getPosition();

                //标签状态及背景
                if (item.getIsDefault().equals("Y")) {//是默认时
                    // A default address (IsDefault "Y") shows its label and a blue-toned border,
                    // while other rows hide the label and use a gray border. In select mode both
                    // kinds of row use the button-style backgrounds instead.
                    holder.setVisible(R.id.textConsigneeDefaultLabel, true)
                            .setBackgroundRes(R.id.layoutConsignee, isFromSelect ? R.drawable.btn_glaucous_border_white_bg : R.drawable.bg_white_border_blue);

                } else {//不是默认
                    holder.setVisible(R.id.textConsigneeDefaultLabel, false)
                            .setBackgroundRes(R.id.layoutConsignee, isFromSelect ? R.drawable.btn_gray_border_white_bg : R.drawable.bg_white_border_gray);
                }

                holder.setText(R.id.textConsigneeName, item.getReceiveUser())//收货人
                        .setText(R.id.textConsigneeAddress, item.getFullAddress())//详细地址
                        .setText(R.id.textConsigneePhone, item.getReceivePhone())//手机
                        .setOnClickListener(R.id.btnConsigneeDelete, new DeleteClickListener(item.getAddressId(), position))//删除按钮
                        .setOnClickListener(R.id.btnConsigneeEdit, new EditClickListener(position));//编辑按钮

            }
        };
    }

    private void setupViews() {
        //ToolBar
        toolbarConsignee.setNavigationIcon(R.drawable.btn_back);
        toolbarConsignee.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //listViewConsignee
        listViewConsignee.setDrawingCacheEnabled(true);
        listViewConsignee.setAdapter(adapter);
        // Only in select mode does tapping a row answer the caller; otherwise rows react only
        // through their own edit and delete buttons.
        if (isFromSelect) {//选择收货人时，点击条目返回所选收货人
            listViewConsignee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The result reuses the launching intent, with the chosen item added under
                    // ConsigneeInfo; the cast requires the list items to be Parcelable. A separate
                    // select broadcast then carries the row index, and the screen closes.
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ConsigneeInfo", (Parcelable) adapter.getItem(position));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    //发通知广播更新其他页面数据
                    intent = new Intent("broadcast.consignee.select.update");
                    intent.putExtra("Position", position);
                    sendBroadcast(intent);

                    finish();
                }
            });
        }
        //按钮
        btnAddConsignee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen in add mode. This screen does not wait for a result and
                // refreshes only when the data-update broadcast arrives.
                Intent intent = new Intent(activity, ConsigneeDetActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("OPERATE", "add");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Unregisters the receiver registered in setupAdapter so it stops reloading the list once the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(dataUpdateReceiver);//注销广播接收者
    }

    /**
     * 会在相应动作发生时被自动调用
     */
    BroadcastReceiver dataUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the data-update action triggers a full reload from the server,
            // with its progress dialog, rather than a local patch.
            if ("broadcast.consignee.data.update".equals(intent.getAction())) {//收到这个广播后刷新收货人列表
                loadAddressList();
            }
        }
    };

    /**
     * Posts a GetAddressList request for the current user. On a code of 1 the adapter is cleared
     * and refilled with the returned list, so each call replaces the rows rather than adding to
     * them. The progress dialog is dismissed first on both paths. Other codes or unparseable
     * replies only show a toast and leave the current rows as they were.
     */
    private void loadAddressList() {

        Map<String, Object> params = new HashMap<>();
        params.put("UserId", ThisApp.userInfo.getUserId());

        RequestBase request = ThisApp.buildRequest("GetAddressList", params);
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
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

                    public void handleResponse(String json) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(json);
                        try {
                            Gson gson = new Gson();
                            ResponseConsigneeListApi response = gson.fromJson(json, ResponseConsigneeListApi.class);
                            if (response.getCode() == 1) {
                                List<ConsigneeInfo> list = response.getData();
                                adapter.clear();
                                adapter.addAll(list);
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + response.getMsg());
                                CommonUtils.showToast(activity, response.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });

    }

    /**
     * Opens the detail screen in edit mode with the row's item under CONSIGNEEINFO, a key distinct
     * from the ConsigneeInfo key used for the selection result.
     */
    public class EditClickListener implements View.OnClickListener {

        private int position;

        public EditClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            Intent intent = new Intent(activity, ConsigneeDetActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("CONSIGNEEINFO", (Parcelable) adapter.getItem(position));
            bundle.putString("OPERATE", "edit");
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }

    /**
     * Asks for confirmation before deleting. Only the positive button calls deleteAddress, passing
     * the address id and row position captured when the row was bound; cancel just closes the
     * dialog.
     */
    public class DeleteClickListener implements View.OnClickListener {

        private String addressId;
        private int position;

        public DeleteClickListener(String addressId, int position) {
            this.addressId = addressId;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("确认删除吗？");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    deleteAddress(addressId, position);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Sends DeleteAddress with the user and address ids. On a code of 1 it removes the row at the
     * given position from the adapter instead of reloading, then broadcasts that position under
     * ConsigneePosition. For example, deleting the third row removes index 2 and sends 2. Failures
     * keep the list unchanged and show a toast.
     */
    private void deleteAddress(String addressId,final int position) {

        Map<String, Object> params = new HashMap<>();
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("AddressId", addressId);

        RequestBase request = ThisApp.buildRequest("DeleteAddress", params);
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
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

                    public void handleResponse(String json) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(json);
                        try {
                            Gson gson = new Gson();
                            ResponseBase response = gson.fromJson(json, ResponseBase.class);
                            if (response.getCode() == 1) {
                                CommonUtils.showToast(activity, "删除成功");
                                adapter.remove(position);
                                //发通知广播更新其他页面数据
                                Intent intent = new Intent("broadcast.consignee.del.update");
                                intent.putExtra("ConsigneePosition", position);
                                sendBroadcast(intent);
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + response.getMsg());
                                CommonUtils.showToast(activity, response.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });


    }

}
