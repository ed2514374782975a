/*
 * Shows a prescription order for confirmation: it loads the prescription's drugs from the server,
 * collects a delivery address or pickup store and an optional invoice title, then submits the
 * order. onCreate binds the views, then initData registers a broadcast receiver, reads the launch
 * extras and starts loadPrescription, and initView wires the listeners. loadPrescription stores
 * orderData, which the confirm button, buildOrderRequest and submitOrder later read. consignee and
 * drugStoreId come from the launch extras, onActivityResult and the receiver. The receiver
 * registered in initData is unregistered in onDestroy.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.kyleduo.switchbutton.SwitchButton;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.RequestConfirmOrder;
import com.elsaria.wsmobilehosp.logic.api.ResponseConfirmOrder;
import com.elsaria.wsmobilehosp.logic.api.ResponseConfirmOrderApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.model.ConfirmOrder;
import com.elsaria.wsmobilehosp.logic.model.ConfirmOrderData;
import com.elsaria.wsmobilehosp.logic.model.ConfirmOrderObject;
import com.elsaria.wsmobilehosp.logic.model.ConsigneeInfo;
import com.elsaria.wsmobilehosp.logic.model.DrugForOrderModel;
import com.elsaria.wsmobilehosp.logic.model.OrderModel;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.dialog.PayDetailFragment;
import com.elsaria.wsmobilehosp.view.ui.lineedittext.LineEditText;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ConfirmOrderActivity extends BaseActivity {
    @Bind(R.id.toolbarConfirmOrder)
    Toolbar toolbarConfirmOrder;
    @Bind(R.id.btnAddAddress)
    ImageButton btnAddAddress;
    @Bind(R.id.layoutAddAddress)
    LinearLayout layoutAddAddress;
    @Bind(R.id.textConsigneeName)
    TextView textConsigneeName;
    @Bind(R.id.textConsigneeAddress)
    TextView textConsigneeAddress;
    @Bind(R.id.btnSelectConsignee)
    ImageButton btnSelectConsignee;
    @Bind(R.id.layoutAddress)
    RelativeLayout layoutAddress;
    @Bind(R.id.btnNeedInvoice)
    SwitchButton btnNeedInvoice;
    @Bind(R.id.textInvoiceCompany)
    LineEditText textInvoiceCompany;
    @Bind(R.id.layoutNeedInvoice)
    LinearLayout layoutNeedInvoice;
    @Bind(R.id.textGetMethod)
    TextView textGetMethod;
    @Bind(R.id.btnSelectGetMethod)
    ImageButton btnSelectGetMethod;
    @Bind(R.id.layoutGetMethod)
    LinearLayout layoutGetMethod;
    @Bind(R.id.textDrugStore)
    TextView textDrugStore;
    @Bind(R.id.btnSelectDrugStore)
    ImageButton btnSelectDrugStore;
    @Bind(R.id.layoutDrugStore)
    LinearLayout layoutDrugStore;
    @Bind(R.id.textPrstrNo)
    TextView textPrstrNo;
    @Bind(R.id.listViewOrder)
    ListView listViewOrder;
    @Bind(R.id.layoutFooter)
    LinearLayout layoutFooter;
    @Bind(R.id.textOrderAmount)
    TextView textOrderAmount;
    @Bind(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * Holds this same instance so anonymous listeners and network callbacks can pass it as a
     * Context.
     */
    private AppCompatActivity activity;
    /**
     * Null means no delivery address is chosen; it decides which of layoutAddAddress and
     * layoutAddress is shown and blocks confirming while the first get-method option is selected.
     */
    private ConsigneeInfo consignee;
    /**
     * Set only by a successful loadPrescription response; confirming is refused while it is null,
     * and buildOrderRequest reads its item list, delivery sum and discount sum.
     */
    private ConfirmOrderData orderData;
    /**
     * Empty until a store comes back from NearestDrugStoreActivity; picking any get-method resets
     * it, so the second option needs a fresh store selection.
     */
    private String drugStoreId;
    private List<String> prstrNoList;
    private CommonAdapter<ConfirmOrderObject> orderAdapter;
    private String orderNo, paySum;

    /**
     * Index 0 is the option that hides the store row and requires an address; index 1 requires a
     * chosen store. The text of textGetMethod is compared with these strings to decide which rules
     * apply.
     */
    private final String[] getMethodOptions = new String[]{"送药上门", "门店自取"};
    /**
     * Passed to startActivityForResult so onActivityResult can tell a consignee pick (0) from a
     * store pick (1).
     */
    private int consigneeRequestCode = 0;
    private int drugStoreRequestCode = 1;
    /**
     * selectedPosition is the list position of the current consignee, from the launch extras or a
     * select broadcast; deletedPosition is compared with it when a delete broadcast arrives.
     */
    private int selectedPosition, deletedPosition;
    private RequestConfirmOrder requestOrder = new RequestConfirmOrder();
    /**
     * Turned false when the prescription query returns a code other than 1, which makes the
     * confirm button show a message instead of submitting.
     */
    private boolean orderValid = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_confirm_order);

        // Binding comes after setContentView and before initData and initView, since both read the
        // bound fields.
        ButterKnife.bind(ConfirmOrderActivity.this);

        // initData runs first because initView reads consignee and attaches orderAdapter, both set
        // there.
        initData();
        initView();
    }

    /**
     * Follows consignee changes made in other screens. A select broadcast only records the
     * position; a delete broadcast for the selected position clears consignee and switches back to
     * the add-address row, while any other position keeps the address row. Example: with
     * selectedPosition 2, deleting position 2 clears it, and deleting position 0 leaves it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "broadcast.consignee.select.update":
                    // A broadcast without this extra counts as position 0.
                    selectedPosition = intent.getIntExtra("Position", 0);
                    break;
                case "broadcast.consignee.del.update":
                    deletedPosition = intent.getIntExtra("ConsigneePosition", 0);
                    if (deletedPosition == selectedPosition) {
                        consignee = null;
                        layoutAddAddress.setVisibility(View.VISIBLE);
                        layoutAddress.setVisibility(View.GONE);
                    } else {
                        layoutAddAddress.setVisibility(View.GONE);
                        layoutAddress.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    private void initData() {
        // Both actions go to the same receiver, and onReceive tells them apart by action string.
        IntentFilter filter = new IntentFilter("broadcast.consignee.select.update");
        registerReceiver(receiver, filter);
        IntentFilter filter1 = new IntentFilter("broadcast.consignee.del.update");
        registerReceiver(receiver, filter1);

        drugStoreId = "";
        // Reads the prescription numbers, the consignee's list position and the consignee itself
        // from the launching intent.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            prstrNoList = bundle.getStringArrayList("PrstrNoList");
            selectedPosition = bundle.getInt("ConsigneePosition");
            consignee = bundle.getParcelable("ConsigneeInfo");
        }
        // Each row of listViewOrder is drawn by convert from one ConfirmOrderObject with
        // layout_item_object; the adapter starts empty and is filled when loadPrescription
        // succeeds.
        orderAdapter = new CommonAdapter<ConfirmOrderObject>(activity, R.layout.layout_item_object) {
            @Override
            protected void convert(ViewHolder holder, ConfirmOrderObject item) {
                bindOrderItem(holder, item);
            }

            protected void bindOrderItem(ViewHolder holder, ConfirmOrderObject orderObject) {
                // The price gets a currency sign and the count a label prefix; both values are
                // shown as the model returns them.
                holder.setImage(R.id.imgDrug, orderObject.getObjectImg())
                    .setText(R.id.textDrugName, orderObject.getObjectName())
                    .setText(R.id.textDrugSpecil, orderObject.getObjectSpecil())
                    .setText(R.id.textDrugPrice, "¥" + orderObject.getObjectPrice())
                    .setText(R.id.textDrugCount, "数量：" + orderObject.getObjectCount());
            }
        };
        // Only the first prescription number is queried, and buildOrderRequest likewise sends only
        // the first.
        if (prstrNoList.size() > 0) {
            loadPrescription(prstrNoList.get(0));
        }
    }

    private void initView() {
        toolbarConfirmOrder.setNavigationIcon(R.drawable.btn_back);
        toolbarConfirmOrder.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The two rows are mutually exclusive: the add-address row with no consignee, the address
        // details otherwise.
        layoutAddAddress.setVisibility(consignee == null ? View.VISIBLE : View.GONE);
        layoutAddress.setVisibility(consignee == null ? View.GONE : View.VISIBLE);
        // Both the add button and the address row open ConsigneeActivity in select mode, and the
        // chosen consignee comes back through onActivityResult under consigneeRequestCode.
        btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ConsigneeActivity.class);
                intent.putExtra("IsFromSelect", true);
                startActivityForResult(intent, consigneeRequestCode);
            }
        });
        layoutAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ConsigneeActivity.class);
                intent.putExtra("IsFromSelect", true);
                startActivityForResult(intent, consigneeRequestCode);
            }
        });
        if (consignee != null) {
            textConsigneeName.setText("收货人：" + consignee.getReceiveUser() + "    " + consignee.getReceivePhone());
            textConsigneeAddress.setText("收货地址：" + consignee.getFullAddress());
        }
        // Matches the invoice row to the switch's starting state, since the listener fires only on
        // later changes.
        layoutNeedInvoice.setVisibility(btnNeedInvoice.isChecked() ? View.VISIBLE : View.GONE);
        btnNeedInvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layoutNeedInvoice.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        layoutGetMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing either option clears drugStoreId so a store picked for an earlier
                // choice is not carried over; setting the text then runs the watcher below.
                new AlertDialog.Builder(activity).setTitle("选择取药方式").setItems(getMethodOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        drugStoreId = "";
                        textGetMethod.setText(getMethodOptions[which]);
                    }
                }).show();
            }
        });
        textGetMethod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The store row is hidden only for the first option and shown for any other text.
                if (getMethodOptions[0].equalsIgnoreCase(CommonUtils.getTrimmedViewText(textGetMethod))) {
                    layoutDrugStore.setVisibility(View.GONE);
                } else {
                    layoutDrugStore.setVisibility(View.VISIBLE);
                }
            }
        });
        layoutDrugStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(activity, NearestDrugStoreActivity.class), drugStoreRequestCode);
            }
        });
        listViewOrder.setDrawingCacheEnabled(true);
        listViewOrder.setAdapter(orderAdapter);
        // Checks run in order and stop at the first failure: an address for the first option, a
        // title when the invoice switch is on, a store for the second option, then a loaded, valid
        // order. Example: first option with an address, switch on and a blank title shows only the
        // invoice message.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consignee == null && getMethodOptions[0].equalsIgnoreCase(CommonUtils.getTrimmedViewText(textGetMethod))) {
                    CommonUtils.showToast(activity, "请添加收货地址");
                } else if (btnNeedInvoice.isChecked() && StringUtils.isBlank(CommonUtils.getTrimmedText(textInvoiceCompany))) {
                    CommonUtils.showToast(activity, "请填写开票单位");
                } else if (getMethodOptions[1].equalsIgnoreCase(CommonUtils.getTrimmedViewText(textGetMethod)) && StringUtils.isBlank(drugStoreId)) {
                    CommonUtils.showToast(activity, "请选择取药门店");
                } else {
                    if (orderValid && orderData != null) {
                        submitOrder();
                    } else {
                        CommonUtils.showToast(activity, "该订单无药品信息，请向医院咨询");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, keeping the previous consignee or store.
        if (resultCode == RESULT_OK) {
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                if (requestCode == consigneeRequestCode) {
                    ConsigneeInfo consigneeInfo = mBundle.getParcelable("ConsigneeInfo");
                    if (consigneeInfo != null) {
                        consignee = consigneeInfo;
                        layoutAddAddress.setVisibility(View.GONE);
                        layoutAddress.setVisibility(View.VISIBLE);
                        textConsigneeName.setText("收货人：" + consignee.getReceiveUser() + "    " + consignee.getReceivePhone());
                        textConsigneeAddress.setText("收货地址：" + consignee.getFullAddress());
                    }
                } else if (requestCode == drugStoreRequestCode) {
                    // drugStoreId is overwritten even when the returned name is blank, while
                    // textDrugStore then keeps its old text.
                    drugStoreId = mBundle.getString("DrugStoreId");
                    if (!StringUtils.isBlank(mBundle.getString("DrugStore"))) {
                        textDrugStore.setText(mBundle.getString("DrugStore"));
                    }
                }
            }
        }
    }

    /**
     * Posts a ConfirmObject request for one prescription with the logged-in user's id; the
     * progress dialog shown here is dismissed by either callback.
     */
    public void loadPrescription(final String prescriptionNo) {
        Map<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("UserId", ThisApp.userInfo.getUserId());
        mapRequest.put("PrstrNo", prescriptionNo);
        RequestBase appRequest = ThisApp.buildRequest("ConfirmObject", mapRequest);

        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils
            .post().url(ThisApp.serverUrl)
            .addParams("requestData", appRequest.toString())
            .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Call request, Exception e) {
                ProgressDialogHelper.dismiss();
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
            }

            // Code 1 is success: the total is shown with two decimals, the prescription number is
            // shown and the drug rows are appended to the adapter. Any other code sets orderValid
            // to false; parse failures are caught and only shown as a toast.
            public void handleResponse(String response) {
                ProgressDialogHelper.dismiss();
                JLog.e(response);
                try {
                    Gson gson = new Gson();
                    ResponseConfirmOrderApi appResponse = gson.fromJson(response, ResponseConfirmOrderApi.class);
                    if (appResponse.getCode() == 1) {
                        orderData = appResponse.getData();
                        JLog.e(orderData.toString());
                        // This text is parsed back later by buildOrderRequest as the order sum.
                        textOrderAmount.setText(StringUtils.formatDecimal(orderData.getOrderSum(), 2));
                        textPrstrNo.setText("处方号：" + prescriptionNo);
                        orderAdapter.addAll(orderData.getList());
                    } else {
                        orderValid = false;
                        JLog.e(getString(R.string.service_exception_return) + appResponse.getMsg());
                        CommonUtils.showToast(activity, appResponse.getMsg());
                    }
                } catch (Exception e) {
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
                }
            }
        });
    }

    /**
     * Fills requestOrder from the screen and orderData; it reads orderData without a null check,
     * so it relies on the confirm button only submitting once orderData is set.
     */
    private void buildOrderRequest() {
        OrderModel main = new OrderModel();
        main.setUserId(ThisApp.userInfo.getUserId());
        main.setIsNeedRcpt(btnNeedInvoice.isChecked()? "Y": "N");
        main.setRcptTitle(CommonUtils.getTrimmedText(textInvoiceCompany));
        main.setOrderRemark("处方数据");
        // The sum is read back from the shown amount, so it has two decimals: 48.5 shows as
        // "48.50" and parses as 48.5. The pay sum subtracts only the order discount, e.g. 48.50 −
        // 5.00 = 43.50; the delivery sum is sent separately and not added.
        double orderSum = Double.parseDouble(CommonUtils.getTrimmedViewText(textOrderAmount));
        main.setOrderSum(orderSum);
        main.setSendSum(orderData.getEmsSum());
        main.setDiscountSum(orderData.getDiscountSum());
        main.setPaySum(orderSum - orderData.getDiscountSum());
        if (consignee != null) {
            main.setLinkUserName(consignee.getReceiveUser());
            // The form of address is picked from the logged-in user's sex field, "1" giving the
            // first suffix, not from the consignee.
            main.setLinkUserSay(consignee.getReceiveUser() + ("1".equals(ThisApp.userInfo.getUserSex()) ? "先生" : "女士"));
            main.setLinkUserPhone(consignee.getReceivePhone());
            main.setLinkSendAddress(consignee.getFullAddress());
            main.setAddressLongitude(consignee.getLongitude());
            main.setAddressLatitude(consignee.getLatitude());
        }
        // When no consignee is set, the contact and address fields above stay unset on the order.
        main.setOutPrstrNo(prstrNoList.size() > 0 ? prstrNoList.get(0) : "");
        main.setSendShopperId(drugStoreId);
        // The store name is sent only for the second option, while drugStoreId is sent for either.
        main.setSendShopper(getMethodOptions[1].equalsIgnoreCase(CommonUtils.getTrimmedViewText(textGetMethod))?
                CommonUtils.getTrimmedViewText(textDrugStore): "");

        List<ConfirmOrderObject> objectList = orderData.getList();
        List<DrugForOrderModel> objectOrder = new ArrayList<>();
        // For each drug: total = price × count, discount = unit discount × count, pay = total −
        // discount, each rounded to two decimals by formatDecimal and parsed back. Example: price
        // 12.5, count 2, unit discount 1 gives 25.00, 2.00 and 23.00.
        for (int i = 0; i < objectList.size(); i++) {
            DrugForOrderModel item = new DrugForOrderModel();
            item.setDrugCode(objectList.get(i).getObjectCode());
            item.setDrugName(objectList.get(i).getObjectName());
            item.setDrugDrstr(objectList.get(i).getObjectSpecil());
            item.setDrugPrice(objectList.get(i).getObjectPrice());
            double drugCount = objectList.get(i).getObjectCount();
            item.setDrugCount(drugCount);
            item.setDrugAllSum(Double.parseDouble(StringUtils.formatDecimal(objectList.get(i).getObjectPrice() * drugCount, 2)));
            item.setDrugDiscountSum(Double.parseDouble(StringUtils.formatDecimal(objectList.get(i).getDiscountSum() * drugCount, 2)));
            item.setDrugPaySum(Double.parseDouble(StringUtils.formatDecimal(objectList.get(i).getObjectPrice() * drugCount -
                    drugCount * objectList.get(i).getDiscountSum(), 2)));
            item.setDrugCode(objectList.get(i).getObjectCode());
            objectOrder.add(item);
        }
        requestOrder.setOrderMain(main);
        requestOrder.setOrderDtlList(objectOrder);
    }

    /**
     * Builds and posts the ConfirmOrder request; requestOrder is one reused field, so each submit
     * overwrites the previous main record and detail list.
     */
    public void submitOrder() {
        buildOrderRequest();
        Map<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("OrderMain", requestOrder.getOrderMain());
        mapRequest.put("OrderDtlList", requestOrder.getOrderDtlList());
        RequestBase appRequest = ThisApp.buildRequest("ConfirmOrder", mapRequest);

        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils
            .post().url(ThisApp.serverUrl)
            .addParams("requestData", appRequest.toString())
            .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Call request, Exception e) {
                ProgressDialogHelper.dismiss();
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
            }

            public void handleResponse(String response) {
                ProgressDialogHelper.dismiss();
                JLog.e(response);
                try {
                    Gson gson = new Gson();
                    ResponseConfirmOrder appResponse = gson.fromJson(response, ResponseConfirmOrder.class);
                    // On success the first returned order gives the order number and pay sum, and
                    // an update broadcast is sent. For the first option a payment dialog opens and
                    // this screen stays; otherwise the orders screen opens and this activity
                    // finishes.
                    if (appResponse.getCode() == 1) {
                        List<ConfirmOrder> data = appResponse.getData();
                        orderNo = data.get(0).getOrderNo();
                        paySum = String.valueOf(data.get(0).getPaySum());
                        Intent intentUpdate = new Intent("broadcast.confirmorder.data.update");
                        sendBroadcast(intentUpdate);

                        if (getMethodOptions[0].equalsIgnoreCase(CommonUtils.getTrimmedViewText(textGetMethod))) {
                            // Stores "ImmediatePay" in shared app state before the payment dialog
                            // is shown.
                            ThisApp.extraInfo = "ImmediatePay";
                            PayDetailFragment payDetailFragment = PayDetailFragment.newInstance("处方支付", orderNo, paySum, "20");
                            payDetailFragment.show(getFragmentManager(), "PayOrderDetailDialog");
                        } else {
                            ThisApp.startActivityWithLogin(OrdersManageActivity.class, activity);
                            finish();
                        }
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + appResponse.getMsg());
                        CommonUtils.showToast(activity, appResponse.getMsg());
                    }
                } catch (Exception e) {
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the two registerReceiver calls in initData; one unregister removes the
        // receiver for both filters.
        unregisterReceiver(receiver);
    }
}
