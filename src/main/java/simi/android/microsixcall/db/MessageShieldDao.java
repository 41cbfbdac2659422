/*
 * Keeps a per-hxid shield flag by forwarding saves, deletes, listing and lookups to the
 * DemoDBManager instance. The constructor ignores its Context, so every instance shares the same
 * stored state. isShield is the boolean lookup; the other methods manage the stored entries.
 */
package simi.android.microsixcall.db;

import android.content.Context;

import java.util.List;

import simi.android.microsixcall.domain.MessageShield;

public class MessageShieldDao {

    static final String TABLE_NAME = "messageshield";

    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_HX_ID = "hxid";
    static final String COLUMN_ISSHIELD = "isshield";

    public MessageShieldDao(Context context) {

    }

    public int saveMessage(MessageShield message) {
        return DemoDBManager.getInstance().saveMessageShieldMessage(message);
    }

    public void deleteMessage(String hxId) {
        DemoDBManager.getInstance().deleteMessageShield(hxId);
    }

    public List<MessageShield> getListMessage() {
        return DemoDBManager.getInstance().getMessageShieldList();
    }


    /**
     * Answers with the boolean that getMessageShield returns for this hxid; this class adds no
     * default of its own.
     */
    public boolean isShield(String hxid) {
        return DemoDBManager.getInstance().getMessageShield(hxid);
    }
}
