/*
 * Tests the button labelled WeChat on the buyer behaviour feed, which writes the buyer into the
 * phone's contacts. A small content provider registered under the contacts authority records every
 * insert. It answers every query with one row of the messaging app's profile type. Each test
 * registers it or not, grants the contacts permissions and adds an account of that app's type as
 * needed. It then taps the button and reads what the provider received, which dialog appeared and
 * which toast showed.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.host.HostScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/** J10 (legacy page) and J51: the feed's WeChat button adds the buyer to the phone's contacts, telling the page what it does. */
@RunWith(RobolectricTestRunner.class)
public class CustomerBehaviourListActivityTest {

    /** The phone's contacts: what is written, and one contact WeChat wrote. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so the tests can read and clear it; it outlives a single test, so each test that
         * checks it clears it first.
         */
        static final List<ContentValues> written = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            written.add(values);
            // Each insert gets a row id equal to the count written so far, so the first insert
            // gets 1.
            return Uri.withAppendedPath(uri, String.valueOf(written.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's own columns, so any projection gets one matching row.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // mimetype gets the messaging app's profile type, columns ending in id get 1 and
                // all others get null, so every lookup sees one contact of that type.
                row[i] = "mimetype".equals(projection[i]) ? "vnd.android.cursor.item/vnd.com.tencent.mm.chatting.profile"
                        : projection[i].endsWith("id") ? (Object) 1 : null;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported, and delete and update change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theWeChatButtonAddsTheBuyerToTheContacts() {
        // The written list is static, so it is emptied before the provider is registered.
        Contacts.written.clear();
        // Registers the provider under the contacts authority so the page's contacts calls reach
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Adds an account of the messaging app's type, so the device reports one to the page.
        Shadows.shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("seller", "com.tencent.mm.account"));

        Activity page = HostScreens.open("CRMBehaviourListPage", "type", "1");
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("Li Na"));
        assertTrue(HostScreens.texts(page.getWindow().getDecorView()).contains("Total ¥59.00"));   // the order's content, in the item
        HostScreens.tap(page.getWindow().getDecorView(), "WeChat");
        Dialog guide = ShadowDialog.getLatestDialog();
        // A guide dialog may come up first; if it is showing, its OK button is clicked so the
        // write goes ahead.
        if (guide != null && guide.isShowing()) {
            guide.findViewById(R.id.btn_ok).performClick();
            HostScreens.settle();
        }

        List<String> values = new ArrayList<>();
        for (ContentValues written : Contacts.written) {
            // Each written row is read for both the phone number and the family name; a row
            // lacking one yields the string null.
            values.add(String.valueOf(written.get(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            values.add(String.valueOf(written.get(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)));
        }
        assertTrue(values.toString(), values.contains("13800000001"));
        // The family name is the buyer's name behind a fixed prefix.
        assertTrue(values.toString(), values.contains("#微店-Li Na"));
    }

    @Test
    public void whileWeChatSyncsTheContactsThePageShowsItsLoadingThenItsMessage() {
        // This test registers no provider of its own, unlike the other two.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Shadows.shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("seller", "com.tencent.mm.account"));
        Activity page = HostScreens.open("CRMBehaviourListPage", "type", "1");
        HostScreens.tap(page.getWindow().getDecorView(), "WeChat");
        // The loading overlay comes from the host's resources, not the customer module's R.
        View loading = page.findViewById(com.fenvolin.jalbelor.R.id.host_overlay_loading);
        assertTrue(loading.isShown());

        // Two seconds of main-looper time let the wait end and the overlay hide.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loading.isShown());
        Dialog guide = ShadowDialog.getLatestDialog();
        // With activity checking on, a start that no installed app can take fails, so clicking OK
        // leads to the page's not-installed toast.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        guide.findViewById(R.id.btn_ok).performClick();
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheContactsPermissionNothingIsAdded() {
        Contacts.written.clear();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // No permission is granted, so the tap must write nothing.
        Activity page = HostScreens.open("CRMBehaviourListPage", "type", "1");
        HostScreens.tap(page.getWindow().getDecorView(), "WeChat");
        assertEquals(0, Contacts.written.size());
    }
}
