/*
 * Opens a SQLite database named after the signed-in user, so each user's data sits in its own
 * file, and creates five tables in it on first open. One shared helper is kept; closeDB closes and
 * drops it so that the next getInstance binds to whoever is then signed in. The table and column
 * names come from the DAO classes.
 */
package simi.android.microsixcall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import simi.android.microsixcall.HXBase.HXHelper;
import simi.android.microsixcall.db.table.UserDao;

/**
 * One database per signed-in user (&lt;user&gt;_demo.db) with the app's tables.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    /**
     * With onUpgrade empty, raising this number would run onUpgrade and leave the existing tables
     * as they are.
     */
    private static final int DATABASE_VERSION = 1;
    private static DbOpenHelper instance;

    private DbOpenHelper(Context context) {
        // The user name is read only when the helper is built; for a different user to be signed
        // in, closeDB must run first, or the previous user's file stays open.
        super(context, HXHelper.getInstance().getCurrentUserName() + "_demo.db", null, DATABASE_VERSION);
    }

    public static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the shared helper holds no activity alive.
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " (" + UserDao.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + UserDao.USERNAME + " TEXT, " + UserDao.TIME + " INTEGER, " + UserDao.PHONE + " TEXT, "
                + UserDao.CITY + " TEXT, " + UserDao.CALLNUMBER + " TEXT)");
        db.execSQL("CREATE TABLE " + CircleOfFriendsDao.TABLE_NAME + " (" + CircleOfFriendsDao.COLUMN_NAME_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CircleOfFriendsDao.COLUMN_FRIEND_ID + " TEXT, "
                + CircleOfFriendsDao.COLUMN_NAME_UNREAD_MSG_COUNT + " INTEGER)");
        db.execSQL("CREATE TABLE " + CommentInfoDao.TABLE_NAME + " (" + CommentInfoDao.COLUMN_NAME_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CommentInfoDao.COLUMN_NAME_UNREAD_MSG_COUNT + " INTEGER, "
                + CommentInfoDao.COLUMN_PHONE + " TEXT, " + CommentInfoDao.COLUMN_NICKNAME + " TEXT, "
                + CommentInfoDao.COLUMN_HEADER + " TEXT, " + CommentInfoDao.COLUMN_CONTENT + " TEXT, "
                + CommentInfoDao.COLUMN_TIME + " TEXT, " + CommentInfoDao.COLUMN_ISZAN + " TEXT, "
                + CommentInfoDao.COLUMN_CIRCLECONTENT + " TEXT, " + CommentInfoDao.COLUMN_FRIENDCIRCLE_ID + " TEXT)");
        db.execSQL("CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " (" + InviteMessgeDao.COLUMN_NAME_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + InviteMessgeDao.COLUMN_NAME_UNREAD_MSG_COUNT + " INTEGER)");
        // The UNIQUE hx id lets an insert with CONFLICT_REPLACE replace an existing shield row
        // instead of adding a second row for the same id.
        db.execSQL("CREATE TABLE " + MessageShieldDao.TABLE_NAME + " (" + MessageShieldDao.COLUMN_NAME_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + MessageShieldDao.COLUMN_HX_ID + " TEXT UNIQUE, "
                + MessageShieldDao.COLUMN_ISSHIELD + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Closes the database; the next getInstance opens the current user's. */
    public static synchronized void closeDB() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }
}
