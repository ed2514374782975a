/*
 * Lists one C2C conversation's custom-element messages as TipsNewsList rows, each holding the
 * element's raw data bytes and the message timestamp, with no JSON decoding. onCreate reads the
 * peer from the intent, builds the list, registers a new-message listener and loads the first 20
 * messages. Scrolling to the top while idle asks for 20 more, and getMessage re-reads the whole
 * enlarged window, clears listData and refills it with the oldest row first. The scroll listener,
 * the fetch callback and the message listener share the paging fields, and onDestroy removes the
 * listener.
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

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.elsaria.wsmobilehosp.im.adapter.TipsNewsAdapter;
import com.elsaria.wsmobilehosp.im.model.TipsNewsList;
import com.elsaria.wsmobilehosp.im.utils.PushUtil;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 系统消息
 */
public class TipsNewsActivity extends BaseActivity{
    /**
     * isTopActivity compares this simple class name against the top task's class name by
     * substring.
     */
    private static final String TAG = TipsNewsActivity.class.getSimpleName();
    @Bind(R.id.toolbarTipsNews)
    Toolbar toolbarTipsNews;
    @Bind(R.id.listViewTipsNews)
    ListView listViewTipsNews;
    /**
     * The adapter is given the same listData object, so getMessage must refill that list rather
     * than replace it.
     */
    private TipsNewsAdapter adapter;
    private List<TipsNewsList> listData; //消息数据源

    private int itemPos; //数据源在消息列表里的位置
    private String mStrPeerName; //对方用户id
    private TIMConversation conversation;

    /**
     * mLoadMsgNum is the total requested per fetch: 20 at first, then 40, 60 and so on.
     */
    private final int MAX_PAGE_NUM = 20;
    private int mLoadMsgNum = MAX_PAGE_NUM;
    /**
     * mIsLoading blocks overlapping load-mores and makes onSuccess stay at the top; mBMore ends
     * paging after a short reply; mBNerverLoadMore keeps a short first load from ending paging.
     */
    private boolean mIsLoading = false;
    private boolean mBMore = true;
    private boolean mBNerverLoadMore = true;

    @Bind(R.id.progressBarLoadMore)
    ProgressBar progressBarLoadMore;//上拉加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_news);
        ButterKnife.bind(this);

        initData();
        // initView creates listData and the adapter that the getMessage callback writes into, so
        // it must run first.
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
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mStrPeerName);   //会话对象
    }

    private void initView(){
        toolbarTipsNews.setNavigationIcon(R.drawable.btn_back);
        toolbarTipsNews.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsNewsActivity.this.finish();
            }
        });

        listData = new ArrayList<TipsNewsList>();

        adapter = new TipsNewsAdapter(this,listData);
        listViewTipsNews.setAdapter(adapter);
        if(listViewTipsNews.getCount() > 1){
            listViewTipsNews.setSelection(listViewTipsNews.getCount()-1);
        }

        SetMessageListener();

        listViewTipsNews.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState){
                    case SCROLL_STATE_IDLE:
                        JLog.i(view.getFirstVisiblePosition()+":"+mIsLoading+":"+mBMore);
                        // Load-more needs row 0 in view, no fetch running and paging not yet
                        // ended.
                        if(view.getFirstVisiblePosition()==0 && !mIsLoading && mBMore){
                            progressBarLoadMore.setVisibility(View.VISIBLE);
                            mBNerverLoadMore = false;
                            mIsLoading = true;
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
        // The first load, load-more and new-message refresh all use this call and differ only in
        // mLoadMsgNum and mIsLoading.
        conversation.getMessage(mLoadMsgNum,null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                JLog.e("get msgs failed:"+code +":"+desc);
                // Clearing mIsLoading lets the user retry by scrolling; the larger mLoadMsgNum is
                // kept for that retry.
                progressBarLoadMore.setVisibility(View.GONE);
                mIsLoading = false;
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                JLog.d("getMessage success:"+msgs.size());

                if(msgs.size() > 0){
                    // The first message in the reply is marked read; after the reverse below it
                    // becomes the last row.
                    conversation.setReadMessage(msgs.get(0));
                }

                // For example, asking for 60 and getting 47 stops further paging; a short first
                // load does not.
                if(!mBNerverLoadMore && msgs.size() < mLoadMsgNum){
                    mBMore = false;
                }

                // Cleared because the reply already holds every message in the enlarged window.
                listData.clear();
                for (int i = 0; i < msgs.size(); ++i) {
                    TIMMessage msg = msgs.get(i);
                    for (int index = 0; index < msg.getElementCount(); ++index) {
                        if (msg.getElement(index) != null) {
                            TIMElem elem = msg.getElement(index);
                            // Deleted messages and non-Custom elements are skipped; each remaining
                            // custom element becomes its own row.
                            if(msg.status() != TIMMessageStatus.HasDeleted) {
                                if (elem.getType() == TIMElemType.Custom) {
                                    TIMCustomElem e = (TIMCustomElem) elem;
                                        // The raw payload bytes are handed to the row unparsed, so
                                        // here a bad payload cannot drop an element.
                                        TipsNewsList item = new TipsNewsList();
                                        item.setTime(msg.timestamp());
                                        item.setList(e.getData());
                                        listData.add(item);
                                }
                            }
                        }
                    }
                }

                // The reversed list puts the newest row last, matching the jump to the last row on
                // a plain refresh.
                Collections.reverse(listData);
                JLog.e("listData:"+listData);
                adapter.notifyDataSetChanged();

                //滚动到底部
                listViewTipsNews.setVisibility(View.VISIBLE);
                if(listViewTipsNews.getCount() > 1){
                    // A load-more keeps row 0 selected; other fetches scroll to the newest row.
                    if(mIsLoading){
                        listViewTipsNews.setSelection(0);
                    }else{
                        listViewTipsNews.setSelection(listViewTipsNews.getCount()-1);
                    }
                }

                // Reset only after the scroll choice above has read it.
                mIsLoading = false;
            }
        });
        // Runs when getMessage returns, whether or not its callback has fired yet.
        progressBarLoadMore.setVisibility(View.GONE);
    }

    /**
     * 当前Activity是否处于上层
     */
    private boolean isTopActivity(){
        // Only the top activity of the first running task is checked.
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
                return false;
            }

            for(int i = 0;i < list.size();i++){
                TIMMessage message = list.get(i);
                // One matching peer triggers a single full refetch; break stops further refetches
                // for the same batch.
                if(mStrPeerName.equals(message.getConversation().getPeer())){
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
        // Added once from initView and removed in onDestroy, which keeps the listener and activity
        // reachable until then.
        TIMManager.getInstance().addMessageListener(msgListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with SetMessageListener in onCreate, so the manager keeps no closed screen.
        TIMManager.getInstance().removeMessageListener(msgListener);
    }
}
