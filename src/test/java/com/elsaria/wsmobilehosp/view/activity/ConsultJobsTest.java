/*
 * Robolectric tests that drive the consultation and instant-messaging screens from a logged-in
 * user's side. They tap a doctor's consult button, send and receive messages, and open
 * conversations, then check the started activity, dialogs, toasts, notifications and the records
 * kept in the inherited store. Incoming IM messages are injected by reflection into the SDK's C2C
 * conversation for a peer, so the app's own receive handling runs on them. The helpers chain
 * together: row waits for the doctor list and finds a doctor's position, consult taps that row's
 * button, and chatWith logs in and does both to reach ChatActivity. Every test logs in before
 * opening any screen, either directly or through chatWith.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.JobTestBase;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.activity.ChatActivity;
import com.elsaria.wsmobilehosp.im.activity.RecentMessageActivity;
import com.elsaria.wsmobilehosp.im.activity.TipsNewsActivity;
import com.elsaria.wsmobilehosp.im.activity.TipsNewsDetailActivity;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.logic.model.DoctInfo;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConsultJobsTest extends JobTestBase {

    @Test
    public void aFreeDoctorsConsultOpensTheChatWithThatDoctor() throws Exception {
        login("13800000001", "123456");
        DoctListNewActivity list = start(DoctListNewActivity.class);
        // consult returns once either an activity has been queued or an alert dialog is up, so for
        // a free doctor the chat intent is already waiting when next takes it.
        consult(list, "DR1004");

        ChatActivity chat = next(list, ChatActivity.class);
        // The chat is addressed by the IM peer name, which is the doctor id with the ys_ prefix.
        assertEquals("ys_DR1004", chat.getIntent().getStringExtra("userName"));
        assertEquals("郑丽", ((TextView) chat.findViewById(R.id.textChatName)).getText().toString());
    }

    @Test
    public void theChatStartedFromADoctorsPageShowsTheDoctorsName() throws Exception {
        login("13800000001", "123456");
        DoctListNewActivity list = start(DoctListNewActivity.class);
        ListView doctors = (ListView) list.findViewById(R.id.listViewDoct);
        // performItemClick is given no view, and row has already waited for the list, so the click
        // opens the doctor's page.
        doctors.performItemClick(null, row(list, "DR1004"), 0);
        DoctDetailActivity page = next(list, DoctDetailActivity.class);
        // The start button only gets a click listener once the page has loaded the doctor, so
        // clicking any earlier would do nothing.
        waitFor("the doctor", () -> page.findViewById(R.id.btnStartVisits).hasOnClickListeners());
        page.findViewById(R.id.btnStartVisits).performClick();
        // peek leaves the chat intent queued so that next can still take it.
        waitFor("the chat", () -> shadowOf(page).peekNextStartedActivity() != null);

        ChatActivity chat = next(page, ChatActivity.class);
        assertEquals("郑丽", ((TextView) chat.findViewById(R.id.textChatName)).getText().toString());
    }

    @Test
    public void afterALogoutConsultAsksForALoginAgain() throws Exception {
        login("13800000001", "123456");
        // The main screen is started with the toCenter extra, and its RelativeToDetails view then
        // leads to UserInfoActivity, where the logout button is pressed.
        MainActivity main = start(MainActivity.class, new Intent(ThisApp.appContext, MainActivity.class).putExtra("toCenter", true));
        main.findViewById(R.id.RelativeToDetails).performClick();
        next(main, UserInfoActivity.class).findViewById(R.id.btnLoginOut).performClick();
        // Lets the logout's queued work finish before the consultation list is opened.
        idle();

        DoctListNewActivity list = start(DoctListNewActivity.class);
        consult(list, "DR1004");
        // After logout, consult shows this toast and starts LoginActivity instead of the chat.
        assertEquals("网络故障，与服务器断开连接，请重新登录！", toast());
        next(list, LoginActivity.class);
    }

    @Test
    public void aDoctorsMessageIsNotifiedOnceInTheBackgroundAndOpensTheConversationList() throws Exception {
        login("13800000001", "123456");
        TIMTextElem text = new TIMTextElem();
        text.setText("请按时服药");
        receive("ys_DR1002", text);
        ShadowNotificationManager notes = shadowOf((NotificationManager) ThisApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE));
        // A notification is expected only after background() has run.
        assertEquals(0, notes.size()); // in the foreground

        background();
        receive("ys_DR1002", text);
        // Two messages were received, but exactly one notification exists and its count is 1, so
        // the one received in the foreground was not counted.
        assertEquals(1, notes.size());
        Notification note = notes.getAllNotifications().get(0);
        assertEquals(1, note.number);
        assertEquals("请按时服药", shadowOf(note).getContentText());
        // Tapping the notification opens the conversation list, read from the saved intent of its
        // PendingIntent.
        assertEquals(RecentMessageActivity.class.getName(),
                shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aDoctorWithAFeeShowsTheFeeDialogAndTheConsultationStaysUnpaid() throws Exception {
        login("13800000001", "123456");
        DoctListNewActivity list = start(DoctListNewActivity.class);
        // DR1001 charges a fee, so consult ends on the alert dialog rather than on a started
        // activity.
        consult(list, "DR1001");

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("需要付费20.0元，请问继续支付吗？",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the pay dialog open, so that it becomes the latest dialog.
        idle();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥20.0", ((TextView) pay.findViewById(R.id.textPayMoney)).getText().toString());
        pay.findViewById(R.id.btnConfirmPay).performClick();
        idle();

        // Payment cannot go on here: the pay dialog stays up, no activity is started, and the ask
        // order keeps IsNeddPay at 1.
        assertEquals("请先安装微信！", toast());
        assertTrue(pay.isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("1", store.find(store.askOrders, "UserId", "U0001", "DoctId", "DR1001").s("IsNeddPay"));
    }

    @Test
    public void aSentTextShowsInTheChatAndItsConversationInTheListWhereALongPressDeletesIt() throws Exception {
        login("13800000001", "123456");
        DoctListNewActivity list = start(DoctListNewActivity.class);
        consult(list, "DR1002");
        ChatActivity chat = next(list, ChatActivity.class);
        ((EditText) chat.findViewById(R.id.editTextMessageInput)).setText("医生您好，我咳嗽三天了");
        chat.findViewById(R.id.btnSendMessage).performClick();
        // Lets the send complete and the message adapter update before it is counted.
        idle();
        ListView messages = (ListView) chat.findViewById(R.id.listViewMessageItems);
        assertEquals(1, messages.getAdapter().getCount());
        assertTrue(texts(messages.getAdapter().getView(0, null, messages)).contains("医生您好，我咳嗽三天了"));

        // The conversation row shows the peer's display name, which UserInfoManagerNew fills in
        // later; waiting here keeps the row from being built before the name is known.
        waitFor("the doctor's name", () -> "林华".equals(UserInfoManagerNew.getInstance().getDisplayName("ys_DR1002")));
        RecentMessageActivity recent = start(RecentMessageActivity.class);
        ListView conversations = (ListView) recent.findViewById(R.id.listViewRecentMessage);
        // rows leaves out the list's footer, so 1 means exactly one conversation.
        assertEquals(1, rows(conversations));
        View row = conversations.getAdapter().getView(0, null, conversations);
        assertTrue(texts(row).startsWith("林华|") && texts(row).contains("医生您好，我咳嗽三天了"));
        // The long-press listener is called directly rather than through a touch event.
        conversations.getOnItemLongClickListener().onItemLongClick(conversations, row, 0, 0);
        confirm(); // 确定删除会话吗？
        confirm(); // 删除成功
        // Deleting the conversation clears both the list and the SDK's conversation count.
        assertEquals(0, rows(conversations));
        assertEquals(0, TIMManager.getInstance().getConversationCount());
    }

    @Test
    public void theEmojiDeleteKeyTakesBackAClosingBracketTypedWithoutAnOpeningOne() throws Exception {
        ChatActivity chat = chatWith("DR1002");
        EditText input = (EditText) chat.findViewById(R.id.editTextMessageInput);
        input.setText("好的]");
        // The caret goes after the closing bracket so that the delete key acts on it.
        input.setSelection(input.length());
        chat.findViewById(R.id.btnFace).performClick();
        idle();
        ViewGroup pager = (ViewGroup) chat.findViewById(R.id.vPagerEmoji);
        GridView emojis = null;
        // The emoji pager holds other children besides its grid pages; the last GridView found is
        // the one used.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof GridView) emojis = (GridView) pager.getChildAt(i);
        }
        // The last cell of the grid is the delete key; with "好的]" and the caret at the end, it
        // must remove only the bracket.
        int delete = emojis.getAdapter().getCount() - 1;
        emojis.performItemClick(emojis.getAdapter().getView(delete, null, emojis), delete, delete);
        assertEquals("好的", input.getText().toString());
    }

    @Test
    public void textTypedBeforeSwitchingToVoiceAndBackCanBeSent() throws Exception {
        ChatActivity chat = chatWith("DR1002");
        ((EditText) chat.findViewById(R.id.editTextMessageInput)).setText("请问什么时候复诊");
        chat.findViewById(R.id.btnVoice).performClick();
        // Two taps switch to voice input and back to text; the send button must show again because
        // the input still holds text.
        chat.findViewById(R.id.btnVoice).performClick();
        assertTrue(chat.findViewById(R.id.btnSendMessage).isShown());
    }

    @Test
    public void aSystemMessageRowOpensItsPage() throws Exception {
        login("13800000001", "123456");
        // The custom message's payload is a JSON array of Title and MsgId objects, built from the
        // stored message M001 so the titles match what the server serves.
        String title = store.find(store.sysMessages, "MsgId", "M001").s("Title");
        // the conversation list opens the system messages of peers named yt… (or zj…)
        receive("yt_admin", "[{\"Title\": \"" + title + "\", \"MsgId\": \"M001\"}]");

        RecentMessageActivity recent = start(RecentMessageActivity.class);
        ListView conversations = (ListView) recent.findViewById(R.id.listViewRecentMessage);
        // Row 0 is the yt_admin conversation, the only one received, and it opens
        // TipsNewsActivity.
        conversations.performItemClick(conversations.getAdapter().getView(0, null, conversations), 0, 0);
        TipsNewsActivity news = next(recent, TipsNewsActivity.class);
        ListView items = (ListView) news.findViewById(R.id.listViewTipsNews);
        View item = items.getAdapter().getView(0, null, items);
        assertTrue(texts(item).contains(title));
        // The click goes to the item's inner layout, which carries the handler, rather than to the
        // list row.
        item.findViewById(R.id.layoutTipNewsItem).performClick();
        waitFor("the message's page", () -> shadowOf(news).peekNextStartedActivity() != null);

        TipsNewsDetailActivity page = next(news, TipsNewsDetailActivity.class);
        assertEquals(title, ((TextView) page.findViewById(R.id.textTitle)).getText().toString());
        // The detail page loads the message's HTML page, whose path ends with its MsgId.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webViewTipsNewsDetail)).getLastLoadedUrl().endsWith("/msg/M001.html"));
    }

    @Test
    public void aSystemMessageArrivingAfterItsScreenWasClosedStaysUnread() throws Exception {
        login("13800000001", "123456");
        receive("yt_admin", "[{\"Title\": \"停诊通知\", \"MsgId\": \"M001\"}]");
        RecentMessageActivity recent = start(RecentMessageActivity.class);
        ListView conversations = (ListView) recent.findViewById(R.id.listViewRecentMessage);
        conversations.performItemClick(conversations.getAdapter().getView(0, null, conversations), 0, 0);
        // The messages screen is built from the queued intent and run through its whole lifecycle
        // to destroy, so it is already closed when the next message arrives.
        Robolectric.buildActivity(TipsNewsActivity.class, shadowOf(recent).getNextStartedActivity()).setup()
                .pause().stop().destroy();

        receive("yt_admin", "[{\"Title\": \"门诊时间调整\", \"MsgId\": \"M002\"}]");
        idle();
        // An unread count of 1 means the destroyed screen did not mark the later message as read.
        assertEquals(1, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "yt_admin").getUnreadMessageNum());
    }

    @Test
    public void myDoctorsListsTheDoctorsConsultedAndTheSwipeMenuDeletesOneOnTheServer() throws Exception {
        login("13800000001", "123456");
        DoctListNewActivity consultList = start(DoctListNewActivity.class);
        // Consulting DR1004 adds that doctor to my doctors, next to DR1002, who is already listed
        // for this user.
        consult(consultList, "DR1004");

        MyDoctorActivity mine = start(MyDoctorActivity.class);
        final ListView doctors = (ListView) mine.findViewById(R.id.listViewMyDoctor);
        // The condition counts the list's rendered children, so the waiting ends when both doctor
        // rows are laid out.
        waitFor("my doctors", () -> doctors.getChildCount() == 2);
        assertEquals("林华|郑丽|", texts(doctors));
        doctors.getOnItemLongClickListener().onItemLongClick(doctors, doctors.getChildAt(0), 0, 0);
        // A long press opens a PopupWindow whose first content child is the delete entry.
        PopupWindow menu = shadowOf(ThisApp.getInstance()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        confirm(); // 确认删除吗？
        // The deletion goes to the server first, so the adapter shrinks only when the reply is
        // handled.
        waitFor("the delete", () -> doctors.getAdapter().getCount() == 1);

        assertEquals("郑丽|", texts(doctors));
        // Removing the first row deleted the DR1002 record from userDocts.
        assertNull(store.find(store.userDocts, "UserId", "U0001", "DoctId", "DR1002"));
    }

    /** Delivers a custom message from the peer, as the IM service does with the hospital's system messages. */
    private static void receive(String peer, String data) throws Exception {
        // The constructor is looked up with getDeclaredConstructor and made accessible, so it can
        // be used whatever its access.
        Constructor<TIMCustomElem> elemType = TIMCustomElem.class.getDeclaredConstructor();
        elemType.setAccessible(true);
        TIMCustomElem elem = elemType.newInstance();
        // The payload goes straight into the element's data field as UTF-8 bytes.
        Field bytes = TIMCustomElem.class.getDeclaredField("data");
        bytes.setAccessible(true);
        bytes.set(elem, data.getBytes("UTF-8"));
        receive(peer, elem);
    }

    /** Delivers a message with the one element from the peer. */
    private static void receive(String peer, TIMElem elem) throws Exception {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        // The conversation's declared receive method is made accessible and invoked, so the
        // message enters through the same path as one that arrives from the IM service.
        Method receive = TIMConversation.class.getDeclaredMethod("receive", TIMMessage.class);
        receive.setAccessible(true);
        receive.invoke(TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer), msg);
    }

    /** Taps the positive button of the dialog on top. */
    private static void confirm() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's queued work before the caller goes on.
        idle();
    }

    /** The rows of a list, without its load-more footer. */
    private static int rows(ListView list) {
        // For example, 3 adapter items with one load-more footer give 2 rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Logs in and opens the chat with a free doctor through the consultation list. */
    private ChatActivity chatWith(String doctId) throws Exception {
        login("13800000001", "123456");
        DoctListNewActivity list = start(DoctListNewActivity.class);
        consult(list, doctId);
        return next(list, ChatActivity.class);
    }

    /** Taps 咨询 on the doctor's row of the consultation list. */
    private void consult(DoctListNewActivity list, String doctId) throws Exception {
        ListView doctors = (ListView) list.findViewById(R.id.listViewDoct);
        // A fresh row view is built with getView for the doctor's position, and its consult button
        // is clicked.
        doctors.getAdapter().getView(row(list, doctId), null, doctors).findViewById(R.id.btnAppoint).performClick();
        waitFor("the consult", () -> shadowOf(list).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /** The doctor's row in the consultation list, once the list has come. */
    private int row(DoctListNewActivity list, String doctId) throws Exception {
        final ListView doctors = (ListView) list.findViewById(R.id.listViewDoct);
        // More than one row is required, not just a non-null adapter, so row does not search a
        // list that is still empty.
        waitFor("the doctors", () -> doctors.getAdapter() != null && rows(doctors) > 1);
        for (int i = 0; i < rows(doctors); i++) {
            // The adapter's items are DoctInfo objects, matched by doctor id.
            if (doctId.equals(((DoctInfo) doctors.getAdapter().getItem(i)).getDoctId())) {
                return i;
            }
        }
        // Fails the test with the doctor id when the doctor is not in the list.
        throw new AssertionError(doctId + " not listed");
    }
}
