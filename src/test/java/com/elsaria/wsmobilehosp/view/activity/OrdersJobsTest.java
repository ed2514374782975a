/*
 * Drives the order flow end to end under Robolectric against the seeded store: ticking an
 * unordered prescription, choosing a delivery address or a pickup store, submitting, paying,
 * cancelling, asking for a refund, confirming receipt and rating the drugs, plus the address book
 * and its region picker. Most tests log in as the seeded user and reach the confirm screen through
 * confirmScreen, and the pickup tests go on through pickupOrderList to the order list. A screen
 * started for a result is built with start from the recorded intent, and its result is handed back
 * with receiveResult. Server-side steps such as payment or shipping are imitated by editing store
 * records under the store's lock, and assertions read both screen texts and the records the server
 * changed.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.JobTestBase;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.db.dao.ProCityAreaDao;
import com.elsaria.wsmobilehosp.logic.service.MyService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import hospserver.Rec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersJobsTest extends JobTestBase {

    @Test
    public void homeOutpatientPaymentTileOpensThePrescriptionsNotYetOrdered() throws Exception {
        // The prescription screens only show data for a logged-in user, so every test here logs in
        // first.
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.layoutReportInHosp).performClick();

        PrstrInfoActivity prstr = next(main, PrstrInfoActivity.class);
        final ExpandableListView list = prescriptions(prstr);
        // One group means exactly one unordered prescription, PS0001.
        waitFor("the prescriptions", () -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertTrue(texts(list.getExpandableListAdapter().getGroupView(0, true, null, list)).contains("PS0001"));
    }

    @Test
    public void eachPrescriptionTabKeepsItsOwnDateRange() throws Exception {
        login("13800000001", "123456");
        PrstrInfoActivity prstr = start(PrstrInfoActivity.class);
        // One begin-date view serves every tab, so reading it after each switch shows that tab's
        // own range.
        TextView begin = (TextView) prstr.findViewById(R.id.textBeginDate);
        tab(prstr, 1);
        // a range after the first tab's (six days ago to tomorrow)
        pickDate(prstr, R.id.textEndDate, 5);
        pickDate(prstr, R.id.textBeginDate, 3);
        prstr.findViewById(R.id.imgSearchOrders).performClick();
        tab(prstr, 0);
        // Tab 0 still shows its default begin, six days back, so picking a range on tab 1 left it
        // alone.
        assertEquals(day(-6), begin.getText().toString());
        tab(prstr, 1);
        // Coming back to tab 1 restores the begin date picked there.
        assertEquals(day(3), begin.getText().toString());
    }

    @Test
    public void choosingAPrescriptionAndADeliveryAddressConfirmsAnUnpaidOrder() throws Exception {
        ConfirmOrderActivity confirm = confirmScreen();
        // The amount includes freight; the order row in the pickup test shows 53.6 with 10.0 of it
        // as freight.
        assertEquals("53.60", ((TextView) confirm.findViewById(R.id.textOrderAmount)).getText().toString());

        confirm.findViewById(R.id.layoutAddress).performClick();
        // Tapping the address row starts the address book for a result, and the test builds that
        // screen from the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(confirm).getNextStartedActivityForResult();
        ConsigneeActivity consignee = start(ConsigneeActivity.class, request.intent);
        final ListView addresses = (ListView) consignee.findViewById(R.id.listViewConsignee);
        waitFor("the addresses", () -> addresses.getAdapter().getCount() == 1);
        // Picking a row while the book is opened for selection finishes it with a result instead
        // of opening an editor.
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
        assertTrue(consignee.isFinishing());
        // The result has to be passed back by hand, since nothing delivers it between the two
        // test-built activities.
        shadowOf(confirm).receiveResult(request.intent, shadowOf(consignee).getResultCode(), shadowOf(consignee).getResultIntent());
        assertTrue(texts(confirm.findViewById(R.id.layoutAddress)).contains("五四路1号"));

        Rec order = submit(confirm);
        assertEquals("PS0001", order.s("PrstrNo"));
        // The full address joins province, city, district and street detail with dashes.
        assertEquals("福建省-福州市-鼓楼区-五四路1号", order.s("FullAddress"));

        // the payment sheet opens, but WeChat is not installed: the order stays unpaid
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btnConfirmPay).performClick();
        // The toast is read right after the tap, so the payment button checks for the app before
        // it does anything else.
        assertEquals("请先安装微信！", toast());
        // Status "1" with PayStatus "0" is the state a created but unpaid order keeps.
        assertEquals("1", order.s("OrderStatus"));
        assertEquals("0", order.s("PayStatus"));
    }

    @Test
    public void deletingTheChosenAddressLeavesADeliveryOrderWithoutOneAndUnsent() throws Exception {
        ConfirmOrderActivity confirm = confirmScreen();
        confirm.findViewById(R.id.layoutAddress).performClick();
        ConsigneeActivity consignee = start(ConsigneeActivity.class, shadowOf(confirm).getNextStartedActivityForResult().intent);
        final ListView addresses = (ListView) consignee.findViewById(R.id.listViewConsignee);
        waitFor("the addresses", () -> addresses.getAdapter().getCount() == 1);
        addresses.getAdapter().getView(0, null, addresses).findViewById(R.id.btnConsigneeDelete).performClick();
        // Deleting asks for confirmation first, so the dialog's positive button completes the
        // delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the address deleted", () -> addresses.getAdapter().getCount() == 0);

        // The confirm screen, still alive underneath, has switched to its add-address layout after
        // losing the chosen address.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.layoutAddAddress).getVisibility());
        confirm.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请添加收货地址", toast());
        // Lets any request from the tap run, so the empty store shows no order was sent, not just
        // not yet sent.
        idle();
        assertTrue(store.orders.isEmpty());
    }

    @Test
    public void anAddressIsAddedEditedInAnotherRegionAndDeleted() throws Exception {
        login("13800000001", "123456");
        // The region picker reads the local region table, so it is synced before the editor opens.
        loadRegions();
        Intent intent = new Intent(ThisApp.appContext, ConsigneeActivity.class).putExtra("IsFromSelect", true);
        ConsigneeActivity consignee = start(ConsigneeActivity.class, intent);
        final ListView list = (ListView) consignee.findViewById(R.id.listViewConsignee);
        waitFor("the addresses", () -> list.getAdapter().getCount() == 1);

        consignee.findViewById(R.id.btnAddConsignee).performClick();
        ConsigneeDetActivity add = next(consignee, ConsigneeDetActivity.class);
        ((EditText) add.findViewById(R.id.editTextConsigneeName)).setText("李娜");
        ((EditText) add.findViewById(R.id.editTextConsigneePhone)).setText("13700000007");
        ((EditText) add.findViewById(R.id.editTextConsigneeAddress)).setText("八一七北路9号");
        add.findViewById(R.id.btnActionConsignee).performClick();
        // Saving returns to the book and reloads it, giving two addresses.
        waitFor("the new address in the list", () -> list.getAdapter().getCount() == 2);
        final Rec added = store.find(store.addresses, "ReceiveUser", "李娜");
        // With no region picked, the new address gets the default region the editor starts with.
        assertEquals("福建省-福州市-鼓楼区-八一七北路9号", added.s("FullAddress"));

        list.getAdapter().getView(1, null, list).findViewById(R.id.btnConsigneeEdit).performClick();
        ConsigneeDetActivity edit = next(consignee, ConsigneeDetActivity.class);
        TextView region = (TextView) edit.findViewById(R.id.textConsigneeProvince);
        region.performClick();
        // The region picker is a popup whose single list moves through province, city and district
        // levels in turn.
        PopupWindow popup = shadowOf(ThisApp.getInstance()).getLatestPopupWindow();
        pick(popup, "福建省");
        pick(popup, "厦门市");
        pick(popup, "思明区");
        assertEquals("福建省-厦门市-思明区", region.getText().toString());
        ((EditText) edit.findViewById(R.id.editTextConsigneeAddress)).setText("湖滨南路5号");
        edit.findViewById(R.id.btnActionConsignee).performClick();
        waitFor("the edited address", () -> added.s("FullAddress").equals("福建省-厦门市-思明区-湖滨南路5号"));
        // The county code follows the newly picked district.
        assertEquals("350203", added.s("CountyCode"));
        // Editing updated the record in place: the user still has two addresses.
        assertEquals(2, store.where(store.addresses, "UserId", "U0001").size());

        list.getAdapter().getView(1, null, list).findViewById(R.id.btnConsigneeDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the address deleted", () -> list.getAdapter().getCount() == 1);
        // find returns null once the record is gone from the store.
        assertNull(store.find(store.addresses, "ReceiveUser", "李娜"));
    }

    @Test
    public void anAddressWhoseDetailHasADashIsSavedUnchangedFromItsEditForm() throws Exception {
        final Rec address = store.find(store.addresses, "AddressId", "A0001");
        // Other store edits in these tests also take the store's lock; here the street detail
        // itself holds a dash.
        synchronized (store) {
            address.set("FullAddress", "福建省-福州市-鼓楼区-五四路1号3-502");
        }
        login("13800000001", "123456");
        Intent intent = new Intent(ThisApp.appContext, ConsigneeActivity.class).putExtra("IsFromSelect", true);
        ConsigneeActivity consignee = start(ConsigneeActivity.class, intent);
        final ListView list = (ListView) consignee.findViewById(R.id.listViewConsignee);
        waitFor("the addresses", () -> list.getAdapter().getCount() == 1);

        list.getAdapter().getView(0, null, list).findViewById(R.id.btnConsigneeEdit).performClick();
        ConsigneeDetActivity edit = next(consignee, ConsigneeDetActivity.class);
        // The form must show the whole detail after the region part, with its inner dash kept.
        assertEquals("五四路1号3-502", ((EditText) edit.findViewById(R.id.editTextConsigneeAddress)).getText().toString());
        edit.findViewById(R.id.btnActionConsignee).performClick();
        waitFor("the saved address", () -> edit.isFinishing());
        // Saving with nothing changed writes back the same full address, so splitting and
        // rejoining did not lose or move the dash.
        assertEquals("福建省-福州市-鼓楼区-五四路1号3-502", address.s("FullAddress"));
    }

    @Test
    public void aCityWhoseDistrictsFailToLoadLeavesNoCityToPickAsItsDistrict() throws Exception {
        login("13800000001", "123456");
        loadRegions();
        ConsigneeDetActivity add = start(ConsigneeDetActivity.class,
                new Intent(ThisApp.appContext, ConsigneeDetActivity.class).putExtra("OPERATE", "add"));
        add.findViewById(R.id.textConsigneeProvince).performClick();
        PopupWindow popup = shadowOf(ThisApp.getInstance()).getLatestPopupWindow();
        pick(popup, "福建省");
        String server = ThisApp.serverUrl;
        // Nothing listens on port 1 locally, so the district request for the next pick fails.
        ThisApp.serverUrl = "http://127.0.0.1:1/Server.ashx"; // the network is down
        try {
            pick(popup, "厦门市");
        } finally {
            // Restored in finally, so later tests still reach the test server even if the pick
            // throws.
            ThisApp.serverUrl = server;
        }
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listViewProCityArea);
        // Checks that the earlier city list did not stay in place as the district list; rows
        // fences each row with bars, so this matches only a whole row.
        assertFalse(rows(list), rows(list).contains("|福州市|"));
    }

    @Test
    public void aPickupOrderAtAListedStoreOpensTheOrderListWhereItIsPaidRefundAskedReceivedAndRated() throws Exception {
        OrdersManageActivity manage = pickupOrderList();
        final Rec order = store.orders.get(0);
        final ListView list = orders(manage);
        // A new pickup order starts unpaid.
        assertEquals("待付款", text(row(list), R.id.textOrderStatus));
        assertTrue(texts(row(list)).contains(order.s("OrderNo") + "|") && texts(row(list)).contains("|¥53.6|（含运费10.0）|"));

        // paid, as the payment service would mark it
        synchronized (store) {
            // Status "2" with PayStatus "1" is what the detail shows as paid and waiting to be
            // received.
            order.set("PayStatus", "1").set("OrderStatus", "2");
        }
        row(list).findViewById(R.id.layoutOrdersItem).performClick();
        final OrderDetActivity detail = next(manage, OrderDetActivity.class);
        final View shown = detail.findViewById(android.R.id.content);
        // The detail fills from a server reply, so the test waits for the pay status text.
        waitFor("the order detail", () -> text(shown, R.id.textPayStatus).equals("已支付"));
        assertEquals("订单状态：已支付待收货", text(shown, R.id.textOrderStatus));
        assertEquals("取药门店：滨江路药店", text(shown, R.id.textDrugStore));
        // On a paid order, the first button opens the refund screen.
        detail.findViewById(R.id.btnOrder1).performClick();
        RefundActivity refund = next(detail, RefundActivity.class);
        assertTrue(texts(refund.findViewById(R.id.textRefundAmount)).contains("¥53.60"));
        refund.findViewById(R.id.btnRefund).performClick();
        // An empty reason is refused before any request is sent.
        assertEquals("请输入退款原因", toast());
        ((EditText) refund.findViewById(R.id.textRefundReason)).setText("医生已更换处方");
        refund.findViewById(R.id.btnRefund).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the refund request", () -> refund.isFinishing());
        // The refund request sets BackApplSatus to "2" and records the reason and the full amount.
        assertEquals("2", order.s("BackApplSatus"));
        assertEquals("医生已更换处方", order.s("BackReason"));
        assertEquals(53.6, order.d("RefundAmount"), 0.001);
        // The detail reloads after the refund screen finishes, and its first button then shows the
        // pending review.
        waitFor("the detail reloaded", () -> "退款审核中".equals(text(shown, R.id.btnOrder1)));

        // shipped by the hospital
        synchronized (store) {
            order.set("OrderStatus", "3");
        }
        // Switching the tab reloads the list, so the row picks up the shipped status set in the
        // store.
        manage.findViewById(R.id.radioBtnNoReceiving).performClick();
        waitFor("the shipped order", () -> "商家已发货".equals(text(row(list), R.id.textOrderStatus)));
        row(list).findViewById(R.id.btnOrder2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the receipt", () -> "确认收货成功！".equals(toast()));
        // Confirming receipt moves the order to status "4".
        assertEquals("4", order.s("OrderStatus"));
        manage.findViewById(R.id.radioBtnNoEvaluate).performClick();
        // The rating tab reloads the list, so the test waits until its first item has arrived, not
        // only for a count.
        waitFor("the order to rate", () -> list.getAdapter().getItem(0) != null && "评价".equals(text(row(list), R.id.btnOrder2)));

        row(list).findViewById(R.id.btnOrder2).performClick();
        DrugCommentActivity comment = next(manage, DrugCommentActivity.class);
        ListView drugs = (ListView) comment.findViewById(R.id.drugList);
        // Laid out 1920 high, both drug rows become children; getChildCount counts laid-out rows
        // only.
        layout(drugs, 1920);
        assertEquals(2, drugs.getChildCount());
        comment.findViewById(R.id.button).performClick();
        // Submitting without a level for each drug is refused.
        assertEquals("请选择评价等级", toast());
        drugs.getChildAt(0).findViewById(R.id.CommentLevel5).performClick();
        drugs.getChildAt(1).findViewById(R.id.CommentLevel3).performClick();
        ((EditText) drugs.getChildAt(0).findViewById(R.id.commentText)).setText("效果很好");
        comment.findViewById(R.id.button).performClick();
        // Status "5" marks the order as rated, after one comment per drug is stored.
        waitFor("the comment", () -> "5".equals(order.s("OrderStatus")));
        assertEquals(2, store.orderComments.size());
        Rec first = store.find(store.orderComments, "ObjectId", "YP001");
        assertEquals("5", first.s("CommentLevel"));
        assertEquals("效果很好", first.s("CommentContent"));
        assertEquals("3", store.find(store.orderComments, "ObjectId", "YP002").s("CommentLevel"));
        // The success message appears in a dialog, so its window's texts are searched.
        waitFor("the success message", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("评论提交成功"));
    }

    @Test
    public void eachDrugOfAnOrderLongerThanTheScreenGetsTheLevelAndTextEnteredInItsRow() throws Exception {
        // Four drugs are more than fit in the 500-high layout that shown uses, so rows scroll off
        // and are rebuilt while levels and texts are entered.
        List<Rec> drugs = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            drugs.add(new Rec().set("ChildOrderNumber", "DD9100-1").set("ObjectCode", "YP10" + i).set("ObjectName", "药品" + i)
                    .set("ObjectPrice", 10).set("ObjectCount", 1));
        }
        store.orders.add(new Rec().set("OrderNo", "DD9100").set("ChildOrderNumber", "DD9100-1").set("UserId", "U0001")
                .set("OrderStatus", "4").set("PayStatus", "1").set("BackApplSatus", "1").set("SplitState", "0")
                .set("OrderDateTime", "2020-01-01 10:00:00").set("DetailCount", 4).set("OrderSum", 40).set("EmsSum", 0).set("List", drugs));
        login("13800000001", "123456");
        OrdersManageActivity manage = start(OrdersManageActivity.class);
        manage.findViewById(R.id.radioBtnNoEvaluate).performClick();
        final ListView list = orders(manage);
        waitFor("the order to rate", () -> "评价".equals(text(row(list), R.id.btnOrder2)));
        row(list).findViewById(R.id.btnOrder2).performClick();
        DrugCommentActivity comment = next(manage, DrugCommentActivity.class);
        ListView rows = (ListView) comment.findViewById(R.id.drugList);
        // Drug i gets level i+1 and text i+1, so a value stored against the wrong drug would show.
        int[] levels = {R.id.CommentLevel1, R.id.CommentLevel2, R.id.CommentLevel3, R.id.CommentLevel4};
        for (int i = 0; i < 4; i++) {
            View row = shown(rows, i);
            row.findViewById(levels[i]).performClick();
            ((EditText) row.findViewById(R.id.commentText)).setText("第" + (i + 1) + "个");
        }
        // Scrolling back to the first row must show the level and text entered in it before it
        // scrolled away.
        assertEquals("1|第1个", text(shown(rows, 0), R.id.textCommentLevel) + "|" + text(shown(rows, 0), R.id.commentText));
        comment.findViewById(R.id.button).performClick();
        waitFor("the comments", () -> store.orderComments.size() == 4);
        for (int i = 1; i <= 4; i++) {
            Rec drug = store.find(store.orderComments, "ObjectId", "YP10" + i);
            // For example, YP103 must carry level 3 with the third text.
            assertEquals(i + "|第" + i + "个", drug.s("CommentLevel") + "|" + drug.s("CommentContent"));
        }
    }

    @Test
    public void receiptOfOnePartOfASplitOrderConfirmsThatPart() throws Exception {
        // an order shipped in two parts, each its own child order
        for (String part : new String[]{"1", "2"}) {
            // Two child orders of DD9000, both shipped, each with its own number and order time.
            store.orders.add(new Rec().set("OrderNo", "DD9000").set("ChildOrderNumber", "DD9000-" + part).set("UserId", "U0001")
                    .set("OrderStatus", "3").set("PayStatus", "1").set("BackApplSatus", "1").set("SplitState", "1")
                    .set("OrderDateTime", "2020-01-0" + part + " 10:00:00").set("DetailCount", 0).set("OrderSum", 20).set("EmsSum", 0)
                    .set("List", new ArrayList<Rec>()));
        }
        login("13800000001", "123456");
        OrdersManageActivity manage = start(OrdersManageActivity.class);
        ListView list = orders(manage);
        // The first row is part 2, the one ordered later.
        assertTrue(texts(row(list)).contains("DD9000-2"));
        row(list).findViewById(R.id.btnOrder2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the receipt", () -> "确认收货成功！".equals(toast()));
        assertEquals("4", store.find(store.orders, "ChildOrderNumber", "DD9000-2").s("OrderStatus"));
        // Part 1 stays shipped: receipt applies to one child order only.
        assertEquals("3", store.find(store.orders, "ChildOrderNumber", "DD9000-1").s("OrderStatus"));
    }

    @Test
    public void anUnpaidOrderIsCancelledFromTheOrderList() throws Exception {
        OrdersManageActivity manage = pickupOrderList();
        Rec order = store.orders.get(0);
        final ListView list = orders(manage);
        // On an unpaid order, the first button cancels.
        row(list).findViewById(R.id.btnOrder1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the cancel", () -> "取消订单成功！".equals(toast()));
        // Cancelling sets status "0", and the row then shows the cancelled status.
        assertEquals("0", order.s("OrderStatus"));
        assertEquals("订单取消", text(row(list), R.id.textOrderStatus));
    }

    /** Makes a pickup order through the screens, at the store nearest the phone picked from the list: the order list that opens. */
    private OrdersManageActivity pickupOrderList() throws Exception {
        // the phone's default place, central Fuzhou, is nearest to 滨江路药店, which the seed lists second
        shadowOf(ThisApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        final ConfirmOrderActivity confirm = confirmScreen();
        // Picks item 1 in the delivery-method dialog to choose pickup.
        confirm.findViewById(R.id.layoutGetMethod).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        confirm.findViewById(R.id.btnConfirm).performClick();
        // Pickup without a chosen store is refused before submitting.
        assertEquals("请选择取药门店", toast());

        confirm.findViewById(R.id.layoutDrugStore).performClick();
        ShadowActivity.IntentForResult request = shadowOf(confirm).getNextStartedActivityForResult();
        NearestDrugStoreActivity stores = start(NearestDrugStoreActivity.class, request.intent);
        final ListView shops = (ListView) stores.findViewById(R.id.listViewNearestDrugStore);
        // The seed holds three stores.
        waitFor("the stores", () -> shops.getAdapter().getCount() == 3);
        // Rows are sorted by distance from the phone, shown in metres below a kilometre and in
        // kilometres with one decimal above it.
        assertEquals("|滨江路药店|224m|鼓楼大药房|1.7km|仓山惠民药房|4.4km|", rows(shops));
        // Row 0, the nearest store, is clicked, and the store screen finishes with its result.
        row(shops).performClick();
        shadowOf(confirm).receiveResult(request.intent, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        assertEquals("滨江路药店", text(confirm.findViewById(android.R.id.content), R.id.textDrugStore));

        confirm.findViewById(R.id.btnConfirm).performClick();
        // A successful pickup submission finishes the confirm screen and opens the order list.
        waitFor("the order list", () -> confirm.isFinishing());
        return next(confirm, OrdersManageActivity.class);
    }

    /** Logs in, opens the prescriptions, ticks PS0001 and generates its order: the confirm screen once it has loaded. */
    private ConfirmOrderActivity confirmScreen() throws Exception {
        login("13800000001", "123456");
        PrstrInfoActivity prstr = start(PrstrInfoActivity.class);
        final ExpandableListView list = prescriptions(prstr);
        // One group means the prescription has loaded.
        waitFor("the prescriptions", () -> list.getExpandableListAdapter().getGroupCount() == 1);
        // onResume loads the list a second time and its reply clears the selection: tick once both have arrived
        awaitReplies();
        // Runs the posted work from those replies, so the tick below is not undone.
        idle();
        // Clicking the group's layout ticks the prescription.
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.linearLayout).performClick();
        ((View) list.getParent()).findViewById(R.id.btnGenerateOrders).performClick();
        // The confirm screen may start only after a reply, so the test waits for the start before
        // taking it.
        waitFor("the confirm screen", () -> shadowOf(prstr).peekNextStartedActivity() != null);
        final ConfirmOrderActivity confirm = next(prstr, ConfirmOrderActivity.class);
        // PS0001 carries two drugs, so its order shows two items.
        waitFor("the order items", () -> ((ListView) confirm.findViewById(R.id.listViewOrder)).getAdapter().getCount() == 2);
        return confirm;
    }

    /** Turns the prescription screen to a tab, as a tap on it does, drawing frames until the pager has settled there. */
    private static void tab(PrstrInfoActivity prstr, int position) {
        ((ViewGroup) prstr.findViewById(R.id.tabs)).getChildAt(position).performClick();
        // The tab click starts the pager's scroll animation, so frames must be drawn for it to
        // move.
        ViewPager pager = (ViewPager) prstr.findViewById(R.id.pager);
        View screen = prstr.getWindow().getDecorView();
        // Drawing into an off-screen bitmap makes the pager compute its scroll position on each
        // frame.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // The settled scrollX is position × (width + margin): for example, tab 1 on a 1080-wide
        // pager with no margin settles at 1080. The loop stops after 100 frames, about 1.6 s.
        for (int i = 0; i < 100 && pager.getScrollX() != position * (pager.getWidth() + pager.getPageMargin()); i++) {
            // Advances the main looper's clock by one 16 ms frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(frame);
        }
        idle();
    }

    /** Submits the confirm screen: the order the server made. */
    private Rec submit(ConfirmOrderActivity confirm) throws Exception {
        confirm.findViewById(R.id.btnConfirm).performClick();
        // Waits for both the stored order and the payment sheet, so the sheet can be used as soon
        // as this returns.
        waitFor("the order", () -> !store.orders.isEmpty() && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmPay) != null);
        return store.orders.get(0);
    }

    private ExpandableListView prescriptions(PrstrInfoActivity prstr) {
        // Page 0 is the unordered tab, found by the tag the screen builds for it.
        Fragment unordered = prstr.getSupportFragmentManager().findFragmentByTag(PrstrInfoActivity.makeFragmentTag(R.id.pager, 0));
        return (ExpandableListView) unordered.getView().findViewById(R.id.listViewPrstrInfo);
    }

    private ListView orders(OrdersManageActivity manage) throws Exception {
        final ListView list = (ListView) manage.findViewById(R.id.listViewOrders);
        // A count alone can include a placeholder, so the first item must also be there.
        waitFor("the orders", () -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) != null);
        return list;
    }

    private static View row(ListView list) {
        // A fresh view of the first row, rebuilt from current data each time it is called.
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Syncs the regions as the app's start service does (provinces, Fujian's cities, Fuzhou's districts). */
    private void loadRegions() throws Exception {
        // Runs the start service's work with flags 0 and start id 1.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        final ProCityAreaDao dao = new ProCityAreaDao(ThisApp.appContext);
        // Waits until parent "0" has two children and "350100" has four, which are the seed's
        // region counts.
        waitFor("the regions", () -> dao.queryByParentId("0").size() == 2 && dao.queryByParentId("350100").size() == 4);
    }

    /** Taps the named row of the region popup and waits until the popup has moved on from that level. */
    private void pick(PopupWindow popup, final String name) throws Exception {
        final ListView list = (ListView) popup.getContentView().findViewById(R.id.listViewProCityArea);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A region row has one text, so its texts equal the name plus one bar; an exact match
            // keeps a name from matching a longer one that starts with it.
            if (texts(list.getAdapter().getView(i, null, list)).equals(name + "|")) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // The popup has moved on once the picked name is no longer a whole row.
                waitFor("the level after " + name, () -> !rows(list).contains("|" + name + "|"));
                return;
            }
        }
        throw new AssertionError(name + " not in " + rows(list));
    }

    private static String rows(ListView list) {
        // The leading bar fences every row on both sides, as in "|A|B|", so contains("|A|")
        // matches whole rows only; unlike the other list counts, this reads every adapter item.
        StringBuilder sb = new StringBuilder("|");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    /** Scrolls the list, laid out a few rows high, to the item: its row on screen. */
    private static View shown(ListView list, int position) {
        // Selection scrolls the list; the layout then makes the selected row a child.
        list.setSelection(position);
        layout(list, 500);
        // Children are indexed from the first visible position, so position 3 with row 1 at the
        // top is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void layout(View view, int height) {
        // Both dimensions are exact, so the list lays out at 1080 wide and the given height
        // whatever its parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }
}
