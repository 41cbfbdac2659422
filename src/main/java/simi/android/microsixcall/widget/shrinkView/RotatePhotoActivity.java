/*
 * Shows a full-screen, swipeable gallery of image addresses passed in the launching intent, and
 * lets the user download the current image into a local album folder. onCreate runs initView,
 * getData and bindEvent in that order. The first builds the loader options, the single-thread
 * executor and the views. The second reads the url array, start position and from flag, and
 * creates the album folder. The third attaches the adapter and listeners. With more than one url
 * the pager reports Integer.MAX_VALUE pages and maps each page to an image by position modulo the
 * array length, so swiping wraps around; saving runs on a background task that writes the file,
 * toasts the result, asks the media scanner to index it and re-enables the button.
 */
package simi.android.microsixcall.widget.shrinkView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.ImageUtil;
import simi.android.microsixcall.Utils.OssUploadUtil;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.widget.UniversalHeader;

public class RotatePhotoActivity extends Activity {

    private ViewPager mPhotoViewPager;
    private ImageView mBack;
    private ImageLoader mLoader;
    private DisplayImageOptions options;
    private PhotoAdapter adapter;
    /**
     * Raw pager position taken from the scroll listener; it is reduced modulo url.length only when
     * the save button is pressed.
     */
    private int positionPic;
    /**
     * Image sources, from the "urls" extra or a single default entry; the adapter and the save
     * handler divide by its length, so it must not be empty.
     */
    private String[] url;
    private String ALBUM_PATH;
    private String mFileName;
    private String mSaveMessage;
    private TextView tv_save;
    private FrameLayout titleLayout;
    private int from = 1;
    /**
     * Start page from the "position" extra, default 0, applied once the adapter is attached.
     */
    private int urlPosition = 0;
    /**
     * A single worker thread, so save tasks run one at a time in submission order.
     */
    private ExecutorService executorService;
    private UniversalHeader universalHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏系统标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rotate_photo);

        initView();
        getData();
        bindEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        //所要保存的图片的绝对路径
        ALBUM_PATH = ImageUtil.getMileDICMDir();
        mLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_pic_rec)
                .showImageOnFail(R.drawable.icon_pic_rec)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Created here, before any click can call savePhoto.
        executorService = Executors.newSingleThreadExecutor();

        universalHeader = (UniversalHeader) findViewById(R.id.universalheader);
        universalHeader.setBackgroundColor(getResources().getColor(R.color.transparent_black));
        universalHeader.setHeaderVisible(false);
        universalHeader.setBackImg(R.drawable.btn_back_white01);
        mPhotoViewPager = (ViewPager) findViewById(R.id.vp_photo);

        adapter = new PhotoAdapter();
        // This has no visible effect because no adapter is attached yet; bindEvent sets the real
        // starting page.
        mPhotoViewPager.setCurrentItem(0);

        //保存
        tv_save = (TextView) findViewById(R.id.tv_save);
        // Alpha is on a 0–255 scale, so 70 leaves the button background about 27% opaque.
        tv_save.getBackground().setAlpha(70);
    }

    private void getData() {
        String[] urls = getIntent().getStringArrayExtra("urls");
        urlPosition = getIntent().getIntExtra("position",0);
        from = getIntent().getIntExtra("from",1);
        if (urls != null) {
            url = urls;
        } else {
            String str ="http://photos.example/sample.jpg";
            url = new String[]{str};
        }

        //若文件夹不存在则新建此文件夹
        File dirFile = new File(ALBUM_PATH);
        // ALBUM_PATH is set in initView, so getData must run after it or this File would be built
        // from null.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    private void bindEvent() {
        mPhotoViewPager.setAdapter(adapter);

        mPhotoViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // With several urls, i % Integer.MAX_VALUE is i for every valid page, so
                // positionPic keeps the raw page; with one url, i % 1 is 0.
                positionPic = i % (url.length > 1 ? Integer.MAX_VALUE : url.length);
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Called after setAdapter so the requested page exists to be selected.
        mPhotoViewPager.setCurrentItem(urlPosition);

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until the save task's finally block re-enables it on the UI
                // thread, so repeated taps cannot queue overlapping saves.
                tv_save.setEnabled(false);
                ToastUtil.getInstance().makeText(RotatePhotoActivity.this,"图片保存中...");
                String save_url = "";
                // Maps the raw page back to an image, e.g. with 3 urls and page 7, 7 % 3 = 1
                // selects url[1].
                int index = positionPic % url.length;
                save_url = url[index];
                if (save_url.contains("storage/emulated") || save_url.toLowerCase().contains("/sdcard/")) {
                    save_url = "file://" + save_url;
                } else if (save_url.startsWith("http://")) {

                }

                savePhoto(save_url);
            }
        });

        universalHeader.setLeftListener(new UniversalHeader.LeftPressed(){
            @Override
            public void onLeftPressed() {
                RotatePhotoActivity.this.finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    private void savePhoto(final String save_url) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        try {
            // The name is eight date digits followed by a random integer from 0 to 9999999 and
            // ".jpg"; the fallback uses the current millisecond count instead.
            mFileName = df.format(new Date()) + (int) (Math.random() * 10000000) + ".jpg";
        } catch (Exception e) {
            e.printStackTrace();
            mFileName = System.currentTimeMillis() + ".jpg";
        }
        // mFileName is a field read later by the task and by its UI runnable, so it holds the name
        // chosen for the save in progress.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                OutputStream os = null;
                File imgFile = null;
                try {
                    imgFile = new File(ALBUM_PATH, mFileName);
                    URL imageUrl = new URL(save_url);
                    HttpURLConnection con = (HttpURLConnection) imageUrl.openConnection();
                    // Only an HTTP 200 response writes a file; any other code returns without a
                    // toast, but finally still closes the streams and re-enables the button.
                    if (HttpURLConnection.HTTP_OK == con.getResponseCode()) {
                        int contentLength = con.getContentLength();
                        System.out.println("长度 :" + contentLength);
                        is = con.getInputStream();
                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        byte[] bs = new byte[1024];
                        int len;
                        os = new FileOutputStream(imgFile);
                        while ((len = is.read(bs)) != -1) {
                            os.write(bs, 0, len);
                        }
                        os.flush();
                        //显示保存图片结果的提示文字
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSaveMessage = "图片保存成功！" + "\n" + ALBUM_PATH + mFileName;
                                ToastUtil.getInstance().makeText(RotatePhotoActivity.this,mSaveMessage);

                                File myCaptureFile = new File(ALBUM_PATH + mFileName);
                                // The scan broadcast lets the media scanner index the new file so
                                // gallery apps can list it.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(myCaptureFile);
                                intent.setData(uri);
                                sendBroadcast(intent);
                            }
                        });
                    } else {
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mSaveMessage = "图片保存失败！";
                    ToastUtil.getInstance().makeText(RotatePhotoActivity.this,mSaveMessage);
                    if (imgFile != null) {
                        imgFile.delete();
                    }
                } finally {
                    // Runs after success, after a non-200 response and after a failure, so streams
                    // are closed and the button always comes back.
                    OssUploadUtil.getInstance().closeIo(is);
                    OssUploadUtil.getInstance().closeOutStream(os);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_save.setEnabled(true);
                        }
                    });
                }
            }
        });
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // For example, 3 urls give Integer.MAX_VALUE pages for endless swiping, while 1 url
            // gives a single page and 0 urls give none.
            return url.length > 1 ? Integer.MAX_VALUE : url.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is the PhotoView itself, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            boolean saveShouldShow = true;
            // Many pages share one image; for example, with 4 urls pages 2, 6 and 10 all show
            // url[2].
            final int index = position % url.length;
            final PhotoView photoView = new PhotoView(RotatePhotoActivity.this);
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = RotatePhotoActivity.this.url[index];
            // Local images are already on the device, so their pages never offer the save button.
            if (from != 0) {
                //本地图片不显示保存按钮
                if (url.contains("storage/emulated") || url.toLowerCase().contains("/sdcard/")||url.toLowerCase().contains("storage/sdcard")) {
                    url = "file://" + url;
                    saveShouldShow = false;
                } else if (url.startsWith("http://")) {

                }

            }
            // A final copy is needed because the click listener below captures it.
            final boolean finalSaveShouldShow = saveShouldShow;
            mLoader.displayImage(url, photoView, RotatePhotoActivity.this.options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    String message = null;
                    // Each failure type maps to its own toast; any type not listed leaves message
                    // null.
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "客户端有点吃力";//下载错误
                            break;
                        case DECODING_ERROR:
                            message = "图片格式错误";//图片无法显示
                            break;
                        case NETWORK_DENIED:
                            message = "你的网络真的有点慢诶";//网络有问题，无法下载
                            break;
                        case OUT_OF_MEMORY:
                            message = "请清理下内存";//图片太大内存不足
                            break;
                        case UNKNOWN:
                            message = "服务器出问题咯";//or 未知的错误
                            break;
                    }
                    ToastUtil.getInstance().makeText(RotatePhotoActivity.this,message);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            // The pager owns the added view until destroyItem removes it.
            container.addView(photoView);
            // Each page the pager builds, including off-screen neighbours, resets the header and
            // save button to hidden.
            universalHeader.setHeaderVisible(false);
            tv_save.setVisibility(View.GONE);
            // 点击图片切换保存按钮和标题栏的显示
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finalSaveShouldShow为真时保存按钮跟着标题栏显示隐藏
                    if (finalSaveShouldShow) {
                        // Toggles both controls together based on the save button's current
                        // visibility.
                        if (tv_save.getVisibility() == View.VISIBLE) {
                            tv_save.setVisibility(View.GONE);
                            universalHeader.setHeaderVisible(false);
                        } else {
                            tv_save.setVisibility(View.VISIBLE);
                            universalHeader.setHeaderVisible(true);
                        }
                    } else {//不显示保存按钮的时候 点击屏幕 只有标题栏跟着显示隐藏
                        // Toggles the header on its own, based on its own visibility.
                        if (universalHeader.getVisibility() == View.VISIBLE) {
                            universalHeader.setHeaderVisible(false);
                        } else {
                            universalHeader.setHeaderVisible(true);
                        }
                    }

                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added, so pages outside the pager's
            // kept range are released.
            container.removeView((View) object);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same fade as the header arrow instead of the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
