/*
 * Holds the server-relative paths of PHP endpoints, nearly all under /webvos. By extending
 * BaseApi, it also exposes that class's static request helpers through FCS.
 */
package simi.android.microsixcall.http.api;

public class FCS extends BaseApi {

    /**
     * Each value is a path only, with no scheme or host. Most end in "?", so text appended to them
     * starts a query string; SetUp has none.
     */
    public static final String SendYZM = "/webvos/getaccount.php?";
    public static final String Signup = "/webvos/register.php?";
    public static final String SendYZMFP = "/webvos/getpass.php?";
    public static final String FindPass = "/webvos/forgetpass.php?";
    public static final String PassXiu = "/webvos/passxiu.php?";
    public static final String Signin = "/webvos/login.php?";
    public static final String YuE = "/webvos/yue.php?";
    public static final String Pay = "/webvos/pay.php?";
    public static final String upPwd = "";
    public static final String Setting = "/getSystemGlobal.php?";
    // 呼叫
    public static final String BackCall = "/webvos/call.php?";
    public static final String SetUp = "/webvos/setup.php";
    // 国际
    public static final String GuoJiCall = "/webvos/guoji/call.php?";
    public static final String GuoJiHangUp = "/webvos/guoji/hangup.php?";
    public static final String GuoJiYuE = "/webvos/guoji/yue.php?";
    // 国际支付
    public static final String GuoJiPay = "/webvos/guoji/pay.php?";
    // 挂断
    public static final String HangUp = "/webvos/hangup.php?";

}
