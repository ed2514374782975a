/*
 * Drives the hospital-information screens end to end under Robolectric against the seeded store
 * from the base class: the home tab's news list and banners, paging and search on the news screen,
 * the about tab's introduction pages, the expert list by specialty, and the nearby-hospital list.
 * Each test starts a screen, waits until the server's rows fill a list, then reads row texts
 * through the adapter. Expected texts are looked up in the store through title and doctor, so they
 * stay in step with the seed. Two tests first run the start service to fill the local tables, and
 * the location test sets position properties that clearPosition removes afterwards.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.JobTestBase;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.db.dao.HospDao;
import com.elsaria.wsmobilehosp.logic.db.dao.SpecialDeptDao;
import com.elsaria.wsmobilehosp.logic.service.MyService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import hospserver.Rec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HospInfoJobsTest extends JobTestBase {

    /**
     * Runs after every test, so a position set by the nearby test cannot leak into later tests
     * that read the same system properties.
     */
    @After
    public void clearPosition() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
    }

    @Test
    public void theHomeTabListsTheServersNewsAndARowOpensItsDetail() throws Exception {
        MainActivity main = start(MainActivity.class);
        // The seed gives three rows here, and N001's title must come first, so the list keeps the
        // server's order.
        ListView news = filledList(main, R.id.listViewHospDynamic, 3);
        assertTrue(rows(news).startsWith(title("N001")));

        // clickRow goes through performItemClick, so it reaches the list's item click listener
        // rather than a listener on the row view.
        clickRow(news, 1);
        NewsDetailActivity detail = next(main, NewsDetailActivity.class);
        TextView textTitle = (TextView) detail.findViewById(R.id.textTitle);
        // The title is filled only once the detail's reply arrives, so the test waits instead of
        // reading it at once.
        waitFor("the detail", () -> textTitle.getText().toString().contains(title("N002")));
        String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/news/N002.html"));
    }

    @Test
    public void aBannerWithoutAPictureStillGetsItsPageOnTheHomeTab() throws Exception {
        // With ImgPath blank on this banner, the pager must still build a page for it: two pages,
        // not one.
        store.find(store.news, "DynamicId", "N202").set("ImgPath", "");
        MainActivity main = start(MainActivity.class);
        ViewPager banners = (ViewPager) main.findViewById(R.id.pager);
        waitFor("the banner pages", () -> banners.getAdapter() != null && banners.getChildCount() == 2);
    }

    @Test
    public void theNewsSearchAfterScrollingToTheSecondPageShowsOnlyTheMatches() throws Exception {
        // Adds ten records, N010 to N019, so the news screen has more than one page to load.
        for (int i = 10; i < 20; i++) {
            store.news.add(new Rec().set("DynamicId", "N0" + i).set("Type", "01").set("Title", "院内通知" + i)
                    .set("PushDateTime", "2020-01-" + i + " 09:00:00"));
        }
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.textMoreNews).performClick();
        NewsActivity newsScreen = next(main, NewsActivity.class);
        ListView news = filledList(newsScreen, R.id.listViewNews, 10);
        // Selecting index 9, the last loaded row, reaches the end of the list and asks for the
        // next page; 13 rows means three more arrived after the first ten.
        news.setSelection(9);
        waitFor("the second page", () -> count(news) == 13);

        ((EditText) newsScreen.findViewById(R.id.editText)).setText("流感");
        newsScreen.findViewById(R.id.btnImageView).performClick();
        // After the search, only N002's record matches the term, so the list drops to one row.
        waitFor("the search", () -> count(news) == 1);
        assertTrue(rows(news).contains(title("N002")));
    }

    @Test
    public void anIntroductionPageOpensFromTheAboutTab() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tabAbout).performClick();
        // Lets the tab switch and its load request run before the list is awaited.
        idle();
        ListView pages = filledList(main, R.id.loadMoreHealthConsult, 3);
        assertTrue(rows(pages).contains(title("N102")));

        // The row is found by its title, so row order does not matter; clickRowView clicks the row
        // view, because these rows handle their own clicks.
        clickRowView(pages, indexOf(pages, title("N101")));
        HospIntroduceActivity page = next(main, HospIntroduceActivity.class);
        assertEquals(title("N101"), ((TextView) page.findViewById(R.id.boorbarText)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.webViewIntroduce);
        waitFor("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/news/N101.html"));
    }

    @Test
    public void theExpertListOfASpecialtyShowsTheServersDoctorsForIt() throws Exception {
        // The expert screen's tabs come from the local specialty table, so the tables are synced
        // first.
        syncLocalTables();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tabAbout).performClick();
        idle();
        ListView pages = filledList(main, R.id.loadMoreHealthConsult, 3);
        clickRowView(pages, indexOf(pages, "专家介绍"));
        DoctListActivity experts = next(main, DoctListActivity.class);

        TabLayout tabs = (TabLayout) experts.findViewById(R.id.tablayout);
        // Five tabs are the 全部 page plus the four specialties the sync stores.
        assertEquals(5, tabs.getTabCount());
        assertEquals("呼吸儿科", tabs.getTabAt(2).getText().toString());
        // the 全部 page shows five doctors a page: the sixth comes with the next page at the list's end
        ListView all = doctorList(experts, 0);
        waitFor("the first page", () -> count(all) == 5);
        // Index 4 is the last loaded row, so the next page is requested and the list grows to
        // every doctor in the store.
        all.setSelection(4);
        waitFor("the next page", () -> count(all) == store.doctors.size());

        tabs.getTabAt(2).select();
        // The page of tab 2 may not exist or be filled right after the tab is selected, so the
        // list is looked up inside the wait.
        waitFor("the specialty's doctors", () -> count(doctorList(experts, 2)) == 2);
        String shown = rows(doctorList(experts, 2));
        assertTrue(shown.contains(doctor("DR1002")) && shown.contains(doctor("DR1004")));
    }

    @Test
    public void theNearbyListShowsTheNearestHospitalFirstAndARowOpensItsAppointments() throws Exception {
        syncLocalTables();
        // the phone stands beside hospital B, which the seed lists second
        System.setProperty("amap.latitude", "26.0930");
        System.setProperty("amap.longitude", "119.2870");
        // Without the granted permission, the nearby screen would get no position.
        shadowOf(ThisApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        NearestHospActivity nearby = start(NearestHospActivity.class);
        ListView hosps = filledList(nearby, R.id.listViewNearestHosp, 2);
        String b = store.find(store.hosps, "HospId", "0ec2eadf-908a-45ca-adfc-d108da40561e").s("HospName");
        assertTrue(rows(hosps).startsWith(b));

        // The appointment button sits in the row, so it is clicked on a row that getView builds
        // fresh.
        hosps.getAdapter().getView(0, null, hosps).findViewById(R.id.btnToAppointmnet).performClick();
        next(nearby, AppointmentActivity.class);
    }

    /** Runs the background sync the start screen starts, which fills the local hospital and specialty tables. */
    private void syncLocalTables() throws Exception {
        // startCommand(0, 1) calls the service's start handling with flags 0 and start id 1, as a
        // started service would receive.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        // Waits for the seed's counts, two hospitals and four specialties, before any screen reads
        // the tables.
        waitFor("the local tables", () -> new HospDao(ThisApp.appContext).queryAll().size() == 2
                && new SpecialDeptDao(ThisApp.appContext).queryAll().size() == 4);
    }

    private String title(String dynamicId) {
        // find returns null for an unknown id, so a wrong id fails here with a
        // NullPointerException.
        return store.find(store.news, "DynamicId", dynamicId).s("Title");
    }

    private String doctor(String doctId) {
        return store.find(store.doctors, "DoctId", doctId).s("DoctName");
    }

    /** The list once the server's rows arrived, the given number of them. */
    private static ListView filledList(Activity activity, int id, int rows) throws Exception {
        ListView list = (ListView) activity.findViewById(id);
        // The adapter is null until the screen sets it, so that is checked before count reads it.
        waitFor("the list", () -> list.getAdapter() != null && count(list) == rows);
        return list;
    }

    /** The rows of a list, without its load-more footer. */
    private static int count(ListView list) {
        // Once a footer is added, the adapter's count includes it: for example, 11 items with one
        // load-more footer give 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The texts of all rows of a list, shown or not. */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            // getView with a null convert view builds a new row for each position, so rows
            // scrolled off screen are read too.
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    private static int indexOf(ListView list, String text) {
        for (int i = 0; i < count(list); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    private static void clickRow(ListView list, int i) {
        // Passes the adapter's own item id, so a listener that reads the id sees the real one.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    private static void clickRowView(ListView list, int i) {
        list.getAdapter().getView(i, null, list).performClick();
    }

    /** The doctor list on the expert screen's page of the given tab. */
    private static ListView doctorList(DoctListActivity experts, int tab) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<item id>"; a page not
        // yet created gives null here and the test fails.
        Fragment page = experts.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
        return (ListView) page.getView().findViewById(R.id.listViewDocts);
    }

}
