/*
 * Opens the customer detail page for several buyers and checks what it shows against the test
 * backend's customer records. It covers the card texts, the star toggle in both directions, the
 * trade feed's goods and coupon entries, and the page for an unknown buyer.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J17: a customer's detail: the card from the record, the star both ways, the order and often-bought tabs. */
@RunWith(RobolectricTestRunner.class)
public class CustomerInfoActivityTest {

    @Test
    public void theCardTabsAndStarFollowTheRecords() {
        Activity page = HostScreens.open("CRMDetailInfoPage", "buyer_id", "1002", "source", "test");
        List<String> texts = HostScreens.texts(page.getWindow().getDecorView());
        assertTrue(texts.contains("Wang Fang"));
        assertTrue(texts.contains("¥72.75"));
        assertTrue(texts.contains("Night owl"));
        // The expected time is built from today's date minus four days, at 13:15.
        assertTrue(texts.contains(java.time.LocalDate.now().minusDays(4) + " 13:15"));
        assertTrue(texts.contains("Mango box (5 kg)"));

        // The starting star is read from the record rather than assumed, so the two clicks must
        // flip it and flip it back whatever its value was.
        boolean starred = CrmShopReputationFragmentTest.record("customers", "buyer_id", "1002").getBooleanValue("star");
        page.findViewById(R.id.crm_start_img_view).performClick();
        HostScreens.settle();
        assertEquals(!starred, CrmShopReputationFragmentTest.record("customers", "buyer_id", "1002").getBooleanValue("star"));
        page.findViewById(R.id.crm_start_img_view).performClick();
        HostScreens.settle();
        assertEquals(starred, CrmShopReputationFragmentTest.record("customers", "buyer_id", "1002").getBooleanValue("star"));
    }

    @Test
    public void theTradeFeedShowsTheRecordedGoodsAndCoupons() {
        Activity ordered = HostScreens.open("CRMDetailInfoPage", "buyer_id", "1001", "source", "test");
        // Buyer 1001's feed shows a goods entry with its item count; buyer 1005's shows a coupon's
        // threshold and scope.
        assertTrue(HostScreens.texts(ordered.getWindow().getDecorView()).containsAll(List.of("Mango box", "1 items")));
        Activity given = HostScreens.open("CRMDetailInfoPage", "buyer_id", "1005", "source", "test");
        assertTrue(HostScreens.texts(given.getWindow().getDecorView()).containsAll(List.of("Over 50", "Whole shop")));
    }

    @Test
    public void anUnknownBuyerShowsTheRefusal() {
        Activity page = HostScreens.open("CRMDetailInfoPage", "buyer_id", "9999", "source", "test");
        // The refusal is matched by the buyer id appearing anywhere in the joined texts, and no
        // known customer's name is shown.
        assertTrue(String.join("|", HostScreens.texts(page.getWindow().getDecorView())).contains("9999"));
        assertFalse(HostScreens.texts(page.getWindow().getDecorView()).contains("Wang Fang"));
    }
}
