/*
 * Reads and writes the device contacts provider. addContact inserts one raw contact with a
 * prefixed name and a mobile number unless the normalized number already exists. getRawContactId
 * looks up an existing phone row, and hasWeixinContactData tests for rows with two Weixin-specific
 * mimetypes. Queries go through PrivacyProxyResolver.Proxy.query with the app's ContentResolver,
 * and numbers are compared after PhoneNumberUtils.normalizePhone, so formatting differences do not
 * create duplicates.
 */
package com.fenvolin.jalbelor.customer.jump2weixin.utils;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.yl.lib.privacy_proxy.PrivacyProxyResolver;

import java.util.ArrayList;

public class ContactsHelper {

    /**
     * 加入联系人
     * @param context
     * @param name
     * @param phone
     * @return 如果成功加入，返回1，如果手机号为空或已经添加，返回0，添加失败返回-1
     */
    public static int addContact(Context context, String name, String phone) {
        // The duplicate check normalizes the number, so a stored "12345678901" blocks adding "+86
        // 123 4567 8901".
        if (TextUtils.isEmpty(phone) || getRawContactId(context, phone) != -1) {
            Log.d("FSC debug", "添加的联系人已经存在");
            return 0;
        }
        Log.d("FSC debug", "addContact");
        // Normalization runs after the existence check and before the insert, so the stored number
        // is the 11-digit form whenever at least 11 digits are present.
        phone = PhoneNumberUtils.normalizePhone(phone);
        WeixinAppUtils.prepareContacts(context);
        // 创建一个空的RawContacts
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Index 0 of the batch is the raw contact with an empty account name and type. The data
        // rows below link to it through withValueBackReference(..., 0).
        operations.add(ContentProviderOperation.
                newInsert(ContactsContract.RawContacts.CONTENT_URI).
                withValue(ContactsContract.RawContacts.ACCOUNT_NAME, "").
                withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, "").
                build());

        // 向联系人URI中添加姓名
        if (name != null) {
            // The name goes into FAMILY_NAME with the "#微店-" prefix, e.g. "Li" becomes "#微店-Li". A
            // null name leaves the contact with only a number.
            String normalName = "#微店-" + name;
            operations.add(ContentProviderOperation.
                    newInsert(ContactsContract.Data.CONTENT_URI).
                    withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0).
                    withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE).
                    withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, normalName).
                    build());
        }

        // 向联系人URI中添加电话号码
        if (phone != null) {
            // phone is non-empty here after the early return, so this row is always added, tagged
            // with DATA10 "qualator".
            operations.add(ContentProviderOperation.
                    newInsert(ContactsContract.Data.CONTENT_URI).
                    withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0).
                    withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE).
                    withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone).
                    withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).
                    withValue(ContactsContract.Data.DATA10, "qualator").
                    build());
        }
        // 将上面内容添加到系统中
        ContentProviderResult[] results = null;
        int result = -1;
        try {
            // The operations run as one batch. Any exception is printed and leaves result at -1,
            // while a non-empty result array sets it to 1.
            results = context.getContentResolver().
                    applyBatch(ContactsContract.AUTHORITY, operations);
            if (results != null && results.length != 0) {
                result = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据手机号获取联系人的 raw_contact_id
     * @param context
     * @param phone
     * @return 找不到时返回-1
     */
    public static long getRawContactId(Context context, String phone) {
        // Scans every phone row and compares normalized numbers, so any contact counts, not only
        // ones tagged "qualator". The last match wins, and -1 means no match or no cursor.
        phone = PhoneNumberUtils.normalizePhone(phone);
        Uri uri = ContactsContract.Data.CONTENT_URI;
        String[] projection = new String[] { ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Data.DATA10};
        // The selection keeps only phone rows. Column indexes 0, 2 and 3 follow the projection
        // order: raw contact id, number and DATA10.
        Cursor cursor = PrivacyProxyResolver.Proxy.query(context.getContentResolver(), uri, projection, ContactsContract.Data.MIMETYPE + " = ?", new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, null);
        long result = -1;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long rawContactId = cursor.getLong(0);
                String phone1 = cursor.getString(2);
                Log.d("FSC debug", "getRawContactIdWithoutQualatorTag: data10 = " + cursor.getString(3));
                // Both sides are normalized, so a stored "123-4567-8901" matches a searched
                // "12345678901".
                if (phone1 != null && PhoneNumberUtils.normalizePhone(phone1).equals(phone)) {
                    result = rawContactId;
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Returns true when any Data row has either Weixin mimetype. A null cursor or any query
     * exception yields false.
     */
    public static boolean hasWeixinContactData(Context context) {
        String mimetypeChatProfile = "vnd.android.cursor.item/vnd.com.tencent.mm.chatting.profile";
        String mimetypeTimeLine = "vnd.android.cursor.item/vnd.com.tencent.mm.plugin.sns.timeline";
        boolean result = false;
        Uri dataUri = ContactsContract.Data.CONTENT_URI;
        String[] columns = new String[] {
                ContactsContract.Data._ID,
                ContactsContract.Data.MIMETYPE};
        try {
            Cursor cursor = PrivacyProxyResolver.Proxy.query(
                    context.getContentResolver(), dataUri, columns,
                    ContactsContract.Data.MIMETYPE + " IN (?, ?)",
                    new String[]{mimetypeChatProfile, mimetypeTimeLine}, null);
            if (cursor != null) {
                // Only presence matters, so the row count alone decides, and the cursor is closed
                // right after.
                if (cursor.getCount() > 0) {
                    result = true;
                }
                cursor.close();
            }
        } catch (Exception e) {
            // ignore error
        }
        return result;
    }

}
