/*
 * Shows a bottom-anchored payment dialog. The factories store order or pay-request fields in the
 * fragment arguments, and onCreate copies them into fields and registers the WeChat API object.
 * onCreateDialog then sizes the window, builds the signing map and binds the views. The dialog
 * holds two layouts in one view: a detail layout showing amount and chosen method, and a list of
 * three methods that slides in when the method row is tapped. Picking a method or pressing back
 * slides the detail layout back. On confirm the code branches on the shown method label, and only
 * the WeChat label sends a PayReq.
 */
package com.elsaria.wsmobilehosp.view.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiongbull.jlog.JLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.im.utils.Util;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.SignUtils;

import java.util.HashMap;
import java.util.Map;

public class PayDetailFragment extends DialogFragment {

    private String payType;
    private String orderNo;
    private String payMoney;
    private String opType;

    private RelativeLayout payDetailLayout;
    private ImageView closeImage;
    private TextView payTypeText;
    private RelativeLayout selectPaymentLayout;
    private TextView paymentText;
    private TextView payMoneyText;
    private Button confirmPayButton;

    private LinearLayout paymentLayout;
    private ImageView backImage;
    private LinearLayout alipayLayout;
    private LinearLayout wechatLayout;
    private LinearLayout bankCardLayout;

    private IWXAPI wxApi;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    Map<String, String> signParams;
    private final String wechatPackageName = "com.tencent.mm";


    public PayDetailFragment() {
    }

    /**
     * Builds an order-style dialog. The pay-request keys are never stored, so onCreate reads them
     * as null and buildSignParams fills the map with nulls. The bundle keys must match those read
     * in onCreate exactly, including the "OderNo" spelling.
     */
    public static PayDetailFragment newInstance(String payType, String oderNo, String payMoney, String opType) {
        PayDetailFragment fragment = new PayDetailFragment();
        Bundle args = new Bundle();
        args.putString("PayType", payType);
        args.putString("OderNo", oderNo);
        args.putString("PayMoney", payMoney);
        args.putString("OpType", opType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a WeChat payment dialog. No order number or op type is stored, so orderNo and opType
     * stay null. The six request values feed both the PayReq fields and the signing map.
     */
    public static PayDetailFragment newWxPayInstance(String payType, String appId, String partnerId,
                                                     String prepayId, String packageValue,
                                                     String nonceStr, String timeStamp, String payMoney) {
        PayDetailFragment fragment = new PayDetailFragment();
        Bundle args = new Bundle();
        args.putString("PayType", payType);
        args.putString("appId", appId);
        args.putString("partnerId", partnerId);
        args.putString("prepayId", prepayId);
        args.putString("nonceStr", nonceStr);
        args.putString("timeStamp", timeStamp);
        args.putString("packageValue", packageValue);

        args.putString("PayMoney", payMoney);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads every key whichever factory was used; a key absent from the bundle gives null.
        // getArguments must not be null, so the fragment has to be created through one of the
        // factories.
        payType = getArguments().getString("PayType");
        orderNo = getArguments().getString("OderNo");
        payMoney = getArguments().getString("PayMoney");
        opType = getArguments().getString("OpType");
        appId = getArguments().getString("appId");
        partnerId = getArguments().getString("partnerId");
        prepayId = getArguments().getString("prepayId");
        nonceStr = getArguments().getString("nonceStr");
        timeStamp = getArguments().getString("timeStamp");
        packageValue = getArguments().getString("packageValue");


        // Each fragment instance gets its own API object. invokeWxPay unregisters it after a send
        // that returns true.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID_PLACEHOLDER", true);
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        JLog.i("appId:" + appId + "\n" +
                "partnerId:" + partnerId + "\n" +
                "prepayId:" + prepayId + "\n" +
                "nonceStr:" + nonceStr + "\n" +
                "timeStamp:" + timeStamp + " \n" +
                "packageValue:" + packageValue);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_pay_detail);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimBottom);

        WindowManager.LayoutParams params =
                dialogWindow.getAttributes();
        // Anchors the window to the bottom at full width. The integer math below gives three
        // fifths of the display height; for example, a 1920-pixel display gives 1920 * 3 / 5 =
        // 1152 pixels.
        params.gravity = Gravity.BOTTOM;
        //设置Dialog的宽高
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        //设置高度为屏幕的5分之3
        params.height = getActivity().getWindowManager().
                getDefaultDisplay().getHeight() * 3 / 5;
        dialogWindow.setAttributes(params);

        // Must run before any confirm tap. invokeWxPay signs the signParams field, which stays
        // null until this call fills it.
        buildSignParams();
        bindViews(dialog);
        return dialog;
    }

