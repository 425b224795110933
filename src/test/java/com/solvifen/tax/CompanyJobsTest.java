/*
 * Robolectric tests of the company details screen reached from the Mine tab. The first test seeds
 * company values on the server and checks that they load. It then drives the licence picture
 * through gallery, crop and upload, types new values, saves, and checks the server record, the
 * approval message and the values shown on a second visit. The second test gives the user type "6"
 * and checks the warning dialog that closes the screen. mineTab and openCompany hold the shared
 * navigation, and FIELDS pairs by index with the typed values and server keys.
 */
package com.solvifen.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.solvifen.tax.activity.TaxMineCompanyActivity;
import com.solvifen.tax.model.Account;

/** Company details, opened from the Mine tab. */
public class CompanyJobsTest extends AppTestBase {

    /**
     * Editable fields in the order the first test's typed values and server keys follow; index i
     * of all three arrays belongs together, so reordering one array breaks the comparisons.
     */
    private static final int[] FIELDS = {R.id.et_tax_num, R.id.et_tax_company_name, R.id.et_tax_company_address,
            R.id.et_tax_company_user_name, R.id.et_tax_company_position, R.id.et_tax_company_tel};

    @Test
    public void companyDetailsAreSavedWithAnUploadedLicenceAndShownOnTheNextVisit() throws Exception {
        Account me = signIn();
        // Seeds earlier values on the server, so the screen has to load them rather than start
        // blank.
        request("/user/update/company/" + me.id, new JSONObject().put("companyName", "旧名称").put("tel", "0571-1").toString());
        // A phone with its storage mounted: the screen keeps the cropped picture there before uploading it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = mineTab();

        TaxMineCompanyActivity company = openCompany(main);
        waitUntil(() -> "旧名称".equals(text(company, R.id.et_tax_company_name)));
        assertEquals("0571-1", text(company, R.id.et_tax_company_tel));
        // Before any upload the licence row must not show the "licence ok" text; after saving and
        // reopening it must (checked at the end of this test).
        assertNotEquals(company.getString(R.string.your_company_license_ok), text(company, R.id.et_tax_license));

        // The licence row: gallery, then the cropper, then the upload.
        click(company, R.id.rl_tax_license);
        // dia_left in the chooser dialog is the gallery choice, which starts the pick activity for
        // a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.dia_left).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(company).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        // Image item id 7 under the external images URI; only its identity matters, because the
        // crop request must carry the same URI.
        Uri chosen = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7");
        shadowOf(company).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        ShadowActivity.IntentForResult crop = shadowOf(company).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(chosen, crop.intent.getData());
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // The crop result returns the 200x200 bitmap in the "data" extra; the screen stores and
        // uploads it, and the row then shows a file name ending in ".jpg".
        shadowOf(company).receiveResult(crop.intent, Activity.RESULT_OK, new Intent("inline-data").putExtra("data", cropped));
        waitUntil(() -> text(company, R.id.et_tax_license).endsWith(".jpg"));
        String licence = text(company, R.id.et_tax_license);

        String[] typed = {"91330100MA2", "星辰科技有限公司", "文一路8号", "李四", "财务", "0571-2"};
        // Each value is padded with spaces, yet the server must hold the bare value, so the save
        // trims every field.
        for (int i = 0; i < FIELDS.length; i++) type(company, FIELDS[i], "  " + typed[i] + " ");
        click(company, R.id.title_menu);
        // A successful save finishes the screen, so waiting for isFinishing also waits for the
        // save request.
        waitUntil(company::isFinishing);
        assertEquals(company.getString(R.string.error_success), waitForToast());
        JSONObject saved = request("/user/company/" + me.id, null).getJSONObject("data");
        String[] keys = {"companyNO", "companyName", "companyAddress", "name", "job", "tel"};
        for (int i = 0; i < keys.length; i++) assertEquals(typed[i], saved.getString(keys[i]));
        assertEquals(licence, saved.getString("companyImg"));
        // After the save the server reports the user's type as "5".
        assertEquals("5", saved.getString("type"));
        // The approval message's title is the one a push click is matched against.
        assertEquals(company.getString(R.string.notifa_sure_message), request("/user/message/list/" + me.id,
                "{\"pageNo\":0,\"pageSize\":10}").getJSONArray("data").getJSONObject(0).getString("title"));

        // Opened again from the same main activity, so it reloads from the server rather than
        // reusing the first screen's fields.
        TaxMineCompanyActivity again = openCompany(main);
        waitUntil(() -> text(again, R.id.et_tax_company_name).equals(typed[1]));
        for (int i = 0; i < FIELDS.length; i++) assertEquals(typed[i], text(again, FIELDS[i]));
        assertEquals(again.getString(R.string.your_company_license_ok), text(again, R.id.et_tax_license));
    }

    @Test
    public void aTypeSixUserIsWarnedAndTheScreenCloses() throws Exception {
        Account me = signIn();
        // Uses the helper from AppointmentJobsTest to set the account's type on the server before
        // the screen opens.
        AppointmentJobsTest.setType(me.id, "6");
        TaxMineCompanyActivity company = openCompany(mineTab());
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dia_right_sure) != null);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(company.getString(R.string.not_company), ((TextView) warning.findViewById(R.id.dia_content_sure)).getText().toString());
        // Back must leave the warning showing and the screen open; only the confirm button closes
        // both.
        warning.onBackPressed();
        assertTrue(warning.isShowing() && !company.isFinishing());
        warning.findViewById(R.id.dia_right_sure).performClick();
        assertTrue(!warning.isShowing() && company.isFinishing());
    }

    /**
     * Opens the main screen and switches to the Mine tab, idling 100 ms before and after the tab
     * click so each step's queued work runs.
     */
    private static Activity mineTab() {
        Activity main = open(MainActivity.class);
        idleFor(100);
        click(main, R.id.rb_tab_mine);
        idleFor(100);
        return main;
    }

    /**
     * Clicks the company entry on the main screen and builds the activity from the intent that
     * main started.
     */
    private static TaxMineCompanyActivity openCompany(Activity main) {
        click(main, R.id.fl_mine_company);
        return open(waitForStarted(main));
    }

}
