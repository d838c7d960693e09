/*
 * Opens the introduction page with a case id and an entry type, then taps its button. It checks
 * that the next started activity is the batch compose page, carrying both extras unchanged, so the
 * compose page works on the same case.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.fenvolin.jalbelor.customer.ui.activity.crmsmsedit.CrmEditBatchSMSActivity;
import com.fenvolin.jalbelor.host.HostScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J44: the introduction's button opens the compose page for the same case. */
@RunWith(RobolectricTestRunner.class)
public class CrmBatchSendSmsIntroductionActivityTest {

    @Test
    public void theButtonOpensTheComposePageForTheCase() {
        // The arguments after the page name pair up as key and value: caseId a2, then enterType 1.
        Activity page = HostScreens.open(CrmBatchSendSmsIntroductionActivity.class.getName(), "caseId", "a2", "enterType", "1");
        HostScreens.tap(page.getWindow().getDecorView(), "Write a text");
        Intent next = Shadows.shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(CrmEditBatchSMSActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a2", next.getStringExtra("caseId"));
        assertEquals("1", next.getStringExtra("enterType"));
    }
}
