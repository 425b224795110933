/*
 * Checks the booking flow end to end against the stub server. It covers the entry screen's login
 * and company checks, hall booking with its time and business pickers, and other-business booking
 * with a reason. It also covers the success and waiting screens with their map links and the paged
 * My appointments list. Each test signs in a new user, makes it a company on the server and drives
 * the screens by taps and synthetic drags on the picker dialogs. It then reads what the server
 * stored through its list route and compares that with what the screens show. All times are DAY0,
 * the start of tomorrow, plus whole hours.
 */
package com.solvifen.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.solvifen.tax.activity.AffairWaitingActivity;
import com.solvifen.tax.activity.AppointHallActivity;
import com.solvifen.tax.activity.AppointmentInputActivity;
import com.solvifen.tax.activity.AppointmentSuccessActivity;
import com.solvifen.tax.activity.LoginActivity;
import com.solvifen.tax.activity.TaxAppointmentActivity;
import com.solvifen.tax.activity.TaxMineAppointmentActivity;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.view.PickerView;
import com.solvifen.tax.view.XListView;

import stubserver.TaxServer;

/** Booking entry, hall and other-business booking, the result screens and My appointments. */
public class AppointmentJobsTest extends AppTestBase {

    /**
     * Tomorrow's date as DateUtils formats it, which the hall screen shows by default. DAY0 is
     * that date in milliseconds and HOUR is 3,600,000 ms, so DAY0 + 14 * HOUR is the 14:00 slot.
     */
    private static final String TOMORROW = DateUtils.getTomorrowDate();
    private static final long DAY0 = DateUtils.parseDateToMillis(TOMORROW), HOUR = 3600_000L;

    @Test
    public void bookingEntryNeedsAnAccountAndACompany() throws Exception {
        // Opened with no one signed in. The short idle lets the main screen finish its start-up
        // work before the tap.
        Activity main = open(MainActivity.class);
        idleFor(100);
        click(main, R.id.tv_tax_reservation_service);
        TaxAppointmentActivity entry = open(waitForStarted(main));

        click(entry, R.id.rl_tax_appoint_hall);
        // Without an account, the hall row sends the user to login instead of to the booking
        // screen.
        Intent login = waitForStarted(entry);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        String phone = newPhone();
        register(phone, "secret1");
        Activity loginScreen = open(login);
        type(loginScreen, R.id.et_login_phone, phone);
        type(loginScreen, R.id.et_longin_password, "secret1");
        click(loginScreen, R.id.btn_login);
        waitUntil(loginScreen::isFinishing);

        // Cleared so that the wait below sees only the toast from the next tap.
        ShadowToast.reset();
        click(entry, R.id.rl_tax_appoint_bus);
        // Signed in but not yet a company: the row only warns and starts nothing.
        assertEquals(entry.getString(R.string.appointment_auth), waitForToast());
        assertNull(shadowOf(entry).getNextStartedActivity());

        // The company status is set on the server only, and after that both rows open their
        // booking screens.
        makeCompany(UserDao.getCurrentUser());
        click(entry, R.id.rl_tax_appoint_hall);
        assertEquals(AppointHallActivity.class.getName(), waitForStarted(entry).getComponent().getClassName());
        click(entry, R.id.rl_tax_appoint_bus);
        assertEquals(AppointmentInputActivity.class.getName(), waitForStarted(entry).getComponent().getClassName());
    }

