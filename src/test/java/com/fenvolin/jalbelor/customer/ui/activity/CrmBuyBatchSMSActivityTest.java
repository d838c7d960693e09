/*
 * Drives the SMS purchase page through the host's cashier page and then checks the backend
 * records. The helper taps the buy button, catches the cashier intent started for a result and
 * builds that cashier activity. It can mark the stored order as paid, then finishes the cashier
 * and hands its result back to the purchase page. The two tests differ only in that flag. Unpaid
 * leaves order status 0, the balance at 20 and the page open. Paid raises the balance from 20 to
 * 120, starts the compose page and finishes the purchase page.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.activity.crmsmsedit.CrmEditBatchSMSActivity;
import com.fenvolin.jalbelor.host.HostPageActivity;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** J43: a package of texts is ordered; the host's cashier takes no payment, so only a paid order adds texts. */
@RunWith(RobolectricTestRunner.class)
public class CrmBuyBatchSMSActivityTest {

    /** Orders the preselected package and comes back from the host's cashier. */
    private static Activity orderAndLeaveTheCashier(Activity page, boolean paidMeanwhile) {
        // No package is picked first, so the button orders whichever package the page preselected;
        // the first test shows that is p100.
        page.findViewById(R.id.crm_sms_buy_btn).performClick();
        HostScreens.settle();
        // The cashier is started for a result, so its intent is read from the purchase page's
        // shadow rather than the application's.
        Intent cashier = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("PayEntryPage", cashier.getStringExtra(HostPageActivity.ALIAS));
        Activity pay = Robolectric.buildActivity(HostPageActivity.class, cashier).setup().get();
        // The status changes while the cashier is open, before its result is delivered. Whatever
        // the purchase page checks on return already sees status 1.
        if (paidMeanwhile) {
            Backend.records("smsOrders").getJSONObject(0).put("status", 1);   // the test's own call: the order is paid
        }
        pay.finish();
        // Robolectric does not route a finished activity's result to its caller, so the cashier's
        // result code and data are passed back by hand.
        Shadows.shadowOf(page).receiveResult(cashier, Shadows.shadowOf(pay).getResultCode(), Shadows.shadowOf(pay).getResultIntent());
        HostScreens.settle();
        return page;
    }

    @Test
    public void anUnpaidOrderStaysUnpaidAndAddsNoTexts() {
        Activity page = HostScreens.open("SMSPurchasePage", "caseId", "a1", "enterType", "1");
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).containsAll(java.util.List.of("100 texts", "10 yuan", "Best value")));
        orderAndLeaveTheCashier(page, false);

        JSONObject order = Backend.records("smsOrders").getJSONObject(0);
        assertEquals("p100", order.getString("itemId"));
        assertEquals(0, order.getIntValue("status"));
        // 20 is the balance the backend starts with; the unpaid order leaves it untouched.
        assertEquals(20, Backend.shop().getIntValue("smsBalance"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aPaidOrderAddsItsTextsOnceAndOpensTheComposePage() {
        Activity page = HostScreens.open("SMSPurchasePage", "caseId", "a1", "enterType", "1");
        orderAndLeaveTheCashier(page, true);

        // 120 is the starting 20 plus the package's 100, added once.
        assertEquals(120, Backend.shop().getIntValue("smsBalance"));
        Intent next = Shadows.shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(CrmEditBatchSMSActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", next.getStringExtra("caseId"));
        assertTrue(page.isFinishing());
    }
}
