/*
 * Drives the customer-info edit page for buyer 1002 and checks the backend's customer record after
 * each save. The first test types a remark name and a short phone, taps Done, and expects three
 * things: a toast quoting the number, the page still open and the stored phone unchanged. A valid
 * phone then saves both fields and closes the page. The second test flips the star button twice
 * and expects the record to toggle and then return to its start. Each record is read once and
 * checked again after the saves, so the assertions expect the backend to update that same object.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editcustomerinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J18: a customer's profile edited and saved to the record; a phone the backend refuses keeps the page open. */
@RunWith(RobolectricTestRunner.class)
public class EditCustomerInfoActivityTest {

    @Test
    public void theSavedFieldsAreInTheRecordAndABadPhoneIsRefused() {
        // The page is opened by its alias, with buyer_id and source given as name/value pairs
        // after it.
        Activity page = HostScreens.open("CRMEditInfoPage", "buyer_id", "1002", "source", "test");
        assertEquals("Edit customer info", page.getTitle().toString());
        ((EditText) page.findViewById(R.id.remark_name)).setText("Auntie Wang");
        ((EditText) page.findViewById(R.id.phone)).setText("12345");
        HostScreens.tap(page.getWindow().getDecorView(), "Done");
        // The refusal toast must quote the rejected number "12345", and the page must not finish.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("12345"));
        assertFalse(page.isFinishing());
        JSONObject customer = CrmShopReputationFragmentTest.record("customers", "buyer_id", "1002");
        // 13800000002 is buyer 1002's stored phone, so the refused save wrote nothing.
        assertEquals("13800000002", customer.getString("telephone"));

        ((EditText) page.findViewById(R.id.phone)).setText("13900000002");
        HostScreens.tap(page.getWindow().getDecorView(), "Done");
        assertTrue(page.isFinishing());
        // The remark name typed before the refused attempt is still in its field, so the second
        // Done saves it together with the new phone.
        assertEquals("Auntie Wang", customer.getString("note_name"));
        assertEquals("13900000002", customer.getString("telephone"));
    }

    @Test
    public void theStarIsSwitchedBothWays() {
        Activity page = HostScreens.open("CRMEditInfoPage", "buyer_id", "1002", "source", "test");
        JSONObject customer = CrmShopReputationFragmentTest.record("customers", "buyer_id", "1002");
        // The starting value is read rather than assumed, so the test holds whichever star state
        // the seed gives buyer 1002.
        boolean before = customer.getBooleanValue("star");
        page.findViewById(R.id.btn_set_star).performClick();
        HostScreens.settle();
        assertEquals(!before, customer.getBooleanValue("star"));
        page.findViewById(R.id.btn_set_star).performClick();
        HostScreens.settle();
        assertEquals(before, customer.getBooleanValue("star"));
    }
}
