/*
 * Keeps a per-chat-id message-shield flag in DemoDBManager's store and mirrors it onto a
 * ToggleButton. saveShield writes a record marked "1", delShield removes it, and setToggleButton
 * reads the stored state back.
 */
package simi.android.microsixcall.Utils;

import android.text.TextUtils;

import simi.android.microsixcall.db.DemoDBManager;
import simi.android.microsixcall.domain.MessageShield;
import simi.android.microsixcall.widget.togglebutton.ToggleButton;

public class HXUtils {
    private volatile static HXUtils instance;

    private HXUtils() {
    }

    public static HXUtils getInstance() {
        if (instance == null) {
            instance = new HXUtils();
        }
        return instance;
    }

    public void setToggleButton(String hxid, ToggleButton tb) {
        if (tb != null && !TextUtils.isEmpty(hxid)) {
            boolean isOn = DemoDBManager.getInstance().getMessageShield(hxid);
            // Nothing happens when tb is null or hxid is empty.
            tb.toggleWithoutLis(isOn);
        }
    }

    public int saveShield(String hxid) {
        int num = 0;
        if (!TextUtils.isEmpty(hxid)) {
            MessageShield msgShield = new MessageShield();
            msgShield.setHxid(hxid);
            msgShield.setIsshield("1");
            // Returns the count from the database call; an empty or null hxid skips the write and
            // returns 0.
            num = DemoDBManager.getInstance().saveMessageShieldMessage(msgShield);
        }
        return num;
    }


    public int delShield(String hxid) {
        int num = 0;
        if (!TextUtils.isEmpty(hxid)) {
            return DemoDBManager.getInstance().deleteMessageShield(hxid);
        }
        return num;
    }

}
