/*
 * Runs a one-to-one chat screen on the Tencent IM SDK. It opens the C2C conversation for the peer
 * named in the launching intent, shows its history in a list, and sends text, emoji, voice, image,
 * file and short-video messages. Every refresh goes through `getMessage`, which refetches the
 * newest `mLoadMsgNum` messages, rebuilds `listChatEntity` from scratch and notifies the adapter.
 * Sends, send callbacks, incoming-message notices and scroll-to-top paging all call it. Camera,
 * pickers, photo preview and message menus run as other activities. Their results return through
 * `onActivityResult`, which routes them by request code to `sendFile`, `sendVedioContent` or list
 * edits.
 */
package com.elsaria.wsmobilehosp.im.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jiongbull.jlog.JLog;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMFileElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSnapshot;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.TIMVideo;
import com.tencent.TIMVideoElem;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.AppPaths;
import com.elsaria.wsmobilehosp.im.adapter.ChatMsgListAdapter;
import com.elsaria.wsmobilehosp.im.adapter.EmojiAdapter;
import com.elsaria.wsmobilehosp.im.adapter.ViewPagerAdapter;
import com.elsaria.wsmobilehosp.im.c2c.UserInfo;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.im.model.ChatEntity;
import com.elsaria.wsmobilehosp.im.utils.CommonHelper;
import com.elsaria.wsmobilehosp.im.utils.EmojiUtil;
import com.elsaria.wsmobilehosp.im.utils.PushUtil;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the single click listener for the input bar and media buttons. `initOnClick` registers
 * it, and `onClick` switches on the view ID.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    public static final String PACKAGE = "package:";
    /**
     * Also used by `isTopActivity`, which compares it against the top activity's class name.
     * Renaming the class changes that check as well.
     */
    private static final String TAG = ChatActivity.class.getSimpleName();

    /**
     * Filled by `ButterKnife.bind` in `onCreate` through the binder class. The binder assigns
     * these fields directly, so they must not become private.
     */
    @Bind(R.id.toolbarChat)
    Toolbar toolbarChat;
    @Bind(R.id.textChatName)
    TextView textChatName;
    @Bind(R.id.btnDoctInfo)
    ImageButton btnDoctInfo;
    @Bind(R.id.progressBarLoadMore)
    ProgressBar progressBarLoadMore;
    @Bind(R.id.listViewMessageItems)
    ListView listViewMessageItems;
    @Bind(R.id.btnVoice)
    ImageButton btnVoice;
    @Bind(R.id.editTextMessageInput)
    EditText editTextMessageInput;
    @Bind(R.id.btnVoiceArrow)
    ImageButton btnVoiceArrow;
    @Bind(R.id.btnFace)
    ImageButton btnFace;
    @Bind(R.id.btnMoreFunction)
    ImageButton btnMoreFunction;
    @Bind(R.id.btnSendMessage)
    Button btnSendMessage;
    @Bind(R.id.layoutEmojis)
    LinearLayout layoutEmojis;
    @Bind(R.id.vPagerEmoji)
    ViewPager vPagerEmoji;
    @Bind(R.id.layoutVoice)
    RelativeLayout layoutVoice;
    @Bind(R.id.chronometer)
    Chronometer chronometer;
    @Bind(R.id.btnSendVoice)
    ImageView btnSendVoice;
    @Bind(R.id.layoutMedia)
    LinearLayout layoutMedia;
    @Bind(R.id.btnSendPhoto)
    Button btnSendPhoto;
    @Bind(R.id.btnCamera)
    Button btnCamera;
    @Bind(R.id.btnSendFile)
    Button btnSendFile;
    @Bind(R.id.btnMicroVideo)
    Button btnMicroVideo;

    /**
     * Set to `this` in `onCreate`. `selectPhoto` and `onRequestPermissionsResult` use it for
     * permission checks and dialogs.
     */
    Context context;

    /**
     * Result codes sent back by the text and image message menus. `onActivityResult` compares them
     * with `resultCode` outside its `RESULT_OK` branch, because these values differ from
     * `RESULT_OK`.
     */
    public static final int RESULT_CHAT_MENU_COPY = 1;
    public static final int RESULT_CHAT_MENU_DELETE = 2;
    public static final int RESULT_CHAT_MENU_RESEND = 3;
    public static final int RESULT_CHAT_MENU_SAVE = 4;

    /**
     * Success result code from the short-video screen. It is checked only when the request was
     * `FOR_TAKE_VEDIO`.
     */
    public static final int RESULT_TAKE_VEDIO_OK = 1;

    private ClipboardManager mClipboard;
    /**
     * Position passed in by the launcher. `onBack` returns it unchanged in the result intent.
     */
    private int itemPos;
    /**
     * The same list instance is handed to `ChatMsgListAdapter` in `initView`. `getMessage` and the
     * delete branches change it in place and then call `notifyDataSetChanged`, so it must never be
     * replaced by a new list.
     */
    private List<ChatEntity> listChatEntity;
    private ChatMsgListAdapter adapter;
    private String mStrPeerName;
    private String mUserNick;
    /**
     * The C2C conversation with `mStrPeerName`, created once in `initView`. `getMessage` returns
     * early if it is null, but the send methods use it directly.
     */
    private TIMConversation conversation;
    /**
     * Request codes for `startActivityForResult`. They share the values 1 to 4 with the menu
     * result codes above, which is harmless because those are read from `resultCode`, not
     * `requestCode`.
     */
    public final static int FOR_SELECT_PHOTO = 1;
    public final static int FOR_START_CAMERA = 2;
    public final static int FOR_SELECT_FILE = 3;
    public final static int FOR_PHOTO_PREVIEW = 4;
    public final static int FOR_CHAT_TEXT_MENU = 5;
    public final static int FOR_CHAT_IMAGE_MENU = 6;
    public final static int FOR_GROUPINFO = 7;
    public final static int FOR_TAKE_VEDIO = 8;
    /**
     * Output file for the camera. `startCamera` sets it before launching, and the
     * `FOR_START_CAMERA` result checks that the file exists before opening the preview.
     */
    private String mStrPhotoPath;
    /**
     * Created and prepared in `startRecording` only when null. `stopRecording` always releases it
     * and sets it back to null, so every recording gets a fresh recorder.
     */
    private MediaRecorder mRecorder = null;
    /**
     * Temporary file that the recorder writes to. The `ACTION_UP` handler sends it as a sound
     * message.
     */
    private File mPttFile;
    /**
     * Holds the start time in milliseconds while recording. `stopRecording` replaces it with the
     * elapsed time and then, if that is at least one second, with whole seconds for
     * `TIMSoundElem.setDuration`.
     */
    private long mPttRecordTime;
    private InputMethodManager inputKeyBoard;
    /**
     * The emoji pager pages: a blank view at each end with one grid per emoji page between them.
     * Pager page p therefore shows emoji page p-1.
     */
    private ArrayList<View> pageViews;
    /**
     * True while a scroll-to-top load is in flight. It blocks a second paging request and makes
     * `getMessage` scroll to the top instead of the bottom.
     */
    private boolean mIsLoading = false;
    /**
     * Cleared once a user-triggered load returns fewer messages than requested. After that,
     * scrolling to the top no longer loads.
     */
    private boolean mBMore = true;
    /**
     * Stays true until the first scroll-to-top load. Until then, short results from normal
     * refreshes cannot clear `mBMore`.
     */
    private boolean mBNerverLoadMore = true;
    private final int MAX_PAGE_NUM = 20;
    private int mLoadMsgNum = MAX_PAGE_NUM; //每次加载消息的条数，最小20条
    private List<List<String>> emojis;
    private List<EmojiAdapter> emojiAdapters;
    /**
     * Index into `emojiAdapters` for the visible pager page, kept as page minus 1 by the
     * page-change listener. The grid click handler reads the tapped item through it.
     */
    private int current = 0;
    /**
     * Set from the photo preview result: 0 when the user asked for the original, otherwise 1.
     * `sendFile` passes it to `TIMImageElem.setLevel`.
     */
    private int mPicLevel = 1;// 0为原图
    public static int CHATTYPE_C2C = 0;
    public static int CHATTYPE_GROUP = 1;
    public static int CHATTYPE_GROUP_SYSTEM = 2;


    /**
     * Request code for the storage permission prompt in `selectPhoto`.
     * `onRequestPermissionsResult` switches on it.
     */
    final int RESULT_CODE_STARTSTORAGE = 1111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        context = this;
        initView();
        initOnClick();
        getMessage();
    }

    /**
     * Reads the peer from the intent, opens the conversation, attaches the adapter, registers the
     * incoming-message listener, builds the emoji pager and wires the touch, text and scroll
     * listeners. The navigation icon simply finishes the screen without setting a result.
     */
    private void initView() {
        toolbarChat.setNavigationIcon(R.drawable.btn_back);
        toolbarChat.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        inputKeyBoard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The extras `itemPos`, `userName` and `userNick` come from whoever starts this screen.
        // `userName` is the peer ID used for both the conversation and the incoming-message
        // filter.
        itemPos = getIntent().getIntExtra("itemPos", 0);
        mStrPeerName = getIntent().getStringExtra("userName");
        mUserNick = getIntent().getStringExtra("userNick");
        UserInfo userInfo = (UserInfo) UserInfoManagerNew.getInstance().getContactsList().get(mStrPeerName);
        // Shows the nick when one was passed, otherwise a fixed title meaning "doctor".
        textChatName.setText(mUserNick != null ? mUserNick : "医生");
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mStrPeerName);
        listChatEntity = new ArrayList<ChatEntity>();
        adapter = new ChatMsgListAdapter(this, listChatEntity);
        listViewMessageItems.setAdapter(adapter);
        if (listViewMessageItems.getCount() > 1) {
            listViewMessageItems.setSelection(listViewMessageItems.getCount() - 1);
        }
        SetMessageListener();
        InitViewPager();
        // Swaps the more-functions button for the send button while the input has text, and swaps
        // it back when the input becomes empty.
        editTextMessageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    btnMoreFunction.setVisibility(View.GONE);
                    btnSendMessage.setVisibility(View.VISIBLE);
                } else {
                    btnMoreFunction.setVisibility(View.VISIBLE);
                    btnSendMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Press-and-hold recording. `ACTION_DOWN` starts recording, `ACTION_CANCEL` stops without
        // sending, and `ACTION_UP` stops and sends the file only when `stopRecording` reports
        // success. Returning true keeps this view receiving the rest of the gesture.
        btnSendVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnSendVoice.setBackgroundResource(R.mipmap.chat_send_voice_small);
                        startRecording();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        btnSendVoice.setBackgroundResource(R.mipmap.chat_send_voice_big);
                        stopRecording();
                        break;
                    case MotionEvent.ACTION_UP:
                        btnSendVoice.setBackgroundResource(R.mipmap.chat_send_voice_big);
                        JLog.i("stop record");
                        // `stopRecording` returns false if the recorder failed to stop or the clip
                        // was shorter than one second. In that case nothing is sent.
                        if (!stopRecording()) {//失败
                            JLog.i("recording ret false");
                            break;
                        }
                        sendFile(mPttFile.getAbsolutePath(), TIMElemType.Sound);
                        break;
                }
                return true;
            }
        });
        // Any touch on the message list hides the keyboard, the voice panel and the media panel,
        // and restores the text input. Returning false lets the list still handle the touch for
        // scrolling and item clicks.
        listViewMessageItems.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideMsgIputKeyboard();
                btnVoiceArrow.setVisibility(View.GONE);
                layoutVoice.setVisibility(View.GONE);
                layoutMedia.setVisibility(View.GONE);
                editTextMessageInput.setVisibility(View.VISIBLE);
                return false;
            }
        });
        listViewMessageItems.setOnScrollListener(new ListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                switch (arg1) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        JLog.i(arg0.getFirstVisiblePosition() + ":" + mIsLoading + ":" + mBMore);
                        // Pages in older history when scrolling stops at the top row, no load is
                        // running and more may exist. Each page adds `MAX_PAGE_NUM` to the request
                        // size and refetches everything. For example, the first load asks for 20,
                        // the first pull asks for 40 and the next for 60.
                        if (arg0.getFirstVisiblePosition() == 0 && !mIsLoading && mBMore) {
                            progressBarLoadMore.setVisibility(View.VISIBLE);
                            // Marks that the user has paged at least once, so `getMessage` may now
                            // decide that no more history exists.
                            mBNerverLoadMore = false;
                            mIsLoading = true;
                            mLoadMsgNum = mLoadMsgNum + MAX_PAGE_NUM;
                            JLog.i("num:" + mLoadMsgNum);
                            getMessage();
                        }
                        break;
                }
            }
        });
    }

    //初始化表情的ViewPager
    private void InitViewPager() {
        // Fills `pageViews` with a blank page, one seven-column `GridView` per emoji page from
        // `EmojiUtil`, and a closing blank page. Each grid's adapter is also kept in
        // `emojiAdapters` at the matching emoji-page index.
        EmojiUtil.getInstace().initData();
        emojis = EmojiUtil.getInstace().mEmojiPageList;
        pageViews = new ArrayList<View>();
        View nullView1 = new View(getBaseContext());
        // 设置透明背景
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView1);
        emojiAdapters = new ArrayList<EmojiAdapter>();
        for (int i = 0; i < emojis.size(); ++i) {
            GridView view = new GridView(getBaseContext());
            EmojiAdapter adapter = new EmojiAdapter(getBaseContext(), emojis.get(i));
            view.setAdapter(adapter);
            emojiAdapters.add(adapter);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Uses `current`, not the grid this listener belongs
                                                // to, to pick the adapter. This is correct only
                                                // while `current` tracks the visible page.
                                                String name = (String) emojiAdapters.get(current).getItem(position);
                                                // The backspace cell removes a whole emoji tag when
                                                // the cursor sits after a trailing "]". For example,
                                                // "hi[smile]" with the cursor at 9 gives a head of
                                                // "]", and `lastIndexOf("[")` is 2, so characters 2
                                                // to 9 are deleted and "hi" remains. In any other
                                                // case, one character before the cursor is deleted.
                                                if (name.equals("EMOJI_DELETE_NAME")) {// 点击了回退按钮,则调用删除键事件
                                                    if (!TextUtils.isEmpty(editTextMessageInput.getText())) {
                                                        int selectionStart;
                                                        selectionStart = editTextMessageInput.getSelectionStart();
                                                        String text = editTextMessageInput.getText().toString();
                                                        if (selectionStart > 0) {
                                                            // `substring(selectionStart - 1)` takes everything
                                                            // from that point to the end. It equals "]" only
                                                            // when the cursor is at the very end and the last
                                                            // character is "]".
                                                            String head = text.substring(selectionStart - 1);
                                                            if ("]".equals(head)) {
                                                                int tmp = text.lastIndexOf("[");
                                                                editTextMessageInput.getText().delete(tmp >= 0 ? tmp : selectionStart - 1, selectionStart);
                                                            } else {
                                                                editTextMessageInput.getText().delete(selectionStart - 1, selectionStart);
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // `addEmoji` turns the name into styled text. A null
                                                    // result appends nothing.
                                                    SpannableString spannable = EmojiUtil.getInstace().addEmoji(getBaseContext(), name);
                                                    if (spannable != null) {
                                                        editTextMessageInput.append(spannable);
                                                    }
                                                }
                                            }
                                        }
            );
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setNumColumns(7);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }
        View nullView2 = new View(getBaseContext());
        // 设置透明背景
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
        vPagerEmoji.setAdapter(new ViewPagerAdapter(pageViews));
        // Starts on page 1, the first real emoji grid, because page 0 is the blank spacer.
        vPagerEmoji.setCurrentItem(1);
        vPagerEmoji
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int page) {
                        // Keeps the blank end pages from staying on screen. For example, with 3
                        // emoji pages `pageViews` has 5 entries: landing on page 0 jumps to 1, and
                        // landing on page 4 jumps to 3. The jump selects again and resets
                        // `current`, to 0 or 2 in this example.
                        current = page - 1;
                        if (page == pageViews.size() - 1 || page == 0) {
                            if (page == 0) {
                                vPagerEmoji.setCurrentItem(page + 1);
                            } else {
                                vPagerEmoji.setCurrentItem(page - 1);
                            }
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
    }

    /**
     * Reports whether the top activity of the most recent task has a class name containing `TAG`.
     * The message listener uses this to refresh only while this screen is in front.
     */
    private boolean isTopActivity() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        String cmpNameTemp = runningTaskInfos.get(0).topActivity.getClassName();
        boolean isTop = false;
        if (cmpNameTemp.contains(TAG)) {
            isTop = true;
        }
        JLog.i("is Top Activity:" + isTop);
        return isTop;
    }

    private void SetMessageListener() {
        TIMManager.getInstance().addMessageListener(msgListener);
    }

    /**
     * Refreshes the list once per incoming batch if any message in it belongs to this peer. The
     * loop breaks after the first match, so several matching messages still cause a single
     * `getMessage`.
     */
    private TIMMessageListener msgListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            JLog.i("new messge listnener:" + msgs.size());
            if (isTopActivity()) {//当前聊天页面
                for (TIMMessage msg : msgs) {
                    if (mStrPeerName.equals(msg.getConversation().getPeer())) {
                        getMessage();
                        break;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Finishes with `RESULT_CANCELED`, carrying back the `itemPos` the launcher supplied.
     */
    public void onBack(View view) {
        JLog.i(TAG, "finish:" + mStrPeerName);
        Intent intent = new Intent();
        intent.putExtra("itemPos", itemPos);
        this.setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        PushUtil.cancelAll();
    }

    /**
     * Checks the camera, audio and storage permissions for the app package and shows a separate
     * notice dialog for each missing one. Up to three dialogs can open at once.
     */
    private void isPermission() {
        PackageManager pm = this.getPackageManager();
        boolean permission_camera = (pm.checkPermission("android.permission.CAMERA", "com.elsaria.wsmobilehosp") == PackageManager.PERMISSION_GRANTED);
        if (!permission_camera) {
            JLog.e("没有相机权限");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提醒");
            builder.setMessage("用户没有开启访问相机的权限，将无法正常使用拍照功能，请到权限管理中打开权限！");
            builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        boolean permission_audio = (pm.checkPermission("android.permission.RECORD_AUDIO", "com.elsaria.wsmobilehosp") == PackageManager.PERMISSION_GRANTED);
        if (!permission_audio) {
            JLog.e("没有录音权限");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提醒");
            builder.setMessage("用户没有开启麦克风的录音权限，将无法正常使用语音消息功能，请到权限管理中打开权限！");
            builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        boolean permission_sdcard = (pm.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, "com.elsaria.wsmobilehosp") == PackageManager.PERMISSION_GRANTED);
        if (!permission_sdcard) {
            JLog.e("没有读取sd卡权限");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提醒");
            builder.setMessage("用户没有开启SD卡的访问权限，将无法正常使用相册以及发送小文件功能，请到权限管理中打开权限！");
            builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Hides the soft keyboard only when the window is not already flagged hidden and some view has
     * focus. The focus check is needed because the window token comes from the focused view.
     */
    private void hideMsgIputKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null) {
            inputKeyBoard.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //加载会话消息
    private void getMessage() {
        JLog.d(TAG, "getMessage begin");
        if (conversation == null) {
            JLog.e(TAG, "conversation null");
            return;
        }
        // Passes no anchor message, so every call covers the same newest range, grown only by
        // paging.
        conversation.getMessage(mLoadMsgNum, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                JLog.e(TAG, "get msgs failed:" + code + ":" + desc);
                progressBarLoadMore.setVisibility(View.GONE);
                mIsLoading = false;
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                JLog.d(TAG, "getMessage success:" + msgs.size() + "|" + mLoadMsgNum + "|mIsLoading:" + mIsLoading);
                //设置已读
                if (msgs.size() > 0) {
                    // Marks the conversation read up to the first fetched message.
                    conversation.setReadMessage(msgs.get(0));
                }
                //判断是否还有更多
                if (!mBNerverLoadMore) {//用户出发加载更多
                    // Only a user-triggered load can end paging. For example, asking for 40 and
                    // getting 33 means no older history exists, so `mBMore` becomes false.
                    if (msgs.size() < mLoadMsgNum) {
                        mBMore = false;
                    }
                }
                //加载消息转化
                listChatEntity.clear();
                for (int i = 0; i < msgs.size(); i++) {
                    TIMMessage msg = msgs.get(i);
                    // Produces one list row per message element. A message holding a text element
                    // and an image element becomes two entities that share the same `TIMMessage`.
                    // Null elements and messages with the deleted status are skipped.
                    for (int j = 0; j < msg.getElementCount(); ++j) {
                        if (msg.getElement(j) == null) {
                            continue;
                        }
                        if (msg.status() == TIMMessageStatus.HasDeleted) {
                            continue;
                        }
                        // 将此条消息加入adapter
                        ChatEntity entity = new ChatEntity();
                        entity.setMessage(msg);
                        entity.setElem(msg.getElement(j));
                        entity.setIsSelf(msg.isSelf());
                        entity.setTime(msg.timestamp());
                        entity.setType(msg.getConversation().getType());
                        entity.setSenderName(msg.getSender());
                        entity.setStatus(msg.status());
                        listChatEntity.add(entity);
                    }
                }
                // Reverses the order of the fetched rows. The elements of `msgs.get(0)`, the
                // message marked read above, end up at the bottom of the list.
                Collections.reverse(listChatEntity);
                adapter.notifyDataSetChanged();
                listViewMessageItems.setVisibility(View.VISIBLE);
                if (listViewMessageItems.getCount() > 1) {
                    // After a paging load, jumps to the top row so the older messages appear at
                    // the top. A normal refresh instead scrolls to the last row.
                    if (mIsLoading) {
                        listViewMessageItems.setSelection(0);
                    } else {
                        listViewMessageItems.setSelection(listViewMessageItems.getCount() - 1); //将ListView定位到最后一行
                    }
                }
                mIsLoading = false;
            }
        });
        // Runs right after the request is issued, before either callback.
        progressBarLoadMore.setVisibility(View.GONE);
    }

    /**
     * Sends an already built message after a network check. It refreshes the list immediately and
     * again from both callbacks. Error code 85 and code 6011 are given fixed texts meaning
     * "message too long" and "peer account missing or never logged in". Any other code keeps the
     * SDK's description.
     */
    private void sendMsgContent(final TIMMessage msg) {
        if (!CommonHelper.GetNetWorkStatus(getBaseContext())) {
            Toast.makeText(getBaseContext(), "网络不可用，请检查网络设置!", Toast.LENGTH_LONG).show();
            return;
        } else {
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    if (code == 85) {
                        desc = "消息太长";
                    } else if (code == 6011) {//对端内存中不存在这个账号数据
                        desc = "对方账号不存在或未登陆过！";
                    }
                    JLog.e(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                    Toast.makeText(getBaseContext(), "发送消息失败. code: " + code + " errmsg: " + desc, Toast.LENGTH_SHORT).show();
                    getMessage();
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {//发送消息成功
                    JLog.e(TAG, "Send text Msg ok");
                    getMessage();
                }
            });
            // This refresh does not wait for the send result.
            getMessage();
        }
    }

    /**
     * Rejects empty text and text longer than 1024 bytes in UTF-8. For example, 400 Chinese
     * characters take 1200 bytes and are refused, while 1024 ASCII characters pass. An encoding
     * failure also silently drops the message.
     */
    private void sendText(String text) {
        if (text.length() == 0) {
            return;
        }
        try {
            if (text.getBytes("utf8").length > 1024) {
                Toast.makeText(getBaseContext(), "消息太长，最多1024个字符", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        TIMMessage msg = new TIMMessage();
        //添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        //将elem添加到消息
        int ret = msg.addElement(elem);
        if (ret != 0) {
            JLog.d(TAG, "add element error:" + ret);
            return;
        }
        sendMsgContent(msg);
    }

    /**
     * 根据Uri获取文件真实路径
     *
     * @param uri
     * @return
     */
    public String getRealFilePath(final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Resolves an image result to a file path. When the intent carries no URI, it takes the bitmap
     * from the "data" extra, inserts it into the media store and queries the new entry. Any
     * failure in the query is logged, and the method returns null.
     */
    private String getPicPathFromData(Intent data) {
        Uri selectedImage = data.getData();
        if (selectedImage == null) {//有时候转化出来为空
            Bundle extras = data.getExtras();
            Bitmap imageBitmap = (Bitmap) extras.get("data");
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), imageBitmap, null, null);
            selectedImage = Uri.parse(path);
        }
        Cursor cursor = null;
        try {
            String[] filePathColum = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(selectedImage, filePathColum, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String imagePath = cursor.getString(columnIndex);
            return imagePath;
        } catch (Exception e) {
            JLog.e(TAG, "FOR_SELECT_PHOTO Exception:" + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JLog.e(TAG, "WL_DEBUG onActivityResult requestCode " + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FOR_START_CAMERA) {
                // Stops if the camera path was never set or the file was not written, for example
                // when capture was abandoned.
                if (mStrPhotoPath == null || mStrPhotoPath.length() == 0) {
                    JLog.e(TAG, "mStrPhotoPath null");
                    return;
                }
                else {
                    File file = new File(mStrPhotoPath);
                    if (file == null || !file.exists()) {
                        JLog.e(TAG, "mStrPhotoPath file not exists");
                        return;
                    }
                }
                Intent intent = new Intent(this, PhotoPreviewActivity.class);
                intent.putExtra("photo_url", mStrPhotoPath);
                startActivityForResult(intent, FOR_PHOTO_PREVIEW);
            } else if (requestCode == FOR_PHOTO_PREVIEW) {
                if (data != null) {
                    // The preview returns the chosen path and whether to send at original quality.
                    // That choice sets `mPicLevel` before `sendFile` reads it.
                    boolean pic_org = data.getBooleanExtra("pic_org", false);
                    String filePath = data.getStringExtra("filePath");
                    JLog.d(TAG, "pic org:" + pic_org + ":" + filePath);
                    if (filePath == null) {
                        return;
                    }
                    if (pic_org) {
                        mPicLevel = 0;
                    } else {
                        mPicLevel = 1;
                    }
                    sendFile(filePath, TIMElemType.Image);
                }
            } else if (requestCode == FOR_SELECT_PHOTO) {
                // Picked photos go through the preview first, like camera shots, so both paths end
                // in the `FOR_PHOTO_PREVIEW` branch.
                String path = getRealFilePath(data.getData());
                JLog.e(path);
                if (path != null) {
                    Intent intent = new Intent(this, PhotoPreviewActivity.class);
                    intent.putExtra("photo_url", path);
                    startActivityForResult(intent, FOR_PHOTO_PREVIEW);
                }
            } else if (requestCode == FOR_SELECT_FILE) {
                String filePath = null;
                ContentResolver resolver = getContentResolver();
                Uri uri = data.getData();
                // A `content` URI is resolved through its `_data` column, and a `file` URI through
                // its path. Any other scheme, or a failed query, leaves `filePath` null, which is
                // logged and nothing is sent.
                if ("content".equalsIgnoreCase(uri.getScheme())) {
                    String[] projection = {"_data"};
                    Cursor cursor = null;
                    try {
                        cursor = resolver.query(uri, projection, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow("_data");
                        if (cursor.moveToFirst()) {
                            filePath = cursor.getString(column_index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    filePath = uri.getPath();
                }
                if (filePath != null) {
                    JLog.d(TAG, "ready send file:" + filePath);
                    sendFile(filePath, TIMElemType.File);
                } else {
                    JLog.e(TAG, "file name null");
                }
            }
        }
        if (requestCode == FOR_CHAT_TEXT_MENU) {//文字消息菜单
            if (data != null) {
                // The menu returns the adapter position of the touched row. It defaults to -1 when
                // the extra is missing.
                int item = data.getIntExtra("item", -1);
                ChatEntity entity = (ChatEntity) adapter.getItem(item);
                if (entity == null) {
                    JLog.e(TAG, "get msg null:" + item);
                } else if (resultCode == RESULT_CHAT_MENU_COPY) {//复制
                    JLog.d(TAG, "copy msg:" + item);
                    // The cast assumes the row's element is text, which holds when the text menu
                    // was opened for a text row.
                    TIMTextElem elem = (TIMTextElem) entity.getElem();
                    if (elem != null) {
                        JLog.d(TAG, "get msg:" + elem.getText());
                        mClipboard.setText(elem.getText());//复制
                    }
                    adapter.notifyDataSetChanged();
                } else if (resultCode == RESULT_CHAT_MENU_DELETE) {//删除
                    TIMMessage msg = entity.getMessage();
                    // Removes the row only if the SDK removal succeeded, keeping the list and the
                    // stored history in step. Removing index `item` shifts later rows up by one,
                    // so the selection moves to the row just above.
                    if (msg.remove()) {
                        listChatEntity.remove(item);
                        JLog.d(TAG, "delete msg succ:" + msg.getSender() + ":" + msg.getMsgId());
                    } else {
                        JLog.e(TAG, "delete msg error:" + msg.getSender() + ":" + msg.getMsgId());
                    }
                    adapter.notifyDataSetChanged();
                    listViewMessageItems.requestFocusFromTouch();
                    listViewMessageItems.setSelection(item - 1);
                    JLog.d(TAG, "delete msg:" + item);
                } else if (resultCode == RESULT_CHAT_MENU_RESEND) {//重发
                    sendMsgContent(entity.getMessage());
                }
            }
        } else if (requestCode == FOR_CHAT_IMAGE_MENU) {//图片消息菜单
            if (data != null) {
                int item = data.getIntExtra("item", -1);
                ChatEntity entity = (ChatEntity) adapter.getItem(item);
                if (resultCode == RESULT_CHAT_MENU_COPY) {//复制

                } else if (resultCode == RESULT_CHAT_MENU_DELETE) {//删除
                    TIMMessage msg = entity.getMessage();
                    if (msg.remove()) {
                        listChatEntity.remove(item);
                        JLog.d(TAG, "delete msg succ:" + msg.getSender() + ":" + msg.getMsgId());
                    } else {
                        JLog.e(TAG, "delete msg error:" + msg.getSender() + ":" + msg.getMsgId());
                    }
                    adapter.notifyDataSetChanged();
                    listViewMessageItems.requestFocusFromTouch();
                    listViewMessageItems.setSelection(item - 1);
                    JLog.d(TAG, "delete msg:" + item);
                } else if (resultCode == RESULT_CHAT_MENU_RESEND) {//重发
                    sendMsgContent(entity.getMessage());
                } else if (resultCode == RESULT_CHAT_MENU_SAVE) {//保存文件
                    // Downloads the row's element as a file. The cast requires a `TIMFileElem`.
                    saveFile((TIMFileElem) entity.getElem());
                }
            }
        } else if (requestCode == FOR_GROUPINFO) {//刷新消息
            // Refreshes after returning from the group info screen.
            getMessage();
        } else if (requestCode == FOR_TAKE_VEDIO) {//拍摄小视频
            if (resultCode == RESULT_TAKE_VEDIO_OK) {
                if (data != null) {
                    sendVedioContent(data);
                }
            }
        }
    }

    /**
     * Creates the download directory if needed, builds a target path from the element's file name,
     * and downloads into it. A toast shows the saved path on success, and an error is only logged.
     */
    private void saveFile(final TIMFileElem elem) {
        File file = new File(AppPaths.filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        final String savePath = getSavePath(elem.getFileName());
        if (savePath == null) {
            JLog.e("save file error: invalid file name");
            return;
        }
        elem.getToFile(savePath, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                JLog.e("save file error:" + i + ":" + s);
            }

            @Override
            public void onSuccess() {
                Toast.makeText(ChatActivity.this, "文件已保存到 " + savePath + " 路径下", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Keeps only the last path component of the name, treating backslashes as separators, and
     * rejects an empty name, "." and "..". For example, "docs\\report.pdf" becomes
     * `AppPaths.filePath` + "report.pdf", while a name ending in "/" yields "" and returns null.
     */
    private String getSavePath(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = new File(fileName.replace('\\', '/')).getName();
        if (name.length() == 0 || ".".equals(name) || "..".equals(name)) {
            return null;
        }
        return AppPaths.filePath + name;
    }

    /**
     * Opens the gallery picker only when write-storage permission is already granted. Otherwise it
     * requests the permission and returns. The picker is not reopened after the grant, so the user
     * has to tap again.
     */
    private void selectPhoto() {
        int sdkVersion = Build.VERSION.SDK_INT;
        JLog.i("版本： " + sdkVersion);
        int hasCameraPermission = ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickerIntent, FOR_SELECT_PHOTO);
        } else {// 没有获取到权限，做申请权限操作
            String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions((Activity) context, permissions, RESULT_CODE_STARTSTORAGE);
        }
    }

    /**
     * Logs every grant result. For the storage request, it shows a toast on grant or a notice
     * dialog on refusal. Only the first result is checked, matching the single permission
     * requested in `selectPhoto`.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JLog.i("results: " + grantResults.length);
        for (int i : grantResults) {
            JLog.i("Result-->" + i);
        }

        switch (requestCode) {
            case RESULT_CODE_STARTSTORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限允许之后
                    CommonUtils.showToast(context, "权限已经开启！");
                } else {
                    //不允许
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("没开启存储权限无法发送图片，请到权限管理中打开权限！");
                    builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
        }
    }

    /**
     * Returns a time stamp: an underscore, eight date digits, an underscore and six time digits.
     * `startCamera` uses it to name photos, so two shots within the same second share a file name.
     */
    private String getFileName() {
        Date mtime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("_yyyyMMdd_HHmmss");
        return formatter.format(mtime);
    }

    /**
     * Requires mounted external storage. It creates the image directory, stores the target path in
     * `mStrPhotoPath`, and asks the camera to write there through `EXTRA_OUTPUT`. An exception
     * whose text mentions the camera permission shows the permission dialog; any other exception
     * is dropped.
     */
    private void startCamera() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                File file = new File(AppPaths.imgPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                mStrPhotoPath = AppPaths.imgPath + getFileName() + ".jpg";
                JLog.d(TAG, "pic file path:" + mStrPhotoPath);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mStrPhotoPath)));
                startActivityForResult(intent, FOR_START_CAMERA);
            } catch (Exception e) {
                if (e.toString().contains(android.Manifest.permission.CAMERA)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提醒");
                    builder.setMessage("用户没有开启访问相机的权限，将无法正常使用拍照功能，请到权限管理中打开权限！");
                    builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        } else {
            Toast.makeText(this, "sd卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Launches capture without an output file and without setting `mStrPhotoPath`. The
     * `FOR_START_CAMERA` result therefore checks whatever path was stored last.
     */
    private void startCameranew() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
            startActivityForResult(intent, FOR_START_CAMERA);
        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Below API 19 it opens a generic picker for openable content of any type. From API 19 on it
     * opens the image gallery picker. Both return through `FOR_SELECT_FILE`.
     */
    private void selectFile() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < 19) {
            photoPickerIntent.setType("*/*");
            photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(photoPickerIntent, FOR_SELECT_FILE);
    }

    /**
     * Builds and sends an image, sound or file message from a local path after checking the
     * network. It refuses an empty path or a zero-length file. It refreshes immediately and again
     * from each send callback.
     */
    private void sendFile(String filePath, TIMElemType type) {
        JLog.d(TAG, "ready send  msg");
        if (!CommonHelper.GetNetWorkStatus(getBaseContext())) {
            Toast.makeText(getBaseContext(), "网络不可用，请检查网络设置!", Toast.LENGTH_LONG).show();
            return;
        }

        if (filePath.length() == 0) {
            return;
        }
        File file = new File(filePath);
        JLog.d(TAG, "file len:" + file.length());
        if (file.length() == 0) {
            JLog.e(TAG, "file empty!");
            return;
        }
        // Reads the whole file into memory. Sound and file elements carry these bytes, while image
        // elements carry only the path.
        byte[] data = new byte[(int) file.length()];
        DataInputStream stream = null;
        try {
            stream = new DataInputStream(new FileInputStream(file));
            stream.readFully(data);
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (stream != null) stream.close();
            } catch (IOException ignored) {
            }
            return;
        }

        TIMMessage msg = new TIMMessage();
        try {
            if (type == TIMElemType.Image) {
                TIMImageElem elem = new TIMImageElem();
                JLog.d(TAG, "pic level:" + mPicLevel);
                elem.setLevel(mPicLevel);//设置图片清晰度
                elem.setPath(filePath);
                if (msg.addElement(elem) != 0) {
                    JLog.e(TAG, "add image element error");
                    return;
                }
            } else if (type == TIMElemType.Sound) {
                TIMSoundElem elem = new TIMSoundElem();
                elem.setData(data);
                elem.setDuration(mPttRecordTime);
                JLog.d("TAG", "sound  size:" + data.length);
                if (msg.addElement(elem) != 0) {
                    JLog.e(TAG, "add sound element error");
                    return;
                }
            } else if (type == TIMElemType.File) {
                TIMFileElem elem = new TIMFileElem();
                // The file name sent is the text after the last "/", or the whole path when it has
                // none.
                elem.setFileName(filePath.substring(filePath.lastIndexOf("/") + 1));
                elem.setData(data);
                // The limit is 28 × 1024 × 1024 = 29,360,128 bytes. It is checked after the data
                // is set but before the element is added, so an oversized file is never sent.
                if (data.length > 28 * 1024 * 1024) {
                    Toast.makeText(getBaseContext(), "文件超过28M,请选择其他文件!", Toast.LENGTH_SHORT).show();
                    return;
                }
                JLog.d("TAG", "file size:" + data.length);
                if (msg.addElement(elem) != 0) {
                    JLog.e(TAG, "add file element error");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JLog.d(TAG, "ready send rich msg:" + type);
        // The error callback posts its toast and refresh through `runOnUiThread`, while the
        // success callback calls `getMessage` directly. Code 6011 is given the same fixed text
        // used in `sendMsgContent`.
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                JLog.e(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                final int errCode = code;
                //对端内存中不存在这个账号数据
                final String str_desc = errCode == 6011 ? "对方账号不存在或未登陆过！" : desc;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getBaseContext(), "发送消息失败. code: " + errCode + " errmsg: " + str_desc, Toast.LENGTH_SHORT).show();
                        getMessage();
                    }
                });
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {//发送消息成功
                JLog.e(TAG, "SendMsg ok");
                getMessage();
            }
        });
        getMessage();
    }

    /**
     * Starts a new voice recording into a fresh temporary file, shows the running chronometer and
     * records the start time. An `IOException` is only logged. Any other exception is treated as a
     * missing microphone permission and shows the notice dialog.
     */
    private void startRecording() {
        try {
            // Relative to the process's working directory, so it is unrelated to the temporary
            // file created on the next line.
            File audio = new File("record_tmp.mp3");
            if (audio.exists()) {
                JLog.d(TAG, "file exist");
                audio.delete();
            }
            // Each call gets a new, uniquely named file in the default temporary directory.
            mPttFile = File.createTempFile("record_tmp", ".mp3");
            
            // Configuration order follows `MediaRecorder`'s required sequence: source, format,
            // output file, encoder, then `prepare`.
            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mRecorder.setOutputFile(mPttFile.getAbsolutePath());
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mRecorder.setPreviewDisplay(null);
                mRecorder.prepare();
            }
            chronometer.setVisibility(View.VISIBLE);
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            mPttRecordTime = System.currentTimeMillis();
            // On a recorder error, stops recording without sending and shows the error code.
            mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mediaRecorder, int i, int i1) {
                    // 发生错误，停止录制
                    stopRecording();
                    Toast.makeText(getBaseContext(), "录音发生错误:" + i, Toast.LENGTH_SHORT).show();
                }
            });
            mRecorder.start();
        } catch (IOException e) {
            JLog.e(TAG, "start record error" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            JLog.e(TAG, "start record error2" + e.getMessage() + e.toString());
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提醒");
            builder.setMessage("用户没有开启麦克风的录音权限，将无法正常使用语音消息功能，请到权限管理中打开权限！");
            builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            e.printStackTrace();
        }
    }

    /**
     * Stops the chronometer and recorder and converts the start time into a duration. If the
     * recorder fails to stop, it is released and the method returns false before the duration is
     * computed. For example, a start at 10,000 ms and a stop at 13,500 ms gives 3500 ms, stored as
     * 3 seconds and returning true. 800 ms returns false with a "too short" toast.
     */
    private boolean stopRecording() {
        chronometer.setVisibility(View.GONE);
        chronometer.stop();
        chronometer.setBase(SystemClock.elapsedRealtime());
        boolean ret = true;
        if (mRecorder != null) {
            // Detaches the error listener first, because that listener calls this method.
            mRecorder.setOnErrorListener(null);
            try {
                mRecorder.stop();
            } catch (IllegalStateException ex) {
                ret = false;
                JLog.e(TAG, "stop Record error:" + ex.getMessage());
                mRecorder.release();
                mRecorder = null;
                return ret;
            } catch (Exception ex) {
                ret = false;
                JLog.e(TAG, "stop Record Exception:" + ex.getMessage());
                mRecorder.release();
                mRecorder = null;
                return ret;
            }
            mRecorder.release();
            mRecorder = null;
        }
        mPttRecordTime = System.currentTimeMillis() - mPttRecordTime;
        if (mPttRecordTime < 1000) {
            Toast.makeText(this, "录音时间太短!", Toast.LENGTH_SHORT).show();
            ret = false;
        } else {
            JLog.d(TAG, "time:" + SystemClock.elapsedRealtime());
            mPttRecordTime /= 1000;
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees the static player shared with `ChatMsgListAdapter`, so voice playback
        // does not continue after leaving the screen.
        if (ChatMsgListAdapter.mPlayer != null) {
            ChatMsgListAdapter.mPlayer.stop();
            ChatMsgListAdapter.mPlayer.release();
            ChatMsgListAdapter.mPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        JLog.d(TAG, "onDestroy:" + mStrPeerName);
        // Removes the listener added in `initView`. Without this, the SDK would keep this finished
        // activity and call into its views.
        TIMManager.getInstance().removeMessageListener(msgListener);
        super.onDestroy();
    }

    private void takeVideo() {
    }

    /**
     * Builds a video message from the extras returned by the capture screen: duration, video type,
     * snapshot type and size, and both file paths. Missing numbers default to 0. It refreshes
     * immediately and again from each send callback, like `sendFile`.
     */
    private void sendVedioContent(Intent data) {
        JLog.d(TAG, "ready send  msg");
        if (!CommonHelper.GetNetWorkStatus(getBaseContext())) {
            Toast.makeText(getBaseContext(), "网络不可用，请检查网络设置!", Toast.LENGTH_LONG).show();
            return;
        }

        TIMMessage msg = new TIMMessage();
        try {
            TIMVideoElem elem = new TIMVideoElem();
            TIMVideo video = new TIMVideo();
            video.setDuaration(data.getIntExtra("duration", 0));
            video.setType(data.getStringExtra("videoType"));

            TIMSnapshot sn = new TIMSnapshot();
            sn.setType(data.getStringExtra("picType"));
            sn.setHeight(data.getIntExtra("picHeight" , 0));
            sn.setWidth(data.getIntExtra("picWidth" , 0));
            elem.setSnapshot(sn);
            elem.setVideo(video);
            elem.setSnapshotPath(data.getStringExtra("picFileName"));
            elem.setVideoPath(data.getStringExtra("videoFileName"));
            int ret = msg.addElement(elem);
            if (ret != 0) {
                JLog.e(TAG, "add file element error:" + ret);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JLog.d(TAG, "ready send rich msg:");
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                JLog.e(TAG, "send  video message failed. code: " + code + " errmsg: " + desc);
                final int errCode = code;
                //对端内存中不存在这个账号数据
                final String str_desc = errCode == 6011 ? "对方账号不存在或未登陆过！" : desc;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getBaseContext(), "发送消息失败. code: " + errCode + " errmsg: " + str_desc, Toast.LENGTH_SHORT).show();
                        getMessage();
                    }
                });
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {//发送消息成功
                JLog.e(TAG, "SendMsg video ok");
                getMessage();
            }
        });
        getMessage();
    }

    /**
     * Registers this activity as the click listener. `onClick` handles each of these IDs.
     */
    private void initOnClick() {
        btnDoctInfo.setOnClickListener(this);
        btnFace.setOnClickListener(this);
        btnMoreFunction.setOnClickListener(this);
        btnVoice.setOnClickListener(this);
        editTextMessageInput.setOnClickListener(this);
        btnSendMessage.setOnClickListener(this);
        btnVoiceArrow.setOnClickListener(this);
        /***add btn click event***/
        btnCamera.setOnClickListener(this);
        btnSendPhoto.setOnClickListener(this);
        btnSendFile.setOnClickListener(this);
        btnMicroVideo.setOnClickListener(this);
    }

    /**
     * Every click first shows the voice button and hides the send button. Each panel case then
     * restores the send button when the input still holds text. Each case also keeps only one
     * panel open among emojis, media and voice.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        btnVoice.setVisibility(View.VISIBLE);
        btnSendMessage.setVisibility(View.GONE);
        switch (id) {
            case R.id.btnFace:
                hideMsgIputKeyboard();
                if (layoutEmojis.getVisibility() == View.GONE) {
                    layoutEmojis.setVisibility(View.VISIBLE);
                    btnFace.setImageResource(R.drawable.btn_keyboard);
                } else {
                    layoutEmojis.setVisibility(View.GONE);
                    btnFace.setImageResource(R.drawable.btn_face);
                }
                btnMoreFunction.setImageResource(R.drawable.btn_more_function);
                editTextMessageInput.setVisibility(View.VISIBLE);
                layoutVoice.setVisibility(View.GONE);
                layoutMedia.setVisibility(View.GONE);
                btnVoiceArrow.setVisibility(View.GONE);
                // With empty input, the voice button keeps its voice icon. Otherwise the send
                // button comes back, since the reset above hid it.
                if (editTextMessageInput.getText().toString().isEmpty()) {
                    btnVoice.setImageResource(R.drawable.btn_voice);
                } else {
                    btnSendMessage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnMoreFunction:
                hideMsgIputKeyboard();
                btnVoiceArrow.setVisibility(View.GONE);
                layoutEmojis.setVisibility(View.GONE);
                layoutVoice.setVisibility(View.GONE);
                editTextMessageInput.setVisibility(View.VISIBLE);
                if (layoutMedia.getVisibility() == View.GONE) {
                    layoutMedia.setVisibility(View.VISIBLE);
                    btnMoreFunction.setImageResource(R.drawable.btn_keyboard);
                } else {
                    layoutMedia.setVisibility(View.GONE);
                    btnMoreFunction.setImageResource(R.drawable.btn_more_function);
                }
                btnFace.setImageResource(R.drawable.btn_face);
                if (editTextMessageInput.getText().toString().isEmpty()) {
                    btnVoice.setImageResource(R.drawable.btn_voice);
                } else {
                    btnSendMessage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnVoice:
                hideMsgIputKeyboard();
                layoutEmojis.setVisibility(View.GONE);
                btnVoice.setVisibility(View.VISIBLE);
                // Toggles between voice mode, which hides the text input and shows the arrow, and
                // text mode, which restores the input and the send button if there is text.
                if (layoutVoice.getVisibility() == View.GONE) {
                    layoutVoice.setVisibility(View.VISIBLE);
                    btnVoice.setImageResource(R.drawable.btn_keyboard);
                    btnVoiceArrow.setVisibility(View.VISIBLE);
                    btnVoiceArrow.setImageResource(R.drawable.aio_audio_button_down_selector);
                    editTextMessageInput.setVisibility(View.GONE);
                } else {
                    layoutVoice.setVisibility(View.GONE);
                    editTextMessageInput.setVisibility(View.VISIBLE);
                    btnVoiceArrow.setVisibility(View.GONE);
                    btnVoice.setImageResource(R.drawable.btn_voice);
                    if (!editTextMessageInput.getText().toString().isEmpty()) {
                        btnSendMessage.setVisibility(View.VISIBLE);
                    }
                }
                layoutMedia.setVisibility(View.GONE);
                btnFace.setImageResource(R.drawable.btn_face);
                btnMoreFunction.setImageResource(R.drawable.btn_more_function);
                break;
            case R.id.editTextMessageInput:
                editTextMessageInput.setVisibility(View.VISIBLE);
                layoutEmojis.setVisibility(View.GONE);
                layoutMedia.setVisibility(View.GONE);
                btnVoiceArrow.setVisibility(View.GONE);
                btnFace.setImageResource(R.drawable.btn_face);
                btnMoreFunction.setImageResource(R.drawable.btn_more_function);
                if (editTextMessageInput.getText().toString().isEmpty()) {
                    btnVoice.setImageResource(R.drawable.btn_voice);
                } else {
                    btnSendMessage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnSendMessage:
                btnFace.setImageResource(R.drawable.btn_face);
                btnMoreFunction.setImageResource(R.drawable.btn_more_function);
                btnVoice.setImageResource(R.drawable.btn_voice);
                layoutEmojis.setVisibility(View.GONE);
                layoutVoice.setVisibility(View.GONE);
                layoutMedia.setVisibility(View.GONE);
                btnVoiceArrow.setVisibility(View.GONE);
                // Sends before clearing. The clear then triggers the text watcher, which hides the
                // send button again.
                sendText(editTextMessageInput.getText().toString());
                editTextMessageInput.setText("");
                break;
            // Collapses the open voice panel back to text input, or reopens a closed panel without
            // hiding the text input.
            case R.id.btnVoiceArrow:
                if (layoutVoice.getVisibility() == View.VISIBLE) {
                    layoutVoice.setVisibility(View.GONE);
                    editTextMessageInput.setVisibility(View.VISIBLE);
                    btnVoiceArrow.setVisibility(View.GONE);
                    btnVoice.setImageResource(R.drawable.btn_voice);
                } else {
                    btnVoiceArrow.setImageResource(R.drawable.aio_audio_button_down_selector);
                    layoutVoice.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnCamera:
                startCamera();
                break;
            case R.id.btnSendPhoto:
                selectPhoto();
                break;
            case R.id.btnSendFile:
                selectFile();
                break;
            case R.id.btnMicroVideo:
                takeVideo();
                break;
        }
    }

}
