/*
 * Drives the outpatient-card and inpatient-number screens under Robolectric against the shared
 * in-memory store. Each test logs in, opens a card list, and then binds an entry, makes one
 * default or deletes one. It checks the visible list, the store rows and the card list the app
 * caches in UserInfoManagerNew. Binding follows several screens: bindDialog and zyBindForm sync
 * hospitals, query by name and phone, and reach a form that needs the check number the store
 * generated for that phone. Lists are read by scrolling rows into view, so row returns an attached
 * child, not a fresh adapter view.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elsaria.wsmobilehosp.JobTestBase;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.logic.db.dao.HospDao;
import com.elsaria.wsmobilehosp.logic.model.Card;
import com.elsaria.wsmobilehosp.logic.service.MyService;
import com.tencent.TIMFriendshipManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import hospserver.Rec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardsJobsTest extends JobTestBase {
    /**
     * This is the hospital id the inpatient bind is expected to record in the store.
     */
    private static final String HOSP_A = "2519a748-1c0e-4fd5-9b74-3f23f039e846";

    @Test
    public void bindsAnOutpatientCardFoundByNameAndPhoneAndListsIt() throws Exception {
        synchronized (store) {
            // a user who registered without a name takes the patient's name with the first card
            store.find(store.users, "UserId", "U0001").set("UserName", "");
        }
        login("13800000001", "123456");
        MedCardMzActivity cards = start(MedCardMzActivity.class);
        ListView list = listOf(cards, 2);

        View bind = bindDialog(cards, "王芳", "13900000003");
        // The check number is read from the store for that phone, so the test types exactly what
        // the server will accept.
        enter(bind, R.id.textCode, store.checkNum("13900000003", "3"));
        bind.findViewById(R.id.btnConfirmBind).performClick();
        // Two cards exist before the bind; the new one is appended as the third row.
        waitFor("the new card in the list", () -> list.getAdapter().getCount() == 3);

        assertTrue(texts(row(list, 2)).contains("10000003"));
        assertEquals("U0001", store.find(store.cards, "MzCard", "10000003").s("UserId"));
        // The bind also updates the app's cached card list, the logged-in user's name, the store's
        // user row and the friendship manager's nickname.
        assertTrue(mzCards().contains("10000003"));
        waitFor("the user's name", () -> "王芳".equals(ThisApp.userInfo.getUserName()));
        assertEquals("王芳", store.find(store.users, "UserId", "U0001").s("UserName"));
        assertEquals("王芳", TIMFriendshipManager.getInstance().getNickName());
    }

    @Test
    public void bindsAnOutpatientCardWhileScrolledDownALongCardList() throws Exception {
        synchronized (store) {
            // Twelve copies of card C0002 with new ids and card numbers give fourteen cards, so
            // the list must be scrolled.
            Rec card = store.find(store.cards, "UserCardId", "C0002");
            for (int i = 10; i < 22; i++) {
                store.cards.add(card.copy().set("UserCardId", "CX" + i).set("MzCard", "300000" + i));
            }
        }
        login("13800000001", "123456");
        MedCardMzActivity cards = start(MedCardMzActivity.class);
        ListView list = listOf(cards, 14);
        // Touching each row in turn scrolls the list down to its end before the bind starts.
        for (int i = 0; i < 14; i++) {
            row(list, i);
        }

        View bind = bindDialog(cards, "王芳", "13900000003");
        enter(bind, R.id.textCode, store.checkNum("13900000003", "3"));
        bind.findViewById(R.id.btnConfirmBind).performClick();
        // Even with the list scrolled, the new card must be appended as the fifteenth entry.
        waitFor("the new card in the list", () -> list.getAdapter().getCount() == 15);
        assertTrue(texts(row(list, 14)).contains("10000003"));
    }

    @Test
    public void setsAnotherOutpatientCardAsDefault() throws Exception {
        login("13800000001", "123456");
        MedCardMzActivity cards = start(MedCardMzActivity.class);
        ListView list = listOf(cards, 2);

        row(list, 1).findViewById(R.id.btnSetDefault).performClick();
        // The wait watches the app's cached list, which changes only after the server replies.
        waitFor("the new default", () -> "Y".equals(UserInfoManagerNew.getInstance().getmCardList().get(1).getIsDefault()));

        // Exactly one default remains in the store: the new card is set and the old one is
        // cleared.
        assertEquals("Y", store.find(store.cards, "UserCardId", "C0002").s("IsDefault"));
        assertEquals("N", store.find(store.cards, "UserCardId", "C0001").s("IsDefault"));
        assertEquals("N", UserInfoManagerNew.getInstance().getmCardList().get(0).getIsDefault());
        // The row texts then show the default label on the new default and the set-default button
        // on the old one.
        assertTrue(texts(row(list, 1)).contains("|默认|"));
        assertTrue(texts(row(list, 0)).contains("设为默认"));
    }

    @Test
    public void deletesAnOutpatientCardAfterConfirming() throws Exception {
        login("13800000001", "123456");
        MedCardMzActivity cards = start(MedCardMzActivity.class);
        ListView list = listOf(cards, 2);

        row(list, 0).findViewById(R.id.btnDelete).performClick();
        // This presses the positive button of the latest alert dialog, which is the delete
        // confirmation.
        confirm();
        waitFor("the card gone", () -> list.getAdapter().getCount() == 1);

        assertEquals("删除成功", toast());
        assertNull(store.find(store.cards, "UserCardId", "C0001"));
        assertFalse(texts(list).contains("10000001"));
        // Only the second card's number remains in the cached list.
        assertEquals("[20000001]", mzCards().toString());
    }

    @Test
    public void bindsAnInpatientNumberThenMakesItDefaultAndDeletesTheOldOne() throws Exception {
        login("13800000001", "123456");
        MedCardZyActivity numbers = start(MedCardZyActivity.class);
        ListView list = listOf(numbers, 1);

        MedCardZyBindActivity bind = zyBindForm(numbers, "王芳", "13900000003");
        // The bind form is prefilled with the found patient's inpatient number.
        assertEquals("ZY000003", ((EditText) bind.findViewById(R.id.textCardNo)).getText().toString());
        // The time button asks the server for a check number, and the wait lasts until the store
        // has one for the phone.
        bind.findViewById(R.id.timeButton).performClick();
        waitFor("the check number", () -> store.checkNum("13900000003", "3") != null);
        // The check-number field belongs to the activity's window, so the decor view is used as
        // the search root.
        enter(bind.getWindow().getDecorView(), R.id.textCheckNum, store.checkNum("13900000003", "3"));
        bind.findViewById(R.id.btnSubmit).performClick();
        waitFor("the new number in the list", () -> list.getAdapter().getCount() == 2);

        assertEquals("住院号绑定成功", toast());
        Rec added = store.find(store.zyBinds, "ZyPatNo", "ZY000003");
        assertEquals("U0001", added.s("UserId"));
        assertEquals(HOSP_A, added.s("HospId"));
        assertTrue(texts(row(list, 1)).contains("ZY000003"));

        row(list, 1).findViewById(R.id.btnSetDefault).performClick();
        // The store row captured earlier is polled directly, so the wait ends as soon as the
        // server sets its flag.
        waitFor("the new default", () -> added.is("IsDefault", "Y"));
        assertEquals("N", store.find(store.zyBinds, "ZyPatNo", "ZY000001").s("IsDefault"));

        row(list, 0).findViewById(R.id.btnDelete).performClick();
        confirm();
        waitFor("the old number gone", () -> list.getAdapter().getCount() == 1);
        assertNull(store.find(store.zyBinds, "ZyPatNo", "ZY000001"));
        assertTrue(texts(list).contains("ZY000003"));
    }

    @Test
    public void bindsAnInpatientNumberWithTheIdCardTypedIntoTheForm() throws Exception {
        synchronized (store) {
            // the hospital has no ID card number on file for the patient
            store.find(store.patients, "PatId", "P004").set("CardId", "");
        }
        login("13800000001", "123456");
        MedCardZyActivity numbers = start(MedCardZyActivity.class);
        ListView list = listOf(numbers, 1);

        MedCardZyBindActivity bind = zyBindForm(numbers, "王芳", "13900000003");
        // With no ID number on file for the patient, the number typed into the form must reach the
        // stored bind row.
        enter(bind.getWindow().getDecorView(), R.id.textIdCard, "350104198503033456");
        bind.findViewById(R.id.timeButton).performClick();
        waitFor("the check number", () -> store.checkNum("13900000003", "3") != null);
        enter(bind.getWindow().getDecorView(), R.id.textCheckNum, store.checkNum("13900000003", "3"));
        bind.findViewById(R.id.btnSubmit).performClick();
        waitFor("the new number in the list", () -> list.getAdapter().getCount() == 2);
        assertEquals("350104198503033456", store.find(store.zyBinds, "ZyPatNo", "ZY000003").s("IdCard"));
    }

    @Test
    public void aWrongCheckNumberIsRefusedWithTheServersMessage() throws Exception {
        login("13800000001", "123456");
        MedCardMzActivity cards = start(MedCardMzActivity.class);
        ListView list = listOf(cards, 2);

        View bind = bindDialog(cards, "王芳", "13900000003");
        // A code that differs from the real one must be refused, leaving both the store and the
        // two-row list unchanged.
        enter(bind, R.id.textCode, wrong(store.checkNum("13900000003", "3")));
        bind.findViewById(R.id.btnConfirmBind).performClick();
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        assertNull(store.find(store.cards, "MzCard", "10000003"));
        assertEquals(2, list.getAdapter().getCount());

        // The same refusal is checked on the inpatient form, opened from a new number list screen.
        MedCardZyBindActivity zyBind = zyBindForm(start(MedCardZyActivity.class), "王芳", "13900000003");
        zyBind.findViewById(R.id.timeButton).performClick();
        waitFor("the check number", () -> store.checkNum("13900000003", "3") != null);
        // its reply's toast comes before the refusal's
        awaitReplies();
        idle();
        enter(zyBind.getWindow().getDecorView(), R.id.textCheckNum, wrong(store.checkNum("13900000003", "3")));
        zyBind.findViewById(R.id.btnSubmit).performClick();
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        assertNull(store.find(store.zyBinds, "ZyPatNo", "ZY000003"));
    }

    /** The hospitals the app keeps locally, loaded by the service the welcome screen starts. */
    private void syncHospitals() throws Exception {
        // The service is built and started directly, and syncing is done once the local hospital
        // table holds both hospitals.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        waitFor("the hospitals", () -> new HospDao(ThisApp.appContext).queryAll().size() == 2);
    }

    private ListView listOf(Activity screen, int rows) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.listViewMedCard);
        // The wait is for exactly the given number of entries, so an unexpected count times out
        // instead of passing early.
        waitFor("the list", () -> list.getAdapter().getCount() == rows);
        return list;
    }

    /** Row i of the list, scrolled into view. */
    private static View row(ListView list, int i) {
        list.setSelection(i);
        idle();
        // getChildAt takes an index among attached children, so the position is offset by the
        // first visible one. For example, position 12 with position 8 first visible is child 4.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** From the card list's add button to the opened bind dialog of the patient's first card. */
    private View bindDialog(MedCardMzActivity cards, String name, String phone) throws Exception {
        syncHospitals();
        cards.findViewById(R.id.btnAddCard).performClick();
        AddMZCardActivity add = next(cards, AddMZCardActivity.class);
        enter(add.getWindow().getDecorView(), R.id.editTextName, name);
        enter(add.getWindow().getDecorView(), R.id.editTextPhone, phone);
        add.findViewById(R.id.btnQueryCard).performClick();
        // The query screen finishes once cards are found, and it starts the list of cards that can
        // be bound.
        waitFor("the cards found", () -> add.isFinishing());
        AbleBindCardListActivity found = next(add, AbleBindCardListActivity.class);
        ListView list = (ListView) found.findViewById(R.id.listViewAbleCard);
        // Binding the first found card asks for a check number. Replies are drained and the looper
        // is run, so the dialog holding the code field is showing before its view is returned.
        row(list, 0).findViewById(R.id.btnBind).performClick();
        waitFor("the check number", () -> store.checkNum(phone, "3") != null);
        awaitReplies();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
    }

    /** From the number list's add button to the filled bind form. */
    private MedCardZyBindActivity zyBindForm(MedCardZyActivity numbers, String name, String phone) throws Exception {
        syncHospitals();
        numbers.findViewById(R.id.btnAddCard).performClick();
        AddZYCardActivity add = next(numbers, AddZYCardActivity.class);
        enter(add.getWindow().getDecorView(), R.id.editTextName, name);
        enter(add.getWindow().getDecorView(), R.id.editTextPhone, phone);
        add.findViewById(R.id.btnQueryCard).performClick();
        // Unlike the outpatient path, the query screen is not awaited to finish; the wait is only
        // for the bind form to be started.
        waitFor("the number found", () -> shadowOf(add).peekNextStartedActivity() != null);
        return next(add, MedCardZyBindActivity.class);
    }

    private static void enter(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String wrong(String checkNum) {
        // This returns one of two fixed codes, whichever differs from the given one, so the result
        // never matches the real check number.
        return checkNum.equals("000000") ? "111111" : "000000";
    }

    private static List<String> mzCards() {
        // These are the card numbers of the app's cached card list in its own order, used for
        // comparison with the store.
        List<String> out = new ArrayList<>();
        for (Card c : UserInfoManagerNew.getInstance().getmCardList()) {
            out.add(c.getMzCard());
        }
        return out;
    }
}
