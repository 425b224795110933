/*
 * Robolectric tests of the home content screens against the server. Each test opens a screen,
 * waits for its list or page to fill, and checks paging, pictures, filters and the intents for the
 * next screen. Helpers post arranged items through a newly registered poster and read totals with
 * a one-item page. Other helpers fetch raw HTML, reach the banner's scheduler by reflection, and
 * read rows through the HeaderViewListAdapter wrapping each list. Expected row counts are read
 * from the server after posting, so the tests hold whatever seed data it has.
 */
package com.solvifen.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.solvifen.tax.activity.AboutUsActivity;
import com.solvifen.tax.activity.FunctionActivity;
import com.solvifen.tax.activity.LoginActivity;
import com.solvifen.tax.activity.QuestionActivity;
import com.solvifen.tax.activity.TaxBillActivity;
import com.solvifen.tax.activity.TaxClassActivity;
import com.solvifen.tax.activity.TaxDeclarationActivity;
import com.solvifen.tax.activity.TaxGuideActivity;
import com.solvifen.tax.activity.TaxGuideItemActivity;
import com.solvifen.tax.activity.TaxInteractiveCommunicationActivity;
import com.solvifen.tax.activity.TaxMapInfoActivity;
import com.solvifen.tax.activity.TaxPolicyInterpreationActivity;
import com.solvifen.tax.activity.WebActivity;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.util.Md5Utils;
import com.solvifen.tax.util.ScreenUtils;
import com.solvifen.tax.view.XListView;

/**
 * The home content screens: banner, news, guides, class and policy, map, declaration, FAQ and
 * function intro, each run from the screen that opens it against the replacement server.
 */
public class HomeContentJobsTest extends AppTestBase {

    // ------------------------------------------------------------------ jobs