    private void bindViews(Dialog dialog) {

        // Both layouts are found in the same content view; clickListener switches between them by
        // toggling visibility.
        payDetailLayout = (RelativeLayout) dialog.findViewById(R.id.layoutPayDetail);
        closeImage = (ImageView) dialog.findViewById(R.id.imgClose);
        payTypeText = (TextView) dialog.findViewById(R.id.textPayType);
        selectPaymentLayout = (RelativeLayout) dialog.findViewById(R.id.layoutSelectPayment);
        paymentText = (TextView) dialog.findViewById(R.id.textPayment);
        payMoneyText = (TextView) dialog.findViewById(R.id.textPayMoney);
        confirmPayButton = (Button) dialog.findViewById(R.id.btnConfirmPay);

        paymentLayout = (LinearLayout) dialog.findViewById(R.id.layoutPayment);
        backImage = (ImageView) dialog.findViewById(R.id.imgBack);
        alipayLayout = (LinearLayout) dialog.findViewById(R.id.layoutZhiFuBao);
        wechatLayout = (LinearLayout) dialog.findViewById(R.id.layoutWeiXin);
        bankCardLayout = (LinearLayout) dialog.findViewById(R.id.layoutYingHangKa);

        //设置监听
        closeImage.setOnClickListener(clickListener);
        selectPaymentLayout.setOnClickListener(clickListener);
        confirmPayButton.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        alipayLayout.setOnClickListener(clickListener);
        wechatLayout.setOnClickListener(clickListener);
        bankCardLayout.setOnClickListener(clickListener);

        //设置预设值
        JLog.i("支付：  " + payMoney);
        payTypeText.setText(payType);
        payMoneyText.setText("¥" + payMoney);
        // The method label doubles as state. Its default is the WeChat text, so confirming without
        // opening the method list goes to invokeWxPay.
        paymentText.setText("微信");
    }

