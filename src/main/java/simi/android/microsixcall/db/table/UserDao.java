/*
 * Reads and writes call records from two sources: a local SQLite table named call_record, reached
 * through DbOpenHelper, and the system call log, reached through a ContentResolver. The deprecated
 * methods insert, query and delete rows in the local table. When the database is not open they do
 * nothing and return -1 or an empty list where they return a value. The non-deprecated
 * getRecordList queries the call log once per requested number, turns each row into a RecordEntity
 * and sorts the merged list with RecordComparent.
 */
package simi.android.microsixcall.db.table;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import simi.android.microsixcall.Utils.NumberUtil;
import simi.android.microsixcall.db.DbOpenHelper;
import simi.android.microsixcall.model.RecordEntity;
import simi.android.microsixcall.task.RecordComparent;

public class UserDao {
    /**
     * deleteContact writes the table name as a literal instead of using this constant, so renaming
     * the table means changing both.
     */
    public static final String TABLE_NAME = "call_record";
    public static final String ID = "id";
    public static final String USERNAME = "username";
    public static final String TIME = "time";
    public static final String PHONE = "phone";
    public static final String CITY = "city";
    public static final String CALLNUMBER = "callnumber";


    private DbOpenHelper dbHelper;

    /**
     * The helper comes from DbOpenHelper.getInstance; the context is used only for that call.
     */
    public UserDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }


    /**
     * To delete the data
     */
    @Deprecated
    public void deleteContact(int beanid) {
        // Deletes rows whose id equals beanid, bound as a string argument; when no row matches,
        // nothing is deleted and no error is raised.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("call_record", ID + " = ?", new String[]{"" + beanid});
        }
    }


    /**
     * To query the data
     */
    @Deprecated
    public List<RecordEntity> getRecordList() {
        // Returns every row of call_record, newest time first, mapped into RecordEntity objects.
        // This method does not read type or duration, so those fields keep their defaults. If the
        // database is not open, the list comes back empty.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<RecordEntity> users = new ArrayList<>();
        if (db.isOpen()) {
            String sql = "select * from " + TABLE_NAME + " order by time desc";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                RecordEntity record = new RecordEntity();
                String number = cursor.getString(cursor.getColumnIndex(PHONE));
                String name = cursor.getString(cursor.getColumnIndex(USERNAME));
                long time = cursor.getLong(cursor.getColumnIndex(TIME));
                int id = cursor.getInt(cursor.getColumnIndex(ID));
                String city = cursor.getString(cursor.getColumnIndex(CITY));
                record.name = name;
                record.number = number;
                record.lDate = time;
                record.id = id;
                record.city = city;
                users.add(record);
            }
            cursor.close();
        }
        return users;
    }


    /**
     * To query the data
     */
    @Deprecated
    public List<RecordEntity> getRecordList(String phone) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<RecordEntity> users = new ArrayList<>();
        if (db.isOpen()) {
            // The phone value is bound through ?, so it must match exactly, unlike the suffix
            // match used on the call log. String.valueOf on a null phone yields the text null,
            // which matches only rows storing that text.
            String sql = "select * from " + TABLE_NAME + " WHERE phone=? order by time desc";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(phone)});
            while (cursor.moveToNext()) {
                RecordEntity record = new RecordEntity();
                String number = cursor.getString(cursor.getColumnIndex(PHONE));
                String name = cursor.getString(cursor.getColumnIndex(USERNAME));
                long time = cursor.getLong(cursor.getColumnIndex(TIME));
                int id = cursor.getInt(cursor.getColumnIndex(ID));
                String city = cursor.getString(cursor.getColumnIndex(CITY));
                record.name = name;
                record.number = number;
                record.lDate = time;
                record.id = id;
                record.city = city;
                users.add(record);
            }
            cursor.close();
        }
        return users;
    }

    @SuppressLint("Range")
    public List<RecordEntity> getRecordList(ContentResolver cr, List<String> numberList) {
        // One variable is reused for every per-number query; each cursor is closed before the next
        // query replaces it.
        Cursor cursor;
        List<RecordEntity> users = new ArrayList<>();
        // One query runs per number, and all results are merged into one list. An empty list
        // returns an empty result, and a repeated number adds its rows twice. The leading "%"
        // makes this a suffix match, so filtering "13800001234" also finds "+86 138 0000 1234".
        // Only incoming, outgoing and missed calls are included. The URI's limit parameter caps
        // each query at 300 rows.
        for (String number : numberList) {
            // Call-log entries whose number, with spaces removed, ends with the filtered number
            cursor = cr.query(CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter(CallLog.Calls.LIMIT_PARAM_KEY, "300").build(), new String[]{CallLog.Calls.NUMBER,
                            CallLog.Calls._ID, CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NUMBER_LABEL, CallLog.Calls.DURATION}
                    , String.format(Locale.CHINA, "REPLACE(%s,' ','')like '%s' AND (type=%d OR type=%d OR type=%d)", CallLog.Calls.NUMBER, "%" + NumberUtil.getInstance().filter(number), CallLog.Calls.INCOMING_TYPE, CallLog.Calls.OUTGOING_TYPE, CallLog.Calls.MISSED_TYPE)
                    , null, CallLog.Calls.DEFAULT_SORT_ORDER);
            // A null cursor is skipped, so that number adds no rows.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    RecordEntity record = new RecordEntity();
                    record.number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    // The stored number goes through the same filter used to build the query, so
                    // callers see numbers in the same form as the value they asked for.
                    record.number = NumberUtil.getInstance().filter(record.number);
                    record.type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                    record.lDate = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                    record.id = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
                    // Here record.city receives the call log's cached number label, while the
                    // local-table methods fill the same field from the city column.
                    record.city = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL));
                    record.duration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
                    users.add(record);
                }
                cursor.close();
            }
        }


        // Each query comes back in the call log's default order, but the results for each number
        // are appended in turn, so the combined list is re-sorted with RecordComparent; with zero
        // or one record there is nothing to sort.
        if (users.size() > 1) {
            RecordComparent comparator = new RecordComparent();
            Collections.sort(users, comparator);
        }
        return users;
    }

    /**
     * Synchronized on this UserDao instance, so two saves through the same object cannot
     * interleave their insert with the rowid lookup that follows; returns -1 if the database is
     * not open.
     */
    @Deprecated
    public synchronized Integer saveRecord(RecordEntity bean) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Integer contactId = -1;
        if (db.isOpen()) {
            String username = bean.name;
            String phoneno = bean.number;
            long time = bean.lDate;
            String city = bean.city;

            ContentValues values = new ContentValues();

            values.put(PHONE, phoneno);
            values.put(USERNAME, username);
            values.put(TIME, time);
            values.put(CITY, city);
            db.insert(TABLE_NAME, null, values);

            // last_insert_rowid() gives the rowid of the latest insert on this connection.
            // Selecting it from the table yields one identical row per table row, so only the
            // first is read. If the table is empty, the cursor has no rows and -1 is returned.
            String selectQuery = "select last_insert_rowid() from " + TABLE_NAME;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                contactId = cursor.getInt(0);
            }
            cursor.close();
        }
        return contactId;
    }

}
