/*
 * Test screen that inflates a login layout and passes its user-name field, password field and
 * login button to initAccountLoginService of the shared TLSService instance; the activity itself
 * holds no further logic.
 */
package com.elsaria.wsmobilehosp.im.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.im.service.TLSService;

public class TestLoginActivity extends AppCompatActivity {

    private EditText editTextPassword;
    private EditText editTextUserName;
    private String password;
    private String username;
    private TLSService tlsService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_login);

        tlsService = TLSService.getInstance();
        // Both edit fields are cast to TextView, the type this call takes here, and are passed
        // together with the login button view.
        tlsService.initAccountLoginService(this,(TextView) findViewById(R.id.editTextUserName),(TextView)findViewById(R.id.editTextPassword),findViewById(R.id.buttonLogin));

    }

}
