/*
 * Runs the community screens end to end under Robolectric. Each test seeds posts, replies or
 * consults through the server request helper, walks from the home screen into a list or detail
 * activity, and asserts on what the list adapters bind, which toasts appear and which activity
 * starts next. A list row is read by joining the text of every visible TextView in its
 * adapter-bound view with "|", so the assertions depend on the order and visibility of views in
 * the row layouts. Picture posts answer the gallery and camera intents with results, while the
 * Gallery provider maps picture URIs to JPEG files written here. The static pictures counter and
 * Gallery.files are shared by the helpers and the provider.
 */
package com.solvifen.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.solvifen.tax.activity.LoginActivity;
import com.solvifen.tax.activity.TaxCreateSpaceActivity;
import com.solvifen.tax.activity.TaxInteractiveCommunicationActivity;
import com.solvifen.tax.model.Account;

/** The community jobs: posts, comments, praise, creative space, suggestions and complaints. */
public class CommunityJobsTest extends AppTestBase {

    @Before
    public void gallery() {
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /**
     * Eleven posts make one more than the first page of ten. The first load shows ten, newest
     * first, and the footer loads the rest. After a new post, pulling replaces the list with a
     * single fresh page of ten.
     */
    @Test
    public void communicationListShowsPostsRefreshesAndLoadsMore() throws Exception {
        Account me = signIn();
        // Posts are saved in order 0 to 10, so "Title 10" is the newest and heads the list.
        for (int i = 0; i < 11; i++) savePost(me, "Title " + i, "Text " + i);
        TaxInteractiveCommunicationActivity screen = openCommunication();
        ListView list = screen.findViewById(R.id.include_xlv);
        waitUntil(() -> rows(list).size() == 10);
        String first = rows(list).get(0);
        assertTrue(first, first.startsWith("Title 10|Text 10|" + me.nickname + "|"));
        // The row ends with a two-digit hour and minute, such as "|09:05".
        assertTrue(first, first.matches(".*\\|\\d\\d:\\d\\d"));

        footer(list).performClick();
        waitUntil(() -> rows(list).size() > 10);
        assertTrue(rows(list).get(10).startsWith("Title 0|Text 0|"));

        savePost(me, "Fresh", "Just written");
        pull(list);
        waitUntil(() -> rows(list).get(0).startsWith("Fresh|Just written|"));
        // Still ten rows after the refresh, not twelve, so the refresh drops the earlier second
        // page.
        assertEquals(10, rows(list).size());
    }

    /**
     * An empty form is refused with no_content. Three pictures are added, two from the gallery
     * around one from the camera. Submitting finishes the form and its list, opens a new list,
     * stores three image names on the server, and the detail loads each picture under its stored
     * name.
     */
    @Test
    public void newPostTakesThreePicturesUploadsThemAndShowsInTheList() throws Exception {
        Account me = signIn();
        Activity list = openCommunication();
        click(list, R.id.title_menu);
        Activity post = open(waitForStarted(list));
        click(post, R.id.title_menu);
        assertEquals(post.getString(R.string.no_content), waitForToast());

        addFromGallery(post);
        addFromCamera(post);
        addFromGallery(post);
        ViewGroup pictures = post.findViewById(R.id.layout_add_picture);
        // Four children once three pictures are in, with the add view hidden, which marks three as
        // the limit.
        assertEquals(4, pictures.getChildCount());
        assertEquals(View.GONE, post.findViewById(R.id.v_post_add_one).getVisibility());
        // Cleared so that waitForToast reports this click's toast, not the earlier no_content one.
        ShadowToast.reset();
        click(post, R.id.v_post_add_one);
        assertEquals(post.getString(R.string.post_check_picture), waitForToast());

        type(post, R.id.et_post_title, "Invoices");
        type(post, R.id.et_post_content, "How do I get my first invoices?");
        click(post, R.id.title_menu);
        Activity fresh = open(waitForStarted(post));
        // Both the form and the list it came from finish, and a new list activity replaces them.
        // The new row therefore comes from a fresh load.
        assertTrue(post.isFinishing());
        assertTrue(list.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        ListView rows = fresh.findViewById(R.id.include_xlv);
        waitUntil(() -> !rows(rows).isEmpty());
        assertTrue(rows(rows).get(0).startsWith("Invoices|How do I get my first invoices?|" + me.nickname + "|"));
        // A pageSize of 1 for type "3" returns the newest post, which is the one just submitted.
        JSONObject saved = request("/consult/list", "{\"type\":\"3\",\"pageSize\":1}")
                .getJSONObject("data").getJSONArray("row").getJSONObject(0);
        assertEquals("Invoices", saved.getString("title"));
        // The image field is a string holding a JSON array, so it is parsed a second time; its
        // order gives picture i for view i below.
        JSONArray images = new JSONArray(saved.getString("image"));
        assertEquals(3, images.length());
        // The list is wrapped in a HeaderViewListAdapter, so its click positions differ from the
        // wrapped adapter's indexes. Position 1 is the one taken here for the newest post.
        rows.performItemClick(row(rows, 0), 1, 1);
        Activity detail = open(waitForStarted(fresh));
        View first = row(detail.findViewById(R.id.include_com_xlv), 0);
        int[] views = {R.id.iv_comment_picture_one, R.id.iv_comment_picture_two, R.id.iv_comment_picture_three};
        for (int i = 0; i < 3; i++)
            waitForPicture(first.findViewById(views[i]), "http://img-server.example:8191/tax-imgs/" + images.getString(i));
    }

    /**
     * A post with two pictures and eleven replies. Row 0 is the post itself with its counts and a
     * Comments(n) label, and the replies are paged ten at a time, newest first. A blank reply is
     * refused; a real one is trimmed and placed on top, and the list is reset to its first page.
     */
    @Test
    public void postDetailShowsPicturesCountsAndPagedCommentsAndTakesAReply() throws Exception {
        Account me = signIn();
        long post = savePost(me, "With pictures", "See the two pictures", "[\"p1.jpg\",\"p2.jpg\"]");
        for (int i = 0; i < 11; i++) reply(me, post, "Reply " + i);
        Activity detail = openNewestPost();
        ListView list = detail.findViewById(R.id.include_com_xlv);
        // Eleven rows: the post's own row plus the first page of ten replies.
        waitUntil(() -> rows(list).size() == 11);
        assertTrue(rows(list).get(0), rows(list).get(0).matches(
                "With pictures\\|" + me.nickname + "\\|\\d\\d:\\d\\d\\|See the two pictures\\|0\\|0\\|Report\\|Comments\\(11\\)"));
        View first = row(list, 0);
        // Two stored names show the second picture and hide the third. Hidden views add no text,
        // so the row string above has no picture fields.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_comment_picture_two).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.iv_comment_picture_three).getVisibility());
        // "Reply 10", the newest, directly follows the post row.
        assertTrue(rows(list).get(1), rows(list).get(1).matches(me.nickname + "\\|\\d\\d:\\d\\d\\|Reply 10\\|0\\|0\\|Report"));

        footer(list).performClick();
        waitUntil(() -> rows(list).size() == 12);
        // After the second page loads, the oldest reply, "Reply 0", sits at index 11.
        assertTrue(rows(list).get(11).contains("|Reply 0|"));

        click(detail, R.id.btn_post);
        assertEquals(detail.getString(R.string.no_post_comment), waitForToast());
        type(detail, R.id.et_replay, "  My own answer ");
        click(detail, R.id.btn_post);
        waitUntil(() -> rows(list).get(1).contains("|My own answer|"));
        assertEquals("", ((TextView) detail.findViewById(R.id.et_replay)).getText().toString());
        assertTrue(rows(list).get(0).endsWith("Comments(12)"));
        // Eleven rows again: after replying, the list is reloaded to the post row plus one page,
        // dropping the second page.
        assertEquals(11, rows(list).size());

        // A refused reply shows the server's message and keeps the input.
        MyApplication.getInstance().getSelectedConsult().id = 0;
        // With the selected consult's id set to 0 in the application singleton, this reply goes to
        // id 0. The server refuses it, the toast shows its message, and the input keeps "Too
        // late".
        type(detail, R.id.et_replay, "Too late");
        ShadowToast.reset();
        click(detail, R.id.btn_post);
        assertEquals("帖子不存在", waitForToast());
        assertEquals("Too late", ((TextView) detail.findViewById(R.id.et_replay)).getText().toString());
    }

    /**
     * The author writes a post and a comment, then a second signIn acts as another user. That user
     * likes, steps on and reports both the post (row 0) and the comment (row 1). Every tap returns
     * its toast, and repeats show the same toast without changing any count.
     */
    @Test
    public void praiseLikesStepsOnAndReportsThePostAndAComment() throws Exception {
        Account author = signIn();
        long post = savePost(author, "Praise me", "Counted per user");
        reply(author, post, "A comment");
        // This account counts as a different user from author: the later praise test reaches a
        // count of 2 after the same call.
        signIn();
        Activity detail = openNewestPost();
        ListView list = detail.findViewById(R.id.include_com_xlv);
        waitUntil(() -> rows(list).size() == 2);
        String liked = detail.getString(R.string.post_praise_al), steppedOn = detail.getString(R.string.post_step_on),
                reported = detail.getString(R.string.report_real);

        assertEquals(liked, tap(list, 0, R.id.tv_comment_like));
        // The like count comes before the step-on count. The trailing "|" is there because the
        // Comments(n) label follows Report on the post row.
        waitUntil(() -> rows(list).get(0).contains("|1|0|Report|"));
        assertEquals(steppedOn, tap(list, 0, R.id.tv_comment_hate));
        waitUntil(() -> rows(list).get(0).contains("|1|1|Report|"));
        assertEquals(reported, tap(list, 0, R.id.tv_comment_report));
        assertEquals(liked, tap(list, 1, R.id.tv_comment_like));
        // The comment row ends at Report, with no comments label after it.
        waitUntil(() -> rows(list).get(1).endsWith("|A comment|1|0|Report"));
        assertEquals(steppedOn, tap(list, 1, R.id.tv_comment_hate));
        waitUntil(() -> rows(list).get(1).endsWith("|A comment|1|1|Report"));
        assertEquals(reported, tap(list, 1, R.id.tv_comment_report));

        // Each repeat shows its message again and counts nothing more.
        assertEquals(liked, tap(list, 0, R.id.tv_comment_like));
        assertEquals(steppedOn, tap(list, 0, R.id.tv_comment_hate));
        assertEquals(reported, tap(list, 1, R.id.tv_comment_report));
        // Waiting here gives any stray update time to show, then confirms both rows still read 1
        // and 1 after the repeats.
        waitUntil(() -> rows(list).get(0).contains("|1|1|Report|") && rows(list).get(1).endsWith("|1|1|Report"));
        JSONObject stored = request("/consult/list", "{\"type\":\"3\",\"pageSize\":1}").getJSONObject("data")
                .getJSONArray("row").getJSONObject(0);
        // The server's fineCount and badCount agree with the screen: one like and one step-on.
        assertEquals(1, stored.getInt("fineCount"));
        assertEquals(1, stored.getInt("badCount"));
    }

    @Test
    public void creativeSpaceListsEntriesAndARowOpensItsDetailWithReplies() throws Exception {
        Account me = signIn();
        // Type "2" consults fill the creative space. The save helper stores the contact under
        // "title".
        long entry = save(me, "2", "me@example.com", "Looking for partners");
        reply(me, entry, "Count me in");
        Activity main = open(MainActivity.class);
        click(main, R.id.tv_tax_creative_control);
        Activity space = open(waitForStarted(main));
        ListView list = space.findViewById(R.id.include_xlv);
        waitUntil(() -> !rows(list).isEmpty());
        // A space row shows only nickname and text, so the stored contact is not among the visible
        // texts.
        assertEquals(me.nickname + "|Looking for partners", rows(list).get(0));

        list.performItemClick(row(list, 0), 1, 1);
        Activity detail = open(waitForStarted(space));
        // The detail opened from a space row carries the suggestion title.
        assertEquals(space.getString(R.string.tax_create_suggsetion), title(detail));
        ListView replies = detail.findViewById(R.id.include_com_xlv);
        waitUntil(() -> rows(replies).size() == 2);
        // The entry's own row ends with a "Replies" label, and the reply follows as row 1.
        assertTrue(rows(replies).get(0), rows(replies).get(0).matches(
                me.nickname + "\\|\\d\\d:\\d\\d\\|Looking for partners\\|Replies"));
        assertTrue(rows(replies).get(1), rows(replies).get(1).matches(me.nickname + "\\|\\d\\d:\\d\\d\\|Count me in"));
    }

    /**
     * Type "9" consults are complaints. From the creative space, btn_oposal opens the suggestion
     * list and btn_complaint opens the complaint list, each with its own title and menu label. The
     * complaint detail's menu opens a form, and submitting it reopens a complaint list and stores
     * the entry with type "9".
     */
    @Test
    public void complaintsListOpensDetailAndTheFormAddsOneUnderItsOwnLabel() throws Exception {
        Account me = signIn();
        long old = save(me, "9", "0571-1234", "The queue was slow");
        reply(me, old, "We added a window");
        Activity main = open(MainActivity.class);
        click(main, R.id.tv_tax_creative_control);
        Activity space = open(waitForStarted(main));
        click(space, R.id.btn_oposal);
        Activity suggestions = open(waitForStarted(space));
        assertEquals(space.getString(R.string.tax_create_suggsetion), title(suggestions));
        assertEquals(space.getString(R.string.tax_post_suggestion), menu(suggestions));
        // The second button is clicked on the same space screen, so the next started intent is the
        // complaints list, not the suggestions list again.
        click(space, R.id.btn_complaint);
        Activity complaints = open(waitForStarted(space));
        assertEquals(space.getString(R.string.tax_create_complaint_mine), title(complaints));
        assertEquals(space.getString(R.string.tax_create_complaint), menu(complaints));
        ListView list = complaints.findViewById(R.id.include_xlv);
        waitUntil(() -> !rows(list).isEmpty());
        // A complaint row shows the text before the nickname and time, the reverse of the space
        // list's order.
        assertTrue(rows(list).get(0), rows(list).get(0).matches("The queue was slow\\|" + me.nickname + "\\|\\d\\d:\\d\\d"));

        list.performItemClick(row(list, 0), 1, 1);
        Activity detail = open(waitForStarted(complaints));
        ListView replies = detail.findViewById(R.id.include_com_xlv);
        waitUntil(() -> rows(replies).size() == 2);
        assertTrue(rows(replies).get(1).endsWith("|We added a window"));

        // The detail's menu button opens the complaint form, whose title matches the complaint
        // list.
        click(detail, R.id.title_menu);
        Activity form = open(waitForStarted(detail));
        assertEquals(space.getString(R.string.tax_create_complaint_mine), title(form));
        type(form, R.id.et_contact, "0571-5678");
        type(form, R.id.et_contact_content, "No parking near the hall");
        click(form, R.id.title_menu);
        Activity fresh = open(waitForStarted(form));
        assertTrue(form.isFinishing());
        assertTrue(complaints.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The new list carries the complaint menu label, so a complaint form leads back to
        // complaints and not to suggestions.
        assertEquals(space.getString(R.string.tax_create_complaint), menu(fresh));
        ListView updated = fresh.findViewById(R.id.include_xlv);
        waitUntil(() -> !rows(updated).isEmpty());
        assertTrue(rows(updated).get(0).startsWith("No parking near the hall|" + me.nickname + "|"));
        // The newest type "9" consult on the server confirms the form saved under the complaint
        // type.
        assertEquals("9", request("/consult/list", "{\"type\":\"9\",\"pageSize\":1}").getJSONObject("data")
                .getJSONArray("row").getJSONObject(0).getString("type"));
    }

    @Test
    public void creativeSpaceTileAsksForLoginWithoutAnAccount() {
        Activity main = open(MainActivity.class);
        click(main, R.id.tv_tax_creative_control);
        // With no signIn first, the tile starts LoginActivity instead of the creative space.
        assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
    }

    /**
     * One user's like survives leaving and reopening the post, and a second like only repeats the
     * praise_al toast. A different user's like raises the count to 2.
     */
    @Test
    public void praiseCountsOncePerUserAcrossVisitsAndEachUserAddsOne() throws Exception {
        Account author = signIn();
        savePost(author, "Liked twice", "By two users");
        Activity first = openNewestPost();
        ListView list = first.findViewById(R.id.include_com_xlv);
        waitUntil(() -> rows(list).size() == 1);
        tap(list, 0, R.id.tv_comment_like);
        // The first detail is finished so that the next one reads its counts afresh.
        first.finish();

        Activity again = openNewestPost();
        ListView same = again.findViewById(R.id.include_com_xlv);
        waitUntil(() -> rows(same).size() == 1);
        assertTrue(rows(same).get(0).contains("|1|0|Report|"));
        assertEquals(again.getString(R.string.post_praise_al), tap(same, 0, R.id.tv_comment_like));
        // Checked right after the repeat tap with no wait: the count is still 1.
        assertTrue(rows(same).get(0).contains("|1|0|Report|"));

        signIn();
        Activity other = openNewestPost();
        ListView theirs = other.findViewById(R.id.include_com_xlv);
        waitUntil(() -> rows(theirs).size() == 1);
        tap(theirs, 0, R.id.tv_comment_like);
        waitUntil(() -> rows(theirs).get(0).contains("|2|0|Report|"));
        assertEquals(2, request("/consult/list", "{\"type\":\"3\",\"pageSize\":1}").getJSONObject("data")
                .getJSONArray("row").getJSONObject(0).getInt("fineCount"));
    }

    /**
     * Neither a contact alone nor content with a whitespace-only contact sends anything. The form
     * stays open, starts no activity, and the server's count of type "2" consults does not change.
     */
    @Test
    public void suggestionFormSendsNothingUntilContactAndContentAreFilled() throws Exception {
        signIn();
        Activity space = open(TaxCreateSpaceActivity.class);
        click(space, R.id.btn_oposal);
        Activity list = open(waitForStarted(space));
        click(list, R.id.title_menu);
        Activity form = open(waitForStarted(list));
        // The total before typing; it must be equal after both attempts.
        int before = request("/consult/list", "{\"type\":\"2\"}").getJSONObject("data").getInt("total");
        type(form, R.id.et_contact, "me@example.com");
        click(form, R.id.title_menu);
        // A single space must count as empty, since this attempt is also refused.
        type(form, R.id.et_contact, " ");
        type(form, R.id.et_contact_content, "More parking");
        click(form, R.id.title_menu);
        // The app is given 300 ms to send anything before the checks run.
        idleFor(300);
        assertFalse(form.isFinishing());
        // On success the form starts a new list, so no started activity means the submit was
        // refused.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        assertEquals(before, request("/consult/list", "{\"type\":\"2\"}").getJSONObject("data").getInt("total"));
    }

    // ------------------------------------------------------------------ helpers

    /** Saves a consult of the type on the server, as the suggestion form does, and returns its id. */
    private static long save(Account me, String type, String contact, String text) throws Exception {
        // The contact goes under "title" and the text under "context". The listing that follows
        // returns the newest consult of that type, taken to be the one just saved.
        request("/consult/save/" + me.id, new JSONObject().put("title", contact).put("context", text)
                .put("type", type).toString());
        return request("/consult/list", new JSONObject().put("type", type).put("pageSize", 1).toString())
                .getJSONObject("data").getJSONArray("row").getJSONObject(0).getLong("id");
    }

    /**
     * Reads the title bar's text; the tests compare it with string resources.
     */
    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_name)).getText().toString();
    }

