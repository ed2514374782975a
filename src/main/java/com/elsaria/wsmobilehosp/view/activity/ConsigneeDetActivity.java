/*
 * Shows a form for adding or editing one consignee address and sends it to the server. onCreate
 * binds the views, reads the operation type and any existing ConsigneeInfo from the intent extras,
 * wires the listeners and fills the form, in that order, because each later step uses what an
 * earlier one set. The region view carries display names in its text and the matching codes in its
 * tag, both joined by "-". saveAddress splits both back into province, city and county parts with
 * getRegionPart. A successful save sends the "broadcast.consignee.data.update" broadcast and
 * closes the screen.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseBase;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.model.ConsigneeInfo;
import com.elsaria.wsmobilehosp.view.ui.popup.ProCityAreaPopup;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/** 收货地址详细信息 */
public class ConsigneeDetActivity extends BaseActivity {

    @Bind(R.id.textConsigneeDetTitle) TextView textConsigneeDetTitle; // 标题
    @Bind(R.id.toolbarConsigneeDet) Toolbar toolbarConsigneeDet; // 工具栏

    @Bind(R.id.textConsigneeNameLabel) TextView textConsigneeNameLabel; // 收货人姓名
    @Bind(R.id.editTextConsigneeName) EditText editTextConsigneeName; // 收货人姓名
    @Bind(R.id.textConsigneePhoneLabel) TextView textConsigneePhoneLabel; // 收货人电话
    @Bind(R.id.editTextConsigneePhone) EditText editTextConsigneePhone; // 收货人电话

    @Bind(R.id.textConsigneeProvinceLabel) TextView textConsigneeProvinceLabel; // 地区
    @Bind(R.id.textConsigneeProvince) TextView textConsigneeProvince; // 省市区

    @Bind(R.id.textConsigneeZipCodeLabel) TextView textConsigneeZipCodeLabel; // 邮编
    @Bind(R.id.editTextConsigneeZipCode) EditText editTextConsigneeZipCode; // 邮编

    @Bind(R.id.textConsigneeAddressLabel) TextView textConsigneeAddressLabel; // 详细地址
    @Bind(R.id.editTextConsigneeAddress) EditText editTextConsigneeAddress; // 详细地址
    @Bind(R.id.checkboxIsDefaultAddress) CheckBox checkboxIsDefaultAddress; // 是否默认地址

    @Bind(R.id.btnActionConsignee) Button btnActionConsignee; // 按钮

    /**
     * Replaced with a new popup on every tap of the region view; that view is passed to the popup
     * and is also its drop-down anchor.
     */
    private ProCityAreaPopup addressPopup; // 省市区选择浮层

    /**
     * Expected to be "add" or "edit", taken from the OPERATE extra. populateForm compares it
     * directly, so it must be set before that call, and any other value leaves the form unfilled.
     */
    private String operateType; // 操作类型
    // 收货地址
    private ConsigneeInfo consigneeInfo;

    /**
     * Held so the anonymous listeners and the HTTP callback can pass the activity to toasts and
     * the progress dialog instead of their own this.
     */
    private AppCompatActivity activity; // 当前Activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_det);

        this.activity = this;
        // Must run before the steps below, because all of them read bound view fields.
        ButterKnife.bind(this);

        readIntentExtras();
        setupListeners();

