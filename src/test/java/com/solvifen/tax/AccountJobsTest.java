/*
 * Runs the account features end to end under Robolectric. Each test drives the real activities by
 * typing and clicking, follows the intents they start, and checks the result in UserDao, in toasts
 * and dialogs, and in the server's state. server, open, click, type, waitForStarted, waitUntil,
 * idleFor, newPhone, register, signIn and request are inherited from AppTestBase. The helpers at
 * the end read the server's private fields users and update by reflection, under the server's
 * lock, so they depend on those names.
 */
package com.solvifen.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.solvifen.tax.activity.AboutUsActivity;
import com.solvifen.tax.activity.FunctionActivity;
import com.solvifen.tax.activity.LoginActivity;
import com.solvifen.tax.activity.RegisterActivity;
import com.solvifen.tax.activity.RegisterNextActivity;
import com.solvifen.tax.activity.SplashActivity;
import com.solvifen.tax.activity.TaxActivityChangePassword;
import com.solvifen.tax.activity.TaxMineAppointmentActivity;
import com.solvifen.tax.activity.TaxMineCompanyActivity;
import com.solvifen.tax.activity.TaxMineServiceActivity;
import com.solvifen.tax.activity.TaxMineSettingActivity;
import com.solvifen.tax.activity.WelcomActivity;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.model.UserSession;
import com.solvifen.tax.push.PushMsgReceiver;

