/*
 * Opens the all-customers page and checks how its sort tabs order the rows: the default order, one
 * tap on the buy-times tab, and a second tap on the same tab. It also checks that no tab label
 * breaks a word across lines, and that tapping the count figure opens the rule dialog. Rows are
 * read from the adapter data as buyer id and sort value, so the checks do not depend on which rows
 * are laid out.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerSortItem;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** J13: the customers who bought, sorted as the seller picks, with the counts and the rule. */
@RunWith(RobolectricTestRunner.class)
public class TransactionCustomersListActivityTest {

    /**
     * Turns each adapter row into the buyer id, a space, and the row's sort value, so one string
     * shows both who is placed there and by what figure.
     */
    private static List<String> rows(Activity page) {
        List<String> rows = new ArrayList<>();
        for (Object row : ((AbsAdapter<?>) ((RecyclerView) page.findViewById(R.id.crm_all_customers_list)).getAdapter()).getDataSet()) {
            CustomerSortItem item = (CustomerSortItem) row;
            rows.add(item.customer.buyer_id + " " + item.value);
        }
        return rows;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text widths, so the tabs' lines break as on screen
    public void theSortSwitchOrdersByTheTappedFigureAndFlipsOnASecondTap() {
        Activity page = HostScreens.open("CRMAllCustomersPage");
        // By default the top row is buyer 1028 with 541.25, and only 20 rows load although the
        // header figure is 21.
        assertEquals("1028 541.25", rows(page).get(0));
        assertEquals(20, rows(page).size());
        // the home's "All customers 21" card, "6 new in the last 7 days", opens this page
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).containsAll(List.of("21", "7 days: 6 new customers")));

        View orders = page.findViewById(R.id.crm_all_customers_tab_buy_times);
        orders.performClick();
        HostScreens.settle();
        // After one tap on buy times the first two rows both have 13: buyer 1025, then 1012.
        assertEquals("1025 13", rows(page).get(0));
        // For every line of each tab label except the last, the character just before the line end
        // must be a space, so a line only ever ends between words; this needs the native graphics
        // mode set on the test to measure real text widths.
        for (int id : new int[]{R.id.crm_all_customers_tab_total_trade, R.id.crm_all_customers_tab_buy_times, R.id.crm_all_customers_tab_last_time}) {
            TextView tab = page.findViewById(id);   // a sort tab's words are never broken inside
            for (int line = 0; line < tab.getLayout().getLineCount() - 1; line++) {
                assertEquals(tab.getText().toString(), ' ', tab.getText().charAt(tab.getLayout().getLineEnd(line) - 1));
            }
        }
        assertEquals("1012 13", rows(page).get(1));
        // A second tap on the same tab reverses the order, so the top row now has a value of 1.
        orders.performClick();
        HostScreens.settle();
        assertTrue(rows(page).get(0), rows(page).get(0).endsWith(" 1"));

        // Tapping the 21 figure opens a dialog with the rule for who counts as a buying customer;
        // the dialog's view is read through the reputation fragment test's helper.
        HostScreens.tap(page.getWindow().getDecorView(), "21");
        assertTrue(HostScreens.texts(CrmShopReputationFragmentTest.dialogView())
                .contains("Customers who have bought from the shop at least once."));
    }
}
