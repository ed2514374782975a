/*
 * Checks the account jobs against the server store: logging in, a wrong password, registering from
 * a scanned patient QR code, resetting a password, editing the profile, choosing a card, and
 * logging out. Changes are confirmed either in the store or by logging in again and reading the
 * profile screen, so what is shown comes from the server rather than from memory. logIn differs
 * from the base's login in that it also waits for the card list and returns the intent the login
 * screen opened.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.JobTestBase;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.logic.util.PreferenceHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends JobTestBase {
    /**
     * One field of the scanned QR text.
     */
    private static final String HOSP_A = "2519a748-1c0e-4fd5-9b74-3f23f039e846";

    @Test
    public void theProfileHeaderAsksForALoginAndThenOpensTheProfile() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent(ThisApp.appContext, MainActivity.class).putExtra("toCenter", true));
        main.findViewById(R.id.RelativeToDetails).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        // The login was opened from the profile header, so the intent it returns after success
        // targets UserInfoActivity.
        Intent opened = logIn(login, "13800000001", "123456");

        assertEquals(UserInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(login.isFinishing());
        String shown = texts(start(UserInfoActivity.class, opened).findViewById(R.id.fragmentUserInfo));
        // texts lists each label before its value, so the profile is compared as one joined
        // string.
        assertTrue(shown, shown.contains("13800000001|姓名|张伟|性别|男|出生日期|1980-01-01|所在地区|福州市鼓楼区五四路1号|当前就诊卡|10000001|"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        enterLogin(login, "13800000001", "654321");

        // The server's message comes back as a toast. Nothing is started and no user is kept.
        waitFor("the reply", () -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ThisApp.userInfo);
    }

    @Test
    public void aScannedPatientCodeRegistersTheNewPhoneAndEndsOnThePersonalCentre() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.textToRegister).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);

        // the patient's QR code at hospital A, with the recommending doctor
        shadowOf(ThisApp.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        register.findViewById(R.id.btnToQRCode).performClick();
        // The scan screen is asked for with a result. The test starts it from that intent and
        // later returns its result by hand.
        Intent scanIntent = shadowOf(register).getNextStartedActivityForResult().intent;
        QRCodeScanActivity scan = start(QRCodeScanActivity.class, scanIntent);
        // Half a second of looper time lets the scanner view get ready before a frame is decoded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((ZXingView) scan.findViewById(R.id.zxingview)).decodeBitmap(qrCode("yty|1|" + HOSP_A + "|10000004|DR1001"));
        waitFor("the patient", scan::isFinishing);
        ShadowActivity scanned = shadowOf(scan);
        // The scan result fills the register screen with the patient's phone.
        shadowOf(register).receiveResult(scanIntent, scanned.getResultCode(), scanned.getResultIntent());
        assertEquals("13900000004", text(register, R.id.textPhone));

        register.findViewById(R.id.timeButton).performClick();
        // The check number is read from the store by phone and a type. Registration uses "1" and
        // the password reset uses "2".
        waitFor("the check number", () -> store.checkNum("13900000004", "1") != null);
        setText(register, R.id.textCheckNum, store.checkNum("13900000004", "1"));
        setText(register, R.id.textPwd, "abc123");
        setText(register, R.id.textConfirmPwd, "abc123");
        register.findViewById(R.id.textProtocol).performClick();
        waitFor("the terms", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // android.R.id.button2 is the view id of the terms dialog's negative button. After it is
        // clicked, the register button is enabled.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        idle();
        assertTrue(register.findViewById(R.id.btnRegister).isEnabled());
        register.findViewById(R.id.btnRegister).performClick();

        waitFor("the registration", register::isFinishing);
        MainActivity main = next(register, MainActivity.class);
        String center = texts(main.findViewById(R.id.layoutMain));
        assertTrue(center, center.contains("赵磊|账号：13900000004|"));
        String userId = store.find(store.users, "Phone", "13900000004").s("UserId");
        // The doctor in the scanned code is linked to the new user in the store.
        assertNotNull(store.find(store.userDocts, "UserId", userId, "DoctId", "DR1001"));
    }

    @Test
    public void aResetPasswordLogsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.textToForgetPwd).performClick();
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        setText(forget, R.id.textPhone, "13800000002");
        forget.findViewById(R.id.timeButton).performClick();
        waitFor("the check number", () -> store.checkNum("13800000002", "2") != null);
        setText(forget, R.id.textCheckNum, store.checkNum("13800000002", "2"));
        setText(forget, R.id.textNewPwd, "new2pwd");
        setText(forget, R.id.textSecondNewPwd, "new2pwd");
        forget.findViewById(R.id.btnForgetPwd).performClick();

        waitFor("the new password", forget::isFinishing);
        assertEquals("找回密码成功", toast());
        // A fresh login with the new password proves that the server stored it.
        login("13800000002", "new2pwd");
        assertEquals("李娜", ThisApp.userInfo.getUserName());
    }

    @Test
    public void anEditedNameBirthdayAndAvatarAreShownAfterTheNextLogin() throws Exception {
        login("13800000001", "123456");
        UserInfoActivity profile = start(UserInfoActivity.class);
        profile.findViewById(R.id.btnAlterPersonInfo).performClick();
        idle();
        setText(profile, R.id.textUserName, "张伟明");
        profile.findViewById(R.id.textUserBirthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 4 is May and the profile later shows
        // 1981-05-06.
        picker.updateDate(1981, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        profile.findViewById(R.id.imgUser).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The picked image is returned as a file Uri in the result's data.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        profile.findViewById(R.id.btnSubmitAlter).performClick();
        waitFor("the update", () -> "个人信息修改成功！".equals(toast()));

        // Logging in again reloads the profile from the server before the edited values are read.
        logIn(start(LoginActivity.class), "13800000001", "123456");
        String shown = texts(start(UserInfoActivity.class).findViewById(R.id.fragmentUserInfo));
        assertTrue(shown, shown.contains("姓名|张伟明|性别|男|出生日期|1981-05-06|"));
        // The avatar URL's path must be a key in the uploaded files.
        assertTrue(store.files.containsKey(Uri.parse(ThisApp.userInfo.getUserUrl()).getPath()));
    }

    @Test
    public void aRefusedProfileEditClosesItsProgressDialog() throws Exception {
        login("13800000001", "123456");
        UserInfoActivity profile = start(UserInfoActivity.class);
        profile.findViewById(R.id.btnAlterPersonInfo).performClick();
        idle();
        setText(profile, R.id.textUserName, "张伟明");
        // With no tokens left, the server refuses the submit.
        synchronized (store) {
            store.tokens.clear(); // the session has run out on the server
        }
        profile.findViewById(R.id.btnSubmitAlter).performClick();
        waitFor("the refusal", () -> "登录已失效，请重新登录".equals(toast()));
        // The latest dialog is the progress dialog the submit opened. The refusal must close it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theCardChosenInTheProfileStaysCurrentAfterTheNextLogin() throws Exception {
        login("13800000001", "123456");
        UserInfoActivity profile = start(UserInfoActivity.class);
        profile.findViewById(R.id.linearLayoutCardChange).performClick();
        ListView cards = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Index 1 is the second card in the list dialog.
        cards.performItemClick(cards.getAdapter().getView(1, null, cards), 1, 1);

        logIn(start(LoginActivity.class), "13800000001", "123456");
        assertEquals("20000001", text(start(UserInfoActivity.class), R.id.textUserCardNo));
    }

    @Test
    public void loggingOutClearsTheSavedLogin() throws Exception {
        login("13800000001", "123456");
        UserInfoActivity profile = start(UserInfoActivity.class);
        profile.findViewById(R.id.btnLoginOut).performClick();

        assertTrue(profile.isFinishing());
        LoginActivity login = next(profile, LoginActivity.class);
        assertEquals("13800000001", text(login, R.id.textPhone));
        assertNull(ThisApp.userInfo);
        // the next launch does not log in again
        PreferenceHelper.getInstance().putBoolean("first-time-use", false);
        // With the first-use flag cleared, the welcome screen finishes after 2 s of looper time
        // without logging anyone in.
        WelcomeActivity welcome = start(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(welcome.isFinishing());
        assertNull(ThisApp.userInfo);
    }

    /** Logs in on the given login screen (also when logged in already) and answers the intent it opens then. */
    private static Intent logIn(LoginActivity login, String phone, String password) throws Exception {
        enterLogin(login, phone, password);
        // The login goes on to load the card list after starting its next screen. Waiting for both
        // keeps later card reads from racing the login.
        waitFor("the login", () -> shadowOf(login).peekNextStartedActivity() != null
                && !UserInfoManagerNew.getInstance().getmCardList().isEmpty());
        // The intent is taken off the queue here, so the next login's intent is not confused with
        // it.
        return shadowOf(login).getNextStartedActivity();
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A picture in the gallery. */
    private static File photo() throws Exception {
        File file = new File(ThisApp.appContext.getCacheDir(), "photo.png");
        // A 40 by 40 PNG in one colour, written to the cache directory for the picker to return.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** A camera frame showing the QR code of the text. */
    private static Bitmap qrCode(String text) throws Exception {
        // Each module of the 300 by 300 matrix becomes a black or white pixel, so the frame can be
        // decoded like a camera picture.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap frame = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                frame.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        return frame;
    }
}
