/*
 * Picks two sayings on the saying-selection page and checks that Done starts the host's web view
 * page with both picked ids in the address.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmselectregularsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.host.HostScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J36: sayings picked for one shared picture go to the host's web page. */
@RunWith(RobolectricTestRunner.class)
public class CrmSelectRegularSayActivityTest {

    @Test
    public void thePickedSayingsGoToTheWebPage() {
        Activity page = HostScreens.open("SelectReturnGuestSayPage");
        View root = page.getWindow().getDecorView();
        View done = page.findViewById(R.id.crm_select_say_complete_btn);
        // Done is disabled while nothing is picked and becomes enabled once sayings have been
        // picked.
        assertFalse(done.isEnabled());
        HostScreens.tap(root, "Wang Fang");
        HostScreens.tap(root, "Chen Jing");
        assertTrue(done.isEnabled());
        HostScreens.tap(root, "Done");
        Intent web = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("webView", web.getStringExtra(com.fenvolin.jalbelor.host.HostPageActivity.ALIAS));
        // The query carries the shop id and the picked comment ids s301 and s302, joined by a
        // comma.
        assertEquals("https://h5.shop.example/say/picture?shopId=1688&commentIds=s301,s302", web.getStringExtra("url"));
    }
}
