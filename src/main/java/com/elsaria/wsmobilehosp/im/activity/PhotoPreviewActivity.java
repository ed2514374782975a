package com.elsaria.wsmobilehosp.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.im.adapter.ChatMsgListAdapter;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;

/**
 * Shows the photo at the "photo_url" extra before it is sent. Sending returns its path as "filePath" and, as
 * "pic_org", whether the original (uncompressed) image is to be sent; going back sends nothing.
 */
public class PhotoPreviewActivity extends BaseActivity {
    private String mPhotoPath;
    private CheckBox checkPicOrg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_photo_preview);
        mPhotoPath = getIntent().getStringExtra("photo_url");
        ((ImageView) findViewById(R.id.im_iv_photo_preview)).setImageBitmap(ChatMsgListAdapter.GetRightOritationNew(mPhotoPath));
        checkPicOrg = (CheckBox) findViewById(R.id.im_check_pic_org);
        findViewById(R.id.im_btn_send_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("filePath", mPhotoPath);
        intent.putExtra("pic_org", checkPicOrg.isChecked());
        setResult(RESULT_OK, intent);
        finish();
    }
}
