package simi.android.microsixcall.http;

import com.alibaba.sdk.android.oss.OSS;

/**
 * Server addresses and keys. The app's addresses come from the system property
 * "microsixcall.server" (default http://127.0.0.1:18080, this machine); the OSS bucket's own
 * domain from "microsixcall.oss" (default http://oss.microsixcall.test, a name that the
 * http.proxyHost setting of the build sends to this machine).
 */
public class Constants {
    public static final String SERVER = System.getProperty("microsixcall.server", "http://127.0.0.1:18080");
    /** The app API: action names are appended. */
    public static final String URLPREFIX = SERVER + "/api/";
    /** The find page's API. */
    public static final String TEST_URL = SERVER + "/find/";
    /** The VOS call and billing server, for paths such as /webvos/guoji/call.php?. */
    public static final String VOSURL = SERVER;
    /** The outside news feed the find page can switch to. */
    public static final String NEWSURL = SERVER + "/news/";
    /** The SIP domain the engine registers with. */
    public static final String SIPURL = SERVER.replaceFirst("^https?://", "").replaceFirst(":\\d+$", "") + ":5060";
    public static final String WEISIXSERVICES = "org.linphone.LinphoneService";
    public static final String OEM = "0";

    public static final String OSSKEY = "YOUR_OSS_KEY";
    public static final String SECRET = "YOUR_OSS_SECRET";
    /** The bucket's domain: objects are at ALIYUNURL/key, so ALIYUNIMGURL is their public prefix. */
    public static final String ALIYUNURL = System.getProperty("microsixcall.oss", "http://oss.microsixcall.test");
    public static final String bucketName = "microsixcall";
    public static final String ALIYUNIMGURL = ALIYUNURL + "/";
    public static final String USERHEADIMGURL = "userhead/";
    public static final String CIRCLEIMGURL = "circle/";
    public static final String BACKGROUNDIMGURL = "background/";
    public static OSS oss;

    public static final int PAGESIZE = 10;
    public static final double RPMAXNUMBER = 200;
}
