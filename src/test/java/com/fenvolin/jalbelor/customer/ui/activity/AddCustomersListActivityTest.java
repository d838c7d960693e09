/*
 * Opens the add-customers page for tag 3 through HostScreens, picks one customer and taps Done(1).
 * The backend record of buyer 1002 must then carry tag 3, and the page must finish with RESULT_OK.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J23: customers picked and put on a label. */
@RunWith(RobolectricTestRunner.class)
public class AddCustomersListActivityTest {

    @Test
    public void thePickedCustomersGetTheLabel() {
        Activity page = HostScreens.open("CRMLabelAddCustomersPage", "tagId", "3");
        HostScreens.tap(page.getWindow().getDecorView(), "Wang Fang");
        // The button text is expected to count the picks, so one pick gives Done(1).
        HostScreens.tap(page.getWindow().getDecorView(), "Done(1)");
        assertTrue(CrmShopReputationFragmentTest.record("customers", "buyer_id", "1002").getJSONArray("tag_ids").contains("3"));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
    }
}
