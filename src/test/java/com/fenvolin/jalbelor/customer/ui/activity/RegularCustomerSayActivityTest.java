/*
 * Opens the legacy sayings page and checks the counts in its head and the Pin tap's effect on
 * saying s304. It also checks that the review count opens the audited sayings page. The second
 * test waits for the poster dialog and checks that saving it leaves a single non-empty jpg file in
 * the app's storage.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.host.HostScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** J37: the legacy sayings page: its head, the review count, a pin and the poster saved to a file. */
@RunWith(RobolectricTestRunner.class)
public class RegularCustomerSayActivityTest {

    @Test
    public void theHeadCountsTheSayingsAndTheReviewCountOpensTheReviewPage() {
        Activity page = HostScreens.open("ReturnGuestSay");
        View root = page.getWindow().getDecorView();
        List<String> texts = HostScreens.texts(root);
        // Both head lines read 12, the count of regular customers and of sayings.
        assertTrue(texts.contains("By 12 regular customers"));
        assertTrue(texts.contains("& 12 sayings"));
        HostScreens.tap(root, "Pin");
        assertFalse(CrmShopReputationFragmentTest.record("sayings", "id", "s304").getBooleanValue("top"));

        // The review count is tapped by its full text, so the wording and the pending count of 2
        // must match exactly.
        HostScreens.tap(root, "2 sayings wait for your review");
        assertEquals(AuditedRegularCustomerSayActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNewestSayingsPosterIsSavedToAFile() throws InterruptedException {
        Activity page = HostScreens.open("ReturnGuestSay");
        // the poster is drawn once its pictures are loaded, on a thread of the page's own
        Dialog poster = null;
        // The loop is bounded at 40 rounds of 50 ms. A poster that never shows fails the assertion
        // below after about two seconds instead of hanging. settle runs main-thread work each
        // round so the dialog can appear.
        for (int i = 0; i < 40 && poster == null; i++) {
            Thread.sleep(50);
            HostScreens.settle();
            poster = ShadowDialog.getLatestDialog();
        }
        assertTrue(poster != null && poster.isShowing());
        HostScreens.tap(poster.getWindow().getDecorView(), "Save the poster");
        // The toast text is compared as the page shows it, not through a string resource.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The file goes under images/poster in CustomerUtils' storage path. Exactly one file is
        // expected, so the folder must hold nothing else; listFiles returns null if the folder was
        // never made.
        File[] saved = new File(CustomerUtils.getStoragePath(page), "images/poster").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }
}