    @Test
    public void homeBannerShowsTheHomeAdsSlidesByItselfAndOpensTheTappedAd() throws Exception {
        // The same home ads the banner requests, at most 5, so counts and titles can be compared
        // with what the banner shows.
        JSONArray ads = request("/news/list", "{\"pageNo\":0,\"pageSize\":5,\"type\":\"home\"}").getJSONArray("data");
        Activity main = open(MainActivity.class);
        View banner = main.findViewById(R.id.slideshowView);
        // The banner is sized to half the screen height.
        assertEquals(ScreenUtils.getScreenHeight(main) / 2, banner.getLayoutParams().height);
        waitUntil(() -> pager(banner) != null && pager(banner).getAdapter() != null);
        ViewPager pager = pager(banner);
        TextView title = (TextView) banner.findViewById(R.id.ads_title);
        assertEquals(ads.length(), pager.getAdapter().getCount());
        assertEquals(ads.length(), ((ViewGroup) banner.findViewById(R.id.dotLayout)).getChildCount());
        assertEquals(ads.getJSONObject(0).getString("title"), title.getText().toString());
        String image = ads.getJSONObject(0).getString("image");
        // Finds the page tagged with the first ad's image name and waits until it shows the
        // picture from the ad image host.
        waitForPicture((ImageView) page(pager, image), "http://images.example:8191/ad-imgs/" + image);

        // It slides by itself, the title following the page, and wraps after the last ad.
        waitUntil(() -> pager.getCurrentItem() == 1);
        assertEquals(ads.getJSONObject(1).getString("title"), title.getText().toString());
        ViewGroup dots = (ViewGroup) banner.findViewById(R.id.dotLayout);
        // After one slide the first dot shows the blurred drawable and the second the focused one.
        assertEquals(R.drawable.dot_blur, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_focus, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        // Waiting for page 0 after page 1 also covers any further ads, since waitUntil keeps
        // polling until the slide wraps.
        waitUntil(() -> pager.getCurrentItem() == 0);
        assertEquals(ads.getJSONObject(0).getString("title"), title.getText().toString());

        page(pager, ads.getJSONObject(0).getString("image")).performClick();
        WebActivity web = open(waitForStarted(main));
        String url = shadowOf((WebView) web.findViewById(R.id.view_web)).getLastLoadedUrl();
        assertEquals("http://service.example:8192/app/html/news/" + ads.getJSONObject(0).getLong("id"), url);
        // The WebView URL names the service host, so only the path from "/app/" is fetched again
        // from the test server to check the page holds the ad's title.
        assertTrue(html(url.substring(url.indexOf("/app/"))).contains(ads.getJSONObject(0).getString("title")));

        // Its sliding thread ends when it leaves the window, and starts again when it comes back.
        ViewGroup parent = (ViewGroup) banner.getParent();
        // The index lets the banner return to the same place in its parent.
        int at = parent.indexOfChild(banner);
        parent.removeView(banner);
        // slider reads the banner's executor field each time, so after re-attaching it sees
        // whichever executor the banner then holds, which must not be shut down.
        assertTrue(slider(banner).isShutdown());
        parent.addView(banner, at);
        assertFalse(slider(banner).isShutdown());
    }

    @Test
    public void newsTabListsPagesRefreshesAndOpensANews() throws Exception {
        // Ten new items of kind "5" guarantee more than one page of 10; total is read only after
        // posting, so it includes them.
        int poster = poster();
        for (int i = 0; i < 10; i++) {
            post(poster, "5", "news page " + i);
        }
        int total = total("5");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_tab_news);
        waitUntil(() -> main.findViewById(R.id.xlv_fr_news) != null);
        XListView list = (XListView) main.findViewById(R.id.xlv_fr_news);
        // The first page holds 10 rows, newest first, so row 0 is the last one posted.
        waitUntil(() -> rows(list) == 10);
        assertTrue(texts(row(list, 0)).contains("news page 9"));

        footer(list).performClick();
        waitUntil(() -> rows(list) == total);
        // Once every item is loaded, the load-more footer loses its click listener.
        assertFalse(footer(list).hasOnClickListeners());

        // A row without a picture shows none, also in a recycled row that showed one.
        Adapter news = rowsAdapter(list);
        // Walks to the first item with a picture; this relies on at least one such item in the
        // list.
        int pictured = 0;
        while (((Consult) news.getItem(pictured)).img.isEmpty()) pictured++;
        View recycled = news.getView(pictured, null, list);
        waitForPicture((ImageView) recycled.findViewById(R.id.iv_news),
                "http://img.example:8191/tax-imgs/" + ((Consult) news.getItem(pictured)).img.get(0));
        // Row 0 is a just-posted item with no picture; redrawing it into the view that showed a
        // picture must clear the image.
        news.getView(0, recycled, list);
        assertNull(((ImageView) recycled.findViewById(R.id.iv_news)).getDrawable());

        post(poster, "5", "fresh news");
        // A pull refresh starts again from the first page, so the list drops back to 10 rows with
        // the new item on top.
        pull(list);
        waitUntil(() -> rows(list) == 10);
        assertTrue(texts(row(list, 0)).contains("fresh news"));

        // Position 1 is data row 0, because the list's header row sits at position 0.
        list.performItemClick(row(list, 0), 1, 0);
        Intent intent = waitForStarted(main);
        assertEquals("fresh news", ((Consult) intent.getSerializableExtra("url")).title);
        WebActivity web = open(intent);
        assertEquals("http://service.example:8192/app/html/consult/" + ((Consult) intent.getSerializableExtra("url")).id,
                shadowOf((WebView) web.findViewById(R.id.view_web)).getLastLoadedUrl());
        // A news page opened from the News tab hides the title menu.
        assertEquals(View.GONE, web.findViewById(R.id.title_menu).getVisibility());
    }

