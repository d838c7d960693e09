/*
 * Opens the CRM main page on its customer tab and reads all its rendered texts to check the cards'
 * counts of seeded customer records. Tapping Tags starts CrmTagListActivity. The test then changes
 * one record and sends the page an editCustomerSuccess message through the boostbus service, and
 * the counts reload. A second test removes the shop's exhibits so the ad-space load is refused. It
 * expects a toast while the customer cards still show.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.ui.activity.CrmTagListActivity;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;
import com.qualator.framework.Framework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J5: the customer home's cards count the customer records; a card opens its page; messages reload it. */
@RunWith(RobolectricTestRunner.class)
public class CrmMainPageFragmentTest {

    @Test
    public void cardsCountTheRecordsOpenTheirPagesAndReloadOnAMessage() {
        Activity home = HostScreens.open("CRMMainPage", "whichTab", "customer");
        List<String> texts = HostScreens.texts(home.getWindow().getDecorView());
        // The full text list is the failure message, so a wrong count shows every text on the
        // page.
        assertTrue(texts.toString(), texts.contains("Potential customers (9)"));
        assertTrue(texts.containsAll(List.of("All customers 21", "6 new in the last 7 days")));   // the buyers' page
        assertTrue(texts.containsAll(List.of("All customers 30", "8 added in the last 7 days")));  // everyone's page
        assertTrue(texts.contains("8"));   // star customers
        assertTrue(texts.contains("2 blocked"));

        HostScreens.tap(home.getWindow().getDecorView(), "Tags");
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(CrmTagListActivity.class.getName(), opened.getComponent().getClassName());

        ((JSONObject) Backend.records("customers").get(3)).put("category", 15);   // a potential customer buys
        ((IBoostbusService) Framework.service("boostbus_service"))
                .sendMessageToPage("CRMMainPage", new Intent().putExtra("editCustomerSuccess", true));
        HostScreens.settle();
        texts = HostScreens.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Potential customers (8)"));
        assertTrue(texts.contains("All customers 22"));
    }

    @Test
    public void aRefusedAdSpaceIsToldAndTheCardsStillShow() {
        // Without the shop's exhibits the ad-space request fails. The test checks that this
        // failure does not stop the customer cards from loading.
        Backend.shop().remove("exhibits");
        Activity home = HostScreens.open("CRMMainPage", "whichTab", "customer");
        assertEquals("Could not load the filters", ShadowToast.getTextOfLatestToast());
        assertTrue(HostScreens.texts(home.getWindow().getDecorView()).contains("All customers 21"));
    }
}
