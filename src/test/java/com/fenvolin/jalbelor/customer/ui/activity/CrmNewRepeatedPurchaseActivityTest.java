/*
 * Drives the repeat-purchase reminder page and its text editor, checking what each writes to the
 * shop's repeat record in the backend. The reminder page switches the reminder on, picks a day in
 * a dialog and starts the editor for a result with that day. The test builds the editor itself
 * from a host intent, saves there, and hands the editor's result back to the reminder page, which
 * then shows the coupon. The second test saves from a bare editor to check that an empty text or a
 * too-large amount off is refused.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.Pages;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** J58, J59: the repeat-purchase reminder turned on with its day and text, then off; the text's rules. */
@RunWith(RobolectricTestRunner.class)
public class CrmNewRepeatedPurchaseActivityTest {

    /**
     * The shop's repeat record. It can be null before anything is saved, which the empty-text test
     * guards against.
     */
    private static JSONObject repeat() {
        return Backend.shop().getJSONObject("repeat");
    }

    /**
     * Builds the editor from a host page intent carrying the same day extra the reminder page
     * sends. It settles so the editor has loaded before use.
     */
    private static CrmRemindContent editor(String day) {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("day", day);
        Intent intent = Pages.intent(RuntimeEnvironment.getApplication(), "CRMRepurchaseReminderContentPage", extras);
        CrmRemindContent page = Robolectric.buildActivity(CrmRemindContent.class, intent).setup().get();
        HostScreens.settle();
        return page;
    }

    private static void save(CrmRemindContent page) {
        // The editor's save control is found by its label text.
        HostScreens.tap(page.getWindow().getDecorView(), "完成");
    }

    @Test
    public void theReminderIsWrittenForItsDayThenTurnedOff() {
        Activity page = HostScreens.open(CrmNewRepeatedPurchaseActivity.class.getName());
        View root = page.getWindow().getDecorView();
        HostScreens.tap(root, "Remind buyers to buy again");
        HostScreens.tap(root, "8 days after their last purchase");
        // The day choice opens a dialog, so its option is tapped inside the latest dialog's view,
        // not the page.
        HostScreens.tap(((org.robolectric.shadows.ShadowDialog.getLatestDialog())).getWindow().getDecorView(), "15 days after the last purchase");
        HostScreens.tap(root, "Write it");
        // The editor is started for a result, so its intent comes from the page's shadow. It
        // carries the day picked in the dialog, 15, not the 8 shown before.
        Intent edit = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("15", edit.getStringExtra("day"));

        // Robolectric never launches the recorded intent, so the editor is built here with the
        // same day.
        CrmRemindContent editor = editor("15");
        // Tapping the suggested sentence makes it the reminder text, as the saved notifyContent
        // below shows.
        HostScreens.tap(editor.getWindow().getDecorView(), "The season's best is in; come back for a fresh box.");
        save(editor);
        assertEquals("The season's best is in; come back for a fresh box.", repeat().getString("notifyContent"));
        assertEquals("15", repeat().getString("notifyTime"));
        assertEquals(1, repeat().getIntValue("open"));
        // Saving also creates a coupon of kind repeat, which the repeat record links to by
        // couponId.
        assertEquals("repeat", CrmShopReputationFragmentTest.record("coupons", "id", repeat().getString("couponId")).getString("kind"));
        // The editor's result is handed back by hand; only after that does the reminder page show
        // the coupon's text.
        Shadows.shadowOf(page).receiveResult(edit, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
        assertTrue(HostScreens.texts(root).contains("满50元减5元"));

        HostScreens.tap(root, "Remind buyers to buy again");
        // Tapping the switch again turns the reminder off: open drops to 0 and the switch loses
        // its selected state.
        assertEquals(0, repeat().getIntValue("open"));
        assertFalse(page.findViewById(R.id.crm_repeated_purchase_black_set).isSelected());
    }

    @Test
    public void anEmptyTextOrACouponNotBelowItsAmountIsNotSaved() {
        CrmRemindContent editor = editor("8");
        // Saving with no text is refused with the page's empty-text toast.
        save(editor);
        assertEquals("请填写提示文案", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.remind_content_edit)).setText("Come back for more");
        ((EditText) editor.findViewById(R.id.remind_discount_reduced)).setText("50");
        // An amount off of 50 is refused under the toast's rule: it must be 1 or more and below
        // the least amount.
        save(editor);
        assertEquals("The amount off must be 1 or more and less than the least amount", ShadowToast.getTextOfLatestToast());
        // Neither refused save reaches the backend: the record is either missing or has no text,
        // and the editor stays open.
        assertNull(repeat() == null ? null : repeat().getString("notifyContent"));
        assertFalse(editor.isFinishing());
    }
}
