/*
 * Shows one prescription order fetched from the server and offers the buttons allowed for its
 * current status. onCreate reads the OrderNo, PrstrNo and Position extras, registers a
 * refund-update receiver, builds the drug list adapter, sets up the toolbar and list, then calls
 * loadOrderDetail. A successful reply goes through bindOrderDetail, which fills the labels and
 * rewires btnOrder1 and btnOrder2 by status, and then refills the adapter with the drug rows.
 * Cancel and confirm-receipt requests reload the details on success and broadcast the Position
 * extra. A refund-update broadcast also triggers a reload until onDestroy unregisters the
 * receiver.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseOrderPrstrDetailApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.ConsigneeInfo;
import com.elsaria.wsmobilehosp.logic.model.OrderPrstrDetail;
import com.elsaria.wsmobilehosp.logic.model.OrderPrstrObject;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.dialog.PayDetailFragment;
import com.elsaria.wsmobilehosp.view.ui.onscrollview.OnScrollListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 订单详情
 */
public class OrderDetActivity extends BaseActivity {
    /**
     * Set to this in onCreate and used as the Context for the adapter, dialogs, toasts, progress
     * dialog and intents; it must be assigned before initData runs.
     */
    private AppCompatActivity activity;
    @Bind(R.id.toolbarOrderDet)
    Toolbar toolbarOrderDet;
    @Bind(R.id.textOrderNo)
    TextView textOrderNo;
    @Bind(R.id.textPayStatus)
    TextView textPayStatus;
    @Bind(R.id.textPrstrNo)
    TextView textPrstrNo;
    @Bind(R.id.textOrderStatus)
    TextView textOrderStatus;
    @Bind(R.id.textBackStatus)
    TextView textBackStatus;
    @Bind(R.id.textPayMoney)
    TextView textPayMoney;
    @Bind(R.id.textOrderTime)
    TextView textOrderTime;
    @Bind(R.id.textDrugStore)
    TextView textDrugStore;
    @Bind(R.id.textConsigneeName)
    TextView textConsigneeName;
    @Bind(R.id.textConsigneeAddress)
    TextView textConsigneeAddress;
    @Bind(R.id.btnSelectConsignee)
    ImageButton btnSelectConsignee;
    @Bind(R.id.layoutAddress)
    RelativeLayout layoutAddress;
    @Bind(R.id.listViewDrugs)
    OnScrollListView listViewDrugs;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.btnOrder1)
    Button btnOrder1;
    @Bind(R.id.btnOrder2)
    Button btnOrder2;
    @Bind(R.id.layoutFooter)
    LinearLayout layoutFooter;

    /**
     * Reloads the whole detail from the server whenever the refund-update action arrives while the
     * activity is registered.
     */
    BroadcastReceiver refundDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this one action is in the IntentFilter used at registration, so the switch has
            // a single case; other actions fall through and do nothing.
            switch (intent.getAction()) {
                case "broadcast.refundorder.data.update":
                    loadOrderDetail();
                    break;
            }
        }
    };
    /**
     * List index passed in by the caller, 0 if absent; it is only echoed back in the cancel and
     * receipt broadcasts.
     */
    private int position;
    //订单号
    private String orderNo;
    private String prstrNo;
    //药品adapter
    private CommonAdapter<OrderPrstrObject> drugAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_det);
        // Must follow setContentView, because the generated binder looks up ids in the inflated
        // layout and fails on any that are missing.
        ButterKnife.bind(this);

        // Assigned before initData because the adapter built there receives activity as its
        // context.
        activity = this;
        //初始化数据
        initData();
        //初始化view
        initViews();
        //加载订单详情
        loadOrderDetail();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The order and prescription numbers are sent unchanged as request parameters by
        // loadOrderDetail; a missing extra is sent as null.
        orderNo = getIntent().getStringExtra("OrderNo");
        prstrNo = getIntent().getStringExtra("PrstrNo");
        // Position defaults to 0 when the caller did not supply it.
        position = getIntent().getIntExtra("Position", 0);
        // Registered once here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(refundDataReceiver, new IntentFilter("broadcast.refundorder.data.update"));

        //药品adapter
        drugAdapter = new CommonAdapter<OrderPrstrObject>(activity, R.layout.layout_item_orderprstr_detail) {
            // Called per drug row: prices get two decimal places and counts one, and each text
            // field passes its single value through StringUtils.firstNonBlank.
            @Override
            protected void convert(ViewHolder viewHolder, OrderPrstrObject item) {
                //药品Logo
                viewHolder.setImageUrl(R.id.imgDrug, item.getDrugImgWebPath());
                //药品名称
                viewHolder.setText(R.id.textDrugName, StringUtils.firstNonBlank(new String[]{item.getDrugName()}))
                        //执行方式
                        .setText(R.id.textDrugExecMethodName, StringUtils.firstNonBlank(new String[]{item.getDrugExecMethodName()}))
                        //价格
                        .setText(R.id.textDrugPrice, "¥" + StringUtils.formatDecimal(item.getDrugPrice(), 2))
                        //规格
                        .setText(R.id.textDrugSpecil, StringUtils.firstNonBlank(new String[]{item.getDrugSpecil()}))
                        //执行频次
                        .setText(R.id.textDrugExecFreqName, StringUtils.firstNonBlank(new String[]{item.getDrugExecFreqName()}))
                        //数量
                        .setText(R.id.textDrugCount, "共" + StringUtils.formatDecimal(item.getDrugCount(), 1) + "个");
            }
        };
    }

    /**
     * 初始化view
     */
    private void initViews() {
        //设置toolbar
        toolbarOrderDet.setNavigationIcon(R.drawable.btn_back);
        // The toolbar's back arrow simply finishes this screen.
        toolbarOrderDet.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Turns on the list's drawing cache before any rows are drawn.
        listViewDrugs.setDrawingCacheEnabled(true); //在绘制View之前，把绘图缓存开启
        // The adapter is still empty here; rows arrive only after the detail request succeeds.
        listViewDrugs.setAdapter(drugAdapter);
    }

    /**
     * 绑定订单Data
     */
    private void bindOrderDetail(final OrderPrstrDetail orderPrstrDetail) {
        //订单号
        textOrderNo.setText("订  单  号：" + orderPrstrDetail.getOrderNo());
        //支付状态，0为未支付，其他为已支付
        textPayStatus.setText("0".equals(orderPrstrDetail.getPayStatus()) ? "未支付" : "已支付");
        //处方号
        textPrstrNo.setText("处  方  号：" + orderPrstrDetail.getPrstrNo());
        //订单状态：0撤销，1待付款，2待收货，3已发货，4待评价，5交易完成
        String oStatus = "";
        // Maps the order status code to its label; an unknown code keeps the empty string, so the
        // line reads just "订单状态：". Code "2" is split again by pay status, so "0" gives the unpaid
        // wording and any other value gives the paid wording.
        switch (orderPrstrDetail.getOrderStatus()) {
            case "0": // 撤销订单
                oStatus = "订单取消";
                break;
            case "1": // 待付款
                oStatus = "待付款";
                break;
            case "2": // 待收货
                // Example: status "2" with pay status "1" shows "已支付待收货".
                oStatus = "0".equals(orderPrstrDetail.getPayStatus()) ? "未支付待收货" : "已支付待收货";
                break;
            case "3": // 商家已发货
                oStatus = "商家已发货";
                break;
            case "4": // 待评价
                oStatus = "待评价";
                break;
            case "5": // 交易成功
                oStatus = "交易成功";
                break;
            default:
                break;
        }
        //订单状态
        textOrderStatus.setText("订单状态：" + oStatus);
        //退款状态
        String bStatus = "";
        // Only refund codes "2" and "3" produce text; "1" and any other code leave bStatus empty,
        // which hides the refund line below.
        switch (orderPrstrDetail.getBackApplSatus()) {
            case "1":
                break;
            case "2": // 退款审核中
                bStatus = "退款审核中";
                break;
            case "3": // 退款成功
                bStatus = "退款成功";
                break;
            default:
                break;
        }
        // This branch hides the line and the else branch shows it with the refund text.
        if (StringUtils.isBlank(bStatus)) {
            textBackStatus.setVisibility(View.GONE);
        } else {
            //退款状态
            textBackStatus.setVisibility(View.VISIBLE);
            textBackStatus.setText("退款状态：" + bStatus);
        }
        //支付金额
        textPayMoney.setText("订单金额：" + StringUtils.formatDecimal(orderPrstrDetail.getOrderSum(), 2) + "元");
        //订单时间
        textOrderTime.setText("下单时间：" + orderPrstrDetail.getOrderDateTime());
        //取药门店
        if (!(StringUtils.isBlank(orderPrstrDetail.getSendShopper()))) {
            // The drug store line is only switched on here; a later reload with a blank shop does
            // not hide it again.
            textDrugStore.setVisibility(View.VISIBLE);
            textDrugStore.setText("取药门店：" + orderPrstrDetail.getSendShopper());
        }
        //配送收货地址
        if (!(StringUtils.isBlank(orderPrstrDetail.getReceiverMobile()))) {
            // The address block is shown only when a receiver mobile is present; the name and
            // address parts are printed as returned, even if blank.
            layoutAddress.setVisibility(View.VISIBLE);
            textConsigneeName.setText("收  货  人：" + orderPrstrDetail.getReceiverName() + "    " + orderPrstrDetail.getReceiverMobile());
            textConsigneeAddress.setText("收货地址：" + orderPrstrDetail.getFullAddress());
        }

        // Picks the footer actions by order status. Each reload sets the texts and listeners
        // again, so the listeners always act on the latest orderPrstrDetail. Visibility is only
        // ever set to GONE in this switch, never restored.
        switch (orderPrstrDetail.getOrderStatus()) {
            case "0":// 已撤销
                // Cancelled orders have no actions, so both the divider view and the footer are
                // hidden.
                view.setVisibility(View.GONE);
                layoutFooter.setVisibility(View.GONE);
                break;
            case "1":// 待支付订单
                btnOrder1.setText("取消订单");
                btnOrder1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling always goes through a confirmation dialog; only the positive
                        // button calls cancelOrder, and the negative button just closes it.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                        dialog.setTitle("提示");
                        dialog.setMessage("是否取消订单");
                        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                cancelOrder(orderPrstrDetail.getOrderNo());
                            }
                        });
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        dialog.create().show();
                    }
                });

                btnOrder2.setText("付款");
                // The pay button gets the red background to mark it as the main action.
                btnOrder2.setBackgroundResource(R.color.red);
                btnOrder2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sumFee is unboxed for the comparison below; an amount of 0 opens no
                        // payment dialog and shows no message.
                        Double sumFee = orderPrstrDetail.getOrderSum();
                        String orderNo = orderPrstrDetail.getOrderNo();

                        // A null drug list is checked first and only shows a toast, even when the
                        // order number and amount are valid.
                        if (orderPrstrDetail.getList() == null) {
                            CommonUtils.showToast(activity, "无药品信息");
                        } else if (!StringUtils.isBlank(orderNo) && sumFee != 0) {
                            // The marker is stored in the app-wide ThisApp.extraInfo field, so it
                            // stays set after this screen closes.
                            ThisApp.extraInfo = "ManagePay";
                            String showTitle = "处方支付";
                            String busType = "20";
                            // The amount is passed as the Double's string form, for example 25.0
                            // becomes "25.0", together with the fixed title and business type
                            // "20".
                            PayDetailFragment.newInstance(showTitle, orderNo, String.valueOf(sumFee), busType).show(getFragmentManager(), "PayOrderDetailDialog");
                        }
                    }
                });
                break;
            case "2":// 待收货，退款审核中
                //退款申请状态：2-退款审核中，3-退款成功
                btnOrder1.setText("2".equals(orderPrstrDetail.getBackApplSatus()) ? "退款审核中" : "取消订单");
                btnOrder1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click checks the refund code again, so the action follows the data
                        // bound on the last reload and not only the button text.
                        if ("2".equals(orderPrstrDetail.getBackApplSatus())) {
                            CommonUtils.showToast(activity, "退款审核中，请耐心等待！");
                        } else {
                            // Unpaid orders are cancelled directly after confirmation; paid orders
                            // are sent to RefundActivity instead.
                            if ("0".equals(orderPrstrDetail.getPayStatus())) {
                                //支付状态：0-未支付
                                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                                dialog.setTitle("提示");
                                dialog.setMessage("是否取消订单");
                                dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        cancelOrder(orderPrstrDetail.getOrderNo());
                                    }
                                });
                                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                dialog.create().show();
                            } else {
                                //订单退款
                                Intent refundIntent = new Intent(activity, RefundActivity.class);
                                refundIntent.putExtra("OrderNo", orderPrstrDetail.getOrderNo());
                                // The refund amount goes over as a two-decimal string, so
                                // RefundActivity receives text rather than a number.
                                refundIntent.putExtra("RefundAmount", StringUtils.formatDecimal(orderPrstrDetail.getOrderSum(), 2));
                                //跳转
                                startActivity(refundIntent);
                            }
                        }
                    }
                });
                // Confirming receipt also asks first, and only the positive button calls
                // confirmReceipt.
                btnOrder2.setText("确认收货");
                btnOrder2.setBackgroundResource(R.color.appoint_footer_bg);
                btnOrder2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                        dialog.setTitle("提示");
                        dialog.setMessage("是否确认收货?");
                        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                confirmReceipt(orderPrstrDetail.getOrderNo());
                            }
                        });
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        dialog.create().show();
                    }
                });
                break;
            case "3":// 商家已发货,待收货
                // A shipped order gets the same two actions as status "2": cancel or refund on
                // btnOrder1, and confirm receipt on btnOrder2.
                btnOrder1.setText("2".equals(orderPrstrDetail.getBackApplSatus()) ? "退款审核中" : "取消订单");
                btnOrder1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("2".equals(orderPrstrDetail.getBackApplSatus())) {
                            CommonUtils.showToast(activity, "退款审核中，请耐心等待！");
                        } else {
                            if ("0".equals(orderPrstrDetail.getPayStatus())) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                                dialog.setTitle("提示");
                                dialog.setMessage("是否取消订单");
                                dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        cancelOrder(orderPrstrDetail.getOrderNo());
                                    }
                                });
                                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                dialog.create().show();
                            } else {
                                //订单退款
                                Intent refundIntent = new Intent(activity, RefundActivity.class);
                                refundIntent.putExtra("OrderNo", orderPrstrDetail.getOrderNo());
                                refundIntent.putExtra("RefundAmount", StringUtils.formatDecimal(orderPrstrDetail.getOrderSum(), 2));
                                //跳转
                                startActivity(refundIntent);
                            }
                        }
                    }
                });
                btnOrder2.setText("确认收货");
                btnOrder2.setBackgroundResource(R.color.appoint_footer_bg);
                btnOrder2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                        dialog.setTitle("提示");
                        dialog.setMessage("是否确认收货?");
                        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                confirmReceipt(orderPrstrDetail.getOrderNo());
                            }
                        });
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        dialog.create().show();
                    }
                });
                break;
            case "4":// 待评价
                // Orders awaiting evaluation keep only btnOrder2, with the orange background.
                btnOrder1.setVisibility(View.GONE);
                btnOrder2.setText("评价");
                btnOrder2.setBackgroundResource(R.color.orange_light);
                btnOrder2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                break;
            case "5":// 交易成功
                // Completed orders, like cancelled ones, hide the divider and the whole footer.
                view.setVisibility(View.GONE);
                layoutFooter.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initData so the receiver does not outlive the
        // activity.
        unregisterReceiver(refundDataReceiver);
    }

    /**
     * 回调/获得地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result carrying extras with a ConsigneeInfo updates the screen.
        if (resultCode == RESULT_OK) {
            if (data.getExtras() != null) {
                ConsigneeInfo ci = data.getParcelableExtra("ConsigneeInfo");
                // Only the two address labels change; orderPrstrDetail and the server data are
                // left as they were.
                if (ci != null) { // 设置收货地址
                    textConsigneeName.setText("收  货  人："
                            + ci.getReceiveUser() + "    "
                            + ci.getReceivePhone());
                    textConsigneeAddress.setText("收货地址："
                            + ci.getFullAddress());
                }
            }
        }
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        // Both keys come from the launching intent, so every reload asks for the same order and
        // prescription.
        params.put("OrderNo", orderNo);
        params.put("PrstrNo", prstrNo);
        //传递参数
        RequestBase requestBase = ThisApp.buildRequest("GetOrderPrstrDetail", params);
        // The progress dialog is dismissed first in both onError and onResponse, so it closes on
        // every outcome.
        ProgressDialogHelper.show(activity, R.string.progress_loading);

        // The built request is sent as the single form field requestData in a POST to
        // ThisApp.serverUrl.
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_exception_return) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        try {
                            // Any parse failure, or a null data or list in a success reply, throws
                            // and ends in the catch below with a generic toast.
                            ResponseOrderPrstrDetailApi responseBase = new Gson().fromJson(response, ResponseOrderPrstrDetailApi.class);
                            // Only code 1 counts as success; any other code shows the server's own
                            // message.
                            if (responseBase.getCode() == 1) {// 返回成功
                                //数据赋值
                                bindOrderDetail(responseBase.getData());
                                //清空药品适配器
                                drugAdapter.clear();
                                //适配器添加明细
                                drugAdapter.addAll(responseBase.getData().getList());
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responseBase.getMsg());
                                CommonUtils.showToast(activity, responseBase.getMsg());
                            }
                        } catch (Exception e) {
                            // The raw response is logged because it could not be turned into a
                            // usable reply.
                            JLog.e(getString(R.string.service_exception_return) + response);
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /*
     * 取消订单
     */
    private void cancelOrder(String orderNumber) {
        // 请求参数
        Map<String, Object> params = new HashMap<>();
        // Cancelling an order sends empty refund amount and reason, and OpType "0" selects the
        // cancel operation.
        params.put("OrderNumber", orderNumber);
        // Reads the user id from ThisApp.userInfo, so a user must already be set when cancel is
        // confirmed.
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("BackAmount", "");
        params.put("BackReason", "");
        //0:取消订单
        params.put("OpType", "0");
        // 请求消息
        RequestBase requestBase = ThisApp.buildRequest("OrderCancelNew", params);

        // Same pattern as loadOrderDetail: show progress, then dismiss it first in each callback.
        ProgressDialogHelper.show(activity, R.string.commandExecute);

        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        try {
                            ResponseBase responseBase = new Gson().fromJson(response, ResponseBase.class);
                            // On success the detail is fetched again so the new status and buttons
                            // appear, and the list position is broadcast for listeners of the
                            // cancel action.
                            if (responseBase.getCode() == 1) {// 返回成功
                                CommonUtils.showToast(activity, "取消订单成功！");
                                //重新加载订单详情
                                loadOrderDetail();
                                //广播通知外层刷新
                                Intent iCancel = new Intent("broadcast.order.cancel.update");
                                iCancel.putExtra("Position", position);
                                sendBroadcast(iCancel);
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responseBase.getMsg());
                                CommonUtils.showToast(activity, responseBase.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
                        }
                    }
                });
    }

    /*
     * 确认收货
     */
    private void confirmReceipt(String orderNumber) {
        // 请求参数
        Map<String, Object> params = new HashMap<>();
        // Confirming receipt sends only the order number, under the key ChildOrderNumber.
        params.put("ChildOrderNumber", orderNumber);
        // 请求消息
        RequestBase requestBase = ThisApp.buildRequest("ReceiptOrder", params);

        ProgressDialogHelper.show(activity, R.string.commandExecute);

        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        try {
                            ResponseBase responseBase = new Gson().fromJson(response, ResponseBase.class);
                            // On success, the same reload and broadcast steps as cancelOrder
                            // follow, but under the receipt action name.
                            if (responseBase.getCode() == 1) {// 返回成功
                                CommonUtils.showToast(activity, "确认收货成功！");
                                //重新加载订单详情
                                loadOrderDetail();
                                //广播通知外层刷新
                                Intent iCancel = new Intent("broadcast.order.receipt.update");
                                iCancel.putExtra("Position", position);
                                sendBroadcast(iCancel);
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responseBase.getMsg());
                                CommonUtils.showToast(activity, responseBase.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
                        }
                    }
                });
    }

}
