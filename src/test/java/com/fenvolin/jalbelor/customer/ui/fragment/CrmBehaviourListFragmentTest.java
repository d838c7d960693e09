/*
 * Drives the customers' behaviour feed through the host. The tests check five things: the feed
 * pages from 10 to 15 items when scrolled to its end; tapped items start host pages named by the
 * ALIAS extra; the filter popup from the options menu narrows the feed by type; the
 * selected-filter row drops tapped tags and keeps clear-all; an empty feed shows its no-data view.
 * Tags in a TagGroupLayout are picked by sending an ACTION_UP just inside the tag and then a
 * click, after the popup content is measured 320 wide. filter() repeats that for each (group, tag)
 * pair and confirms.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerBehaviourDynamic;
import com.fenvolin.jalbelor.customer.ui.activity.remarkinfo.CustomerRemarkInfoActivity;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout;
import com.fenvolin.jalbelor.host.HostPageActivity;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

/** J10: the behaviour feed pages through the customers' activity, fills in each item's content and opens what an item names. */
@RunWith(RobolectricTestRunner.class)
public class CrmBehaviourListFragmentTest {

    /**
     * The fragment is named by its class name, which HostScreens.open takes in place of an alias.
     */
    private static final String FEED = "com.fenvolin.jalbelor.customer.ui.fragment.CrmBehaviourListFragment";

    @Test
    public void pagesTheFeedAndLoadsEachItemsContent() {
        Activity page = HostScreens.open(FEED);
        RecyclerView list = page.findViewById(R.id.behaviour_recycler_view);
        // The first page holds 10 items, and the first order's content is already filled in.
        assertEquals(10, ((AbsAdapter<?>) list.getAdapter()).getDataCount());
        assertTrue(HostScreens.texts(list).contains("Total ¥59.00"));   // the first order's content

        // Scrolling to the last item and laying the list out 320×470 brings its end into view.
        // That loads the second page: 10 + 5 = 15 items.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(0, 0);
        list.layout(0, 0, 320, 470);
        HostScreens.settle();
        assertEquals(15, ((AbsAdapter<?>) list.getAdapter()).getDataCount());
    }

