/*
 * Opens the segment customer pages and the star and follower pages and compares their rows with
 * the test backend's customer records. Rows are read as buyer ids from each list's adapter data,
 * so order and filtering are checked without laying out views. One test edits a record and sends
 * the edit-success message through the boostbus service, to show that an open segment page
 * reloads. The others check filters, header figures, and that each listed buyer's record has that
 * list's field set.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.Customer;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.qualator.framework.Framework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J11 and J12: the segment lists and the star, follower and member lists, as the customer records place them. */
@RunWith(RobolectricTestRunner.class)
public class CustomerListsTest {

    /**
     * The list id is passed in because the pages use different list views; each row in the adapter
     * data must be a Customer.
     */
    static List<String> buyers(Activity page, int list) {
        List<String> buyers = new ArrayList<>();
        for (Object row : ((AbsAdapter<?>) ((RecyclerView) page.findViewById(list)).getAdapter()).getDataSet()) {
            buyers.add(((Customer) row).buyer_id);
        }
        return buyers;
    }

    @Test
    public void aSegmentListsItsCustomersNewestFirstAndReloadsAfterAnEdit() {
        Activity page = HostScreens.open("CRMNewCustomersPage", "type", "15");
        // Segment 15 lists these six buyers in this order, newest first.
        assertEquals(Arrays.asList("1001", "1026", "1011", "1021", "1006", "1016"), buyers(page, R.id.general_recycler_view));
        assertFalse(HostScreens.texts(page.getWindow().getDecorView()).contains("Tools"));   // its cases show instead

        // Moving buyer 1001 to category 13 takes it out of this segment, which is why five buyers
        // remain after the reload.
        CrmShopReputationFragmentTest.record("customers", "buyer_id", "1001").put("category", 13);
        Intent edited = new Intent().putExtra("editCustomerSuccess", true);
        ((com.fenvolin.jalbelor.boostbus.api.IBoostbusService) Framework.service("boostbus_service")).sendMessageToPage("CRMNewCustomersPage", edited);
        HostScreens.settle();
        assertEquals(5, buyers(page, R.id.general_recycler_view).size());
    }

    @Test
    public void aSegmentFiltersByATagAndASourceAndShowsItsFiguresToolsAndFollowedGoods() {
        Activity page = HostScreens.open("CRMPotentialCustomersPage", "type", "10");
        View root = page.getWindow().getDecorView();
        assertTrue(HostScreens.texts(root).containsAll(List.of("7 days: 2 new customers， 1 lost", "Tools", "5 visitors follow Mango box (5 kg)")));
        // Each filter label ends in its count; Only visited (6) and then the Night owl tag (3)
        // leave the three buyers expected below.
        HostScreens.tap(root, "Only visited 6");
        HostScreens.tap(root, "Night owl 3");
        assertEquals(Arrays.asList("1017", "1020", "1014"), buyers(page, R.id.general_recycler_view));

        Activity lost = HostScreens.open("CRMLossCustomersPage", "type", "16");
        // The lost-customers segment, type 16, shows its own header figures: customers who came
        // back to buy and customers newly lost.
        assertTrue(HostScreens.texts(lost.getWindow().getDecorView()).contains("7 days: 3 came back to buy， 1 newly lost"));
    }

    @Test
    public void theStarListReadsTheStarAndTheOthersTheirOwnField() {
        Activity stars = HostScreens.open("CRMStarCustomersPage", "type", "9");
        // Each buyer on the star list has star set in its record; the follower list likewise
        // requires shop_follower, and its title carries the count 10.
        assertEquals(8, buyers(stars, R.id.recycler_view).size());
        for (String buyer : buyers(stars, R.id.recycler_view)) {
            assertEquals(true, CrmShopReputationFragmentTest.record("customers", "buyer_id", buyer).getBooleanValue("star"));
        }
        Activity followers = HostScreens.open("CRMFollowCustomersPage", "type", "17");
        assertEquals("Shop followers(10)", followers.getTitle().toString());
        assertEquals(10, buyers(followers, R.id.recycler_view).size());
        for (String buyer : buyers(followers, R.id.recycler_view)) {
            assertEquals(true, CrmShopReputationFragmentTest.record("customers", "buyer_id", buyer).getBooleanValue("shop_follower"));
        }
    }
}
