/*
 * Gives the Robolectric tests one shared stub server and the small steps they repeat: fresh phone
 * numbers, direct HTTP calls to the server, registration, sign-in through the login screen,
 * starting activities, typing, clicking, touch drags and polling. Almost every wait goes through
 * waitUntil, which keeps draining the main looper while the app's request threads answer, so
 * callbacks those threads post run inside the test. The server is a static field shared by all
 * tests in the JVM, so tests stay apart only by using new phone numbers. The app's database helper
 * is reset before each test.
 */
package com.solvifen.tax;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.solvifen.tax.activity.LoginActivity;
import com.solvifen.tax.db.DbHelper;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.util.Md5Utils;

import stubserver.TaxServer;

/**
 * Runs the app under Robolectric against the replacement server in stubs/, started once per JVM on the
 * ports the code names; stubs/hosts points the code's host names at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Started when the class is first loaded and kept for the rest of the JVM. The two numbers are
     * the ports passed to TaxServer.start.
     */
    protected static final TaxServer server = TaxServer.start(8192, 8191);

    /** Each test starts with a new application: the app's database helper is built again for it. */
    @Before
    public void newDatabase() throws Exception {
        // Clearing the static singleton by reflection makes the next use of DbHelper build a
        // helper for the new test's application, instead of keeping the one tied to the previous
        // application.
        Field instance = DbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static final java.util.Random random = new java.util.Random();

    /** A phone number no other test has used. */
    protected static String newPhone() {
        // Nine zero-padded random digits after "13" give an 11-digit number; nextInt returning 42
        // gives 13000000042.
        return "13" + String.format("%09d", random.nextInt(1000000000));
    }

    /** Sends a request to the replacement server as the app would, and returns the reply's body. */
    protected static JSONObject request(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.apiUrl() + path).openConnection();
        // A body makes the request a POST with a JSON content type. With no body the connection
        // stays a GET.
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(json.getBytes("UTF-8"));
        }
        try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole reply one token, so next() returns the full body.
            // An error status throws from getInputStream before any parsing.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** Registers the phone on the server with the code the server sends it, as the register screens do. */
    protected static void register(String phone, String password) throws Exception {
        // The parameter is spelled moblie as it stands. Asking for a code first is what lets
        // lastCode return one for the register call.
        request("/user/code?moblie=" + phone, null);
        // The password is sent as its MD5 over UTF-8, the form the app's screens send.
        request("/user/register", new JSONObject().put("phone", phone)
                .put("password", Md5Utils.md5(password, "UTF-8")).put("code", server.lastCode(phone)).toString());
    }

    /** Registers a new user and logs in through the app's login screen; returns the stored account. */
    protected static Account signIn() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_longin_password, "secret1");
        // Login runs on a request thread. The screen finishing is the sign that the login
        // succeeded and the account was stored.
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        return UserDao.getCurrentUser();
    }

    /** Lets the main looper and the app's request threads run until the condition holds (10 s at most). */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            // Polls every 10 ms and drains the main looper each time, so results posted by the
            // app's worker threads get handled.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is an Error and so passes the catch
                    // below unchanged. Only exceptions thrown by the condition get wrapped.
                    fail("timed out waiting");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One last drain runs whatever the final state change posted.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for a toast and returns its text. */
    protected static String waitForToast() {
        // Returns the newest toast, even an older one. So a caller that needs a new toast resets
        // ShadowToast first, as the tests do.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Waits until the activity starts another one, and returns that intent. */
    protected static Intent waitForStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in a
        // one-element array instead of asking twice.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        assertNotNull(intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, resume and visible, with the
            // intent's extras available to it.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The "load more" footer of a pull list. */
    protected static View footer(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // The footer is the adapter's last position, after the header and all rows.
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    /** Drags the list down past its header and lets go, as a pull to refresh. */
    protected static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Ten moves 60 px apart, from 60 to 600, then a release at 600: a steady downward drag
        // that starts from y 10.
        for (int y = 60; y <= 600; y += 60)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** Waits until the image view shows the picture that the address (as the code gives it) serves. */
    protected static void waitForPicture(ImageView view, String address) throws Exception {
        Bitmap served;
        try (java.io.InputStream in = new URL(address).openStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        // Only the centre pixel is compared, so the shown bitmap may be scaled as long as that
        // pixel matches the served picture's.
        int expected = centre(served);
        waitUntil(() -> view.getDrawable() instanceof BitmapDrawable && expected == centre(((BitmapDrawable) view.getDrawable()).getBitmap()));
    }

    private static int centre(Bitmap picture) {
        // For a 100 by 50 bitmap this reads the pixel at (50, 25).
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A view missing from the layout fails here as an assertion rather than as a
        // NullPointerException.
        assertNotNull(view);
        view.performClick();
    }
}
