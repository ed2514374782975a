/*
 * Lets a logged-in user edit name, sex, birthday, address and avatar, and saves them to the
 * server. onCreateView binds the views, fills them from the shared ThisApp.userInfo and then wires
 * the listeners. Picking an image returns through onActivityResult, which decodes it into
 * avatarBitmap and sets fileName and fileExtension. Submitting posts an UpdateUserInfo request,
 * and its accepted reply updates ThisApp.userInfo and, when the bitmap gives non-blank Base64,
 * chains a LoadUserHeader upload. Both accepted paths end by swapping in UserInfoFragment, and the
 * IM nickname and face URL are pushed only while MainActivity.imLoggedIn is true.
 */
package com.elsaria.wsmobilehosp.view.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.squareup.picasso.Picasso;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseStringApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ImageUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.activity.MainActivity;
import com.elsaria.wsmobilehosp.view.ui.datepicker.DatePickerHelper;
import com.elsaria.wsmobilehosp.view.ui.circleimageview.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserInfoAlterFragment extends Fragment{
    /**
     * Host activity, taken once in onCreateView. Toasts, the date picker, the progress dialog,
     * string lookups and the sex button lookup all go through it.
     */
    private AppCompatActivity activity;
    private String fileExtension; //文件扩展名
    private String fileName; //文件名
    /**
     * Base64 text of the avatar, set only in the update reply handler, because onActivityResult
     * declares a local of the same name. A blank value means there is no avatar to upload.
     */
    private String imagePath;
    /**
     * Bitmap decoded from the picked image. It stays null until an image is chosen, and
     * loadUserInfo does not reset it.
     */
    private Bitmap avatarBitmap;

    @Bind(R.id.toolbarUserInfoAlter)
    Toolbar toolbarUserInfoAlter;
    @Bind(R.id.imgUser)
    CircleImageView imgUser;
    @Bind(R.id.textUserName)
    EditText textUserName;
    @Bind(R.id.radioGroupUserSex)
    RadioGroup radioGroupUserSex;
    @Bind(R.id.btnUserSexMan)
    RadioButton btnUserSexMan;
    @Bind(R.id.btnUserSexWonman)
    RadioButton btnUserSexWonman;
    @Bind(R.id.textUserBirthday)
    TextView textUserBirthday;
    @Bind(R.id.textUserAddress)
    EditText textUserAddress;
    @Bind(R.id.btnSubmitAlter)
    Button btnSubmitAlter;

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public UserInfoAlterFragment(){}

    /**
     * ButterKnife.bind must run before loadUserInfo and setListeners, because both use the bound
     * fields, and those are null until then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info_alter, container, false);
        activity=(AppCompatActivity)getActivity();
        ButterKnife.bind(this, view);
        loadUserInfo();
        setListeners();
        return view;
    }


    /**
     * Clears the pending avatar extension, file name and Base64 text, then fills the form from
     * ThisApp.userInfo. With no user, or a logged-out user, the widgets keep their layout defaults
     * and no sex button is checked.
     */
    private void loadUserInfo() {
        fileExtension = "";
        fileName = "";
        imagePath = "";
        if (ThisApp.userInfo != null && !ThisApp.userInfo.isLoginOut()) {
            String userUrl = ThisApp.userInfo.getUserUrl();
            // A URL counts as having no image when it is blank or when the text after its last
            // slash is empty. For example, a URL ending in "/head/" shows the upload placeholder
            // instead of being loaded.
            if (StringUtils.isBlank(userUrl) || "".equals(userUrl.substring(userUrl.lastIndexOf("/")+ 1, userUrl.length()))) {
                imgUser.setImageResource(R.mipmap.bg_upload);
            } else {
                // Picasso shows the same placeholder while loading and again if the load fails.
                Picasso.with(activity).load(userUrl).placeholder(R.mipmap.bg_upload).error(R.mipmap.bg_upload).into(imgUser);
            }

            textUserName.setText(StringUtils.isBlank(ThisApp.userInfo.getUserName()) ? "" : ThisApp.userInfo.getUserName());
            // Sex code "1" checks the male button, and any other value, including null, checks the
            // other button.
            radioGroupUserSex.check("1".equals(ThisApp.userInfo.getUserSex()) ? R.id.btnUserSexMan : R.id.btnUserSexWonman);
            // A blank birthday falls back to a value that StringUtils.shiftDateFrom derives from
            // the current date.
            textUserBirthday.setText(StringUtils.isBlank(ThisApp.userInfo.getUserBirthDay()) ? StringUtils.shiftDateFrom(new Date(), "", "TODAY", 0) : ThisApp.userInfo.getUserBirthDay());
            textUserAddress.setText(StringUtils.isBlank(ThisApp.userInfo.getUserAddress()) ? "" : ThisApp.userInfo.getUserAddress());
        }
    }

    private void setListeners() {
        toolbarUserInfoAlter.setNavigationIcon(R.drawable.btn_back);
        toolbarUserInfoAlter.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves this screen by popping the activity's fragment back stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        textUserName.requestFocus();
        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 marks the gallery pick, but onActivityResult handles any OK
                // result as this pick.
                startActivityForResult(intent, 1);
            }
        });
        textUserBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerHelper picker = new DatePickerHelper(activity, new DatePickerHelper.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date selectedDate, View v) {
                        textUserBirthday.setText(CommonUtils.formatDate(selectedDate));
                    }
                });
                // Capping the picker at the current date keeps a future birthday from being
                // chosen. The picker opens on the field's current trimmed text.
                picker.setMaxDate(Calendar.getInstance());
                picker.showPicker(CommonUtils.getTrimmedViewText(textUserBirthday));
            }
        });
        btnSubmitAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = textUserName.getText().toString();
                // This toast only warns. The blank-name case is filtered again below, so no
                // request is sent for it.
                if (userName == null || "".equals(userName)) {
                    Toast.makeText(activity, "姓名不能为空!", Toast.LENGTH_SHORT).show();
                }
                // The sex code comes from the label of the checked button: the male label gives
                // "1", and anything else gives "2". This matches the codes loadUserInfo reads
                // back.
                String userSex = "男".equals(((RadioButton) activity.findViewById(radioGroupUserSex.getCheckedRadioButtonId())).getText().toString()) ? "1" : "2";
                String userBirthday = textUserBirthday.getText().toString();
                String userAddress = textUserAddress.getText().toString();
                // A request is sent only for a logged-in user with a non-empty name.
                if (ThisApp.userInfo != null && !ThisApp.userInfo.isLoginOut()) {
                    if (userName != null && !"".equals(userName)) {
                        submitUserInfo(userName, userSex, userBirthday, userAddress);
                    }
                }
            }
        });
    }

    /**
     * Handles an OK result by resolving the URI to a file path, taking its extension and building
     * a time-stamped upload name. For example, ".../photo.JPG" gives extension "JPG" and fileName
     * "<timestamp>.JPG". Any exception, including a null path from getPathFromUri, is logged and
     * toasted, and is thrown before avatarBitmap is reassigned, so the previous bitmap stays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == activity.RESULT_OK) {
            Uri uri = data.getData();
            ContentResolver contentResolver = activity.getContentResolver();

            try {
                String imagePath = this.getPathFromUri(activity,uri);
                // The extension is the text after the last dot. With no dot, lastIndexOf returns
                // -1, so the whole path becomes the extension.
                this.fileExtension = imagePath.substring(imagePath.lastIndexOf(".")+1, imagePath.length());
                this.fileName = StringUtils.shiftDateFrom(new Date(), "yyyy-MM-dd-HH-mm-ss", "TODAY", 0)+"."+this.fileExtension;
                // The comparison lowercases first, so "PNG" matches too. PNG files are decoded
                // with default options, and every other type uses the options from
                // ImageUtils.getThumbnailOptions.
                if("png".equals(this.fileExtension.toLowerCase())) {
                    avatarBitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(uri));
                } else {
                    avatarBitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(uri),null, ImageUtils.getThumbnailOptions());
                }

                imgUser.setImageBitmap(avatarBitmap);//显示图片
            } catch (Exception e) {
                JLog.e(e.getMessage());
                CommonUtils.showToast(this.activity, "选择图片失败!");
            }
        } super.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Returns the URI's own path when it has no scheme or the file scheme, and the MediaStore DATA
     * column of the first row for content URIs. It returns null for a null URI, any other scheme,
     * a null or empty cursor, or a missing column.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) filePath = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) filePath = uri.getPath();
            else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex > -1) {
                            filePath = cursor.getString(columnIndex);
                        }
                    } cursor.close();
                }
            }
        } return filePath;
    }

    /**
     * The progress dialog opened here stays up through the avatar upload when there is one. It is
     * dismissed on a failure or a refused reply, or when no avatar is queued.
     */
    private void submitUserInfo(final String userName, final String userSex, final String userBirthday, final String userAddress) {
        // Packs the form values, plus the user's id and card id from ThisApp.userInfo, into an
        // UpdateUserInfo request built by ThisApp.buildRequest. The final parameters are captured
        // by the callback below.
        Map<String ,Object> userInfoMap =new HashMap<String, Object>();
        userInfoMap.put("UserId", ThisApp.userInfo.getUserId());
        userInfoMap.put("UserName", userName);
        userInfoMap.put("Sex", userSex);
        userInfoMap.put("BirthDay", userBirthday);
        userInfoMap.put("Address", userAddress);
        userInfoMap.put("CardId", ThisApp.userInfo.getUserCardId());
        RequestBase requestBase = ThisApp.buildRequest("UpdateUserInfo", userInfoMap);
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        // The whole request goes as one requestData form parameter holding requestBase.toString(),
        // posted to ThisApp.serverUrl. The callback's onResponse receives the reply as a string.
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", requestBase.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                JLog.e(activity.getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, activity.getString(R.string.service_exception_timeout));
            }

            public void handleResponse(String response) {
                JLog.e(response);
                try {
                    ResponseStringApi responseApi = new Gson().fromJson(response, ResponseStringApi.class);
                    // Code 1 means accepted, and only then are the submitted values copied into
                    // ThisApp.userInfo. Each value is copied only when non-blank, so a blank
                    // birthday or address keeps the old local value.
                    if(responseApi.getCode()== 1){
                        if (!StringUtils.isBlank(userName)) {
                            ThisApp.userInfo.setUserName(userName);
                            String imNickName = userName;
                            if (StringUtils.isBlank(imNickName)) {
                                imNickName = ThisApp.userInfo.getPhone();
                            }
                            updateImNickName(imNickName);
                        }
                        if (!StringUtils.isBlank(userSex)) {
                            ThisApp.userInfo.setUserSex(userSex);
                        }
                        if (!StringUtils.isBlank(userBirthday)) {
                            ThisApp.userInfo.setUserBirthDay(userBirthday);
                        }
                        if (!StringUtils.isBlank(userAddress)) {
                            ThisApp.userInfo.setUserAddress(userAddress);
                        }
                        // The Base64 text of the picked bitmap decides the next step. If it is
                        // blank, the dialog closes and UserInfoFragment replaces this one.
                        // Otherwise the dialog stays up, and uploadUserHeader takes over with
                        // fileName from the pick.
                        imagePath = ImageUtils.bitmapToBase64(avatarBitmap, fileExtension);
                        if (StringUtils.isBlank(imagePath)) {
                            ProgressDialogHelper.dismiss();
                            CommonUtils.showToast(activity,"个人信息修改成功！");
                            getFragmentManager().beginTransaction().replace(R.id.fragmentUserInfo, new UserInfoFragment()).commit();
                        } else uploadUserHeader(imagePath, fileName);
                    } else {
                        ProgressDialogHelper.dismiss();
                        JLog.e(activity.getString(R.string.service_exception_return) + responseApi.getMsg());
                        CommonUtils.showToast(activity,responseApi.getMsg());
                    }
                } catch (Exception e) {
                    ProgressDialogHelper.dismiss();
                    JLog.e(activity.getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity,activity.getString(R.string.service_access_exception));
                }
            }
        });
    }

    /**
     * Sends the avatar's Base64 text and its time-stamped file name in a LoadUserHeader request.
     * The reply handler closes the dialog left open by submitUserInfo as its first step, whatever
     * the reply holds.
     */
    private void uploadUserHeader(String loadImg, String fileName) {
        Map<String ,Object> userHeaderMap =new HashMap<String, Object>();
        userHeaderMap.put("UserId", ThisApp.userInfo.getUserId());
        userHeaderMap.put("LoadImg", loadImg);
        userHeaderMap.put("FileName", fileName);
        RequestBase requestBase = ThisApp.buildRequest("LoadUserHeader", userHeaderMap);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", requestBase.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                JLog.e(activity.getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, activity.getString(R.string.service_exception_timeout));
            }
            public void handleResponse(String response) {
                ProgressDialogHelper.dismiss();
                JLog.e(response);
                try {
                    ResponseStringApi responseApi = new Gson().fromJson(response, ResponseStringApi.class);
                    if(responseApi.getCode()== 1){
                        CommonUtils.showToast(activity,"个人信息修改成功！");
                        // The reply's data is appended to ThisApp.baseUrl for the locally stored
                        // URL, while the IM profile receives the bare data value.
                        ThisApp.userInfo.setUserUrl(ThisApp.baseUrl + responseApi.getData());
                        updateImFaceUrl(responseApi.getData());
                        // Shows the saved profile by putting a new UserInfoFragment into
                        // R.id.fragmentUserInfo. On a refused or unreadable reply this screen
                        // stays as it is.
                        getFragmentManager().beginTransaction().replace(R.id.fragmentUserInfo, new UserInfoFragment()).commit();
                    } else {
                        JLog.e(activity.getString(R.string.service_exception_return) + responseApi.getMsg());
                        CommonUtils.showToast(activity,responseApi.getMsg());
                    }
                } catch (Exception e) {
                    JLog.e(activity.getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity,activity.getString(R.string.service_access_exception));
                }
            }
        });
    }

    /**
     * Pushes the nickname to the IM profile only while MainActivity.imLoggedIn is set. The result
     * is only logged and does not change the screen.
     */
    private void updateImNickName(String nickName) {
        if(MainActivity.imLoggedIn) {
            TIMFriendshipManager.getInstance().setNickName(nickName, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    JLog.e("setNickName failed: " + code + " desc: " + desc);
                }
                @Override
                public void onSuccess() {
                    JLog.e("setNickName succ");
                }
            });
        }
    }

    /**
     * Sets the IM profile's face URL to the value the server returned, only while
     * MainActivity.imLoggedIn is set. Success and failure are only logged.
     */
    private void updateImFaceUrl(String faceUrl) {
        if(MainActivity.imLoggedIn) {
            TIMFriendshipManager.getInstance().setFaceUrl(faceUrl, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    JLog.e("setFaceUrl failed: " + code + " desc" + desc);
                }
                @Override
                public void onSuccess() {
                    JLog.e("setFaceUrl succ");
                }
            });
        }
    }
}
