/*
 * Opens the tag list page and deletes a tag by long press and a confirming dialog, checking both
 * the list and the backend. After a successful delete the adapter drops the row, no customer keeps
 * the tag's id and the page stops loading. When the backend's tags are cleared first, the page
 * shows the backend's message and keeps its rows. A fresh page with no tags shows its empty view.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J20: the shop's tags with their customer counts; a long press deletes one. */
@RunWith(RobolectricTestRunner.class)
public class CrmTagListActivityTest {

    private static RecyclerView list(CrmTagListActivity page) {
        return page.findViewById(R.id.crm_tag_list);
    }

    @Test
    public void longPressDeletesATagFromTheShopAndTheList() {
        CrmTagListActivity page = HostScreens.open("CRMCustomerLabelsPage");
        List<String> texts = HostScreens.texts(list(page));
        assertEquals(List.of("Fruit lover", "10", "Night owl", "10", "Bulk buyer", "10", "Wholesale", "3",
                "New this week", "0", "No more"), texts);   // the short list asked for page 1 too, which is empty

        // Position 1 is Night owl, the second tag; the customer check below shows its backend id
        // is 2.
        list(page).findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostScreens.settle();

        // Five tags become four.
        assertEquals(4, ((AbsAdapter<?>) list(page).getAdapter()).getDataCount());
        assertFalse(HostScreens.texts(list(page)).contains("Night owl"));
        // The delete also takes id 2 off every customer's tag_ids.
        for (Object customer : Backend.records("customers")) {
            assertFalse(((JSONObject) customer).getJSONArray("tag_ids").contains("2"));
        }
        assertFalse(page.isLoading());
    }

    @Test
    public void aTagGoneMeanwhileIsReportedAndNoTagsShowTheEmptyView() {
        CrmTagListActivity page = HostScreens.open("CRMCustomerLabelsPage");
        // Clearing every tag behind the page's back makes the next delete fail in the backend.
        Backend.records("tags").clear();
        list(page).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostScreens.settle();
        // The failure toast is the backend's message, and the list keeps all five rows.
        assertEquals("no tags 1", ShadowToast.getTextOfLatestToast());
        assertEquals(5, ((AbsAdapter<?>) list(page).getAdapter()).getDataCount());

        // A page opened now loads no tags, so it shows its empty view and text.
        CrmTagListActivity empty = HostScreens.open("CRMCustomerLabelsPage");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.crm_tag_list_no_data).getVisibility());
        assertTrue(HostScreens.texts(empty.getWindow().getDecorView()).contains("No tags yet"));
    }
}
