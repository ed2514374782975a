/*
 * Shows the text of a one-to-one conversation with the peer whose account comes in the intent's
 * "userName" extra. onCreate binds the views, reads the intent and opens the C2C conversation,
 * then sets up the toolbar, adapter, scroll and message listeners, and finally loads the first
 * batch; getMessage depends on the conversation, adapter and list already being set. Every fetch
 * asks for the newest mLoadMsgNum messages and rebuilds the whole list, so scrolling to the top
 * loads 20 more by raising that count. A registered message listener reloads when the same peer
 * sends something while this screen is in front, and onDestroy unregisters it.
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
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.im.utils.DateHelper;
import com.elsaria.wsmobilehosp.im.utils.PushUtil;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;

import java.util.Iterator;
import java.util.List;

public class TipsPharmacyActivity extends BaseActivity {
    private static final String TAG = TipsPharmacyActivity.class.getSimpleName();

    @Bind(R.id.toolbarTipsPharmacy)
    Toolbar toolbarTipsPharmacy;

    @Bind(R.id.listViewTipsPharmacy)
    ListView listViewTipsPharmacy;

    @Bind(R.id.progressBarLoadMore)
    ProgressBar progressBarLoadMore;

    private CommonAdapter<String> adapter;

    private int itemPos;
    private String mStrPeerName;

    private TIMConversation conversation;

    // 每次下拉追加加载的条数
    private final int MAX_PAGE_NUM = 20;
    //一次加载条数
    private int mLoadMsgNum = 20;
    /**
     * True only while a load started by scrolling to the top is in flight; both callbacks clear
     * it, and onSuccess also reads it to choose whether to show the top or the bottom row.
     */
    private boolean mIsLoading = false;
    private boolean mBMore = true;//初始值，默认设为true，控制会话没有走到最顶端时，都可以获取更多消息
    //表示一次都没有下拉加载更多过
    private boolean mBNerverLoadMore = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_pharmacy);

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


    // 读取页面参数并获取会话
    private void initData() {
        itemPos = getIntent().getIntExtra("itemPos", 0);
        mStrPeerName = getIntent().getStringExtra("userName");
        //通过peer account 获取到会话对象
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mStrPeerName);
    }

    private void initView() {

        toolbarTipsPharmacy.setNavigationIcon(R.drawable.btn_back);
        toolbarTipsPharmacy.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new CommonAdapter<String>(this, android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(ViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        };

        listViewTipsPharmacy.setAdapter(adapter);

        listViewTipsPharmacy.setDrawingCacheEnabled(true);
        if (listViewTipsPharmacy.getCount() > 1)
            listViewTipsPharmacy.setSelection(listViewTipsPharmacy.getCount() - 1);
        // Registered once per activity instance and removed again in onDestroy.
        SetMessageListener();

        listViewTipsPharmacy.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // 判断滚动到顶部
                    JLog.i(view.getFirstVisiblePosition() + ":" + mIsLoading + ":" + mBMore);
                    // A load starts only when the first row is visible, no earlier top-load is
                    // pending and the end of the history has not been reached.
                    if (view.getFirstVisiblePosition() == 0 && !mIsLoading && mBMore) {
                        progressBarLoadMore.setVisibility(View.VISIBLE);
                        // Clearing this flag lets onSuccess judge a short result as the end of the
                        // history; a short first load never stops later loads.
                        mBNerverLoadMore = false;
                        mIsLoading = true;
                        // Each top-load asks for 20 more than the last request: 20 at start, then
                        // 40, then 60.
                        mLoadMsgNum = mLoadMsgNum + MAX_PAGE_NUM;
                        JLog.i("num:" + mLoadMsgNum);
                        getMessage();
                    }
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Requests the newest mLoadMsgNum messages and replaces the list with their text elements once
     * the callback arrives. On error only a log line is written and mIsLoading is reset.
     */
    private void getMessage() {
        JLog.d( "getMessage begin");
        //获取此会话
        if(conversation == null){
            JLog.e("conversation null");
            return;
        }
        // No anchor message is passed, so each call starts from the same end of the history and
        // returns up to mLoadMsgNum messages, including ones already shown.
        conversation.getMessage(mLoadMsgNum, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                JLog.e("get msgs failed:" + i + ":" + s);
                mIsLoading = false;
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                JLog.i("getMessage success:" + timMessages.size());
                //设置消息为已读
                if (timMessages.size() > 0) {
                    // The first message in the returned list is the one passed to setReadMessage.
                    conversation.setReadMessage(timMessages.get(0));
                }

                // Example: after a top-load asks for 40 and only 33 come back, the history is
                // exhausted, mBMore turns false and later top-scrolls load nothing.
                if (!mBNerverLoadMore && timMessages.size() < mLoadMsgNum) {
                    mBMore = false;
                }
                // The list is cleared because the response already holds every message, earlier
                // rows included; without this the rows would be duplicated.
                adapter.clear();
                for (int i = 0; i < timMessages.size(); ++i) {
                    TIMMessage message = timMessages.get(i);
                    // One row is added per text element, so a message with two text elements gives
                    // two rows; null elements, deleted messages and non-text elements add nothing.
                    for(int j = 0; j < message.getElementCount(); ++j) {
                        if (message.getElement(j) == null)
                            continue;
                        if (message.status() == TIMMessageStatus.HasDeleted)
                            continue;
                        if (message.getElement(j).getType() == TIMElemType.Text) {
                            TIMTextElem e = (TIMTextElem) message.getElement(j);
                            // The formatted timestamp only goes to the log; rows show just the
                            // text.
                            JLog.i(e.getText()+ DateHelper.GetStringFormat(message.timestamp()));
                            adapter.add(e.getText());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                listViewTipsPharmacy.setVisibility(View.VISIBLE);
                // After a top-load the view jumps to row 0 so the older messages are visible;
                // after the first load or a new-message reload it jumps to the last row.
                if(listViewTipsPharmacy.getCount() > 1){
                    if (mIsLoading)
                        listViewTipsPharmacy.setSelection(0);
                    else
                        listViewTipsPharmacy.setSelection(listViewTipsPharmacy.getCount() - 1);
                }
                // Cleared only after the row is selected, since the selection above reads it.
                mIsLoading = false;

            }
        });
        progressBarLoadMore.setVisibility(View.GONE);
    }

    //是否位于栈顶
    private boolean isTopActivity() {
        // Asks for one running task, the one in front, and compares its top activity's class name
        // with TAG.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        String cmpNameTemp = runningTaskInfos.get(0).topActivity.getClassName();
        boolean bResult = false;
        // contains is used, so any class name that includes this class's simple name counts as on
        // top.
        if (cmpNameTemp.contains(TAG)) {
            bResult = true;
        }
        JLog.i("is Top Activity:" + bResult);
        return bResult;
    }


    /**
     * 实时显示对话信息
     */
    private TIMMessageListener msgListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {//消息监听器
            // Every path returns false; for this SDK's listeners that means the messages are not
            // consumed, and later listeners still receive them.
            JLog.i("new messge listnener:" + list.size());
            // When another screen is in front, nothing is reloaded; the new messages appear the
            // next time this screen loads.
            if (!isTopActivity()) {//如果当前页面没有显示，则不理睬它
                return false;
            }

            // At most one reload per batch, however many messages in it come from this peer;
            // messages from other peers are ignored.
            for (TIMMessage message : list) {
                if (mStrPeerName.equals(message.getConversation().getPeer())) {
                    getMessage();
                    break;
                }
            }
            return false;
        }
    };

    private void SetMessageListener() {
        TIMManager.getInstance().addMessageListener(msgListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with SetMessageListener in onCreate, so the manager keeps no closed screen.
        TIMManager.getInstance().removeMessageListener(msgListener);
    }
}
