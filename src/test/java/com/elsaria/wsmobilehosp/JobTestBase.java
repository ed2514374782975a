package com.elsaria.wsmobilehosp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.utils.PushUtil;
import com.elsaria.wsmobilehosp.view.activity.LoginActivity;
import com.elsaria.wsmobilehosp.view.activity.MainActivity;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import hospserver.HospServer;
import okhttp3.Dispatcher;
import hospserver.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app runs under Robolectric against the server stand-in on 127.0.0.1 (the port and
 * the app's server setting come from the surefire system properties). Each test starts from a freshly seeded
 * store and from the app's singletons as a new process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    private static HospServer server;
    protected Store store;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = HospServer.start(Integer.getInteger("hospserver.port"));
        }
        server.reset();
        store = server.store();
    }

    @After
    public void resetApp() throws Exception {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // Replies still on the way would reach the next test's screens: let them arrive here, undelivered.
        awaitReplies();
        Thread.setDefaultUncaughtExceptionHandler(null);
        ThisApp.userInfo = null;
        ThisApp.currentActivity = null;
        ThisApp.isReportQuery = true;
        ThisApp.extraInfo = null;
        ThisApp.deviceToken = "";
        ThisApp.pushToken = "";
        MainActivity.imLoggedIn = false;
        PushUtil.cancelAll();
        PushUtil.resetPushNum();
        for (String name : new String[]{"com.tencent.TIMManager", "com.tencent.TIMFriendshipManager",
                "com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew", "com.elsaria.wsmobilehosp.app.ActivityStack",
                "com.elsaria.wsmobilehosp.logic.db.DatabaseHelper", "com.elsaria.wsmobilehosp.im.utils.Foreground"}) {
            Field f = Class.forName(name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Starts an activity as the system does (create, start, resume, visible) and idles the main looper. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(ThisApp.appContext, type));
    }

    /** Puts the app in the background, as the home button does: every started screen is stopped. */
    protected void background() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop();
        }
    }

    /** Starts the activity that the given one asked for last, which must be of the given type. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(ThisApp.getInstance()).getNextStartedActivity();
        }
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return start(type, intent);
    }

    /**
     * Logs in through LoginActivity as a user does (server login, card list, IM login) and leaves the screen it
     * opens next (MainActivity) unstarted.
     */
    protected void login(String phone, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        enterLogin(login, phone, password);
        waitFor("the login", () -> shadowOf(login).peekNextStartedActivity() != null || login.isFinishing());
        shadowOf(login).getNextStartedActivity();
    }

    /** Types a login into the login screen and presses the button. */
    protected static void enterLogin(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.textPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.textPwd)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Waits, at most 10 s, until no request is on the way; its reply is then posted to the main looper. */
    protected static void awaitReplies() throws InterruptedException {
        Dispatcher requests = OkHttpUtils.getOkHttpClient().dispatcher();
        for (int i = 0; i < 500 && requests.runningCallsCount() + requests.queuedCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (server replies arrive on it), at most 30 s. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** The text of the last toast, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All texts shown in a view tree, in order, joined by "|". */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** Picks today moved by days in the date picker that a click on the view opens. */
    protected static void pickDate(Activity activity, int viewId, int days) {
        activity.findViewById(viewId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Today moved by days, as the date pickers show it. */
    protected static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