/** The account jobs of issue 4, each run through the app's own screens against the replacement server. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Full registration: the code link must disable itself and count down, and one second of idle
     * time must lower the count by one. The server's last code for the phone is then entered, and
     * the second step must end on the main screen with the account stored locally under a server
     * id.
     */
    @Test
    public void registerSendsCodeCountsDownAndLogsInToMainScreen() {
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity first = open(waitForStarted(login));
        String phone = newPhone();
        type(first, R.id.et_register_user_phone, phone);
        click(first, R.id.tv_register_user_identify);
        TextView codeLink = first.findViewById(R.id.tv_register_user_identify);
        waitUntil(() -> !codeLink.isEnabled());
        // Strips the suffix so the countdown parses as an int. Requiring at least 59 allows one
        // tick to have passed before the read.
        int secondsLeft = Integer.parseInt(codeLink.getText().toString().replace("秒", ""));
        assertTrue(secondsLeft >= 59);
        // After 1000 ms, exactly one countdown step must have run, for example 59 becomes 58.
        idleFor(1000);
        assertEquals((secondsLeft - 1) + "秒", codeLink.getText().toString());
        type(first, R.id.et_register_user_identify, server.lastCode(phone));
        click(first, R.id.btn_register_next);
        RegisterNextActivity next = open(waitForStarted(first));
        type(next, R.id.et_password, "abc123");
        click(next, R.id.btn_register_sure);
        Intent main = waitForStarted(next);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen already open below comes forward instead of a second one.
        assertNotEquals(0, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Both the login screen and the second step must be finished, so going back does not
        // return to them.
        assertTrue(login.isFinishing() && next.isFinishing());
        Account stored = UserDao.getCurrentUser();
        assertEquals(phone, stored.phone);
        assertEquals("abc123", stored.password);
        // An id above 0 shows that the id from the server was stored.
        assertTrue(stored.id > 0);
    }

    /**
     * Password reset: the forgot-password link opens RegisterActivity with ActionModle 4, and the
     * same two steps set a new password. Afterwards the server must refuse the old password and
     * accept the new one.
     */
    @Test
    public void forgotPasswordResetsItAndTheNewOneLogsIn() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_forget_password);
        Intent resetIntent = waitForStarted(login);
        // With a default of 0, an intent that has no ActionModle extra fails this check.
        assertEquals(4, resetIntent.getIntExtra("ActionModle", 0));
        RegisterActivity first = open(resetIntent);
        type(first, R.id.et_register_user_phone, phone);
        click(first, R.id.tv_register_user_identify);
        // Waits until the code has reached the server and the link has disabled itself before
        // typing the code.
        waitUntil(() -> server.lastCode(phone) != null && !first.findViewById(R.id.tv_register_user_identify).isEnabled());
        type(first, R.id.et_register_user_identify, server.lastCode(phone));
        click(first, R.id.btn_register_next);
        RegisterNextActivity next = open(waitForStarted(first));
        type(next, R.id.et_password, "fresh99");
        click(next, R.id.btn_register_sure);
        assertEquals(MainActivity.class.getName(), waitForStarted(next).getComponent().getClassName());
        assertEquals("fresh99", UserDao.getCurrentUser().password);
        // loginOnServer posts straight to the server and goes around the app, so only the server's
        // stored password is checked.
        assertFalse(loginOnServer(phone, "secret1"));
        assertTrue(loginOnServer(phone, "fresh99"));
    }

    /**
     * An empty password is refused with a toast. A successful login finishes with result code 100,
     * and the next login screen shows the stored phone and password already filled in.
     */
    @Test
    public void loginRefusesAnEmptyFieldAndPrefillsTheStoredAccountNextTime() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_login_phone, phone);
        assertEquals("Please enter your password", toastAfter(() -> click(login, R.id.btn_login)));
        type(login, R.id.et_longin_password, "secret1");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        // Later tests send this same code 100 back to MainActivity through receiveResult.
        assertEquals(100, shadowOf(login).getResultCode());
        Activity again = open(LoginActivity.class);
        assertEquals(phone, ((EditText) again.findViewById(R.id.et_login_phone)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.et_longin_password)).getText().toString());
    }

    /**
     * With a stored account, the splash logs in by itself, moves on to MainActivity and keeps the
     * server's update record in MyApplication.
     */
    @Test
    public void splashLogsInWithTheStoredAccountAndStoresTheUpdateInfo() throws Exception {
        Account user = signIn();
        Activity splash = openSplashAfterFirstRun();
        assertEquals(MainActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
        assertEquals(user.phone, UserDao.getCurrentUser().phone);
        UserSession update = (UserSession) field(MyApplication.getInstance(), "updateInfo");
        // The update record is carried in a UserSession: roleId holds the server's version code 1
        // and password holds the update text.
        assertEquals(1, update.getRoleId());
        assertEquals("当前已是最新版本", update.getPassword());
    }

    /**
     * Starting logged out, the mine tab shows version 1.0 and its setting entry opens login. Once
     * the login result comes back, the tab shows the nickname and each entry opens its own screen.
     */
    @Test
    public void mineTabOpensLoginThenShowsTheUserAndOpensEachEntry() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        // setup() runs the activity from create through resume, so the home tab is already shown.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.rb_tab_mine);
        idleFor(0);
        assertEquals("1.0", ((TextView) main.findViewById(R.id.tv_check_update_version)).getText().toString());
        click(main, R.id.fl_mine_setting);
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        // The main screen is paused and stopped while login is in front and restarted afterwards;
        // the nickname check below needs the tab to pick up the user on that return.
        controller.pause().stop();
        Activity login = open(loginIntent);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_longin_password, "secret1");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        // Delivers the login result with code 100, as coming back from the login screen would.
        shadowOf(main).receiveResult(loginIntent, 100, null);
        controller.restart().resume();
        assertEquals(UserDao.getCurrentUser().nickname,
                ((TextView) main.findViewById(R.id.tv_m_user_nickname)).getText().toString());
        // entries and screens are parallel arrays; both the avatar and the setting row lead to
        // TaxMineSettingActivity.
        int[] entries = {R.id.iv_default_avatar, R.id.fl_mine_appointment, R.id.fl_mine_company,
                R.id.fl_mine_service, R.id.fl_mine_setting};
        Class<?>[] screens = {TaxMineSettingActivity.class, TaxMineAppointmentActivity.class,
                TaxMineCompanyActivity.class, TaxMineServiceActivity.class, TaxMineSettingActivity.class};
        // getNextStartedActivity takes one intent each time round the loop, so each click must
        // start exactly its paired screen.
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * The mine tab must notice a login made elsewhere while it was stopped: after the restart, its
     * setting entry opens settings rather than login.
     */
    @Test
    public void mineTabFollowsALoginMadeFromAnotherTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.rb_tab_mine);
        idleFor(0);
        controller.pause().stop();
        // signIn stores an account without going through this MainActivity, so only the restart
        // and resume can pick it up.
        signIn();
        controller.restart().resume();
        click(main, R.id.fl_mine_setting);
        assertEquals(TaxMineSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With server version code 1 the check shows a toast saying the app is current. Raising the
     * code to 2 with new text must show the update dialog containing that text.
     */
    @Test
    public void checkForUpdateShowsTheDialogForANewerCodeAndLatestOtherwise() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_tab_mine);
        idleFor(0);
        assertEquals("You already have the latest version", toastAfter(() -> click(main, R.id.fl_mine_update)));
        JSONObject update = (JSONObject) field(server, "update");
        // The record is changed under the server's lock, the same lock the helpers use.
        synchronized (server) {
            update.put("code", 2).put("content", "新版本说明");
        }
        try {
            click(main, R.id.fl_mine_update);
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("New Version Available", ((TextView) dialog.findViewById(R.id.dia_title)).getText().toString());
            assertEquals("新版本说明", ((TextView) dialog.findViewById(R.id.dia_content)).getText().toString());
        } finally {
            synchronized (server) {
                update.put("code", 1).put("content", "当前已是最新版本");
            }
        }
    }

    /**
     * A wrong old password gets a toast and changes nothing, while the right one saves the new
     * password. After that, login must fail with the old password and succeed with the new one.
     */
    @Test
    public void changePasswordRefusesAWrongOldOneAndTheNextLoginNeedsTheNewOne() throws Exception {
        Account user = signIn();
        Activity settings = open(TaxMineSettingActivity.class);
        click(settings, R.id.rl_change_password);
        Activity change = open(waitForStarted(settings));
        assertEquals(TaxActivityChangePassword.class, change.getClass());
        type(change, R.id.et_old_password, "wrong11");
        type(change, R.id.et_new_password, "newer22");
        assertEquals("Old password is incorrect", toastAfter(() -> click(change, R.id.btn_sure_change_password)));
        type(change, R.id.et_old_password, "secret1");
        assertEquals("Password changed", toastAfter(() -> click(change, R.id.btn_sure_change_password)));
        assertTrue(change.isFinishing());
        assertEquals("newer22", UserDao.getCurrentUser().password);
        Activity login = open(LoginActivity.class);
        // The phone field is not typed here, so this step relies on the login screen filling in
        // the stored phone.
        type(login, R.id.et_longin_password, "secret1");
        assertEquals("手机号或密码错误", toastAfter(() -> click(login, R.id.btn_login)));
        type(login, R.id.et_longin_password, "newer22");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertEquals(user.phone, UserDao.getCurrentUser().phone);
    }

    /**
     * A new nickname must reach the server, UserDao, the settings row and the mine tab.
     */
    @Test
    public void changeNicknameIsSavedOnServerAndLocallyAndShownOnMine() throws Exception {
        Account user = signIn();
        TaxMineSettingActivity settings = open(TaxMineSettingActivity.class);
        assertEquals("Saved successfully", changeNickname(settings, "小王"));
        // The local copy may change only after the toast, so the test waits for it instead of
        // asserting at once.
        waitUntil(() -> "小王".equals(UserDao.getCurrentUser().nickname));
        assertEquals("小王", ((TextView) settings.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("小王", serverUser(user.id).getString("nickname"));
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_tab_mine);
        idleFor(0);
        assertEquals("小王", ((TextView) main.findViewById(R.id.tv_m_user_nickname)).getText().toString());
    }

    /**
     * Avatar change after a nickname change: a gallery pick, then a crop, then an upload. Both
     * values must survive, and a later nickname change must leave the icon alone.
     */
    @Test
    public void changeAvatarAfterNicknameUploadsTheCroppedPictureAndKeepsBoth() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Account user = signIn();
        TaxMineSettingActivity settings = open(TaxMineSettingActivity.class);
        changeNickname(settings, "阿明");
        waitUntil(() -> "阿明".equals(UserDao.getCurrentUser().nickname));
        click(settings, R.id.rl_head);
        // dia_left in the choice dialog leads to the gallery, as the ACTION_PICK intent checked
        // next shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dia_left).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Returns an image uri as the pick result, which must lead straight to a crop request.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xff3366cc);
        // The crop result carries the bitmap in the data extra, and saving it must end in the
        // success toast.
        assertEquals("Saved successfully", toastAfter(() -> shadowOf(settings).receiveResult(crop, Activity.RESULT_OK,
                new Intent("inline-data").putExtra("data", cropped))));
        JSONObject onServer = serverUser(user.id);
        // The server picks the uploaded file's name; only its .jpg ending is fixed.
        assertTrue(onServer.getString("icon").endsWith(".jpg"));
        assertEquals("阿明", onServer.getString("nickname"));
        Account stored = UserDao.getCurrentUser();
        assertEquals(onServer.getString("icon"), stored.icon);
        assertEquals("阿明", stored.nickname);
        // Avatar pictures load from the image host's tax-imgs path followed by the stored icon
        // name.
        String picture = "http://img.example:8191/tax-imgs/" + stored.icon;
        waitForPicture(settings.findViewById(R.id.iv_setting_default_avatar), picture);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_tab_mine);
        idleFor(0);
        waitForPicture(main.findViewById(R.id.iv_default_avatar), picture);
        changeNickname(settings, "阿明二");
        waitUntil(() -> "阿明二".equals(UserDao.getCurrentUser().nickname));
        // The later nickname change must leave the icon unchanged both on the server and locally.
        assertEquals(stored.icon, serverUser(user.id).getString("icon"));
        assertEquals(stored.icon, UserDao.getCurrentUser().icon);
    }

    /**
     * Logging out clears UserDao, finishes every open screen and starts a fresh MainActivity that
     * has no current user.
     */
    @Test
    public void logoutForgetsTheAccountClosesScreensAndOpensMainLoggedOut() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        Activity settings = open(TaxMineSettingActivity.class);
        click(settings, R.id.btn_login_out);
        assertNull(UserDao.getCurrentUser());
        assertTrue(main.isFinishing() && settings.isFinishing());
        MainActivity after = open(waitForStarted(settings));
        assertNull(after.currentUser);
    }

    /**
     * Contacts from the server fill the service screen, and tapping the phone number opens the
     * dialer with it. About us shows version 1.0 and opens the dialer, the welcome guide and the
     * function guide, and the function guide's back button finishes it.
     */
    @Test
    public void serviceContactsAndAboutUsShowTheContactsVersionGuideAndIntro() throws Exception {
        signIn();
        Activity service = open(TaxMineServiceActivity.class);
        TextView tel = service.findViewById(R.id.tv_publish_show_tel);
        // The contacts arrive from the server, so the test waits for the text before comparing it.
        waitUntil(() -> tel.getText().length() > 0);
        assertEquals("0571-12366000", tel.getText().toString());
        assertEquals("800012366", ((TextView) service.findViewById(R.id.tv_publish_show_qq)).getText().toString());
        assertEquals("300012366", ((TextView) service.findViewById(R.id.tv_publish_show_qun)).getText().toString());
        tel.performClick();
        Intent dial = waitForStarted(service);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-12366000", dial.getDataString());

        MainActivity main = open(MainActivity.class);
        // Clicked on the main screen directly, without changing tabs first.
        click(main, R.id.fl_about_us);
        Activity about = open(waitForStarted(main));
        assertEquals(AboutUsActivity.class, about.getClass());
        assertEquals("Current version: 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        TextView aboutTel = about.findViewById(R.id.tv_custom_show_tel);
        waitUntil(() -> aboutTel.getText().length() > 0);
        assertEquals("300012366", ((TextView) about.findViewById(R.id.tv_custom_show_qun)).getText().toString());
        click(about, R.id.rl_customer_tel);
        assertEquals("tel:0571-12366000", waitForStarted(about).getDataString());
        click(about, R.id.rl_customer_wel);
        assertEquals(WelcomActivity.class.getName(), waitForStarted(about).getComponent().getClassName());
        click(about, R.id.rl_customer_function);
        Activity function = open(waitForStarted(about));
        assertEquals(FunctionActivity.class, function.getClass());
        click(function, R.id.iv_btn_back);
        assertTrue(function.isFinishing());
    }

    /**
     * After the splash, the push bind broadcast must reach PushMsgReceiver, and its handling must
     * put the channel id into the server record. An approval click must then set the stored user
     * type to 5 and reopen the splash in a new task.
     */
    @Test
    public void pushBindReportsTheChannelAndAnApprovalClickMarksTheUserAndReopensTheSplash() throws Exception {
        Account user = signIn();
        openSplashAfterFirstRun();
        Intent bind = null;
        // Keeps the last broadcast whose method extra is method_bind, in case more than one was
        // sent.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("method_bind".equals(sent.getStringExtra("method"))) {
                bind = sent;
            }
        }
        // Confirms that the manifest routes the bind broadcast to PushMsgReceiver before the test
        // calls the receiver by hand.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(bind).stream()
                .anyMatch(receiver -> receiver instanceof PushMsgReceiver));
        String channel = bind.getStringExtra("channel_id");
        // Android builds a manifest receiver for each broadcast, so it reads the user stored by then.
        new PushMsgReceiver().onReceive(RuntimeEnvironment.getApplication(), bind);
        // Waits for the receiver's upload to appear in the server's record for this user.
        waitUntil(() -> channel.equals(serverUser(user.id).optString("channelId")));

        // A click whose title is the app's notifa_sure_message string must mark the stored user
        // with type 5.
        Intent click = new Intent(PushMessageReceiver.ACTION_CLICK)
                .putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.notifa_sure_message))
                .putExtra("description", "ok");
        new PushMsgReceiver().onReceive(RuntimeEnvironment.getApplication(), click);
        assertEquals("5", UserDao.getCurrentUser().type);
        Intent reopened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), reopened.getComponent().getClassName());
        // NEW_TASK is required because the splash is started from a receiver context, not from an
        // activity.
        assertNotEquals(0, reopened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the splash on a later run (the welcome guide already seen) and lets its 2 s wait pass. */
    private static Activity openSplashAfterFirstRun() {
        // Setting firststart to false skips the welcome guide, and commit writes the value
        // synchronously before the splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("tax", 0).edit().putBoolean("firststart", false).commit();
        Activity splash = open(SplashActivity.class);
        // Idles 100 ms past the splash delay, so its timed start has already run when the test
        // goes on.
        idleFor(2100);
        return splash;
    }

    /** Runs the action and returns the text of the toast it leads to. */
    static String toastAfter(Runnable action) {
        // Counts toasts so that a toast left over from earlier in the test is never returned as
        // this action's result.
        int before = ShadowToast.shownToastCount();
        action.run();
        waitUntil(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Changes the nickname through the settings dialog and returns the toast it leads to. */
    private static String changeNickname(TaxMineSettingActivity settings, String name) {
        click(settings, R.id.rl_nick_name);
        // Assumes the nickname dialog is the latest dialog shown, which it is right after the
        // click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dia_input)).setText(name);
        // dia_right saves the name, and the toast that follows is returned.
        return toastAfter(() -> dialog.findViewById(R.id.dia_right).performClick());
    }

    /**
     * Hashes the password with Md5Utils in UTF-8 before sending and returns the state flag of the
     * JSON reply.
     */
    private static boolean loginOnServer(String phone, String password) throws Exception {
        return request("/user/login", new JSONObject().put("phone", phone)
                .put("password", com.solvifen.tax.util.Md5Utils.md5(password, "UTF-8")).toString()).getBoolean("state");
    }

    /** The server's record of a user (it has no endpoint that returns the push channel). */
    @SuppressWarnings("unchecked")
    static JSONObject serverUser(int id) throws Exception {
        // Copying through toString under the lock gives a snapshot that later server changes do
        // not affect. An unknown id gives null from the map, and the toString call on it then
        // throws NullPointerException.
        synchronized (server) {
            return new JSONObject(((Map<Integer, JSONObject>) field(server, "users")).get(id).toString());
        }
    }

    /**
     * Reads only fields declared on the owner's own class, not inherited ones; a wrong name throws
     * NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
