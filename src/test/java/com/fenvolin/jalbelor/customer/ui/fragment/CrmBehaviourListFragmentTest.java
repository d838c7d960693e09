package com.fenvolin.jalbelor.customer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: the behaviour feed pages through the customers' activity and fills in each item's content. */
@RunWith(RobolectricTestRunner.class)
public class CrmBehaviourListFragmentTest {

    private static final String FEED = "com.fenvolin.jalbelor.customer.ui.fragment.CrmBehaviourListFragment";

    @Test
    public void pagesTheFeedAndLoadsEachItemsContent() {
        Activity page = HostScreens.open(FEED);
        RecyclerView list = page.findViewById(R.id.behaviour_recycler_view);
        assertEquals(10, ((AbsAdapter<?>) list.getAdapter()).getDataCount());
        assertTrue(HostScreens.texts(list).contains("Total ¥59.00"));   // the first order's content

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(0, 0);
        list.layout(0, 0, 320, 470);
        HostScreens.settle();
        assertEquals(14, ((AbsAdapter<?>) list.getAdapter()).getDataCount());
    }

    @Test
    public void anEmptyFeedShowsItsNoDataView() {
        Backend.records("feeds").clear();
        Activity page = HostScreens.open(FEED);
        assertEquals(View.VISIBLE, page.findViewById(R.id.crm_dynamic_noData_layout).getVisibility());
    }
}
