/*
 * Shows one C2C conversation's custom-element messages as a list of TipsCenterModel rows decoded
 * from JSON. onCreate reads the peer and title from the intent, builds the list and adapter,
 * registers a new-message listener and loads the first 20 messages. Scrolling to the top while
 * idle raises the request size by 20 and re-reads the whole window, so each fetch clears and
 * rebuilds listData and then reverses it so the oldest row comes first. The scroll listener, the
 * fetch callback and the message listener share mLoadMsgNum, mIsLoading, mBMore and
 * mBNerverLoadMore. onDestroy removes the listener that initView added.
 */
package com.elsaria.wsmobilehosp.im.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.im.adapter.TipsCenterAdapter;
import com.elsaria.wsmobilehosp.im.model.TipsCenterModel;
import com.elsaria.wsmobilehosp.im.utils.PushUtil;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 提醒中心
 */
public class TipsCenterActivity extends BaseActivity{
    /**
     * isTopActivity checks whether the top task's class name contains this simple class name.
     */
    private static final String TAG = TipsCenterActivity.class.getSimpleName();
    @Bind(R.id.toolbarTipsCenter)
    Toolbar toolbarTipsCenter;
    @Bind(R.id.listViewTipsCenter)
    ListView listViewTipsCenter;

    /**
     * The adapter holds the same list object as listData, so getMessage refills that list in place
     * and calls notifyDataSetChanged; assigning a new list would leave the adapter showing the old
     * one.
     */
    private TipsCenterAdapter adapter;
    private List<TipsCenterModel> listData; //消息数据源

    private int itemPos; //数据源在消息列表里的位置
    private String mStrPeerName; //对方用户id
    /**
     * Stays null if the manager returns no conversation, and getMessage then only logs and
     * returns.
     */
    private TIMConversation conversation;

    @Bind(R.id.progressBarLoadMore)
    ProgressBar progressBarLoadMore;//上拉加载更多

