/*
 * Stand-in for umeng share's platform keys (umeng is not served here): it keeps them.
 */
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinId;
    public static String qqId;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
    }

    public static void setQQZone(String id, String key) {
        qqId = id;
    }
}
