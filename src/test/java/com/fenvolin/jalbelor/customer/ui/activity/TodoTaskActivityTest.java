/*
 * Checks the to-do task page and the done-task history page against the test backend. One test
 * completes the free-postage task through the setting page built from the intent the task page
 * started. It then brings the task page back to the front and expects one task fewer. Another
 * follows the two service tasks to the page and web address they open. The last pages through the
 * history list and taps one finished task and one live task.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragmentTest;
import com.fenvolin.jalbelor.host.HostPageActivity;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J53, J54: the to-do tasks, a task done through its page, the service tasks; the done tasks a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class TodoTaskActivityTest {

    /**
     * Takes the next intent started anywhere in the app off Robolectric's queue, so each call
     * returns a later launch, and each launch can be read only once.
     */
    private static Intent nextPage() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTaskDoneThroughItsPageLeavesTheList() {
        Intent intent = Pages.intent(RuntimeEnvironment.getApplication(), "CRMTodoTaskPage", new android.os.Bundle());
        // Built through its own controller rather than HostScreens.open, so the test can pause,
        // stop, restart and resume the same instance around the setting page.
        ActivityController<TodoTaskActivity> controller = Robolectric.buildActivity(TodoTaskActivity.class, intent).setup();
        HostScreens.settle();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(HostScreens.texts(root).contains("3 things to do for your shop"));

        HostScreens.tap(root, "Set it");
        Intent setting = nextPage();
        assertEquals(SetFreePostageActivity.class.getName(), setting.getComponent().getClassName());
        // Tapping the task marks record t1 as read in the backend before the setting page is even
        // built.
        assertTrue(CrmShopReputationFragmentTest.record("tasks", "id", "t1").getBooleanValue("read"));
        // The task page is stopped before the setting page runs, so its task count is read again
        // only after it has been restarted and resumed.
        controller.pause().stop();
        Activity page = Robolectric.buildActivity(SetFreePostageActivity.class, setting).setup().get();
        ((EditText) page.findViewById(R.id.crm_set_free_postage_value)).setText("88");
        HostScreens.tap(page.getWindow().getDecorView(), "Done");
        controller.restart().resume();
        HostScreens.settle();
        List<String> texts = HostScreens.texts(root);
        // Three tasks minus the finished free-postage one leaves two, and the task's Free postage
        // text is gone from the page.
        assertTrue(texts.contains("2 things to do for your shop"));
        assertFalse(texts.contains("Free postage"));

        HostScreens.tap(root, "Done tasks");
        // Done tasks opens the generic host page, with the history page's alias in the ALIAS
        // extra.
        assertEquals("CRMHistoryTaskPage", nextPage().getStringExtra(HostPageActivity.ALIAS));
    }

    @Test
    public void theServiceTasksOpenTheShopNoteAndTheMemberSetting() {
        View root = HostScreens.open("CRMTodoTaskPage").getWindow().getDecorView();
        HostScreens.tap(root, "Write it");
        Intent note = nextPage();
        assertEquals("SMEditContentPage", note.getStringExtra(HostPageActivity.ALIAS));
        // The from extra "notify" tells the note page where it was opened from.
        assertEquals("notify", note.getStringExtra("from"));

        HostScreens.tap(root, "Tell them");
        // Tell them opens a dialog first; the Write it button inside that dialog, not the page's
        // own Write it, leads to the member-setting address.
        HostScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Write it");
        assertEquals("https://shop.example/member/setting", nextPage().getStringExtra("url"));
    }

    @Test
    public void doneTasksComeAPageAtATimeToTheirEnd() {
        HistoryTaskActivity page = HostScreens.open("CRMHistoryTaskPage");
        View root = page.getWindow().getDecorView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(HostScreens.texts(root).contains("22 tasks done"));
        // The header reports 22 done tasks while the adapter starts with 21 items, so more have to
        // load.
        assertEquals(21, list.getAdapter().getItemCount());
        // Each pass scrolls to the last item and settles, so two passes ask for two more loads;
        // the adapter then holds 23 items.
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            HostScreens.settle();
        }
        assertEquals(23, list.getAdapter().getItemCount());
        // Scrolling back to the top puts the first rows back on screen before they are tapped by
        // their text.
        list.scrollToPosition(0);
        HostScreens.settle();

        HostScreens.tap(root, "Daily check-in");
        // A finished task only shows a toast, while Share your shop still opens the WeChat
        // customer manager page.
        assertEquals("This task is done", ShadowToast.getTextOfLatestToast());
        HostScreens.tap(root, "Share your shop");
        assertEquals(CustomerWXManagerActivity.class.getName(), nextPage().getComponent().getClassName());
    }
}