    private String title;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    /**
     * mLoadMsgNum is the total number requested per fetch, not a page offset: it starts at 20 and
     * grows to 40, 60 and so on with each load-more.
     */
    private final int MAX_PAGE_NUM = 20;
    private int mLoadMsgNum = MAX_PAGE_NUM;
    /**
     * mIsLoading blocks a second load-more until the fetch ends. mBMore turns false after a
     * short page. mBNerverLoadMore stays true until the first load-more, so a short first screen
     * does not stop paging.
     */
    private boolean mIsLoading = false;
    private boolean mBMore = true;
    private boolean mBNerverLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_center);
        // Binding must come before initView, which uses the bound views, and initView must run
        // before getMessage so that listData and the adapter exist when the callback fills them.
        ButterKnife.bind(this);

        initData();
        initView();
        getMessage();

    }

    @Override
    protected void onResume() {
        super.onResume();
        PushUtil.cancelAll();
    }

    private void initData(){
        itemPos = getIntent().getIntExtra("itemPos",0);
        mStrPeerName = getIntent().getStringExtra("userName");
        // The title may be absent; initView then leaves the layout's own title text in place.
        title = getIntent().getStringExtra("title");
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mStrPeerName);   //会话对象
    }

    private void initView(){
        if(!StringUtils.isBlank(title)){
            textViewTitle.setText(title);
        }

        toolbarTipsCenter.setNavigationIcon(R.drawable.btn_back);
        toolbarTipsCenter.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsCenterActivity.this.finish();
            }
        });

        listData = new ArrayList<TipsCenterModel>();

        adapter = new TipsCenterAdapter(this,listData);
        listViewTipsCenter.setAdapter(adapter);

        if(listViewTipsCenter.getCount() > 1){
            listViewTipsCenter.setSelection(listViewTipsCenter.getCount()-1);
        }

        SetMessageListener();

        listViewTipsCenter.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState){
                    case SCROLL_STATE_IDLE:
                        JLog.i(view.getFirstVisiblePosition()+":"+mIsLoading+":"+mBMore);
                        // Load-more starts only when the first row is visible, no fetch is running
                        // and no earlier load-more came back short. Setting mIsLoading also tells
                        // onSuccess to keep the list at the top rather than jump to the bottom.
                        if(view.getFirstVisiblePosition()==0 && !mIsLoading && mBMore){
                            progressBarLoadMore.setVisibility(View.VISIBLE);
                            mBNerverLoadMore = false;
                            mIsLoading = true;
                            // For example, after two load-mores the request grows from 20 to 40 to
                            // 60, and each fetch re-reads all of those messages.
                            mLoadMsgNum += MAX_PAGE_NUM;
                            JLog.i("num:"+mLoadMsgNum);
                            getMessage();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 获取会话消息,滚动到顶部时加载更多消息,分页加载
     */
    private void getMessage(){
        JLog.d("getMessage begin");
        if(conversation == null){
            JLog.e("conversation null");
            return;
        }
        // The same call serves the first load, load-more and new-message refresh; only mLoadMsgNum
        // and mIsLoading differ between them.
        conversation.getMessage(mLoadMsgNum,null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                JLog.e("get msgs failed:"+code +":"+desc);
                // On failure the spinner is hidden and mIsLoading is cleared so a later scroll can
                // retry; mLoadMsgNum keeps its raised value, so the retry asks for the same larger
                // window.
                progressBarLoadMore.setVisibility(View.GONE);
                mIsLoading = false;
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                JLog.d("getMessage success:"+msgs.size());

                if(msgs.size() > 0){
                    // The first returned message is passed to setReadMessage, and the list is
                    // reversed further down so that this message ends up last.
                    conversation.setReadMessage(msgs.get(0));
                }

                // A short reply ends paging, but only after the first load-more. For example,
                // asking for 40 and getting 33 sets mBMore to false, while a first load of 20 that
                // returns 5 leaves paging on.
                if(!mBNerverLoadMore && msgs.size() < mLoadMsgNum){
                    mBMore = false;
                }

                // Rebuilt from scratch because each reply holds the full window, not only the
                // older page.
                listData.clear();
                for (int i = 0; i < msgs.size(); ++i) {
                    TIMMessage msg = msgs.get(i);
                    for (int index = 0; index < msg.getElementCount(); ++index) {
                        if (msg.getElement(index) != null) {
                            TIMElem elem = msg.getElement(index);
                            // Deleted messages and non-Custom elements are skipped; a message with
                            // several custom elements gives several rows sharing one timestamp.
                            if(msg.status() != TIMMessageStatus.HasDeleted) {
                                if (elem.getType() == TIMElemType.Custom) {
                                    TIMCustomElem e = (TIMCustomElem) elem;
                                    try {
                                        // Each custom payload is read as UTF-8 JSON. Any
                                        // exception, including one caused by Gson returning null
                                        // for an empty payload, drops only that element and keeps
                                        // the rest.
                                        String tips = new String(e.getData(),"UTF-8");
                                        JLog.e(tips);
                                        Gson gsonTips = new Gson();
                                        TipsCenterModel item = gsonTips.fromJson(tips,TipsCenterModel.class);
                                        // The row shows the message's timestamp, replacing any
                                        // time value taken from the JSON.
                                        item.setTime(msg.timestamp());
                                        listData.add(item);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }

                // The reversed list puts the newest row last, which is why a plain refresh selects
                // the last row.
                Collections.reverse(listData);
                JLog.e("listData:"+listData);
                adapter.notifyDataSetChanged();

                //滚动到底部
                listViewTipsCenter.setVisibility(View.VISIBLE);
                if(listViewTipsCenter.getCount() > 1){
                    // After load-more the view stays at row 0; after the first load or a
                    // new-message refresh it jumps to the last row.
                    if(mIsLoading){
                        listViewTipsCenter.setSelection(0);
                    }else{
                        listViewTipsCenter.setSelection(listViewTipsCenter.getCount()-1);
                    }
                }

                // Cleared only after the selection choice above, because that choice reads the
                // flag.
                mIsLoading = false;
            }
        });
        // Runs as soon as the request is issued, whether or not its callback has already fired.
        progressBarLoadMore.setVisibility(View.GONE);
    }

    /**
     * 当前Activity是否处于上层
     */
    private boolean isTopActivity(){
        // Only the first running task is asked for, and its top activity's class name is then
        // matched against TAG.
        ActivityManager activityManager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        String cmpNameTemp = null;

        if(null != runningTaskInfos){
            cmpNameTemp = (runningTaskInfos.get(0).topActivity).getClassName();
        }

        boolean isTop = cmpNameTemp.contains(TAG);
        JLog.i("is Top Activity:"+isTop);
        return  isTop;
    }

    /**
     * 接收新消息,当前界面在前台且收到本会话的消息时刷新列表
     */
    private TIMMessageListener msgListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {

            JLog.i("new messge listnener:"+list.size());

            /*
             *  当前界面不在前台时不刷新
             */
            if(!isTopActivity()){
                // Every path returns false, whether the screen is on top or not.
                return false;
            }

            for(int i = 0;i < list.size();i++){
                TIMMessage message = list.get(i);
                // One message from this screen's peer is enough; break keeps a batch from starting
                // one fetch per message.
                if(mStrPeerName.equals(message.getConversation().getPeer())){
                    // mIsLoading is normally false here, so the refreshed list jumps to the newest
                    // row.
                    getMessage();
                    break;
                }
            }
            return false;
        }
    };

    /**
     * 注册新消息监听
     */
    private void SetMessageListener(){
        // Registered once from initView and removed in onDestroy, so the listener and this
        // activity stay reachable until then.
        TIMManager.getInstance().addMessageListener(msgListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with SetMessageListener in onCreate, so the manager keeps no closed screen.
        TIMManager.getInstance().removeMessageListener(msgListener);
    }
}
