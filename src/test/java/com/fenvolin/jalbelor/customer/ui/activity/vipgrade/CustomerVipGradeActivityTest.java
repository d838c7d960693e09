/*
 * Drives the member-level page for a buyer and checks the backend customer records and an open
 * member list. confirm presses the latest alert's positive button and settles. customer reads one
 * field of one buyer, and members counts the data rows of an open level list. The first test opens
 * the level-3 list, sets buyer 1002 to VIP3, and checks the list grows from 2 to 3 without
 * reopening. It then blacklists the buyer. Other tests show two refusals with toasts: a
 * blacklisted buyer's level change and setting the same level again. A third shows an unknown
 * buyer's backend error.
 */
package com.fenvolin.jalbelor.customer.ui.activity.vipgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.activity.VipCustomersActivity;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J27: a buyer's member level and blacklist. */
@RunWith(RobolectricTestRunner.class)
public class CustomerVipGradeActivityTest {

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostScreens.settle();
    }

    private static String customer(String buyerId, String field) {
        for (Object customer : Backend.records("customers")) {
            if (buyerId.equals(((JSONObject) customer).getString("buyer_id"))) {
                return ((JSONObject) customer).getString(field);
            }
        }
        // A missing buyer fails the test with its id, so no null is passed on to an assertion.
        throw new AssertionError(buyerId);
    }

    private static int members(Activity page) {
        RecyclerView list = page.findViewById(R.id.crm_vip_customers_list);
        // The count comes from the adapter's data set, not from the views laid out.
        return ((AbsAdapter<?>) list.getAdapter()).getDataCount();
    }

    @Test
    public void settingALevelIsStoredAndRefreshesTheMemberLists() {
        // The level-3 list is opened first and kept, so the later check shows whether the grade
        // change reaches a page that is already open.
        VipCustomersActivity level3 = HostScreens.open("CRMVipCustomersPage", "level", "3");
        assertEquals(2, members(level3));

        Activity page = HostScreens.open("CRMVipGradePage", "buyerId", "1002");
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("Wang Fang spent 72.75 in 8 purchases"));
        HostScreens.tap(page.getWindow().getDecorView(), "VIP3");
        confirm();
        assertEquals("3", customer("1002", "member_level"));
        assertEquals(3, members(level3));   // refreshVip reached the open member list

        RecyclerView levels = page.findViewById(R.id.crm_vip_grade_list);
        // The Blacklist entry sits at the end of the level list, so the list scrolls there to bind
        // it before the tap.
        levels.scrollToPosition(levels.getAdapter().getItemCount() - 1);
        HostScreens.settle();
        HostScreens.tap(page.getWindow().getDecorView(), "Blacklist");
        confirm();
        assertEquals("BLACK", customer("1002", "member_status"));
        // After blacklisting, the button's label flips to the removal action.
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("Remove from blacklist"));
    }

    @Test
    public void aBlacklistedBuyersLevelStaysAndTheSameLevelIsNotSetAgain() {
        Activity black = HostScreens.open("CRMVipGradePage", "buyerId", "1006");
        HostScreens.tap(black.getWindow().getDecorView(), "VIP2");
        // Buyer 1006 is blacklisted in the seed, so the level tap is refused with a toast.
        assertEquals("Take the buyer off the blacklist before changing the level", ShadowToast.getTextOfLatestToast());

        Activity page = HostScreens.open("CRMVipGradePage", "buyerId", "1001");
        HostScreens.tap(page.getWindow().getDecorView(), "VIP1");
        assertEquals("The buyer already has this level", ShadowToast.getTextOfLatestToast());
        // Buyer 1001 already has level 1, and the refused tap leaves it at "1".
        assertEquals("1", customer("1001", "member_level"));
    }

    @Test
    public void anUnknownBuyerShowsTheBackendsError() {
        Activity page = HostScreens.open("CRMVipGradePage", "buyerId", "9999");
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("no customers 9999"));
    }
}
