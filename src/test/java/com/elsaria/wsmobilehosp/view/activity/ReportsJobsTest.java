/*
 * End-to-end tests of the report screens, each driving real activities under Robolectric against
 * the in-process server data in store (from JobTestBase), which tests edit before logging in to
 * shape what the screens receive. Most tests follow one path: log in, open a hub screen, tap
 * through with click/next, then poll with waitFor until the asynchronous replies have filled the
 * list being checked. Rows are read back through row/rows/texts as one string in which each text
 * is followed by "|", so expected strings spell out whole rows, header rows included. Some tests
 * clear store.tokens so every reply is a refusal, then put the tokens back to test recovery.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.JobTestBase;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.view.fragment.medtracedetail.ClinRecordPrstrInfoFragment;
import com.elsaria.wsmobilehosp.view.fragment.medtracedetail.HistoryPacsFragment;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hospserver.Rec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportsJobsTest extends JobTestBase {
    /**
     * Opaque ARGB colours compared with the ForegroundColorSpan on a lab result: RED is expected
     * on a value marked ↑ and GREEN on one marked ↓.
     */
    private static final int RED = 0xFFBB2930, GREEN = 0xFF008000;

    @Test
    public void outpatientLabReportMarksAbnormalValuesAndOpensTheItemsTrend() throws Exception {
        QuertReportMzActivity list = outpatientReports();
        // The begin date is moved relative to today so the 20-day-old L0001 falls outside the
        // range, while the newer reports stay inside it.
        pickDate(list, R.id.textBeginDate, -5);
        final ListView reports = search(list);
        String shown = rows(reports);
        assertTrue(shown, shown.startsWith("检验项目|报告日期|痰培养+药敏|") && shown.contains("生化全套|"));
        assertFalse(shown, shown.contains("血常规+血糖")); // L0001, 20 days ago

        // Position 0 is the header row, so position 2 is the second report in the list.
        click(reports, 2);
        ReportDetailLisActivity detail = next(list, ReportDetailLisActivity.class);
        final ListView items = (ListView) detail.findViewById(R.id.listView);
        // Five rows: the header plus four items.
        waitFor("the report", () -> items.getAdapter().getCount() == 5);
        assertEquals("1|葡萄糖|6.8↑|3.9-6.1|mmol/L|", texts(row(items, 1)));
        assertEquals(RED, mark(row(items, 1)));
        // A value with no arrow is plain text; mark() would fail on it, because it has no colour
        // span.
        assertEquals("35", result(row(items, 2)).toString());
        assertEquals("4|钾|3.3↓|3.5-5.3|mmol/L|", texts(row(items, 4)));
        assertEquals(GREEN, mark(row(items, 4)));
        // The abnormal filter keeps only the arrowed items and renumbers them, so 钾 goes from NO 4
        // to NO 3.
        detail.findViewById(R.id.radioBtnUnNormal).performClick();
        assertEquals("NO|项目|结果|参考值|单位|1|葡萄糖|6.8↑|3.9-6.1|mmol/L|2|总胆固醇|5.9↑|<5.2|mmol/L|3|钾|3.3↓|3.5-5.3|mmol/L|",
                rows(items));

        // Tapping 葡萄糖 opens its trend chart across all of the patient's reports.
        click(items, 1);
        final curve chart = next(detail, curve.class);
        waitFor("the item's history", () -> chart.yValues != null);
        // GLU of the patient behind card 10000001, outpatient and inpatient, oldest first
        assertArrayEquals(new double[]{5.6, 7.2, 6.8}, chart.yValues, 0);
        // The first x label is the oldest report's date cut to 16 characters, so it must match
        // L0001.
        assertEquals(store.find(store.lis, "RptNo", "L0001").s("RptDate").substring(0, 16), chart.xLabels[0]);
        assertEquals("葡萄糖趋势图", ((TextView) chart.findViewById(R.id.te_curveTitle)).getText().toString());
        assertTrue(((ViewGroup) chart.findViewById(R.id.curve)).getChildAt(0) instanceof GraphicalView);
    }

    @Test
    public void theLastLabReportBeyondAFullFirstPageComesWithTheNextPage() throws Exception {
        // Seven copies of L0002 bring the card to 11 reports, one more than a full page of 10.
        for (int i = 0; i < 7; i++) {
            store.lis.add(store.find(store.lis, "RptNo", "L0002").copy().set("RptNo", "L010" + i));
        }
        QuertReportMzActivity list = outpatientReports();
        final ListView reports = search(list);
        waitFor("the first page", () -> count(reports) == 11); // the title row and 10 of the card's 11 reports
        // Selecting the last loaded row is what asks for the next page; its single report makes 12
        // rows.
        reports.setSelection(10);
        waitFor("the last report", () -> count(reports) == 12);
    }

    @Test
    public void loginGateOpensOutpatientReportsWithTheUsersCards() throws Exception {
        ReportSelectActivity select = start(ReportSelectActivity.class);
        select.findViewById(R.id.MZQueryReport).performClick();
        final LoginActivity login = next(select, LoginActivity.class);
        enterLogin(login, "13800000001", "123456");
        // one reply at a time, as the device delivers them, until the login opens the next screen
        for (long end = System.currentTimeMillis() + 30000; shadowOf(login).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end; Thread.sleep(1)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        QuertReportMzActivity list = next(login, QuertReportMzActivity.class);
        Spinner cards = (Spinner) list.findViewById(R.id.spinnerCard);
        // Position 0 is the prompt entry (see the empty-card check below), so two cards follow it.
        assertEquals(3, cards.getCount());
        assertEquals("10000001(张伟)", cards.getItemAtPosition(1));
    }

    @Test
    public void imagingReportShowsItsFindingsAndConclusion() throws Exception {
        QuertReportMzActivity list = outpatientReports();
        list.findViewById(R.id.radioBtnPacs).performClick();
        ListView reports = search(list);
        assertEquals("检查项目|报告日期|胸部正侧位片|" + store.find(store.pacs, "RptNo", "R0001").s("RptDateTime") + "|", rows(reports));

        click(reports, 1);
        ReportDetailPacsActivity detail = next(list, ReportDetailPacsActivity.class);
        waitFor("the report", () -> ((TextView) detail.findViewById(R.id.textRptNo)).getText().toString().equals("ID: R0001"));
        assertImagingReport(detail, store.find(store.pacs, "RptNo", "R0001"));
    }

    @Test
    public void inpatientAdmissionListsItsReports() throws Exception {
        login("13800000001", "123456");
        ReportSelectActivity select = start(ReportSelectActivity.class);
        select.findViewById(R.id.ZYQueryReport).performClick();
        ZyRecordActivity records = next(select, ZyRecordActivity.class);
        final ExpandableListView admissions = (ExpandableListView) records.findViewById(R.id.expandableListView);
        waitFor("the admissions", () -> admissions.getExpandableListAdapter().getGroupCount() == 1
                && admissions.getExpandableListAdapter().getChildrenCount(0) == 3);
        // A child view built straight from the adapter: group 0 is the patient, child 1 is the
        // admission numbered 2.
        View current = admissions.getExpandableListAdapter().getChildView(0, 1, false, null, admissions);
        assertEquals("2|" + store.find(store.admissions, "ZyTimes", "2").s("AdmDate").substring(0, 16) + "|在院|", texts(current));

        // The click must go through the flat list position of child (0, 1), because
        // performItemClick works on flat positions rather than packed ones.
        admissions.performItemClick(current, admissions.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 1);
        QueryReportZyActivity reports = next(records, QueryReportZyActivity.class);
        final ListView lis = (ListView) reports.findViewById(R.id.listViewLis);
        final ListView pacs = (ListView) reports.findViewById(R.id.listViewPacs);
        waitFor("the reports", () -> count(lis) > 0 && count(pacs) > 0);
        assertEquals("ZY000001(2)", ((TextView) reports.findViewById(R.id.textZyPatNo)).getText().toString());
        // only this admission's: not L0006 of the first one
        assertEquals("检验项目|报告日期|血常规+血糖|" + store.find(store.lis, "RptNo", "L0005").s("RptDate") + "|", rows(lis));
        assertEquals("检查项目|报告日期|冠状动脉CTA|" + store.find(store.pacs, "RptNo", "R0002").s("RptDateTime") + "|", rows(pacs));
    }

    @Test
    public void theLastLabReportOfAnAdmissionBeyondAFullFirstPageComesWithTheNextPage() throws Exception {
        // Ten copies of L0005 give this admission 11 lab reports, one more than a full page.
        for (int i = 0; i < 10; i++) {
            store.lis.add(store.find(store.lis, "RptNo", "L0005").copy().set("RptNo", "L010" + i));
        }
        login("13800000001", "123456");
        // Opening the screen directly with the extras the admission list would pass skips the
        // record list.
        QueryReportZyActivity reports = start(QueryReportZyActivity.class, new Intent(ThisApp.appContext, QueryReportZyActivity.class)
                .putExtra("HospId", store.find(store.lis, "RptNo", "L0005").s("HospId")).putExtra("ZyPatNo", "ZY000001").putExtra("ZyTimes", "2"));
        final ListView lis = (ListView) reports.findViewById(R.id.listViewLis);
        waitFor("the first page", () -> count(lis) == 11); // the title row and 10 of the admission's 11 reports
        lis.setSelection(10);
        waitFor("the last report", () -> count(lis) == 12);
    }

    @Test
    public void visitInTheHealthArchiveShowsPatientInfoPrescriptionsLabAndImagingTabs() throws Exception {
        login("13800000001", "123456");
        MedTraceActivity trace = start(MedTraceActivity.class);
        final ListView visits = (ListView) trace.findViewById(R.id.listViewMedTrace);
        // Row 1 is expected to be the inpatient visit that the later checks open.
        waitFor("the visits", () -> count(visits) == 5);
        View admission = row(visits, 1);
        assertTrue(texts(admission), texts(admission).contains("|住院|心血管内科|陈明|"));

        admission.findViewById(R.id.layoutMedTrace).performClick();
        final MedTraceDetailActivity detail = next(trace, MedTraceDetailActivity.class);
        final View screen = detail.getWindow().getDecorView();
        waitFor("the patient info and prescriptions", () -> texts(screen).contains("冠状动脉粥样硬化性心脏病")
                && texts(screen).contains("阿司匹林肠溶片|100mg*30片|100mg|每日一次|"));
        ((ViewGroup) detail.findViewById(R.id.tabs)).getChildAt(3).performClick();
        waitFor("the lab and imaging tabs", () -> texts(screen).contains("血常规+血糖|") && texts(screen).contains("冠状动脉CTA|"));

        ListView imaging = (ListView) fragment(detail, HistoryPacsFragment.class).getView().findViewById(R.id.listViewReport);
        click(imaging, 0);
        // Under Robolectric the started activity is only recorded, so its intent is taken and
        // started by hand to check the extras it carries.
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals("冠状动脉CTA", opened.getStringExtra("CheckItem"));
        ReportDetailPacsActivity report = start(ReportDetailPacsActivity.class, opened);
        waitFor("the report", () -> ((TextView) report.findViewById(R.id.textRptNo)).getText().toString().equals("ID: R0002"));
        assertImagingReport(report, store.find(store.pacs, "RptNo", "R0002"));
    }

    @Test
    public void reportScreensClosedBeforeTheirRefusedRepliesArriveLeaveQuietly() throws Exception {
        login("13800000001", "123456");
        MedTraceActivity trace = start(MedTraceActivity.class);
        final ListView visits = (ListView) trace.findViewById(R.id.listViewMedTrace);
        waitFor("the visits", () -> count(visits) == 5);
        row(visits, 1).findViewById(R.id.layoutMedTrace).performClick();
        // Only the intents are kept; each screen is started later, after the tokens are gone.
        Intent visit = shadowOf(trace).getNextStartedActivity();
        MedReportActivity list = start(MedReportActivity.class);
        final RecyclerView reports = (RecyclerView) list.findViewById(R.id.recyclerReportMain);
        waitFor("the reports", () -> reports.findViewHolderForAdapterPosition(1) != null);
        reports.findViewHolderForAdapterPosition(1).itemView.performClick();
        MedReportHealthActivity health = next(list, MedReportHealthActivity.class);
        health.findViewById(R.id.textHealthMore).performClick();
        Intent checkUp = shadowOf(health).getNextStartedActivity();
        synchronized (store) {
            // Clearing the tokens under the store's lock makes the server refuse each later
            // request as an expired session.
            store.tokens.clear(); // every reply is a refusal
        }

        // Each screen asks for data and is destroyed at once, so the refusals reach screens that
        // no longer exist.
        ActivityController<MedTraceDetailActivity> visitScreen = Robolectric.buildActivity(MedTraceDetailActivity.class, visit).setup();
        ((ViewGroup) visitScreen.get().findViewById(R.id.tabs)).getChildAt(3).performClick();
        visitScreen.pause().stop().destroy();
        ActivityController<MedReportLpActivity> checkUpScreen = Robolectric.buildActivity(MedReportLpActivity.class, checkUp).setup();
        checkUpScreen.get().findViewById(R.id.radioBtnLis).performClick();
        checkUpScreen.pause().stop().destroy();
        // The test passes if draining the pending replies and the main looper throws nothing.
        awaitReplies();
        idle();
    }

    @Test
    public void aPrescriptionPageRefusedOnceComesOnTheNextScroll() throws Exception {
        // The admission's first order is copied 11 times so the orders need a second page.
        Rec admission = store.find(store.visits, "PatId", "P001", "PatInType", "1", "Times", "2");
        List<Rec> orders = admission.list("Orders");
        for (int i = 1; i <= 11; i++) {
            orders.add(orders.get(0).copy().set("NowOrderId", "YZ03" + i).set("DrugName", "药品" + i));
        }
        admission.set("Orders", orders);
        login("13800000001", "123456");
        MedTraceActivity trace = start(MedTraceActivity.class);
        final ListView visits = (ListView) trace.findViewById(R.id.listViewMedTrace);
        waitFor("the visits", () -> count(visits) == 5);
        row(visits, 1).findViewById(R.id.layoutMedTrace).performClick();
        MedTraceDetailActivity detail = next(trace, MedTraceDetailActivity.class);
        ListView prescriptions = (ListView) fragment(detail, ClinRecordPrstrInfoFragment.class).getView()
                .findViewById(R.id.listViewClinRecordPrstrInfo);
        waitFor("the first page", () -> count(prescriptions) == 10);

        // The tokens are saved before being cleared so the session can be restored unchanged once
        // the refusal has shown.
        Map<String, String> tokens;
        synchronized (store) {
            tokens = new HashMap<>(store.tokens);
            store.tokens.clear();
        }
        // Scrolling to the tenth row asks for page 2, which the cleared tokens turn down with the
        // session-expired toast.
        prescriptions.setSelection(9);
        waitFor("the refused page", () -> "登录已失效，请重新登录".equals(toast()));
        synchronized (store) {
            store.tokens.putAll(tokens);
        }
        // Scrolling sits inside the poll because a single scroll may not ask again after the
        // refusal; each check moves to the last row until the 12th order has arrived.
        waitFor("the second page", () -> {
            prescriptions.setSelection(count(prescriptions) - 1);
            return count(prescriptions) == 12;
        });
    }

    @Test
    public void checkUpReportShowsItsGuidanceLabGroupsAndImagingDepartments() throws Exception {
        login("13800000001", "123456");
        MedReportActivity list = start(MedReportActivity.class);
        final RecyclerView reports = (RecyclerView) list.findViewById(R.id.recyclerReportMain);
        waitFor("the reports", () -> reports.findViewHolderForAdapterPosition(1) != null);
        // Adapter position 1 is taken as the first report; position 0 is not a report row.
        View first = reports.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(texts(first), texts(first).startsWith("体检号：PE0001（第1次）|张伟|"));

        first.performClick();
        MedReportHealthActivity health = next(list, MedReportHealthActivity.class);
        final View healthScreen = health.getWindow().getDecorView();
        Rec pe = store.find(store.peReports, "PEId", "PE0001", "PETimes", "1");
        // The second guidance entry shows up only once the report's details have loaded.
        waitFor("the guidance", () -> texts(healthScreen).contains(pe.list("Guides").get(1).s("GuideContent")));
        assertTrue(texts(healthScreen).contains("总检建议|总检结论|健康建议|"));

        health.findViewById(R.id.textHealthMore).performClick();
        MedReportLpActivity lp = next(health, MedReportLpActivity.class);
        final View lpScreen = lp.getWindow().getDecorView();
        waitFor("the imaging departments", () -> texts(lpScreen).endsWith("|超声科|放射科|"));
        lp.findViewById(R.id.radioBtnLis).performClick();
        waitFor("the lab groups", () -> texts(lpScreen).contains("|血常规|血脂|白细胞计数|6.1|3.5-9.5|10^9/L|"));

        lp.findViewById(R.id.radioBtnPacs).performClick();
        // The department list exists only after the imaging tab has built it, so the poll checks
        // for the view first.
        waitFor("the imaging departments", () -> lp.findViewById(R.id.recyclerReportDept) != null
                && ((RecyclerView) lp.findViewById(R.id.recyclerReportDept)).findViewHolderForAdapterPosition(1) != null);
        ((RecyclerView) lp.findViewById(R.id.recyclerReportDept)).findViewHolderForAdapterPosition(1).itemView.performClick();
        MedReportPacsActivity dept = next(lp, MedReportPacsActivity.class);
        // the pager holds the departments beside the tapped one too, each loading its own results: read the page shown
        final ViewPager pages = (ViewPager) dept.findViewById(R.id.viewPagerReportPacs);
        // The pager must be on page 1, matching the tapped department, and that page's fragment
        // must have its view before its text is read.
        waitFor("the department's results", () -> pages.getAdapter() != null && pages.getCurrentItem() == 1
                && ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView() != null
                && texts(((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView()).startsWith("医生|周晓|胸部正位片|心肺膈未见异常。|小结|未见异常|"));
        assertEquals("放射科", ((TextView) dept.findViewById(R.id.textReportPacsTitle)).getText().toString());
    }

    @Test
    public void checkUpReportPageThatFailedToLoadIsAskedForAgain() throws Exception {
        Rec seeded = store.find(store.peReports, "PEId", "PE0001", "PETimes", "1");
        for (int i = 1; i <= 10; i++) {
            // Ten copies with distinct ids and dates make the report list longer than its first
            // page.
            store.peReports.add(seeded.copy().set("PEId", "PE1" + i).set("RptDate", "2001-01-" + (10 + i) + " 16:00:00"));
        }
        login("13800000001", "123456");
        MedReportActivity list = start(MedReportActivity.class);
        final RecyclerView reports = (RecyclerView) list.findViewById(R.id.recyclerReportMain);
        waitFor("the first page", () -> reports.getAdapter().getItemCount() == 9);
        // the server turns page 2 down once (the session check), then answers again
        Map<String, String> tokens = new HashMap<>(store.tokens);
        synchronized (store) {
            store.tokens.clear();
        }
        reports.scrollToPosition(8);
        waitFor("the failed page", () -> "登录已失效，请重新登录".equals(toast()));
        synchronized (store) {
            store.tokens.putAll(tokens);
        }
        // scrolled up and down again: the last row is bound anew
        for (int position : new int[]{0, 4, 8}) {
            reports.scrollToPosition(position);
            idle();
        }
        waitFor("every report", () -> reports.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aLabResultWithoutALevelShowsNoMarkInAReusedRow() throws Exception {
        List<Rec> items = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            // The first 20 items carry level H and the last 20 have none, so rows scrolled into
            // view reuse views that showed a mark.
            items.add(new Rec().set("ItemName", (i < 20 ? "偏高" : "未分级") + i).set("ItemResult", "1").set("ItemLevel", i < 20 ? "H" : null));
        }
        store.find(store.peReports, "PEId", "PE0001", "PETimes", "1").list("Lis").get(0).set("List", items);
        login("13800000001", "123456");
        MedReportLpActivity lp = start(MedReportLpActivity.class, new Intent(ThisApp.appContext, MedReportLpActivity.class)
                .putExtra("PEId", "PE0001").putExtra("PETimes", "1"));
        lp.findViewById(R.id.radioBtnLis).performClick();
        waitFor("the lab results", () -> lp.findViewById(R.id.recyclerReportLisDesc) != null
                && ((RecyclerView) lp.findViewById(R.id.recyclerReportLisDesc)).getChildCount() > 1);
        RecyclerView rows = (RecyclerView) lp.findViewById(R.id.recyclerReportLisDesc);
        // An oversized scroll reaches the end of the list, where only unleveled items are visible.
        rows.scrollBy(0, 100000);
        assertTrue(texts(rows), texts(rows).contains("未分级39|"));
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each unleveled row on screen must hide its state image even though its view may have
            // shown H before.
            if (texts(rows.getChildAt(i)).startsWith("未分级")) {
                assertEquals(texts(rows.getChildAt(i)), View.GONE, rows.getChildAt(i).findViewById(R.id.imgReportLisState).getVisibility());
            }
        }
    }

    @Test
    public void anImagingDepartmentStillShowsItsDoctorFirstAfterScrollingBack() throws Exception {
        List<Rec> items = new ArrayList<>();
        // Thirty items make the list scroll far enough for its first row, the doctor header, to be
        // recycled.
        for (int i = 0; i < 30; i++) {
            items.add(new Rec().set("ItemName", "部位" + i).set("ItemResult", "未见异常。"));
        }
        store.find(store.peReports, "PEId", "PE0001", "PETimes", "1").list("Pacs").get(0).set("List", items);
        login("13800000001", "123456");
        MedReportPacsActivity dept = start(MedReportPacsActivity.class, new Intent(ThisApp.appContext, MedReportPacsActivity.class)
                .putExtra("PEId", "PE0001").putExtra("PETimes", "1").putExtra("DeptName", "超声科"));
        waitFor("the department's results", () -> dept.findViewById(R.id.recyclerReportPacsDesc) != null
                && ((RecyclerView) dept.findViewById(R.id.recyclerReportPacsDesc)).getChildCount() > 1);
        RecyclerView rows = (RecyclerView) dept.findViewById(R.id.recyclerReportPacsDesc);
        rows.scrollBy(0, 100000);
        rows.scrollBy(0, -100000);
        // After scrolling back to the top, the doctor header must come first again, ahead of the
        // first item.
        assertTrue(texts(rows), texts(rows).startsWith("医生|方园|部位0|"));
    }

    @Test
    public void dateRangeWithNothingInItShowsTheEmptyResult() throws Exception {
        QuertReportMzActivity list = outpatientReports();
        ((Spinner) list.findViewById(R.id.spinnerCard)).setSelection(0);
        idle();
        list.findViewById(R.id.btnSearch).performClick();
        assertEquals("请先选择一张就诊卡", toast());

        ((Spinner) list.findViewById(R.id.spinnerCard)).setSelection(1);
        idle();
        final ListView reports = search(list);
        // End 10 days back, then a begin of 5 days back, would put begin after end, so that pick
        // is refused with a toast; the search then runs over a range expected to hold no report.
        pickDate(list, R.id.textBeginDate, -15);
        pickDate(list, R.id.textEndDate, -10);
        pickDate(list, R.id.textBeginDate, -5);
        assertEquals("开始时间不能晚于结束时间", toast());
        list.findViewById(R.id.btnSearch).performClick();
        // The header row is expected to be absent too, so the count drops to 0.
        waitFor("the empty result", () -> count(reports) == 0);
    }

    /** Opens the outpatient reports of card 10000001 from the report hub. */
    private QuertReportMzActivity outpatientReports() throws Exception {
        // Logs in, opens the outpatient screen from the hub and selects card 10000001 at spinner
        // position 1.
        login("13800000001", "123456");
        ReportSelectActivity select = start(ReportSelectActivity.class);
        select.findViewById(R.id.MZQueryReport).performClick();
        QuertReportMzActivity list = next(select, QuertReportMzActivity.class);
        ((Spinner) list.findViewById(R.id.spinnerCard)).setSelection(1);
        idle();
        return list;
    }

    /**
     * Clicks search and waits only until rows appear; callers that need particular rows wait
     * again.
     */
    private static ListView search(QuertReportMzActivity list) throws Exception {
        list.findViewById(R.id.btnSearch).performClick();
        final ListView reports = (ListView) list.findViewById(R.id.listViewReport);
        waitFor("the reports", () -> count(reports) > 0);
        return reports;
    }

    /**
     * The findings and the conclusion must appear one after the other, each with its label,
     * between "|" separators.
     */
    private static void assertImagingReport(Activity detail, Rec report) {
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("|检查所见: " + report.s("CheckSee") + "|检查结论: " + report.s("CheckConclusion") + "|"));
    }

    /**
     * The first fragment of the given type among those the support manager holds; none fails the
     * test.
     */
    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * A new view built from the adapter with no view to reuse, so it can be read even if the list
     * has laid out no children.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void click(ListView list, int position) {
        // The click passes the adapter's id for the position, as a real tap would, then idles so
        // the started activity is recorded.
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        idle();
    }

    private static CharSequence result(View row) {
        return ((TextView) row.findViewById(R.id.textResult)).getText();
    }

    /** The colour of the arrow after a lab result. */
    private static int mark(View row) {
        Spanned text = (Spanned) result(row);
        // Takes the first colour span in the result; a result with no span makes the array access
        // throw.
        return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    /** Rows of a list, without its load-more row. */
    private static int count(ListView list) {
        // Subtracts footer views, so a list showing only its load-more row counts as 0.
        return list.getCount() - list.getFooterViewsCount();
    }

    /** The texts of all rows of a list, as texts() joins them. */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            sb.append(texts(row(list, i)));
        }
        return sb.toString();
    }
}
