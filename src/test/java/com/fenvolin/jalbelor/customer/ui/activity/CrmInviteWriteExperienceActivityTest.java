/*
 * Checks the invite flow from the item list to the buyers' page, and the invitation records it
 * writes. The list shows each item with its count of buyers to invite and passes the item id on.
 * The buyers' page lists only buyers who have not written. It sends to a chosen buyer, then to
 * all, and refuses a second invite-all for the same item.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** J32 and J33: items with buyers who wrote nothing yet, and those buyers invited to write an experience. */
@RunWith(RobolectricTestRunner.class)
public class CrmInviteWriteExperienceActivityTest {

    @Test
    public void anItemsInviteOpensItsBuyers() {
        Activity list = HostScreens.open(CrmInviteGoodsListActivity.class.getName());
        List<String> texts = HostScreens.texts(list.getWindow().getDecorView());
        assertTrue(texts.contains("Mango box (5 kg)"));
        assertTrue(texts.contains("6 buyers to invite"));
        HostScreens.tap(list.getWindow().getDecorView(), "Invite reviews");
        // The item list starts the buyers' page from itself, so the intent is read from that
        // activity's shadow.
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(CrmInviteWriteExperienceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("itemId"));
    }

    @Test
    public void aChosenBuyerIsInvitedAndAllOnlyOnce() {
        Activity page = HostScreens.open("CrmSendInviteGoodsPage", "itemId", "2001");
        View root = page.getWindow().getDecorView();
        List<String> texts = HostScreens.texts(root);
        assertTrue(texts.contains("Chen Jing"));
        // Wang Fang has already written about item 2001, so the page leaves that buyer out.
        assertTrue("who wrote is not asked again", !texts.contains("Wang Fang"));
        HostScreens.tap(root, "Chen Jing");
        HostScreens.tap(root, "Send");
        // One tap on a name followed by Send writes exactly one invitation, for buyer 1005 and
        // this item.
        assertEquals(1, Backend.records("invitations").size());
        assertEquals("1005", Backend.records("invitations").getJSONObject(0).getString("buyer_id"));
        assertEquals("2001", Backend.records("invitations").getJSONObject(0).getString("itemId"));

        // A fresh page is opened so it loads the state left by the earlier send.
        Activity again = HostScreens.open("CrmSendInviteGoodsPage", "itemId", "2001");
        HostScreens.tapLink(again.getWindow().getDecorView(), "Invite all");
        HostScreens.tap(CrmShopReputationFragmentTest.dialogView(), "Invite all");
        // Inviting all confirms through a dialog and adds six records to the single earlier one,
        // making 7.
        assertEquals(7, Backend.records("invitations").size());

        Activity third = HostScreens.open("CrmSendInviteGoodsPage", "itemId", "2001");
        HostScreens.tapLink(third.getWindow().getDecorView(), "Invite all");
        // The second invite-all stops at its dialog, which gives the once-only message, and the
        // record count stays 7.
        assertTrue(String.join("|", HostScreens.texts(CrmShopReputationFragmentTest.dialogView())).contains("an invitation to all goes once"));
        assertEquals(7, Backend.records("invitations").size());
    }
}
