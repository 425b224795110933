/*
 * Drives the register, reset, splash, settings and push-click paths into their refusals and checks
 * the exact toast each one shows, then checks what the app started or stored afterwards. Every
 * account is made on the stub server with register from AppTestBase, under a fresh number from
 * newPhone, so no test depends on another. toastAfter, from AccountJobsTest, gives the toast text
 * that an action produces.
 */
package com.solvifen.tax;

import static com.solvifen.tax.AccountJobsTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.solvifen.tax.activity.RegisterActivity;
import com.solvifen.tax.activity.RegisterNextActivity;
import com.solvifen.tax.activity.SplashActivity;
import com.solvifen.tax.activity.TaxActivityChangePassword;
import com.solvifen.tax.activity.TaxMineSettingActivity;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.push.PushMsgReceiver;

/** The rules and error paths the account jobs rest on. */
public class AccountRulesTest extends AppTestBase {

    @Test
    public void codeStepShowsAMessageForEachBadInputOrRefusedPhone() throws Exception {
        // Extra ActionModle 1 opens the register flow. The value 4, used further down, opens the
        // reset flow, where the phone check runs the other way round: an unknown number is
        // refused.
        RegisterActivity register = open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("ActionModle", 1));
        assertEquals("Please enter your phone number", toastAfter(() -> click(register, R.id.tv_register_user_identify)));
        // The first value is too short at 7 digits. The second has the right length of 11
        // characters but ends in a letter. Both must fail the same format check.
        for (String wrong : new String[] {"1380013", "1380013800a"}) {
            type(register, R.id.et_register_user_phone, wrong);
            assertEquals("Please enter a valid 11-digit phone number",
                    toastAfter(() -> click(register, R.id.tv_register_user_identify)));
        }
        // A phone that is already registered on the server is refused when a code is asked for it
        // in the register flow.
        String taken = newPhone();
        register(taken, "secret1");
        type(register, R.id.et_register_user_phone, taken);
        assertEquals("This phone number is already registered",
                toastAfter(() -> click(register, R.id.tv_register_user_identify)));
        String phone = newPhone();
        type(register, R.id.et_register_user_phone, phone);
        click(register, R.id.tv_register_user_identify);
        // The code request runs off the main thread, so the test waits until the server has
        // recorded a code for this phone before going on.
        waitUntil(() -> server.lastCode(phone) != null);
        assertEquals("Please enter the verification code", toastAfter(() -> click(register, R.id.btn_register_next)));
        // Whatever code the server sent, the other of the two six-digit values is typed, so the
        // entry is always wrong. A sent 111111 gives 222222; anything else gives 111111.
        type(register, R.id.et_register_user_identify, server.lastCode(phone).equals("111111") ? "222222" : "111111");
        assertEquals("Incorrect verification code", toastAfter(() -> click(register, R.id.btn_register_next)));
        // A refused code must not move on to the password screen.
        assertNull(shadowOf(register).getNextStartedActivity());

        RegisterActivity reset = open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("ActionModle", 4));
        type(reset, R.id.et_register_user_phone, newPhone());
        assertEquals("This phone number is not registered", toastAfter(() -> click(reset, R.id.tv_register_user_identify)));
    }

    @Test
    public void passwordStepChecksTheRuleAndReportsARefusedRegisterOrReset() throws Exception {
        String phone = newPhone();
        // The phone is already registered, and the screen is opened directly with a fixed code
        // rather than one taken from the server. The test only expects the register request and
        // the reset request to be refused.
        register(phone, "secret1");
        RegisterNextActivity next = open(new Intent(RuntimeEnvironment.getApplication(), RegisterNextActivity.class)
                .putExtra("mobile", phone).putExtra("identify", "000000").putExtra("ActionModle", 1));
        assertEquals("Please enter your password", toastAfter(() -> click(next, R.id.btn_register_sure)));
        // Three characters is below the lower bound named in the message.
        type(next, R.id.et_password, "abc");
        assertEquals("Password must be 6-16 characters without spaces", toastAfter(() -> click(next, R.id.btn_register_sure)));
        type(next, R.id.et_password, "abc123");
        assertEquals("Registration failed", toastAfter(() -> click(next, R.id.btn_register_sure)));
        RegisterNextActivity reset = open(new Intent(RuntimeEnvironment.getApplication(), RegisterNextActivity.class)
                .putExtra("mobile", phone).putExtra("identify", "000000").putExtra("ActionModle", 4));
        type(reset, R.id.et_password, "abc123");
        assertEquals("Password reset failed", toastAfter(() -> click(reset, R.id.btn_register_sure)));
        // Neither refused request leaves a signed-in user behind.
        assertNull(UserDao.getCurrentUser());
    }

    @Test
    public void splashClearsTheStoredAccountWhenItsLoginIsRefused() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        // The local record keeps the phone but holds a password the server doesn't know, so the
        // splash's automatic login is refused.
        UserDao.saveUser(phone, "changed9", "", "n", 1, "1");
        // Marks the app as past its first start, so the splash takes the path that logs in with
        // the stored account.
        RuntimeEnvironment.getApplication().getSharedPreferences("tax", 0).edit().putBoolean("firststart", false).commit();
        Activity splash = open(SplashActivity.class);
        // Advances the main looper's clock by 2100 ms so the splash's delayed work runs and its
        // refused login shows as a toast.
        assertEquals("手机号或密码错误", toastAfter(() -> idleFor(2100)));
        // Even after the refusal, the splash goes on to the main screen and finishes.
        assertEquals(MainActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
        waitUntil(splash::isFinishing);
        assertNull(UserDao.getCurrentUser());
    }

    @Test
    public void settingsRefuseEmptyInputsWithoutARequest() throws Exception {
        signIn();
        TaxMineSettingActivity settings = open(TaxMineSettingActivity.class);
        click(settings, R.id.rl_nick_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the nickname dialog with the field empty shows the toast and keeps the dialog
        // open.
        assertEquals("Please enter a nickname", toastAfter(() -> dialog.findViewById(R.id.dia_right).performClick()));
        assertTrue(dialog.isShowing());
        Activity change = open(TaxActivityChangePassword.class);
        type(change, R.id.et_new_password, "newer22");
        assertEquals("Please enter your old password", toastAfter(() -> click(change, R.id.btn_sure_change_password)));
        // The latest dialog is still the nickname dialog. So the empty old password stopped the
        // change before any progress dialog came up, and therefore before any request.
        assertTrue("no progress dialog came up", ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void onlyTheApprovalNotificationMarksTheUserAsACompany() throws Exception {
        signIn();
        // A click intent whose title is not the approval notification's title.
        Intent click = new Intent(PushMessageReceiver.ACTION_CLICK).putExtra("title", "其他通知");
        new PushMsgReceiver().onReceive(RuntimeEnvironment.getApplication(), click);
        // The user's type must stay "1" after this click, yet the click still opens the splash
        // screen.
        assertEquals("1", UserDao.getCurrentUser().type);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
