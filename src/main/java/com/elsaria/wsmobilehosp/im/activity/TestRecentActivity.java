/*
 * Shows the signed-in user's recent chats as a list with one row per peer or group, newest first.
 * onCreate logs in to the Tencent IM SDK; on success it reloads cached contacts and groups through
 * UserInfoManagerNew and walks every stored conversation, fetching up to five messages from each
 * and turning the first undeleted one into a RecentEntity. Live messages reach the same
 * row-building path through a listener that also keeps contacts, groups and the system unread
 * count current. Rows live in entitys, which is handed to RecentListAdapter, and insertions are
 * followed by refreshList to redraw. Tapping a row opens ChatActivity for that peer or group.
 */
package com.elsaria.wsmobilehosp.im.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jiongbull.jlog.JLog;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSNSChangeInfo;
import com.tencent.TIMSNSSystemElem;
import com.tencent.TIMSNSSystemType;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;
import com.tencent.TIMValueCallBack;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.adapter.RecentListAdapter;
import com.elsaria.wsmobilehosp.im.c2c.UserInfo;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.im.model.GroupInfo;
import com.elsaria.wsmobilehosp.im.model.RecentEntity;
import com.elsaria.wsmobilehosp.im.service.StrAccLoginService;
import com.elsaria.wsmobilehosp.im.utils.PushUtil;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestRecentActivity extends BaseActivity {

    private static String TAG = TestRecentActivity.class.getSimpleName();
    public ListView recentList;
    private List<RecentEntity> entitys;
    private RecentListAdapter adapter;
    /**
     * Set true once login succeeds and not reset anywhere in this class; public and static, so it
     * can be read without an instance.
     */
    public static boolean bLogin = false;
    /**
     * Conversation count read at the start of loadRecentContent; static, so it is shared by every
     * instance of this screen.
     */
    private static long conversation_num = 0;

    /**
     * First visible row, saved by refreshList so the scroll position survives a redraw.
     */
    public int backPos = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_recent);



        // Login is started first, but its success callback calls loadRecentContent, which uses
        // recentList and entitys from initView; the code relies on that callback arriving after
        // initView has returned.
        LoginToIMServer();
        initView();
        SetMessageListener();
        SetForceLogout();


    }

    private void initView() {
        recentList = (ListView) findViewById(R.id.listRecent);
        entitys = new ArrayList<>();
        adapter = new RecentListAdapter(this,entitys);
        recentList.setAdapter(adapter);

        recentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                RecentEntity entity = (RecentEntity) adapter
                        .getItem(position);
                Intent chatIntent = new Intent(
                        TestRecentActivity.this,
                        ChatActivity.class);
                chatIntent
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // For a group row the entity name holds the group ID and the nick holds its
                // display name; for a C2C row the name is the peer's identifier.
                if (entity.getIsGroupMsg()) {
                    chatIntent.putExtra("chatType",
                            ChatActivity.CHATTYPE_GROUP);
                    chatIntent.putExtra("groupID",
                            entity.getName());
                    chatIntent.putExtra("groupName",
                            entity.getNick());
                } else {
                    chatIntent.putExtra("chatType",
                            ChatActivity.CHATTYPE_C2C);
                    chatIntent.putExtra("userName",
                            entity.getName());
                }
                // The tapped row index goes along as itemPos, and the chat is started for a result
                // with request code 1.
                chatIntent.putExtra("itemPos",position);
                startActivityForResult(chatIntent,1);
            }
        });
    }

    private void LoginToIMServer() {
        Intent intent = getIntent();
        TIMUser user = new TIMUser();

        if (intent == null) {
            JLog.e(TAG, "LoginToIMServer data null");
        } else {
            // Identity and signature come from ThisApp.userInfo, not from the intent; the intent
            // is only checked for null.
            String id = ThisApp.userInfo.getUserId();
            String sign = ThisApp.userInfo.getUserSign();
            JLog.e(TAG, "------"+id);

            user.setIdentifier(id);
            user.setAccountType(String.valueOf(10601));
            user.setAppIdAt3rd(String.valueOf(1400024879));
            TIMManager.getInstance().login(1400024879, user, sign, new TIMCallBack() {
                @Override
                public void onSuccess() {
                    JLog.i(TAG, "+++++++++login succ");



                    bLogin = true;
                    // Cached contact and group data is cleared before the four reloads below, so
                    // entries from an earlier session do not mix with the new ones.
                    UserInfoManagerNew.getInstance().ClearData();

                    {
                        UserInfoManagerNew.getInstance().getGroupListFromServer();
                        UserInfoManagerNew.getInstance().getSelfProfile();
                        UserInfoManagerNew.getInstance().getContactsListFromServer();
                        UserInfoManagerNew.getInstance().getBlackListFromServer();
                    }

                    // Rows are built right away, without waiting for the reloads; a group missing
                    // from the group map at that moment is handled by the refetch in
                    // ProcessGroupMsg.
                    loadRecentContent();

                }

                @Override
                public void onError(int i, String s) {
                    // The toast shows the SDK error code and message so a failed login is visible
                    // on screen, and the list is never loaded.
                    Toast.makeText(getBaseContext(), "IMServer登录失败:" + i + ":" + s, Toast.LENGTH_SHORT).show();
                    JLog.e(TAG, "login imserver failed. code: " + i + " errmsg: " + s);
                }
            });
        }
    }

    public void loadRecentContent() {
        //加载会话
        conversation_num = TIMManager.getInstance().getConversationCount();
        JLog.i(TAG, "loadRecentContent begin:" + conversation_num);
        // The list stays hidden until refreshList runs after the first insertion; if no
        // conversation yields a row, it stays hidden.
        recentList.setVisibility(View.GONE);
        entitys.clear();

        for (long i = 0; i < conversation_num; i++) {


            final TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
            JLog.i(TAG, "loadRecentContent:" + i + ":" + conversation.getType() + ":" + conversation.getUnreadMessageNum());

            // System conversations give no row; their unread count is handed to UserInfoManagerNew
            // instead.
            if (conversation.getType() == TIMConversationType.System) {

                UserInfoManagerNew.getInstance().setUnReadSystem(conversation.getUnreadMessageNum());
                JLog.i(TAG, "setUnReadSystem:" + conversation.getUnreadMessageNum());

                continue;
            }


            // Each fetch is asynchronous, so rows arrive in whatever order the callbacks finish;
            // addListItem's time ordering makes the final order independent of that.
            conversation.getMessage(5, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int i, String s) {
                    Log.e(TAG, "get msgs failed");
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {

                    if (timMessages.size() < 1) {
                        return;
                    }
                    //取第一条未被删除的消息
                    TIMMessage msg = null;
                    // If every fetched message is deleted, msg stays null and both Process methods
                    // return without adding a row.
                    for (TIMMessage m : timMessages) {
                        if (m.status() == TIMMessageStatus.HasDeleted) {
                            continue;
                        }

                        msg = m;
                        break;

                    }

                    if (conversation.getType() == TIMConversationType.System) {
                        return;
                    }

                    if (conversation.getType() == TIMConversationType.Group) {
                        ProcessGroupMsg(msg);
                    } else {
                        ProcessC2CMsg(msg);
                    }

                }
            });
        }
    }

    private void refreshList() {
        // Position is read before notifyDataSetChanged and restored after it, so a new row does
        // not jump the view back to the top.
        backPos = recentList.getFirstVisiblePosition();
        recentList.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();

        recentList.setSelection(backPos);
    }

    /**
     * Entry point for live messages: deleted messages and system conversations are dropped, the
     * rest are routed by conversation type like the loaded ones.
     */
    public void ProcessNewMsg(final TIMMessage msg) {
        if (msg.status() == TIMMessageStatus.HasDeleted) {
            return;
        }

        if (msg.getConversation().getType() == TIMConversationType.System) {
            return;
        }

        if (msg.getConversation().getType() == TIMConversationType.Group) {
            ProcessGroupMsg(msg);
        } else {
            ProcessC2CMsg(msg);
        }
    }

    /**
     * 处理C2C 消息
     *
     * @param tmpMsg
     */
    private void ProcessC2CMsg(TIMMessage tmpMsg) {
        if (tmpMsg == null) {
            return;
        }

        TIMConversation conversation = tmpMsg.getConversation();
        String name = conversation.getPeer();

        final RecentEntity entity = new RecentEntity();

        entity.setMessage(tmpMsg);
        entity.setName(name);
        entity.setIsGroupMsg(false);
        // The nick comes from the cached contacts map; for a peer not in it, the nick is left as
        // RecentEntity's default.
        UserInfo info = (UserInfo) UserInfoManagerNew.getInstance().getContactsList().get(name);
        if (info != null) {
            entity.setNick(info.getNick());
        }
        // The badge count is the conversation's unread total at the time of this message, not a
        // count kept by this class.
        entity.setCount(conversation.getUnreadMessageNum());


        JLog.i(TAG, "c2c msg:" + name + "|unreadNum:" + conversation.getUnreadMessageNum() + "|entitys size:" + entitys.size());

        addListItemOnce(entity);

    }

    /**
     * Inserts so the list stays sorted by message timestamp, newest first. For example, with rows
     * at 300, 200, 100, a new row at 250 goes to index 1; an empty list or a row older than all
     * others is appended at the end.
     */
    private void addListItem(RecentEntity entity) {
        for (int i = 0; i < entitys.size(); i++) {
            // Strict comparison, so a row whose timestamp equals an existing one is placed after
            // it.
            if (entity.getMessage().timestamp() > entitys.get(i).getMessage().timestamp()) {
                entitys.add(i, entity);
                return;
            }
        }


        entitys.add(entity);
    }

    /**
     * Keeps one row per peer or group. An existing row with an equal or newer timestamp wins and
     * the new one is dropped. Otherwise the old row is removed so addListItem can reinsert it at
     * its new time position.
     */
    private void addListItemOnce(RecentEntity entity) {
        for (int i = 0; i < entitys.size(); i++) {
            if (!entitys.get(i).getName().equals(entity.getName())) {
                continue;
            }
            if (entitys.get(i).getMessage().timestamp() >= entity.getMessage().timestamp()) {
                return;
            }
            // Only the first row with this name is removed, which is enough while every insertion
            // passes this check first.
            entitys.remove(i);
            break;
        }
        // Example: a row for alice at 100 and a new alice message at 150 gives removal then
        // reinsertion by time; a new alice message at 100 would have returned above.
        addListItem(entity);
        refreshList();
    }

    /**
     * 处理群消息
     *
     * @param tmpMsg
     */
    private void ProcessGroupMsg(final TIMMessage tmpMsg) {
        if (tmpMsg == null) {
            return;
        }

        final TIMConversation conversation = tmpMsg.getConversation();
        final String strGroupID = conversation.getPeer();

        // Same one-row-per-group check as addListItemOnce, done up front because the known-group
        // path below inserts with addListItem directly.
        for (int i = 0; i < entitys.size(); i++) {
            if (!entitys.get(i).getName().equals(strGroupID)) {
                continue;
            }

            if (entitys.get(i).getMessage().timestamp() >= tmpMsg.timestamp()) {
                return;
            }

            entitys.remove(i);
            break;
        }


        // A group ID absent from the cached map triggers a fresh group list fetch before the row
        // is built, so the row can carry the group name.
        if (!UserInfoManagerNew.getInstance().getGroupID2Info().containsKey(strGroupID)) {
            JLog.i(TAG, "grp recent msg, no name,may be change " + strGroupID);
            TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
                @Override
                public void onError(int i, String s) {
                    // On failure the row is still added, with an empty nick, so the conversation
                    // is not lost from the list.
                    JLog.e(TAG, "get gruop list failed: " + i + " " + s);
                    RecentEntity entity = new RecentEntity();
                    entity.setMessage(tmpMsg);
                    entity.setName(strGroupID);
                    entity.setIsGroupMsg(true);
                    entity.setNick("");
                    entity.setCount(conversation.getUnreadMessageNum());
                    addListItemOnce(entity);
                }

                @Override
                public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {

                    // All four group maps are emptied and rebuilt from the server list, so groups
                    // the user has left drop out of the cache.
                    UserInfoManagerNew.getInstance().getGroupID2Info().clear();
                    UserInfoManagerNew.getInstance().getPrivateGroupID2Name().clear();
                    UserInfoManagerNew.getInstance().getPublicGroupID2Name().clear();
                    UserInfoManagerNew.getInstance().getChatRoomID2Name().clear();

                    for (TIMGroupBaseInfo info : timGroupBaseInfos) {

                        UserInfoManagerNew.getInstance().UpdateGroupID2Name(info.getGroupId(), info.getGroupName(), info.getGroupType(), true);
                    }



                    final RecentEntity entity = new RecentEntity();

                    entity.setMessage(tmpMsg);
                    entity.setName(strGroupID);
                    entity.setIsGroupMsg(true);


                    if (UserInfoManagerNew.getInstance().getGroupID2Info().containsKey(strGroupID)) {
                        entity.setNick(((GroupInfo) UserInfoManagerNew.getInstance().getGroupID2Info().get(strGroupID)).getName());
                    } else {
                        entity.setNick("");
                        JLog.e(TAG, "can't get group nmae" + strGroupID);

                    }
                    entity.setCount(conversation.getUnreadMessageNum());

                    // addListItemOnce checks again because another row for this group may have
                    // been inserted while the group list was loading.
                    addListItemOnce(entity);

                }
            });
            // Without this return the code below would look up a group that is not in the map; the
            // callbacks above finish the work instead.
            return;
        }


        JLog.i(TAG, "grp msg:" + strGroupID + ":" + UserInfoManagerNew.getInstance().getGroupID2Info().get(strGroupID) + "|unreadNum:" + conversation.getUnreadMessageNum() + "|entitys size:" + entitys.size());

        final RecentEntity entity = new RecentEntity();

        entity.setMessage(tmpMsg);
        entity.setName(strGroupID);
        entity.setIsGroupMsg(true);
        entity.setNick(((GroupInfo) UserInfoManagerNew.getInstance().getGroupID2Info().get(strGroupID)).getName());
        entity.setCount(conversation.getUnreadMessageNum());

        // Dedupe already happened at the top of this method, so a plain sorted insert is enough
        // here.
        addListItem(entity);
        refreshList();

    }

    /**
     * Registers the SDK handler for the account being signed in elsewhere; it warns the user and
     * resets local login state when they confirm.
     */
    private void SetForceLogout() {
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                JLog.i(TAG, "onForceOffline");

                Activity currentActivity = ThisApp.currentActivity;

                // Walks up to the top-level activity because the dialog needs a window of its own,
                // which a child activity inside a parent does not have.
                while (currentActivity.getParent() != null) {
                    currentActivity = currentActivity.getParent();
                }

                new AlertDialog.Builder(currentActivity)
                        .setTitle("提醒")
                        .setMessage("您的账号在其他设备登陆，您被迫下线")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Confirming clears cached contacts and groups and marks the login
                                // service as signed out, so a later login starts fresh.
                                UserInfoManagerNew.getInstance().ClearData();

                                StrAccLoginService.isLogin = false;
                                JLog.i(TAG, "log out:");

                            }

                        })
                        .create().show();
            }

        });
    }

    private void SetMessageListener() {
        // The listener is removed again in onDestroy, so its lifetime matches this screen.
        TIMManager.getInstance().addMessageListener(msgListener);
    }

    private TIMMessageListener msgListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            JLog.i("接收到消息");

            for (TIMMessage msg : msgs) {
                // ProcessNewMsg runs once per element, so a message with several elements is
                // offered several times; the equal-timestamp checks in the dedupe drop the
                // repeats, and a message with no elements adds no row.
                for (int i = 0; i < msg.getElementCount(); i++) {
                    if (msg.getElement(i).getType() == TIMElemType.GroupTips) {
                        TIMGroupTipsElem groupTips = (TIMGroupTipsElem) msg.getElement(i);
                        JLog.i(TAG, "new gourp tips:" + groupTips.getTipsType() + ":" + groupTips.getGroupName());
                        // Joining, leaving or editing a group changes names and membership, so
                        // each of these reloads the group list from the server.
                        if (groupTips.getTipsType() == TIMGroupTipsType.Join || groupTips.getTipsType() == TIMGroupTipsType.ModifyGroupInfo) {
                            UserInfoManagerNew.getInstance().getGroupListFromServer();
                        } else if (groupTips.getTipsType() == TIMGroupTipsType.Quit) {
                            UserInfoManagerNew.getInstance().getGroupListFromServer();
                        }
                    } else if (msg.getElement(i).getType() == TIMElemType.SNSTips) {
                        TIMSNSSystemElem elem = (TIMSNSSystemElem) msg.getElement(i);
                        JLog.i(TAG, "snsn tips type:" + elem.getSubType());

                        // New friends are added to the contacts cache one identifier at a time, so
                        // C2C rows can later show their nick.
                        if (elem.getSubType() == TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_FRIEND) {
                            List<TIMSNSChangeInfo> modifyInfo = elem.getChangeInfoList();
                            for (TIMSNSChangeInfo info : modifyInfo) {
                                UserInfoManagerNew.getInstance().UpdateContactList(info.getIdentifier());
                            }
                        } else if (elem.getSubType() == TIMSNSSystemType.TIM_SNS_SYSTEM_DEL_FRIEND) {
                            List<TIMSNSChangeInfo> modifyInfo = elem.getChangeInfoList();
                            for (TIMSNSChangeInfo info : modifyInfo) {
                                // Removed friends leave the contacts cache; their existing rows
                                // keep the nick they already had.
                                UserInfoManagerNew.getInstance().getContactsList().remove(info.getIdentifier());
                            }
                        }

                    } else if (msg.getElement(i).getType() == TIMElemType.GroupSystem) {

                        // Group system notices update the same unread system counter that
                        // loadRecentContent sets for system conversations.
                        UserInfoManagerNew.getInstance().setUnReadSystem(msg.getConversation().getUnreadMessageNum());
                        JLog.i(TAG, "group system : " + msg.getConversation().getUnreadMessageNum());
                    }
                    ProcessNewMsg(msg);
                }
            }

            return false;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen resets the push counter kept by PushUtil.
        PushUtil.resetPushNum();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Without removing it, the SDK would keep calling this listener and updating the views of
        // a destroyed activity.
        TIMManager.getInstance().removeMessageListener(msgListener);
    }
}
