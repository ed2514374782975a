/*
 * Drives the booking screens end to end under Robolectric against the in-memory store inherited
 * from JobTestBase. Most tests sync departments through the started service, log in, and walk the
 * department and doctor lists to a doctor's slots. They then book, cancel, rate or are refused a
 * slot. The private helpers chain in that order: syncHospitals fills the local department table,
 * openDoctor and openSchedule reach a doctor, book confirms a slot and lands on the records
 * screen, and tabList fetches one records tab's list. Replies arrive asynchronously, so checks on
 * lists and dialogs mostly follow a waitFor on a row count or view state.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.JobTestBase;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.db.dao.DeptDao;
import com.elsaria.wsmobilehosp.logic.service.MyService;
import com.elsaria.wsmobilehosp.view.fragment.RegRecordHistoryFragment;
import com.elsaria.wsmobilehosp.view.fragment.RegRecordReadyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import hospserver.Rec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppointJobsTest extends JobTestBase {

    @Test
    public void aBookedSlotIsListedAsBookedAndLeavesTheFreeSlots() throws Exception {
        // Departments are synced before anything else, because openDoctor looks the department up
        // by name in the booking screen's list.
        syncHospitals();
        login("13800000001", "123456");
        AppointmentActivity appoint = openSchedule("心血管内科", "陈明");
        ListView slots = slots(appoint);
        // This is the free-slot count before booking; the final assertion expects exactly one
        // fewer once this slot is taken.
        int free = count(slots);
        // The text before the first '|' of this row is matched against the booked record below, so
        // the row's text must contain a '|' or substring throws.
        String first = texts(row(slots, 0));

        RegisteredRecordActivity records = book(appoint, 0);
        ListView ready = tabList(records, RegRecordReadyFragment.class);
        // The ready tab loads after the booking reply, so the test waits for its single row before
        // reading it.
        waitFor("the booking", () -> count(ready) == 1);
        String booked = texts(row(ready, 0));
        // The booked row must name the doctor, repeat the slot's leading text, carry the expected
        // clinic number and offer the cancel label.
        assertTrue(booked, booked.contains("陈明") && booked.contains(first.substring(0, first.indexOf('|')))
                && booked.contains("门诊号：10000001") && booked.contains("取消预约"));

        // A fresh booking screen is opened rather than the old list being reused, so the count
        // reflects the schedule as loaded again after the booking.
        ListView slotsNow = slots(openSchedule("心血管内科", "陈明"));
        assertEquals(free - 1, count(slotsNow));
    }

    @Test
    public void aCancelledBookingMovesToTheHistoryAsCancelled() throws Exception {
        syncHospitals();
        login("13800000001", "123456");
        RegisteredRecordActivity records = book(openSchedule("心血管内科", "陈明"), 0);
        ListView ready = tabList(records, RegRecordReadyFragment.class);
        ListView history = tabList(records, RegRecordHistoryFragment.class);
        // History starts with one record already in the store, so after the booking both tabs hold
        // exactly one row.
        waitFor("the records", () -> count(ready) == 1 && count(history) == 1);

        // The row's button asks for confirmation, and button1 is the positive button of that
        // dialog.
        row(ready, 0).findViewById(R.id.button).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // A cancel moves the record, so ready drops from one to zero and history grows from one to
        // two.
        waitFor("the cancel", () -> count(ready) == 0 && count(history) == 2);
        assertEquals("退号成功!", toast());
        // The cancelled record is expected first in history, ahead of the record that was already
        // there.
        String cancelled = texts(row(history, 0));
        assertTrue(cancelled, cancelled.contains("陈明") && cancelled.contains("已取消"));
    }

    @Test
    public void aBookingCancelledOnTheFirstPageLeavesTheLaterOnesListed() throws Exception {
        // Every slot of AR03 plus slot 1 of AR02 is marked taken, and each gets a ready booking
        // copied from B0001. This gives the user more ready bookings than the five the first page
        // shows.
        List<Rec> taken = new ArrayList<>(store.where(store.nums, "ArrId", "AR03"));
        taken.add(store.find(store.nums, "ArrId", "AR02", "NumNo", "1"));
        for (int i = 0; i < taken.size(); i++) {
            Rec n = taken.get(i).set("NumStatus", "1");
            // Each copy gets its own BookId B10 followed by i, the slot's number, date and time,
            // and a booking time one day later per entry. For example, i = 0 yields B100. The day
            // is built by appending i + 1 to a fixed prefix, so it stays a single valid digit only
            // while there are at most nine taken slots.
            store.books.add(store.find(store.books, "BookId", "B0001").copy().set("BookId", "B10" + i)
                    .set("NumId", n.s("NumId")).set("BookStatus", "1").set("ClinNumNo", n.s("NumNo"))
                    .set("ClinDate", n.s("ClinDate")).set("ClinTime", n.s("ClinTime")).set("BookDateTime", "2020-01-0" + (i + 1) + " 08:00:00"));
        }
        login("13800000001", "123456");
        RegisteredRecordActivity records = start(RegisteredRecordActivity.class);
        ListView ready = tabList(records, RegRecordReadyFragment.class);
        // Only five rows arrive at first; the rest come in later pages.
        waitFor("the first page", () -> count(ready) == 5);

        row(ready, 0).findViewById(R.id.button).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The toast is awaited first. Then pending replies are drained and the looper is run, so
        // the list's reload after the cancel has settled before rows are counted.
        waitFor("the cancel", () -> "退号成功!".equals(toast()));
        awaitReplies();
        idle();
        // Each poll scrolls to the last row so that the list fetches its next page. All six
        // remaining bookings must end up listed, none lost with the cancelled first-page row.
        waitFor("the six others", () -> {
            ready.setSelection(count(ready) - 1);
            return count(ready) == 6;
        });
    }

    @Test
    public void aVisitedBookingIsRatedAndTheCommentShowsInTheDoctorsEvaluations() throws Exception {
        syncHospitals();
        login("13800000001", "123456");
        RegisteredRecordActivity records = start(RegisteredRecordActivity.class);
        ListView history = tabList(records, RegRecordHistoryFragment.class);
        // The store already holds one visited record in history, and its button offers the rating.
        waitFor("the history", () -> count(history) == 1);
        View visited = row(history, 0);
        assertTrue(texts(visited).contains("去评价"));
        visited.findViewById(R.id.button).performClick();

        // The row's button starts CommentActivity for that record's doctor.
        CommentActivity comment = next(records, CommentActivity.class);
        assertEquals("陈明", ((TextView) comment.findViewById(R.id.textDoctName)).getText().toString());
        ((RatingBar) comment.findViewById(R.id.ratingbar)).setRating(4);
        ((EditText) comment.findViewById(R.id.textContent)).setText("讲解细致，复查很顺利");
        comment.findViewById(R.id.btnSumit).performClick();
        // After submitting, the test waits for a dialog with a visible positive button; pressing
        // it must finish the comment screen.
        waitFor("the comment", () -> dialogButton() != null);
        dialogButton().performClick();
        idle();
        assertTrue(comment.isFinishing());

        // openDoctor is enough here, because only the evaluations tab is needed, not the slots.
        AppointmentActivity appoint = openDoctor("心血管内科", "陈明");
        appoint.findViewById(R.id.radioBtnDoctEvaluate).performClick();
        idle();
        ListView evaluations = (ListView) appoint.findViewById(R.id.listViewEvaluate);
        // One evaluation already exists, so the new comment makes two. That total appears in the
        // header, and the new comment is the first row with the user's name and the text just
        // entered.
        waitFor("the evaluations", () -> count(evaluations) == 2);
        assertEquals("用户评价(2)", ((TextView) appoint.findViewById(R.id.textEvaluate)).getText().toString());
        assertEquals("张伟|讲解细致，复查很顺利|", texts(row(evaluations, 0)));
    }

    @Test
    public void aVisitedBookingWithADoctorWithoutAPhotoOpensItsRating() throws Exception {
        synchronized (store) {
            // Empties the doctor's photo field under the store's lock, as the test does whenever
            // it edits the store. The rating screen must still open with the doctor's name.
            store.find(store.doctors, "DoctId", "DR1001").set("DoctHeadImg", "");
        }
        syncHospitals();
        login("13800000001", "123456");
        RegisteredRecordActivity records = start(RegisteredRecordActivity.class);
        ListView history = tabList(records, RegRecordHistoryFragment.class);
        waitFor("the history", () -> count(history) == 1);
        row(history, 0).findViewById(R.id.button).performClick();

        CommentActivity comment = next(records, CommentActivity.class);
        assertEquals("陈明", ((TextView) comment.findViewById(R.id.textDoctName)).getText().toString());
    }

    @Test
    public void bookingWhileLoggedOutGoesToTheLoginScreenFirst() throws Exception {
        syncHospitals();
        AppointmentActivity appoint = openSchedule("心血管内科", "陈明");
        ListView slots = slots(appoint);
        // A slot tap while logged out shows no confirmation form and starts LoginActivity instead.
        click(slots, 0);
        assertNull(appoint.findViewById(R.id.textAffirmTime));

        LoginActivity login = next(appoint, LoginActivity.class);
        enterLogin(login, "13800000001", "123456");
        // The login screen finishes on success and returns to the same booking screen, whose slot
        // list is still in place.
        waitFor("the login", login::isFinishing);

        // The same tap now opens the form, and the patient name is filled in from the logged-in
        // user.
        click(slots, 0);
        TextView time = (TextView) appoint.findViewById(R.id.textAffirmTime);
        waitFor("the slot detail", () -> time.getText().length() > 0);
        assertEquals("张伟", ((EditText) appoint.findViewById(R.id.editTextAffirmPatName)).getText().toString());
    }

    @Test
    public void aSlotTakenMeanwhileIsRefusedAndTheScheduleOffersTheOthers() throws Exception {
        syncHospitals();
        login("13800000001", "123456");
        AppointmentActivity appoint = openSchedule("心血管内科", "陈明");
        click(slots(appoint), 0);
        TextView time = (TextView) appoint.findViewById(R.id.textAffirmTime);
        waitFor("the slot detail", () -> time.getText().length() > 0);
        // Slot 1 of AR01 is marked taken only after its detail has been shown, so the refusal
        // comes from the confirmation, not from the detail request.
        synchronized (store) {
            store.find(store.nums, "ArrId", "AR01", "NumNo", "1").set("NumStatus", "1");
        }

        appoint.findViewById(R.id.btnAppointAffirm).performClick();
        waitFor("the refusal", () -> "该号源已被预约，请选择其他号源".equals(toast()));
        // No success dialog appears, and the user keeps only the one booking already in the store.
        assertNull(dialogView(R.id.btnAppointSuccessSure));
        assertEquals(1, store.where(store.books, "UserId", "U0001").size());

        // Going back reloads the schedule, whose first row must no longer be the taken slot.
        appoint.findViewById(R.id.btnBackToAlter).performClick();
        waitFor("the other slots", () -> slots(appoint) != null && count(slots(appoint)) > 0);
        assertFalse(texts(row(slots(appoint), 0)).contains("第1号"));
    }

    @Test
    public void confirmingASlotWhoseDetailWasRefusedBooksNothing() throws Exception {
        syncHospitals();
        login("13800000001", "123456");
        AppointmentActivity appoint = openSchedule("心血管内科", "陈明");
        synchronized (store) {
            // The slot is removed before it is tapped, so the detail request itself is refused.
            store.nums.remove(store.find(store.nums, "ArrId", "AR01", "NumNo", "1"));
        }
        click(slots(appoint), 0);
        waitFor("the refusal", () -> "号源不存在".equals(toast()));

        // Confirming anyway must book nothing. Replies are drained and the looper is run before
        // the booking count is checked, so a late booking would still be seen.
        appoint.findViewById(R.id.btnAppointAffirm).performClick();
        awaitReplies();
        idle();
        assertEquals(1, store.where(store.books, "UserId", "U0001").size());
    }

    @Test
    public void theDoctorsTabsShowTheIntroductionAndGoBackToTheSchedule() throws Exception {
        syncHospitals();
        AppointmentActivity appoint = openSchedule("心血管内科", "陈明");
        appoint.findViewById(R.id.radioBtnDoctIntroduction).performClick();
        idle();
        // The introduction is shown as six spaces followed by the doctor's detail text from the
        // store.
        assertEquals("      " + store.find(store.doctors, "DoctId", "DR1001").s("DoctDetail"),
                ((TextView) appoint.findViewById(R.id.textDoctIntroduction)).getText().toString());

        appoint.findViewById(R.id.radioBtnDoctSchedule).performClick();
        waitFor("the slots again", () -> slots(appoint) != null && count(slots(appoint)) > 0);
    }

    @Test
    public void bookingForAHospitalChosenOnTheMapListsItsDepartmentsAndTheirDoctors() throws Exception {
        syncHospitals();
        // The nearby-hospitals screen is given the coarse location permission before it starts.
        shadowOf(ThisApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        NearestHospActivity nearby = start(NearestHospActivity.class);
        ListView hosps = (ListView) nearby.findViewById(R.id.listViewNearestHosp);
        waitFor("the hospitals", () -> hosps.getAdapter() != null && count(hosps) == 2);
        // The row is found by the hospital's name, which is looked up in the store by id, so the
        // test does not depend on the order of the two rows.
        String b = store.find(store.hosps, "HospId", "0ec2eadf-908a-45ca-adfc-d108da40561e").s("HospName");
        row(hosps, find(hosps, b)).findViewById(R.id.btnToAppointmnet).performClick();

        AppointmentActivity appoint = next(nearby, AppointmentActivity.class);
        ListView depts = (ListView) appoint.findViewById(R.id.listViewAppointDept);
        // This hospital's two departments follow the all-departments entry, so index 2 selects the
        // second of them.
        assertEquals("全部科室|针灸推拿科|中医内科|", texts(depts));
        click(depts, 2);
        ListView docts = (ListView) appoint.findViewById(R.id.listViewAppointDoct);
        waitFor("the department's doctors", () -> count(docts) == 1 && rowsWith(docts, "所属科室：中医内科") == 1);
    }

    /** Fills the local hospital and department tables through the service WelcomeActivity starts. */
    private void syncHospitals() throws Exception {
        start(WelcomeActivity.class);
        // WelcomeActivity only records the service start, because Robolectric does not run started
        // services. The intent is therefore taken, and the service is created and given one start
        // command by hand.
        Intent service = shadowOf(ThisApp.getInstance()).getNextStartedService();
        Robolectric.buildService(MyService.class, service).create().startCommand(0, 1);
        DeptDao depts = new DeptDao(ThisApp.appContext);
        // Syncing is done once the local department table has as many rows as the store.
        waitFor("the departments", () -> depts.queryAll().size() == store.depts.size());
    }

    /** Opens the booking screen as Home's tile does, picks a department and one of its doctors. */
    private AppointmentActivity openDoctor(String dept, String doctor) throws Exception {
        AppointmentActivity appoint = start(AppointmentActivity.class);
        ListView docts = (ListView) appoint.findViewById(R.id.listViewAppointDoct);
        // The doctor list fills when the screen starts, before any department is chosen.
        waitFor("the doctors", () -> count(docts) > 0);
        ListView depts = (ListView) appoint.findViewById(R.id.listViewAppointDept);
        click(depts, find(depts, dept));
        // The test waits until every listed doctor shows the chosen department, so the filtered
        // list has replaced the initial one.
        waitFor("the department's doctors", () -> count(docts) > 0 && rowsWith(docts, "所属科室：" + dept) == count(docts));
        click(docts, find(docts, doctor));
        TextView name = (TextView) appoint.findViewById(R.id.textDoctorName);
        // The detail is ready once the name label reads the label prefix followed by the doctor's
        // name.
        waitFor("the doctor's detail", () -> name.getText().toString().equals("姓名：" + doctor));
        return appoint;
    }

    /** As openDoctor, then waits for the free slots of the doctor's first clinic day. */
    private AppointmentActivity openSchedule(String dept, String doctor) throws Exception {
        AppointmentActivity appoint = openDoctor(dept, doctor);
        // The schedule list may be missing until it loads, hence the null check before counting.
        waitFor("the slots", () -> slots(appoint) != null && count(slots(appoint)) > 0);
        return appoint;
    }

    private static ListView slots(AppointmentActivity appoint) {
        return (ListView) appoint.findViewById(R.id.listViewSchedule);
    }

    /** Picks a slot and the first card, confirms, and follows the success dialog to the records. */
    private RegisteredRecordActivity book(AppointmentActivity appoint, int slot) throws Exception {
        click(slots(appoint), slot);
        TextView time = (TextView) appoint.findViewById(R.id.textAffirmTime);
        waitFor("the slot detail", () -> time.getText().length() > 0);
        ((Spinner) appoint.findViewById(R.id.spinnerAffirmUserCard)).setSelection(1);
        idle();
        appoint.findViewById(R.id.btnAppointAffirm).performClick();
        waitFor("the booking", () -> dialogView(R.id.btnAppointSuccessSure) != null);
        dialogView(R.id.btnAppointSuccessSure).performClick();
        // The success dialog's button must finish the booking screen; next then returns the
        // records screen it started.
        assertTrue(appoint.isFinishing());
        return next(appoint, RegisteredRecordActivity.class);
    }

    /** The list of the records tab that the given fragment type shows. */
    private static ListView tabList(RegisteredRecordActivity records, Class<? extends Fragment> tab) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                // The first fragment of the given type is used; if none is added, the test fails
                // with the type's name.
                return (ListView) f.getView().findViewById(R.id.listView);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** A visible view of the dialog showing last (not of a progress dialog, whose buttons are hidden). */
    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The result is null when no dialog was shown, the latest one is no longer showing, it
        // lacks the view, or the view is not visible.
        View view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view == null || view.getVisibility() != View.VISIBLE ? null : view;
    }

    private static View dialogButton() {
        return dialogView(android.R.id.button1);
    }

    /** Rows of a list, without its load-more footer. */
    private static int count(ListView list) {
        // ListView's count includes headers and footers, so both are subtracted. For example, five
        // data rows plus a footer give 6 - 0 - 1 = 5.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // The row is built fresh from the adapter with no convert view. This works for rows
        // scrolled out of view and reflects the adapter's current data.
        return list.getAdapter().getView(i, null, list);
    }

    /** Index of the first row showing the text, or -1. */
    private static int find(ListView list, String text) {
        for (int i = 0; i < count(list); i++) {
            if (texts(row(list, i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static int rowsWith(ListView list, String text) {
        int n = 0;
        for (int i = 0; i < count(list); i++) {
            if (texts(row(list, i)).contains(text)) {
                n++;
            }
        }
        return n;
    }

    private static void click(ListView list, int i) {
        // The adapter's id for the position is passed, as a real tap would pass it. The looper is
        // then run so the click's handlers finish before the caller continues.
        list.performItemClick(row(list, i), i, list.getAdapter().getItemId(i));
        idle();
    }
}
