/*
 * Starts the app through the launch intent and walks splash, welcome guide and main screen in
 * order, each screen built from the intent the previous one started. The splash needs 2100 ms of
 * idle time before it starts the guide. The guide's enter button appears once the last page is
 * reported. On the main screen the test waits for the banner's first ad picture, renders the
 * window's decor view into a bitmap and writes it as a PNG. The assertions at the end require that
 * the file isn't empty.
 */
package com.solvifen.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.solvifen.tax.activity.SplashActivity;
import com.solvifen.tax.activity.WelcomActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * Starts the app as the launcher does, through the welcome guide to the main screen, and writes a
 * picture of the main screen to target/main-screen.png. README's start command runs this class.
 */
public class LauncherTest extends AppTestBase {

    @Test
    public void firstRunGoesThroughWelcomeGuideToMainScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.solvifen.tax");
        // The launcher entry resolves to the splash screen, and the application object is
        // MyApplication.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        Activity splash = open(launch);
        // Idles past the splash's wait so that it starts the welcome guide.
        idleFor(2100);
        WelcomActivity welcome = open(waitForStarted(splash));
        // A swipe to the last page: the pager moves and reports the page to the guide.
        ((ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        welcome.onPageScrolled(3, 0f, 0);
        View enter = welcome.findViewById(R.id.button);
        // The enter button is visible on page 3, the last guide page.
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        Activity main = open(waitForStarted(welcome));
        assertEquals(MainActivity.class, main.getClass());
        // The banner shows its first ad's picture from the replacement server.
        String image = request("/news/list", "{\"pageNo\":0,\"pageSize\":1,\"type\":\"home\"}")
                .getJSONArray("data").getJSONObject(0).getString("image");
        View banner = main.findViewById(R.id.slideshowView);
        // The banner builds its page views after the ads load, so the tagged view is waited for
        // before its picture.
        waitUntil(() -> banner.findViewWithTag(image) != null);
        waitForPicture((ImageView) banner.findViewWithTag(image), "http://images.example:8191/ad-imgs/" + image);
        // Gives the rest of the queued work a second to run before the screen is captured.
        idleFor(1000);
        View root = main.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 0);
    }
}
