/*
 * Drives the ambulance help screens end to end under Robolectric. Each test logs in, opens the
 * help map from the home screen, and then searches for a place, drags the pin, calls for help,
 * cancels a request or browses the history. What the dispatch centre and the ambulance do is
 * simulated by editing records in the shared store while holding its monitor. The screens notice
 * these changes by polling on timers, which waitPolling drives by advancing the main looper's
 * clock. The helpers read the map's markers through reflection and find prompts by checking the
 * most recent dialog.
 */
package com.elsaria.wsmobilehosp.amb;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.elsaria.wsmobilehosp.JobTestBase;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.amb.view.CommonDialog;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.model.HelpApply;
import com.elsaria.wsmobilehosp.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import hospserver.Rec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ambulance jobs. The phone is where the AMap stand-in locates it (central Fuzhou, nearest place
 * 林则徐纪念馆); what the dispatch centre and the ambulance do is set in the store.
 */
public class AmbJobsTest extends JobTestBase {

    @Before
    public void grantPermissions() {
        shadowOf(ThisApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    /**
     * Searching for a text that yields a single tip, then picking it, moves the address line to
     * that tip. The request stored on the server then carries status "1", the tip's address and
     * coordinates, and the logged-in phone.
     */
    @Test
    public void callsForHelpAtAPlaceFoundBySearchThenWaitsAndDialsTheHotline() throws Exception {
        TestAmb2Activity help = helpScreen();
        assertEquals("林则徐纪念馆", text(help, R.id.textHelpAddress));

        // searchTips fails by timeout unless exactly one tip is listed, so an extra or a missing
        // tip is caught here.
        ListView tips = searchTips(help, "协和", 1);
        // texts appends a '|' after each visible text, so the row shows a title followed by an
        // address.
        assertEquals("福建医科大学附属协和医院|福建省福州市鼓楼区新权路|", texts(tips.getAdapter().getView(0, null, tips)));
        pickTip(help, tips, 0);
        assertEquals("福建省福州市鼓楼区新权路", text(help, R.id.textHelpAddress));

        AmbCallWaitActivity wait = callHelp(help);
        // The store is reseeded before each test, so the only request in it is the one this call
        // created.
        Rec apply = store.helpApplies.get(0);
        assertEquals("1", apply.s("SStatus"));
        assertEquals("福建省福州市鼓楼区新权路", apply.s("Address"));
        // A delta of 1e-9 amounts to exact equality, so the app must forward the tip's coordinates
        // unchanged.
        assertEquals(26.0893, apply.d("Latitude"), 1e-9);
        assertEquals(119.3081, apply.d("Longitude"), 1e-9);
        assertEquals("13800000001", apply.s("LinkPhone"));

        // getNextStartedActivity takes the dial intent off the queue. callHelp only peeked at it.
        Intent dial = shadowOf(wait).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:0591-87654120", dial.getDataString());

        // still waiting after a few polls
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The real-time sleep lets a poll started on the advanced clock reach the server and
        // answer. idle then delivers that answer. The request is still at status "1", so the wait
        // screen must stay open.
        Thread.sleep(300);
        idle();
        assertFalse(wait.isFinishing());
    }

    /**
     * The last tip is the bare keyword. Picking it marks each place found by the search and sends
     * the help request for the first hit.
     */
    @Test
    public void aKeywordTipMarksTheHitsOfItsSearchAndCallsForTheFirst() throws Exception {
        TestAmb2Activity help = helpScreen();
        ListView tips = searchTips(help, "医院", 10);
        // A keyword row has only one non-empty visible text, the keyword itself.
        assertEquals("医院|", texts(tips.getAdapter().getView(9, null, tips)));
        pickTip(help, tips, 9);

        assertEquals("福建省福州市鼓楼区东街", text(help, R.id.textHelpAddress));
        // Only markers that carry a snippet and are still on the map count as hits, because
        // markers() also returns removed markers.
        int hits = 0;
        for (Marker m : markers(help)) {
            if (m.getSnippet() != null && !m.isRemoved()) hits++;
        }
        assertEquals(9, hits);

        callHelp(help);
        Rec apply = store.helpApplies.get(0);
        assertEquals("福建省福州市鼓楼区东街", apply.s("Address"));
        assertEquals(26.0881, apply.d("Latitude"), 1e-9); // 福建省立医院
        assertEquals(119.3072, apply.d("Longitude"), 1e-9);
    }

    /**
     * Tests that dropping the pin elsewhere gives the address of the place it lands on, and that
     * the request then carries the pin's position.
     */
    @Test
    public void aDraggedPinTakesTheAddressOfItsPlace() throws Exception {
        // the phone between 林则徐纪念馆 and 福建省妇幼保健院, nearer the first
        System.setProperty("amap.latitude", "26.0805");
        // These properties set where the phone is located for this test. The finally block clears
        // them so later tests locate at the default position.
        System.setProperty("amap.longitude", "119.29818");
        try {
            TestAmb2Activity help = helpScreen();
            assertEquals("林则徐纪念馆", text(help, R.id.textHelpAddress));
            // the pin is at the centre; about 60 m towards 福建省妇幼保健院 at zoom 18
            MapView mapView = (MapView) help.findViewById(R.id.mapView);
            // The pin sits at the map's centre, so the gesture starts there.
            float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f;
            // The gesture is a down, a move and an up further along the same direction. The final
            // offset of (-107, -52) px is where the pin is dropped.
            touch(mapView, MotionEvent.ACTION_DOWN, x, y);
            touch(mapView, MotionEvent.ACTION_MOVE, x - 60, y - 30);
            touch(mapView, MotionEvent.ACTION_UP, x - 107, y - 52);
            idle();
            assertEquals("福建省妇幼保健院", text(help, R.id.textHelpAddress));

            callHelp(help);
            Rec apply = store.helpApplies.get(0);
            // The pin is the draggable marker. The loop keeps the last one found in the map's
            // list.
            LatLng pin = null;
            for (Marker m : markers(help)) {
                if (m.isDraggable()) pin = m.getPosition();
            }
            assertEquals("福建省妇幼保健院", apply.s("Address"));
            // The stored coordinates must be the pin's own position, not the place's.
            assertEquals(pin.latitude, apply.d("Latitude"), 1e-9);
            assertEquals(pin.longitude, apply.d("Longitude"), 1e-9);
        } finally {
            System.clearProperty("amap.latitude");
            System.clearProperty("amap.longitude");
        }
    }

    /**
     * Cancelling from the wait screen takes a confirmation. It finishes the screen with a toast
     * and sets the request to status "0".
     */
    @Test
    public void cancelsTheWaitingRequest() throws Exception {
        AmbCallWaitActivity wait = callHelp(helpScreen());
        wait.findViewById(R.id.btnCancelHelp).performClick();
        confirmCommonDialog();
        waitFor("the cancel", wait::isFinishing);
        assertEquals("本次呼救已取消", toast());
        assertEquals("0", store.helpApplies.get(0).s("SStatus"));
    }

    @Test
    public void tracksTheDispatchedAmbulanceUntilTheRescue() throws Exception {
        AmbCallWaitActivity wait = callHelp(helpScreen());
        Rec apply = store.helpApplies.get(0);
        // Every edit to the store in these tests is made while holding its monitor, because the
        // server answers on other threads.
        synchronized (store) {
            // Status "3" with an ambulance assigned is what turns the wait screen into the rescue
            // detail.
            apply.set("SStatus", "3").set("AmbulanceID", "AMB01");
        }
        // A plain waitFor would not run the screen's timers. waitPolling advances the clock by 100
        // ms each round.
        waitPolling("the detail", wait::isFinishing);
        AmbRescueDtlActivity detail = next(wait, AmbRescueDtlActivity.class);
        // The distance text ends in the metre unit only once a route has been worked out.
        waitFor("the route", () -> text(detail, R.id.textLeftDistance).endsWith("米"));
        assertEquals("闽A12001正在赶来", text(detail, R.id.textCardNum));
        // The seeded ambulance position is shown as a marker before it moves.
        assertTrue(hasMarkerAt(detail, 26.0752, 119.2961));

        synchronized (store) {
            apply.set("SStatus", "4");
            // store.find looks up the ambulance record by its id. It is moved to new coordinates
            // while the request goes to status "4".
            store.find(store.ambulances, "AmbulanceID", "AMB01").set("Latitude", 26.0801).set("Longitude", 119.2991);
        }
        // The marker moves only after the next poll, so this waits on the new position. The old
        // position must no longer be marked afterwards.
        waitPolling("the ambulance at the patient", () -> hasMarkerAt(detail, 26.0801, 119.2991));
        assertEquals("闽A12001已成功救护", text(detail, R.id.textCardNum));
        assertFalse(hasMarkerAt(detail, 26.0752, 119.2961));
        assertFalse(detail.findViewById(R.id.btnCancelHelp).isShown());

        // Leaving a finished rescue shows a toast pointing to the history.
        detail.onBackPressed();
        assertEquals("可于历史记录中查看本次救护详情", toast());
    }

    /**
     * Status "6" with a reason makes the wait screen show that reason in a CommonDialog. The
     * negative button closes the screen.
     */
    @Test
    public void aRefusedRequestShowsTheReason() throws Exception {
        AmbCallWaitActivity wait = callHelp(helpScreen());
        synchronized (store) {
            store.helpApplies.get(0).set("SStatus", "6").set("RefuseReason", "该地点不在服务范围内");
        }
        // Other dialogs may still be in ShadowDialog's list, so this waits until the latest one is
        // the CommonDialog.
        waitPolling("the refusal", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("该地点不在服务范围内"));
        dialog.findViewById(R.id.btnAmbDialogNegative).performClick();
        assertTrue(wait.isFinishing());
    }

    @Test
    public void aSecondCallWhileOneIsActiveOpensItsDetailWhereItCanBeCancelled() throws Exception {
        // Adds a request at status "2" dated today, so opening the help screen already finds an
        // active request.
        Rec active = addApply("HP9", "2", "AMB01", daysAgo(0));
        TestAmb2Activity help = helpScreen();
        // null accepts any matching prompt. The second wait passes the first prompt, because both
        // have the same text.
        AlertDialog shown = activeApplyPrompt(null);
        shown.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        help.findViewById(R.id.btnCallHelp).performClick();
        // The positive answer opens the active request's detail instead of creating a new request,
        // as the size check of 1 confirms.
        activeApplyPrompt(shown).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AmbRescueDtlActivity detail = next(help, AmbRescueDtlActivity.class);
        waitFor("the detail", () -> "正在派车".equals(text(detail, R.id.textCardNum)));
        assertEquals(1, store.helpApplies.size());

        detail.findViewById(R.id.btnCancelHelp).performClick();
        confirmCommonDialog();
        waitFor("the cancel", detail::isFinishing);
        assertEquals("0", active.s("SStatus"));
    }

    /**
     * Requests made 800, 30 and 3 days ago. The default range lists only the last two, newest
     * first. Moving the start back 900 days brings in the third.
     */
    @Test
    public void historyListsTheRequestsOfADateRange() throws Exception {
        addApply("HP1", "5", "AMB01", daysAgo(800));
        addApply("HP2", "5", "AMB02", daysAgo(30));
        addApply("HP3", "0", "", daysAgo(3));
        TestAmb2Activity help = helpScreen();
        help.findViewById(R.id.btnHistory).performClick();
        AmbHistoryActivity history = next(help, AmbHistoryActivity.class);
        ListView list = (ListView) history.findViewById(R.id.listViewHistory);
        // rows leaves out footer views, so a load-more footer is not counted as a request.
        waitFor("the history", () -> rows(list) == 2);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).endsWith("已关闭|地点HP3|"));
        assertTrue(texts(list.getAdapter().getView(1, null, list)).endsWith("已救护|地点HP2|"));

        history.findViewById(R.id.textStartDate).performClick();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -900);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes a zero-based month, as Calendar.MONTH returns it, so the fields
        // pass through directly.
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor("the longer history", () -> rows(list) == 3);
        assertTrue(texts(list.getAdapter().getView(2, null, list)).endsWith("已救护|地点HP1|"));

