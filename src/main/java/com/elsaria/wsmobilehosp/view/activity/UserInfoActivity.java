/*
 * Hosts UserInfoFragment in the fragmentUserInfo container. On back, it closes the screen when no
 * fragment transactions are stacked.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.os.Bundle;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.fragment.UserInfoFragment;

public class UserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // Adding the fragment only on a fresh start avoids a second copy after recreation, when
        // the fragment manager restores the existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentUserInfo, new UserInfoFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // With an empty back stack the activity finishes. Otherwise the default handling pops the
        // top entry.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
