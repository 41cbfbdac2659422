/*
 * Reads and writes the signed-in user's message-shield flags, friend-circle notices and comment
 * notices through the per-user database from DbOpenHelper. Each call fetches the writable database
 * anew, so after closeDB the next call opens the current user's file. Public methods are
 * synchronized on the one shared instance, so a read-then-write such as saveNotice is not
 * interleaved with another call through this class.
 */
package simi.android.microsixcall.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import simi.android.microsixcall.application.App;
import simi.android.microsixcall.domain.CircleOfFriends;
import simi.android.microsixcall.domain.CommentInfo;
import simi.android.microsixcall.domain.MessageShield;

/**
 * The signed-in user's local notices and flags. A table's unread count is one value kept on each
 * of its rows: saving a notice raises it by one, setting it rewrites it.
 */
public class DemoDBManager {
    /**
     * Created eagerly and holding no state of its own, so the database it reaches depends on who
     * is signed in when a method runs.
     */
    private static final DemoDBManager instance = new DemoDBManager();

    public static DemoDBManager getInstance() {
        return instance;
    }

    private SQLiteDatabase db() {
        // getWritableDatabase opens the file on first use, running onCreate to build the tables
        // when the file is new.
        return DbOpenHelper.getInstance(App.getInstance()).getWritableDatabase();
    }

    public synchronized void closeDB() {
        DbOpenHelper.closeDB();
    }

