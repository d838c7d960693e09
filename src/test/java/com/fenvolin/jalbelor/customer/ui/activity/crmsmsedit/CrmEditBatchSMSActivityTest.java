/*
 * Drives the batch text page through sending, link insertion, crowd and coupon picking, templates,
 * test numbers and leaving with a draft. After each, it checks the test backend's smsSends and
 * smsLinks records and the shop's smsBalance. Host pages the text page opens are built from the
 * intents it started and then tapped, and picker results are handed back, so both sides of each
 * round trip run. Dialogs are always read as the latest one shown, so each dialog step sees
 * whatever was opened last.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmsmsedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.activity.CrmBuyBatchSMSActivity;
import com.fenvolin.jalbelor.host.HostPageActivity;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.Pages;
import com.fenvolin.jalbelor.host.backend.Backend;
import com.jalnelix.flutter.plugin.FlutterBroadcastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J42: a text to the customers of a case, paid from the shop's balance; a goods link picked in the host's picker; J4: a crowd and a coupon picked on the host's pages. */
@RunWith(RobolectricTestRunner.class)
public class CrmEditBatchSMSActivityTest {

    /**
     * Looked up again on every call, because a tap can close one dialog and open another.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The host page the SMS page opened last, as the host shows it. */
    private static View hostPage(Activity page) {
        // Each call takes one started intent off the queue, so it has to come right after the
        // click that opened the host page.
        Intent opened = Shadows.shadowOf(page.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(HostPageActivity.class, opened).setup().get().getWindow().getDecorView();
    }

    @Test
    public void theTextGoesToEachCustomerOfTheCaseAndSpendsTheBalance() {
        Activity page = HostScreens.open("SMSSendPage", "caseId", "a1", "enterType", "1");
        View root = page.getWindow().getDecorView();
        // Case a1 gives six recipients and the shop starts with 20 texts; the confirmation and the
        // balance check below depend on these figures.
        assertTrue(HostScreens.texts(root).contains("To 6 customers"));
        assertTrue(HostScreens.texts(root).contains("20 texts left. Buy"));
        ((EditText) page.findViewById(R.id.crm_sms_edit)).setText("Mangoes are back this week");

        page.findViewById(R.id.crm_sms_edit_choice).performClick();   // the agreement, without which Send stays off
        assertTrue(page.findViewById(R.id.crm_sms_edit_send).isEnabled());
        page.findViewById(R.id.crm_sms_edit_send).performClick();
        HostScreens.settle();
        // The six people here take one text each, so 6 of the 20 are used.
        assertTrue(HostScreens.texts(dialog()).contains("This send uses 6 texts for 6 people; 20 are left."));
        HostScreens.tap(dialog(), "Send");

        // After the confirmed send, 20 minus 6 leaves 14.
        assertEquals(14, Backend.shop().getIntValue("smsBalance"));
        JSONObject sent = Backend.records("smsSends").getJSONObject(0);
        // The saved body puts the shop name in brackets before the typed text and adds the
        // reply-to-stop line after it.
        assertEquals("[Fresh Fruit Shop]Mangoes are back this week Reply TD to stop", sent.getString("body"));
        assertEquals(6, sent.getJSONArray("to").size());
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aGoodsItemPickedInTheHostsPickerBecomesAShortLink() {
        Activity page = HostScreens.open("SMSSendPage", "caseId", "a1");
        page.findViewById(R.id.crm_sms_edit_add_url).performClick();
        HostScreens.tap(dialog(), "Link to a goods item");
        // The goods picker is started for a result, so the text page only learns the pick when
        // receiveResult hands it the picker's result code and intent.
        Intent picker = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        Activity goods = org.robolectric.Robolectric.buildActivity(com.fenvolin.jalbelor.host.HostPageActivity.class, picker).setup().get();
        HostScreens.tap(goods.getWindow().getDecorView(), "Mango box (5 kg)");
        Shadows.shadowOf(page).receiveResult(picker, Shadows.shadowOf(goods).getResultCode(), Shadows.shadowOf(goods).getResultIntent());
        HostScreens.settle();

        JSONObject link = Backend.records("smsLinks").getJSONObject(1);   // the first is the template's shop link
        assertEquals("2", link.getString("type"));
        assertEquals("2001", link.getString("businessId"));
        // The new short link is appended to the text, followed by a space.
        assertTrue(((EditText) page.findViewById(R.id.crm_sms_edit)).getText().toString().endsWith("https://shop.example/s/2 "));
    }

    @Test
    public void aCrowdAndACouponPickedOnTheHostsPagesReachTheTextAndItsRecipients() {
        Activity page = HostScreens.open("SMSSendPage");
        page.findViewById(R.id.crm_sms_edit_avatar_container).performClick();
        HostScreens.tap(hostPage(page), "Lost customers");
        // Picking Lost customers on the host's crowd page sets the recipients, and the text page
        // shows that crowd's label with six people.
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("Lost customers: 6 people"));

        page.findViewById(R.id.crm_sms_edit_add_url).performClick();
        HostScreens.tap(dialog(), "Link to a coupon");
        HostScreens.tap(hostPage(page), "Mango season");
        // The coupon link is the newest smsLinks record, type 3 for coupon k2, and its id ends the
        // address appended to the text.
        JSONObject link = Backend.records("smsLinks").getJSONObject(Backend.records("smsLinks").size() - 1);
        assertEquals("3", link.getString("type"));
        assertEquals("k2", link.getString("businessId"));
        String text = ((EditText) page.findViewById(R.id.crm_sms_edit)).getText().toString();
        assertTrue(text, text.endsWith("https://shop.example/s/" + link.getString("id") + " "));

        page.findViewById(R.id.crm_sms_edit_send).performClick();
        HostScreens.settle();
        HostScreens.tap(dialog(), "Send");
        JSONObject sent = Backend.records("smsSends").getJSONObject(0);
        // The six lost customers picked on the crowd page are the recipients of the send.
        assertEquals(6, sent.getJSONArray("to").size());
        assertTrue(sent.getJSONArray("to").contains("13800000003"));   // Zhang Wei, a lost customer
    }

    @Test
    public void anEmptyPhonePickLeavesThePageWorking() {
        Activity page = HostScreens.open("SMSSendPage");
        // An empty phone list is sent the way a Flutter page would send it; the page must still
        // show its phone-number prompt afterwards.
        page.sendBroadcast(new Intent(FlutterBroadcastHelper.ACTION).setPackage(page.getPackageName())
                .putExtra("name", "crm_sms_group_chosen_select_phone")
                .putExtra("params", "{\"crm_sms_group_chosen_select_phone\":[]}"));
        HostScreens.settle();
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("输入手机号: ")));
    }

    @Test
    public void anEmptyTextCannotBeSentAndAShortBalanceOffersToBuyTexts() {
        Activity page = HostScreens.open("SMSSendPage", "caseId", "a1");
        EditText text = page.findViewById(R.id.crm_sms_edit);
        text.setText("");
        // An empty text keeps Send disabled.
        assertFalse(page.findViewById(R.id.crm_sms_edit_send).isEnabled());

        // A balance of 5 is below the six texts case a1 needs, so the send stops at the buy-more
        // dialog before anything is spent.
        Backend.shop().put("smsBalance", 5);
        text.setText("Mangoes are back this week");
        page.findViewById(R.id.crm_sms_edit_choice).performClick();   // the agreement, without which Send stays off
        assertTrue(page.findViewById(R.id.crm_sms_edit_send).isEnabled());
        page.findViewById(R.id.crm_sms_edit_send).performClick();
        HostScreens.settle();
        assertTrue(HostScreens.texts(dialog()).contains("This send needs 6 texts and 5 are left. Buy more first."));
        HostScreens.tap(dialog(), "Buy texts");
        Intent buy = Shadows.shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(CrmBuyBatchSMSActivity.class.getName(), buy.getComponent().getClassName());
        // The from extra "editSMS" tells the buy page that the text-edit page opened it.
        assertEquals("editSMS", buy.getStringExtra("from"));
        // Nothing was sent, and the balance is still 5.
        assertEquals(0, Backend.records("smsSends").size());
        assertEquals(5, Backend.shop().getIntValue("smsBalance"));
    }

    @Test
    public void aChosenTemplateReplacesTheText() {
        Activity page = HostScreens.open("SMSSendPage", "caseId", "a1");
        HostScreens.tap(page.getWindow().getDecorView(), "Choose a template");
        // The template is picked in one dialog and confirmed with OK in the next; its placeholder
        // text is copied as it stands.
        HostScreens.tap(dialog(), "Our mangoes are back:[pick a goods item] This week only.");
        HostScreens.tap(dialog(), "OK");
        assertEquals("Our mangoes are back:[pick a goods item] This week only.",
                ((EditText) page.findViewById(R.id.crm_sms_edit)).getText().toString());
    }

    @Test
    public void aTestNumberOfTheWrongLengthIsRefusedInWords() {
        Activity page = HostScreens.open("SMSSendPage", "caseId", "a1");
        page.findViewById(R.id.crm_sms_edit_choice).performClick();   // the agreement
        HostScreens.tap(page.getWindow().getDecorView(), "Send a test text");
        ((EditText) dialog().findViewById(R.id.crm_sms_edit_telephone_input)).setText("1380");
        HostScreens.tap(dialog(), "OK");
        assertTrue(HostScreens.texts(dialog()).contains("Enter a mobile number of 11 digits"));
        assertEquals(0, Backend.records("smsSends").size());
    }

    @Test
    public void leavingWithADraftAsksAndLeaveLeavesWithItsReceiver() {
        Bundle extras = new Bundle();
        extras.putString("caseId", "a1");
        // Built through its controller so the test can destroy it later and then inspect the app's
        // registered receivers.
        ActivityController<CrmEditBatchSMSActivity> opened = Robolectric.buildActivity(CrmEditBatchSMSActivity.class,
                Pages.intent(RuntimeEnvironment.getApplication(), "SMSSendPage", extras)).setup();
        HostScreens.settle();
        Activity page = opened.get();
        // Going back from case a1's page asks before leaving instead of finishing at once.
        page.onBackPressed();
        HostScreens.settle();
        assertTrue(HostScreens.texts(dialog()).contains("Leave without sending?"));
        HostScreens.tap(dialog(), "Leave");
        assertTrue(page.isFinishing());
        opened.pause().stop().destroy();
        // After destroy, no receiver still registered in the app listens for the Flutter broadcast
        // action.
        for (ShadowApplication.Wrapper registered : Shadows.shadowOf(page.getApplication()).getRegisteredReceivers()) {
            assertFalse(registered.getIntentFilter().hasAction(FlutterBroadcastHelper.ACTION));
        }
    }
}