    @Test
    public void hallBookingShowsOfficeItemsAndTheQueueNumberTheServerGave() throws Exception {
        Account me = signIn();
        makeCompany(me);
        // The office the server links to this user for DAY0. The hall screen must show the same
        // name and remaining count, with tomorrow as its default date.
        JSONObject office = office(me);
        AppointHallActivity hall = fromEntry(R.id.rl_tax_appoint_hall);
        // The office loads asynchronously, so the test waits for its name before reading any
        // field.
        waitUntil(() -> text(hall, R.id.tv_appoint_obj_who).length() > 0);
        assertEquals(office.getString("name"), text(hall, R.id.tv_appoint_obj_who));
        assertEquals(office.getString("remaining"), text(hall, R.id.tv_appoint_little_num));
        assertEquals(TOMORROW, text(hall, R.id.btn_hall_date));

        click(hall, R.id.btn_hall_choice_time);
        pick("14:00 -- 15:00");
        assertEquals("14:00 -- 15:00", text(hall, R.id.btn_hall_choice_time));
        // Three items are added; removing the middle one leaves the first and the third.
        for (String item : new String[]{"纳税申报", "税务登记", "发票业务"}) {
            click(hall, R.id.btn_add_business);
            pick(item);
        }
        LinearLayout things = (LinearLayout) hall.findViewById(R.id.ll_add_things);
        assertEquals(3, things.getChildCount());
        things.getChildAt(1).findViewById(R.id.btn_thing_remove).performClick();   // 税务登记
        assertEquals(2, things.getChildCount());

        click(hall, R.id.btn_appoint_i_want_hall);
        AppointmentSuccessActivity done = open(waitForStarted(hall));
        assertTrue(hall.isFinishing());
        JSONObject stored = request("/user/bespeak/list/" + me.id, "{}").getJSONArray("data").getJSONObject(0);
        assertEquals(DAY0 + 14 * HOUR, stored.getLong("startTime"));
        assertEquals(DAY0 + 15 * HOUR, stored.getLong("endTime"));
        // Items A, B and C added, with B removed, give the remark "C,A": the remaining items are
        // joined newest first with a comma.
        assertEquals("发票业务,纳税申报", stored.getString("bespeakRemnark"));
        assertEquals(office.getString("name"), text(done, R.id.tv_appoint_at_tax_name));
        assertEquals(office.getString("address"), text(done, R.id.tv_nav_address));
        assertTrue(text(done, R.id.tv_appoint_at_tax_time).matches("Time: " + TOMORROW + ".*14:00 -- 15:00"));
        assertEquals(done.getString(R.string.appointment_why) + ":发票业务,纳税申报", text(done, R.id.tv_appoint_at_tax_business));
        // The queue number comes from the server's record, and the success screen shows it
        // unchanged.
        int number = stored.getInt("number");
        assertEquals(String.valueOf(number), text(done, R.id.btn_appoint_suc_num));

        // The same slot booked again gets the next number.
        AppointHallActivity again = fromEntry(R.id.rl_tax_appoint_hall);
        waitUntil(() -> text(again, R.id.tv_appoint_obj_who).length() > 0);
        click(again, R.id.btn_hall_choice_time);
        pick("14:00 -- 15:00");
        click(again, R.id.btn_add_business);
        // A single item is enough for the second booking; the test only checks that the number
        // goes up by one.
        pick("其它业务");
        click(again, R.id.btn_appoint_i_want_hall);
        AppointmentSuccessActivity second = open(waitForStarted(again));
        assertEquals(String.valueOf(number + 1), text(second, R.id.btn_appoint_suc_num));
    }

    @Test
    public void otherBusinessBookingNeedsAReasonAndShowsTheWaitingScreen() throws Exception {
        Account me = signIn();
        makeCompany(me);
        JSONObject office = office(me);
        // deptnames is comma-separated. The screen defaults to the first department, and the test
        // picks the second.
        String[] depts = office.getString("deptnames").split(",");
        AppointmentInputActivity input = fromEntry(R.id.rl_tax_appoint_bus);
        waitUntil(() -> text(input, R.id.tv_appoint_input_obj_who).length() > 0);
        assertEquals(office.getString("name"), text(input, R.id.tv_appoint_input_obj_who));
        assertEquals(depts[0], text(input, R.id.btn_app_tax_department));

        click(input, R.id.btn_app_tax_department);
        pick(depts[1]);
        click(input, R.id.tv_appoint_choice_time);
        pick("09:00 -- 10:00");
        // Without a reason the booking is refused with a toast and nothing is started.
        ShadowToast.reset();
        click(input, R.id.btn_appoint_i_want);
        assertEquals(input.getString(R.string.app_speak_why), waitForToast());
        assertNull(shadowOf(input).getNextStartedActivity());

        // The surrounding spaces are trimmed before sending, so the server stores the bare text.
        type(input, R.id.et_appoint_why_content, "  变更登记  ");
        click(input, R.id.btn_appoint_i_want);
        AffairWaitingActivity waiting = open(waitForStarted(input));
        JSONObject stored = request("/user/bespeak/list/" + me.id, "{}").getJSONArray("data").getJSONObject(0);
        // Type "2" marks an other-business booking; "1" is the hall kind, as book is called below.
        assertEquals("2", stored.getString("type"));
        assertEquals(depts[1], stored.getString("deptName"));
        assertEquals("变更登记", stored.getString("bespeakRemnark"));
        assertEquals(DAY0 + 9 * HOUR, stored.getLong("startTime"));
        assertEquals(office.getString("name"), text(waiting, R.id.tv_affair_at_tax_name));
        assertTrue(text(waiting, R.id.tv_affair_at_tax_time).matches("Time: " + TOMORROW + ".*09:00 -- 10:00"));
        assertEquals(waiting.getString(R.string.appointment_why) + ":变更登记", text(waiting, R.id.tv_affair_at_tax_business));
        // A new other-business booking waits for confirmation, so the waiting screen shows the
        // waiting label instead of success.
        assertEquals(waiting.getString(R.string.label_waiting_confirm), text(waiting, R.id.iv_appoint_success));
    }

