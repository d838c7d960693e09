/*
 * Drives the free-postage setting page under Robolectric and checks what it writes to the
 * backend's shop record, what it starts next, and how it validates the amount. The first test
 * saves an amount. It then goes through the success page back to a fresh setting page and expects
 * that page to show the saved amount and the ticked box. The second test checks that blank and
 * zero amounts are refused with a toast and never reach the shop record.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** J56, J57: the free-postage amount saved to the shop, the page that says so, and a second change starting from it. */
@RunWith(RobolectricTestRunner.class)
public class SetFreePostageActivityTest {

    /**
     * Types the amount into the value field, then taps the view labelled Done in the page's
     * window, so the page reads the text as a user would have entered it; a test may call it more
     * than once on the same page.
     */
    private static void submit(Activity page, String amount) {
        ((EditText) page.findViewById(R.id.crm_set_free_postage_value)).setText(amount);
        HostScreens.tap(page.getWindow().getDecorView(), "Done");
    }

    @Test
    public void theAmountIsSavedAndTheNextChangeStartsFromIt() {
        Activity page = HostScreens.open("CRMSetFreePostagePage");
        ((CheckBox) page.findViewById(R.id.crm_set_free_postage_buy_checkbox)).setChecked(true);
        submit(page, "88.5");
        JSONObject postage = Backend.shop().getJSONObject("freePostage");
        assertEquals("88.5", postage.getString("price"));
        assertEquals("0", postage.getString("remote"));
        // The intent the page starts after saving carries the saved amount as its price extra, the
        // same value the success page is opened with below.
        Intent done = Shadows.shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals("88.5", done.getStringExtra("price"));
        assertTrue(page.isFinishing());

        // The success page is opened directly with that price extra, so its sentence depends only
        // on the extra and not on the intent read above.
        Activity success = HostScreens.open("CRMSetFreePostageSuccessPage", "price", "88.5");
        assertTrue(HostScreens.texts(success.getWindow().getDecorView()).contains("Orders of 88.5 yuan or more now ship free"));
        HostScreens.tap(success.getWindow().getDecorView(), "Change the amount");
        assertEquals(SetFreePostageActivity.class.getName(),
                Shadows.shadowOf(success.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A new setting page reads the stored freePostage entry, so its field and checkbox show
        // what the first submit saved.
        Activity again = HostScreens.open("CRMSetFreePostagePage");
        assertEquals("88.5", ((EditText) again.findViewById(R.id.crm_set_free_postage_value)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.crm_set_free_postage_buy_checkbox)).isChecked());
    }

    @Test
    public void anEmptyOrZeroAmountIsNotSaved() {
        Activity page = HostScreens.open("CRMSetFreePostagePage");
        // Two spaces count as no amount, so this gets the enter-the-amount toast rather than the
        // above-zero one.
        submit(page, "  ");
        assertEquals("Enter the amount", ShadowToast.getTextOfLatestToast());
        submit(page, "0");
        assertEquals("The amount must be above zero", ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the backend: the shop still has no freePostage object and
        // the page has not finished.
        assertNull(Backend.shop().getJSONObject("freePostage"));
        assertFalse(page.isFinishing());
    }
}
