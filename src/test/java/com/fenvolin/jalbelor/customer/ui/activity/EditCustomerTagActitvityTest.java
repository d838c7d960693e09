package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** J24: one customer's tag set replaced; a recommended name becomes a tag of the shop. */
@RunWith(RobolectricTestRunner.class)
public class EditCustomerTagActitvityTest {

    @Test
    public void theSavedSetReplacesTheCustomersTags() {
        Activity page = HostScreens.open("CRMEditTagPage", "customerID", "1002");
        // its own tag, named on its chip and among the shop's tags under "Your tags"
        assertEquals(2, Collections.frequency(HostScreens.texts(page.getWindow().getDecorView()), "Night owl"));
        HostScreens.tap(page.getWindow().getDecorView(), "Fruit lover");
        HostScreens.tap(page.getWindow().getDecorView(), "Family");
        HostScreens.tap(page.getWindow().getDecorView(), "Done");
        assertTrue(page.isFinishing());
        String family = CrmShopReputationFragmentTest.record("tags", "tag_name", "Family").getString("tag_id");
        JSONArray tags = CrmShopReputationFragmentTest.record("customers", "buyer_id", "1002").getJSONArray("tag_ids");
        assertEquals(3, tags.size());
        assertTrue(tags.contains("1") && tags.contains("2") && tags.contains(family));
    }
}
