/*
 * Fills in the cached contact name of call-log entries by matching phone numbers between the
 * contacts provider and the call log. startSync launches a SyncTask on the parallel executor; its
 * background step builds a number-to-name map and a number-to-call-ids map, then updates every
 * call-log row whose number has a name. Callbacks in the shared static list are notified on the
 * main thread only when at least one number matched.
 */
package simi.android.microsixcall.Utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.os.AsyncTaskCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：同步通话记录中的姓名
 */
public class CallLogNameSyncer {
    /**
     * Held strongly for the process lifetime; a listener stays referenced until removeCallback is
     * called with it.
     */
    private static List<Callback> sCallbacks = new ArrayList<>();

    public static void startSync(ContentResolver cr) {
        SyncTask task = new SyncTask(cr);
        // Parallel execution means a second call can run alongside the first; nothing here
        // prevents overlapping syncs.
        AsyncTaskCompat.executeParallel(task);
    }

    public static void addCallback(Callback cb) {
        sCallbacks.add(cb);
    }

    public static void removeCallback(Callback cb) {
        sCallbacks.remove(cb);
    }

    private static class SyncTask extends AsyncTask<Void, Void, Boolean> {

        private final ContentResolver mContentResolver;

        SyncTask(ContentResolver cr) {
            mContentResolver = cr;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HashMap<String, String> numberNameMap = getNumberNameMap(mContentResolver);
            // A threshold of 0 selects every call dated after the epoch, so the whole log is
            // scanned, including rows that already have a name.
            HashMap<String, List<Long>> numberCallLogIdMap = getUnsyncedCallLogs(mContentResolver, 0);
            ContentValues values = new ContentValues();
            boolean hasUpdate = false;
            for (String number : numberCallLogIdMap.keySet()) {
                if (numberNameMap.containsKey(number)) {
                    // One ContentValues is reused across numbers, so it is cleared before each
                    // name is put.
                    values.clear();
                    values.put(CallLog.Calls.CACHED_NAME, numberNameMap.get(number));
                    for (long id : numberCallLogIdMap.get(number)) {
                        // One update per call id: a number with three logged calls issues three
                        // updates carrying the same name.
                        mContentResolver.update(CallLog.Calls.CONTENT_URI, values, CallLog.Calls._ID + "=" + id, null);
                    }
                    hasUpdate = true;
                }
            }
            return hasUpdate;
        }

        @Override
        protected void onPostExecute(Boolean hasUpdate) {
            super.onPostExecute(hasUpdate);
            // Boolean.TRUE.equals also handles a null result; listeners run only when some number
            // matched a contact.
            if (Boolean.TRUE.equals(hasUpdate)) {
                for (Callback cb : sCallbacks) {
                    cb.onCallLogSyncFinished();
                }
            }
        }

        private HashMap<String, String> getNumberNameMap(ContentResolver resolver) {
            Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
            HashMap<String, String> numberNameMap = new HashMap<>();
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String number = cursor.getString(0);
                        String name = cursor.getString(1);
                        // The same filter is applied to call-log numbers below, so both maps use
                        // keys in the same form.
                        number = NumberUtil.getInstance().filter(number);
                        numberNameMap.put(number, name); // If there are two name for one number, just take one of them.
                    }
                } finally {
                    cursor.close();
                }
            }
            return numberNameMap;
        }

        private HashMap<String, List<Long>> getUnsyncedCallLogs(ContentResolver resolver, long threshold) {
            Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.NUMBER, CallLog.Calls._ID},
                    CallLog.Calls.DATE + ">" + threshold, null, null);
            HashMap<String, List<Long>> numberCallIdMap = new HashMap<>();
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String number = cursor.getString(0);
                        long id = cursor.getLong(1);
                        number = NumberUtil.getInstance().filter(number);
                        // The first id for a number creates its list; later ones append, so two
                        // calls from one number give one key with two ids.
                        if (numberCallIdMap.get(number) == null) {
                            List<Long> ids = new ArrayList<>();
                            ids.add(id);
                            numberCallIdMap.put(number, ids);
                        } else {
                            List<Long> ids = numberCallIdMap.get(number);
                            ids.add(id);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            return numberCallIdMap;
        }
    }

    public interface Callback {
        void onCallLogSyncFinished();
    }
}
