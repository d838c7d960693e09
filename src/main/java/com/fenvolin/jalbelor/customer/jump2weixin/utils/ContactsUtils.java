/*
 * Writes one phone contact into the system contacts provider, and reads the provider to find
 * duplicate numbers and rows of two specific mimetypes. addContact calls getRawContactId first, to
 * skip numbers already stored. It then applies one batch: a raw contact insert, followed by name
 * and phone data rows that refer back to it. Both number comparisons go through
 * PhoneNumberUtils.normalizePhone, so stored and given numbers are compared in the same form.
 * hasWeixinContact is independent and only checks whether matching rows exist.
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

import java.util.ArrayList;

/**
 * 系统通讯录工具类
 */
public class ContactsUtils {

    /**
     * 添加通讯录联系人
     *
     * @param context
     * @param contactName 联系人名
     * @param phoneNum    手机号
     * @return 0--未添加（手机号为空或联系人已存在）
     * 1--添加成功
     * -1--添加异常
     */
    public static int addContact(Context context, String contactName, String phoneNum) {
        // An empty or null number also returns 0, although the log line speaks only of an existing
        // contact. getRawContactId normalizes the number itself, so passing the raw value here
        // still finds duplicates.
        if (TextUtils.isEmpty(phoneNum) || getRawContactId(context, phoneNum) != -1) {
            Log.d("FSC debug", "添加的联系人已经存在");
            return 0;
        }
        Log.d("FSC debug", "addContact");
        // The normalized form is what gets stored, so a later duplicate check compares like with
        // like.
        phoneNum = PhoneNumberUtils.normalizePhone(phoneNum);

        //查看微信账号是否存在
        String[] wechatAccount = AccountUtils.getWeChatAccount(context);

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // This must stay at index 0: the later rows use withValueBackReference(..., 0) to take the
        // new raw contact's id from this operation's result. Empty account name and type create a
        // raw contact that belongs to no account.
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, "")
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, "");
        operations.add(builder.build());

        if (contactName != null) {
            // For example, the name "Li" is stored as family name "#微店-Li". A null name skips the
            // name row entirely.
            String qualatorName = "#微店-" + contactName;
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, qualatorName);
            operations.add(builder.build());
        }

        //插入手机号
        if (phoneNum != null) {
            //手机
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNum)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    //插入tag值为"qualator"
                    .withValue(ContactsContract.CommonDataKinds.Phone.DATA10, "qualator");
            operations.add(builder.build());
        }

        // The result stays -1 when applyBatch throws. A non-empty result array turns it into 1.
        // The batch always has at least the raw contact insert, because an empty number returned
        // earlier.
        int result = -1;
        try {
            ContentProviderResult[] results = context.getContentResolver()
                    .applyBatch(ContactsContract.AUTHORITY, operations);
            if (results != null && results.length != 0) {
                result = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the raw contact id of the last phone row, in cursor order, whose normalized number
     * equals the normalized input. It returns -1 when nothing matches or the query yields null.
     * Every phone row on the device is scanned, so cost grows with the size of the address book.
     */
    public static long getRawContactId(Context context, String phone) {
        String normalizePhone = PhoneNumberUtils.normalizePhone(phone);
        Uri uri = ContactsContract.Data.CONTENT_URI;
        // Columns are read by index below: 0 is the raw contact id, 2 the number and 3 the tag.
        // The mimetype column is fetched but never read.
        String[] projection = new String[]{"raw_contact_id", "mimetype", "data1","data10"};
        String where = "mimetype = ?";
        String[] selectionArgs = new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
        long result = -1;
        Cursor cursor = context.getContentResolver().query(uri, projection, where, selectionArgs, null);
        if (cursor!=null) {
            while (cursor.moveToNext()) {
                long rawContactId2 = cursor.getLong(0);
                String data1 = cursor.getString(2);
                String data10 = cursor.getString(3);
                Log.d("FSC debug", "getRawContactIdWithoutQualatorTag: data10 = " + data10);
                // Rows with a null number are skipped instead of being normalized.
                if (data1!=null && PhoneNumberUtils.normalizePhone(data1).equals(normalizePhone)) {
                    result = rawContactId2;
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * 检测通讯录中是否存在微信写入的联系人数据（聊天或朋友圈类型）
     *
     * @return
     */
    public static boolean hasWeixinContact( Context context) {
        Uri uri = ContactsContract.Data.CONTENT_URI;
        String[] projection = new String[]{"_id", "mimetype"};
        // Both mimetypes are bound as arguments. A single row of either kind makes the result
        // true.
        String selection = "mimetype IN (?, ?)";
        String[] selectionArgs = new String[]{
                "vnd.android.cursor.item/vnd.com.tencent.mm.chatting.profile",
                "vnd.android.cursor.item/vnd.com.tencent.mm.plugin.sns.timeline"
        };
        boolean result = false;
        // Any exception from the query, such as a missing contacts permission, leaves the result
        // false instead of propagating.
        try {
            Cursor cursor = context.getContentResolver().query(
                    uri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                result = cursor.getCount() > 0;
                cursor.close();
            }
        } catch (Exception e) {
            // 如果查询失败，返回 false（没有微信用户）
            result = false;
        }

        return result;
    }

}