        populateForm();
    }

    /** 获取传入的参数 */
    private void readIntentExtras() {
        // Without extras both fields stay null. consigneeInfo is needed only for "edit", and
        // saveAddress sends an empty AddressId when it is null.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();

            this.operateType = extras.getString("OPERATE");
            this.consigneeInfo = extras.getParcelable("CONSIGNEEINFO");
        }
    }

    private void setupListeners() {
        // 工具栏
        toolbarConsigneeDet.setNavigationIcon(R.drawable.btn_back);
        toolbarConsigneeDet.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 地区
        textConsigneeProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProvincePicker();
            }
        });
        // Any change to the region text clears the detailed address, including the text
        // populateForm sets, so populateForm fills in the address only after it has set the
        // region.
        textConsigneeProvince.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editTextConsigneeAddress.setText("");
            }
        });

        // 按钮
        btnActionConsignee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: an empty phone, a trimmed
                // phone that StringUtils.isPhone rejects, then a detail address that is empty once
                // trimmed and stripped of tabs and spaces (" \t " fails). Only when all three pass
                // is saveAddress called, and it runs its own required check on name and phone.
                if (editTextConsigneePhone.length() == 0) {
                    CommonUtils.showToast(activity, "手机号不可为空");
                } else if (!StringUtils.isPhone(CommonUtils.getTrimmedText(editTextConsigneePhone))) {
                    CommonUtils.showToast(activity, "请填写正确手机号");
                } else if (CommonUtils.getTrimmedText(editTextConsigneeAddress)
                                      .replaceAll("\t", "").replaceAll(" ", "").length() == 0) {
                    CommonUtils.showToast(activity, "详细地址不可为空");
                } else {
                    saveAddress();
                }
            }
        });
    }

    private void populateForm() {
        // Add mode starts with a preset region whose tag holds the matching codes in the same
        // order, so text and tag stay parallel for getRegionPart.
        if (operateType.equals("add")) {
            textConsigneeDetTitle.setText("新增收货地址");

            textConsigneeProvince.setText("福建省-福州市-鼓楼区");
            textConsigneeProvince.setTag("350000-350100-350102");
        } else if (operateType.equals("edit")) {
            textConsigneeDetTitle.setText("修改收货地址");

            // 设置收货人姓名
            editTextConsigneeName.setText(consigneeInfo.getReceiveUser());
            // 设置收货人电话
            editTextConsigneePhone.setText(consigneeInfo.getReceivePhone());
            // 设置省市区
            String provinceName = consigneeInfo.getProvinceName(),
                   provinceCode = consigneeInfo.getProvinceCode();
            // City and county are appended only when non-empty, and a county only under a city.
            // The joined name and code strings therefore always have one, two or three parts in
            // the same order.
            if (!consigneeInfo.getCityName().isEmpty()) {
                provinceName += "-" + consigneeInfo.getCityName();
                provinceCode += "-" + consigneeInfo.getCityCode();
                if (!consigneeInfo.getCountyName().isEmpty()) {
                    provinceName += "-" + consigneeInfo.getCountyName();
                    provinceCode += "-" + consigneeInfo.getCountyCode();
                }
            }
            textConsigneeProvince.setText(provinceName);
            textConsigneeProvince.setTag(provinceCode);
            // 设置邮编
            editTextConsigneeZipCode.setText(consigneeInfo.getZipCode());
            // 设置详细地址
            String fullAddress = consigneeInfo.getFullAddress();
            // Recovers the detail part from the stored full address, which saveAddress builds as
            // region text + "-" + detail. If the address starts with the rebuilt region prefix,
            // that prefix is cut: "A-B-C-Room 5" with region "A-B-C" gives "Room 5". Otherwise
            // only the text after the last "-" is kept.
            editTextConsigneeAddress.setText(fullAddress.startsWith(provinceName + "-") ? fullAddress.substring(provinceName.length() + 1) : fullAddress.substring(fullAddress.lastIndexOf("-") + 1));
            // 设置是否默认地址
            if (consigneeInfo.getIsDefault().equals("Y"))
                checkboxIsDefaultAddress.setChecked(true);
        }
    }

    /** 选择省市区 */
    private void showProvincePicker() {
        // A new popup is built on each call, tied to the region view and shown below it.
        addressPopup = new ProCityAreaPopup(activity, textConsigneeProvince);
        addressPopup.showAsDropDown(textConsigneeProvince);
    }

    /** 保存收货地址 */
    private void saveAddress() {
        // The request is sent only if name and phone pass the required check.
        if (validateInput()) {
            // Joins the region text and the trimmed detail with "-", the format populateForm
            // expects when it splits the address back for editing.
            String address = CommonUtils.getTrimmedViewText(textConsigneeProvince) + "-" + CommonUtils.getTrimmedText(editTextConsigneeAddress);

            // 发起请求
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("UserId", ThisApp.userInfo.getUserId()); // 用户ID
            // Empty for a new address and the existing id when editing; both cases go through
            // UpdateAddress.
            paramsMap.put("AddressId", this.consigneeInfo == null ? "" : this.consigneeInfo.getAddressId()); // 地址ID
            paramsMap.put("ReceiveUser", CommonUtils.getTrimmedText(editTextConsigneeName)); // 收货人名称
            paramsMap.put("ReceivePhone", CommonUtils.getTrimmedText(editTextConsigneePhone)); // 收货人电话
            // Codes come from the tag and names from the text, each picked by position 0, 1 or 2.
            // A missing level yields null; for example, a two-part tag gives a null CountyCode.
            paramsMap.put("ProvinceCode", getRegionPart(textConsigneeProvince.getTag().toString(), 0)); // 省编号
            paramsMap.put("CityCode", getRegionPart(textConsigneeProvince.getTag().toString(), 1)); // 市编号
            paramsMap.put("CountyCode", getRegionPart(textConsigneeProvince.getTag().toString(), 2)); // 区编号
            paramsMap.put("ProvinceName", getRegionPart(CommonUtils.getTrimmedViewText(textConsigneeProvince), 0)); // 省名称
            paramsMap.put("CityName", getRegionPart(CommonUtils.getTrimmedViewText(textConsigneeProvince), 1)); // 市名称
            paramsMap.put("CountyName", getRegionPart(CommonUtils.getTrimmedViewText(textConsigneeProvince), 2)) ;// 区名称
            paramsMap.put("FullAddress", address); // 详细地址
            paramsMap.put("IsDefault", checkboxIsDefaultAddress.isChecked() ? "Y" : "N"); // 是否默认地址(Y or N)
            paramsMap.put("ZipCode", CommonUtils.getTrimmedText(editTextConsigneeZipCode)); // 邮政编码
            RequestBase request = ThisApp.buildRequest("UpdateAddress", paramsMap);

            // The dialog shown here is dismissed on every outcome: in onError, and first thing in
            // handleResponse before parsing.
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

                           public void handleResponse(String jsonStr) {
                               ProgressDialogHelper.dismiss();

                               JLog.e(jsonStr);

                               try {
                                   ResponseBase response = new Gson().fromJson(jsonStr, ResponseBase.class);

                                   // Only code 1 counts as success; on success the update
                                   // broadcast is sent and the activity finishes. Any other code
                                   // shows the server's message, and a JSON parse failure is
                                   // caught and shown as an access error.
                                   if (response.getCode() == 1) { // 成功
                                       CommonUtils.showToast(activity, "保存成功!");
                                       // 通知页面刷新
                                       Intent intentUpdate = new Intent("broadcast.consignee.data.update");
                                       sendBroadcast(intentUpdate);
                                       finish();
                                   } else {
                                       JLog.e(getString(R.string.service_exception_return) + response.getMsg());
                                       CommonUtils.showToast(activity, response.getMsg());
                                   }
                               } catch (Exception ex) {
                                   JLog.e(getString(R.string.service_access_exception) + ex.toString());
                                   CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                               }
                           }
                       });
        }
    }

    /** 输入验证 */
    private boolean validateInput() {
        // The tags set here are field labels. Only name and phone are passed to validateRequired,
        // so the zip code tag plays no part in this check.
        editTextConsigneeName.setTag("收货人姓名");
        editTextConsigneePhone.setTag("手机号码");
        editTextConsigneeZipCode.setTag("邮编");

        return CommonUtils.validateRequired(editTextConsigneeName, editTextConsigneePhone);
    }

    /** 获取省市区 */
    private String getRegionPart(String regionCode, int pos) {
        // 数据格式(eg:"350000-350100-350102")
        String[] regions = regionCode.split("-");
        // Returns the part at pos when pos is below the part count, for one to three parts. For
        // example, "350000-350100" with pos 1 gives "350100", and with pos 2 gives null. Four or
        // more parts always give null, and pos is assumed to be non-negative.
        if (regions.length == 1 && pos < 1)
            return regions[pos];
        else if (regions.length == 2 && pos < 2)
            return regions[pos];
        else if (regions.length == 3 && pos < 3)
            return regions[pos];
        else
            return null;
    }

}
