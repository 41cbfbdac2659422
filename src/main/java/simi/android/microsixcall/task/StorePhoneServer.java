/*
 * Writes a comma-separated list of phone numbers, received as JSON in an intent extra, into device
 * contacts on the IntentService worker thread. storePhone first looks up a raw contact id for each
 * name in storeName. Every match is renamed to newName and given the numbers it lacks; when none
 * match, a new raw contact is created with newName and all the numbers. storeName, newName and
 * storeNameCIds are set in onCreate, and every id is rewritten on each intent.
 */
package simi.android.microsixcall.task;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import simi.android.microsixcall.Utils.NumberUtil;
import simi.android.microsixcall.Utils.XLog;

public class StorePhoneServer extends IntentService {

    /**
     * Names the worker thread through the super constructor and tags the log lines.
     */
    private final static String TAG = "StorePhoneServer";
    private String[] storeName;
    private String newName;
    /**保存name对应的联系人ID**/
    private int[] storeNameCIds;

    public StorePhoneServer() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        XLog.e(TAG, "=>onCreate");
        super.onCreate();
        // storeNameCIds has one slot per name in storeName, in the same order. newName is among
        // them, so a contact renamed here is matched again on a later run.
        storeName = new String[]{"回拨电话", "微6电话", "微6专线"};
        storeNameCIds = new int[storeName.length];
        newName = "微6专线";
    }

    @Override
    public void onDestroy() {
        XLog.e(TAG, "=>onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        XLog.e(TAG, "=>onHandleIntent");
        // The extra must hold JSON with a SysPhoneList object whose syscontent string lists the
        // numbers. Any exception from parsing or writing is caught and printed here, and writes
        // already made stay in place.
        String sysPhone = intent.getStringExtra("sysPhone");
        JSONObject phoneObj = null;
        try {
            phoneObj = new JSONObject(sysPhone);
            storePhone(phoneObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void storePhone(JSONObject job) throws Exception {
        XLog.e(TAG, "start");
        long time = System.currentTimeMillis();
        JSONObject numberJson = job.getJSONObject("SysPhoneList");
        String phones = numberJson.getString("syscontent");
        // split(",") keeps empty inner fields and drops trailing ones, so "a,,b" yields three
        // entries, one of them empty.
        String[] phoneArray = phones.split(",");

        ContentResolver resolver = getContentResolver();

        boolean isEmpty = true;
        for (int i = 0; i < storeName.length; i++) {
            // Ids are looked up for all names before any rename, so renaming a match to newName
            // cannot change what a later lookup finds within this run.
            storeNameCIds[i] = getContactIdByName(resolver, storeName[i]);
        }

        for (int aStoreNameCId : storeNameCIds) {
            // -1 marks a name with no matching raw contact.
            if (aStoreNameCId != -1) {
                // 已存在的联系人：先更新名称，再补充缺少的号码
                updateContactNameWithId(resolver, aStoreNameCId, newName);
                addNewPhone(phoneArray, aStoreNameCId);
                isEmpty = false;
            }
        }
        if (isEmpty) {
            // No name matched, so a fresh raw contact is inserted with empty values. Its id,
            // parsed from the returned URI, anchors the name row and the phone rows.
            ContentValues values = new ContentValues();
            Uri rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);

            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, newName);//联系人名字
            resolver.insert(android.provider.ContactsContract.Data.CONTENT_URI, values);

            addPhones(rawContactId, phoneArray);
        }

        XLog.e(TAG, "end " + (System.currentTimeMillis() - time));
    }

    private void addNewPhone(String[] phoneArray, int cId) {
        // Stored numbers are normalized with NumberUtil while incoming ones are compared as given,
        // so a number is skipped only when it exactly equals a normalized stored number.
        List<String> oldnumberList = getNumbersOfContact(cId);
        List<String> list = new ArrayList<String>();

        // For example, incoming "111,222" against a contact that already holds 111 adds only 222.
        for (String aPhoneArray : phoneArray) {
            boolean hasNumber = false;
            for (int j = 0; j < oldnumberList.size(); j++) {
                if (oldnumberList.get(j).equals(aPhoneArray)) {
                    hasNumber = true;
                    break;
                }
            }
            if (!hasNumber) {
                list.add(aPhoneArray);
            }
        }
        String[] newArray = list.toArray(new String[list.size()]);
        addPhones(cId, newArray);
    }

    /**
     * Deletes one raw contact by appending its id to the RawContacts URI.
     */
    public void delete(long rawContactId) {
        getContentResolver().delete(
                ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI,
                        rawContactId), null, null);
    }

    /**
     * 更新联系人姓名
     *
     * @param resolver   要操作的ContentResolver
     * @param id         联系人的id
     * @param nameToSave 要更新的联系人姓名
     */
    private void updateContactNameWithId(ContentResolver resolver, int id, String nameToSave) {
        // Two updates go in one batch: the raw contact's display-name columns and its
        // structured-name data row, matched by raw contact id and MIME type.
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        ops.add(ContentProviderOperation
                .newUpdate(ContactsContract.RawContacts.CONTENT_URI)
                .withSelection(ContactsContract.RawContacts._ID + "=" + id, null)
                .withValue(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY, nameToSave)
                .withValue(ContactsContract.RawContacts.DISPLAY_NAME_ALTERNATIVE, nameToSave)
                .build());

        ops.add(ContentProviderOperation
                .newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID +
                                "=" + id + " AND "
                                + ContactsContract.Data.MIMETYPE + "=?",
                        new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE})
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, nameToSave)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, nameToSave)
                .build());
        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (RemoteException | OperationApplicationException e) {
            // A failed batch is only logged, and storePhone goes on to add numbers.
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
    }

    /**
     * 根据联系人的姓名找到匹配的联系人并返回联系人的id
     *
     * @param resolver    要操作的ContentResolver
     * @param contactName 要查询的联系人姓名
     * @return 联系人的id
     */
    private int getContactIdByName(ContentResolver resolver, String contactName) {
        int id = -1;
        String where = String.format("display_name = '%s'", contactName);
        Cursor cursor = resolver.query(
                ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID},
                where, null, null);

        if (cursor != null) {
            // Only the first matching row is used, so other raw contacts with the same display
            // name are ignored. -1 is returned when none match or the query yields no cursor.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                id = cursor.getInt(0);
            }
            cursor.close();
        }
        return id;
    }

    /**
     * Returns every number stored for the raw contact, each passed through NumberUtil.filter;
     * numbers that come out empty are kept in the list.
     */
    private List<String> getNumbersOfContact(long id) {
        List<String> numberList = new ArrayList<String>();
        Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + "=" + id, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                String phoneNumber = phoneCursor.getString(0);
                phoneNumber = NumberUtil.getInstance().filter(phoneNumber);
                numberList.add(phoneNumber);
            }
            phoneCursor.close();
        }
        return numberList;
    }

    private void addPhones(long rawContactId, String[] numbers) {
        // Builds one insert per number, each a phone data row tied to rawContactId, and sends them
        // all in a single applyBatch call; an empty array yields an empty batch.
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (String number : numbers) {
            ContentProviderOperation op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds
                            .Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                    .build();
            ops.add(op);
        }

        try {
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (RemoteException | OperationApplicationException e) {
            e.printStackTrace();
        }
    }
}