    @Test
    public void resultScreensShowTheBookingAndAskForMapDirections() throws Exception {
        Account me = signIn();
        makeCompany(me);
        JSONObject office = office(me);
        // A hall booking at 03:00 tomorrow and then an other-business booking at 04:00; the second
        // one is the newest.
        book(me, "1", 3, "纳税申报", "");
        book(me, "2", 4, "发票领用", office.getString("deptnames").split(",")[0]);
        // Index 1 of the server's list is the hall booking, whose queue number the success screen
        // must show.
        int number = request("/user/bespeak/list/" + me.id, "{}").getJSONArray("data").getJSONObject(1).getInt("number");
        TaxMineAppointmentActivity mine = open(TaxMineAppointmentActivity.class);
        XListView list = (XListView) mine.findViewById(R.id.include_xlv);
        waitUntil(() -> list.getAdapter().getCount() == 4);   // header, two rows, footer

        // The other-business row (newest) opens the waiting screen, confirmed by the server.
        list.performItemClick(null, 1, 1);
        AffairWaitingActivity waiting = open(shadowOf(mine).getNextStartedActivity());
        assertEquals(waiting.getString(R.string.appointment_success), text(waiting, R.id.iv_appoint_success));
        assertEquals(office.getString("name"), text(waiting, R.id.tv_affair_at_tax_name));
        assertEquals(waiting.getString(R.string.appointment_why) + ":发票领用", text(waiting, R.id.tv_affair_at_tax_business));
        click(waiting, R.id.fl_nav_address);
        // With no map app installed, the address tap points the user to the market page for it
        // instead.
        assertEquals("market://details?id=com.baidu.BaiduMap", shadowOf(waiting).getNextStartedActivity().getDataString());

        // The hall row opens the success screen with its number; with the map app installed the
        // address asks it for driving directions.
        list.performItemClick(null, 2, 2);
        AppointmentSuccessActivity done = open(shadowOf(mine).getNextStartedActivity());
        assertEquals(String.valueOf(number), text(done, R.id.btn_appoint_suc_num));
        // The start shows with its date and the end with only hour and minute: 03:00 and 04:00 for
        // the booking made at hour 3.
        assertTrue(text(done, R.id.tv_appoint_at_tax_time).matches("Time: " + TOMORROW + " 03:00 --.*04:00"));
        assertEquals(office.getString("address"), text(done, R.id.tv_nav_address));
        PackageInfo map = new PackageInfo();
        map.packageName = "com.baidu.BaiduMap";
        // Registering the package with the shadow package manager is what makes the app treat the
        // map app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        click(done, R.id.fl_nav_address);
        Intent directions = shadowOf(done).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", directions.getPackage());
        assertTrue(directions.getDataString(), directions.getDataString().startsWith("bdapp://map/direction?"));
        // The destination query parameter carries the office address unchanged.
        assertEquals(office.getString("address"), directions.getData().getQueryParameter("destination"));
        assertEquals("driving", directions.getData().getQueryParameter("mode"));
    }

