/*
 * Shows the patient cards passed in by the launching Intent and lets the user bind one to their
 * account after SMS verification. onCreate binds the views, then loadData fills the card list and
 * picks the hospital id, then initViews builds the adapter, whose Bind button on each row opens a
 * verification dialog. The dialog requests a code with sendVerifyCode and, on confirm, calls
 * bindCard with the typed code. A successful bind may chain updateUserInfo and then
 * updateNickName, sends a card-data update broadcast and closes the screen. The context, cardList
 * and hospId fields are shared by these steps.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseStringApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.db.dao.HospDao;
import com.elsaria.wsmobilehosp.logic.db.entity.Hosp;
import com.elsaria.wsmobilehosp.logic.model.CardInfo;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.timebutton.TimeButton;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 可绑定就诊卡列表
 */
public class AbleBindCardListActivity extends BaseActivity {
    @Bind(R.id.toolbarAbleBindCard)
    Toolbar toolbarAbleBindCard;
    @Bind(R.id.listViewAbleCard)
    ListView listViewAbleCard;

    /**
     * Holds the cards taken from the Intent; filled once in loadData and then added to the adapter
     * in initViews.
     */
    List<CardInfo> cardList=new ArrayList<>();
    CommonAdapter<CardInfo> cardAdapter;
    Context context;
    /**
     * Hospital id sent with every bind request; stays empty when the local hospital table has no
     * rows.
     */
    String hospId="";
    /**
     * Replaced by the DAO's result in loadData, so the empty list created here only serves until
     * then.
     */
    private List<Hosp> hospList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_able_bind_card_list);
        ButterKnife.bind(this);

        context=this;
        // loadData must run before initViews, because initViews adds cardList to the adapter; in
        // the other order the list would start empty.
        loadData();
        initViews();
    }

    private void loadData(){
        HospDao hospDao = new HospDao(ThisApp.appContext);
        hospList.clear();
        // Only the first stored hospital is used: with rows A and B, hospId becomes A's id.
        hospList=hospDao.queryAll();
        if(hospList.size()>0)
            hospId=hospList.get(0).getHospId();

        // Requires the launching Intent to carry a parcelable ArrayList of CardInfo under the key
        // "list".
        ArrayList<CardInfo> ls= getIntent().getParcelableArrayListExtra("list");
        cardList.clear();
        cardList.addAll(ls);
    }

    private void initViews(){
        toolbarAbleBindCard.setNavigationIcon(R.drawable.btn_back);
        toolbarAbleBindCard.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each row shows name, outpatient card and phone, and falls back to an empty string when
        // the item is null or the value is blank; the phone is shown through
        // StringUtils.maskMiddle with 3 and 4 rather than as stored.
        cardAdapter=new CommonAdapter<CardInfo>(context,R.layout.layout_item_able_bind_card) {
            @Override
            protected void convert(ViewHolder holder, final CardInfo t) {
                holder.setText(R.id.textViewPatName,(t!=null && !StringUtils.isBlank(t.getPatName()))?t.getPatName():"")
                        .setText(R.id.textViewMZCard,(t!=null && !StringUtils.isBlank(t.getMzCard()))?t.getMzCard():"")
                        .setText(R.id.textViewPhone,(t!=null && !StringUtils.isBlank(t.getPatPhone()))? StringUtils.maskMiddle(t.getPatPhone(),3,4):"")
                .setOnClickListener(R.id.btnBind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The unmasked phone is passed on, because the dialog both displays it and
                        // sends it to the server.
                        showBindDialog(t.getPatPhone(),t.getMzCard(),t.getPatName());
                    }
                });
            }
        };
        // Items are added and the change is announced before setAdapter, so the list draws with
        // its data from the start.
        cardAdapter.addAll(cardList);
        cardAdapter.notifyDataSetChanged();
        listViewAbleCard.setAdapter(cardAdapter);
    }
    /**
     * Builds a dialog from layout_dialog_item that cannot be cancelled. If the phone fails
     * StringUtils.isPhone, only a toast appears and the dialog is never shown; otherwise a code is
     * requested at once, the countdown button starts, and confirm passes the trimmed code to
     * bindCard and dismisses the dialog.
     */
    private void showBindDialog(final String phone,final String mzcard,final String patName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.layout_dialog_item, null);
        // setCancelable(false) keeps a back press or an outside tap from closing it; the confirm
        // button's dismiss is the only exit set up here.
        final AlertDialog alertDialog = builder.setView(layout).setCancelable(false)
                .create();

        TextView textSentToPhone=(TextView)layout.findViewById(R.id.textSentToPhone);
        final TimeButton btnSendMessge=(TimeButton)layout.findViewById(R.id.btnSendMessge);
        final EditText textCode=(EditText)layout.findViewById(R.id.textCode);
        Button btnConfirmBind=(Button)layout.findViewById(R.id.btnConfirmBind);

        if(!StringUtils.isPhone(phone)){
            CommonUtils.showToast(context,"手机号不对，请到医院修改所留的手机号！");
        }
        else{
            textSentToPhone.setText("已发送验证码到手机"+ StringUtils.maskMiddle(phone,3,4));
            // The code request goes out as soon as the dialog opens, not on a button press, and
            // the countdown starts right after the asynchronous call is issued.
            sendVerifyCode(phone);
            btnSendMessge.startCountDown();

            btnConfirmBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JLog.i("确信绑定");
                    // Trimming keeps stray spaces around the typed code out of the request; the
                    // dialog closes at once, before the bind result arrives.
                    bindCard(mzcard,patName,phone,textCode.getText().toString().trim());
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }
    /**
     * Posts a GetCheckNum request, with the phone and NumType "3", as the requestData form field
     * to ThisApp.serverUrl. The reply is parsed into ResponseBase: code 1 toasts success, any
     * other code toasts the server message. Parse failures and network errors are both logged and
     * toasted.
     */
    public void sendVerifyCode(String phone) {

        Map<String, Object> params = new HashMap<>();
        params.put("Phone", phone);
        params.put("NumType","3");
        RequestBase request = ThisApp.buildRequest("GetCheckNum", params);

        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(context, getString(R.string.service_access_exception) + e.toString());
            }

            public void parseResponse(String response) {
                try {
                    Gson gson = new Gson();
                    ResponseBase responseBase = gson.fromJson(response,
                            ResponseBase.class);
                    if (responseBase.getCode() == 1) {
                        CommonUtils.showToast(context, "验证码发送成功！");
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + responseBase.getMsg());
                        CommonUtils.showToast(context, responseBase.getMsg());
                    }
                } catch (Exception e) {
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(context, getString(R.string.service_access_exception));
                }

            }
        });
    }
    /**
     * Posts UpdateUserCard with the current user id, the hospital id from loadData, the card,
     * name, phone and verification code; UserCardId and SocCard are sent empty and IsDefault as
     * "N". A progress dialog is shown first and dismissed on both the error path and the response
     * path.
     */
    public void bindCard( final String mzCard, final String patName,final String phone,String verifyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("UserCardId", "");
        params.put("UserId",  ThisApp.userInfo.getUserId());
        params.put("HospId", hospId);
        params.put("MzCard", mzCard);
        params.put("SocCard", "");
        params.put("PatName", patName);
        params.put("PatPhone",  phone);
        params.put("IsDefault", "N");
        params.put("CheckNum", verifyCode);
        RequestBase request = ThisApp.buildRequest("UpdateUserCard", params);

        ProgressDialogHelper.show(context, R.string.progress_data_post);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
            }

            public void parseResponse(String response) {
                // Dismissed before parsing, so the spinner closes even when the JSON cannot be
                // read.
                ProgressDialogHelper.dismiss();
                JLog.e(response);
                try {

                    Gson gson = new Gson();
                    ResponseBase responseBase = gson.fromJson(response,
                            ResponseBase.class);
                    // On code 1 the profile update runs only if the user has no name yet, so an
                    // existing name is not overwritten by the card holder's name. The broadcast
                    // lets screens listening for that action reload card data before this one
                    // finishes.
                    if (responseBase.getCode() == 1) {

                        // 更新用户信息
                        if(StringUtils.isBlank(ThisApp.userInfo.getUserName()))
                            updateUserInfo(patName);
                        CommonUtils.showToast(context, "门诊卡绑定成功");
                        Intent intent=new Intent("broadcast.medcardmz.data.update");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + responseBase.getMsg());
                        CommonUtils.showToast(context, responseBase.getMsg());
                    }
                } catch (Exception e) {
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(context, getString(R.string.service_access_exception));
                }

            }
        });
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(final String patName){
        // Sends the current profile fields from ThisApp.userInfo as they are, except UserName,
        // which becomes the patient's name.
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("UserName", patName);
        params.put("Sex", ThisApp.userInfo.getUserSex());
        params.put("BirthDay", ThisApp.userInfo.getUserBirthDay());
        params.put("Address", ThisApp.userInfo.getUserAddress());
        params.put("CardId", ThisApp.userInfo.getUserCardId());

        RequestBase request = ThisApp.buildRequest("UpdateUserInfo", params);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                JLog.e(getString(R.string.service_access_exception)+e.toString());
                CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
            }

            public void parseResponse(String response) {
                try {
                    Gson gson = new Gson();
                    ResponseStringApi responseBase = gson.fromJson(response,
                            ResponseStringApi.class);
                    // The name is stored locally and pushed as a nickname only if it is non-blank
                    // and the local name is still blank, so a repeat call after a name has been
                    // set does nothing more.
                    if (responseBase.getCode() == 1) {
                        // 保存用户信息
                        if(!StringUtils.isBlank(patName)&&StringUtils.isBlank(ThisApp.userInfo.getUserName())){
                            ThisApp.userInfo.setUserName(patName);
                            updateNickName(patName);
                        }
                    } else {
                        JLog.e(getString(R.string.service_exception_return)+responseBase.getMsg());
                        CommonUtils.showToast(context, responseBase.getMsg());
                    }
                } catch (Exception e) {
                    JLog.e(getString(R.string.service_access_exception)+e.toString());
                    CommonUtils.showToast(context, getString(R.string.service_access_exception));
                }
            }
        });

    }

    /**
     * 更新腾讯云昵称
     */
    private void updateNickName(String nick){
        // The nickname is set only when MainActivity.imLoggedIn is true; otherwise nothing is sent
        // and nothing is queued. Success and failure are only logged.
        if(MainActivity.imLoggedIn){
            TIMFriendshipManager.getInstance().setNickName(nick, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    JLog.e( "setNickName failed: " + code + " desc: " + desc);
                }

                @Override
                public void onSuccess() {
                    JLog.d( "setNickName succ");
                }
            });
        }
    }
}
