/*
 * Covers the exclusive coupon page for buyer 1001: a coupon made on the page and sent by IM, the
 * amount rules checked before any coupon is made, a shop coupon shared or sent by IM, and the page
 * opened from a chat. Sending opens a sheet of channels, reached through sheet(). The IM channel
 * writes one message to imMessages whose content points at the coupon id. Coupons and messages are
 * read by position, so the tests rely on three coupons and no messages being in the tables at the
 * start.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.Pages;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J38: an exclusive coupon made for one buyer and sent by IM or shared; the shop's own coupons sent the same ways. */
@RunWith(RobolectricTestRunner.class)
public class SendExclusiveCouponsActivityTest {

    /**
     * The latest dialog is taken to be the channel sheet, so this must be called right after the
     * tap that opens it.
     */
    private static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Sets the field's text directly by view id, with no focus change or key events.
     */
    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void aCouponMadeForTheBuyerIsSentToHimByIm() {
        Activity page = HostScreens.open("CRMExclusiveCoupon", "buyer_id", "1001");
        View root = page.getWindow().getDecorView();
        // The card starts with the buyer's name and a line break, followed by the first entry of
        // the greetings table.
        assertTrue(HostScreens.texts(root).contains("To Li Na\n" + Backend.records("greetings").getString(0)));
        // "Another greeting" moves to the second entry, which later becomes the coupon's title.
        HostScreens.tap(root, "Another greeting");
        String greeting = Backend.records("greetings").getString(1);
        assertTrue(HostScreens.texts(root).contains("To Li Na\n" + greeting));

        type(page, R.id.crm_send_input_coupon_value, "6");
        HostScreens.tap(root, "Send");
        // IM_CONTACTS is the sheet's label for the IM channel. The checks below show that this
        // single tap leaves both the coupon and the message in place.
        HostScreens.tap(sheet(), "IM_CONTACTS");

        // Index 3 is the fourth coupon, the first one after the three already present.
        JSONObject coupon = Backend.records("coupons").getJSONObject(3);
        assertEquals(greeting, coupon.getString("title"));
        // Full is 50 even though only the amount off was typed, so the minimum order comes from
        // the page, not from the test.
        assertEquals("50", coupon.getString("full"));
        assertEquals("6", coupon.getString("reduce"));
        JSONObject message = Backend.records("imMessages").getJSONObject(0);
        assertEquals(1001L, message.getLongValue("to"));
        assertEquals(coupon.getString("id"), message.getJSONObject("content").getString("couponId"));
        // The message text is built from the amount off alone: 6 gives "a 6 yuan coupon".
        assertEquals("You have a 6 yuan coupon from our shop", message.getJSONObject("content").getString("couponContent"));
        assertEquals("Sent to the buyer", ShadowToast.getTextOfLatestToast());

    }

    @Test
    public void theAmountRulesHoldBeforeAnyCouponIsMade() {
        Activity page = HostScreens.open("CRMExclusiveCoupon", "buyer_id", "1001");
        View send = page.findViewById(R.id.crm_exclusive_fragment_send);
        // An empty amount off is refused at once, before any sheet opens.
        type(page, R.id.crm_send_input_coupon_value, "");
        send.performClick();
        assertEquals("Fill in every amount with 1 or more", ShadowToast.getTextOfLatestToast());

        // A fresh page for each case keeps the earlier input from carrying over.
        page = HostScreens.open("CRMExclusiveCoupon", "buyer_id", "1001");
        type(page, R.id.crm_send_input_coupon_value, "50");
        page.findViewById(R.id.crm_exclusive_fragment_send).performClick();
        HostScreens.settle();
        assertEquals("The amount off must be less than the least order amount", ShadowToast.getTextOfLatestToast());
        // 50 off against the 50 minimum order is refused, and the table still holds only its three
        // first coupons.
        assertEquals(3, Backend.records("coupons").size());

        // a second tap within a second makes no second coupon
        page = HostScreens.open("CRMExclusiveCoupon", "buyer_id", "1001");
        send = page.findViewById(R.id.crm_exclusive_fragment_send);
        // Two clicks in a row add only one coupon, taking the count from 3 to 4.
        send.performClick();
        send.performClick();
        HostScreens.settle();
        assertEquals(4, Backend.records("coupons").size());
    }

    @Test
    public void aShopCouponIsSharedOrSentToTheBuyerByIm() {
        Activity page = HostScreens.open("CRMExclusiveCoupon", "buyer_id", "1001");
        View root = page.getWindow().getDecorView();
        HostScreens.tap(root, "Shop coupons");
        // The shop coupons tab lists the shop's own coupons, each with its amount off and minimum
        // order on the card.
        assertTrue(HostScreens.texts(root).containsAll(List.of("Weekend fruit coupon", "10", "Orders of 100 yuan or more", "Mango season")));

        // The same send button opens the sheet each time. WECHAT starts a share intent whose url
        // points at coupon k1 rather than writing a message.
        page.findViewById(R.id.exclusive_send).performClick();
        HostScreens.tap(sheet(), "WECHAT");
        Intent share = Shadows.shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals("https://shop.example/coupon/k1", share.getStringExtra("url"));

        page.findViewById(R.id.exclusive_send).performClick();
        // On the IM path the message names the shop coupon k1 itself as couponId.
        HostScreens.tap(sheet(), "IM_CONTACTS");
        JSONObject message = Backend.records("imMessages").getJSONObject(0);
        assertEquals(1001L, message.getLongValue("to"));   // the buyer's IM id, exchanged for the page's buyer_id
        assertEquals("k1", message.getJSONObject("content").getString("couponId"));
        // Unlike the exclusive coupon's message, which gives only the amount off, this text names
        // both the amount off and the minimum order.
        assertEquals("You have a coupon from our shop: 10 yuan off orders of 100", message.getJSONObject("content").getString("couponContent"));
    }

    @Test
    public void openedFromAChatTheCouponGoesStraightToTheBuyerAndThePageCloses() {
        // The intent is built by hand so that source "IM" and a long uid can go in as extras;
        // Pages.intent turns the page name into the intent.
        Bundle extras = new Bundle();
        extras.putString("buyer_id", "1001");
        extras.putString("source", "IM");
        extras.putLong("uid", 1001L);
        Activity page = Robolectric.buildActivity(SendExclusiveCouponsActivity.class,
                Pages.intent(RuntimeEnvironment.getApplication(), "CRMExclusiveCoupon", extras)).setup().get();
        HostScreens.settle();
        // No channel sheet is tapped here: one click writes exactly one IM message and finishes
        // the page.
        page.findViewById(R.id.crm_exclusive_fragment_send).performClick();
        HostScreens.settle();
        assertEquals(1, Backend.records("imMessages").size());
        assertTrue(page.isFinishing());
    }
}
