/*
 * Robolectric test that turns the welcome pager through its pages, presses the home button, then
 * waits until the main screen's news list has rows. It lays out the decor view at the configured
 * screen size and lets main-looper work run for about a second. It then renders the view into a
 * bitmap, saves it as a PNG and prints the screen's texts. start, idle, next, waitFor and texts
 * are inherited from JobTestBase.
 */
package com.elsaria.wsmobilehosp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.elsaria.wsmobilehosp.view.activity.MainActivity;
import com.elsaria.wsmobilehosp.view.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of `mvn test`): the app opened for the first time against the server
 * stand-in, from the guide pages on to the main screen; prints the texts of that screen and writes
 * target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends JobTestBase {

    @Test
    public void openTheApp() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.pager);
        // Turns to each page from index 1 to the last. Idling after each turn runs the work that
        // turn queues on the main looper before the next one.
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            idle();
        }
        welcome.findViewById(R.id.btnHome).performClick();

        MainActivity main = next(welcome, MainActivity.class);
        final ListView news = (ListView) main.findViewById(R.id.listViewHospDynamic);
        // The screen is captured only once the news adapter is set and holds at least one row.
        waitFor("the news", () -> news.getAdapter() != null && news.getAdapter().getCount() > 0);
        View screen = main.getWindow().getDecorView();
        // A first layout gives the list and its images real sizes before the pause below.
        layout(screen);
        for (int i = 0; i < 10; i++) { // the pictures Picasso fetches and fades in
            // The real sleep lets background work progress, and idleFor advances the main looper's
            // clock by 100 ms to run the queued callbacks and fades. Ten rounds give about one
            // second.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shoot(screen, "target/main-screen.png");
        System.out.println("Main screen: " + texts(screen));
    }

    private static void layout(View screen) {
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY specs force the full display size in pixels, which is 720×1280 for the
        // configured 360×640 dp at xhdpi (density 2).
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
    }

    private static void shoot(View screen, String file) throws Exception {
        // The view is laid out again because the pause may have changed the content's sizes.
        layout(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(file);
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
