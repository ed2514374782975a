/*
 * Covers the about screen's version check and its feedback form. A newer version on the server
 * marks the version row; confirming the check dialog downloads the package, and the install dialog
 * appears. With equal versions there is no mark and the row does nothing. Feedback is sent with
 * its text and picked images, refused when blank, and sent to login first when nobody is logged
 * in. Every outcome is checked against what the store received.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.JobTestBase;
import com.elsaria.wsmobilehosp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import hospserver.Rec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutJobsTest extends JobTestBase {

    @Test
    public void aNewerServerVersionIsDownloadedThroughTheCheckAndInstallDialogs() throws Exception {
        AboutAndHelpActivity about = start(AboutAndHelpActivity.class);
        TextView mark = (TextView) about.findViewById(R.id.textVersionNew);
        // contentEquals compares the CharSequence from getText without converting it to a String.
        waitFor("the version check", () -> "发现新版本".contentEquals(mark.getText()));

        about.findViewById(R.id.layoutVersion).performClick();
        // showing() rules out ProgressDialog, a subclass of the platform AlertDialog, so a loading
        // dialog does not end this wait.
        waitFor("the check dialog", () -> showing(android.app.AlertDialog.class));
        Dialog check = ShadowDialog.getLatestDialog();
        // android.R.id.button1 is the view id of a dialog's positive button.
        check.findViewById(android.R.id.button1).performClick();

        waitFor("the install dialog", () -> showing(android.support.v7.app.AlertDialog.class));
        File apk = new File(about.getFilesDir(), "update_2.apk");
        File served = new File(getClass().getResource("/hospserver/data/files/wsmobilehosp-2.apk").toURI());
        // Only the sizes of the downloaded and the served package are compared, not their bytes.
        assertEquals(served.length(), apk.length());
    }

    @Test
    public void theSameVersionShowsNoMarkAndTheVersionRowStartsNoUpdate() throws Exception {
        synchronized (store) {
            // With the server's current version set to 1, the check finds nothing newer.
            store.versions.get(0).set("CurrentVersion", 1);
        }
        AboutAndHelpActivity about = start(AboutAndHelpActivity.class);
        View mark = about.findViewById(R.id.imgNew);
        waitFor("the version check", () -> mark.getVisibility() == View.GONE);
        assertEquals("", ((TextView) about.findViewById(R.id.textVersionNew)).getText().toString());

        // The latest dialog is recorded before the click. If it is still the latest after a real
        // wait and idle, the click opened no dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        about.findViewById(R.id.layoutVersion).performClick();
        Thread.sleep(500);
        idle();
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void feedbackWithTextAndTwoPickedImagesReachesTheServer() throws Exception {
        login("13800000001", "123456");
        FeedBackActivity feedback = openFeedback();
        ((EditText) feedback.findViewById(R.id.textContext)).setText("挂号页面很好用");

        feedback.findViewById(R.id.imgAdd).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        byte[] one = {1, 2, 3};
        byte[] two = {4, 5, 6, 7};
        Intent picked = new Intent();
        // A picker that returns several images does so through ClipData, one item per image. The
        // label here is empty.
        ClipData clip = ClipData.newRawUri("", image(feedback, "one.jpg", one));
        clip.addItem(new ClipData.Item(image(feedback, "two.jpg", two)));
        picked.setClipData(clip);
        // receiveResult delivers the pick as onActivityResult with RESULT_OK.
        shadowOf(feedback).receiveResult(pick, FeedBackActivity.RESULT_OK, picked);
        idle();

        feedback.findViewById(R.id.btnSubmit).performClick();
        waitFor("the feedback", () -> feedback.isFinishing());
        assertEquals("反馈成功", toast());
        Rec sent = store.feedbacks.get(0);
        assertEquals("U0001", sent.s("UserId"));
        assertEquals("挂号页面很好用", sent.s("Content"));
        // The images arrive as a list of upload URLs. uploaded() maps each one back to the bytes
        // stored under its path.
        List<?> images = (List<?>) sent.get("Images");
        assertEquals(2, images.size());
        assertArrayEquals(one, uploaded(images.get(0)));
        assertArrayEquals(two, uploaded(images.get(1)));
    }

    @Test
    public void emptyFeedbackIsRefusedBeforeAnyRequest() throws Exception {
        login("13800000001", "123456");
        FeedBackActivity feedback = openFeedback();
        ((EditText) feedback.findViewById(R.id.textContext)).setText("   ");
        Dialog before = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("请输入反馈内容", toast());
        // no request: the loading dialog a request shows never appeared
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(store.feedbacks.isEmpty());
    }

    @Test
    public void feedbackAsksForALoginFirst() throws Exception {
        AboutAndHelpActivity about = start(AboutAndHelpActivity.class);
        about.findViewById(R.id.layoutFeedBack).performClick();
        // The login screen carries the screen to open after login as a serializable extra.
        assertEquals(FeedBackActivity.class, next(about, LoginActivity.class).getIntent().getSerializableExtra("afterLoginAction"));
    }

    private FeedBackActivity openFeedback() {
        AboutAndHelpActivity about = start(AboutAndHelpActivity.class);
        about.findViewById(R.id.layoutFeedBack).performClick();
        return next(about, FeedBackActivity.class);
    }

    private static Uri image(FeedBackActivity activity, String name, byte[] bytes) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return Uri.fromFile(file);
    }

    private byte[] uploaded(Object url) {
        // The store keys uploaded files by the URL's part from "/upload/" onwards.
        return store.files.get(url.toString().substring(url.toString().indexOf("/upload/")));
    }

    private static boolean showing(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return type.isInstance(dialog) && !(dialog instanceof ProgressDialog) && dialog.isShowing();
    }
}
