/*
 * Shows the logged-in user's profile, the selected clinic card and a QR code, and lets the user
 * switch cards, edit details or log out. onCreateView inflates the layout, binds the views and
 * registers a receiver for the card-update broadcast. It then fills the views from the shared
 * ThisApp.userInfo and the card list held by UserInfoManagerNew, and only after that attaches the
 * listeners. Picking a card in the dialog only sets the card-number text; the text watcher on that
 * view then saves the value to the session and to preferences. The dialog field is shared by the
 * card picker and the receiver, which dismisses it and closes the activity.
 */
package com.elsaria.wsmobilehosp.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jiongbull.jlog.JLog;
import com.squareup.picasso.Picasso;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.logic.model.Card;
import com.elsaria.wsmobilehosp.logic.util.ImageUtils;
import com.elsaria.wsmobilehosp.logic.util.PreferenceHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.activity.AddMZCardActivity;
import com.elsaria.wsmobilehosp.view.activity.LoginActivity;
import com.elsaria.wsmobilehosp.view.activity.MainActivity;
import com.elsaria.wsmobilehosp.view.ui.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class UserInfoFragment extends Fragment {

    @Bind(R.id.toolbarUserInfo)
    Toolbar toolbarUserInfo;
    @Bind(R.id.textUserInfo)
    TextView textUserInfo;
    @Bind(R.id.btnAlterPersonInfo)
    Button btnAlterPersonInfo;
    @Bind(R.id.imgUser)
    CircleImageView imgUser;
    @Bind(R.id.textUserPhone)
    TextView textUserPhone;
    @Bind(R.id.textUserName)
    TextView textUserName;
    @Bind(R.id.textUserSex)
    TextView textUserSex;
    @Bind(R.id.textUserBirthday)
    TextView textUserBirthday;
    @Bind(R.id.textUserArea)
    TextView textUserArea;
    @Bind(R.id.linearLayoutCardChange)
    LinearLayout linearLayoutCardChange;
    @Bind(R.id.textUserCardNo)
    TextView textUserCardNo;
    @Bind(R.id.imgQRCode)
    ImageView imgQRCode;
    @Bind(R.id.btnLoginOut)
    RadioButton btnLoginOut;

    /**
     * Copied from UserInfoManagerNew on each refresh. Its positions line up with cardLabels, so an
     * index chosen in the picker selects the matching card here.
     */
    private List<Card> cards = new ArrayList<Card>();

    /**
     * Assigned only when the card picker is opened. The broadcast receiver dismisses this same
     * instance.
     */
    AlertDialog dialog;
    private AppCompatActivity activity;
    /**
     * Holds one label per entry in cards, built as hospital name, a newline, then the card number.
     */
    private String[] cardLabels;


    //通过广播关闭 该Activity
    BroadcastReceiver cardUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter registered in onCreateView names this single action, and the check keeps
            // any other intent from closing the screen. On a match, the open picker is dismissed
            // and the host activity finishes.
            String action = intent.getAction();
            if ("broadcast.medcardmz.data.update".equals(action)) {
                JLog.i("--->关闭界面");
                dialog.dismiss();
                getActivity().finish();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        // Kept for receiver registration, Picasso, both dialogs and logout. onDestroy unregisters
        // the receiver through this same object.
        activity = ((AppCompatActivity) getActivity());
        // Binding must come before refreshUserInfo and setListeners, because both use the bound
        // view fields.
        ButterKnife.bind(this, view);

        // 注册广播接受者
        IntentFilter filter = new IntentFilter("broadcast.medcardmz.data.update");
        activity.registerReceiver(cardUpdateReceiver, filter);
        refreshUserInfo();
        setListeners();

        return view;
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {

        // The card list and labels are rebuilt before the login check, so the picker gets current
        // entries even when no user is shown.
        cards.clear();
        cards.addAll(UserInfoManagerNew.getInstance().getmCardList());
        cardLabels = new String[cards.size()];
        for (int index = 0; index < cards.size(); index++) {
            cardLabels[index] = cards.get(index).getHospName() + "\n就诊卡: " + cards.get(index).getMzCard();
        }

        if (ThisApp.userInfo == null || ThisApp.userInfo.isLoginOut())
            return;

        String userUrl = ThisApp.userInfo.getUserUrl();
        String userPhone = ThisApp.userInfo.getPhone();
        String userName = ThisApp.userInfo.getUserName();
        String userSex = ThisApp.userInfo.getUserSex();
        // Sex code "1" maps to 男, any other non-blank code maps to 女, and a blank code stays
        // empty.
        userSex = StringUtils.isBlank(userSex) ? "" : ("1".equals(userSex) ? "男" : "女");
        String userBirthday = ThisApp.userInfo.getUserBirthDay();
        String userArea = ThisApp.userInfo.getUserAddress();
        String currentCard = ThisApp.userInfo.getCurrentCard();

        // Uses the default image when the URL is blank or ends in "/", since that leaves an empty
        // last segment after lastIndexOf. Picasso also falls back to the default image if loading
        // fails.
        if (StringUtils.isBlank(userUrl) || "".equals(userUrl.substring(userUrl.lastIndexOf("/") + 1, userUrl.length()))) {
            imgUser.setImageResource(R.mipmap.bg_default_image);
        } else {
            Picasso.with(activity).load(userUrl)
                    .error(R.mipmap.bg_default_image)
                    .into(imgUser);
        }

        // Each blank value is turned into an empty string before it is displayed.
        userPhone = StringUtils.isBlank(userPhone) ? "" : userPhone;
        userName = StringUtils.isBlank(userName) ? "" : userName;
        userSex = StringUtils.isBlank(userSex) ? "" : userSex;
        userBirthday = StringUtils.isBlank(userBirthday) ? "" : userBirthday;
        userArea = StringUtils.isBlank(userArea) ? "" : userArea;

        textUserPhone.setText(userPhone);
        textUserName.setText(userName);
        textUserSex.setText(userSex);
        textUserBirthday.setText(userBirthday);
        textUserArea.setText(userArea);
        // With no saved card, the first card in the list is shown; with no cards at all, the text
        // is left unchanged. The watcher that saves this text is attached in setListeners. On the
        // first call from onCreateView it is not attached yet, so this fallback card is not saved
        // then, but later calls do save it.
        if (StringUtils.isBlank(currentCard)) {
            if (cards.size() > 0) {
                textUserCardNo.setText(cards.get(0).getMzCard());
            }
        } else {
            textUserCardNo.setText(currentCard);
        }
    }

    public void setListeners() {

        // Navigation closes the whole host activity, not just this fragment.
        toolbarUserInfo.setNavigationIcon(R.drawable.btn_back);
        toolbarUserInfo.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        textUserCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the card-number text is saved as the current card, including
                // changes made by the picker or by refreshUserInfo.
                String currentCard = textUserCardNo.getText().toString();
                saveCurrentCard(currentCard);
            }
        });

        btnAlterPersonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the content of the fragmentUserInfo container with the edit fragment
                // and adds the transaction to the back stack, so Back returns to this screen.
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragmentUserInfo, new UserInfoAlterFragment())
                        .addToBackStack((String) null)
                        .commit();
            }
        });
        // 注销登录
        btnLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ignores the tap when there is no user or the session is already marked as logged
                // out.
                if (ThisApp.userInfo == null || ThisApp.userInfo.isLoginOut())
                    return;
                //清空im信息
                logout2();
            }
        });

        linearLayoutCardChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder adBuilder = new AlertDialog.Builder(activity);
                View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_cardlist, null);
                ImageButton btnAddCard = (ImageButton) view.findViewById(R.id.btnAddCard);
                btnAddCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), AddMZCardActivity.class));
                    }
                });

                // The items come from cardLabels as built by the last refreshUserInfo. The click
                // index is applied to cards, which has the same length and order. Setting the text
                // triggers the save through the watcher.
                dialog = adBuilder.setCustomTitle(view).setItems(cardLabels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textUserCardNo.setText(cards.get(which).getMzCard());
                    }
                }).create();

                dialog.show();
            }
        });

        imgQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageView imgQR = new ImageView(activity);
                // Encodes the user id in a square of 200 dp converted to pixels. With no user or
                // an empty id, createQrCode returns null and the dialog shows an empty image view.
                imgQR.setImageBitmap(createQrCode(ThisApp.userInfo == null ? null : ThisApp.userInfo.getUserId(),
                        ImageUtils.dipToPx(activity, 200.0F),
                        ImageUtils.dipToPx(activity, 200.0F)));
                new AlertDialog.Builder(activity).setTitle("我的二维码")
                        .setView(imgQR)
                        .show();
            }
        });
    }

    /**
     * Returns a black-on-white UTF-8 QR bitmap of exactly the requested size. It returns null for
     * null or empty content, or when encoding throws WriterException.
     */
    public Bitmap createQrCode(String content, int BMP_WIDTH, int BMP_HEIGHT) {
        try {
            //判断内容是否为空
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, BMP_WIDTH, BMP_HEIGHT, hints);
            // Pixels are stored row by row at index y * width + x. For a width of 200, the pixel
            // at x = 5, y = 2 lands at index 405.
            int[] pixels = new int[BMP_WIDTH * BMP_HEIGHT];
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < BMP_HEIGHT; y++) {
                for (int x = 0; x < BMP_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black and all other pixels opaque white.
                        pixels[y * BMP_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * BMP_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(BMP_WIDTH, BMP_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the rows in pixels are packed without padding.
            bitmap.setPixels(pixels, 0, BMP_WIDTH, 0, 0, BMP_WIDTH, BMP_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    /***
     * 保存当前选择的就诊卡
     */
    private void saveCurrentCard(String currentCard) {

        // Updates the in-memory session and the "CurrentCard" preference together.
        if (ThisApp.userInfo != null)
            ThisApp.userInfo.setCurrentCard(currentCard);
        // The preference is written even when there is no session user, so a selection still
        // persists without one.
        PreferenceHelper.getInstance().putString("CurrentCard", currentCard);
    }

    @Override
    public void onDestroy() {
        // Unregisters through the same activity that registered the receiver in onCreateView.
        super.onDestroy();
        // 销毁时注销广播接受者
        activity.unregisterReceiver(cardUpdateReceiver);
    }

    public void logout2(){
        // The IM logout runs asynchronously. Only a failure is logged, and the local session below
        // is cleared at once without waiting for the result.
        TIMManager.getInstance().logout(new TIMCallBack(){
            @Override
            public void onError(int code, String desc){
                //错误码code和错误描述desc，可用于定位请求失败原因
                //注销失败
                JLog.d("logout failed. code: " + code + " errmsg: " + desc);
            }
            @Override
            public void onSuccess(){
            }
        });
        // Clears the in-memory user, the IM login flag, the saved password and user signature, and
        // records the logged-out state in preferences.
        ThisApp.userInfo = null;
        MainActivity.imLoggedIn = false;
        PreferenceHelper.getInstance().putString("Password",""); // 清空密码
        PreferenceHelper.getInstance().putBoolean("IsLoginOut", true);// 添加注销状态
        PreferenceHelper.getInstance().putString("UserSign",""); // 清空UserSign
        // Finishes the host activity, then opens LoginActivity through the ThisApp helper.
        activity.finish();
        ThisApp.startActivityWithLogin(LoginActivity.class, activity);
    }
}
