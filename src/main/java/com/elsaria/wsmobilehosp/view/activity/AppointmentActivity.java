/*
 * Hosts the appointment flow by placing AppointMainNewFragment in its layout and passing it the
 * hospital id received in the launching intent. Back presses with no fragment back stack close the
 * activity.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.os.Bundle;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.fragment.appointment.AppointMainNewFragment;

public class AppointmentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);

        // Null when the launcher did not supply the extra; it is forwarded to the fragment as is.
        String HospId = this.getIntent().getStringExtra("HospIdFromMap");

        AppointMainNewFragment myF2 = new AppointMainNewFragment();
        Bundle adata2 = new Bundle();
        adata2.putString("HospIdFromMap", HospId);
        myF2.setArguments(adata2);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate; the fragment and bundle built above are then unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layoutAppointment, myF2).commit();
        }

    }

    @Override
    public void onBackPressed() {
        // The initial fragment is added without addToBackStack, so a count of 0 means only it is
        // showing and back should leave.
        int fCount = getSupportFragmentManager().getBackStackEntryCount();
        if (fCount == 0) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