    @Test
    public void taxGuideListOpensPagesBillListAndTheGuideItemLists() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tv_tax_guide);
        TaxGuideActivity guide = open(waitForStarted(main));
        XListView list = (XListView) guide.findViewById(R.id.include_xlv);
        // The guide list shows every kind "1" item at once.
        waitUntil(() -> rows(list) == total("1"));
        assertTrue(texts(row(list, 0)).contains("新办企业涉税事项指南"));

        list.performItemClick(row(list, 0), 1, 0);
        WebActivity web = open(waitForStarted(guide));
        TextView menu = (TextView) web.findViewById(R.id.title_menu);
        // A guide page shows the title menu labelled with the data list text, and it opens the
        // bill list.
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(web.getString(R.string.tax_data_list), menu.getText().toString());
        menu.performClick();
        TaxBillActivity bills = open(waitForStarted(web));
        ListView billList = (ListView) bills.findViewById(R.id.lv_bill_list);
        assertEquals(3, billList.getAdapter().getCount());
        TextView bill = (TextView) billList.getAdapter().getView(0, null, billList).findViewById(R.id.tv_bill);
        assertEquals("营业执照", bill.getText().toString());
        bill.performClick();
        // Index 2 is the right-hand compound drawable; each tap toggles it between check_on and
        // check_un.
        assertEquals(R.drawable.check_on, shadowOf(bill.getCompoundDrawables()[2]).getCreatedFromResId());
        bill.performClick();
        assertEquals(R.drawable.check_un, shadowOf(bill.getCompoundDrawables()[2]).getCreatedFromResId());

        int[] buttons = {R.id.btn_tax_registration, R.id.btn_tax_declaration, R.id.btn_tax_bussiness};
        // Expected taxId per button; registration and business both use "6".
        String[] taxIds = {"6", "7", "6"};
        for (int i = 0; i < 3; i++) {
            click(guide, buttons[i]);
            Intent intent = waitForStarted(guide);
            assertEquals(taxIds[i], intent.getStringExtra("taxId"));
            assertEquals(((TextView) guide.findViewById(buttons[i])).getText().toString(), intent.getStringExtra("titleName"));
            if (i == 1) {
                // The declaration items, a page of 10 and then the rest.
                int poster = poster();
                // Nine posts plus the server's own kind "7" items make more than a page; the
                // seeded item checked below is listed last because new posts come first.
                for (int j = 0; j < 9; j++) {
                    post(poster, "7", "declaration item " + j);
                }
                int total = total("7");
                TaxGuideItemActivity items = open(intent);
                assertEquals(guide.getString(R.string.tax_guide_declaration),
                        ((TextView) items.findViewById(R.id.title_name)).getText().toString());
                XListView itemList = (XListView) items.findViewById(R.id.include_xlv);
                waitUntil(() -> rows(itemList) == 10);
                footer(itemList).performClick();
                waitUntil(() -> rows(itemList) == total);
                assertTrue(texts(row(itemList, total - 1)).contains("企业所得税年度申报"));
            }
        }
    }

    @Test
    public void personalTaxTileListsItsGuideItemsAndOpensTheirPages() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tv_tax_three_party_service);
        Intent intent = waitForStarted(main);
        // The personal tax tile opens the guide item list for taxId "10", which holds two items.
        assertEquals("10", intent.getStringExtra("taxId"));
        TaxGuideItemActivity items = open(intent);
        assertEquals(main.getString(R.string.personal_about_tax),
                ((TextView) items.findViewById(R.id.title_name)).getText().toString());
        XListView list = (XListView) items.findViewById(R.id.include_xlv);
        waitUntil(() -> rows(list) == 2);
        assertTrue(texts(row(list, 0)).contains("个人所得税年度汇算"));
        assertTrue(texts(row(list, 1)).contains("可在每年年初确认下一年度扣除信息。"));

        // Position 2 is data row 1, after the header row.
        list.performItemClick(row(list, 1), 2, 0);
        Intent page = waitForStarted(items);
        Consult item = (Consult) page.getSerializableExtra("url");
        assertEquals("个税专项附加扣除填报", item.title);
        WebActivity web = open(page);
        assertEquals("http://service.example:8192/app/html/consult/" + item.id,
                shadowOf((WebView) web.findViewById(R.id.view_web)).getLastLoadedUrl());
        // Unlike a news page, a guide item page shows the title menu.
        assertEquals(View.VISIBLE, web.findViewById(R.id.title_menu).getVisibility());
    }

    @Test
    public void taxSchoolOpensTheClassScreenWithPolicyListPagingAndClassification() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tv_tax_school);
        TaxClassActivity school = open(waitForStarted(main));
        View banner = school.findViewById(R.id.slideshowView_tax_class);
        waitUntil(() -> pager(banner) != null && pager(banner).getAdapter() != null);
        assertEquals(1, pager(banner).getAdapter().getCount());
        assertEquals("税务课堂第一讲", ((TextView) banner.findViewById(R.id.ads_title)).getText().toString());
        XListView classes = (XListView) school.findViewById(R.id.lv_tax_class);
        // The class list shows its first page, at most 10 items of kind "0".
        waitUntil(() -> rows(classes) == Math.min(10, total("0")));
        classes.performItemClick(row(classes, 0), 1, 0);
        WebActivity classPage = open(waitForStarted(school));
        assertEquals(school.getString(R.string.tax_ploicy),
                ((TextView) classPage.findViewById(R.id.title_name)).getText().toString());
        // Class pages hide the title menu.
        assertEquals(View.GONE, classPage.findViewById(R.id.title_menu).getVisibility());

        int poster = poster();
        for (int i = 0; i < 10; i++) {
            post(poster, "0", "policy page " + i);
        }
        int total = total("0");
        click(school, R.id.btn_class_policy_interpretation);
        TaxPolicyInterpreationActivity policy = open(waitForStarted(school));
        XListView list = (XListView) policy.findViewById(R.id.include_xlv);
        waitUntil(() -> rows(list) == 10);
        footer(list).performClick();
        waitUntil(() -> rows(list) == total);

        // 税种分类, 税种二: the policies of kind 1 only.
        click(policy, R.id.iv_title_menu);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        ListView scopes = (ListView) popup.getContentView().findViewById(R.id.lv_tax_scope);
        // The scope list offers five entries; position 2 keeps only the kind 1 policies, which is
        // a single item.
        assertEquals(5, scopes.getAdapter().getCount());
        scopes.performItemClick(null, 2, 2);
        // Choosing a scope closes the popup before the list reloads.
        assertFalse(popup.isShowing());
        waitUntil(() -> rows(list) == 1);
        assertTrue(texts(row(list, 0)).contains("企业所得税预缴申报要点"));

        list.performItemClick(row(list, 0), 1, 0);
        Intent intent = waitForStarted(policy);
        assertEquals("企业所得税预缴申报要点", ((Consult) intent.getSerializableExtra("url")).title);
        // The next screen reads the title from the extra "titlename", spelled in lower case.
        assertEquals(school.getString(R.string.tax_ploicy), intent.getStringExtra("titlename"));
    }

    @Test
    public void taxMapListsTheOfficesAndAsksForDirectionsToTheTappedOne() throws Exception {
        PackageInfo map = new PackageInfo();
        map.packageName = "com.baidu.BaiduMap";
        // Registers a package under the map app's name so the screen finds the map app installed
        // and asks it for directions.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        JSONArray offices = request("/revenue/list", null).getJSONArray("data");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tv_tax_map);
        TaxMapInfoActivity mapScreen = open(waitForStarted(main));
        ListView list = (ListView) mapScreen.findViewById(R.id.lv_tax_map_info);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(offices.length(), list.getAdapter().getCount());
        JSONObject office = offices.getJSONObject(1);
        String row = texts(list.getAdapter().getView(1, null, list));
        for (String key : new String[]{"name", "address", "tel", "workTime"}) {
            assertTrue(row.contains(office.getString(key)));
        }

        // A plain ListView has no header, so position 1 is office 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent directions = waitForStarted(mapScreen);
        assertEquals("com.baidu.BaiduMap", directions.getPackage());
        assertEquals("bdapp", directions.getData().getScheme());
        assertEquals(office.getString("address"), directions.getData().getQueryParameter("destination"));
        // The directions intent targets the map app with a "bdapp" URI whose destination is the
        // office address and whose mode is driving.
        assertEquals("driving", directions.getData().getQueryParameter("mode"));
    }

    @Test
    public void onlineDeclarationShowsTheServersDeclarationPage() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tv_tax_declartion);
        TaxDeclarationActivity declaration = open(waitForStarted(main));
        assertEquals(main.getString(R.string.online_declaration_title),
                ((TextView) declaration.findViewById(R.id.title_name)).getText().toString());
        WebView view = (WebView) declaration.findViewById(R.id.wv_declaration);
        assertEquals("http://tax.example:8192/app/html/declaration", shadowOf(view).getLastLoadedUrl());
        // The declaration page needs JavaScript enabled in its WebView.
        assertTrue(view.getSettings().getJavaScriptEnabled());

        // The page lists the declaration items; a tapped link stays in the same view.
        String page = html("/app/html/declaration");
        assertTrue(page.contains("增值税申报"));
        // Takes the first href value: the text after the six characters of href=" up to the next
        // "> ; for example <a href="vat"> gives "vat".
        String link = page.substring(page.indexOf("href=\"") + 6, page.indexOf("\">", page.indexOf("href=\"")));
        assertTrue(html("/app/html/" + link).contains("<h2>"));
        // Calling the WebView client directly checks that a tapped link is loaded in the same
        // view, not handed to another app.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.apiUrl() + "/app/html/" + link);
        assertEquals(server.apiUrl() + "/app/html/" + link, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void faqShowsTheBundledPageAndAboutUsShowsTheFunctionIntro() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.fl_question);
        QuestionActivity question = open(waitForStarted(main));
        assertEquals(main.getString(R.string.question_cn),
                ((TextView) question.findViewById(R.id.title_name)).getText().toString());
        String url = shadowOf((WebView) question.findViewById(R.id.wv_question)).getLastLoadedUrl();
        assertEquals("file:///android_asset/question.html", url);
        // The "\\A" delimiter reads the whole bundled asset as one token.
        try (java.util.Scanner in = new java.util.Scanner(question.getAssets().open("question.html"), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("<h3>"));
        }

        click(main, R.id.fl_about_us);
        AboutUsActivity about = open(waitForStarted(main));
        click(about, R.id.rl_customer_function);
        FunctionActivity function = open(waitForStarted(about));
        assertEquals(main.getString(R.string.function),
                ((TextView) function.findViewById(R.id.title_name)).getText().toString());
        // Collects every text on the screen to find the function intro.
        assertTrue(texts(function.getWindow().getDecorView()).contains(main.getString(R.string.function_intro_text)));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void classScreenNeedsNoAccountButItsCommunicationEntryAsksForLogin() throws Exception {
        // The class screen opens without signing in.
        TaxClassActivity school = open(TaxClassActivity.class);
        click(school, R.id.btn_class_interactive_communication);
        org.robolectric.shadows.ShadowActivity.IntentForResult login =
                shadowOf(school).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen is started for a result with request code 100.
        assertEquals(100, login.requestCode);

        // Once signed in, the same button opens the communication screen directly.
        signIn();
        click(school, R.id.btn_class_interactive_communication);
        assertEquals(TaxInteractiveCommunicationActivity.class.getName(),
                waitForStarted(school).getComponent().getClassName());
    }

    @Test
    public void classificationByMatterAsksForTheKindsAfterTheTaxKinds() throws Exception {
        TaxPolicyInterpreationActivity policy = open(TaxPolicyInterpreationActivity.class);
        XListView list = (XListView) policy.findViewById(R.id.include_xlv);
        waitUntil(() -> rows(list) > 0);
        click(policy, R.id.iv_title_menu);
        View content = latestPopup().getContentView();
        ((ListView) content.findViewById(R.id.lv_tax_type)).performItemClick(null, 1, 1);
        ((ListView) content.findViewById(R.id.lv_tax_scope)).performItemClick(null, 0, 0);
        waitUntil(() -> rows(list) == 1);
        assertTrue(texts(row(list, 0)).contains("个人所得税专项附加扣除"));

        // 税种分类, 全部税种: every policy again.
        click(policy, R.id.iv_title_menu);
        content = latestPopup().getContentView();
        ((ListView) content.findViewById(R.id.lv_tax_scope)).performItemClick(null, 0, 0);
        waitUntil(() -> rows(list) == Math.min(10, total("0")));
    }

    @Test
    public void mapWithoutTheMapAppOpensItsStorePage() throws Exception {
        TaxMapInfoActivity map = open(TaxMapInfoActivity.class);
        ListView list = (ListView) map.findViewById(R.id.lv_tax_map_info);
        waitUntil(() -> list.getAdapter() != null);
        // No map app is installed in this test, so tapping an office opens the map app's store
        // page.
        list.performItemClick(null, 0, 0);
        Intent store = waitForStarted(map);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.baidu.BaiduMap", store.getDataString());
    }

    @Test
    public void webPageUsesTheItemsOwnAddressWhenItHasOne() throws Exception {
        Consult item = new Consult();
        item.id = 5;
        item.uri = "http://example.org/page";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", item);
        WebActivity web = open(intent);
        // An item that has its own uri loads that address instead of the consult page built from
        // its id.
        assertEquals(item.uri, shadowOf((WebView) web.findViewById(R.id.view_web)).getLastLoadedUrl());
        assertEquals(web.getString(R.string.tax_content_details),
                ((TextView) web.findViewById(R.id.title_name)).getText().toString());

        Intent ad = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("fromWhere", "tax").putExtra("taxId", 7L).putExtra("uri", "http://example.org/ad");
        web = open(ad);
        assertEquals("http://example.org/ad", shadowOf((WebView) web.findViewById(R.id.view_web)).getLastLoadedUrl());
    }

    @Test
    public void guideItemListWithoutAFullPageHasNoLoadMoreAndAnEmptyOneSaysSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxGuideItemActivity.class)
                .putExtra("taxId", "10").putExtra("titleName", "x");
        TaxGuideItemActivity items = open(intent);
        XListView list = (XListView) items.findViewById(R.id.include_xlv);
        waitUntil(() -> rows(list) == 2);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(footer(list).hasOnClickListeners());

        Intent none = new Intent(RuntimeEnvironment.getApplication(), TaxGuideItemActivity.class)
                .putExtra("taxId", "no such kind").putExtra("titleName", "x");
        open(none);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_data), waitForToast());
    }

    // ------------------------------------------------------------------ helpers

    /** Registers a user on the server and returns its id, to post arranged content with. */
    private static int poster() throws Exception {
        // A fresh phone number avoids clashing with accounts earlier tests registered.
        String phone = newPhone();
        register(phone, "secret1");
        // Logs in with the MD5 of the password, as the app sends it, and returns the account id
        // from the reply.
        return request("/user/login", new JSONObject().put("phone", phone)
                .put("password", Md5Utils.md5("secret1", "UTF-8")).toString()).getJSONObject("data").getInt("id");
    }

    private static void post(int userId, String type, String title) throws Exception {
        // Posts an item of the given kind, with its text derived from the title, and requires the
        // server's state flag to be true.
        assertTrue(request("/consult/save/" + userId, new JSONObject().put("type", type).put("title", title)
                .put("context", title + " text").toString()).getBoolean("state"));
    }

    /** How many items of the type the server has. */
    private static int total(String type) throws Exception {
        // A page size of 1 is enough, since only the reply's total is read.
        return request("/consult/list", new JSONObject().put("type", type).put("pageNo", 0).put("pageSize", 1).toString())
                .getJSONObject("data").getInt("total");
    }

    private static String html(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.apiUrl() + path).openConnection();
        // Fails on any status other than 200; the "\\A" delimiter then reads the whole body at
        // once.
        assertEquals(200, connection.getResponseCode());
        try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    private static PopupWindow latestPopup() {
        // The popup most recently shown anywhere in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static java.util.concurrent.ExecutorService slider(View banner) throws Exception {
        // Reads the banner's "scheduler" field by reflection; renaming that field makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field scheduler = banner.getClass().getDeclaredField("scheduler");
        scheduler.setAccessible(true);
        return (java.util.concurrent.ExecutorService) scheduler.get(banner);
    }

    private static ViewPager pager(View banner) {
        return (ViewPager) banner.findViewById(R.id.viewPager);
    }

    /** The banner page that shows the image. */
    private static View page(ViewPager pager, String image) {
        // Only pages the ViewPager has already built are its children, so an ad whose page isn't
        // built yet ends in the AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (image.equals(pager.getChildAt(i).getTag())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for " + image);
    }

    private static Adapter rowsAdapter(ListView list) {
        // Unwraps the header and footer wrapper so counts and positions cover data rows only; this
        // assumes the list's adapter is a HeaderViewListAdapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static int rows(ListView list) {
        // Returns 0 before an adapter is set, so waitUntil can poll a list that hasn't loaded yet.
        return list.getAdapter() == null ? 0 : rowsAdapter(list).getCount();
    }

    private static View row(ListView list, int index) {
        // Builds a fresh view for the row, with no recycled view, so it reflects the current data.
        return rowsAdapter(list).getView(index, null, list);
    }



    /** Every text shown in the view and its children. */
    private static String texts(View view) {
        // A TextView contributes its text and a newline; other leaf views contribute nothing, and
        // groups contribute their children's texts in order.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return s.toString();
    }
}