    public synchronized int saveMessageShieldMessage(MessageShield shield) {
        ContentValues values = new ContentValues();
        values.put(MessageShieldDao.COLUMN_HX_ID, shield.getHxid());
        values.put(MessageShieldDao.COLUMN_ISSHIELD, shield.getIsshield());
        // Because the hx id column is UNIQUE, saving an id that already has a row replaces that
        // row; the result is the row id, or -1 when the insert fails.
        return (int) db().insertWithOnConflict(MessageShieldDao.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized boolean getMessageShield(String hxid) {
        Cursor c = db().query(MessageShieldDao.TABLE_NAME, new String[]{MessageShieldDao.COLUMN_ISSHIELD},
                MessageShieldDao.COLUMN_HX_ID + " = ?", new String[]{hxid}, null, null, null);
        // A missing row and any stored value other than "1" both read as not shielded.
        boolean shield = c.moveToFirst() && "1".equals(c.getString(0));
        c.close();
        return shield;
    }

    public synchronized int deleteMessageShield(String hxid) {
        // Returns the number of rows removed, which is 0 when the id had no row.
        return db().delete(MessageShieldDao.TABLE_NAME, MessageShieldDao.COLUMN_HX_ID + " = ?", new String[]{hxid});
    }

    public synchronized List<MessageShield> getMessageShieldList() {
        List<MessageShield> list = new ArrayList<>();
        Cursor c = db().query(MessageShieldDao.TABLE_NAME, new String[]{MessageShieldDao.COLUMN_HX_ID,
                MessageShieldDao.COLUMN_ISSHIELD}, null, null, null, null, null);
        while (c.moveToNext()) {
            MessageShield shield = new MessageShield();
            shield.setHxid(c.getString(0));
            shield.setIsshield(c.getString(1));
            list.add(shield);
        }
        c.close();
        return list;
    }

    public synchronized Integer saveCircleFriendsMessage(CircleOfFriends message) {
        ContentValues values = new ContentValues();
        values.put(CircleOfFriendsDao.COLUMN_FRIEND_ID, message.getFriendid());
        // Only the friend id is stored here; saveNotice adds the raised unread count.
        return saveNotice(CircleOfFriendsDao.TABLE_NAME, CircleOfFriendsDao.COLUMN_NAME_UNREAD_MSG_COUNT, values);
    }

    public synchronized int getCircleFriendsUnreadNotifyCount() {
        return getUnread(CircleOfFriendsDao.TABLE_NAME, CircleOfFriendsDao.COLUMN_NAME_UNREAD_MSG_COUNT);
    }

    public synchronized void setCircleFriendsUnreadNotifyCount(int count) {
        setUnread(CircleOfFriendsDao.TABLE_NAME, CircleOfFriendsDao.COLUMN_NAME_UNREAD_MSG_COUNT, count);
    }

    public synchronized void setInviteUnreadNotifyCount(int count) {
        setUnread(InviteMessgeDao.TABLE_NAME, InviteMessgeDao.COLUMN_NAME_UNREAD_MSG_COUNT, count);
    }

    public synchronized Integer saveCircleFriendsCommentMessage(CommentInfo info) {
        ContentValues values = new ContentValues();
        values.put(CommentInfoDao.COLUMN_PHONE, info.getPhone());
        values.put(CommentInfoDao.COLUMN_NICKNAME, info.getNickname());
        values.put(CommentInfoDao.COLUMN_HEADER, info.getHead());
        values.put(CommentInfoDao.COLUMN_CONTENT, info.getContent());
        values.put(CommentInfoDao.COLUMN_TIME, info.getCommenttime());
        values.put(CommentInfoDao.COLUMN_ISZAN, info.getIsZan());
        values.put(CommentInfoDao.COLUMN_CIRCLECONTENT, info.getFriendcircledetails());
        values.put(CommentInfoDao.COLUMN_FRIENDCIRCLE_ID, info.getFriendcircleid());
        return saveNotice(CommentInfoDao.TABLE_NAME, CommentInfoDao.COLUMN_NAME_UNREAD_MSG_COUNT, values);
    }

    public synchronized int getCircleFriendsCommentUnreadNotifyCount() {
        return getUnread(CommentInfoDao.TABLE_NAME, CommentInfoDao.COLUMN_NAME_UNREAD_MSG_COUNT);
    }

    public synchronized void setCircleFriendsCommentUnreadNotifyCount(int count) {
        setUnread(CommentInfoDao.TABLE_NAME, CommentInfoDao.COLUMN_NAME_UNREAD_MSG_COUNT, count);
    }

    /** Newest first. */
    public synchronized List<CommentInfo> getCommentMessagesList() {
        List<CommentInfo> list = new ArrayList<>();
        // Ordering by the autoincrement id, descending, puts the most recently saved notice first.
        Cursor c = db().query(CommentInfoDao.TABLE_NAME, null, null, null, null, null, CommentInfoDao.COLUMN_NAME_ID + " DESC");
        while (c.moveToNext()) {
            CommentInfo info = new CommentInfo();
            info.setPhone(c.getString(c.getColumnIndex(CommentInfoDao.COLUMN_PHONE)));
            info.setNickname(c.getString(c.getColumnIndex(CommentInfoDao.COLUMN_NICKNAME)));
            info.setHead(c.getString(c.getColumnIndex(CommentInfoDao.COLUMN_HEADER)));
            info.setContent(c.getString(c.getColumnIndex(CommentInfoDao.COLUMN_CONTENT)));
            info.setCommenttime(c.getString(c.getColumnIndex(CommentInfoDao.COLUMN_TIME)));
            info.setIsZan(c.getString(c.getColumnIndex(CommentInfoDao.COLUMN_ISZAN)));
            info.setFriendcircledetails(c.getString(c.getColumnIndex(CommentInfoDao.COLUMN_CIRCLECONTENT)));
            info.setFriendcircleid(c.getString(c.getColumnIndex(CommentInfoDao.COLUMN_FRIENDCIRCLE_ID)));
            list.add(info);
        }
        c.close();
        return list;
    }

    public synchronized int getCommentMessagesCounts() {
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + CommentInfoDao.TABLE_NAME, null);
        // COUNT(*) without grouping yields exactly one row; the fallback covers only a cursor that
        // cannot move.
        int count = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return count;
    }

    public synchronized void deleteCommentMessage() {
        // A null where clause deletes every row, which also clears the unread count stored on
        // those rows.
        db().delete(CommentInfoDao.TABLE_NAME, null, null);
    }

    private Integer saveNotice(String table, String unreadColumn, ContentValues values) {
        // Example: with two rows both holding count 2, a new notice reads 2, inserts itself with
        // 3, then the update sets all three rows to 3.
        int unread = getUnread(table, unreadColumn) + 1;
        values.put(unreadColumn, unread);
        long id = db().insert(table, null, values);
        setUnread(table, unreadColumn, unread);
        // The row id is narrowed to int; a failed insert gives -1, and the update above has still
        // raised the count on the existing rows.
        return (int) id;
    }

    private int getUnread(String table, String unreadColumn) {
        // Limit "1" reads a single row, and any row will do because setUnread keeps every row's
        // count equal; an empty table gives 0.
        Cursor c = db().query(table, new String[]{unreadColumn}, null, null, null, null, null, "1");
        int count = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return count;
    }

    private void setUnread(String table, String unreadColumn, int count) {
        ContentValues values = new ContentValues();
        values.put(unreadColumn, count);
        // A null where clause updates every row, keeping the count identical across them; on an
        // empty table nothing is stored and the count then reads 0.
        db().update(table, values, null, null);
    }
}
