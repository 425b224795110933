/*
 * Drives the third-party service screens with Robolectric against the in-memory server. It covers
 * the service page with its hot list, banner and category buttons, and the category lists with
 * load more and pull to refresh. It also covers a service's detail with its reply thread and
 * votes, and the paging, repeated-vote and failure paths. Expected values come from the server's
 * seed or from server requests made in the test itself. The list helpers at the end are static so
 * that MessageJobsTest can reuse them.
 */
package com.solvifen.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.solvifen.tax.activity.TaxThreePartyActivity;
import com.solvifen.tax.activity.TaxThressPartyItemActivity;
import com.solvifen.tax.activity.TaxThressPartyItemNextActivity;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.net.HttpResult;
import com.solvifen.tax.view.XListView;

/**
 * Third-party services: the service page, the category lists, a service's detail with its replies,
 * run through the app's screens against the replacement server.
 */
public class ThirdPartyJobsTest extends AppTestBase {

    @Test
    public void servicePageShowsBannerAndHotListAndOpensTheCategories() throws Exception {
        signIn();
        Activity main = open(MainActivity.class);
        click(main, R.id.fl_function);
        Activity page = open(waitForStarted(main));
        assertEquals(TaxThreePartyActivity.class, page.getClass());

        XListView hot = page.findViewById(R.id.include_xlv);
        // Without pageNo the server returns every operation, newest first, which is the same order
        // the hot list pages through. So all[0] is the hot list's row 0.
        JSONArray all = request("/operation/list", "{}").getJSONArray("data");
        // The hot list asks for the first page of 10 of the server's services.
        assertTrue(all.length() > 10);
        waitUntil(() -> rows(hot).getCount() == 10);
        assertEquals("人事代理服务", text(hot, 0, R.id.tv_news_title));
        assertEquals("社保、公积金代缴，人事档案托管。", text(hot, 0, R.id.tv_news_content));
        // The banner holds the one third-party advert.
        TextView banner = page.findViewById(R.id.ads_title);
        waitUntil(() -> "第三方服务入驻".equals(banner.getText().toString()));
        assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.dotLayout)).getChildCount());

        tapRow(hot, 0);
        Intent detail = waitForStarted(page);
        assertEquals(TaxThressPartyItemNextActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(all.getJSONObject(0).getLong("id"),
                ((com.solvifen.tax.model.Operation) detail.getSerializableExtra("operation")).id);

        // Each category button starts the category list with its type as a string extra. "3" is
        // the life-service list used in the tests below.
        int[] buttons = {R.id.btn_tax_personal, R.id.btn_tax_finance, R.id.btn_tax_three_life};
        String[] types = {"1", "2", "3"};
        for (int i = 0; i < buttons.length; i++) {
            click(page, buttons[i]);
            Intent category = waitForStarted(page);
            assertEquals(TaxThressPartyItemActivity.class.getName(), category.getComponent().getClassName());
            assertEquals(types[i], category.getStringExtra("type"));
        }
    }

    @Test
    public void categoryListPagesByTenWithLoadMoreAndPullToRefresh() throws Exception {
        signIn();
        Activity page = open(TaxThreePartyActivity.class);
        click(page, R.id.btn_tax_three_life);
        Activity life = open(waitForStarted(page));
        assertEquals(life.getString(R.string.tax_thress_party_life_service), title(life));
        XListView list = life.findViewById(R.id.include_xlv);
        waitUntil(() -> rows(list).getCount() == 10);

        tapFooter(list);
        // Load more appends the second page. The server holds twelve type "3" rows, so two more
        // follow the first ten.
        waitUntil(() -> rows(list).getCount() == 12);
        // This request has no pageNo, so it gets all twelve rows newest first. That matches the
        // list's order row by row.
        JSONArray lifeRows = request("/operation/list", "{\"type\":\"3\"}").getJSONArray("data");
        assertEquals(12, lifeRows.length());
        for (int i = 0; i < 12; i++) {
            assertEquals(lifeRows.getJSONObject(i).getString("name"), text(list, i, R.id.tv_three_party_title));
        }

        pull(list);
        // A refresh reloads only the first page, so the list drops back from twelve rows to ten.
        // Waiting on the flag as well makes sure the spinner has stopped, not just that the rows
        // changed.
        waitUntil(() -> rows(list).getCount() == 10 && !isRefreshing(list));
        assertEquals(lifeRows.getJSONObject(0).getString("name"), text(list, 0, R.id.tv_three_party_title));

        // Bank services are opened from Home.
        Activity main = open(MainActivity.class);
        click(main, R.id.tv_tax_bank_service);
        Activity bank = open(waitForStarted(main));
        assertEquals(bank.getString(R.string.bank_and_tax), title(bank));
        XListView bankList = bank.findViewById(R.id.include_xlv);
        waitUntil(() -> rows(bankList).getCount() == 2);
        assertEquals("银税互动贷款", text(bankList, 0, R.id.tv_three_party_title));
        assertEquals("某商业银行", text(bankList, 0, R.id.tv_three_party_company_name));
        // The address row is the label string followed by the seeded address.
        assertEquals(bank.getString(R.string.tax_thress_address) + "人民路1号", text(bankList, 0, R.id.tv_three_party_address));
    }

    @Test
    public void serviceDetailShowsTheCardAndTakesAReplyWithLikeStepOnAndReport() throws Exception {
        Account me = signIn();
        XListView life = openCategory("3");
        // The row is found by title, so its place in the list does not matter.
        int row = rowNamed(life, "快递收寄");
        tapRow(life, row);
        Activity detail = open(waitForStarted((Activity) life.getContext()));
        assertEquals("快递收寄", title(detail));
        XListView replies = detail.findViewById(R.id.include_com_xlv);
        waitUntil(() -> !isLoading());

        type(detail, R.id.et_replay, "周末也能收件吗？");
        click(detail, R.id.btn_post);
        // Two rows: row 0 is the service card and row 1 is the new reply, both served by the same
        // adapter.
        waitUntil(() -> rows(replies).getCount() == 2);
        assertEquals("", ((TextView) detail.findViewById(R.id.et_replay)).getText().toString());
        assertEquals("园区内快递上门收寄。", text(replies, 0, R.id.tv_three_item_next_content));
        assertEquals("地址：科技大道20号", text(replies, 0, R.id.tv_three_item_next_address));
        assertEquals("发布方：生活服务中心", text(replies, 0, R.id.tv_three_item_next_publish));
        // The card's count is the number of replies, one after this post.
        assertEquals(detail.getString(R.string.tax_thress_message) + "(1)", text(replies, 0, R.id.tv_three_item_count));
        View open = row(replies, 0).findViewById(R.id.btn_thress_click_open);
        assertEquals(View.VISIBLE, open.getVisibility());
        // The card's open button hands the service url to a browser through ACTION_VIEW.
        open.performClick();
        Intent browser = waitForStarted(detail);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://service.example/express", browser.getDataString());
        assertEquals(me.nickname, text(replies, 1, R.id.tv_comment_username));
        assertEquals("周末也能收件吗？", text(replies, 1, R.id.tv_comment_content));

        // act returns as soon as the tap's toast shows, so the new count is awaited separately
        // after it.
        assertEquals(detail.getString(R.string.post_praise_al), act(replies, 1, R.id.tv_comment_like));
        waitUntil(() -> "1".equals(text(replies, 1, R.id.tv_comment_like)));
        assertEquals(detail.getString(R.string.post_step_on), act(replies, 1, R.id.tv_comment_hate));
        waitUntil(() -> "1".equals(text(replies, 1, R.id.tv_comment_hate)));
        assertEquals(detail.getString(R.string.report_real), act(replies, 1, R.id.tv_comment_report));

        long id = ((com.solvifen.tax.model.Operation) detail.getIntent().getSerializableExtra("operation")).id;
        // pageNo 0 is the first page, newest first, so index 0 is the reply just posted. The reply
        // list carries only fineCount and badCount, so the report is checked by its toast alone.
        JSONObject stored = request("/operation/reply/list", "{\"operationId\":" + id + ",\"pageNo\":0,\"pageSize\":10}")
                .getJSONArray("data").getJSONObject(0);
        assertEquals("周末也能收件吗？", stored.getString("context"));
        assertEquals(1, stored.getInt("fineCount"));
        assertEquals(1, stored.getInt("badCount"));
    }

    // ------------------------------------------------------------------ rules and error paths

    /** The first reply page shows the card above ten replies; load more gives the next replies. */
    @Test
    public void repliesArePagedByTenAndRepeatedVotesAreOnlyToasted() throws Exception {
        Account me = signIn();
        XListView life = openCategory("3");
        tapRow(life, rowNamed(life, "家政保洁"));
        Intent opening = waitForStarted((Activity) life.getContext());
        // The id comes from the intent, which lets replies be posted straight to the server before
        // any detail screen is open.
        long id = ((com.solvifen.tax.model.Operation) opening.getSerializableExtra("operation")).id;
        for (int i = 1; i <= 11; i++) {
            // The check runs before the post of this pass, so at i == 10 nine replies exist.
            if (i == 10) {
                // Nine replies fit on the first page: the card is not counted as one, so no "load more".
                XListView nine = open(opening).findViewById(R.id.include_com_xlv);
                waitUntil(() -> rows(nine).getCount() == 10);
                // A footer with no click listener means the screen offers no load more.
                assertFalse(footer(nine).hasOnClickListeners());
            }
            // The server orders replies newest first and breaks ties in addTime by the larger id.
            // Posting order alone therefore decides row order, even within one millisecond.
            request("/operation/reply/" + me.id, new JSONObject().put("operationId", id).put("context", "回复" + i).toString());
        }
        Activity detail = open(opening);
        XListView replies = detail.findViewById(R.id.include_com_xlv);
        // Eleven rows are the card plus the first page of ten replies, newest first, so row 1 is
        // reply 11.
        waitUntil(() -> rows(replies).getCount() == 11);
        assertEquals("回复11", text(replies, 1, R.id.tv_comment_content));
        tapFooter(replies);
        waitUntil(() -> rows(replies).getCount() == 12);
        // Row 11 is the only reply on the second page, the oldest one.
        assertEquals("回复1", text(replies, 11, R.id.tv_comment_content));

        // A like already recorded on the server, asked again from a fresh screen, is refused with a toast.
        assertEquals(detail.getString(R.string.post_praise_al), act(replies, 1, R.id.tv_comment_like));
        // Waiting on the count as well makes sure the first like is stored before a fresh screen
        // sends it again.
        waitUntil(() -> !isLoading() && "1".equals(text(replies, 1, R.id.tv_comment_like)));
        Activity again = open(opening);
        XListView againList = again.findViewById(R.id.include_com_xlv);
        waitUntil(() -> rows(againList).getCount() == 11);
        // This is the same user liking the same reply a second time. The server keeps a set of
        // user:state:id keys and refuses the repeat, so the count must stay 1.
        assertEquals(detail.getString(R.string.post_praise_al), act(againList, 1, R.id.tv_comment_like));
        // pageSize 1 brings back only the newest reply, reply 11, the one that was liked.
        JSONObject stored = request("/operation/reply/list", "{\"operationId\":" + id + ",\"pageNo\":0,\"pageSize\":1}")
                .getJSONArray("data").getJSONObject(0);
        assertEquals(1, stored.getInt("fineCount"));
    }

    /** A failed category load stops the pull-to-refresh spinner and shows why. */
    @Test
    public void failedCategoryLoadStopsTheSpinner() throws Exception {
        signIn();
        XListView list = openCategory("4");
        Activity bank = (Activity) list.getContext();
        // These two rows come from the first load, and they must survive the failed refresh.
        waitUntil(() -> rows(list).getCount() == 2);
        String offline = bank.getString(R.string.error_net_noava);
        // The toast state is cleared first, so the toast read below can only come from the failure
        // fed in.
        ShadowToast.reset();
        // The server holds the pull's own request while a connection failure comes back.
        synchronized (server) {
            pull(list);
            assertTrue(isRefreshing(list));
            Constructor<?> make = Class.forName("com.solvifen.tax.activity.ThressPartyItemListCallback")
                    .getDeclaredConstructor(TaxThressPartyItemActivity.class, int.class);
            make.setAccessible(true);
            ((com.solvifen.tax.callback.ResponseCallback) make.newInstance(bank, 1))
                    .onResponse(new HttpResult(10001, offline, false));
            assertEquals(offline, waitForToast());
            // The spinner must stop and the two rows must stay: a failure does not empty the list.
            assertFalse(isRefreshing(list));
            assertEquals(2, rows(list).getCount());
        }
    }

    // ------------------------------------------------------------------ helpers

    private static XListView openCategory(String type) {
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), TaxThressPartyItemActivity.class)
                .putExtra("type", type));
        XListView view = list.findViewById(R.id.include_xlv);
        waitUntil(() -> rows(view).getCount() > 0);
        return view;
    }

    /**
     * Scans the adapter's rows rather than the visible children, so a row off screen is still
     * found. The test fails when no title matches.
     */
    private static int rowNamed(XListView list, String name) {
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (name.equals(text(list, i, R.id.tv_three_party_title))) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static ListAdapter rows(XListView list) {
        // XListView wraps its adapter with header and footer views. Unwrapping gives a count of
        // data rows only, which is what every row number in these tests means.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static View row(XListView list, int row) {
        // Builds a fresh view with no recycled one, so it reflects the adapter's current data
        // whether or not the row is on screen.
        return rows(list).getView(row, null, list);
    }

    static String text(XListView list, int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_name)).getText().toString();
    }

    static void tapRow(XListView list, int row) {
        // ListView item positions count the header views first, so the header count is added. The
        // id passed is the plain row.
        list.performItemClick(null, row + list.getHeaderViewsCount(), row);
    }

    /** Taps the "load more" footer. */
    static void tapFooter(XListView list) {
        View footer = footer(list);
        // A list that has hidden its footer fails here, instead of the click silently loading
        // nothing.
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
    }


    static boolean isRefreshing(XListView list) throws Exception {
        // Reads XListView's private field by name, so renaming that field breaks these tests.
        Field refreshing = XListView.class.getDeclaredField("refreshing");
        refreshing.setAccessible(true);
        return refreshing.getBoolean(list);
    }

    /** Whether the latest screen's wait dialog is up. */
    static boolean isLoading() {
        // Only the most recent dialog is checked, so an older dialog still showing goes unseen.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Taps a view of a row and returns the toast it brings. */
    static String act(XListView list, int row, int id) {
        // The toast state is cleared first, so the toast returned is the one this tap made.
        ShadowToast.reset();
        row(list, row).findViewById(id).performClick();
        return waitForToast();
    }
}
