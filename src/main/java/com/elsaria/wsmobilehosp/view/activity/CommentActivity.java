/*
 * Lets a signed-in user rate and review a doctor for a booking and send the review to the server.
 * onCreate inflates the layout, binds the views and reads the doctor, department, hospital and
 * booking details from the launching intent's extras. It then fills the header and wires the
 * buttons. The submit button gathers the anonymity flag, star level and text and passes them to
 * submitComment, which posts an AddDoctComment request. A success dialog then closes the screen,
 * and any failure shows a toast instead; the id fields read from the intent are the shared state
 * sent with the request.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.squareup.picasso.Picasso;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseBase;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 投诉评价
 */

public class CommentActivity extends BaseActivity {
    private AppCompatActivity activity;
    @Bind(R.id.toolbarComment)
    Toolbar toolbarComment;
    @Bind(R.id.imgDoctImage)
    ImageView imgDoctImage;
    @Bind(R.id.textDoctName)
    TextView textDoctName;
    @Bind(R.id.textDoctDeptTitle)
    TextView textDoctDeptTitle;
    @Bind(R.id.textHospName)
    TextView textHospName;
    @Bind(R.id.textContent)
    EditText textContent;
    @Bind(R.id.ratingbar)
    RatingBar ratingbar;
    @Bind(R.id.checkboxIsHide)
    CheckBox checkboxIsHide;
    @Bind(R.id.btnSumit)
    Button btnSumit;

    private String hospId;
    private String deptId;
    private String doctId;
    private String bookId;
    private String doctName;
    private String doctTitle;
    private String deptName;
    private String hospName;
    private String doctImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        activity = this;
        // Binding must follow setContentView so the views exist, and must come before setupViews,
        // which uses every bound field.
        ButterKnife.bind(this);
        loadIntentExtras();
        setupViews();
    }

    /**
     * Each value defaults to an empty string when its key is missing; when the intent has no
     * extras at all, the fields stay null and go into the request as null.
     */
    private void loadIntentExtras() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            hospId = bundle.getString("HospId", "");
            deptId = bundle.getString("DeptId", "");
            doctId = bundle.getString("DoctId", "");
            bookId = bundle.getString("BookId", "");
            doctName=bundle.getString("DoctName","");
            deptName=bundle.getString("DeptName","");
            doctTitle = bundle.getString("DoctTitle","");
            hospName=bundle.getString("HospName","");
            doctImage=bundle.getString("DoctImage","");
        }
    }

    private void setupViews() {
        //ToolBar
        toolbarComment.setNavigationIcon(R.drawable.btn_back);
        toolbarComment.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // An empty image string is turned into null because Picasso rejects an empty path but
        // treats null as no image and shows the placeholder; a failed load falls back to the same
        // default picture.
        Picasso.with(activity).load(TextUtils.isEmpty(doctImage) ? null : doctImage).placeholder(R.mipmap.default_image).error(R.mipmap.default_image).into(imgDoctImage);
        textDoctName.setText(doctName);
        // Department and title share one line, for example "Surgery | Professor".
        textDoctDeptTitle.setText(deptName+" | "+doctTitle);
        textHospName.setText(hospName);
        //监听提交按钮
        btnSumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The anonymity box maps to "Y" or "N". The rating is truncated to a whole number,
                // so 3.5 stars is sent as "3" and 0.5 stars as "0".
                String isHide=checkboxIsHide.isChecked()?"Y":"N";
                String commentLevel=String.valueOf((int)ratingbar.getRating());
                String commentContent=CommonUtils.getTrimmedText(textContent);
                submitComment(isHide,commentLevel,commentContent);
            }
        });
    }

    /**
     * Combines the booking ids kept from the intent with the current user's id, name and phone and
     * the three form values into the request parameters; the booking id travels under the key
     * BookRegId.
     */
    private void submitComment(String isHide, String commentLevel, String commentContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("HospId", hospId);
        params.put("DeptId", deptId);
        params.put("DoctId", doctId);
        params.put("BookRegId", bookId);
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("UserName", ThisApp.userInfo.getUserName());
        params.put("UserPhone", ThisApp.userInfo.getPhone());
        params.put("IsHide",isHide);
        params.put("CommentLevel", commentLevel);
        params.put("CommentContent", commentContent);

        RequestBase request = ThisApp.buildRequest("AddDoctComment", params);
        // The progress dialog opened here is dismissed on both the error path and the response
        // path, whether or not the reply parses.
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

                    // Dismisses the dialog first, so it closes even when parsing throws. A code of
                    // 1 means success, and any other code shows the server's message. Malformed or
                    // empty JSON falls into the catch and shows a generic access error.
                    public void handleResponse(String json) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(json);
                        try {
                            Gson gson = new Gson();
                            ResponseBase response = gson.fromJson(json, ResponseBase.class);
                            // The activity stays open until the user confirms the success dialog,
                            // which then finishes it.
                            if (response.getCode() == 1) {
                                //提交成功提示，确定后关闭页面
                                new AlertDialog.Builder(CommentActivity.this)
                                        .setMessage("评论提交成功")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        })
                                        .show();
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + response.getMsg());
                                CommonUtils.showToast(activity, response.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

}
