/*
 * Opens the member-level page and checks the level names and member counts in its layout, then
 * clicks the second level and checks that the members page is started for that level.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.host.HostScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** J28: the member levels with their member counts; a level opens its members. */
@RunWith(RobolectricTestRunner.class)
public class VipListActivityTest {

    @Test
    public void showsEachLevelWithItsCountAndOpensItsMembers() {
        VipListActivity page = HostScreens.open("CRMVipPage");
        List<String> texts = HostScreens.texts(page.findViewById(R.id.important_customers_vip_layout));
        // The texts come in layout order, each level name followed by its member count, for four
        // levels.
        assertEquals(List.of("VIP1", "23", "VIP2", "5", "VIP3", "2", "VIP4", "0"), texts);

        // Child index 1 is the second level, so the started intent carries level "2", not the
        // index.
        page.vipLayout.getChildAt(1).performClick();
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(VipCustomersActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("level"));
    }
}
