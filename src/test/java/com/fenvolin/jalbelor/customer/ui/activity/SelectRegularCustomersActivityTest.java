/*
 * Opens the returning-customer picker and checks the send flow. The Send button is enabled only
 * while at least one customer is chosen, and sending writes one invitation per chosen buyer into
 * the backend's invitations table. The second test invites all 20 at once, then opens the page
 * again to see invite-all refused with nothing more written.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J35: returning customers invited to say something about the shop, chosen ones or all of them once. */
@RunWith(RobolectricTestRunner.class)
public class SelectRegularCustomersActivityTest {

    @Test
    public void chosenCustomersAreInvitedAndSendWaitsForAChoice() {
        Activity page = HostScreens.open("CRMSelectReturnCustomerPage");
        View root = page.getWindow().getDecorView();
        View send = page.findViewById(R.id.crm_regular_send);
        // Each tap on a name toggles it. One tap enables Send, a second disables it, and a third
        // leaves the customer chosen; the invite label then counts 1.
        assertFalse(send.isEnabled());
        HostScreens.tap(root, "Wang Fang");
        assertTrue(send.isEnabled());
        HostScreens.tap(root, "Wang Fang");
        assertFalse(send.isEnabled());
        HostScreens.tap(root, "Wang Fang");
        assertTrue(HostScreens.texts(root).contains("Invite by message (1)"));

        HostScreens.tap(root, "Send");
        // Exactly one record is written, for buyer 1002, the customer tapped above.
        assertEquals(1, Backend.records("invitations").size());
        JSONObject invitation = Backend.records("invitations").getJSONObject(0);
        assertEquals("1002", invitation.getString("buyer_id"));
        assertEquals("saying", invitation.getString("kind"));
        assertEquals("Invitations sent", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void everyoneIsInvitedOnceThenTheRecordsRefuse() {
        Activity page = HostScreens.open("CRMSelectReturnCustomerPage");
        // "Invite all" is a link inside text, hence tapLink. The confirm dialog names the count
        // before anything is written.
        HostScreens.tapLink(page.getWindow().getDecorView(), "Invite all");
        assertTrue(HostScreens.texts(CrmShopReputationFragmentTest.dialogView()).contains("Invite all 20 customers?"));
        HostScreens.tap(CrmShopReputationFragmentTest.dialogView(), "Invite all");
        assertEquals(20, Backend.records("invitations").size());
        assertTrue(page.isFinishing());

        // A fresh page over the same backend; the refusal comes once the first round's 20
        // invitations are in place.
        Activity again = HostScreens.open("CRMSelectReturnCustomerPage");
        HostScreens.tapLink(again.getWindow().getDecorView(), "Invite all");
        String said = String.join("|", HostScreens.texts(CrmShopReputationFragmentTest.dialogView()));
        assertTrue(said, said.contains("an invitation to all goes once"));
        assertTrue(said, said.contains("Got it"));
        // The refusal only shows a dialog, and the count stays at 20.
        assertEquals(20, Backend.records("invitations").size());
    }
}
