/*
 * Shows a confirmation screen for booking one appointment slot. It reads a slot id and a hospital
 * id from its arguments, fetches the slot details from the server and fills the summary views with
 * them. The user can then pick one of their visit cards from a spinner and submit the booking.
 * onCreateView must bind the views and store the activity before initData runs, because initData
 * starts the detail request whose response writes to those views and whose progress dialog uses
 * that activity. numInfo is filled by the detail response and read by both submitBooking and
 * showSuccessDialog. On success, a dialog summarises the booking, and its button opens the booking
 * record screen and finishes the host activity.
 */
package com.elsaria.wsmobilehosp.view.fragment.appointment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseNumDetailApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.Card;
import com.elsaria.wsmobilehosp.logic.model.NumInfo;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.view.activity.RegisteredRecordActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Description : fragment_appoint_info_affirm
 */
public class AppointInfoAffirmFragment extends Fragment {
    /**
     * These fields are package-private so the generated ViewBinder can assign them during
     * ButterKnife.bind and null them during unbind.
     */
    @Bind(R.id.toolbarAppointInfoAffirm)
    Toolbar toolbarAppointInfoAffirm;
    @Bind(R.id.textAffirmTime)
    TextView textAffirmTime;
    @Bind(R.id.textAffirmDoctName)
    TextView textAffirmDoctName;
    @Bind(R.id.textAffirmDeptName)
    TextView textAffirmDeptName;
    @Bind(R.id.editTextAffirmPatName)
    EditText editTextAffirmPatName;
    @Bind(R.id.editTextAffirmPatPhone)
    EditText editTextAffirmPatPhone;
    @Bind(R.id.spinnerAffirmUserCard)
    Spinner spinnerAffirmUserCard;
    @Bind(R.id.textAffirmClinChgSum)
    TextView textAffirmClinChgSum;
    @Bind(R.id.editTextPatDestr)
    EditText editTextPatDestr;
    @Bind(R.id.btnClearContent)
    ImageButton btnClearContent;
    @Bind(R.id.textDestrSize)
    TextView textDestrSize;
    @Bind(R.id.btnBackToAlter)
    ImageButton btnBackToAlter;
    @Bind(R.id.btnAppointAffirm)
    ImageButton btnAppointAffirm;

