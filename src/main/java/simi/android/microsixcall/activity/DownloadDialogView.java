/*
 * A dialog-styled activity that shows an update message from the intent extras "msg" and "ApkUrl".
 * When confirmed, it downloads the APK from that URL on a background thread into the download
 * folder on external storage. The thread stores progress in a shared field and posts DOWNLOAD
 * messages, which MyHandler applies to the progress bar and counter on the main thread. At end of
 * stream it hands the file to the package installer. Either cancel button sets cancelUpdate and
 * closes the activity; the download loop checks that flag after each chunk it writes.
 */
package simi.android.microsixcall.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.ToastUtil;

public class DownloadDialogView extends Activity {
    private final static int DOWNLOAD = 1;
    private final static int DOWNLOAD_FINISH = 2;
    /**
     * Written on the main thread by the cancel buttons and read by the download loop after each
     * written chunk.
     */
    public boolean cancelUpdate = false;

    private ProgressBar myProgress; // 下载进度显示
    private TextView myProgressNum; // 下载进度数字显示
    private String mSavePath;// APK文件保存的文件夹（全路径）
    /**
     * Set by the download thread to a timestamped name; installApk and the error cleanup both
     * rebuild the file path from it.
     */
    String FileName = "";
    private String msg;//对话框内容
    String ApkDownLoadUrl;//apk下载路径

    /**
     * Percentage written by the download thread and read by MyHandler on the main thread.
     */
    private int progress;// 下载进度

    /**
     * Created with the activity on the main thread, so its messages are handled there and may
     * touch views.
     */
    private Handler mHandler = new MyHandler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to precede setContentView to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_download_pop);
        // Widens the dialog-styled window to full screen width while keeping its height to its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Intent intent = getIntent();
        msg = intent.getStringExtra("msg");
        ApkDownLoadUrl = intent.getStringExtra("ApkUrl");

        final LinearLayout ll_content = (LinearLayout) findViewById(R.id.ll_download_info);
        final LinearLayout ll_progress = (LinearLayout) findViewById(R.id.ll_download_progress);
        myProgress = (ProgressBar) findViewById(R.id.pb_download_up);
        myProgressNum = (TextView) findViewById(R.id.tv_up_num);
        TextView content = (TextView) findViewById(R.id.tv_msg);
        content.setText(msg);
        Button bt_true = (Button) findViewById(R.id.success);
        bt_true.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Swaps the message panel for the progress panel before the download starts.
                ll_content.setVisibility(View.GONE);
                ll_progress.setVisibility(View.VISIBLE);
                downloadApk();
            }
        });
        // 取消
        Button bt_cancel = (Button) findViewById(R.id.exit);
        bt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                cancelUpdate = true;
                finish();
            }
        });

        Button bt_update_cancel = (Button) findViewById(R.id.bt_updata_cancel);
        bt_update_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cancelUpdate = true;
                finish();

            }
        });

    }

    /**
     *
     * 下载APK文件
     */
    private void downloadApk() {
        new DownloadApkThread().start();
    }

    /**
     * 下载apk
     *
     *
     */
    private class DownloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // 判断SD卡是否存在
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String sdpath = Environment.getExternalStorageDirectory()
                            + "/";
                    mSavePath = sdpath + "download";
                    URL url = new URL(ApkDownLoadUrl);

                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    // The content length read next is used as the denominator for progress.
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();

                    File file = new File(mSavePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    // Naming by the current time in milliseconds keeps a new download from
                    // overwriting an earlier one.
                    FileName = String.format("Mile_%d.apk",
                            System.currentTimeMillis());
                    File apkFile = new File(mSavePath, FileName);
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        // read returns the number of bytes filled, or -1 once the stream is
                        // exhausted.
                        int numread = is.read(buf);
                        // Progress is count over content length times 100, e.g. 512000 of 1024000
                        // bytes gives 50.
                        count += numread;
                        // 计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        // End of stream: the installer is started from this thread and the loop
                        // ends before writing.
                        if (numread <= 0) {
                            // 下载完成
                            installApk();
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.
                    // Reached both at end of stream and after a cancel, closing the file and the
                    // connection stream.
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A broken download is dropped and the user told.
                if (FileName != null) {
                    // Removes the partly written file before the user is told.
                    new File(mSavePath, FileName).delete();
                }
                // Toast and finish must run on the main thread, not this download thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstance().makeText(DownloadDialogView.this, getString(R.string.network_err));
                        finish();
                    }
                });
            }

        }
    }

    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // The bar and the "n/100" counter show the latest value of the shared progress
                    // field.
                    myProgress.setProgress(progress);
                    myProgressNum.setText(progress+"/100");
                    break;

                default:
                    break;
            }
        };
    };

    /**
     * 下载完成后，自动安装apk
     */
    private void installApk() {
        File apkfile = new File(mSavePath, FileName);
        // Returns without any message if the file is missing.
        if (!apkfile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        startActivity(i);
    }
}
