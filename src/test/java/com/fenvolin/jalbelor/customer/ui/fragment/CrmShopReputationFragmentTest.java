/*
 * Robolectric tests open the CRM main page on its comment tab through HostScreens and check what
 * it shows against the in-memory Backend records. record() finds one record by a field value, and
 * dialogView() reaches the views of the latest dialog. reply(), pin() and layOutAll() drive the
 * reply dialog and the list rows. Every tap is followed by HostScreens.settle, inside tap or
 * called directly, so the backend's replies are handled before anything is asserted. Several tests
 * assert on a record they fetched before tapping, so those asserts hold only if the backend
 * changes that same JSONObject in place.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.host.HostPageActivity;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J6 to J9: the comment tab of the main page, with its comments, customers' sayings and experiences. */
@RunWith(RobolectricTestRunner.class)
public class CrmShopReputationFragmentTest {

    /**
     * Returns the first record of the kind whose field, read as a string, equals value. A record
     * lacking the field reads as null and is skipped, and value itself must not be null.
     */
    public static JSONObject record(String kind, String field, String value) {
        for (Object record : Backend.records(kind)) {
            if (value.equals(((JSONObject) record).getString(field))) {
                return (JSONObject) record;
            }
        }
        // Failing here, with the value as the message, stops a test at the lookup rather than at a
        // later null.
        throw new AssertionError(value);
    }

    public static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** Writes a reply in the open reply dialog and sends it. */
    public static void reply(String text) {
        ((EditText) dialogView().findViewById(R.id.crm_regular_dialog_edit_text)).setText(text);
        // HostScreens.tap settles after tapping, so the reply has been handled when this returns.
        HostScreens.tap(dialogView(), "Send");
    }

    @Test
    public void theTabsCountTheRecordsAndSelectTabPicksOne() {
        // selectTab "2" is a zero-based pager index. The asserts below expect it to land on the
        // experiences page, which holds "Check the weight".
        Activity page = HostScreens.open("CRMMainPage", "whichTab", "comment", "selectTab", "2");
        // texts collects only shown TextViews, so each count must be visible and not merely set.
        List<String> texts = HostScreens.texts(page.getWindow().getDecorView());
        assertTrue(texts.contains("Comments (25)"));
        assertTrue(texts.contains("Customers say (12)"));
        assertTrue(texts.contains("Experiences (6)"));
        assertEquals(2, ((ViewPager) page.findViewById(R.id.crm_reputation_pager)).getCurrentItem());
        assertTrue(texts.contains("Check the weight"));
        // each tab's list shows, with nothing drawn over it
        assertNull(HostScreens.coverOf(page.findViewById(R.id.crm_experience_list)));
        // Tapping a tab title switches the pager before the next list is checked.
        HostScreens.tap(page.getWindow().getDecorView(), "Comments (25)");
        assertNull(HostScreens.coverOf(page.findViewById(R.id.crm_main_comment_list)));
        HostScreens.tap(page.getWindow().getDecorView(), "Customers say (12)");
        assertNull(HostScreens.coverOf(page.findViewById(R.id.crm_regular_say_recycler_view)));
    }

    @Test
    public void aReplyAndAFeatureReachTheCommentRecord() {
        Activity page = HostScreens.open("CRMMainPage", "whichTab", "comment");
        JSONObject comment = record("comments", "comment", "Lovely mangoes, thank you!");
        // The feature state is read before tapping, because the toggle is checked against it
        // rather than against a fixed value.
        boolean featured = comment.getIntValue("selected") == 1;

        // tap takes the first shown "Reply" in depth-first order, so the test expects that button
        // to belong to this comment's row.
        HostScreens.tap(page.getWindow().getDecorView(), "Reply");
        reply("Thank you for buying");
        assertEquals("Thank you for buying", comment.getString("reply"));
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("Shop reply: Thank you for buying"));

