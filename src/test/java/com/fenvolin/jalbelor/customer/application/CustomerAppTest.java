/*
 * Tests the customer plug-in's jump parsing under Robolectric, both through the host application's
 * parsePush and parseLink and directly on a CustomerApp. Push ids and link types must map to page
 * aliases with parameters, and route_data in a push can redirect to a tab of the main page. A
 * logged-out account or null data must give null, and a chat link must throw JumpParamsException
 * without a numeric id.
 */
package com.fenvolin.jalbelor.customer.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.fenvolin.jalbelor.base.jump.JumpInfo;
import com.fenvolin.jalbelor.base.jump.JumpParamsException;
import com.fenvolin.jalbelor.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** J1: the host hands pushes and links to the plug-in's jump parser. */
@RunWith(RobolectricTestRunner.class)
public class CustomerAppTest {

    private final HostApplication host = (HostApplication) RuntimeEnvironment.getApplication();
    private final CustomerApp app = new CustomerApp();

    /**
     * Builds a map from alternating key and value arguments; an odd count would throw at pairs[i +
     * 1].
     */
    private static Map<String, String> data(String... pairs) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        return data;
    }

    /**
     * A null key checks only the alias; the value is compared with equals, so its boxed type
     * matters, as with 7L against 7.
     */
    private static void assertJump(String alias, String key, Object value, JumpInfo info) {
        assertEquals(alias, info.getAliasName());
        if (key != null) {
            assertEquals(value, info.getParams().get(key));
        }
    }

    @Test
    public void hostTurnsPushAndLinkIntoPages() throws Exception {
        assertJump("CRMMainPage", "whichTab", "customer", host.parsePush("16", data()));
        assertJump("CRMEditInfoPage", "buyer_id", "1001", host.parseLink(339, data("id", "1001")));
    }

    @Test
    public void loggedOutOrNoDataGivesNothing() throws Exception {
        assertNull(app.parsePushData("16", null));
        assertNull(app.parseLinkerData(344, null));
        // Once the login flag in the ACCOUNT preferences is false, the same push and link that
        // give pages in hostTurnsPushAndLinkIntoPages must give null.
        host.getSharedPreferences("ACCOUNT", Context.MODE_PRIVATE).edit()
                .putBoolean("sp_key_unit_account_isLogin", false).commit();
        assertNull(host.parsePush("16", data()));
        assertNull(host.parseLink(339, data("id", "1001")));
    }

    @Test
    public void routeDataIsRewrittenToTheMainPageOrDropped() throws Exception {
        // %% is a literal % for String.format, so only %s takes the page identifier.
        String link = "kdbridge://qualator.com/?module=page&identifier=%s&param=%%7B%%22selectTab%%22%%3A%%221%%22%%7D";
        // A route_data link naming the comment page must become the main page's comment tab and
        // carry the link's selectTab along.
        JumpInfo comment = app.parsePushData("16", data("route_data", String.format(link, "CRMCommentPage")));
        assertJump("CRMMainPage", "whichTab", "comment", comment);
        assertEquals("1", comment.getParams().getString("selectTab"));
        assertJump("CRMMainPage", "whichTab", "customer",
                app.parsePushData("21", data("route_data", String.format(link, "CRMListPage"))));
        // a parsed alias that is not the list or the comment page wins over the push id
        assertNull(app.parsePushData("16", data("route_data", String.format(link, "CRMSearchPage"))));
        // route_data that is not such a link leaves the push id to decide; for 21 that is the
        // comment tab.
        assertJump("CRMMainPage", "whichTab", "comment", app.parsePushData("21", data("route_data", "https://x")));
    }

    @Test
    public void pushIdsPickTheirPages() throws Exception {
        // Push 10 chooses by param3: "1" and "%33" give different pages, and no param3 gives
        // NCMAINPage's im tab.
        assertJump("BOHomePage", null, null, app.parsePushData("10", data("param3", "1")));
        assertJump("SUMessagePage", null, null, app.parsePushData("10", data("param3", "%33")));
        assertJump("NCMAINPage", "whichTab", "im", app.parsePushData("10", data()));
        assertJump("SMShopTagsListPage", null, null, app.parsePushData("28", data()));
        assertNull(app.parsePushData("99", data()));
    }

    @Test
    public void linkFamiliesPickTheirPages() throws Exception {
        // For 321 the id must arrive as a long, im_item_id must become the message source with
        // type 2, and isShopToShop must pass through only when it is present.
        JumpInfo chat = app.parseLinkerData(321, data("id", "7", "im_item_id", "88", "isShopToShop", "1"));
        assertJump("CRMIMChatPage", "key_to_userid", 7L, chat);
        assertEquals(0, chat.getParams().getInt("key_chat_type"));
        assertEquals("88", chat.getParams().getString("message_source_id"));
        assertEquals(2, chat.getParams().getInt("message_source_type"));
        assertEquals("1", chat.getParams().getString("key_is_shop_to_shop_chat"));
        assertFalse(app.parseLinkerData(321, data("id", "7")).getParams().containsKey("key_is_shop_to_shop_chat"));
        assertJump("CRMIMChatPage", "key_chat_type", 1, app.parseLinkerData(322, data("id", "7")));
        assertJump("NCMAINPage", "whichTab", "im", app.parseLinkerData(323, data()));
        assertJump("CRMMainPage", "whichTab", "comment", app.parseLinkerData(331, data()));
        assertJump("CRMEditTagPage", "customerID", "5", app.parseLinkerData(340, data("id", "5")));
        assertJump("CRMMainPage", "whichTab", "customer", app.parseLinkerData(344, data()));
        // A link type outside those handled gives null even with an id.
        assertNull(app.parseLinkerData(400, data("id", "5")));

        // Link type 71 chooses by src from 1 to 7; src 8 or no src gives null.
        assertJump("CRMIMChatPage", "key_chat_type", 0, app.parseLinkerData(71, data("src", "1", "id", "3")));
        assertJump("CRMIMChatPage", "key_chat_type", 1, app.parseLinkerData(71, data("src", "2", "id", "3")));
        assertJump("NCMAINPage", null, null, app.parseLinkerData(71, data("src", "3")));
        assertJump("BOHomePage", null, null, app.parseLinkerData(71, data("src", "4")));
        assertJump("CRMGroupChatPage", "key_chat_type", 1, app.parseLinkerData(71, data("src", "5", "id", "3")));
        assertJump("SUMessagePage", null, null, app.parseLinkerData(71, data("src", "6")));
        assertJump("SUChatPage", "key_chat_type", 2, app.parseLinkerData(71, data("src", "7", "id", "3")));
        assertNull(app.parseLinkerData(71, data("src", "8")));
        assertNull(app.parseLinkerData(71, data()));
    }

    @Test
    public void chatWithoutNumericIdThrows() {
        // The exception message must name the bad id.
        for (int fromType : new int[]{321, 322}) {
            try {
                app.parseLinkerData(fromType, data("id", "abc"));
                fail("no exception for " + fromType);
            } catch (JumpParamsException expected) {
                assertTrue(expected.getMessage().contains("abc"));
            }
        }
        try {
            // The group chat for src 5 throws without an id.
            app.parseLinkerData(71, data("src", "5"));
            fail("no exception for a missing id");
        } catch (JumpParamsException expected) {
            // the group chat needs the id too
        }
    }

    @Test
    public void supportsOnlyItsFourAliases() {
        // CRMMainPage is refused here even though the parsers above return it as a target.
        assertTrue(app.isSupport("CRMDataDetailPage"));
        assertFalse(app.isSupport("CRMMainPage"));
    }
}
