/*
 * Exercises the label edit page through its name dialog and the backend's tags and customers
 * records. typeName opens the dialog from the label name, fills the host's input and confirms.
 * deleteTag lays the customer list out tall so the footer is there, then confirms the deletion.
 * The tests check four cases: an empty name and an existing name are refused without adding a tag;
 * a new name adds one; tag 3 is renamed, loses customer 1001 and is deleted; an unknown id 99
 * shows the refusal and offers no delete button.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editlabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J22: a label created, renamed, its customer removed and the label deleted; names the rules refuse. */
@RunWith(RobolectricTestRunner.class)
public class EditLabelActivityTest {


    /**
     * The settle between the click and the lookup lets the dialog appear before its input is
     * filled. OK then submits whatever name was set, the empty string included.
     */
    private static void typeName(Activity page, String name) {
        page.findViewById(R.id.label_name).performClick();
        HostScreens.settle();
        ((EditText) CrmShopReputationFragmentTest.dialogView().findViewById(com.fenvolin.jalbelor.R.id.host_edit_text_dialog_input)).setText(name);
        HostScreens.tap(CrmShopReputationFragmentTest.dialogView(), "OK");
    }

    /** Taps the footer's "Delete tag" (below the customers, so the list is laid out tall first) and confirms. */
    private static void deleteTag(Activity page) {
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.customer_list);
        // An EXACTLY height of 20000 makes the list lay out every row down to the footer, so the
        // lookup of del_label that follows finds the button.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        page.findViewById(R.id.del_label).performClick();
        HostScreens.settle();
        HostScreens.tap(CrmShopReputationFragmentTest.dialogView(), "OK");
    }

    @Test
    public void aNewLabelIsCreatedAndTheNameRulesHold() {
        Activity page = HostScreens.open("CRMLabelEditPage");
        // The starting count lets the test check that the two refused names add nothing and that
        // "Gifts" adds exactly one.
        int tags = Backend.records("tags").size();
        typeName(page, "");
        assertEquals("Please enter a tag name", ShadowToast.getTextOfLatestToast());
        // "Night owl" is already a seeded tag name, so this is the duplicate case.
        typeName(page, "Night owl");
        // The toast text doubles as the failure message, so a wrong refusal shows what was said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("exists already"));
        assertEquals(tags, Backend.records("tags").size());
        typeName(page, "Gifts");
        assertEquals(tags + 1, Backend.records("tags").size());
        assertEquals("Gifts", CrmShopReputationFragmentTest.record("tags", "tag_name", "Gifts").getString("tag_name"));
    }

    @Test
    public void aLabelIsRenamedLosesACustomerAndIsDeleted() {
        Activity page = HostScreens.open("CRMLabelEditPage", "tag_id", "3", "tag_name", "Weekend");
        typeName(page, "Weekenders");
        assertEquals("Weekenders", CrmShopReputationFragmentTest.record("tags", "tag_id", "3").getString("tag_name"));

        // In removal mode each customer row shows an ic_del icon, and findViewById returns the
        // first one. The assertion expects that row to be buyer 1001.
        HostScreens.tap(page.getWindow().getDecorView(), "Remove customers");
        page.findViewById(R.id.ic_del).performClick();
        HostScreens.settle();
        assertFalse(CrmShopReputationFragmentTest.record("customers", "buyer_id", "1001").getJSONArray("tag_ids").contains("3"));

        deleteTag(page);
        // Every remaining tag is checked, so any record still carrying id 3 fails the test.
        for (Object tag : Backend.records("tags")) {
            assertFalse("3".equals(((JSONObject) tag).getString("tag_id")));
        }
    }

    @Test
    public void anUnknownTagShowsTheRefusalAndOffersNoDelete() {
        Activity page = HostScreens.open("CRMLabelEditPage", "tag_id", "99", "tag_name", "Gone");
        assertTrue(String.join("|", HostScreens.texts(page.getWindow().getDecorView())).contains("99"));
        // The delete button is absent from the layout altogether, not just hidden.
        assertEquals(null, page.findViewById(R.id.del_label));
        // Five tag records remain, so opening the unknown id created none.
        assertEquals(5, Backend.records("tags").size());
    }
}
