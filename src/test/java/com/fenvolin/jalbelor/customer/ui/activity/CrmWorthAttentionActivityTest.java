/*
 * Walks the worth-attention pages: a segment's cases, a case's detail with its suggestions, the
 * page of all its customers, and the followed goods list. Each navigation is checked by reading
 * the next started intent from the application's shadow and comparing its class and case id. The
 * users page is then opened separately, because Robolectric does not launch the recorded intent.
 * The goods test first adds nine items to the backend, so the list needs a second cursor page.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.ui.activity.crmworthattention.CrmWorthAttentionDetailActivity;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** J45 to J48: a segment's cases, a case with its suggestions, all its customers, and the goods visitors follow. */
@RunWith(RobolectricTestRunner.class)
public class CrmWorthAttentionActivityTest {

    private static Intent next(Activity page) {
        return Shadows.shadowOf(page.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aSegmentsCasesOpenTheirDetail() {
        Activity page = HostScreens.open("CRMRecentImportantPage", "customerType", "16");
        View root = page.getWindow().getDecorView();
        assertTrue(HostScreens.texts(root).containsAll(List.of("Customers who have not come back", "They bought before but not in the last 60 days")));
        // Tapping a case's title opens its detail with that case's id, a1 for segment 16.
        HostScreens.tap(root, "Customers who have not come back");
        Intent detail = next(page);
        assertEquals(CrmWorthAttentionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a1", detail.getStringExtra("caseId"));
    }

    @Test
    public void aCasesSuggestionOpensItsPageAndSeeAllListsEachCustomer() {
        Activity page = HostScreens.open("CRMRecentImportantDetailPage", "caseId", "a3", "customerType", "13");
        View root = page.getWindow().getDecorView();
        assertTrue(HostScreens.texts(root).containsAll(List.of("Customers who came back", "Send them a coupon", "Text them")));
        // Write under the text suggestion opens the SMS introduction for the same case, a3.
        HostScreens.tap(root, "Write");
        Intent intro = next(page);
        assertEquals(CrmBatchSendSmsIntroductionActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("a3", intro.getStringExtra("caseId"));

        HostScreens.tap(root, "See all");
        Intent all = next(page);
        assertEquals(CrmWorthAttentionUsersActivity.class.getName(), all.getComponent().getClassName());
        // The users page is opened with the same extras the detail page works with, case a3 and
        // type 13.
        Activity users = HostScreens.open("CRMRecentImportantUsersPage", "caseId", "a3", "customerType", "13");
        List<String> names = HostScreens.texts(users.getWindow().getDecorView());
        assertTrue(names.containsAll(List.of("Wang Fang", "Chen Jing", "Huang Li", "Sun Qiang", "Hu Jun", "Gao Feng",
                "Liang Yu", "Tang Ning", "Deng Lu", "No more")));
    }

    @Test
    public void theFollowedGoodsComeByTheCursorUntilItEnds() {
        // Nine gift boxes followed by visitor 1004 are added so the followed goods run past the
        // first page.
        JSONArray items = Backend.records("items");
        JSONArray followers = new JSONArray(List.of("1004"));
        for (int i = 0; i < 9; i++) {
            items.add(new JSONObject().fluentPut("itemId", "9" + i).fluentPut("title", "Gift box " + i)
                    .fluentPut("img", "").fluentPut("followers", followers));
        }
        CrmPotentialAttentionGoodsActivity page = HostScreens.open("CRMFollowedItemsPage");
        // Mango box shows 5 followers among the preset items.
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("5 visitors follow Mango box (5 kg)"));
        // The first page holds 10 items.
        assertEquals(10, ((com.fenvolin.lib.design.adapter.recycler.AbsAdapter<?>) page.mAdapter).getDataCount());
        page.onLoad(1);
        HostScreens.settle();
        // The cursor's next page adds the last 2 items, for 12.
        assertEquals(12, ((com.fenvolin.lib.design.adapter.recycler.AbsAdapter<?>) page.mAdapter).getDataCount());
        page.onLoad(2);
        HostScreens.settle();
        // Once the cursor has ended, asking for page 2 adds nothing and the count stays 12.
        assertEquals(12, ((com.fenvolin.lib.design.adapter.recycler.AbsAdapter<?>) page.mAdapter).getDataCount());
    }
}
