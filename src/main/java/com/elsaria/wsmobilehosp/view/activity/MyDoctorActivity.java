/*
 * Shows the signed-in user's doctors in a swipeable list, opens a doctor's detail screen on tap,
 * and removes a doctor after a confirmed swipe-delete. onCreate inflates the layout and binds the
 * views. initViews then sets up the toolbar, swipe menu and adapter, and loadDoctorList requests
 * the list. Both server calls post a request built by ThisApp.buildRequest as the requestData
 * parameter, parse the decrypted JSON with Gson and treat code 1 as success. doctorAdapter is the
 * shared state: the load replaces its contents, taps and deletes read items by position, and a
 * successful delete removes that position.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseMyDoctorListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.DeviceInfo;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.model.MyDoctorModel;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MyDoctorActivity extends BaseActivity {

    @Bind(R.id.toolbarMyDoctor)
    Toolbar toolbarMyDoctor;
    @Bind(R.id.listViewMyDoctor)
    SwipeMenuListView listViewMyDoctor;

    /**
     * Holds this activity so the anonymous listeners and callbacks can pass it as a Context
     * without qualifying this.
     */
    private AppCompatActivity activity;
    /**
     * Backs the list view. It is filled by loadDoctorList, shrunk by deleteDoctor, and read by
     * position in the tap and menu handlers.
     */
    private CommonAdapter<MyDoctorModel> doctorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_doctor);

        activity = this;
        // Binding must follow setContentView, because the bound ids are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        // initViews runs before loadDoctorList so that doctorAdapter is already non-null when the
        // asynchronous response is parsed.
        initData();
        initViews();
        loadDoctorList();
    }

    private void initData() {
    }

    private void initViews() {
        toolbarMyDoctor.setNavigationIcon(R.drawable.btn_back);
        toolbarMyDoctor.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 创建滑动菜单
        final SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 创建“删除”菜单项
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                deleteItem.setBackground(R.color.button_red);
                // Converts 90 dp to pixels for the current screen density, so the delete button
                // keeps the same physical width across devices.
                deleteItem.setWidth(DeviceInfo.dpToPixels(activity, 90.0F));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(0xFFFFFFFF);
                menu.addMenuItem(deleteItem);
            }
        };
        listViewMyDoctor.setMenuCreator(creator);
        listViewMyDoctor.setSwipeDirection(1);
        // 滑动菜单选项点击事件
        listViewMyDoctor.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The creator above adds only one item, so index 0 is the delete action; any other
                // index falls through and does nothing.
                switch (index) {
                    case 0: // 删除
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("确认删除吗？");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The doctor id is read from the adapter when the user confirms,
                                // and the same position is passed on so the row can be removed
                                // after the server accepts the deletion.
                                deleteDoctor(doctorAdapter.getItem(position).getDoctId(), position);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        break;
                }
                return false;
            }
        });

        // Each row uses the contacts item layout and is built with ThisApp.currentActivity as its
        // context; convert delegates to convertItem to fill in the avatar and the name.
        doctorAdapter = new CommonAdapter<MyDoctorModel>(ThisApp.currentActivity, R.layout.layout_item_contacts) {
            @Override
            protected void convert(ViewHolder viewHolder, MyDoctorModel item) {
                convertItem(viewHolder, item);
            }

            protected void convertItem(ViewHolder holder, MyDoctorModel item) {
                // When StringUtils.isBlank reports the head-image field as blank, an empty string
                // is passed to setImageUrl instead of the raw value.
                holder.setImageUrl(R.id.iv_avatar, (StringUtils.isBlank(item.getDoctHeadImg())) ? "" : item.getDoctHeadImg())
                        .setText(R.id.friend_name, item.getDoctName());
            }
        };
        listViewMyDoctor.setDrawingCacheEnabled(true);
        listViewMyDoctor.setAdapter(doctorAdapter);
        listViewMyDoctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped doctor's hospital, department and doctor ids to
                // DoctDetailActivity, together with FLAG set to 1. ISONLINE is parsed from the
                // model's string field, so a non-numeric value throws NumberFormatException here.
                Intent intent = new Intent(activity, DoctDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("HOSPID", doctorAdapter.getItem(position).getHospId());
                bundle.putString("DEPTID", doctorAdapter.getItem(position).getDeptId());
                bundle.putString("DOCTID", doctorAdapter.getItem(position).getDoctId());
                bundle.putInt("FLAG", 1);
                bundle.putInt("ISONLINE", Integer.valueOf(doctorAdapter.getItem(position).getIsOnline()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    private void loadDoctorList() {
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", ThisApp.userInfo.getUserId());
        // Requests only page 1 with a page size of 500, so at most 500 doctors are shown and no
        // further pages are fetched.
        params.put("PageIndex", 1);
        params.put("PageSize", 500);

        final RequestBase request = ThisApp.buildRequest("GetUserDoctList", params);
        // The dialog shown here is dismissed on every callback path: in onError, and at the start
        // of parseResponse.
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
            }

            public void parseResponse(String response) {
                // Dismissing before parsing stops the dialog from staying on screen when Gson or
                // the response handling throws.
                ProgressDialogHelper.dismiss();
                JLog.e(response);
                try {
                    Gson gson = new Gson();
                    ResponseMyDoctorListApi responseApi = gson.fromJson(response, ResponseMyDoctorListApi.class);

                    // Any code other than 1 shows the server's message as a toast and leaves the
                    // current list unchanged.
                    if (responseApi.getCode() == 1) {
                        // Clearing before addAll replaces the list instead of appending to it, so
                        // a reload does not duplicate rows.
                        doctorAdapter.clear();
                        doctorAdapter.addAll(responseApi.getData().getList());
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + responseApi.getMsg());
                        CommonUtils.showToast(activity, responseApi.getMsg());
                    }
                } catch (Exception ex) {
                    JLog.e(getString(R.string.service_access_exception) + ex.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                }
            }
        });
    }

    private void deleteDoctor(final String doctId, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("DoctId", doctId);
        params.put("UserId", ThisApp.userInfo.getUserId());

        // Follows the same request and callback pattern as loadDoctorList, but parses into
        // ResponseBase because only the code and message are read.
        final RequestBase request = ThisApp.buildRequest("DelUserDoctRelat", params);
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
            }

            public void parseResponse(String response) {
                ProgressDialogHelper.dismiss();
                JLog.e(response);
                try {
                    Gson gson = new Gson();
                    ResponseBase responseApi = gson.fromJson(response, ResponseBase.class);

                    if (responseApi.getCode() == 1) {
                        // 删除腾讯云会话
                        TIMManager.getInstance().deleteConversation(TIMConversationType.C2C, "ys_" + doctId);
                        // Removes the row at the position captured when the swipe menu item was
                        // clicked, then refreshes the doctor list held by UserInfoManagerNew.
                        doctorAdapter.remove(position);
                        UserInfoManagerNew.getInstance().getDoctorListFromYTY();
                    } else {
                        // On a non-success code, nothing is removed locally, and the server's
                        // message is both logged and shown to the user.
                        JLog.e(getString(R.string.service_exception_return) + responseApi.getMsg());
                        CommonUtils.showToast(activity, responseApi.getMsg());
                    }
                } catch (Exception ex) {
                    JLog.e(getString(R.string.service_access_exception) + ex.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                }
            }
        });
    }
}