    /**
     * Cast once in onCreateView and then used as the context for the spinner adapter, toasts,
     * progress dialogs and the success dialog.
     */
    private AppCompatActivity activity;
    private List<Card> cards = new ArrayList<>();// 用户的就诊卡列表
    /**
     * Index 0 is a placeholder prompt, and index i+1 corresponds to cards.get(i). Each entry is
     * formatted as "mzCard(patName)", which both selection handling and submitBooking later split
     * apart.
     */
    private List<String> cardLabels = new ArrayList<>();
    private String numId;// 号源ID
    private String hospId;// 医院ID
    /**
     * Stays null until the detail request succeeds; submitBooking sends nothing while it is null.
     */
    private NumInfo numInfo;// 号源信息
    private ArrayAdapter<String> cardAdapter;
    /**
     * Set true when the user picks any spinner entry after the placeholder, and false when the
     * placeholder is chosen or nothing is selected.
     */
    private boolean userCardSelected = false;// 用户是否已选择一个就诊卡

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_appoint_info_affirm, container, false);
        activity = (AppCompatActivity) getActivity();
        // Must run before initData and initViews, since both use the bound fields.
        ButterKnife.bind(this, rootView);

        initData();
        initViews();

        return rootView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Assumes the fragment was created with arguments; if getArguments() returned null, these
        // calls would throw a NullPointerException.
        numId = bundle.getString("NUMID");
        hospId = bundle.getString("HOSPID");

        // 用户的就诊卡列表
        cards.clear();
        // Replaces the local card list with the user's cards held by UserInfoManagerNew.
        cards.addAll(UserInfoManagerNew.getInstance().getmCardList());

        // This is the placeholder text that submitBooking compares against to mean "no card
        // chosen".
        cardLabels.add("请选择就诊卡号");
        for (Card card : cards) {
            // For example, a card with number "8801" and patient name "X" becomes the label
            // "8801(X)".
            cardLabels.add(card.getMzCard() + "(" + card.getPatName() + ")");
        }

        // The request is asynchronous, so the summary views stay empty until its response arrives.
        requestNumDetail();// 获取号源详情
    }

    private void initViews() {
        toolbarAppointInfoAffirm.setNavigationIcon(R.drawable.btn_back);
        toolbarAppointInfoAffirm.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back pops this fragment off the back stack, returning to the previous
                // screen; btnBackToAlter does the same.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // 用户就诊卡列表spinner
        cardAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, cardLabels);
        cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAffirmUserCard.setAdapter(cardAdapter);
        spinnerAffirmUserCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder prompt, so only later positions count as a chosen
                // card.
                if (position > 0) {
                    userCardSelected = true;
                    String item = cardLabels.get(position);// 就诊卡号（姓名）
                    // Takes the text between the first "(" and the first ")", so "8801(X)" gives
                    // "X". This overwrites the patient name that the detail response filled in
                    // from the logged-in user.
                    editTextAffirmPatName.setText(item.substring(item.indexOf("(") + 1, item.indexOf(")")));
                } else {
                    userCardSelected = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                userCardSelected = false;
            }
        });

        btnBackToAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        btnAppointAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBooking();
            }
        });

        // 病情描述
        editTextPatDestr.addTextChangedListener(destrWatcher);
        // Empties the description and resets the remaining-character counter to the full limit of
        // 1000.
        btnClearContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextPatDestr.setText("");
                textDestrSize.setText(String.valueOf(1000));
            }
        });
    }

    /**
     * 获取号源详情
     */
    private void requestNumDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("NumId", numId);
        params.put("HospId", hospId);
        // buildRequest packs the operation name and parameters into one request object. Its
        // toString form is posted as the single form field "requestData".
        RequestBase request = ThisApp.buildRequest("GetNumDetail", params);
        // The progress dialog is dismissed on both the error path and the response path.
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String o) {
                        handleResponse(o);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            ResponseNumDetailApi responseObj = gson.fromJson(response, ResponseNumDetailApi.class);
                            // A code of 1 means success; any other code logs and toasts the
                            // server's message, and the views stay empty.
                            if (responseObj.getCode() == 1) {
                                numInfo = responseObj.getData();

                                // For example, date D, time T and slot number 5 are shown as "D T
                                // 第5号".
                                textAffirmTime.setText(numInfo.getClinDate() + " "
                                        + numInfo.getClinTime() + " 第"
                                        + numInfo.getNumNo() + "号");
                                textAffirmDoctName.setText(numInfo.getDoctName()
                                        + "-" + numInfo.getDoctTitle());
                                textAffirmDeptName.setText(numInfo.getHospName()
                                        + numInfo.getDeptName());
                                // Pre-fills the name and phone from the logged-in user. Choosing a
                                // card later replaces the name.
                                editTextAffirmPatName.setText(ThisApp.userInfo.getUserName());
                                editTextAffirmPatPhone.setText(ThisApp.userInfo.getPhone());
                                textAffirmClinChgSum.setText("¥ " + numInfo.getClinChgSum());

                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responseObj.getMsg());
                                CommonUtils.showToast(activity, responseObj.getMsg());
                            }

                        } catch (Exception e) {
                            // Any exception while parsing the response or filling the views is
                            // logged and shown as a generic access error toast.
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * Keeps the description's remaining-character counter up to date and trims input that goes
     * past 1000 characters.
     */
    TextWatcher destrWatcher = new TextWatcher() {
        private CharSequence lastText;
        private int selStart, selEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Stores the sequence that was passed in; the counter and the limit check both read
            // its length.
            lastText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter shows 1000 minus the length, so 40 characters display "960". It can
            // briefly go negative until afterTextChanged trims the text.
            textDestrSize.setText(String.valueOf(1000 - lastText.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {
            selStart = editTextPatDestr.getSelectionStart();
            selEnd = editTextPatDestr.getSelectionEnd();
            // For example, with 1001 characters and the cursor at 500 with no selection, this
            // deletes from index 499 to 500, removing the character just before the cursor. That
            // deletion fires the watcher again, which updates the counter.
            if (lastText.length() > 1000) {
                CommonUtils.showToast(activity, "您输入的字数已经超过限制！");
                s.delete(selStart - 1, selEnd);
            }
        }
    };

    /**
     * 确认预约
     */
    private void submitBooking() {
        // The text of the current spinner entry, which is either the placeholder or a
        // "mzCard(patName)" label.
        String item = CommonUtils.getSelectedItemText(spinnerAffirmUserCard);
        String mzCard = "", cardId = "";
        if ("请选择就诊卡号".equals(item)) {
            cardId = "";
            mzCard = "";
        } else {
            // The card number is the text before the first "(", so "8801(X)" gives "8801".
            // findUserCardId maps it back to an id, or to null if no card matches.
            mzCard = item.substring(0, item.indexOf("("));
            cardId = findUserCardId(mzCard);
        }

        // Booking is ignored until slot details have loaded. The card parsing above still runs,
        // but nothing is sent.
        if (numInfo == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // OpenId and PatIDCard are sent empty and BookMethod is fixed at "1". The hospital id from
        // the arguments is sent under the key "HopId".
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("NumId", numInfo.getNumId());
        params.put("OpenId", "");
        params.put("UserCardId", cardId);
        params.put("BookMethod", "1");
        params.put("PatName", CommonUtils.getTrimmedText(editTextAffirmPatName));
        params.put("PatPhone", CommonUtils.getTrimmedText(editTextAffirmPatPhone));
        params.put("PatMzCard", mzCard);
        params.put("PatIDCard", "");
        params.put("PatDestr", CommonUtils.getTrimmedText(editTextPatDestr));
        params.put("HopId", hospId);

        RequestBase request = ThisApp.buildRequest("BookReg", params);
        // Uses the same post, progress dialog and error handling as requestNumDetail, but for the
        // "BookReg" operation.
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String o) {
                        handleResponse(o);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            ResponseBase responseObj = gson.fromJson(response, ResponseBase.class);
                            // Only a code of 1 leads to the success dialog; any other code shows
                            // the server's message and leaves the user on this screen.
                            if (responseObj.getCode() == 1) {
                                showSuccessDialog();

                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responseObj.getMsg());
                                CommonUtils.showToast(activity, responseObj.getMsg());
                            }

                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * 显示预约成功对话框
     */
    private void showSuccessDialog() {
        // Only reached after a successful booking, and submitBooking has already checked that
        // numInfo is not null, so the numInfo reads below have data.
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_appoint_success, null);
        TextView textPatName = (TextView) layout.findViewById(R.id.textPatName);
        // The name and phone come from the edit fields as they are now, which may differ from the
        // pre-filled values.
        textPatName.setText("姓名：" + CommonUtils.getTrimmedText(editTextAffirmPatName));
        TextView textPatPhone = (TextView) layout.findViewById(R.id.textPatPhone);
        textPatPhone.setText("手机：" + CommonUtils.getTrimmedText(editTextAffirmPatPhone));
        TextView textDoctNameDoctTitle = (TextView) layout.findViewById(R.id.textDoctNameDoctTitle);
        textDoctNameDoctTitle.setText("医生：" + numInfo.getDoctName() + "--" + numInfo.getDoctTitle());
        TextView textHospName = (TextView) layout.findViewById(R.id.textHospName);
        textHospName.setText("医院：" + numInfo.getHospName());
        TextView textDeptName = (TextView) layout.findViewById(R.id.textDeptName);
        textDeptName.setText("科室：" + numInfo.getDeptName());
        TextView textAppointTime = (TextView) layout.findViewById(R.id.textAppointTime);
        textAppointTime.setText(numInfo.getClinDate() + " " + numInfo.getClinTime()
                + " 第" + numInfo.getNumNo() + "号");
        Button btnAppointSuccessSure = (Button) layout.findViewById(R.id.btnAppointSuccessSure);

        // The dialog is cancelable, so dismissing it with back leaves the user on this screen
        // without navigating anywhere.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setCancelable(true)
                .create();
        dialog.show();

        // The dialog is created before this listener so the listener can refer to it.
        btnAppointSuccessSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Opens the booking record screen, then finishes the host activity, which removes
                // this fragment along with it.
                ThisApp.startActivityWithLogin(RegisteredRecordActivity.class, activity);// 跳转到预约记录
                activity.finish();
            }
        });
    }

    /**
     * 依据就诊卡号寻找到相应的就诊卡id，否则返回null
     * @param mzCard 就诊卡号
     * @return 就诊卡id，或者null
     */
    private String findUserCardId(String mzCard) {
        // A linear scan where the first matching card number wins if there are duplicates. It
        // returns null when nothing matches, and submitBooking then sends that null as UserCardId.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getMzCard().equals(mzCard)) {
                return cards.get(i).getUserCardId();
            }
        }
        return null;
    }
}