        HostScreens.tap(page.getWindow().getDecorView(), "Feature");
        // Feature flips selected: a record at 1 must leave 1, and any other value must become 1.
        assertEquals(!featured, comment.getIntValue("selected") == 1);
    }

    @Test
    public void eachCommentShowsItsOwnReplyOrNone() {
        Activity page = HostScreens.open("CRMMainPage", "whichTab", "comment");
        RecyclerView list = page.findViewById(R.id.crm_main_comment_list);
        // Without the tall layout, only rows that fit the default screen would be children of the
        // list.
        layOutAll(list);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without a comment-content view are not comment rows and are skipped.
            if (row.findViewById(R.id.crm_goods_comment_content) == null) {
                continue;
            }
            rows++;
            // The row is matched to its record by text, so shown comment texts must be unique.
            JSONObject comment = record("comments", "comment",
                    ((TextView) row.findViewById(R.id.crm_goods_comment_content)).getText().toString());
            JSONObject append = comment.getJSONObject("append");
            // Every comment record needs a "reply" string. An empty string means no reply, so the
            // reply view must be hidden.
            assertEquals(!comment.getString("reply").isEmpty(), row.findViewById(R.id.crm_goods_comment_replay).isShown());
            // A comment without an append, or whose append has an empty reply, must hide the
            // append's reply view.
            assertEquals(append != null && !append.getString("reply").isEmpty(),
                    row.findViewById(R.id.crm_goods_comment_append_replay).isShown());
        }
        // Keeps the loop from passing with almost no rows bound.
        assertTrue(rows > 3);
    }

    @Test
    public void pinningPastTheLimitAsksToReplaceTheOldestPin() {
        Activity page = HostScreens.open("CRMMainPage", "whichTab", "comment");
        HostScreens.tap(page.getWindow().getDecorView(), "Customers say (12)");
        RecyclerView list = page.findViewById(R.id.crm_regular_say_recycler_view);
        pin(list, 2);   // the third pin
        assertTrue(record("sayings", "id", "s302").getBooleanValue("top"));

        pin(list, 3);   // past the limit: the backend asks first
        // The over-limit pin waits for confirmation, so s303 stays unpinned for now.
        assertFalse(record("sayings", "id", "s303").getBooleanValue("top"));
        AlertDialog ask = null;
        // Keeps the last AlertDialog in the shown list that is still showing, which skips dialogs
        // that were already closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ask = dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : ask;
        }
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostScreens.settle();
        assertTrue(record("sayings", "id", "s303").getBooleanValue("top"));
        int pinned = 0;
        for (Object saying : Backend.records("sayings")) {
            pinned += ((JSONObject) saying).getBooleanValue("top") ? 1 : 0;
        }
        // Still three pinned sayings after confirming, so the new pin replaced one rather than
        // adding a fourth.
        assertEquals(3, pinned);
    }

    @Test
    public void theNewSayingsPosterIsSavedToTheGallery() throws InterruptedException {
        Activity page = HostScreens.open("CRMMainPage", "whichTab", "comment");
        HostScreens.tap(page.getWindow().getDecorView(), "Customers say (12)");
        // the poster is drawn once its pictures have loaded, off the main thread
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            HostScreens.settle();
        }
        android.app.Dialog poster = ShadowDialog.getLatestDialog();
        HostScreens.tap(dialogView(), "Share 3");   // the poster's third target saves it
        // The toast the save shows.
        assertEquals("已下载到相册", ShadowToast.getTextOfLatestToast());
        // Saving closes the poster.
        assertFalse(poster.isShowing());
    }

    /** Lays a list out tall enough that every row is bound. */
    private static void layOutAll(RecyclerView list) {
        // An exact 480 by 20000 px measure, so every row is laid out and bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
    }

    private static void pin(RecyclerView list, int position) {
        layOutAll(list);
        // layOutAll ensures the holder at this position is bound, so it is not null.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        holder.itemView.findViewById(R.id.crm_regular_featured).performClick();
        HostScreens.settle();
    }

    @Test
    public void anExperiencesPictureOpensTheHostsImageViewer() {
        Activity page = HostScreens.open("CRMMainPage", "whichTab", "comment");
        HostScreens.tap(page.getWindow().getDecorView(), "Experiences (6)");
        RecyclerView list = page.findViewById(R.id.crm_experience_list);
        layOutAll(list);
        ViewGroup pictures = null;
        // Walks the rows until one whose picture group has children, which is the first experience
        // with pictures.
        for (int i = 0; pictures == null || pictures.getChildCount() == 0; i++) {
            pictures = list.getChildAt(i).findViewById(R.id.crm_experience_imgs);
        }
        ((ViewGroup) pictures.getChildAt(0)).getChildAt(0).performClick();
        // The intent that the picture's click started.
        Intent viewer = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("ALScanImagePage", viewer.getStringExtra(HostPageActivity.ALIAS));
        // -1 is the default, so a missing startIndex fails. 0 is the first picture, the one
        // tapped.
        assertEquals(0, viewer.getIntExtra("startIndex", -1));
        assertFalse(viewer.getStringArrayListExtra("urls").isEmpty());
    }

    @Test
    public void withoutCommentsTheListGivesWayToTheNoDataView() {
        // Clearing before opening makes the page load with no comments at all.
        Backend.records("comments").clear();
        Activity page = HostScreens.open("CRMMainPage", "whichTab", "comment");
        assertTrue(page.findViewById(R.id.crm_main_comment_no_data).isShown());
        // An empty list must show the no-data view, not the error view.
        assertFalse(page.findViewById(R.id.crm_main_comment_error).isShown());
    }
}
