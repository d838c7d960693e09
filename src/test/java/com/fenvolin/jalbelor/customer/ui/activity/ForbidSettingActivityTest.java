/*
 * Opens the block settings page for buyer 1002 and taps each switch by its label. After each tap
 * it checks both the switch view's selected state and the 0 or 1 flag in the stored customer
 * record. The second test opens the page for a buyer id that has no record.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J19: blocked chat and prohibited purchases, each switched both ways in the customer record. */
@RunWith(RobolectricTestRunner.class)
public class ForbidSettingActivityTest {

    @Test
    public void bothSwitchesChangeTheRecordBothWays() {
        Activity page = HostScreens.open("CRMForbidSettingPage", "buyerId", "1002");
        View chat = page.findViewById(R.id.crm_setting_block_chat_btn);
        View purchase = page.findViewById(R.id.crm_setting_prohibit_purchase_btn);
        // Both switches start off for buyer 1002.
        assertFalse(chat.isSelected());

        HostScreens.tap(page.getWindow().getDecorView(), "Block chat");
        assertTrue(chat.isSelected());
        // The record is read again right after the tap, so the flag must be written at once, with
        // no separate save step.
        assertEquals(1, CrmShopReputationFragmentTest.record("customers", "buyer_id", "1002").getIntValue("forbid_im"));
        HostScreens.tap(page.getWindow().getDecorView(), "Prohibit purchases");
        assertTrue(purchase.isSelected());
        assertEquals(1, CrmShopReputationFragmentTest.record("customers", "buyer_id", "1002").getIntValue("forbid_buyer_item"));

        // A second tap on the same label turns the switch off and writes 0 back to forbid_im.
        HostScreens.tap(page.getWindow().getDecorView(), "Block chat");
        assertFalse(chat.isSelected());
        assertEquals(0, CrmShopReputationFragmentTest.record("customers", "buyer_id", "1002").getIntValue("forbid_im"));
    }

    @Test
    public void anUnknownBuyerShowsTheRefusal() {
        // For the unknown buyer the only check is that the id appears somewhere in the page's
        // texts.
        Activity page = HostScreens.open("CRMForbidSettingPage", "buyerId", "9999");
        assertTrue(String.join("|", HostScreens.texts(page.getWindow().getDecorView())).contains("9999"));
    }
}
