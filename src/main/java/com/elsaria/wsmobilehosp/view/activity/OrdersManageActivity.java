/*
 * Shows the signed-in user's orders as a paged list filtered by a radio group, and lets the user
 * cancel, pay for, confirm receipt of, refund or review an order. onCreate binds the views,
 * registers one broadcast receiver for four actions and sends the first GetOrderList request. The
 * radio group, the pull-to-refresh header, the load-more footer and the receiver each set
 * pageIndex and then call loadOrders, whose callback either replaces or extends the adapter's
 * rows. orderStatus, pageIndex and recordCount are shared by all of these listeners, so the filter
 * and page must be set before loadOrders runs. Row buttons call cancelOrder or confirmReceipt,
 * which on success change or remove the single row at the position captured when that row was
 * bound.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.squareup.picasso.Picasso;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseOrdersListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.OrderDetailInfo;
import com.elsaria.wsmobilehosp.logic.model.OrdersInfo;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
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

/**
 * 处方订单：管理
 */
public class OrdersManageActivity extends BaseActivity implements View.OnTouchListener {

    @Bind(R.id.toolbarOrdersManage)
    Toolbar toolbarOrdersManage;
    @Bind(R.id.radioBtnAllOrders)
    RadioButton radioBtnAllOrders;
    @Bind(R.id.radioBtnNoPayment)
    RadioButton radioBtnNoPayment;
    @Bind(R.id.radioBtnNoDeliver)
    RadioButton radioBtnNoDeliver;
    @Bind(R.id.radioBtnNoReceiving)
    RadioButton radioBtnNoReceiving;
    @Bind(R.id.radioBtnNoEvaluate)
    RadioButton radioBtnNoEvaluate;
    @Bind(R.id.radioGroupOrdersManage)
    RadioGroup radioGroupOrdersManage;
    /**
     * List with a load-more footer; its listener asks for another page only while fewer rows are
     * shown than recordCount.
     */
    @Bind(R.id.listViewOrders)
    LoadMoreListView listViewOrders;
    /**
     * Pull-to-refresh container around the list; its handler, set in initViews, reloads page 1
     * under the current filter.
     */
    @Bind(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrame;


    /**
     * Holds the activity itself so that dialogs, toasts and the progress dialog can be given it
     * from inside anonymous callbacks, where this would refer to the callback.
     */
    private AppCompatActivity activity;
    /**
     * Sent as Status in GetOrderList. After a cancel or a receipt confirmation it also decides the
     * row's fate: under "0" the changed row stays, and under any other filter it is removed
     * because it no longer matches.
     */
    private String orderStatus; //订单筛选状态：0-所有、1-待付款  3-待收货  4-待评价
    /**
     * pageIndex is 1-based and is moved back by one after a failed load of a later page.
     * recordCount is the server's total for the current filter and limits load-more. pageSize is
     * only set in initDataAndReceivers.
     */
    private int pageIndex, pageSize, recordCount;
    /**
     * Holds every row loaded so far for the current filter; a page-1 response replaces its content
     * and later pages append to it.
     */
    private CommonAdapter<OrdersInfo> ordersAdapter; //订单适配器


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.activity_orders_manage);
        activity = this;
        ButterKnife.bind(this);

