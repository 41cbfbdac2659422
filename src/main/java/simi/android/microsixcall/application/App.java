/*
 * Application subclass that, in onCreate, sets up the app's libraries once per process: crash
 * reporting, JPush, a shared notification builder, the chat helper, preferences, OSS upload,
 * Fresco, the Baidu location client and Universal Image Loader, and then records the stored
 * version as the previous one. It publishes itself through the static app field, which getInstance
 * returns. Location fixes arrive in MyLocationListener, which writes the static latitude and
 * longitude strings that getLatitude and getLongitude read. Login state is taken from a non-empty
 * stored token, and getCurrentUser refreshes the current user's nick and avatar from the server.
 */
package simi.android.microsixcall.application;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import simi.android.microsixcall.HXBase.HXHelper;
import simi.android.microsixcall.Helper.BaiDuMapHelper;
import simi.android.microsixcall.Helper.OSSHelper;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.AppConfig;
import simi.android.microsixcall.Utils.BasePreferenceUtils;
import simi.android.microsixcall.Utils.CrashHandler;
import simi.android.microsixcall.Utils.PreferenceManager;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.PhoneListInfo;

public class App extends MultiDexApplication {
    /**
     * Null until onCreate runs; the helpers initialised there receive this value.
     */
    public static Context applicationContext;
    /**
     * Latitude and longitude stay empty strings until the first successful location fix writes
     * them.
     */
    private static String latitude = "";
    private static String longitude = "";
    private String time = "";
    /**
     * Registered activities, kept without duplicates by addActivity.
     */
    private List<Activity> aList = new ArrayList<Activity>();
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener;
    public BaiDuMapHelper baiDuMapHelper;
    /**
     * Created on the first call to getRequestQueue and reused by every later caller.
     */
    private RequestQueue mRequestQueue = null;
    public static App app;
    /**
     * Shared by every caller of getBuilder; null until initNotify runs.
     */
    private static NotificationCompat.Builder mBuilder;

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        // Assigned before the init steps below because initHX and the OSS helper take
        // applicationContext.
        applicationContext = this;
        app = this;
        initCrashReport();
        initJPush();
        initNotify();
        initHX();
        // 初始化SharedPreferences
        BasePreferenceUtils.getInstance();
        // The helper is configured here and is not stored, so any later upload code must build its
        // own instance.
        OSSHelper ossHelper = new OSSHelper(Constants.OSSKEY, Constants.SECRET, Constants.ALIYUNURL, applicationContext);
        ossHelper.configureOSS();
        // Fresco must be initialised before any SimpleDraweeView loads an image, such as the one
        // in the friend album rows.
        Fresco.initialize(this);
        initBaiduMap();

