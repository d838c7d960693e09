/*
 * Opens the remark info page by id. The first test checks three things: remark 9001's text is
 * shown; Edit starts the edit page carrying the parcelled remark; Delete, once confirmed, removes
 * the record and closes the page. remarkIds lists the stored remark ids in store order, so the
 * check after deletion covers both the contents and the order. An unknown id 777 shows the
 * backend's error text on the page.
 */
package com.fenvolin.jalbelor.customer.ui.activity.remarkinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.model.CustomerRemark;
import com.fenvolin.jalbelor.customer.ui.activity.editremark.CustomerEditRemarksActivity;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J25: a remark's text and pictures; delete it or go to edit it. */
@RunWith(RobolectricTestRunner.class)
public class CustomerRemarkInfoActivityTest {

    private static List<String> remarkIds() {
        List<String> ids = new ArrayList<>();
        for (Object remark : Backend.records("remarks")) {
            ids.add(((JSONObject) remark).getString("id"));
        }
        return ids;
    }

    @Test
    public void showsTheRemarkOpensItsEditAndDeletesIt() {
        Activity page = HostScreens.open("CRMTLRemarkInfoPage", "id", "9001");
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("Likes ripe mangoes, call before delivery"));

        HostScreens.tap(page.getWindow().getDecorView(), "Edit");
        // Edit only starts an intent and the page stays open, so the same page can be used for
        // Delete next.
        Intent edit = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CustomerEditRemarksActivity.class.getName(), edit.getComponent().getClassName());
        // The remark travels as a parcelable extra, and its id must still be 9001.
        assertEquals("9001", ((CustomerRemark) edit.getParcelableExtra("remark")).id);

        HostScreens.tap(page.getWindow().getDecorView(), "Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostScreens.settle();
        // The list comparison also checks order: 9001 is gone and the rest keep their order.
        assertEquals(List.of("9002", "9003", "9004"), remarkIds());
        assertTrue(page.isFinishing());
    }

    @Test
    public void anUnknownRemarkShowsTheBackendsError() {
        Activity page = HostScreens.open("CRMTLRemarkInfoPage", "id", "777");
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("no remarks 777"));
    }
}
