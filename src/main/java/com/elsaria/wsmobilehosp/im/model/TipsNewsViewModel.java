/*
 * Builds one clickable list row for a TipsNewsModel and opens its detail page on tap. create
 * inflates the row, shows the trimmed title and, when an image URL is present, loads that image. A
 * tap posts a GetSysMessageUrl request with the item's MsgId; a response with code 1 starts
 * TipsNewsDetailActivity with the title and the returned RecordUrl, anything else shows a toast.
 * The view fields are set by create, so the click path only runs after it.
 */
package com.elsaria.wsmobilehosp.im.model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.squareup.picasso.Picasso;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.activity.TipsNewsDetailActivity;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseTipNewsDetailApi;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class TipsNewsViewModel {

    private Context context;
    private TipsNewsModel tipsNewsModel;

    /**
     * Row views, assigned each time create runs; they stay null before that.
     */
    private RelativeLayout layoutTipNewsItem;
    private TextView textTipNewsTitle;
    private ImageView imgTipNewsHead;

    public TipsNewsViewModel(Context context, TipsNewsModel tipsNewsModel) {
        this.context = context;
        this.tipsNewsModel = tipsNewsModel;
    }

    public View create() {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the caller must attach the returned view itself.
        View view = mInflater.inflate(R.layout.view_item_tip_news, null);

        layoutTipNewsItem = (RelativeLayout) view.findViewById(R.id.layoutTipNewsItem);
        textTipNewsTitle = (TextView) view.findViewById(R.id.textTipNewsTitle);
        imgTipNewsHead = (ImageView) view.findViewById(R.id.imgTipNewsHead);

        textTipNewsTitle.setText(tipsNewsModel.getTitle().trim());

        // The image view is only made visible here; a blank URL leaves it with whatever visibility
        // the layout gives it.
        if (!StringUtils.isBlank(tipsNewsModel.getImgUrl())) {
            imgTipNewsHead.setVisibility(View.VISIBLE);
            String ImgUrl = "";
            // Only the first five characters are checked: "http..." or "https..." is used as is,
            // while a relative path such as "img/a.png" becomes ThisApp.baseUrl + "img/a.png".
            if (tipsNewsModel.getImgUrl().substring(0, 5).contains("http")) {
                ImgUrl = tipsNewsModel.getImgUrl();
            } else {
                ImgUrl = ThisApp.baseUrl + tipsNewsModel.getImgUrl();
            }
            // Picasso shows default_image while loading and if the load fails.
            Picasso.with(context).load(ImgUrl).
                    placeholder(R.mipmap.default_image).
                    error(R.mipmap.default_image).
                    into(imgTipNewsHead);//网络
        }

        layoutTipNewsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //消息详情
                getSysMessageUrl(tipsNewsModel.getMsgId());

            }
        });
        return view;
    }

    /**
     * 数据请求
     */
    private void getSysMessageUrl(String MsgId) {
        // The request body carries only MsgId, is wrapped by ThisApp.buildRequest under the action
        // name GetSysMessageUrl, and is sent as the requestData form field.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("MsgId", MsgId);
        RequestBase requestBase = ThisApp.buildRequest("GetSysMessageUrl", data);
        JLog.e(requestBase.toString());

        // Both callbacks dismiss this dialog first, so it closes on a response and on an error
        // alike.
        ProgressDialogHelper.show(context, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", requestBase.toString()).build()
                .execute(new DecryptingStringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(e.getMessage());
                        CommonUtils.showToast(context, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.i(response);
                        try {
                            ResponseTipNewsDetailApi responseTipNewsDetailApi = new Gson().fromJson(response, ResponseTipNewsDetailApi.class);
                            // Code 1 is the only success value; any other code shows the server's
                            // msg instead.
                            if (responseTipNewsDetailApi.getCode() == 1) {
                                Intent intent = new Intent(context, TipsNewsDetailActivity.class);
                                intent.putExtra("Title", tipsNewsModel.getTitle());
                                intent.putExtra("DetailUrl", responseTipNewsDetailApi.getData().getRecordUrl());
                                context.startActivity(intent);
                            } else {
                                CommonUtils.showToast(context, responseTipNewsDetailApi.getMsg());
                            }
                        } catch (Exception e) {
                            // Any exception from parsing or from reading the response fields lands
                            // here, logging the raw response and showing a generic toast.
                            JLog.e("异常，服务端返回：" + response);
                            CommonUtils.showToast(context, "服务访问异常");
                        }
                    }
                });
    }
}