        initImage();
        updateVersion();
    }

    private void initCrashReport() {
        CrashHandler.getInstance().init(this, getPackageName());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initHX() {
        HXHelper.getInstance().init(applicationContext);
        // The stored phone, or an empty string when none is saved, becomes the chat user name even
        // when logged out; friends load only when a token exists.
        String phone = PreferenceUtils.getInstance().getPhone("");
        HXHelper.getInstance().setCurrentUserName(phone);
        if (isLogined()) {
            HXHelper.getInstance().loadFriends();
        }
    }

    private void initJPush() {
        // 极光推送平台
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);            // 初始化 JPush
    }

    private void initBaiduMap() {
        // The map SDK is initialised before BaiDuMapHelper is built, and the listener registered
        // below receives the fixes from the helper's client.
        SDKInitializer.initialize(getApplicationContext());
        baiDuMapHelper = new BaiDuMapHelper(this);
        mLocationClient = baiDuMapHelper.getLocationClient();
        myListener = new MyLocationListener();
        baiDuMapHelper.setLocationListener(myListener);
    }

    public static App getInstance() {
        return app;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static App context() {
        if (app == null) {
            app = new App();
        }
        return app;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static void setLatitude(String latitude) {
    }

    public static String getLongitude() {
        return longitude;
    }

    public static void setLongitude(String longitude) {
    }

    public void addActivity(Activity activity) {
        // The contains check makes repeated registration of the same activity harmless.
        if (!aList.contains(activity)) {
            aList.add(activity);
        }
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserName() {
        return HXHelper.getInstance().getCurrentUserName();
    }

    public void initImage() {
        File cacheDir = StorageUtils.getCacheDirectory(this.getApplicationContext());
        // Memory cache is 2 * 1024 * 1024 = 2,097,152 bytes and disk cache 50 MB over three
        // low-priority threads; LIFO means the newest requests load first, and the downloader uses
        // a 5 s connect and 30 s read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this.getApplicationContext())
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(getApplicationContext(), 5 * 1000, 30 * 1000))
                .writeDebugLogs() // Remove for release app
                .build();// 开始构建
        ImageLoader.getInstance().init(config);
    }

    /**
     * Sends the stored token and phone, then reads the first entry of the "PhoneList" array as the
     * current user's nick and avatar. An empty list changes nothing, and parse errors are only
     * printed. The user's friends are read too.
     */
    public void getCurrentUser() {
        // Friends are reloaded before the network request, so this step runs even if the user
        // lookup fails.
        HXHelper.getInstance().loadFriends();
        final String token = PreferenceUtils.getInstance().getToken("");
        final String phone = PreferenceUtils.getInstance().getPhone("");
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // The "phones" key carries only the current user's phone, which is why only the first
        // entry of the reply is read.
        map.put("phones", phone);

        FCS.post(Constants.URLPREFIX + "GetUserByPhoneList", map
                , new VosMSCallCallback() {

            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    JSONObject jsonObject = new JSONObject(dataPacket);
                    // getString throws when "PhoneList" is absent, and the catch below turns that
                    // into a printed stack trace.
                    String phoneList = jsonObject.getString("PhoneList");
                    Gson gson = new Gson();
                    List<PhoneListInfo> listInfoList = gson.fromJson(phoneList,
                            new TypeToken<List<PhoneListInfo>>() {
                            }.getType());
                    if (listInfoList.size() > 0) {
                        String nickname = listInfoList.get(0).getName();
                        String head = listInfoList.get(0).getHeadportrait();
                        // 设置当前用户昵称
                        EaseUser easeUser = EaseUserUtils.getUserInfo(phone);
                        if (easeUser != null) {
                            easeUser.setNick(nickname);
                            easeUser.setAvatar(head);
                        }
                        PreferenceManager.getInstance().setCurrentUserNick(nickname);
                        PreferenceManager.getInstance().setCurrentUserAvatar(head);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
            }
        });
    }

    private void clearClipBoard() {
        // Overwrites the system clipboard's primary clip with a plain-text clip labelled "text"
        // whose content is empty.
        ClipboardManager myClipboard = (ClipboardManager) App.context()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("text",
                "");
        myClipboard.setPrimaryClip(myClip);
    }

    public boolean isLogined() {
        final String token = PreferenceUtils.getInstance().getToken("");
        // TextUtils.isEmpty treats null and "" alike, so either one means logged out.
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        return true;
    }

    public boolean isRecommendscode() {
        final String recommendscode = PreferenceUtils.getInstance().getRecommendCode("");
        // Same check as isLogined, applied to the stored recommend code.
        if (TextUtils.isEmpty(recommendscode)) {
            return false;
        }
        return true;
    }

    public static NotificationCompat.Builder getBuilder() {
        return mBuilder;
    }

    private void initNotify() {
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.build().flags = Notification.FLAG_AUTO_CANCEL;
        // These values are set once at startup; callers of getBuilder start from them and may
        // override any field before building.
        mBuilder.setContentTitle("测试标题")//设置通知栏标题
                .setContentText("测试内容") //设置通知栏显示内容
                .setContentIntent(getDefaultIntent(
                        Notification.FLAG_AUTO_CANCEL)) //设置通知栏点击意图
                .setTicker("测试通知来啦") //通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)//不作为正在进行的通知
                .setDefaults(Notification.DEFAULT_VIBRATE)//使用默认振动效果
                .setSmallIcon(R.mipmap.about_logo);//设置通知小ICON
    }

    public PendingIntent getDefaultIntent(int flags) {
        // Wraps an empty Intent with request code 1 and passes the caller's flags through;
        // initNotify passes FLAG_AUTO_CANCEL.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, new Intent(), flags);
        return pendingIntent;
    }

    public void updateVersion() {
        // The stored version, or -1 when none is saved, is copied into the previous-version slot
        // on every start.
        int oldVersion = PreferenceUtils.getInstance().getStoreVersion(-1);
        PreferenceUtils.getInstance().setPreviousVersion(oldVersion);
    }

    /**
     * 获取配置项
     *
     * @param key
     * @return
     */
    public String getProperty(String key) {
        return AppConfig.getAppConfig(this).get(key);
    }

    /**
     * 保存配置项
     *
     * @param key
     * @param string
     */
    public void setProperty(String key, String string) {
        AppConfig.getAppConfig(this).set(key, string);
    }

    /**
     * 删除配置项
     *
     * @param key
     */
    public void removeProperty(String... key) {
        // The varargs keys are passed on as one array, so several keys can be removed in one call.
        AppConfig.getAppConfig(this).remove(key);
    }


    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Network, GPS and offline fixes count as success; the coordinates are stored as
            // decimal strings built by concatenation, and stopping the client ends further
            // updates.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation ||location.getLocType() ==BDLocation.TypeOffLineLocation) {
                latitude = "" + location.getLatitude(); // 纬度
                longitude = "" + location.getLongitude(); // 经度

                // 定位成功，关闭定位
                mLocationClient.stop();
            }

            //服务端网络定位失败
            if (location.getLocType() == BDLocation.TypeServerError) {
                // Server errors and network exceptions show a toast and stop the client, while a
                // criteria exception stops it silently; any other type leaves the client running.
                Toast.makeText(App.app, "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因", Toast.LENGTH_SHORT).show();
                mLocationClient.stop();
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {//网络不同导致定位失败，请检查网络是否通畅
                // 定位失败，关闭定位
                Toast.makeText(App.app, "网络不同导致定位失败，请检查网络是否通畅", Toast.LENGTH_SHORT).show();
                mLocationClient.stop();
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {//无法获取有效定位依据导致定位失败
                // 定位失败，关闭定位
                mLocationClient.stop();
            }

        }
    }
}
