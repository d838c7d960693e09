/*
 * Tests the batch coupon page for analysis case a1 against the Backend, which starts with 3
 * coupons. After one refresh the greeting shown must be the second stored greeting. Sending asks
 * to confirm the count of 6 customers, then adds one case coupon per customer with reduce 5 and
 * that greeting, shows a toast and finishes. An amount off of 0, one past int, or one not below
 * the least order amount must be refused with a toast, and nothing is stored.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J39: one coupon for each customer of an analysis case, after the count is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class CrmBatchSendCouponActivityTest {

    /**
     * The page is opened by its class name rather than by an alias.
     */
    private static final String PAGE = CrmBatchSendCouponActivity.class.getName();

    @Test
    public void eachCustomerOfTheCaseGetsOneCouponWithTheChosenGreeting() {
        Activity page = HostScreens.open(PAGE, "caseId", "a1");
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("Customers who have not come back"));
        page.findViewById(R.id.crm_send_exclusive_refresh).performClick();
        HostScreens.settle();
        String greeting = Backend.records("greetings").getString(1);
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("Dear customer,\n" + greeting));
        page.findViewById(R.id.crm_exclusive_fragment_send).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(HostScreens.texts(dialog).contains("Send this coupon to 6 customers?"));
        HostScreens.tap(dialog, "Send");

        // The 3 coupons already stored plus one for each of the 6 customers make 9, so index 8 is
        // the last one added.
        assertEquals(3 + 6, Backend.records("coupons").size());
        JSONObject last = Backend.records("coupons").getJSONObject(8);
        assertEquals("case", last.getString("kind"));
        assertEquals("5", last.getString("reduce"));
        assertEquals(greeting, last.getString("greeting"));
        // The buyer must be one of the case's own buyerIds.
        assertTrue(CrmShopReputationFragmentTest.record("cases", "caseId", "a1").getJSONArray("buyerIds").contains(last.getString("buyer_id")));
        assertEquals("The coupons were sent", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void anAmountOffBelowOneOrNotBelowTheLeastAmountSendsNothing() {
        Activity page = HostScreens.open(PAGE, "caseId", "a1");
        ((EditText) page.findViewById(R.id.crm_send_input_coupon_value)).setText("0");
        page.findViewById(R.id.crm_exclusive_fragment_send).performClick();
        assertEquals("The amount off must be 1 or more", ShadowToast.getTextOfLatestToast());
        // The check for 0 runs before any dialog, so none is showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // A fresh page with 50: it passes the first check, so the dialog shows, and only Send
        // brings the least-amount refusal; the coupons stay at 3 and the page stays open.
        page = HostScreens.open(PAGE, "caseId", "a1");
        ((EditText) page.findViewById(R.id.crm_send_input_coupon_value)).setText("50");
        page.findViewById(R.id.crm_exclusive_fragment_send).performClick();
        HostScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Send");
        assertEquals("The amount off must be less than the least order amount", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Backend.records("coupons").size());
        assertFalse(page.isFinishing());

        // A value beyond int must get the same toast as 0.
        page = HostScreens.open(PAGE, "caseId", "a1");
        ((EditText) page.findViewById(R.id.crm_send_input_coupon_value)).setText("3000000000");   // past int
        page.findViewById(R.id.crm_exclusive_fragment_send).performClick();
        assertEquals("The amount off must be 1 or more", ShadowToast.getTextOfLatestToast());
    }
}
