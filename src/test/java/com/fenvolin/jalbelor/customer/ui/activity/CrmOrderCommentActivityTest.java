/*
 * Opens the order comment page by order id and checks what it shows and how a reply goes through.
 * The reply is typed through the shared helper from the reputation fragment test. It is then
 * checked both in the backend's comment record and on the page, which shows it behind a shop-reply
 * prefix. An unknown order id shows the backend's refusal, which names that id.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J30: one order's comments, answered from the order page. */
@RunWith(RobolectricTestRunner.class)
public class CrmOrderCommentActivityTest {

    @Test
    public void anOrdersCommentIsShownAndAnswered() {
        Activity page = HostScreens.open("CRMOrderCommentPage", "orderId", "O1001");
        List<String> texts = HostScreens.texts(page.getWindow().getDecorView());
        assertTrue(texts.contains("Good grapes, a few were soft."));
        assertTrue(texts.contains("Red grapes (2 kg)"));
        assertFalse(page.findViewById(R.id.crm_goods_comment_replay).isShown());   // not answered yet

        // Reply opens the dialog that the shared helper fills in and confirms.
        HostScreens.tap(page.getWindow().getDecorView(), "Reply");
        CrmShopReputationFragmentTest.reply("Sorry, a refund is on its way");
        // The backend comment is looked up by its text, the field the helper matches on.
        assertEquals("Sorry, a refund is on its way",
                CrmShopReputationFragmentTest.record("comments", "comment", "Good grapes, a few were soft.").getString("reply"));
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("Shop reply: Sorry, a refund is on its way"));
    }

    @Test
    public void anUnknownOrderShowsTheBackendsRefusal() {
        Activity page = HostScreens.open("CRMOrderCommentPage", "orderId", "O9999");
        // The refusal's wording comes from the backend, so only the order id inside it is checked.
        assertTrue(String.join("|", HostScreens.texts(page.getWindow().getDecorView())).contains("O9999"));
    }
}
