/*
 * Drives the WeChat group pages in Robolectric. The groups page opens a group's detail and hands a
 * picked goods item to a share intent. The detail page reorders its members and renames the group.
 * The share test builds the goods picker as a real activity from the captured intent and feeds its
 * result back to the groups page. The second test opens the groups page before the detail so the
 * rename can be checked there as well as in the stored record.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmWXGroupMember;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostPageActivity;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J49, J50: the WeChat groups, a goods item shared to them, a group's members in the order asked for, its rename. */
@RunWith(RobolectricTestRunner.class)
public class CustomerWXManagerActivityTest {

    /**
     * Reads member names from the detail recycler's adapter data set rather than the drawn rows,
     * so the order checked is the order the adapter holds. The cast fails with ClassCastException
     * if the adapter holds anything other than CrmWXGroupMember.
     */
    private static List<String> members(Activity detail) {
        List<String> names = new ArrayList<>();
        RecyclerView list = detail.findViewById(R.id.crm_wx_detail_recycler);
        for (Object member : ((AbsAdapter<?>) list.getAdapter()).getDataSet()) {
            names.add(((CrmWXGroupMember) member).noteName);
        }
        return names;
    }

    @Test
    public void theGroupsOpenTheirDetailAndAPickedItemIsSharedAsAMiniProgram() {
        Activity page = HostScreens.open("CRMMyWXGroupsPage");
        View root = page.getWindow().getDecorView();
        // A dialog is showing over the groups page when it opens, and it is closed first so the
        // taps below reach the list underneath.
        HostScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close");
        assertTrue(HostScreens.texts(root).containsAll(List.of("Fruit lovers", "4 members", "Office snacks", "2 members")));
        HostScreens.tap(root, "Office snacks");
        // Tapping a row starts the detail without asking for a result, so its intent comes from
        // the application's started-activity queue; the second group carries id w2.
        Intent detail = Shadows.shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(CrmWXGroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("w2", detail.getStringExtra("groupId"));

        // The share button starts the goods picker for a result. That intent builds the picker as
        // a HostPageActivity, an item is tapped there, and its result code and intent go back to
        // the groups page through receiveResult, which leads to the share intent read below.
        page.findViewById(R.id.crm_wx_group_bottom_share_name).performClick();
        Intent picker = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        Activity goods = Robolectric.buildActivity(HostPageActivity.class, picker).setup().get();
        HostScreens.tap(goods.getWindow().getDecorView(), "Mango box (5 kg)");
        Shadows.shadowOf(page).receiveResult(picker, Shadows.shadowOf(goods).getResultCode(), Shadows.shadowOf(goods).getResultIntent());
        Intent share = Shadows.shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals("Mango box (5 kg)", share.getStringExtra("title"));
        // Only the part up to itemId=2001 and the ampersand is fixed; whatever follows is not
        // checked.
        assertTrue(share.getStringExtra("url").startsWith("miniprogram://gh_shop/lib/item/dist/pages/index/index?itemId=2001&"));
    }

    @Test
    public void theMembersFollowTheChosenOrderAndARenameReachesTheList() {
        // The groups page stays open behind the detail so its texts can still be read after the
        // rename.
        Activity list = HostScreens.open("CRMMyWXGroupsPage");
        Activity detail = HostScreens.open("CRMWXGroupDetailPage", "groupId", "w1");
        assertEquals(List.of("Wang Fang", "Chen Jing", "Zhang Wei", "Li Na"), members(detail));   // newest purchase first
        detail.findViewById(R.id.crm_wx_group_tab_total_trade).performClick();
        // settle runs the pending work so the adapter holds the re-sorted list before it is read
        // again.
        HostScreens.settle();
        assertEquals("Wang Fang", members(detail).get(0));   // spent the most
        // A second tap on the same tab reverses the direction, so the top spender moves from index
        // 0 to index 3 of the four members.
        detail.findViewById(R.id.crm_wx_group_tab_total_trade).performClick();
        HostScreens.settle();
        assertEquals("Wang Fang", members(detail).get(3));   // the same, least first

        detail.findViewById(R.id.crm_wx_group_name).performClick();
        HostScreens.settle();
        // The dialog view is kept and reused. A name of three spaces is refused with a toast and
        // leaves the dialog showing, so the second name goes into the same input.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(com.fenvolin.jalbelor.R.id.host_edit_text_dialog_input)).setText("   ");
        HostScreens.tap(dialog, "OK");
        assertEquals("Enter a group name", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) dialog.findViewById(com.fenvolin.jalbelor.R.id.host_edit_text_dialog_input)).setText(" Mango club ");
        HostScreens.tap(dialog, "OK");
        // The name is stored trimmed: with its outer spaces it becomes "Mango club" in the w1
        // record of wxgroups.
        assertEquals("Mango club", CrmShopReputationFragmentTest.record("wxgroups", "groupId", "w1").getString("groupName"));
        // The groups page shows the new name without being reopened.
        assertTrue(HostScreens.texts(list.getWindow().getDecorView()).contains("Mango club"));
    }
}