    /**
     * Reads the text of the title_menu view, which labels the action that button starts.
     */
    private static String menu(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_menu)).getText().toString();
    }

    /** Taps a like, step-on or report view of row i and returns the toast it shows. */
    private static String tap(ListView list, int i, int id) {
        // Cleared first because a repeated tap shows the same text, and an older toast would
        // otherwise pass for this tap's toast.
        ShadowToast.reset();
        // row() binds a fresh view from the adapter, so the click reaches the listeners the
        // adapter sets on that view.
        row(list, i).findViewById(id).performClick();
        return waitForToast();
    }

    /** Taps add, picks the gallery and gives back a picture the way the gallery app does. */
    private static void addFromGallery(Activity post) throws Exception {
        // The add dialog's left button chooses the gallery.
        click(post, R.id.v_post_add_one);
        ShadowDialog.getLatestDialog().findViewById(R.id.dia_left).performClick();
        Intent pick = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The counter is shared with Gallery.call, so the first gallery picture becomes
        // .../media/1 with file gallery1.jpg, and camera scans never reuse a number.
        Uri picked = Uri.parse("content://media/external/images/media/" + (++pictures));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery" + pictures + ".jpg");
        writePicture(file);
        // Registered before the result is delivered, so the app's query or open of this URI finds
        // the file.
        Gallery.files.put(picked, file);
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** Taps add, takes a photo into the file the app names, then crops it as the cropper does. */
    private static void addFromCamera(Activity post) throws Exception {
        // The camera branch runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(post, R.id.v_post_add_one);
        // The dialog's right button chooses the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.dia_right).performClick();
        Intent camera = shadowOf(post).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output URI is looked up in Gallery.files, which only Gallery.call fills. If the app
        // has not registered its output path through the media provider, shot is null and
        // writePicture fails with a NullPointerException.
        File shot = Gallery.files.get((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        writePicture(shot);
        // The camera answers with no data intent, so the app must read the shot from the output
        // file and then start cropping it.
        shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(post).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropper receives the shot file's own path, not the content URI.
        assertEquals(shot.getPath(), crop.getData().getPath());
        // The crop result is a 200x200 blue bitmap returned in the "data" extra, not a file.
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.BLUE);
        shadowOf(post).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
    }

    /**
     * Shared numbering for picture URIs. Nothing here resets it; it only grows, which keeps every
     * URI distinct.
     */
    private static int pictures;

    private static void writePicture(File file) throws Exception {
        // A solid 320x240 image saved as JPEG at quality 90 gives the app a real file to decode.
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        // Creates missing parent directories, because the camera's output path may point into a
        // directory that does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Stands in for the media store: answers a picked picture's path and contents, and scans the
     * camera's output file in as Android does for apps of this target SDK.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Maps each URI to its file. addFromGallery and call fill it, and it is static so the test
         * helpers can reach it without the provider instance. An unknown URI yields null, which
         * fails in query and openFile.
         */
        static final Map<Uri, File> files = new HashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Answers every query with a single DATA column holding the file path, whatever
            // columns, selection or order were asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {files.get(uri).getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Always opens read-only, whatever mode is requested.
            return ParcelFileDescriptor.open(files.get(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Uri uri = Uri.parse("content://media/external/images/media/" + (++pictures));
            files.put(uri, new File(path));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, uri);
            return out;
        }

        /**
         * Every URI reports JPEG; insert, delete and update change nothing.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Saves a post on the server for the user and returns its id. */
    private static long savePost(Account me, String title, String text) throws Exception {
        // Passes an empty image string for a post without pictures.
        return savePost(me, title, text, "");
    }

    private static long savePost(Account me, String title, String text, String images) throws Exception {
        // Type "3" marks a community post, and the image names go as a string holding a JSON
        // array.
        request("/consult/save/" + me.id, new JSONObject().put("title", title).put("context", text)
                .put("type", "3").put("image", images).toString());
        return request("/consult/list", "{\"type\":\"3\",\"pageSize\":1}").getJSONObject("data")
                .getJSONArray("row").getJSONObject(0).getLong("id");
    }

    private static void reply(Account from, long post, String text) throws Exception {
        // Adds a reply from the given account to the consult with id post.
        request("/consult/reply/" + from.id, new JSONObject().put("consultId", post).put("context", text).toString());
    }

    /** From the home screen's tax school into its communication list. */
    private static TaxInteractiveCommunicationActivity openCommunication() {
        // The route to the list goes through the home screen's tax school and its communication
        // button.
        Activity main = open(MainActivity.class);
        click(main, R.id.tv_tax_school);
        Activity school = open(waitForStarted(main));
        click(school, R.id.btn_class_interactive_communication);
        return open(waitForStarted(school));
    }

    /** From the home screen into the community list, and a tap on its first (newest) post. */
    private static Activity openNewestPost() {
        // The first row is the newest post, because the list is ordered newest first.
        Activity screen = openCommunication();
        ListView list = screen.findViewById(R.id.include_xlv);
        waitUntil(() -> !rows(list).isEmpty());
        list.performItemClick(row(list, 0), 1, 1);
        return open(waitForStarted(screen));
    }

    /** The view the list's own adapter binds for row i. */
    private static View row(ListView list, int i) {
        // A null convertView makes the adapter build and bind a new view on every call, so each
        // call shows the adapter's current data.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    /** The rows the list's own adapter binds, each as its texts joined with "|". */
    private static List<String> rows(ListView list) {
        // Unwrapping leaves out header and footer views, so only data rows are counted.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(adapter.getView(i, null, list), texts);
            // For example, texts "Fresh", "Just written", a nickname and "10:30" join as
            // "Fresh|Just written|nickname|10:30".
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone views are skipped together with all their children, so hidden labels
        // add no fields.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        // Children are visited depth first in child order, which fixes the field order inside each
        // row string.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }


}