    @Test
    public void myAppointmentsNewestFirstWithPullToRefreshAndPagesOfTen() throws Exception {
        Account me = signIn();
        makeCompany(me);
        // Twelve bookings at 09:00 on days 1 to 12 after DAY0 (hour 24 * i + 9), with types
        // alternating. i = 12 is the newest.
        for (int i = 1; i <= 12; i++) book(me, i % 2 == 0 ? "2" : "1", 24 * i + 9, "业务" + i, "");
        Activity main = open(MainActivity.class);
        idleFor(100);
        click(main, R.id.rb_tab_mine);
        idleFor(100);
        // The appointments row is on the Mine tab, so that tab is selected first and given time to
        // lay out.
        click(main, R.id.fl_mine_appointment);
        TaxMineAppointmentActivity mine = open(waitForStarted(main));
        XListView list = (XListView) mine.findViewById(R.id.include_xlv);
        waitUntil(() -> list.getAdapter().getCount() == 12);   // header, 10 rows, footer
        View row = list.getAdapter().getView(1, null, list);
        // The newest row, i = 12, starts 24 * 12 + 9 = 297 hours after DAY0. It shows that start's
        // date and minute, then the end's hour and minute one hour later.
        long start = DAY0 + (24 * 12 + 9) * HOUR;
        assertEquals("Time: " + DateUtils.formatDateMinute(start) + " -- " + DateUtils.formatHourMinute(start + HOUR),
                ((TextView) row.findViewById(R.id.tv_mine_at_tax_time)).getText().toString());
        assertEquals(mine.getString(R.string.business) + "业务12", ((TextView) row.findViewById(R.id.tv_mine_at_tax_business)).getText().toString());

        // A full page leaves loading more on: a tap on the footer fetches the last two.
        footer(list).performClick();
        // The two remaining bookings arrive, so header, 12 rows and footer make 14. Position 12
        // then holds the oldest booking, i = 1.
        waitUntil(() -> list.getAdapter().getCount() == 14);
        assertEquals(mine.getString(R.string.business) + "业务1", business(list, 12));
        footer(list).performClick();   // the last page was short, so loading more is off
        // Nothing loads, so after half a second the count is unchanged.
        idleFor(500);
        assertEquals(14, list.getAdapter().getCount());

        // Pull to refresh starts again from the first page, with a new booking on top.
        book(me, "1", 24 * 13 + 9, "业务13", "");
        // Dragging from y 10 to 600 over ten moves triggers a refresh, and the list goes back to
        // one page of ten rows.
        drag(list, 10, 600);
        waitUntil(() -> list.getAdapter().getCount() == 12);
        // The booking made just now, at hour 24 * 13 + 9 = 321, is now on top.
        assertEquals(mine.getString(R.string.business) + "业务13", business(list, 1));
    }

    @Test
    public void hallPickersAndTheBusinessItemRule() throws Exception {
        Account me = signIn();
        makeCompany(me);
        AppointHallActivity hall = fromEntry(R.id.rl_tax_appoint_hall);
        waitUntil(() -> text(hall, R.id.tv_appoint_obj_who).length() > 0);
        ShadowToast.reset();
        // Submitting with no business item chosen is refused with a toast.
        click(hall, R.id.btn_appoint_i_want_hall);
        assertEquals(hall.getString(R.string.affair_no_choice), waitForToast());
        assertNull(shadowOf(hall).getNextStartedActivity());

        // A picker closed by a tap outside it does not keep the add-business button from opening.
        for (int button : new int[]{R.id.btn_hall_choice_time, R.id.btn_add_business}) {
            click(hall, button);
            Dialog picker = ShadowDialog.getLatestDialog();
            // An ACTION_OUTSIDE touch dismisses each picker without choosing anything.
            picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
            assertTrue(!picker.isShowing());
        }
        click(hall, R.id.btn_add_business);
        pick("发票业务");
        // Only the one picked item was added; the dismissed pickers added nothing.
        assertEquals(1, ((LinearLayout) hall.findViewById(R.id.ll_add_things)).getChildCount());
    }

