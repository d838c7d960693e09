/*
 * Tests the page that lists the members of one level. It opens level 1, pages through it by
 * scrolling to the end, and switches the sort to purchases and back. It also checks an empty level
 * and two refusals from the backend, one on the first page and one on a later page. The helpers
 * below scroll, lay out and settle the list, so row views exist and further pages load as they
 * would on screen.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J29: the members of a level, 20 a page, sorted by total spent or by purchases. */
@RunWith(RobolectricTestRunner.class)
public class VipCustomersActivityTest {

    private static RecyclerView list(VipCustomersActivity page) {
        return page.findViewById(R.id.crm_vip_customers_list);
    }

    /**
     * Scrolls the position into view and settles so a view holder exists for it, then reads that
     * row's note name; a row that was never laid out has no view holder to read.
     */
    private static String name(RecyclerView list, int position) {
        list.scrollToPosition(position);
        HostScreens.settle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.crm_vip_customers_note_name)).getText().toString();
    }

    /**
     * Scrolling alone does not lay the list out in the test window, so it is measured and laid out
     * at 320 by 470 before settling, which lets the scroll to the last item take effect.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(0, 0);
        list.layout(0, 0, 320, 470);
        HostScreens.settle();
    }

    @Test
    public void pagesThroughALevelSortedAsTheUserPicks() {
        VipCustomersActivity page = HostScreens.open("CRMVipCustomersPage", "level", "1");
        assertEquals("VIP1", page.getTitle().toString());
        RecyclerView list = list(page);
        assertEquals(20, ((AbsAdapter<?>) list.getAdapter()).getDataCount());
        assertEquals("Ma Lin", name(list, 0));   // the most spent first

        scrollToEnd(list);
        // Level 1 holds 23 members: 20 on the first page and 3 on the second.
        assertEquals(23, ((AbsAdapter<?>) list.getAdapter()).getDataCount());
        scrollToEnd(list);
        assertEquals(23, ((AbsAdapter<?>) list.getAdapter()).getDataCount());   // past the end stays as it is

        page.findViewById(R.id.crm_all_customers_tab_purchase_count).performClick();
        HostScreens.settle();
        assertEquals("Sun Qiang", name(list, 0));   // 13 purchases
        page.findViewById(R.id.crm_all_customers_tab_purchase_count).performClick();
        HostScreens.settle();
        // The second tap on the purchases tab loads again from the first page, so the count drops
        // back to 20.
        assertEquals(20, ((AbsAdapter<?>) list.getAdapter()).getDataCount());
    }

    @Test
    public void anEmptyLevelShowsTheBlankState() {
        VipCustomersActivity page = HostScreens.open("CRMVipCustomersPage", "level", "4");
        // Level 4 has no members, so the blank overlay is showing, with its no-data text.
        assertTrue(page.getPageOverlayLayout().getBlankOverlay().isShowing());
        assertTrue(HostScreens.texts(page.getPageOverlayLayout()).contains("No data yet"));
    }

    @Test
    public void aRefusedFirstPageShowsTheErrorAndALaterOneOnlyToasts() {
        // Without a level extra, the backend's refusal message shows in the page overlay and the
        // title stays Members.
        VipCustomersActivity missing = HostScreens.open("CRMVipCustomersPage");
        assertTrue(HostScreens.texts(missing.getPageOverlayLayout()).contains("missing param level"));
        assertEquals("Members", missing.getTitle().toString());

        VipCustomersActivity page = HostScreens.open("CRMVipCustomersPage", "level", "1");
        // Removing the first member level from the shop makes the request for level 1's next page
        // fail after the first page has already loaded.
        Backend.shop().getJSONArray("memberLevels").remove(0);
        scrollToEnd(list(page));
        assertEquals("no member level 1", ShadowToast.getTextOfLatestToast());
        // The failed later page keeps the 20 loaded rows and reports the failure only as a toast,
        // not with the error overlay.
        assertEquals(20, ((AbsAdapter<?>) list(page).getAdapter()).getDataCount());
        assertFalse(page.getPageOverlayLayout().getErrorOverlay().isShowing());
    }
}
