/*
 * Opens the coupon target page for a coupon of 10 off orders of 100, valid 7 days, and checks who
 * receives it. The first test builds the expected buyers from the customers table itself and
 * compares them with the buyer ids on the group coupons written. The second test shows that with
 * no group chosen the Send button stays disabled and a forced click writes nothing.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** J41: the coupon goes to each customer of the chosen groups and tags; with none chosen nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class SelectSendCouponTargetActivityTest {

    /**
     * The extras are strings, the form in which the coupon form hands them on.
     */
    private static Activity open() {
        return HostScreens.open("CRMSelectSendCouponTargetPage", "reduce", "10", "full", "100", "effect", "7");
    }

    @Test
    public void theChosenGroupAndTagEachGetTheCoupon() {
        Activity page = open();
        View root = page.getWindow().getDecorView();
        HostScreens.tap(root, "Lost customers");
        HostScreens.tap(root, "Night owl");
        HostScreens.tap(root, "Send");

        Set<String> expected = new HashSet<>();
        for (Object record : Backend.records("customers")) {
            JSONObject customer = (JSONObject) record;
            // "Lost customers" is matched as category 16 and "Night owl" as tag id 2. A customer
            // in both is counted once, since both sides are sets.
            if (customer.getIntValue("category") == 16 || customer.getJSONArray("tag_ids").contains("2")) {
                expected.add(customer.getString("buyer_id"));
            }
        }
        Set<String> sent = new HashSet<>();
        for (Object record : Backend.records("coupons")) {
            JSONObject coupon = (JSONObject) record;
            // Only coupons of kind "group" are collected, so coupons of other kinds already in the
            // table do not disturb the comparison.
            if ("group".equals(coupon.getString("kind"))) {
                assertEquals("100", coupon.getString("full"));
                sent.add(coupon.getString("buyer_id"));
            }
        }
        // Set equality means no chosen customer was missed and nobody outside the group or the tag
        // got a coupon.
        assertEquals(expected, sent);
        assertEquals("The coupon was sent", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void withNoGroupChosenTheSendDoesNothing() {
        Activity page = open();
        View root = page.getWindow().getDecorView();
        View send = page.findViewById(R.id.crm_select_target_send);
        assertFalse(send.isEnabled());
        HostScreens.tap(root, "Lost customers");
        HostScreens.tap(root, "Lost customers");   // chosen, then not
        assertFalse(send.isEnabled());
        // performClick runs the listener even on a disabled view, so this checks the page's own
        // guard and not only the button's disabled state.
        send.performClick();
        HostScreens.settle();
        // The table starts with three coupons, so 3 means none was added.
        assertEquals(3, Backend.records("coupons").size());
        assertFalse(page.isFinishing());
    }
}
