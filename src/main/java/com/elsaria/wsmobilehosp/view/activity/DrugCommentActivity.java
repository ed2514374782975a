/*
 * Shows one row per item of an order passed in the launching intent, lets the user pick a level
 * from 1 to 5 and write text for each row, and posts all of them in a single AddOrderComment
 * request. initViews reads the order, builds an adapter that keeps one row view per position, and
 * wires the level buttons, the anonymity box and the submit button. On submit, levels and texts
 * are read back from those row views into SubmitDrugCommentDetail objects. submitComment then
 * sends them with the user's data from ThisApp.userInfo. A successful reply sets a flag in
 * PreferenceHelper and closes the screen once the user confirms.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseBase;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.OrderDetailInfo;
import com.elsaria.wsmobilehosp.logic.model.OrdersInfo;
import com.elsaria.wsmobilehosp.logic.model.SubmitDrugCommentDetail;
import com.elsaria.wsmobilehosp.logic.util.PreferenceHelper;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 药品评论
 */
public class DrugCommentActivity extends BaseActivity {

    @Bind(R.id.toolbarDrugComment)
    Toolbar toolbar;
    @Bind(R.id.drugList)
    ListView listView;//药品列表
    @Bind(R.id.anonymity)
    CheckBox anonymity;//是否匿名
    @Bind(R.id.button)
    Button button;//提交
    String anonymousFlag = "N";//N 否，Y 是  默认为否
    /**
     * Filled from the order's item list at the end of initViews; submit reads rows back through it
     * by position.
     */
    private CommonAdapter<OrderDetailInfo> adapter;
    /**
     * Sent unchanged as the top-level CommentLevel entry of the request map in submitComment; the
     * per-item levels travel inside each detail instead.
     */
    String[] commentLevels; //评论等级
    private Context context;
    /**
     * Reset to true at the start of each submit click and cleared by any row whose level text is
     * still "0"; the request is only sent while it stays true.
     */
    boolean commentValid = true;//评论等级选择是否有效
    /**
     * Static, so one value is shared by all instances; initViews overwrites it from the order each
     * time the screen opens.
     */
    static int detailCount;  //子订单详情条数

