/*
 * Drives the page that invites returning customers into group 5001 and counts the backend's
 * invitation records for a group with invited(). The tests cover four flows: one picked customer
 * is invited and the group chat opens; sending with nothing picked creates no invitation; "Invite
 * all" after its confirmation dialog invites all 20; a tag filter narrows the list and "invite
 * all" to 7. The chat is started only in the run that passes jumpIMGroup true, and the group id
 * goes as a long extra.
 */
package com.fenvolin.jalbelor.customer.ui.activity.invitereturn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J55: returning customers invited into a group chat, picked ones or all, then the group's chat opens. */
@RunWith(RobolectricTestRunner.class)
public class InviteReturnCustomerActivityTest {

    /**
     * The page is opened by its class name where the other tests use an alias.
     */
    private static final String PAGE = InviteReturnCustomerActivity.class.getName();

    /**
     * Only invitations for the given group are counted, so records for other groups cannot make
     * the numbers pass.
     */
    private static long invited(String groupId) {
        return Backend.records("invitations").stream()
                .filter(record -> groupId.equals(((JSONObject) record).getString("groupId"))).count();
    }

    @Test
    public void aPickedCustomerIsInvitedAndTheGroupChatOpens() {
        Activity page = HostScreens.open(PAGE, "groupId", "5001", "jumpIMGroup", "true");
        View root = page.getWindow().getDecorView();
        // The prompt is matched with its full-width comma, exactly as rendered for the 20
        // returning customers.
        assertTrue(HostScreens.texts(root).contains("20 customers can be invited，Invite all"));
        // "Filter by tag" appears twice, so the count guards against either copy going missing.
        assertEquals(2, java.util.Collections.frequency(HostScreens.texts(root), "Filter by tag"));   // the header's and the pinned bar's
        assertTrue(HostScreens.texts(root).contains("Or share the group's link"));   // the share row: WeChat, Moments, the link
        assertTrue(HostScreens.texts(root).containsAll(java.util.List.of("WECHAT", "MOMENT", "COPY_LINK")));
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recycler_view);
        // Scrolling to position 1 binds Wang Fang's row, so the tap can find it.
        list.scrollToPosition(1);
        HostScreens.settle();
        HostScreens.tap(list, "Wang Fang");
        page.findViewById(R.id.crm_invite_send).performClick();
        HostScreens.settle();

        // The first invitation record is the one just sent, and buyer 1002 is Wang Fang.
        JSONObject invitation = Backend.records("invitations").getJSONObject(0);
        assertEquals("5001", invitation.getString("groupId"));
        assertEquals("1002", invitation.getString("buyer_id"));
        assertEquals("Invited", ShadowToast.getTextOfLatestToast());
        // The chat is started from the application, not the activity, so the application's shadow
        // holds the intent. key_to_userid carries the group id 5001.
        Intent chat = Shadows.shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(5001L, chat.getLongExtra("key_to_userid", 0));
    }

    @Test
    public void inviteAllInvitesEachReturningCustomerAndNoPickSendsNothing() {
        Activity page = HostScreens.open(PAGE, "groupId", "5001");
        page.findViewById(R.id.crm_invite_send).performClick();
        HostScreens.settle();
        // With no customer picked, pressing send leaves the group with zero invitations.
        assertEquals(0, invited("5001"));

        // tapLink clicks the "Invite all" span inside the select-all text rather than the whole
        // view.
        HostScreens.tapLink(page.findViewById(R.id.crm_invite_select_all), "Invite all");
        assertTrue(HostScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Invite all 20 customers into Fresh fruit regulars?"));
        HostScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertEquals(20, invited("5001"));
        // Confirming "invite all" closes the page after all 20 invitations are stored.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theTagFilterListsAndInvitesOnlyTheCustomersWithThatTag() {
        Activity page = HostScreens.open(PAGE, "groupId", "5001");
        page.findViewById(R.id.crm_invite_select_condition).performClick();
        HostScreens.settle();
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(HostScreens.texts(filter).contains("Night owl"));
        HostScreens.tap(filter, "Fruit lover");
        HostScreens.tap(filter, "Select");
        // Picking "Fruit lover" and confirming with Select narrows the invitable count from 20 to
        // 7.
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("7 customers can be invited，Invite all"));

        HostScreens.tapLink(page.findViewById(R.id.crm_invite_select_all), "Invite all");
        HostScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertEquals(7, invited("5001"));
        // Each invitation must belong to a customer whose tag_ids holds "1", the id the test
        // expects for "Fruit lover".
        for (Object record : Backend.records("invitations")) {
            String buyer = ((JSONObject) record).getString("buyer_id");
            assertTrue(buyer, Backend.records("customers").stream().anyMatch(customer -> buyer.equals(((JSONObject) customer)
                    .getString("buyer_id")) && ((JSONObject) customer).getJSONArray("tag_ids").contains("1")));
        }
    }
}
