/*
 * Shows a full-size picture whose path and name come from the launching Intent, decoding it
 * through ChatMsgListAdapter.GetRightOritationNew. Tapping the picture opens a confirm dialog, and
 * confirming saves the shown bitmap as a JPEG under AppPaths.imgPath with the given name. A toast
 * reports whether the save worked.
 */
package com.elsaria.wsmobilehosp.im.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.AppPaths;
import com.elsaria.wsmobilehosp.im.adapter.ChatMsgListAdapter;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DisplayOrgPicActivity extends BaseActivity {
    private Toolbar toolbarPicPreview;
    private ImageView mIVOrgPic;
    private static final String TAG = DisplayOrgPicActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_org_pic);
        initView();
    }

    public void initView() {
        toolbarPicPreview = (Toolbar) findViewById(R.id.toolbarPicPreview);
        toolbarPicPreview.setNavigationIcon(R.drawable.btn_back);
        toolbarPicPreview.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both extras are read once here; fileName is kept only for naming the saved copy.
        String filePath = getIntent().getStringExtra("filePath");
        String fileName = getIntent().getStringExtra("fileName");
        Log.d(TAG, "init ivew:" + filePath);
        Bitmap bitmap = ChatMsgListAdapter.GetRightOritationNew(filePath);
        Log.d(TAG, "bitmap");

        mIVOrgPic = (ImageView)findViewById(R.id.iv_org_pic);
        mIVOrgPic.setImageBitmap(bitmap);
        mIVOrgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DisplayOrgPicActivity.this);
                builder.setTitle("保存图片");

                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the same bitmap already on screen is
                        // written, so the file is not decoded again.
                        saveFile(bitmap,fileName);

                    }
                });
                builder.setNegativeButton("取消",new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Writes bm to AppPaths.imgPath plus fileName, creating the directory if needed, and reports
     * the outcome by toast.
     */
    public void saveFile(Bitmap bm,String fileName)
    {
        try
        {
            File dirFile = new File(AppPaths.imgPath);
            if(!dirFile.exists()){
                // The mkdirs result is not checked; if the directory is still missing, opening the
                // stream below throws FileNotFoundException, which the catch handles.
                dirFile.mkdirs();
            }
            File myCaptureFile = new File(AppPaths.imgPath + fileName);
            // Canonical paths resolve "..": a name like "../x.jpg" lands outside the image
            // directory and is rejected. The added separator also rejects a sibling such as
            // "IMG2".
            if (!myCaptureFile.getCanonicalPath().startsWith(dirFile.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            try {
                // Always written as JPEG at quality 80, whatever the source format was.
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            } finally {
                // Closed in finally so the file handle is released even when compress or flush
                // throws.
                bos.close();
            }
            Toast.makeText(DisplayOrgPicActivity.this, "图片已保存到" +
                    AppPaths.imgPath + fileName + " 路径下", Toast.LENGTH_SHORT).show();
        }
        catch (IOException e)
        {
            // Every IOException, including a rejected name, ends here with a failure toast and a
            // log entry.
            e.printStackTrace();
            JLog.e(e.getMessage());
            Toast.makeText(DisplayOrgPicActivity.this, "保存图片失败", Toast.LENGTH_SHORT).show();
        }
    }


}
