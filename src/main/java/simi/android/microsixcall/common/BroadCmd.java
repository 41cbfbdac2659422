/*
 * String keys named for payment-state changes and call-log insertion, shared by any class that
 * refers to them here.
 */
package simi.android.microsixcall.common;

public class BroadCmd {
    public static final String PAY_STATE = "pay_state";
    public static final String PAY_STATE_WX_OK = "pay_state_wx_ok";
    public static final String PAY_STATE_CLOSE = "pay_state_close";
    /**
     * 插入数据库
     */
    public static final String INSERT_CALL_LOG = "insert_call_log";
}
