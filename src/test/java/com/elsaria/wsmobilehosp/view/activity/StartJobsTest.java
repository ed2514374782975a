/*
 * Tests of app start-up: the first-run guide pages, logging in again at launch with a saved phone
 * and password, and the reference-data sync service. Each test starts WelcomeActivity and then
 * follows it to MainActivity, or to the service it starts, checking the results against the server
 * data in store. The saved-login tests put values into PreferenceHelper before the activity
 * starts, because the welcome screen reads them as it starts.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.elsaria.wsmobilehosp.JobTestBase;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.db.dao.DeptDao;
import com.elsaria.wsmobilehosp.logic.db.dao.HospDao;
import com.elsaria.wsmobilehosp.logic.db.dao.ProCityAreaDao;
import com.elsaria.wsmobilehosp.logic.db.dao.SpecialDeptDao;
import com.elsaria.wsmobilehosp.logic.service.MyService;
import com.elsaria.wsmobilehosp.logic.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import hospserver.Rec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartJobsTest extends JobTestBase {

    @Test
    public void firstRunGoesFromTheGuidePagesToTheHomeTabWithTheServersNews() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.pager);
        // The guide has three pages; the home button is used from the last one.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idle();
        welcome.findViewById(R.id.btnHome).performClick();

        MainActivity main = next(welcome, MainActivity.class);
        final ListView news = (ListView) main.findViewById(R.id.listViewHospDynamic);
        waitFor("the news", () -> news.getAdapter() != null && news.getAdapter().getCount() == 3);
        assertTrue(texts(news).contains(store.find(store.news, "DynamicId", "N001").s("Title")));
    }

    @Test
    public void aSavedLoginLogsInAgainAndEndsOnTheMainScreen() throws Exception {
        WelcomeActivity welcome = startWithSavedLogin("123456");
        // After the IM login, the main looper clock is moved on 1.5 s so delayed posts run before
        // MainActivity is expected.
        waitFor("the IM login", () -> MainActivity.imLoggedIn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        next(welcome, MainActivity.class);
        assertEquals("U0001", ThisApp.userInfo.getUserId());
        assertEquals("13800000001", ThisApp.userInfo.getPhone());
    }

    @Test
    public void aRefusedSavedLoginIsForgottenAndTheMainScreenOpensLoggedOut() throws Exception {
        WelcomeActivity welcome = startWithSavedLogin("wrong");
        // A refused login sets IsLoginOut and blanks the saved password; no user is set.
        waitFor("the refusal", () -> PreferenceHelper.getInstance().getBoolean("IsLoginOut", false));
        assertEquals("", PreferenceHelper.getInstance().getString("Password", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        next(welcome, MainActivity.class);
        assertNull(ThisApp.userInfo);
    }

    private WelcomeActivity startWithSavedLogin(String password) {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        // Marking the first run as done makes the welcome screen skip the guide pages.
        prefs.putBoolean("first-time-use", false);
        prefs.putString("Phone", "13800000001");
        prefs.putString("Password", password);
        prefs.putBoolean("IsLoginOut", false);
        return start(WelcomeActivity.class);
    }

    @Test
    public void theSyncStoresTheServersReferenceDataInTheDatabase() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // The welcome screen only records the service intent, so the service is built and started
        // here by hand.
        Intent intent = shadowOf(welcome).getNextStartedService();
        assertEquals(MyService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1);

        final HospDao hosps = new HospDao(ThisApp.appContext);
        final DeptDao depts = new DeptDao(ThisApp.appContext);
        final ProCityAreaDao areas = new ProCityAreaDao(ThisApp.appContext);
        // The poll waits until the departments, areas and special departments all match their
        // expected counts, since these tables fill asynchronously.
        waitFor("the sync", () -> depts.queryAll().size() == store.depts.size()
                && areas.queryAll().size() == 8 && new SpecialDeptDao(ThisApp.appContext).queryAll().size() == store.specDepts.size());
        // Each hospital must have its name and its department count stored under its own id.
        for (Rec h : store.hosps) {
            assertEquals(h.s("HospName"), hosps.queryHospByHospID(h.s("HospId")).get(0).getHospName());
            assertEquals(store.where(store.depts, "HospId", h.s("HospId")).size(),
                    depts.queryDeptByHospID(h.s("HospId")).size());
        }
        assertEquals(2, areas.queryByParentId("350000").size());
    }
}
