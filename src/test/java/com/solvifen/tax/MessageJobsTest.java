/*
 * Tests the Messages tab of the main screen from end to end. Messages are first made on the server
 * through the same requests the app sends. The tab's list is then paged and its rows opened, and a
 * user without an account is checked for the login redirect. Row text is read through the list
 * helpers of ThirdPartyJobsTest, which unwrap XListView's header adapter. Each step after a tap
 * waits, because the lists fill only after their requests answer.
 */
package com.solvifen.tax;

import static com.solvifen.tax.ThirdPartyJobsTest.rows;
import static com.solvifen.tax.ThirdPartyJobsTest.tapFooter;
import static com.solvifen.tax.ThirdPartyJobsTest.tapRow;
import static com.solvifen.tax.ThirdPartyJobsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import com.solvifen.tax.activity.LoginActivity;
import com.solvifen.tax.activity.MessageDetailActivity;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.view.XListView;

/** The Messages tab of the main screen against the replacement server. */
public class MessageJobsTest extends AppTestBase {

    @Test
    public void messagesTabPagesTheUsersMessagesAndOpensNoticesAndReminders() throws Exception {
        Account me = signIn();
        // Company approval and nine bookings add ten messages to the two a new user gets.
        String licence = request("/common/upload/base64", "[{\"base64\":\"AAAA\",\"suffix\":\".jpg\"}]")
                .getJSONArray("data").getString(0);
        // Company details must be saved before any booking. The server makes the user type "5"
        // only when companyName is set and companyImg names an uploaded image, and it refuses
        // bookings from any other type. This step also adds one type "4" message.
        request("/user/update/company/" + me.id, new JSONObject().put("companyName", "某科技公司").put("companyImg", licence).toString());
        // Start is 09:00 tomorrow, so the nine half-hour slots run from 09:00 to 13:00. Each
        // booking adds a type "1" message whose outTime is the slot's end. All nine fall on one
        // day, so the office's daily quota must allow nine.
        long start = DateUtils.parseDateToMillis(DateUtils.getTomorrowDate()) + 9 * 3600_000L;
        for (int i = 0; i < 9; i++) {
            long at = start + i * 1800_000L;
            request("/user/bespeak/" + me.id, new JSONObject().put("start", at).put("end", at + 1800_000L).toString());
        }
        // The server counts pages from 0 and lists newest first. Page 1 of size 10 over twelve
        // messages therefore holds only the two oldest, the ones given at registration.
        JSONArray stored = request("/user/message/list/" + me.id, "{\"pageNo\":1,\"pageSize\":10}").getJSONArray("data");
        assertEquals(2, stored.length());

        Activity main = open(MainActivity.class);
        XListView list = messagesTab(main);
        waitUntil(() -> rows(list).getCount() == 10);
        // The footer loads the second page. Its two rows must be the same two read above, in the
        // same order.
        tapFooter(list);
        waitUntil(() -> rows(list).getCount() == 12);
        JSONObject notice = stored.getJSONObject(0), reminder = stored.getJSONObject(1);
        assertEquals("2", notice.getString("type"));
        assertEquals(notice.getString("title"), ThirdPartyJobsTest.text(list, 10, R.id.tv_push_title));
        assertEquals(reminder.getString("title"), ThirdPartyJobsTest.text(list, 11, R.id.tv_push_title));

        // A booking message (type 1) opens nothing.
        tapRow(list, 0);
        // Row 0 is the newest message, the last booking.
        assertNull(shadowOf(main).getNextStartedActivity());

        tapRow(list, 10);
        Activity detail = open(waitForStarted(main));
        assertEquals(MessageDetailActivity.class, detail.getClass());
        assertEquals(detail.getString(R.string.message_detail_title), title(detail));
        assertEquals(DateUtils.formatDateMinute(notice.getLong("addTime")), text(detail, R.id.tv_message_detail_time));
        assertEquals(notice.getString("content"), text(detail, R.id.tv_message_detail_content));

        // A type 3 reminder is confirmed on the server as it opens.
        tapRow(list, 11);
        Activity second = open(waitForStarted(main));
        assertEquals(reminder.getString("content"), text(second, R.id.tv_message_detail_content));
        // The field is looked up by name, so renaming it in MessageFragment makes this line throw.
        Field subscribed = Class.forName("com.solvifen.tax.news.MessageFragment").getDeclaredField("subscribed");
        subscribed.setAccessible(true);
        Object fragment = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.fl_main_content);
        assertTrue(fragment.getClass().getName().endsWith("MessageFragment"));
        waitUntil(() -> subscribed.getBoolean(fragment));
    }

    /** Without an account the Messages tab opens login and the Home tab stays; after login it lists. */
    @Test
    public void messagesTabOpensLoginWithoutAnAccount() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        Activity main = open(MainActivity.class);
        click(main, R.id.rb_tab_message);
        Intent login = waitForStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab_home)).isChecked());
        // No list here means the Messages content never appeared behind the login screen.
        assertNull(main.findViewById(R.id.include_xlv));

        Activity screen = open(login);
        type(screen, R.id.et_login_phone, phone);
        type(screen, R.id.et_longin_password, "secret1");
        click(screen, R.id.btn_login);
        waitUntil(screen::isFinishing);
        XListView list = messagesTab(main);
        // Two rows: a new user holds only the messages given at registration.
        waitUntil(() -> rows(list).getCount() == 2);
    }

    /** Taps the Messages tab and returns its list once the tab is shown. */
    private static XListView messagesTab(Activity main) {
        click(main, R.id.rb_tab_message);
        // The list exists only once the tab's content is attached, and this wait keeps the method
        // from returning null.
        waitUntil(() -> main.findViewById(R.id.include_xlv) != null);
        return main.findViewById(R.id.include_xlv);
    }

}
