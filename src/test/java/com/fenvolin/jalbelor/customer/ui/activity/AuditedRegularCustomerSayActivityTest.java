/*
 * Tests the page of sayings that wait for review against the in-memory Backend. Passing a saying
 * must take it off the list and out of pendingSayings and store it in sayings under its id.
 * Deleting needs a confirmation and then drops the saying from the list and from pendingSayings,
 * while sayings stays at 12. A saying already gone from pendingSayings must be refused with a
 * toast naming its id and stay listed.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J34: sayings that wait for review are shown in the shop or deleted. */
@RunWith(RobolectricTestRunner.class)
public class AuditedRegularCustomerSayActivityTest {

    private static final String NEWEST = "The mangoes came two days early and every one was sweet.";

    @Test
    public void aPassedSayingIsShownInTheShop() {
        Activity page = HostScreens.open("NeedAuditingPage");
        View root = page.getWindow().getDecorView();
        assertTrue(HostScreens.texts(root).contains(NEWEST));
        HostScreens.tap(root, "可展示");
        assertFalse(HostScreens.texts(root).contains(NEWEST));
        assertEquals(1, Backend.records("pendingSayings").size());
        assertEquals(NEWEST, CrmShopReputationFragmentTest.record("sayings", "id", "s313").getString("content"));
    }

    @Test
    public void aDeletedSayingIsDroppedAfterTheConfirmation() {
        Activity page = HostScreens.open("NeedAuditingPage");
        HostScreens.tap(page.getWindow().getDecorView(), "删除");
        // The second 删除 is the confirmation dialog's button.
        HostScreens.tap(CrmShopReputationFragmentTest.dialogView(), "删除");
        assertEquals(1, Backend.records("pendingSayings").size());
        assertEquals(12, Backend.records("sayings").size());
        assertFalse(HostScreens.texts(page.getWindow().getDecorView()).contains(NEWEST));
    }

    @Test
    public void aSayingNoLongerWaitingIsRefusedAndStays() {
        Activity page = HostScreens.open("NeedAuditingPage");
        // Removing s313 from pendingSayings after the page has loaded leaves the page's list out
        // of date, so the pass that follows must be refused.
        Backend.records("pendingSayings").remove(CrmShopReputationFragmentTest.record("pendingSayings", "id", "s313"));
        HostScreens.tap(page.getWindow().getDecorView(), "可展示");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("s313"));
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains(NEWEST));
        // sayings staying at 12 shows that the refused pass stored nothing.
        assertEquals(12, Backend.records("sayings").size());
    }
}
