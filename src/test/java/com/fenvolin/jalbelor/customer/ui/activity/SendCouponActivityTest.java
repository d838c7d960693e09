/*
 * Exercises the coupon form through a helper that fills its three fields, taps submit and returns
 * the latest toast. Valid amounts start SelectSendCouponTargetActivity with full, reduce and
 * effect as string extras, and each broken rule gives its own toast and starts nothing. The first
 * test reaches the form from the home page's "Send coupons" entry by building the started intent
 * as a real activity.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.host.HostScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J40: the coupon form's own checks, then the amounts handed on to the choice of customers. */
@RunWith(RobolectricTestRunner.class)
public class SendCouponActivityTest {

    /**
     * The toast returned is the latest one shown, which can be left over from an earlier call if
     * this submit shows none.
     */
    private static String submit(Activity page, String full, String reduce, String days) {
        ((EditText) page.findViewById(R.id.crm_send_coupon_full)).setText(full);
        ((EditText) page.findViewById(R.id.crm_send_coupon_reduce)).setText(reduce);
        ((EditText) page.findViewById(R.id.crm_send_coupon_effect_days)).setText(days);
        page.findViewById(R.id.crm_send_coupon).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theHomeToolSuggestsFromTheAverageOrderAndValidAmountsOpenTheChoiceOfCustomers() {
        Activity home = HostScreens.open("CRMMainPage", "whichTab", "customer");
        HostScreens.tap(home.getWindow().getDecorView(), "Send coupons");
        // The form is built from the intent the home page started, so it receives exactly what the
        // home entry passes.
        Activity page = Robolectric.buildActivity(SendCouponActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        // 14 orders of 1670.60 in all: a tenth off orders of the average rounded up to tens
        assertTrue(HostScreens.texts(page.getWindow().getDecorView())
                .contains("Your customers spend 119.33 on average; we suggest 12 off orders of 120 or more."));
        // 100 and 20 pass every rule: all three values are filled, all are above zero, and 20 is
        // below 100.
        submit(page, "100", "20", "7");
        Intent next = Shadows.shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(SelectSendCouponTargetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20", next.getStringExtra("reduce"));
        assertEquals("100", next.getStringExtra("full"));
        // The values arrive as strings, just as typed into the form.
        assertEquals("7", next.getStringExtra("effect"));
    }

    @Test
    public void eachRuleOfTheFormHasItsOwnMessageAndOpensNothing() {
        // The extras seed the page, and each submit then sets all three fields itself.
        Activity page = HostScreens.open("CRMSendCouponPage", "full", "100", "reduce", "10", "am_value", "85");
        // An empty days field is the first rule reached.
        assertEquals("Fill in the amounts and the days", submit(page, "100", "10", ""));
        // A zero amount off is refused even though the order amount and the days are valid.
        assertEquals("The amounts and the days must be above zero", submit(page, "100", "0", "7"));
        // The amount off must be strictly less than the order amount, so 100 off orders of 100 is
        // refused.
        assertEquals("The amount off must be less than the least order amount", submit(page, "100", "100", "7"));
        // None of the three refusals started an activity.
        assertNull(Shadows.shadowOf(page.getApplication()).getNextStartedActivity());

        // leaving with changed amounts asks first
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The check is only that a dialog is showing; the page is not asserted to stay open or to
        // close.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