        // Runs before initViews and loadOrders, so orderStatus, pageIndex and pageSize already
        // hold values when a listener or the first request reads them.
        initDataAndReceivers();
        initViews();
        // The first load uses filter "0" and page 1, as set just above.
        loadOrders(); //加载Orders信息
    }

    /**
     * 初始化数据和接收器
     */
    private void initDataAndReceivers() {
        //初始化数据
        orderStatus = "0";
        // Pages start at 1, and parseOrders treats page 1 as a refresh that clears the list.
        pageIndex = 1;
        pageSize = 10;
        recordCount = 0;

        //注册广播接收器  ********************************
        IntentFilter filter2 = new IntentFilter("broadcast.abcpay.data.update");
        // The same receiver object is registered once for each of the four actions. onReceive
        // tells them apart by action, and onDestroy unregisters the receiver with a single call.
        registerReceiver(orderStatusReceiver, filter2);

        IntentFilter filter3 = new IntentFilter("broadcast.refundorder.data.update");
        registerReceiver(orderStatusReceiver, filter3);


        IntentFilter filter0 = new IntentFilter("broadcast.order.cancel.update");
        registerReceiver(orderStatusReceiver, filter0);

        IntentFilter filter1 = new IntentFilter("broadcast.order.receipt.update");
        registerReceiver(orderStatusReceiver, filter1);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        toolbarOrdersManage.setNavigationIcon(R.drawable.btn_back);
        toolbarOrdersManage.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //初始化单选按钮选择事件
        radioGroupOrdersManage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The no-deliver and no-receiving buttons both map to "3", so switching between
                // them requests the same filter.
                switch (checkedId) {
                    case R.id.radioBtnAllOrders: //所有
                        orderStatus = "0";
                        break;
                    case R.id.radioBtnNoPayment: //待支付
                        orderStatus = "1";
                        break;
                    case R.id.radioBtnNoDeliver:
                    case R.id.radioBtnNoReceiving:
                        orderStatus = "3";
                        break;
                    case R.id.radioBtnNoEvaluate: //待评价
                        orderStatus = "4";
                        break;
                    default: //所有
                        orderStatus = "0";
                        break;
                }

                // Any change of filter starts over at page 1, which makes parseOrders clear the
                // old rows instead of appending to them.
                pageIndex = 1;
                loadOrders();
            }
        });


        //初始化订单适配器
        ordersAdapter = new CommonAdapter<OrdersInfo>(activity, R.layout.layout_item_orders_manage) {
            // The adapter's per-row hook; it only forwards to bindItem.
            @Override
            protected void convert(ViewHolder holder, OrdersInfo ordersInfo) {
                bindItem(holder, ordersInfo);
            }

            // Fills one row in order: header texts, a freshly built list of item views, a click on
            // that list that opens the detail screen, and then the two action buttons chosen by
            // the order's status.
            protected void bindItem(ViewHolder holder, final OrdersInfo orderInfo) {
                // The position captured here is later passed to cancelOrder and confirmReceipt,
                // which change or remove the adapter item at that index.
                final int position = holder.getPosition();

                // The sum is concatenated as is, so a Double order sum of 58.0 shows as ¥58.0 with
                // no fixed decimal formatting.
                ViewHolder vh = holder.setText(R.id.textOrderNo, "订单号：" + orderInfo.getChildOrderNumber())
                        .setText(R.id.textDetailCount, "共" + orderInfo.getDetailCount() + "件商品")
                        .setText(R.id.textOrderSum, "¥" + orderInfo.getOrderSum())
                        .setText(R.id.textEmsSum, "（含运费" + orderInfo.getEmsSum() + "）");

                if ("1".equals(orderInfo.getSplitState())) {

                }

                // textOrderSta is emptied on every bind; the visible status text goes to
                // textOrderStatus further down.
                vh.setText(R.id.textOrderSta, "");

                //动态生成商品详情列表
                LinearLayout objectListLayout = holder.getView(R.id.layoutOrdersItem);
                // Clearing first matters when a row is bound again; without it, item views from an
                // earlier order would remain alongside the new ones.
                objectListLayout.removeAllViews();

                // The loop runs getDetailCount times and reads getList at each index, so it relies
                // on the list holding at least that many entries.
                for (int i = 0; i < orderInfo.getDetailCount(); i++) {
                    OrderDetailInfo objectInfo = orderInfo.getList().get(i);

                    // Inflating with a null parent means the root layout attributes of
                    // layout_item_orders_detail are not applied; addView below gives the view the
                    // container's default layout params.
                    View orderDetailView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_item_orders_detail, null);
                    ImageView imgObjectHead = (ImageView) orderDetailView.findViewById(R.id.imgObjectHead);
                    // Images are cropped to fill the view. The path passes through
                    // StringUtils.getFileNameOrNull, and default_image is shown while loading and
                    // when loading fails.
                    imgObjectHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    //图片加载
                    Picasso.with(context)
                            .load(StringUtils.getFileNameOrNull(orderInfo.getList().get(i).getObjectImgWebPath()))
                            .placeholder(R.mipmap.default_image)
                            .error(R.mipmap.default_image)
                            .into(imgObjectHead);

                    ((TextView) orderDetailView.findViewById(R.id.textObjectName)).setText(orderInfo.getList().get(i).getObjectName());
                    ((TextView) orderDetailView.findViewById(R.id.textObjectPrice)).setText("¥" + String.valueOf(orderInfo.getList().get(i).getObjectPrice()));
                    ((TextView) orderDetailView.findViewById(R.id.textObjectCount)).setText("共" + String.valueOf(orderInfo.getList().get(i).getObjectCount()) + "个");

                    // Item views are made non-clickable so that taps reach objectListLayout, whose
                    // listener opens the order detail.
                    orderDetailView.setClickable(false);
                    objectListLayout.addView(orderDetailView);
                }
                // Set anew on each bind, replacing the listener left from the order this row
                // showed before.
                objectListLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(context, OrderDetActivity.class);
                        //传递数据
                        Bundle bundle = new Bundle();
                        bundle.putInt("Position", position);
                        // OrderDetActivity receives the row position and getOrderNo, while the
                        // action buttons below work with getChildOrderNumber instead.
                        bundle.putString("OrderNo", orderInfo.getOrderNo());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

                // Every case sets the visibility of both buttons, because a rebound row may still
                // show the buttons of another status. A status outside "0" to "5" leaves both
                // buttons as they were. Cases "2" and "3" differ only in label and text color.
                switch (orderInfo.getOrderStatus()) {
                    case "0": //订单取消
                        // For a cancelled order, BackApplSatus "2" shows a failed refund and "3" a
                        // successful one. For example, status "0" with "3" shows 退款成功, and null or
                        // any other value shows 订单取消.
                        if (orderInfo.getBackApplSatus() != null && orderInfo.getBackApplSatus().equals("2")) {
                            holder.setText(R.id.textOrderStatus, "退款失败");
                        } else if (orderInfo.getBackApplSatus() != null && orderInfo.getBackApplSatus().equals("3")) {
                            holder.setText(R.id.textOrderStatus, "退款成功");
                        } else {
                            holder.setText(R.id.textOrderStatus, "订单取消");
                        }

                        holder.setTextColorRes(R.id.textOrderStatus, R.color.purple) //紫色
                                .setVisible(R.id.btnOrder1, false) //隐藏
                                .setVisible(R.id.btnOrder2, false); //隐藏

                        break;
                    case "1": //待付款
                        // An unpaid order gets a cancel button and a pay button. Cancel asks for
                        // confirmation and then calls cancelOrder with the child order number and
                        // the captured position.
                        holder.setText(R.id.textOrderStatus, "待付款")
                                .setTextColorRes(R.id.textOrderStatus, R.color.red) //红色
                                .setVisible(R.id.btnOrder1, true) //显示
                                .setText(R.id.btnOrder1, "取消订单")
                                .setTextColorRes(R.id.btnOrder1, R.color.gray) //灰色
                                .setOnClickListener(R.id.btnOrder1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setTitle("提示");
                                        builder.setMessage("是否取消订单");
                                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                cancelOrder(orderInfo.getChildOrderNumber(), position);
                                            }
                                        });
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();

                                    }
                                })
                                .setVisible(R.id.btnOrder2, true) //显示
                                .setText(R.id.btnOrder2, "付款")
                                .setTextColorRes(R.id.btnOrder2, R.color.red) //文字颜色
                                .setBackgroundRes(R.id.btnOrder2, R.drawable.btn_red_border_white_bg) //背景色
                                .setOnClickListener(R.id.btnOrder2, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Double orderSum = orderInfo.getOrderSum();
                                        String childOrderNo = orderInfo.getChildOrderNumber();
                                        // If the item list is null, only a toast appears.
                                        // Otherwise the pay dialog opens only when the child order
                                        // number is not blank and the sum is not zero; in any
                                        // other case the tap does nothing.
                                        if (orderInfo.getList() == null) {
                                            Toast.makeText(context, "系统中药品信息空了！", Toast.LENGTH_LONG).show();
                                        } else if (!StringUtils.isBlank(childOrderNo) && orderSum != 0.00) {
                                            ThisApp.extraInfo = "ManagePay"; //标识来源OrderManage

                                            //显示PayOrderDetail的对话框
                                            PayDetailFragment payDetailFragment = PayDetailFragment.newInstance("处方支付", childOrderNo, String.valueOf(orderSum), "20");
                                            // The dialog receives the sum as String.valueOf of the
                                            // Double, so 58.0 arrives as "58.0".
                                            payDetailFragment.show(getFragmentManager(), "PayOrderDetailDialog");
                                        }
                                    }
                                });
                        break;
                    case "2": //待收货
                        // An order awaiting receipt gets two buttons. Button 1 reads as cancel,
                        // or, while BackApplSatus is "2", as refund under review. Button 2
                        // confirms receipt after a confirmation dialog.
                        holder.setText(R.id.textOrderStatus, "待收货")
                                .setTextColorRes(R.id.textOrderStatus, R.color.green) //绿色
                                .setText(R.id.btnOrder1, "2".equals(orderInfo.getBackApplSatus()) ? "退款审核中" : "取消订单") //显示
                                .setVisible(R.id.btnOrder1, true)
                                .setTextColorRes(R.id.btnOrder1, R.color.gray) //文字颜色
                                .setBackgroundRes(R.id.btnOrder1, R.drawable.btn_gray_border_white_bg) //背景色
                                .setText(R.id.btnOrder2, "确认收货") //显示
                                .setVisible(R.id.btnOrder2, true)
                                .setTextColorRes(R.id.btnOrder2, R.color.glaucous) //文字颜色
                                .setBackgroundRes(R.id.btnOrder2, R.drawable.btn_glaucous_border_white_bg) //背景色
                                .setOnClickListener(R.id.btnOrder1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // There are three outcomes. A refund already under review
                                        // only shows a toast. An unpaid order (PayStatus "0") is
                                        // cancelled after confirmation. Any other order opens
                                        // RefundActivity with the child order number and the sum
                                        // passed through formatDecimal with 2 digits.
                                        if ("2".equals(orderInfo.getBackApplSatus())) { //退款审核中
                                            CommonUtils.showToast(context, "退款审核中，请耐心等待！");
                                        } else if ("0".equals(orderInfo.getPayStatus())) { //未支付时直接取消订单，否则申请退款
                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setTitle("提示");
                                            builder.setMessage("是否取消订单");
                                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    cancelOrder(orderInfo.getChildOrderNumber(), position);
                                                }
                                            });
                                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        } else {
                                            Intent intent = new Intent(context, RefundActivity.class);
                                            intent.putExtra("OrderNo", orderInfo.getChildOrderNumber());
                                            intent.putExtra("RefundAmount", StringUtils.formatDecimal(orderInfo.getOrderSum(), 2));
                                            startActivity(intent);
                                        }
                                    }
                                })
                                .setOnClickListener(R.id.btnOrder2, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setTitle("提示");
                                        builder.setMessage("是否确认收货?");
                                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // confirmReceipt is given the child order number,
                                                // which it sends under the key "ChildOrderNumber".
                                                confirmReceipt(orderInfo.getChildOrderNumber(), position);
                                            }
                                        });
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                });
                        break;
                    // Same buttons and handlers as status "2"; only the status text and its color
                    // differ.
                    case "3": //商家已发货
                        holder.setText(R.id.textOrderStatus, "商家已发货")
                                .setTextColorRes(R.id.textOrderStatus, R.color.glaucous) //青色
                                .setText(R.id.btnOrder1, "2".equals(orderInfo.getBackApplSatus()) ? "退款审核中" : "取消订单") //显示
                                .setVisible(R.id.btnOrder1, true)
                                .setTextColorRes(R.id.btnOrder1, R.color.gray) //文字颜色
                                .setBackgroundRes(R.id.btnOrder1, R.drawable.btn_gray_border_white_bg) //背景色
                                .setText(R.id.btnOrder2, "确认收货") //显示
                                .setVisible(R.id.btnOrder2, true)
                                .setTextColorRes(R.id.btnOrder2, R.color.glaucous) //文字颜色
                                .setBackgroundRes(R.id.btnOrder2, R.drawable.btn_glaucous_border_white_bg) //背景色
                                .setOnClickListener(R.id.btnOrder1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same three-way choice as for status "2": refund under
                                        // review, cancel when unpaid, otherwise the refund screen.
                                        if ("2".equals(orderInfo.getBackApplSatus())) { //退款审核中
                                            CommonUtils.showToast(context, "退款审核中，请耐心等待！");
                                        } else if ("0".equals(orderInfo.getPayStatus())) { //未支付时直接取消订单，否则申请退款
                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setTitle("提示");
                                            builder.setMessage("是否取消订单");
                                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    cancelOrder(orderInfo.getChildOrderNumber(), position);
                                                }
                                            });
                                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        } else {
                                            Intent intent = new Intent(context, RefundActivity.class);
                                            intent.putExtra("OrderNo", orderInfo.getChildOrderNumber());
                                            intent.putExtra("RefundAmount", StringUtils.formatDecimal(orderInfo.getOrderSum(), 2));
                                            startActivity(intent);
                                        }
                                    }
                                })
                                .setOnClickListener(R.id.btnOrder2, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setTitle("提示");
                                        builder.setMessage("是否确认收货?");
                                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Passes the captured position, so on success the
                                                // row at that index is updated or removed.
                                                confirmReceipt(orderInfo.getChildOrderNumber(), position);
                                            }
                                        });
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                });
                        break;
                    case "4": //待评价
                        // Only the review button is shown. It passes the whole OrdersInfo under
                        // the key 药品, which compiles only because OrdersInfo is a type that
                        // putExtra accepts, along with the child order number.
                        holder.setText(R.id.textOrderStatus, "待评价") //显示
                                .setTextColorRes(R.id.textOrderStatus, R.color.orange_light) //文字颜色
                                .setVisible(R.id.btnOrder1, false) //隐藏
                                .setVisible(R.id.btnOrder2, true) //显示
                                .setText(R.id.btnOrder2, "评价")
                                .setTextColorRes(R.id.btnOrder2, R.color.orange_light) //文字颜色
                                .setBackgroundRes(R.id.btnOrder2, R.drawable.btn_orange_border_white_bg) //背景色
                                .setOnClickListener(R.id.btnOrder2, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, DrugCommentActivity.class);
                                        intent.putExtra("药品", orderInfo);
                                        intent.putExtra("ChildOrderNumber", orderInfo.getChildOrderNumber());
                                        startActivity(intent);
                                    }
                                });
                        break;
                    case "5": //交易成功
                        // A completed order shows only its status text in black, with both buttons
                        // hidden.
                        holder.setText(R.id.textOrderStatus, "交易成功") //显示
                                .setTextColorRes(R.id.textOrderStatus, R.color.black) //黑色
                                .setVisible(R.id.btnOrder1, false) //隐藏
                                .setVisible(R.id.btnOrder2, false); //隐藏
                        break;
                }
            }
        };

        listViewOrders.setDrawingCacheEnabled(true);
        listViewOrders.setAdapter(ordersAdapter);


        //初始化配置刷新容器
        mPtrFrame.setResistance(1.7f); //阻力
        // The header must be pulled to 1.2 times its height before a refresh can start; for a
        // header 100 pixels tall, that is 120 pixels.
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f); //刷新时高度比例
        mPtrFrame.setDurationToClose(200); //来回时间间隔
        //header的回退时间
        mPtrFrame.setDurationToCloseHeader(1000);
        // With this off, the refresh starts when the finger is released past the threshold, not as
        // soon as the threshold is crossed.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true); //当Header将要被移动到最初位置时，如果正处于刷新状态，保持Header在原来的位置

        //设置刷新监听
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //加载页面信息
                pageIndex = 1;
                // Going back to page 1 makes parseOrders clear and refill the list; both callbacks
                // of loadOrders call refreshComplete, which closes the header again.
                loadOrders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list cannot scroll further up, so a pull in the
                // middle of the list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        //加载更多
        listViewOrders.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page only while the rows shown are fewer than the server
                // total. With recordCount 25 and 20 rows, pageIndex goes to 3; at 25 rows, nothing
                // is requested.
                int recordCount2 = ordersAdapter.getCount();
                if (recordCount2 < recordCount) {
                    pageIndex++;
                    loadOrders();
                }
            }
        });
    }

    /**
     * 释放相关资源
     */
    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops onReceive from starting a load for a finished
        // activity.
        unregisterReceiver(orderStatusReceiver); //注销广播接收器  *******************************
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch event unconsumed, so other handlers still receive it.
        return false;
    }


    /**
     * 获得订单列表
     */
    private void loadOrders() {
        // The request carries the user id, the filter, the 1-based page and the page size.
        // ThisApp.userInfo must already be set, since getUserId is called on it.
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("Status", orderStatus);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);

        // buildRequest wraps the GetOrderList call with these parameters; its toString is posted
        // as the single form field requestData to ThisApp.serverUrl.
        final RequestBase request = ThisApp.buildRequest("GetOrderList", params);
        //发送异步请求
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        // The progress dialog opened just above is dismissed both in onError and in parseOrders,
        // so it closes on either outcome.
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {

            @Override
            public void onResponse(String decryptedResponseString) {
                // The response string passed to this callback is handed to parseOrders, which
                // reads it as JSON.
                parseOrders(decryptedResponseString);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();

                // Both the header and the footer are released here, because a failed request may
                // have come from either one. The failed page is then undone so that the next
                // load-more asks for it again. For example, a failed page 3 leaves pageIndex at 2,
                // while page 1 stays at 1.
                mPtrFrame.refreshComplete(); //刷新完成！
                listViewOrders.loadMoreComplete(); //更新加载完成！

                //非首页时减少记录的当前页码
                pageIndex = (pageIndex == 1 ? 1 : --pageIndex);

                JLog.e(getString(R.string.service_exception_return) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
            }

            // A response with code 1 carries the data: page 1 replaces the adapter content and
            // resets the footer, and later pages append. Any other code, or a response that cannot
            // be read, moves pageIndex back just as onError does.
            public void parseOrders(String responseString) {
                ProgressDialogHelper.dismiss();
                mPtrFrame.refreshComplete(); //刷新完成！

                JLog.e(responseString);

                /************************ 解析返回数据 ********************************/
                try {
                    ResponseOrdersListApi response = new Gson().fromJson(responseString, ResponseOrdersListApi.class);
                    if (response.getCode() == 1) {
                        // recordCount is the total that onLoadMore compares the row count against;
                        // setTotalCount gives the footer the same number.
                        recordCount = response.getData().getRecord();
                        List<OrdersInfo> orderList = response.getData().getList();
                        //刷新处理
                        if (pageIndex == 1) {
                            ordersAdapter.clear();
                            listViewOrders.resetLoadMore(); //重置状态
                        }

                        //向后依次添加数据！
                        ordersAdapter.addAll(orderList);
                        // Rows are appended after the existing ones, so with a page size of 10 a
                        // page-2 response turns 10 rows into 20 before the footer learns the
                        // total.
                        listViewOrders.setTotalCount(recordCount);
                    } else {
                        pageIndex = (pageIndex == 1 ? 1 : --pageIndex);
                        JLog.e(getString(R.string.service_exception_return) + response.getMsg());
                        CommonUtils.showToast(activity, response.getMsg());
                    }
                } catch (Exception ex) {
                    // A response that Gson cannot map, or one without data, ends up here and is
                    // handled like a failed page.
                    pageIndex = (pageIndex == 1 ? 1 : --pageIndex);
                    JLog.e(getString(R.string.service_exception_return) + responseString);
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                }
                /************************ 解析返回数据 ********************************/
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderNo  订单号码
     * @param position 选择位置
     */
    private void cancelOrder(String orderNo, final int position) {
        // Sends OrderCancelNew with OpType "0" and an empty amount and reason; the row is updated
        // only after a successful response.
        Map<String, Object> params = new HashMap<>();
        params.put("OrderNumber", orderNo);
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("BackAmount", "");
        params.put("BackReason", "");
        params.put("OpType", "0");

        RequestBase request = ThisApp.buildRequest("OrderCancelNew", params);

        //发送异步请求
        ProgressDialogHelper.show(activity, R.string.commandExecute);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {

            @Override
            public void onResponse(String decryptedResponseString) {
                parseResponse(decryptedResponseString);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();

                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
            }

            // On code 1, the all-orders filter keeps the row and sets its status to "0" so that it
            // redraws as cancelled. Under any other filter, the row is removed because it no
            // longer matches. The list is not reloaded from the server here.
            public void parseResponse(String responseString) {
                ProgressDialogHelper.dismiss();
                JLog.e(responseString);

                /************************ 解析返回数据 ********************************/
                try {
                    ResponseBase response = new Gson().fromJson(responseString, ResponseBase.class);
                    if (response.getCode() == 1) {
                        CommonUtils.showToast(activity, "取消订单成功！");
                        if ("0".equals(orderStatus)) {
                            ordersAdapter.getItem(position).setOrderStatus("0"); //订单取消
                            ordersAdapter.notifyDataSetChanged();
                        } else {
                            ordersAdapter.remove(position); //删除项
                        }
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + response.getMsg());
                        CommonUtils.showToast(activity, response.getMsg());
                    }
                } catch (Exception ex) {
                    JLog.e(getString(R.string.service_access_exception) + ex.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception) + ex.toString());
                }
                /************************ 解析返回数据 ********************************/

            }
        });
    }

    /**
     * 确认收货
     *
     * @param orderNo  订单号码
     * @param position 选择位置
     */
    private void confirmReceipt(String orderNo, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("ChildOrderNumber", orderNo);

        // ReceiptOrder carries only the child order number, with no user id.
        RequestBase request = ThisApp.buildRequest("ReceiptOrder", params);

        //发送异步请求
        ProgressDialogHelper.show(activity, R.string.commandExecute);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {

            @Override
            public void onResponse(String decryptedResponseString) {
                parseResponse(decryptedResponseString);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();

                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
            }

            // On code 1, the all-orders filter keeps the row and sets its status to "4" so that it
            // redraws with the review button. Under any other filter, the row is removed; errors
            // only log and show a toast.
            public void parseResponse(String responseString) {
                ProgressDialogHelper.dismiss();
                JLog.e(responseString);

                /************************ 解析返回数据 ********************************/
                try {
                    ResponseBase response = new Gson().fromJson(responseString, ResponseBase.class);
                    if (response.getCode() == 1) {
                        CommonUtils.showToast(activity, "确认收货成功！");
                        if ("0".equals(orderStatus)) {
                            ordersAdapter.getItem(position).setOrderStatus("4"); //待评价
                            ordersAdapter.notifyDataSetChanged();
                        } else {
                            ordersAdapter.remove(position); //删除项
                        }
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + response.getMsg());
                        CommonUtils.showToast(activity, response.getMsg());
                    }
                } catch (Exception ex) {
                    JLog.e(getString(R.string.service_access_exception) + ex.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception) + ex.toString());
                }
                /************************ 解析返回数据 ********************************/

            }
        });
    }

    /***
     * 广播消息接收器
     */
    BroadcastReceiver orderStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both pairs of cases do the same thing, reloading page 1 under the current filter, so
            // the list reflects changes made on other screens. The filter and the rows already
            // shown stay in place until the response arrives.
            switch (intent.getAction()) {
                case "broadcast.abcpay.data.update": //支付订单成功
                case "broadcast.refundorder.data.update": //申请退款成功
                    pageIndex = 1;
                    loadOrders();
                    break;
                case "broadcast.order.cancel.update": //取消订单
                case "broadcast.order.receipt.update": //确认收货
                    pageIndex = 1;
                    loadOrders();
                    break;
            }
        }
    };
}