    /**
     * The content view is set before ButterKnife.bind, since binding looks the fields up in it.
     * context and the bound fields are both in place before initViews, which uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//防止虚拟软键盘把布局顶上去
        setContentView(R.layout.activity_drug_comment);
        context = DrugCommentActivity.this;
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    private void initData() {
    }

    private void initViews() {
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The launching intent must carry an OrdersInfo parcelable under the 药品 key and a
        // ChildOrderNumber string; the first is read here, the second on submit.
        final Intent intent = getIntent();
        final OrdersInfo ordersInfo = intent.getExtras().getParcelable("药品");
        detailCount = ordersInfo.getDetailCount();
        adapter = new CommonAdapter(context, R.layout.drug_comment_list_item) {
            // Each item keeps its own row view, so a level or text entered stays with its item
            // when the list scrolls, and submit reads rows that are off screen too.
            private final SparseArray<View> rows = new SparseArray<>();

            // IGNORE_ITEM_VIEW_TYPE tells ListView not to recycle these rows, so a cached row is
            // never handed back as convertView for another position.
            @Override
            public int getItemViewType(int position) {
                return IGNORE_ITEM_VIEW_TYPE;
            }

            // Ignores convertView and returns the cached row for the position, building it once
            // through the base adapter's getView with a null convertView. Submit calls this too,
            // so a row the user has edited is the same view that gets read.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (rows.get(position) == null) {
                    rows.put(position, super.getView(position, null, parent));
                }
                return rows.get(position);
            }

            @Override
            protected void convert(ViewHolder viewHolder, Object item) {
                bindItem(viewHolder, (OrderDetailInfo) item);
            }

            // Fills image, name, price and count, and gives each of the five level buttons a
            // listener. Button k marks buttons 1 to k selected and the rest normal, and writes k
            // into textCommentLevel. For example, tapping CommentLevel3 lights buttons 1 to 3 and
            // stores "3", which submit later reads as the level.
            protected void bindItem(final ViewHolder viewHolder, OrderDetailInfo item) {
                JLog.e("------" + viewHolder.getConvertView());
                viewHolder.getConvertView();
                // The count is cast to int before display, so an object count of 2.0 is shown as
                // 2.
                viewHolder.setImageUrl(R.id.drugImage, item.getObjectImgWebPath())
                        .setText(R.id.drugName, item.getObjectName())
                        .setText(R.id.drugPrice, "￥" + item.getObjectPrice())
                        .setText(R.id.objectCount, "共" + (int) item.getObjectCount() + "个")
                        .setOnClickListener(R.id.CommentLevel1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewHolder.setImageResource(R.id.CommentLevel1, R.mipmap.btn_comment_selected).setImageResource(R.id.CommentLevel2, R.mipmap.btn_comment_normal).setImageResource(R.id.CommentLevel3, R.mipmap.btn_comment_normal).
                                        setImageResource(R.id.CommentLevel4, R.mipmap.btn_comment_normal).setImageResource(R.id.CommentLevel5, R.mipmap.btn_comment_normal).setText(R.id.textCommentLevel, "1");
                            }
                        }).setOnClickListener(R.id.CommentLevel2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.setImageResource(R.id.CommentLevel1, R.mipmap.btn_comment_selected).setImageResource(R.id.CommentLevel2, R.mipmap.btn_comment_selected).setImageResource(R.id.CommentLevel3, R.mipmap.btn_comment_normal).
                                setImageResource(R.id.CommentLevel4, R.mipmap.btn_comment_normal).setImageResource(R.id.CommentLevel5, R.mipmap.btn_comment_normal).setText(R.id.textCommentLevel, "2");
                    }
                })
                        .setOnClickListener(R.id.CommentLevel3, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewHolder.setImageResource(R.id.CommentLevel1, R.mipmap.btn_comment_selected).setImageResource(R.id.CommentLevel2, R.mipmap.btn_comment_selected).setImageResource(R.id.CommentLevel3, R.mipmap.btn_comment_selected).
                                        setImageResource(R.id.CommentLevel4, R.mipmap.btn_comment_normal).setImageResource(R.id.CommentLevel5, R.mipmap.btn_comment_normal).setText(R.id.textCommentLevel, "3");
                            }
                        }).setOnClickListener(R.id.CommentLevel4, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.setImageResource(R.id.CommentLevel1, R.mipmap.btn_comment_selected).setImageResource(R.id.CommentLevel2, R.mipmap.btn_comment_selected).setImageResource(R.id.CommentLevel3, R.mipmap.btn_comment_selected).
                                setImageResource(R.id.CommentLevel4, R.mipmap.btn_comment_selected).setImageResource(R.id.CommentLevel5, R.mipmap.btn_comment_normal).setText(R.id.textCommentLevel, "4");
                    }
                }).setOnClickListener(R.id.CommentLevel5, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.setImageResource(R.id.CommentLevel1, R.mipmap.btn_comment_selected).setImageResource(R.id.CommentLevel2, R.mipmap.btn_comment_selected).setImageResource(R.id.CommentLevel3, R.mipmap.btn_comment_selected).
                                setImageResource(R.id.CommentLevel4, R.mipmap.btn_comment_selected).setImageResource(R.id.CommentLevel5, R.mipmap.btn_comment_selected).setText(R.id.textCommentLevel, "5");
                    }

                });
            }
        };
        listView.setDrawingCacheEnabled(true);
        listView.setAdapter(adapter);

        //匿名
        anonymity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps anonymousFlag in step with the box, so submit sends whatever the box shows
                // at the moment of the tap.
                if (isChecked) {
                    anonymousFlag = "Y";
                } else anonymousFlag = "N";
            }
        });
        //提交
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without this reset, a flag cleared by an earlier failed attempt would block
                // every later submit.
                commentValid = true;
                List<SubmitDrugCommentDetail> submitDrugCommentDetailList = new ArrayList<>();
                // Values are read back from each item's own row view. Row i is matched with
                // order item i for the object id.
                for (int i = 0; i < listView.getCount(); i++) {
                    SubmitDrugCommentDetail submitDrugCommentDetail = new SubmitDrugCommentDetail();
                    // Returns the cached row for position i; a row never scrolled into view is
                    // built here instead, with whatever level text its layout starts with.
                    View view = adapter.getView(i, null, listView);

                    EditText editText = (EditText) view.findViewById(R.id.commentText);
                    TextView textView = (TextView) view.findViewById(R.id.textCommentLevel);
                    // A level text of "0" means no button was tapped for this row. The loop still
                    // goes on, so one toast may appear per unrated row and every detail is still
                    // built.
                    if ("0".equals(textView.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "请选择评价等级", Toast.LENGTH_SHORT).show();
                        commentValid = false;
                    }
                    // Index i must line up between the list rows and ordersInfo.getList(). It does
                    // because the adapter was filled from that same list and no header views are
                    // added to the ListView.
                    submitDrugCommentDetail.setObjectId(ordersInfo.getList().get(i).getObjectCode());
                    submitDrugCommentDetail.setCommentContent(editText.getText().toString());
                    submitDrugCommentDetail.setCommentLevel(textView.getText().toString());

                    submitDrugCommentDetailList.add(submitDrugCommentDetail);
                }
                // Sends only when every row has a level; the ChildOrderNumber extra becomes the
                // order key of the request.
                if (commentValid) {
                    submitComment(intent.getStringExtra("ChildOrderNumber"), ThisApp.userInfo.getUserId(), ThisApp.userInfo.getUserName(), ThisApp.userInfo.getPhone(),
                            anonymousFlag, submitDrugCommentDetailList);
                } else {
                    Toast.makeText(getApplicationContext(), "请选择评价等级", Toast.LENGTH_SHORT).show();

                }


            }
        });
        // Items are added last, after all listeners are in place; the row order, and so the
        // indexes used on submit, follow ordersInfo.getList().
        adapter.addAll(ordersInfo.getList());
    }


    /**
     * Builds the request map from the given values, the commentLevels field and the detail list,
     * and wraps it through ThisApp.buildRequest under AddOrderComment. Its string form is posted
     * as the requestData form field to ThisApp.serverUrl. A progress dialog is shown before the
     * call and dismissed on both the error and the response path.
     */
    private void submitComment(String ChildOrderNumber, String UserId, String UserName, String UserPhone, String IsHide, List<SubmitDrugCommentDetail> submitDrugCommentDetailList) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("ChildOrderNumber", ChildOrderNumber);
        dataMap.put("UserId", UserId);
        dataMap.put("UserName", UserName);
        dataMap.put("UserPhone", UserPhone);
        dataMap.put("IsHide", IsHide);
        dataMap.put("CommentLevel", commentLevels);
        dataMap.put("List", submitDrugCommentDetailList);


        RequestBase requestBase = ThisApp.buildRequest("AddOrderComment", dataMap);
        ProgressDialogHelper.show(this, R.string.progress_loading);
        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    // Code 1 in the parsed ResponseBase is success: the dialog's OK stores
                    // durgComment-return as true in PreferenceHelper and closes the screen. Any
                    // other code shows the server's message and also closes on OK, without setting
                    // that flag. A reply Gson cannot parse lands in the catch, which logs it and
                    // shows a toast, leaving the screen open.
                    public void handleResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        try {
                            Gson gson = new Gson();
                            ResponseBase responseBase = gson.fromJson(response, ResponseBase.class);
                            if (responseBase.getCode() == 1) {
                                new AlertDialog.Builder(DrugCommentActivity.this)
                                        .setMessage("评论提交成功")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                PreferenceHelper.getInstance().putBoolean("durgComment-return", true);
                                                finish();
                                            }
                                        }).show();

                            } else {
                                new AlertDialog.Builder(DrugCommentActivity.this)
                                        .setMessage(responseBase.getMsg())
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }).show();
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_exception_return) + response);
                            Toast.makeText(context, getString(R.string.service_access_exception), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

}
