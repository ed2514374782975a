/*
 * Builds the four tab fragments and, after a recreation, swaps in the ones the fragment manager
 * still holds under the tags "tab0" to "tab3". The radio group's listener maps the checked button
 * id to its index and calls showTab. showTab hides the tab on screen, then shows the chosen one or
 * adds it the first time.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.fragment.navigation.AboutHospFragment;
import com.elsaria.wsmobilehosp.view.fragment.navigation.HomeFragment;
import com.elsaria.wsmobilehosp.view.fragment.navigation.MyHealthFragment;
import com.elsaria.wsmobilehosp.view.fragment.navigation.PersonalCenterFragment;

/**
 * Main screen: the four navigation tabs (首页 / 个人健康 / 关于医院 / 个人中心) in one container,
 * switched by show/hide so each tab keeps its state (HomeFragment restores its scroll position in
 * onHiddenChanged). The extra "toCenter" opens the personal-centre tab.
 */
public class MainActivity extends BaseActivity {
    /**
     * Set once the IM login succeeds (WelcomeActivity, LoginActivity); screens that use IM check it.
     */
    public static boolean imLoggedIn = false;

    /**
     * fragments is indexed like tabIds. current is the index on screen; -1 means none yet, so the
     * first showTab has nothing to hide.
     */
    private Fragment[] fragments;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fragments = new Fragment[]{new HomeFragment(), new MyHealthFragment(),
                new AboutHospFragment(), new PersonalCenterFragment()};
        // Restored fragments are already in layoutMain, so the new instances must not be used for
        // them, or showTab would add a second copy on top. Hiding them all lets showTab reveal
        // only the chosen tab, since with current at -1 it would hide none.
        FragmentTransaction restore = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
                restore.hide(restored);
            }
        }
        restore.commit();
        final int[] tabIds = {R.id.tabHome, R.id.tabHealth, R.id.tabAbout, R.id.tabCenter};
        RadioGroup tabs = (RadioGroup) findViewById(R.id.tabsMain);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        // Checking the starting tab reaches showTab through the listener when the group's checked
        // id changes. With "toCenter" true the index is 3, the personal-centre tab; otherwise it
        // is 0, home.
        tabs.check(tabIds[getIntent().getBooleanExtra("toCenter", false) ? 3 : 0]);
    }

    private void showTab(int index) {
        // Checking the tab already on screen does nothing, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            // The tag is the one the restore loop in onCreate looks up after a recreation.
            transaction.add(R.id.layoutMain, fragments[index], "tab" + index);
        }
        transaction.commit();
        current = index;
    }
}
