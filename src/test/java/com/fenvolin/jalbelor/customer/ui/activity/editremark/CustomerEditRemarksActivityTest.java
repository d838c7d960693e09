/*
 * Drives the remark edit page for buyer 1003. The test types text and taps the first image slot,
 * which starts the host picker. It writes a real PNG to the cache directory, hands the path back
 * as the picker's result, and taps Done. The new remark is read as the last backend record and
 * checked for its id, buyer, text and uploaded image URL. The page must also return RESULT_OK and
 * finish. A second test shows that Done with no text adds no remark.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editremark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.host.HostPickerActivity;
import com.fenvolin.jalbelor.host.HostScreens;
import com.fenvolin.jalbelor.host.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** J26: a new remark with text and a picked picture is uploaded and saved. */
@RunWith(RobolectricTestRunner.class)
public class CustomerEditRemarksActivityTest {

    @Test
    public void savesTextAndAnUploadedPicture() throws Exception {
        // The expected id 9005 is one past the highest remaining id, 9004. With three records
        // left, numbering by count would not give it.
        Backend.records("remarks").remove(0);   // remark 9001 deleted: 9002 to 9004 stay
        Activity page = HostScreens.open("CRMTLRemarkEditPage", "buyer_id", "1003");
        ((EditText) page.findViewById(R.id.crm_remark_edit)).setText("Asks for a bag");
        page.findViewById(R.id.crm_remark_img_0).performClick();
        // The picker's launch intent is kept so its result can be delivered back to the page
        // below.
        Intent picker = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(HostPickerActivity.class.getName(), picker.getComponent().getClassName());

        File picture = new File(page.getCacheDir(), "bag.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8×8 bitmap is compressed to PNG, so the file is a real image the page can read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // The picked paths go back under HostPickerActivity.PATHS, as if the user had chosen
        // bag.png.
        Shadows.shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(HostPickerActivity.PATHS, paths));
        HostScreens.tap(page.getWindow().getDecorView(), "Done");

        // The last record is the remark this save appended.
        JSONObject saved = (JSONObject) Backend.records("remarks").get(Backend.records("remarks").size() - 1);
        assertEquals("9005", saved.getString("id"));
        assertEquals("1003", saved.getString("buyer_id"));
        assertEquals("Asks for a bag", saved.getJSONObject("content").getString("remark"));
        // The upload URL ends with the picked file's name, bag.png.
        assertEquals("https://img.shop.example/upload/1/bag.png", saved.getJSONObject("content").getJSONArray("imgs").getString(0));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEmptyRemarkIsRefused() {
        Activity page = HostScreens.open("CRMTLRemarkEditPage", "buyer_id", "1003");
        int before = Backend.records("remarks").size();
        HostScreens.tap(page.getWindow().getDecorView(), "Done");
        assertEquals("The remark cannot be empty", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.records("remarks").size());
    }
}
