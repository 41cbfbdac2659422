/*
 * Copies a comma-separated list of phone numbers into the system contacts through the
 * ContentResolver. storePhone looks up a raw contact for each of several fixed display names.
 * Every match is renamed to newName and given only the numbers it lacks. When nothing matches, one
 * new raw contact is created with that name and all the numbers. Renaming is one batch update on
 * the name data row, and phone rows for a contact are inserted together in one batch, while run
 * wraps the whole job so any exception is printed rather than thrown.
 */
package simi.android.microsixcall.task;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import simi.android.microsixcall.Utils.NumberUtil;
import simi.android.microsixcall.Utils.XLog;

public class StoreSysPhoneRunnable implements Runnable {

    private String serPhones;
    Context context;

    ContentResolver resolver;
    private String[] storeName;   // 系统联系到需要存储到group 的 name;
    /**
     * Parallel to storeName: slot i holds the raw contact id found for storeName[i], or -1 when
     * none matched, and it is refilled on every storePhone call.
     */
    private int[] storeNameCIds;   // Name对应的id
    private String newName;    // 指定的联系人系统组名称

    public StoreSysPhoneRunnable(String serPhones, Context context) {
        this.serPhones = serPhones;
        this.context = context;
        resolver = context.getContentResolver();
        // newName is among these names, so a contact renamed here is matched again on a later run.
        storeName = new String[]{"回拨电话", "微6电话", "微六电话", "微6专线"};
        storeNameCIds = new int[storeName.length];
        newName = "微6专线";
    }

    @Override
    public void run() {
        // Any exception, including one from a null serPhones at the split, is printed here and
        // ends the job without reaching the thread that runs it.
        try {
            storePhone(serPhones);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加联系人:事务批量插入
     *
     * @throws Exception
     */
    private void storePhone(String serPhones) throws Exception {
        XLog.e("StorePhoneServer", "start");
        long time = System.currentTimeMillis();
        // Numbers are split exactly as given, with no trimming; for example "123,456" yields two
        // entries, and a repeated entry stays repeated.
        String[] phoneArray = serPhones.split(",");
        boolean isEmpty = true;

        // 获取storeName对应的id;
        for (int i = 0; i < storeName.length; i++) {
            storeNameCIds[i] = getContactIdByName(resolver, storeName[i]);
        }
        // Several names can each match a different raw contact, and every match is renamed and
        // topped up separately, so the same numbers may land on more than one contact.
        for (int cId : storeNameCIds) {
            // 更新联系人名称 设置为 微6专线，然后再更新联系人的号码
            if (cId != -1) {
                updateContactNameWithId(resolver, cId, newName);
                addNewPhone(phoneArray, cId);
                isEmpty = false;
            }
        }


        // Reached only when no name matched: an empty insert creates the raw contact, and the id
        // parsed from the returned URI links the name row and the phone rows to it.
        if (isEmpty) {
            ContentValues values = new ContentValues();
            Uri rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);

            // 添加联系人名字
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            // 为raw_contact指定其名字
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, newName);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            addPhones(rawContactId,phoneArray);
        }
        // Elapsed time uses integer division, so 2500 ms logs as 2 s.
        XLog.e("StorePhoneServer", "end " + (System.currentTimeMillis() - time) / 1000 + " s");
    }


    /**
     * 仅添加 / 或添加新号码
     *
     * @param phoneArray 接口批量 返回的所有 联系人
     * @param cId        更新到的 id
     */
    private void addNewPhone(String[] phoneArray, int cId) {

        // Existing numbers pass through NumberUtil's filter while incoming numbers are compared as
        // given, so a number counts as present only when a filtered stored number equals the
        // incoming string exactly.
        List<String> existingNumbers = getNumbersOfContact(cId);// 系统通讯录
        List<String> list = new ArrayList<>();   // list为服务器更新的联系人 != existingNumbers 中的联系人，除去现有联系人中有的点数据.
        for (int i = 0; i < phoneArray.length; i++) {
            boolean hasNumber = false;
            for (int j = 0; j < existingNumbers.size(); j++) {
                if (existingNumbers.get(j).equals(phoneArray[i])) {   //去除现有的
                    hasNumber = true;
                    break;
                }
            }
            if (!hasNumber) {
                list.add(phoneArray[i]);
            }
        }

        // When every incoming number is already present, no batch is sent.
        if (list.size() > 0) {
            // 匹配到 要存储 旧组的.
            String[] newArray = list.toArray(new String[list.size()]);
            addPhones(cId, newArray);

        }
    }

    /**
     * 通过 rawContactId 删除联系人
     * ContentResolver方式删除某条联系人数据 *
     */
    public void delete(long rawContactId) {
        // Deletes the whole raw contact addressed by the id in the URI, with no extra selection.
        resolver.delete(
                ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI,rawContactId),
                null,
                null
        );
    }

    /**
     * 根据 contactId 更新联系人
     *
     * @param resolver
     * @param id
     * @param newName
     */
    private void updateContactNameWithId(ContentResolver resolver, int id, String newName) {
        // Targets only the StructuredName data row of that raw contact, and clearing middle name,
        // family name and prefix leaves newName as the full name.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation
                .newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection(
                        ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID
                                + "=" + id + " AND " +
                                ContactsContract.Data.MIMETYPE + "=?",
                        new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE})
                .withValue(
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        newName)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, newName)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, "")           // 中间名
                .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, "")          // 姓
                .withValue(ContactsContract.CommonDataKinds.StructuredName.PREFIX, "")        // 前缀
                .build());
        // A failure is logged and swallowed, so storePhone still goes on to add numbers to that
        // contact.
        try {
            resolver.applyBatch(
                    ContactsContract.AUTHORITY,
                    ops);
        } catch (RemoteException | OperationApplicationException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
    }

    // 根据联系人名称获取该联系人的ID
    private int getContactIdByName(ContentResolver resolver, String contactName) {
        // Matches the raw contact's display name exactly; with several matches only the first
        // returned row's _ID is used, and -1 means no match or a null cursor.
        String where = "display_name = ?";
        Cursor cursor = resolver.query(
                ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID},
                where,
                new String[]{contactName},
                null);
        int rawContactId = -1;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                rawContactId = cursor.getInt(0);
            }
            cursor.close();
        }
        return rawContactId;
    }


    /**
     * 获取一条联系人的号码
     *
     * @return 返回一条联系人的号码 ;
     */
    private List<String> getNumbersOfContact(long contactId) {

        List<String> numberList = new ArrayList<>();  // 用于更新的电话号码
        // Selects phone rows by RAW_CONTACT_ID, so the argument must be a raw contact id like the
        // ones getContactIdByName returns; a null cursor gives an empty list.
        Cursor phoneCursor = resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + "=" + contactId,
                null,
                null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                String phoneNumber = phoneCursor.getString(0);    // 取出 电话号码
                phoneNumber = NumberUtil.getInstance().filter(phoneNumber);
                numberList.add(phoneNumber);
            }
            phoneCursor.close();
        }
        return numberList;
    }


    /**
     * 添加新号码
     *
     * @param here    rawContactId
     * @param numbers 要添加的号码
     */
    private void addPhones(long rawContactId, String[] numbers) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        try {
            for (String number : numbers) {
                ContentProviderOperation op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                        .build();
                ops.add(op);
            }

            // All inserts go in one applyBatch call, and an exception is printed and the method
            // returns without rethrowing.
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (RemoteException | OperationApplicationException e) {
            e.printStackTrace();
        }
    }

}