    @Test
    public void anItemOpensWhatItNames() {
        Activity page = HostScreens.open(FEED);
        RecyclerView list = page.findViewById(R.id.behaviour_recycler_view);
        // Each pair holds an item's text and the alias of the host page its tap must start.
        String[][] opens = {{"Liked a shop tag", "SMShopTagsListPage"}, {"Liked goods", "CRMGoodsListPage"}, {"Remark", "CRMTLRemarkInfoPage"}};
        list.measure(0, 0);
        list.layout(0, 0, 320, 4000);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);   // the second page, with the tag item
        HostScreens.settle();
        // The last intent, the remark's, is kept after the loop so the remark page can be built
        // from it.
        Intent opened = null;
        for (String[] open : opens) {
            list.measure(0, 0);
            list.layout(0, 0, 320, 4000);   // both pages laid out
            // The list is laid out again before every tap, so the rows of both pages are there to
            // find.
            HostScreens.tap(list, open[0]);
            opened = Shadows.shadowOf(page.getApplication()).getNextStartedActivity();
            assertEquals(open[1], opened.getStringExtra(HostPageActivity.ALIAS));
        }
        // A started activity is only recorded by Robolectric, so the remark page is built from the
        // captured intent to check its content.
        Activity remark = Robolectric.buildActivity(CustomerRemarkInfoActivity.class, opened).setup().get();
        HostScreens.settle();
        // The remark is looked up by the intent's id extra, which ties the shown text to the
        // tapped item.
        String text = CrmShopReputationFragmentTest.record("remarks", "id", opened.getStringExtra("id")).getJSONObject("content").getString("remark");
        assertTrue(HostScreens.texts(remark.getWindow().getDecorView()).contains(text));   // the item's own remark
    }

    @Test
    public void filtersByATypeTag() {
        Activity page = HostScreens.open(FEED);
        Menu menu = Shadows.shadowOf(page).getOptionsMenu();
        // The first options-menu item opens the filter popup.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        HostScreens.settle();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The width is exact and the height unspecified, so the content takes its natural height
        // and the tags get real positions to touch.
        content.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        content.layout(0, 0, 320, content.getMeasuredHeight());
        TagGroupLayout types = content.findViewById(R.id.crm_dynamic_customer_type);   // the first group: Remarks, Likes, Orders
        View remarks = types.getChildAt(0);
        // The touch lands 2 px inside the first tag's top-left corner, and the click that follows
        // selects the tag under that point.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, remarks.getLeft() + 2, remarks.getTop() + 2, 0);
        types.onTouchEvent(up);
        types.performClick();
        content.findViewById(R.id.crm_dynamic_select).performClick();
        HostScreens.settle();

        RecyclerView list = page.findViewById(R.id.behaviour_recycler_view);
        AbsAdapter<?> adapter = (AbsAdapter<?>) list.getAdapter();
        assertEquals(3, adapter.getDataCount());   // the three remarks of the 15 feed items
        for (Object item : adapter.getDataSet()) {
            // 101 is the type value the remark items carry, so each remaining item must have it.
            assertEquals(101, ((CustomerBehaviourDynamic) item).feedTypeValue);
        }
    }

    /** Opens the tag filter, taps the tag at (group, tag) of each pair and confirms. */
    private static void filter(Activity page, int[]... picks) {
        Menu menu = Shadows.shadowOf(page).getOptionsMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        HostScreens.settle();
        View content = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        content.layout(0, 0, 320, content.getMeasuredHeight());
        for (int[] pick : picks) {
            // pick[0] picks the group among the container's children, and pick[1] picks the tag
            // within that group's TagGroupLayout.
            ViewGroup group = content.findViewById(R.id.crm_dynamic_select_container);
            TagGroupLayout types = group.getChildAt(pick[0]).findViewById(R.id.crm_dynamic_customer_type);
            View tag = types.getChildAt(pick[1]);
            types.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tag.getLeft() + 2, tag.getTop() + 2, 0));
            types.performClick();
        }
        content.findViewById(R.id.crm_dynamic_select).performClick();
        HostScreens.settle();
    }

    @Test
    public void eachTappedTagLeavesTheFilterRowAndTheSameTagsComeBackAfterward() {
        Activity page = HostScreens.open(FEED);
        filter(page, new int[]{0, 0}, new int[]{1, 0});   // Remarks and Tags
        ViewGroup row = page.findViewById(R.id.crm_dynamic_select_area);
        assertEquals(3, row.getChildCount());   // two tags and clear-all
        // Removing the first tag shifts the second to index 0, so the next click on index 0
        // removes it too.
        row.getChildAt(0).performClick();
        HostScreens.settle();
        row.getChildAt(0).performClick();   // the second tag, now first
        HostScreens.settle();
        assertEquals(1, row.getChildCount());
        // The one child left has no tag-name view, which marks it as clear-all.
        assertNull(row.getChildAt(0).findViewById(R.id.crm_dynamic_select_tag_name));   // clear-all stays

        filter(page, new int[]{0, 0}, new int[]{1, 0});
        assertEquals(3, row.getChildCount());
        ((ViewGroup) row.getChildAt(2)).getChildAt(0).performClick();   // clear-all
        HostScreens.settle();
        // Picking the same two tags again after clear-all gives three children again, so cleared
        // tags can be chosen anew.
        filter(page, new int[]{0, 0}, new int[]{1, 0});
        assertEquals(3, row.getChildCount());
    }

    @Test
    public void anEmptyFeedShowsItsNoDataView() {
        // The feed records are emptied before the page opens, so the very first load returns
        // nothing.
        Backend.records("feeds").clear();
        Activity page = HostScreens.open(FEED);
        assertEquals(View.VISIBLE, page.findViewById(R.id.crm_dynamic_noData_layout).getVisibility());
    }
}
