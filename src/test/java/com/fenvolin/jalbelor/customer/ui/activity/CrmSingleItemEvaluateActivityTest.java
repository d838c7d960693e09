/*
 * Opens one item's evaluation page by item id and checks its title, its All (9) count, a comment
 * and an experience heading. It then answers the comment through the shared reply helper. The
 * reply is checked both in the backend comment record and on the page, behind the shop-reply
 * prefix.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J31: one item's comments and experiences. */
@RunWith(RobolectricTestRunner.class)
public class CrmSingleItemEvaluateActivityTest {

    @Test
    public void anItemsCommentsAndExperiencesAreShownAndACommentAnswered() {
        Activity page = HostScreens.open("CRMSingleItemEvaluatePage", "itemId", "2001");
        List<String> texts = HostScreens.texts(page.getWindow().getDecorView());
        assertTrue(texts.contains("Mango box (5 kg)"));
        assertTrue(texts.contains("All (9)"));
        assertTrue(texts.contains("Lovely mangoes, thank you!"));
        assertTrue(texts.contains("How ripe they arrive"));

        HostScreens.tap(page.getWindow().getDecorView(), "Reply");
        // The shared helper types the text into the reply dialog and confirms it.
        CrmShopReputationFragmentTest.reply("Glad you liked them");
        assertEquals("Glad you liked them",
                CrmShopReputationFragmentTest.record("comments", "comment", "Lovely mangoes, thank you!").getString("reply"));
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("Shop reply: Glad you liked them"));
    }
}
