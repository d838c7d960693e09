/*
 * Drives the all-customers page: the first page holds 20 rows, page 2 adds 10, and page 3 adds
 * none because the records end at 30. Tapping a source filter must reload the list with only that
 * source's 10 customers, each a shop follower in the backend, and the title must show the count
 * 10.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.AllCustomerInfo;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J14: every customer, a source at a time, paged from 1 until the records end. */
@RunWith(RobolectricTestRunner.class)
public class AllCustomerListActivityTest {

    /**
     * Reads the rows straight from the list adapter's data set.
     */
    private static List<?> rows(AllCustomerListActivity page) {
        return ((AbsAdapter<?>) ((RecyclerView) page.findViewById(R.id.crm_all_customers_list)).getAdapter()).getDataSet();
    }

    @Test
    public void aSourceNarrowsTheListAndPagingStopsAtTheEnd() {
        AllCustomerListActivity page = HostScreens.open("CRMNewAllCustomersPage");
        assertEquals(20, rows(page).size());
        page.onLoad(2);
        HostScreens.settle();
        assertEquals(30, rows(page).size());
        // Past the end the count must stay at 30: a load that finds no records neither clears nor
        // repeats rows.
        page.onLoad(3);
        HostScreens.settle();
        assertEquals(30, rows(page).size());

        HostScreens.tap(page.getWindow().getDecorView(), "Follow the shop 10");
        assertEquals(10, rows(page).size());
        for (Object row : rows(page)) {
            String buyer = ((AllCustomerInfo.AllCustomerItem) row).buyer_id;
            assertTrue(CrmShopReputationFragmentTest.record("customers", "buyer_id", buyer).getBooleanValue("shop_follower"));
        }
        assertEquals("全部客户(10)", page.getTitle().toString());
    }
}