    @Test
    public void aBookingTheServerRefusesShowsFailureAndStays() throws Exception {
        Account me = signIn();
        makeCompany(me);
        AppointHallActivity hall = fromEntry(R.id.rl_tax_appoint_hall);
        AppointmentInputActivity input = fromEntry(R.id.rl_tax_appoint_bus);
        // Both screens must have loaded their office before the user's type is changed on the
        // server.
        waitUntil(() -> text(hall, R.id.tv_appoint_obj_who).length() > 0 && text(input, R.id.tv_appoint_input_obj_who).length() > 0);
        setType(me.id, "1");   // the company lost its verification meanwhile

        click(hall, R.id.btn_add_business);
        pick("纳税申报");
        ShadowToast.reset();
        click(hall, R.id.btn_appoint_i_want_hall);
        assertEquals(hall.getString(R.string.error_fail), waitForToast());
        type(input, R.id.et_appoint_why_content, "咨询");
        ShadowToast.reset();
        click(input, R.id.btn_appoint_i_want);
        assertEquals(input.getString(R.string.error_fail), waitForToast());
        assertTrue(!hall.isFinishing() && !input.isFinishing());
        assertNull(shadowOf(hall).getNextStartedActivity());
        assertNull(shadowOf(input).getNextStartedActivity());
        // The server stored no booking from either refused request.
        assertEquals(0, request("/user/bespeak/list/" + me.id, "{}").getJSONArray("data").length());
    }

    // ---------------------------------------------------------------- helpers

    /** Saves company details with an uploaded licence on the server, which makes the user a company ("5"). */
    static void makeCompany(Account me) throws Exception {
        // Uploads a small base64 payload and uses the path the server returns as the first element
        // of data as the licence image.
        JSONObject up = request("/common/upload/base64",
                new JSONArray().put(new JSONObject().put("base64", "AAAA").put("suffix", ".jpg")).toString());
        request("/user/update/company/" + me.id, new JSONObject().put("companyName", "企业" + me.phone)
                .put("companyImg", up.getJSONArray("data").getString(0)).toString());
    }

    /** Changes a user's type on the server, as its review desk would. */
    @SuppressWarnings("unchecked")
    static void setType(int id, String type) throws Exception {
        // The server's user map is private, so it is reached by reflection. The change is made
        // while holding the server object's lock.
        Field users = TaxServer.class.getDeclaredField("users");
        users.setAccessible(true);
        synchronized (server) {
            ((Map<Integer, JSONObject>) users.get(server)).get(id).put("type", type);
        }
    }

    private static JSONObject office(Account me) throws Exception {
        // A GET with the booking day as time. Its data holds the office's name, address, remaining
        // count and deptnames, as the tests read them.
        return request("/user/relation/revenue/" + me.id + "?time=" + DAY0, null).getJSONObject("data");
    }

    private static void book(Account me, String type, int hour, String remark, String dept) throws Exception {
        // Posts a booking straight to the server. hour counts from DAY0 and the slot always lasts
        // one hour, so hour 3 is 03:00 to 04:00 tomorrow.
        request("/user/bespeak/" + me.id, new JSONObject().put("type", type).put("start", DAY0 + hour * HOUR)
                .put("end", DAY0 + (hour + 1) * HOUR).put("bespeakRemnark", remark).put("deptName", dept).toString());
    }

    /** Opens the booking entry and taps one of its rows; returns the booking screen it starts. */
    private static <T extends Activity> T fromEntry(int rowId) {
        // A new entry screen on each call; the booking screen is then opened from the intent that
        // the tapped row starts.
        TaxAppointmentActivity entry = open(TaxAppointmentActivity.class);
        click(entry, rowId);
        return open(waitForStarted(entry));
    }

    /** Drags the open picker up a row at a time until the item is in its middle, then confirms. */
    private static void pick(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        PickerView picker = (PickerView) dialog.findViewById(R.id.pv_time);
        // Drag distance per step: an eighth of the measured height times 2.8. That is 20 * 2.8 =
        // 56 px when the picker has not been measured, and 50 * 2.8 = 140 px for a height of 400.
        float row = (picker.getMeasuredHeight() > 0 ? picker.getMeasuredHeight() / 8f : 20f) * 2.8f;
        // At most ten upward drags. The loop stops as soon as the wanted item is selected, and the
        // assertion below fails if ten drags never reach it.
        for (int i = 0; i < 10 && !item.equals(picker.getSelectedItem()); i++) {
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 300 - row, 0));
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 300 - row, 0));
        }
        assertEquals(item, picker.getSelectedItem());
        ((Button) dialog.findViewById(R.id.btn_sure_date)).performClick();
        assertTrue(!dialog.isShowing());
    }

    private static void drag(View view, float fromY, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }


    private static String business(XListView list, int position) {
        // Builds a new row view for that position through the adapter and reads its business text.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_mine_at_tax_business)).getText().toString();
    }

}
