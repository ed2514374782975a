/*
 * Collects feedback text and up to eight pictures and sends them in one CrmUserFeedBack request.
 * The picker is started from imgAdd or from the trailing add tile in the grid. onActivityResult
 * stores the chosen URIs and file paths and redraws the grid through showImages. On submit,
 * prepareImages turns each stored path into an Image holding the file name and a Base64 form of
 * the file, and submitFeedback posts them with the user id and text. A success reply closes the
 * screen; other replies only show a toast.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.Image;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.DeviceInfo;
import com.elsaria.wsmobilehosp.logic.util.ImageUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.ui.swipebacklayout.SwipeBackActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import io.valuesfeng.picker.Picker;
import io.valuesfeng.picker.engine.PicassoEngine;
import io.valuesfeng.picker.utils.PicturePickerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 用户反馈界面
 */
public class FeedBackActivity extends SwipeBackActivity {
    @Bind(R.id.toolbarFeedBack)
    Toolbar toolbarFeedBack;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.textContext)
    EditText textContext;//意见内容
    @Bind(R.id.imgAdd)
    ImageView imgAdd;
    @Bind(R.id.layoutImage)
    GridLayout layoutImage; //显示图片的父布局，上面动态add图片

    /**
     * The same value is used to start the picker and to match its result in onActivityResult.
     */
    private int requestCode = 1;//选择图片请求码
    /**
     * Passed as the picker's count, so it caps how many images one pick can return.
     */
    private int maxImages = 8;//照片最大数量
    /**
     * Assigned as the view id of each image tile and incremented for every tile, the add tile
     * included; it is never reset, so ids keep growing across redraws.
     */
    private int imageIndex = 0;


    /**
     * Handed back to the picker through resume so it reopens with the previous picks, and replaced
     * wholesale by each OK result.
     */
    private List<Uri> selectedUris = new ArrayList<>();
    /**
     * File paths of the current selection, which prepareImages reads; onActivityResult replaces
     * its contents after the grid is redrawn.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Rebuilt from selectedPaths on every submit, so it never holds images from an earlier
     * selection.
     */
    private List<Image> images;//传送给服务器的图片对象list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    public void initData() {
        images = new ArrayList<>();
    }

    public void initViews() {
        toolbarFeedBack.setNavigationIcon(R.drawable.btn_back);
        toolbarFeedBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed first, so input made only of spaces counts as blank and is
                // not sent.
                String content = CommonUtils.getTrimmedText(textContext);
                if (StringUtils.isBlank(content)) {
                    CommonUtils.showToast(FeedBackActivity.this, "请输入反馈内容");
                } else {
                    submitFeedback(content);//进行反馈内容提交方法
                }
            }
        });
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Picker.from(FeedBackActivity.this).count(maxImages).enableCamera(true)
                        .setEngine(new PicassoEngine())
                        .resume(selectedUris)
                        .forResult(requestCode);
            }
        });
    }

    /**
     * Redraws the grid from scratch: one tile per path plus one trailing add tile. Three paths
     * give four tiles, where indices 0 to 2 show the files through Picasso and index 3 opens the
     * picker again. imgAdd is shown only while the list is empty.
     */
    private void showImages(List<String> selectedPaths) {
        imgAdd.setVisibility(selectedPaths.size() == 0 ? View.VISIBLE : View.GONE);
        layoutImage.removeAllViews();
        for (int i = 0; i < selectedPaths.size() + 1; i++) {
            View view = LayoutInflater.from(FeedBackActivity.this).inflate(R.layout.layout_item_image, null);
            ImageView imgSelected = (ImageView) view.findViewById(R.id.imgSelected);
            // Each tile is a fixed 90dp square with a 10dp top margin and a 20dp right margin,
            // converted to pixels for this device.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DeviceInfo.dpToPixels(this, 90.0F), DeviceInfo.dpToPixels(this, 90.0F));
            layoutParams.topMargin = DeviceInfo.dpToPixels(this, 10.0F);
            layoutParams.rightMargin = DeviceInfo.dpToPixels(this, 20.0F);
            imgSelected.setLayoutParams(layoutParams);
            imgSelected.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (i < selectedPaths.size()) {
                imgSelected.setId(imageIndex);
                Picasso.with(this)
                        .load(new File(selectedPaths.get(i)))
                        .placeholder(R.mipmap.default_image)
                        .error(R.mipmap.default_image)
                        .tag(FeedBackActivity.this)
                        .into(imgSelected);
            } else {
                imgSelected.setImageResource(R.mipmap.ic_add_gray);
                imgSelected.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgSelected.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_sharp_gray));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Picker.from(FeedBackActivity.this).count(maxImages).enableCamera(true)
                                .setEngine(new PicassoEngine())
                                .resume(selectedUris)
                                .forResult(requestCode);
                    }
                });
            }
            layoutImage.addView(view);
            imageIndex++;
        }
    }

    /**
     * Builds one Image per path. The file name is what follows the last slash, so
     * /storage/DCIM/a.jpg gives a.jpg, and the content comes from ImageUtils.fileToBase64. images
     * is cleared first, so repeated submits do not duplicate entries.
     */
    public void prepareImages() {
        images.clear();
        for (int i = 0; i < selectedPaths.size(); i++) {
            Image image = new Image();
            String fileName = selectedPaths.get(i).substring(selectedPaths.get(i).lastIndexOf("/") + 1);
            image.setLoadImg(ImageUtils.fileToBase64(selectedPaths.get(i)));
            image.setFileName(fileName);
            images.add(image);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with another request code, or a cancelled pick, leaves the previous selection
        // and grid as they were.
        if (this.requestCode == requestCode && resultCode == RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            selectedUris = PicturePickerUtils.obtainResult(data);
            // This local list shadows the field: it is drawn first and then copied into the field,
            // which keeps the same ArrayList instance.
            List<String> selectedPaths = PicturePickerUtils.obtainResult(contentResolver, data);
            showImages(selectedPaths);
            this.selectedPaths.clear();
            this.selectedPaths.addAll(selectedPaths);
        }
    }

    /**
     * 进行反馈内容提交方法
     */
    public void submitFeedback(String content) {
        // Runs first so the List entry reflects the selection at the moment of submit.
        prepareImages();
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", ThisApp.userInfo.getUserId());
        map.put("Content", content);
        // With no pictures an empty list is sent, so the List key is always present in the map.
        map.put("List", images.size() == 0 ? new ArrayList<>() : images);


        RequestBase requestBase = ThisApp.buildRequest("CrmUserFeedBack", map);
        JLog.d(requestBase.toString());
        ProgressDialogHelper.show(this, R.string.progress_loading);
        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        JLog.d(e.toString());
                        ProgressDialogHelper.dismiss();
                        Toast.makeText(FeedBackActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    // Code 1 shows a success toast and closes the screen. Any other code shows the
                    // server message and keeps the screen open. An unparseable reply is logged and
                    // reported by toast.
                    public void handleResponse(String response) {
                        JLog.d(response);
                        ProgressDialogHelper.dismiss();
                        try {
                            Gson gson = new Gson();
                            ResponseBase responseBase = gson.fromJson(response, ResponseBase.class);
                            if (responseBase.getCode() == 1) {
                                CommonUtils.showToast(FeedBackActivity.this, "反馈成功");
                                finish();
                            } else {
                                CommonUtils.showToast(FeedBackActivity.this, "反馈异常：" + responseBase.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_exception_return) + response);
                            CommonUtils.showToast(FeedBackActivity.this, getString(R.string.service_access_exception));
                        }
                    }
                });

    }
}
