/*
 * Gives tests a call log and a contacts provider, each backed by an in-memory SQLite table.
 * install registers Calls under the call log authority and Phones under the contacts authority.
 * Each provider creates its own table named t in onCreate, and every query, insert, update and
 * delete goes to that table whatever the URI path. addCall and addPhone insert rows through the
 * context's content resolver, so install must run before them.
 */
package simi.android.microsixcall;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The device's call log and contacts for tests (Robolectric has neither): each an in-memory table.
 */
public class TestProviders {

    /** Registers a fresh call log and a fresh contacts list. */
    public static void install() {
        Robolectric.setupContentProvider(Calls.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
    }

    /**
     * A shared provider: each subclass passes its CREATE statement and the base URI to which
     * insert appends new row ids.
     */
    static class Table extends ContentProvider {
        private final String create;
        private final Uri base;
        private SQLiteDatabase db;

        Table(String create, Uri base) {
            this.create = create;
            this.base = base;
        }

        @Override
        public boolean onCreate() {
            // A null path gives a database that lives only in memory, for as long as this provider
            // does.
            db = SQLiteDatabase.create(null);
            db.execSQL(create);
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The COLLATE LOCALIZED clause is removed, so the sort runs on the column alone; for
            // example, "sort_key COLLATE LOCALIZED ASC" becomes "sort_key  ASC".
            String order = sortOrder == null ? null : sortOrder.replace("COLLATE LOCALIZED", "");
            // The uri is ignored: the query covers every row of t, filtered only by selection and
            // args.
            return db.query("t", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The row id from SQLite is appended to the base URI, so the third row inserted yields
            // base/3; a failed insert gives -1.
            return ContentUris.withAppendedId(base, db.insert("t", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("t", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("t", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any URI.
            return null;
        }
    }

    public static class Calls extends Table {
        public Calls() {
            // Column names match CallLog.Calls constants such as NUMBER, DATE, TYPE and DURATION,
            // which addCall fills in.
            super("CREATE TABLE t (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER, "
                    + "duration INTEGER, type INTEGER, new INTEGER, numberlabel TEXT, name TEXT)", CallLog.Calls.CONTENT_URI);
        }
    }

    /** Phone rows: one per number, with the contact's name and ids. */
    public static class Phones extends Table {
        public Phones() {
            // Each phone row carries the contact's fields in one flat table, with data1 holding
            // the number.
            super("CREATE TABLE t (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, data1 TEXT, "
                    + "sort_key TEXT, contact_id INTEGER, photo_id INTEGER, lookup TEXT, raw_contact_id INTEGER, "
                    + "photo_uri TEXT, photo_thumb_uri TEXT)", ContactsContract.Data.CONTENT_URI);
        }
    }

    public static void addCall(android.content.Context context, String number, long date, int type, long duration) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DURATION, duration);
        // Only number, date, type and duration are set; name, label and the new flag stay null.
        context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    public static void addPhone(android.content.Context context, int rawContactId, String name, String number) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("data1", number);
        // The name is also the sort key, so rows sort by name.
        values.put("sort_key", name);
        // contact_id and raw_contact_id both take the given id, so each raw contact counts as its
        // own contact.
        values.put("contact_id", rawContactId);
        values.put("raw_contact_id", rawContactId);
        // The Phone content URI uses the contacts authority, so this insert reaches the Phones
        // table.
        context.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }
}
