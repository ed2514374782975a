/*
 * Robolectric tests for the outpatient and inpatient cost screens, card recharge, the refund of a
 * recharge record, and the queue screen. Every test logs in, opens a screen, picks entries through
 * the select helper, and checks the shown texts and the records in the inherited store. Dates are
 * built relative to today with day(n), so the expected rows do not depend on when the tests run.
 * group, child and clickGroup build and click rows of an ExpandableListView the way its adapter
 * renders them. openRecharge puts RechargeActivity on its first card and waits for the balance
 * before a test goes on.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.JobTestBase;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import hospserver.Rec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CostsJobsTest extends JobTestBase {

    @Test
    public void outpatientCostsOfACardShowEachDaysSumAndADayOpensItsItems() throws Exception {
        login("13800000001", "123456");
        MzDialyCostActivity costs = start(MzDialyCostActivity.class);
        select((Spinner) costs.findViewById(R.id.spin_mzDailyCost), 1); // 10000001(张伟); the other card's day is left out
        // The query is sent only after a card has been chosen.
        costs.findViewById(R.id.bu_mzDialyCast).performClick();
        ExpandableListView list = (ExpandableListView) costs.findViewById(R.id.loadMore_mzDialyCost);
        // One group per day that has costs on the chosen card.
        waitFor("the days", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);

        assertEquals(day(-3) + "|71.60元|", texts(group(list, 0)));
        assertEquals(day(-20) + "|92.50元|", texts(group(list, 1)));

        // Expanding a day loads its items later, so the next step waits for them.
        clickGroup(list, 0);
        waitFor("the day's items", () -> list.getExpandableListAdapter().getChildrenCount(0) == 4);
        assertEquals("阿莫西林胶囊|31.60|", texts(child(list, 0, 1)));
        // Flat positions are group 0 at 0, child 0 at 1 and child 1 at 2, so position 2 with id 1
        // clicks the amoxicillin row.
        list.performItemClick(child(list, 0, 1), 2, 1);
        idle();
        // The detail dialog lists the item with quantity 2 at 15.80, which gives 31.60.
        assertEquals("费用明细|项目名称|阿莫西林胶囊|单位|盒|数量|2|单价|15.80|金额|31.60|", values(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void anAdmissionsDailyCostsShowEachDaysSumAndADayOpensItsItems() throws Exception {
        login("13800000001", "123456");
        ThisApp.isReportQuery = false; // as the personal centre's 住院费用清单 tile sets it
        ZyRecordActivity records = start(ZyRecordActivity.class);
        ExpandableListView admissions = (ExpandableListView) records.findViewById(R.id.expandableListView);
        // The admission list has one group holding three children.
        waitFor("the admissions", () -> admissions.getExpandableListAdapter().getGroupCount() == 1
                && admissions.getExpandableListAdapter().getChildrenCount(0) == 3);
        assertTrue(texts(child(admissions, 0, 1)).startsWith("2|" + day(-5) + " 09:00|在院"));
        // Flat position 2 is child 1 of group 0, the admission row checked above.
        admissions.performItemClick(child(admissions, 0, 1), 2, 1);

        ZyDialyCostActivity costs = next(records, ZyDialyCostActivity.class);
        // The total is the sum over the three days: 90.00 plus 860.00 is 950.00, which leaves
        // 18.50 for the most recent day.
        assertTrue(texts(costs.findViewById(R.id.textAllSum)).contains("968.50元"));
        ExpandableListView list = (ExpandableListView) costs.findViewById(R.id.listViewZyDialyCost);
        waitFor("the days", () -> list.getExpandableListAdapter().getGroupCount() == 3);
        // Days run from newest to oldest, so the earliest day, day(-5), is at index 2.
        assertEquals(day(-5) + "|总费用: 90.00元|", texts(group(list, 2)));
        assertEquals(day(-4) + "|总费用: 860.00元|", texts(group(list, 1)));

        clickGroup(list, 2);
        waitFor("the day's items", () -> list.getExpandableListAdapter().getChildrenCount(2) == 3);
        // Group 2 is expanded with clickGroup while groups 0 and 1 are collapsed, so its children
        // are loaded into the adapter.
        assertEquals("静脉输液|30.00|", texts(child(list, 2, 2)));
    }

    @Test
    public void rechargingAnOutpatientCardShowsItsBalanceAndCreatesAnUnpaidCashOrder() throws Exception {
        login("13800000001", "123456");
        RechargeActivity recharge = openRecharge();
        assertEquals("张伟", text(recharge, R.id.textPatName));
        assertEquals("300.0", text(recharge, R.id.textLeftMoney)); // 200 at the hospital and the paid recharge CZ0001
        // The unsettled amount comes with the card's balance.
        assertEquals("未结算金额：35.5 元", text(recharge, R.id.textNotMoney));

        ((EditText) recharge.findViewById(R.id.textRechargeMoney)).setText("50");
        recharge.findViewById(R.id.btnRecharge).performClick();
        // The pay dialog is a fragment tagged PayOrderDetailDialog; finding it means the order
        // request has returned.
        waitFor("the pay dialog", () -> recharge.getFragmentManager().findFragmentByTag("PayOrderDetailDialog") != null);
        // The new order is the one with CashStatus 2, which the store holds only after this
        // request.
        Rec order = store.find(store.cashOrders, "CashStatus", "2");
        assertEquals("MZ", order.s("CardType"));
        assertEquals("10000001", order.s("ZyMzCard"));
        assertEquals(50.0, order.d("CashSum"), 0.001);

        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(values(pay).contains("|¥50|"));
        pay.findViewById(R.id.btnConfirmPay).performClick();
        // Payment cannot go on here, so the order keeps CashStatus 2.
        assertEquals("请先安装微信！", toast());
        assertEquals("2", order.s("CashStatus"));

        recharge.findViewById(R.id.btnToRecord).performClick();
        RechargeRecordActivity records = next(recharge, RechargeRecordActivity.class);
        ListView list = (ListView) records.findViewById(R.id.listViewRechargeRecord);
        waitFor("the records", () -> list.getAdapter().getCount() == 3); // two records and the load-more row
        String row = texts(list.getAdapter().getView(0, null, list));
        // Row 0 is the order just created, still waiting for payment.
        assertTrue(row, row.contains("_门诊充值|¥50.00|门诊号：10000001|待支付|"));
    }

    @Test
    public void rechargingAnInpatientDepositShowsItAndCreatesAnUnpaidCashOrder() throws Exception {
        login("13800000001", "123456");
        RechargeActivity recharge = openRecharge();
        select((Spinner) recharge.findViewById(R.id.spinnerItemName), 1); // 住院充值
        // Choosing the inpatient entry reloads the balance, which arrives later.
        waitFor("the deposit", () -> text(recharge, R.id.textLeftMoney).equals("5000.0"));
        assertEquals("未结算金额：968.5 元", text(recharge, R.id.textNotMoney));

        ((EditText) recharge.findViewById(R.id.textRechargeMoney)).setText("200");
        recharge.findViewById(R.id.btnRecharge).performClick();
        waitFor("the pay dialog", () -> recharge.getFragmentManager().findFragmentByTag("PayOrderDetailDialog") != null);
        Rec order = store.find(store.cashOrders, "CashStatus", "2");
        assertEquals("ZY", order.s("CardType"));
        assertEquals("ZY000001", order.s("ZyMzCard"));
        assertEquals(200.0, order.d("CashSum"), 0.001);
    }

    @Test
    public void backToOutpatientBeforeTheInpatientNumbersArriveKeepsJustTheCards() throws Exception {
        login("13800000001", "123456");
        RechargeActivity recharge = openRecharge();
        synchronized (store) { // the inpatient numbers are answered once the user is back on 门诊充值
            select((Spinner) recharge.findViewById(R.id.spinnerItemName), 1);
            select((Spinner) recharge.findViewById(R.id.spinnerItemName), 0);
        }
        // Once the lock is released, the late inpatient reply arrives and idle runs its handling.
        awaitReplies();
        idle();
        Spinner cards = (Spinner) recharge.findViewById(R.id.spinnerMzCard);
        // The card spinner keeps its 3 entries with card 10000001 at position 1, so the late
        // inpatient numbers did not replace them.
        assertEquals(3, cards.getCount());
        assertEquals("10000001(张伟)", cards.getItemAtPosition(1));
    }

    @Test
    public void aRefundRequestOnARechargeRecordReachesTheServer() throws Exception {
        login("13800000001", "123456");
        RechargeRecordActivity records = start(RechargeRecordActivity.class);
        ListView list = (ListView) records.findViewById(R.id.listViewRechargeRecord);
        // One record plus the load-more row gives a count of 2.
        waitFor("the record", () -> list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        RechargeRecordDtlActivity detail = next(records, RechargeRecordDtlActivity.class);
        assertEquals("支付成功", text(detail, R.id.textCashStatus));
        assertEquals("CZ0001", text(detail, R.id.textOrderNo));
        detail.findViewById(R.id.btnRefund).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the refund", () -> "退款成功".equals(toast()));
        // The refund sets the stored order's CashStatus to 3.
        assertEquals("3", store.find(store.cashOrders, "OrderNo", "CZ0001").s("CashStatus"));
        assertEquals("退款成功", text(detail, R.id.textCashStatus));
        // The list reloads after the refund and shows the new status on the record.
        waitFor("the list reloaded", () -> texts(list.getAdapter().getView(0, null, list)).contains("|已退款|"));
    }

    @Test
    public void theQueueShowsThePatientsPlaceForTheChosenCard() throws Exception {
        synchronized (store) {
            // today at DR1001: number 1 seen, 2 and 3 waiting (other patients), and the user's number 4 on card
            // C0001; the user's other card has a number at hospital B
            book("AR01-1", "U0002", "C0003", "DR1001", "2");
            book("AR01-2", "U0002", "C0003", "DR1001", "1");
            book("AR01-3", "U0002", "C0003", "DR1001", "1");
            book("AR01-4", "U0001", "C0001", "DR1001", "1");
            book("AR09-1", "U0001", "C0002", "DR2002", "1");
        }
        login("13800000001", "123456");
        QueueJZActivity queue = start(QueueJZActivity.class);
        ListView list = (ListView) queue.findViewById(R.id.listView);
        // One row per card with a booking today.
        waitFor("both cards' numbers", () -> list.getAdapter().getCount() == 2);

        select((Spinner) queue.findViewById(R.id.spinner), 1); // 10000001(张伟)
        // Choosing the card filters the list to that card's number.
        waitFor("the card's number", () -> list.getAdapter().getCount() == 1);
        String row = texts(list.getAdapter().getView(0, null, list));
        // The row shows the user's number 4, number 1 from the status 2 booking, and the waiting
        // numbers 2 and 3 joined with 、.
        assertTrue(row, row.contains("|4号|"));
        assertTrue(row, row.contains("|1号|"));
        assertTrue(row, row.contains("|2号、3号|"));
    }

    @Test
    public void anEmptyOrZeroAmountIsRefusedBeforeAnyRequest() throws Exception {
        login("13800000001", "123456");
        RechargeActivity recharge = openRecharge();
        // The latest dialog before any click is kept to show later that no progress dialog opened.
        Dialog lastProgress = ShadowDialog.getLatestDialog();

        recharge.findViewById(R.id.btnRecharge).performClick();
        assertEquals("请输入充值金额", toast());
        ((EditText) recharge.findViewById(R.id.textRechargeMoney)).setText("0");
        recharge.findViewById(R.id.btnRecharge).performClick();
        assertEquals("请输入正确的充值金额", toast());
        idle();
        // The same dialog is still the latest, so neither click sent a request.
        assertSame(lastProgress, ShadowDialog.getLatestDialog());
        // The store still holds only its single existing order.
        assertEquals(1, store.cashOrders.size());
    }

    /** The recharge screen as the home and personal-centre tiles open it, with the first card chosen. */
    private RechargeActivity openRecharge() throws Exception {
        ThisApp.extraInfo = "";
        RechargeActivity recharge = start(RechargeActivity.class);
        select((Spinner) recharge.findViewById(R.id.spinnerMzCard), 1); // 10000001(张伟)
        // The balance text fills in after the card's query returns.
        waitFor("the balance", () -> text(recharge, R.id.textLeftMoney).length() > 0);
        return recharge;
    }

    private void book(String numId, String userId, String userCardId, String doctId, String status) {
        // ClinNumNo is the part of the number id after its fifth character, for example
        // "AR01-4".substring(5) gives "4".
        store.books.add(new Rec().set("BookId", "T" + numId).set("UserId", userId).set("NumId", numId).set("DoctId", doctId)
                .set("UserCardId", userCardId).set("BookStatus", status).set("ClinNumNo", numId.substring(5))
                .set("ClinDate", day(0)).set("ClinTime", "08:00"));
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Runs the selection's listener and any queued work before the caller checks anything.
        idle();
    }

    private static View group(ExpandableListView list, int i) {
        // The group view is built with its current expanded state, as the list itself would draw
        // it.
        return list.getExpandableListAdapter().getGroupView(i, list.isGroupExpanded(i), null, list);
    }

    private static View child(ExpandableListView list, int group, int i) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // isLastChild is true only for the group's final child index.
        return adapter.getChildView(group, i, i == adapter.getChildrenCount(group) - 1, null, list);
    }

    /** Clicks a group row (the list's groups are all collapsed) as a user does. */
    private static void clickGroup(ExpandableListView list, int i) {
        // Passing i as the flat position only matches group i while every earlier group is
        // collapsed; for example, group 2 is at flat position 2 only when groups 0 and 1 are
        // closed.
        list.performItemClick(group(list, i), i, i);
        idle();
    }

    /** The texts of a dialog's content. */
    private static String values(Dialog dialog) {
        // The decor view holds the whole dialog window, its title and buttons included.
        return texts(dialog.getWindow().getDecorView());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