        // a closed request has no detail
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Row 0 is the status "0" request. Clicking it must start nothing.
        assertNull(shadowOf(history).getNextStartedActivity());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        AmbRescueDtlActivity detail = next(history, AmbRescueDtlActivity.class);
        waitFor("the detail", () -> "闽A12002已成功救护".equals(text(detail, R.id.textCardNum)));
    }

    /**
     * Twelve finished requests on consecutive days fill a first page of 10 rows and a second page
     * of 2. Coming back from a detail must not list any request twice.
     */
    @Test
    public void returningFromADetailOfTheSecondPageListsEachRequestOnce() throws Exception {
        for (int i = 1; i <= 12; i++) {
            addApply("HP" + i, "5", "AMB01", daysAgo(i));
        }
        TestAmb2Activity help = helpScreen();
        help.findViewById(R.id.btnHistory).performClick();
        // This activity is built here rather than through next(), so the test holds its controller
        // to drive restart and resume. It is not in the base's list of controllers, so it is
        // destroyed at the end of the test.
        ActivityController<AmbHistoryActivity> screen = Robolectric.buildActivity(AmbHistoryActivity.class,
                shadowOf(help).getNextStartedActivity()).setup();
        AmbHistoryActivity history = screen.get();
        ListView list = (ListView) history.findViewById(R.id.listViewHistory);
        waitFor("the first page", () -> rows(list) == 10);
        // Selecting the last row of the first page scrolls the list to its end, which loads the
        // second page.
        list.setSelection(9);
        waitFor("the second page", () -> rows(list) == 12);

        list.performItemClick(list.getAdapter().getView(11, null, list), 11, 11);
        next(history, AmbRescueDtlActivity.class);
        screen.pause().stop().restart().resume();
        // The resume may start a reload. Its reply must be delivered before the rows are checked
        // for duplicates.
        awaitReplies();
        idle();
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < rows(list); i++) {
            // Set.add returns false for an ApplyID already seen, so any duplicate fails the
            // assertion.
            assertTrue(shown.add(((HelpApply) list.getAdapter().getItem(i)).getApplyID()));
        }
        screen.pause().stop().destroy();
    }

    /** From the home tile 我要帮助 to the map, placed at the phone's location. */
    private TestAmb2Activity helpScreen() throws Exception {
        // login leaves the main screen unstarted, so it is started here before its help tile is
        // clicked.
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.layoutWantHelp).performClick();
        TestAmb2Activity help = next(main, TestAmb2Activity.class);
        // The address line shows the locating placeholder until the phone's position has been
        // resolved.
        waitFor("the location", () -> !"正在定位…".equals(text(help, R.id.textHelpAddress)));
        return help;
    }

    /** The input tips for a text typed in the search screen opened from the address line. */
    private ListView searchTips(TestAmb2Activity help, String text, int count) throws Exception {
        help.findViewById(R.id.layoutHelpAddress).performClick();
        AmbNavSearchActivity search = next(help, AmbNavSearchActivity.class);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery(text, false);
        // setQuery with submit false is called just before this line. The tips come from the typed
        // text alone.
        ListView tips = (ListView) search.findViewById(R.id.listViewTip);
        waitFor("the tips", () -> tips.getAdapter() != null && tips.getAdapter().getCount() == count);
        return tips;
    }

    /** Picks a tip and hands the search screen's result back to the map. */
    private static void pickTip(TestAmb2Activity help, ListView tips, int i) {
        tips.performItemClick(tips.getAdapter().getView(i, null, tips), i, i);
        Activity search = (Activity) tips.getContext();
        // Robolectric does not route a finished activity's result back by itself. Here the search
        // screen's code and intent are handed to the help screen's onActivityResult.
        shadowOf(help).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
    }

    /** Calls for help and opens the wait screen, which dials the hotline on opening. */
    private AmbCallWaitActivity callHelp(TestAmb2Activity help) throws Exception {
        help.findViewById(R.id.btnCallHelp).performClick();
        // peekNextStartedActivity leaves the intent queued so that next() can consume it. The wait
        // screen starts only after the server has answered the request.
        waitFor("the request", () -> shadowOf(help).peekNextStartedActivity() != null);
        AmbCallWaitActivity wait = next(help, AmbCallWaitActivity.class);
        // The wait screen dials on opening, so its first started activity is the call. The intent
        // is only peeked at, so it stays queued for the caller.
        waitFor("the dialer", () -> shadowOf(wait).peekNextStartedActivity() != null);
        return wait;
    }

    /** A request of user U0001 as the dispatch centre has left it. */
    private Rec addApply(String id, String status, String ambulance, String time) {
        // UserId U0001 is the user the helpers log in as, as the feedback test's stored UserId
        // shows. The same coordinates are used for every request.
        Rec apply = new Rec().set("ApplyID", id).set("UserId", "U0001").set("SStatus", status).set("ApplyTime", time)
                .set("Address", "地点" + id).set("Latitude", 26.0847).set("Longitude", 119.2967)
                .set("AmbulanceID", ambulance).set("RefuseReason", "");
        synchronized (store) {
            store.helpApplies.add(apply);
        }
        return apply;
    }

    private static String daysAgo(int days) {
        // The long literal keeps the product from overflowing. For example, 800 days is
        // 69,120,000,000 ms, far above the int limit of 2,147,483,647.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private static int rows(ListView list) {
        // Footer views are counted in the adapter's total, so they are subtracted.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The markers put on a screen's map, removed ones too (the map's own list). */
    private static List<Marker> markers(Activity screen) {
        // Reads the map's private markers list. It keeps removed markers, which is why callers
        // check isRemoved.
        return ReflectionHelpers.getField(((MapView) screen.findViewById(R.id.mapView)).getMap(), "markers");
    }

    private static boolean hasMarkerAt(Activity screen, double latitude, double longitude) {
        for (Marker m : markers(screen)) {
            LatLng p = m.getPosition();
            // Exact double comparison works here because the markers take the store's values
            // without arithmetic.
            if (!m.isRemoved() && p != null && p.latitude == latitude && p.longitude == longitude) {
                return true;
            }
        }
        return false;
    }

    private static void touch(View view, int action, float x, float y) {
        // Every event uses a down time and event time of 0 and no meta state. Only the action and
        // position change.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Each obtained event is recycled once it has been dispatched.
        event.recycle();
    }

    /** Waits for the active-request prompt shown after the given one (the loading dialog is an AlertDialog too). */
    private static AlertDialog activeApplyPrompt(AlertDialog previous) throws Exception {
        // A still-showing prompt, or the loading AlertDialog, would pass a check on type alone. So
        // the dialog must differ from the previous one and contain the active-request text.
        waitFor("the prompt", () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog != previous && dialog.isShowing()
                    && texts(dialog.getWindow().getDecorView()).contains("您有正在执行的呼救记录");
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void confirmCommonDialog() {
        // The confirmation shown is a CommonDialog, whose positive button has its own id.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAmbDialogPositive).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Like waitFor, while the main looper's clock runs on (the screens poll on timers). */
    private static void waitPolling(String what, Callable<Boolean> condition) throws Exception {
        // waitFor also idles and sleeps 20 ms of real time each round, so network replies arrive
        // while the clock moves on.
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }
}
