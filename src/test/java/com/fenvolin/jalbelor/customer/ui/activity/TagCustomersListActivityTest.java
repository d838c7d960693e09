/*
 * Opens the tag-customers page for tag 3 and checks its list and its name-plus-count title. It
 * then changes the backend's customer records and sends the broadcast a Flutter page would send,
 * and expects the open page to reload its rows and rename its title.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.jalnelix.flutter.plugin.FlutterBroadcastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J21: a tag's customers, reloaded when a Flutter page says the tag changed. */
@RunWith(RobolectricTestRunner.class)
public class TagCustomersListActivityTest {

    /**
     * Counts the rows held in the adapter's data, not the views on screen, so rows that are
     * scrolled off or not laid out still count.
     */
    static int rows(Activity page, int list) {
        return ((AbsAdapter<?>) ((RecyclerView) page.findViewById(list)).getAdapter()).getDataCount();
    }

    @Test
    public void theTagsCustomersAreListedAndAFlutterBroadcastReloadsThem() {
        Activity page = HostScreens.open("CRMTagCustomersPage", "tag_id", "3", "tag_name", "Weekend");
        assertEquals(10, rows(page, R.id.tag_list));
        assertEquals("Weekend(10)", page.getTitle().toString());

        // Adding tag 3 to buyer 1002's record gives the tag one more customer, which is why 11
        // rows are expected after the reload instead of 10.
        CrmShopReputationFragmentTest.record("customers", "buyer_id", "1002").getJSONArray("tag_ids").add("3");
        // The intent is limited to this app's package and names the refreshTags message; its
        // labelName param is the new name the title is expected to start with.
        page.sendBroadcast(new Intent(FlutterBroadcastHelper.ACTION).setPackage(page.getPackageName())
                .putExtra("name", "refreshTags").putExtra("params", "{\"labelName\":\"Weekenders\"}"));
        HostScreens.settle();
        assertEquals(11, rows(page, R.id.tag_list));
        assertTrue(page.getTitle().toString(), page.getTitle().toString().startsWith("Weekenders"));
    }
}
