/*
 * Searches customers on the search page and counts the results held by the list's adapter. A term
 * is submitted through the search view, and the page settles before counting. An empty submission
 * must neither search nor show a toast, even when the list is asked to load its first page.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J15: customers found by name, note name or phone; a short page ends the list; the search field submits no empty term. */
@RunWith(RobolectricTestRunner.class)
public class CrmSearchActivityTest {

    /**
     * Counts only the adapter's data items, so a footer row such as No more is not included.
     */
    private static int found(CrmSearchActivity page) {
        return ((AbsAdapter<?>) ((RecyclerView) page.findViewById(R.id.search_customs_list_view)).getAdapter()).getDataCount();
    }

    @Test
    public void aTermFindsItsCustomersAndAShortPageEndsTheList() {
        CrmSearchActivity page = HostScreens.open("CRMSearchPage");
        // The second argument submits the query, which starts the search.
        page.getSearchView().setQuery("wang", true);
        HostScreens.settle();
        assertEquals(1, found(page));
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("Wang Fang"));
        // One result fills less than a page, so the list ends with No more.
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("No more"));

        page.getSearchView().setQuery("1380000", true);
        HostScreens.settle();
        // The phone digits match 20 customers in what the list has loaded.
        assertEquals(20, found(page));
    }

    @Test
    public void anEmptyTermSearchesNothing() {
        CrmSearchActivity page = HostScreens.open("CRMSearchPage");
        HostScreens.tap(page.getWindow().getDecorView(), "Search");
        // Even a direct load of page 1 with no term must not query or toast.
        page.onLoad(1);
        HostScreens.settle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(0, found(page));
    }
}