    /**
     * Fragment 点击事件监听
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All four slide animations are loaded on every click, although only the
            // layout-switching cases use them.
            Animation fromSelfLeft2MidLeftAnim =
                    AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left);

            Animation fromSelfRight2MidLeftAnim =
                    AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_to_left);

            Animation fromMidLeft2SelfLeftAnim =
                    AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_right);

            Animation fromLeftMid2SelfMidAnim =
                    AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left_in);

            switch (v.getId()) {
                case R.id.imgClose:
                    PayDetailFragment.this.getDialog().dismiss();
                    break;
                case R.id.layoutSelectPayment:

                    // Opening the list slides the detail layout out to the left and hides it,
                    // while the method list slides in from the right.
                    payDetailLayout.startAnimation(fromSelfLeft2MidLeftAnim);
                    payDetailLayout.setVisibility(View.GONE);

                    paymentLayout.startAnimation(fromSelfRight2MidLeftAnim);
                    paymentLayout.setVisibility(View.VISIBLE);
                    break;
                // Each method row writes its label first, then runs the reverse slide. The back
                // case below runs the same slide without touching the label.
                case R.id.layoutZhiFuBao:
                    paymentText.setText("支付宝");

                    payDetailLayout.startAnimation(fromLeftMid2SelfMidAnim);
                    payDetailLayout.setVisibility(View.VISIBLE);

                    paymentLayout.startAnimation(fromMidLeft2SelfLeftAnim);
                    paymentLayout.setVisibility(View.GONE);
                    break;
                case R.id.layoutWeiXin:
                    paymentText.setText("微信");

                    payDetailLayout.startAnimation(fromLeftMid2SelfMidAnim);
                    payDetailLayout.setVisibility(View.VISIBLE);

                    paymentLayout.startAnimation(fromMidLeft2SelfLeftAnim);
                    paymentLayout.setVisibility(View.GONE);
                    break;
                case R.id.layoutYingHangKa:
                    paymentText.setText("银行卡");

                    payDetailLayout.startAnimation(fromLeftMid2SelfMidAnim);
                    payDetailLayout.setVisibility(View.VISIBLE);

                    paymentLayout.startAnimation(fromMidLeft2SelfLeftAnim);
                    paymentLayout.setVisibility(View.GONE);
                    break;

                case R.id.imgBack:

                    payDetailLayout.startAnimation(fromLeftMid2SelfMidAnim);
                    payDetailLayout.setVisibility(View.VISIBLE);

                    paymentLayout.startAnimation(fromMidLeft2SelfLeftAnim);
                    paymentLayout.setVisibility(View.GONE);
                    break;
                case R.id.btnConfirmPay:
                    // Dispatches on the exact label text set by the method rows. Only the first
                    // string invokes payment, the other two show the same toast, and any other
                    // text does nothing.
                    String payment = paymentText.getText().toString();
                    switch (payment) {
                        case "微信":
                            invokeWxPay();
                            break;
                        case "支付宝":
                            CommonUtils.showToast(getActivity(), "该支付方式未开放");
                            break;
                        case "银行卡":
                            CommonUtils.showToast(getActivity(), "该支付方式未开放");
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Takes its values straight from the arguments rather than the fields, so a dialog built with
     * newInstance gets six null values. The map is kept in signParams for invokeWxPay and also
     * returned.
     */
    public Map<String, String> buildSignParams() {
        // 生成支付参数 签名需要
        signParams = new HashMap<>();
        signParams.put("appid", getArguments().getString("appId"));
        signParams.put("partnerid", getArguments().getString("partnerId"));
        signParams.put("prepayid", getArguments().getString("prepayId"));
        signParams.put("package", getArguments().getString("packageValue"));
        signParams.put("noncestr", getArguments().getString("nonceStr"));
        signParams.put("timestamp", getArguments().getString("timeStamp"));

        return signParams;
    }

    /**
     * Checks that the app package is present, fills a PayReq from the fields and signs it over
     * signParams. The boolean returned by sendReq, stored in isPayInstalled, decides what follows.
     * On true the dialog closes and the API is unregistered; on false the dialog stays open with
     * no message.
     */
    public void invokeWxPay() {
        boolean isPayInstalled = false;
        if (isPackageInstalled(wechatPackageName)) {
            PayReq request = new PayReq();
            request.appId = appId;
            request.partnerId = partnerId;
            request.prepayId = prepayId;
            request.nonceStr = nonceStr;
            request.timeStamp = timeStamp;
            request.packageValue = packageValue;

            request.sign = SignUtils.sign(signParams);
            JLog.i(request.sign);
            isPayInstalled = wxApi.sendReq(request);
            if (isPayInstalled) {
                getDialog().dismiss();
                wxApi.unregisterApp();
            }
        } else {
            // Reached only when the package lookup in isPackageInstalled found nothing.
            Util.showToast(getActivity(), "请先安装微信！");
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. That
     * exception is logged and swallowed, which leaves packageInfo null and the result false. The
     * flags value 0 asks for no extra package details.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageInfo packageInfo = null;
        boolean isPackageInstalled = false;
        try {
            packageInfo = getActivity().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            JLog.e(e.toString());
        }

        if (packageInfo != null) {
            isPackageInstalled = true;
        }
        return isPackageInstalled;
    }

}
