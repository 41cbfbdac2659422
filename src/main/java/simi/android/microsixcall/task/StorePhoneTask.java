/*
 * Adds a comma-separated list of phone numbers from JSON to a single device contact, working on an
 * AsyncTask background thread. storePhone looks up the raw contact whose display name is the fixed
 * string in the selection. If none exists, it creates one with that name and all the numbers;
 * otherwise it adds only the numbers that contact lacks. Every write goes through the resolver
 * given to the constructor.
 */
package simi.android.microsixcall.task;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import simi.android.microsixcall.Utils.NumberUtil;
import simi.android.microsixcall.Utils.XLog;

public class StorePhoneTask extends AsyncTask<Object, Integer, Object> {


    private JSONObject jo;
    ContentResolver resolver;


    public StorePhoneTask(JSONObject jo, ContentResolver resolver) {
        this.jo = jo;
        this.resolver = resolver;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // Any exception, from a missing JSON key to a provider failure, is printed, and the
            // task ends with a null result.
            storePhone(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void storePhone(JSONObject job) throws Exception {
        XLog.e("StoreSysPhoneRunnable", "start");
        long time = System.currentTimeMillis();
        String phones = job.getJSONObject("SysPhoneList").getString
                ("syscontent");
        String[] phoneArray = phones.split(",");
        // id is replaced only when a row matches, so the check below tells a found contact from
        // none.
        String id = "";
        String where = "display_name =  '回拨电话'";
        Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"_id"}, where, null,
                null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Only the first matching row is taken; its id is read as a string and later
                // spliced into selections and inserts.
                id = cursor.getString(0);
            }
            cursor.close();
        }

        if (id.equals("")) {
            ContentValues values = new ContentValues();
            // A new raw contact is inserted with empty values; its id, parsed from the returned
            // URI, is used for the name row and the phone rows.
            Uri rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);

            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, "回拨电话");//联系人名字
            resolver.insert(android.provider.ContactsContract.Data.CONTENT_URI, values);

            addPhones("" + rawContactId, phoneArray);
        } else {
            // Stored numbers are normalized by NumberUtil while incoming ones are compared as
            // given, so only exact matches are skipped. For example, "111,222" against a stored
            // 111 adds only 222.
            List<String> oldnumberList = getNumbersOfContact(id);
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < phoneArray.length; i++) {
                boolean hasNumber = false;
                // The inner loop scans all stored numbers without stopping early; the outcome is
                // the same as stopping at the first match.
                for (int j = 0; j < oldnumberList.size(); j++) {
                    if (oldnumberList.get(j).equals(phoneArray[i])) {
                        hasNumber = true;
                    }
                }
                if (!hasNumber) {
                    list.add(phoneArray[i]);
                }
            }
            String[] newNumbers = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                newNumbers[i] = list.get(i);
            }
            XLog.e("StoreSysPhoneRunnable", "middle " + (System
                    .currentTimeMillis() - time));
            addPhones(id, newNumbers);
        }
        XLog.e("StoreSysPhoneRunnable", "end " + (System
                .currentTimeMillis() - time));
    }

    /**
     * Deletes one raw contact by appending its id to the RawContacts URI.
     */
    public void delete(long rawContactId) {
        resolver.delete(
                ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI,
                        rawContactId), null, null);
    }

    /**
     * Returns each number stored for the raw contact, filtered through NumberUtil, keeping any
     * that come out empty.
     */
    private List<String> getNumbersOfContact(String id) {
        List<String> numberList = new ArrayList<String>();
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + "=" + id, null, null);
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

    private void addPhones(String rawContactId, String[] numbers) {
        // One insert per number, all sent in a single applyBatch call; a failure is printed and
        // not rethrown.
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (String number : numbers) {
            ContentProviderOperation op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone
                            .CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                    .build();
            ops.add(op);
        }

        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (RemoteException | OperationApplicationException e) {
            e.printStackTrace();
        }
    }
}
