/*
 * Opens the developed-customers page and checks that it counts the customer records by the way
 * each customer came. The joined texts must hold the heading followed by each channel and its
 * count, in that order. The follower count must also appear in its own sentence.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvolin.jalbelor.host.HostScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J16: the developed customers counted by the way they came, one bar each. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperCustomersListActivityTest {

    @Test
    public void theChannelsCountTheCustomerRecords() {
        Activity page = HostScreens.open(DeveloperCustomersListActivity.class.getName());
        // Joining with "|" makes the check cover order as well as content, and the joined string
        // doubles as the failure message.
        String shown = String.join("|", HostScreens.texts(page.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("How 30 customers came to the shop|Followed the shop|10|Bought without following|14|Only visited|6"));
        List<String> texts = HostScreens.texts(page.getWindow().getDecorView());
        assertTrue(texts.contains("10 customers followed the shop"));
    }
}
