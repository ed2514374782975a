/*
 * Shows the signed-in user's recent conversations, newest first, and keeps that list current from
 * the IM SDK. onResume rebuilds the list by asking each non-system conversation for its latest
 * messages. Each asynchronous reply, like each live message from the registered listener, goes
 * through ProcessC2CMsg, which keeps one row per peer and inserts it in timestamp order. entitys
 * is the list the adapter displays, so every path changes it and then calls refreshList. Tapping a
 * row opens a screen chosen by the peer name's first two letters, and a long press offers to
 * delete that conversation and its local messages.
 */
package com.elsaria.wsmobilehosp.im.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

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
import com.tencent.TIMSNSChangeInfo;
import com.tencent.TIMSNSSystemElem;
import com.tencent.TIMSNSSystemType;
import com.tencent.TIMValueCallBack;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.im.adapter.RecentListAdapter;
import com.elsaria.wsmobilehosp.im.c2c.UserInfo;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.im.model.RecentEntity;
import com.elsaria.wsmobilehosp.im.utils.PushUtil;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;
import com.elsaria.wsmobilehosp.view.activity.MainActivity;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近会话列表界面
 */
public class RecentMessageActivity extends BaseActivity {

    private static String TAG = RecentMessageActivity.class.getSimpleName();
    /**
     * Conversation count read in loadRecentContent; being static, it is shared by every instance
     * of this activity.
     */
    private static long conversation_num = 0;
    @Bind(R.id.toolbarRecentMessage)
    Toolbar toolbarRecentMessage;
    @Bind(R.id.listViewRecentMessage)
    LoadMoreListView listViewRecentMessage;
    private RecentListAdapter adapter;
    /**
     * Rows shown by the adapter, kept in descending message-timestamp order with at most one entry
     * per peer name.
     */
    private List<RecentEntity> entitys;
    public int backPos = 0;
    private boolean mHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_message);
        // Must run before initView, which uses the bound toolbar and list fields.
        ButterKnife.bind(this);
        initView();
        // Registers the listener once per creation; onDestroy removes it.
        SetMessageListener();

    }

    private void initView() {
        toolbarRecentMessage.setNavigationIcon(R.drawable.btn_back);
        toolbarRecentMessage.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        entitys = new ArrayList<>();
        // The adapter is given entitys itself, so later code changes this list and calls
        // notifyDataSetChanged rather than handing the adapter a new one.
        adapter = new RecentListAdapter(this, entitys);
        listViewRecentMessage.setAdapter(adapter);
        // Stays hidden until a row is added, or until a reply holds no undeleted message and the
        // no-data text is set.
        listViewRecentMessage.setVisibility(View.GONE);

        listViewRecentMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            RecentEntity item = (RecentEntity) adapter.getItem(position);
                JLog.e(""+item.getName());
                // Routing uses the first two characters of the peer name; for example, a name
                // starting with zs opens TipsCenterActivity with a fixed title, and any prefix not
                // matched opens ChatActivity, the only target that also receives the nick.
                String typeName = item.getName().substring(0,2);
                if ("tx".equals(typeName)) {
                    Intent intent = new Intent(RecentMessageActivity.this, TipsPharmacyActivity.class);
                    // Every branch sends userName and itemPos with FLAG_ACTIVITY_CLEAR_TOP; the zj
                    // and yt prefixes both open TipsNewsActivity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("userName", item.getName());
                    intent.putExtra("itemPos", position);
                    startActivity(intent);
                } else if ("zj".equals(typeName)){
                    Intent intent = new Intent(RecentMessageActivity.this, TipsNewsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("userName", item.getName());
                    intent.putExtra("itemPos", position);
                    startActivity(intent);
                } else if("yt".equals(typeName)){
                    Intent intent = new Intent(RecentMessageActivity.this, TipsNewsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("userName", item.getName());
                    intent.putExtra("itemPos", position);
                    startActivity(intent);
                }  else if("xt".equals(typeName)){
                    Intent intent = new Intent(RecentMessageActivity.this, TipsCenterActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("userName", item.getName());
                    intent.putExtra("itemPos", position);
                    startActivity(intent);
                } else if("zs".equals(typeName)){//消息列表-超级管理员消息
                    Intent intent = new Intent(RecentMessageActivity.this, TipsCenterActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("userName", item.getName());
                    intent.putExtra("itemPos", position);
                    intent.putExtra("title","来自超级管理员的消息");
                    startActivity(intent);
                } else {//消息列表-聊天
                    Intent intent = new Intent(RecentMessageActivity.this, ChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("userName", item.getName());
                    intent.putExtra("userNick", item.getNick());
                    intent.putExtra("itemPos", position);
                    startActivity(intent);
                }

            }
        });

        listViewRecentMessage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Declared final so the dialog callbacks can read its peer name after this method
                // has returned.
                final RecentEntity entity = (RecentEntity) adapter.getItem(position);

                new AlertDialog.Builder(RecentMessageActivity.this).setTitle("提醒").setMessage("确定删除会话吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Deletes this peer's C2C conversation together with its stored messages;
                        // the row stays in entitys until the success dialog is confirmed and
                        // loadRecentContent rebuilds the whole list.
                        boolean retC2c = TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, entity.getName());
                        if (retC2c) {
                            AlertDialog.Builder b = new AlertDialog.Builder(RecentMessageActivity.this);
                            b.setTitle("删除成功");
                            b.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    loadRecentContent();
                                }
                            });
                            b.create().show();
                        } else {
                            CommonUtils.showToast(RecentMessageActivity.this, "删除失败");
                        }
                    }
                }).create().show();

                // Returning true consumes the long press, so the item-click listener does not also
                // fire.
                return true;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        PushUtil.cancelAll();
        // The list is rebuilt on every resume, but only while MainActivity reports the IM login;
        // otherwise entitys keeps whatever it held before.
        if (MainActivity.imLoggedIn) {
            loadRecentContent();
        }
    }

    /**
     * Rebuilds entitys from scratch: the list is cleared and hidden right away, then each
     * non-system conversation is asked for 5 messages and its reply feeds ProcessC2CMsg. Rows
     * therefore return one reply at a time, in whatever order the replies arrive, and
     * addListItem's timestamp ordering keeps the result sorted anyway.
     */
    public void loadRecentContent() {
        conversation_num = TIMManager.getInstance().getConversationCount();
        JLog.i(TAG, "loadRecentContent begin:" + conversation_num);
        listViewRecentMessage.setVisibility(View.GONE);
        entitys.clear();
        for (long i = 0; i < conversation_num; i++) {
            TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
            JLog.i(TAG, "loadRecentContent:" + i + ":" + conversation.getType() + ":" + conversation.getUnreadMessageNum());
            // System conversations never get a row; their unread count is only logged.
            if (conversation.getType() == TIMConversationType.System) {
                JLog.i(TAG, "setUnReadSystem:" + conversation.getUnreadMessageNum());
                continue;
            } else {
                JLog.i("---我来过----");
                conversation.getMessage(5, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e(TAG, "get msgs failed");
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> timMessages) {
                        JLog.i("msgs:  " + timMessages);
                        // An empty reply changes nothing, so a peer with no messages gets no row.
                        if (timMessages.size() >= 1) {
                            // first message that has not been deleted
                            TIMMessage message = null;
                            for (TIMMessage msg : timMessages) {
                                // The first entry whose status is not HasDeleted is taken; if
                                // every entry is deleted, message stays null and ProcessC2CMsg
                                // shows the no-data text instead of adding a row.
                                if (msg.status() != TIMMessageStatus.HasDeleted) {
                                    message = msg;
                                    break;
                                }
                            }
                            ProcessC2CMsg(message);
                        }
                    }
                });
            }
        }
    }

    /**
     * Makes the list visible and redraws it from entitys; callers change entitys first.
     */
    private void refreshList() {
        JLog.i("--------------refreshList--------------");
        listViewRecentMessage.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public void ProcessNewMsg(TIMMessage timMessage) {
        JLog.i("--------------ProcessNewMsg--------------");
        // Messages marked deleted never create or replace an entry, and, as in loadRecentContent,
        // the system conversation never gets one.
        if (timMessage.status() != TIMMessageStatus.HasDeleted
                && timMessage.getConversation().getType() != TIMConversationType.System) {
            ProcessC2CMsg(timMessage);
        }
    }

    /**
     * Builds a row from one message. The peer id comes from the message's conversation, the nick
     * and header from the cached contact list when the peer is known, and the unread count from
     * the conversation. A null message, which comes from a reply holding only deleted messages,
     * only reveals the list with the no-data text.
     */
    private void ProcessC2CMsg(TIMMessage message) {
        JLog.i("--------------ProcessC2CMsg--------------");
        if (message != null) {

            TIMConversation conversation = message.getConversation();
            String identify = conversation.getPeer();

            RecentEntity entity = new RecentEntity();
            entity.setMessage(message);
            entity.setName(identify);
            entity.setIsGroupMsg(false);
            UserInfo userInfo = UserInfoManagerNew.getInstance().getContactsList().get(identify);
            if (userInfo != null) {
                entity.setNick(userInfo.getNick());
                entity.setHeader(userInfo.getHeader());
            }
            // The unread count is read when the row is built, so it changes only when a newer
            // message for this peer replaces the row or the list is reloaded.
            entity.setCount(conversation.getUnreadMessageNum());

            JLog.i(TAG, "c2c msg:" + identify + "|unreadNum:" + conversation.getUnreadMessageNum() + "|entitys size:" + entitys.size());
            // replace an older entry of the same peer, keep a newer one
            for (int i = 0; i < entitys.size(); i++) {
                if (entitys.get(i).getName().equals(identify)) {
                    // Equal timestamps keep the existing row: an entry at 100 is replaced by a
                    // message at 150, but a message at 100 returns here without touching the list.
                    if (entitys.get(i).getMessage().timestamp() < message.timestamp()) {
                        entitys.remove(i);
                        break;
                    } else {
                        return;
                    }
                }
            }
            // Reached when no row for this peer existed, or after the older row was removed above.
            addListItem(entity);
            refreshList();
        } else {
            listViewRecentMessage.setVisibility(View.VISIBLE);
            listViewRecentMessage.setLoadMoreViewTextNoData(R.string.pull_to_refresh_no_data_message);
        }
    }

    /**
     * Inserts before the first row with a smaller timestamp, which keeps entitys newest first and
     * places a new row behind rows with an equal timestamp. For example, timestamps 300, 200, 100
     * and a new 250 give index 1, producing 300, 250, 200, 100; a new 50 matches nothing and is
     * appended.
     */
    private void addListItem(RecentEntity entity) {
        for (int j = 0; j < entitys.size(); j++) {
            if (entity.getMessage().timestamp() > entitys.get(j).getMessage().timestamp()) {
                entitys.add(j, entity);
                return;
            }
        }
        // Only an appended row reaches the visibility and load-more steps below; an insertion
        // returns before them.
        entitys.add(entity);
        if (entitys.size() == 0) {
            listViewRecentMessage.setVisibility(View.VISIBLE);
            listViewRecentMessage.setLoadMoreViewTextNoData(R.string.pull_to_refresh_no_data_message);

        } else {
            listViewRecentMessage.setVisibility(View.VISIBLE);
            listViewRecentMessage.onLoadMoreComplete();
        }
    }

    private void SetMessageListener() {
        TIMManager.getInstance().addMessageListener(msgListener);
    }

    /**
     * Handles live messages element by element. Profile tips refetch the contacts, friend add and
     * delete tips update the contact cache, and any other element sends the whole message to
     * ProcessNewMsg.
     */
    private TIMMessageListener msgListener = new TIMMessageListener() {

        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            JLog.i("RecentMessageActivity 接收到消息");
            boolean handled = false;
            for (TIMMessage msg : list) {
                // A message with several ordinary elements is passed to ProcessNewMsg once per
                // element; the equal-timestamp check in ProcessC2CMsg stops the repeats from
                // adding rows.
                for (int j = 0; j < msg.getElementCount(); ++j) {
                    if (msg.getElement(j).getType() == TIMElemType.ProfileTips) {
                        UserInfoManagerNew.getInstance().getContactsListFromServer();
                        // Redraws at once with the rows already in entitys.
                        refreshList();
                    } else if (msg.getElement(j).getType() == TIMElemType.SNSTips) {
                        TIMSNSSystemElem e = (TIMSNSSystemElem) msg.getElement(j);
                        JLog.i(TAG, "snsn tips type:" + e.getSubType());
                        if (e.getSubType() == TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_FRIEND) {
                            List<TIMSNSChangeInfo> infos = e.getChangeInfoList();
                            for (TIMSNSChangeInfo i : infos) {
                                UserInfoManagerNew.getInstance().UpdateContactList(i.getIdentifier());
                            }
                        } else if (e.getSubType() == TIMSNSSystemType.TIM_SNS_SYSTEM_DEL_FRIEND) {
                            List<TIMSNSChangeInfo> infos = e.getChangeInfoList();
                            for (TIMSNSChangeInfo i : infos) {
                                UserInfoManagerNew.getInstance().getContactsList().remove(i.getIdentifier());
                                // The contact and its C2C conversation are removed. When the
                                // deletion reports success, the peer's entry is dropped from
                                // entitys and the list is redrawn.
                                boolean ret = TIMManager.getInstance().deleteConversation(TIMConversationType.C2C, i.getIdentifier());
                                JLog.i("delete conversition result:" + ret);
                                UserInfoManagerNew.getInstance().getContactsListFromServer();
                                if (ret) {
                                    for (int k = entitys.size() - 1; k >= 0; k--) {
                                        if (entitys.get(k).getName().equals(i.getIdentifier())) {
                                            entitys.remove(k);
                                        }
                                    }
                                    refreshList();
                                }
                            }
                        }
                        // The rest of this message is skipped; later messages in this list are
                        // still handled.
                        handled = true;
                        break;
                    } else {
                        ProcessNewMsg(msg);
                    }
                }
            }
            // True only when at least one SNSTips element was seen; profile tips and ordinary
            // messages leave it false.
            return handled;
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate, so incoming messages no longer update this
        // activity's list after destruction.
        TIMManager.getInstance().removeMessageListener(msgListener);
    }




}
