package com.elsaria.wsmobilehosp.view.activity;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.elsaria.wsmobilehosp.JobTestBase;
import com.elsaria.wsmobilehosp.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartJobsTest extends JobTestBase {

    @Test
    public void firstRunGoesFromTheGuidePagesToTheHomeTabWithTheServersNews() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idle();
        welcome.findViewById(R.id.btnHome).performClick();

        MainActivity main = next(welcome, MainActivity.class);
        final ListView news = (ListView) main.findViewById(R.id.listViewHospDynamic);
        waitFor("the news", () -> news.getAdapter() != null && news.getAdapter().getCount() == 3);
        assertTrue(texts(news).contains(store.find(store.news, "DynamicId", "N001").s("Title")));
    }
}
