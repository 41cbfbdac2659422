/*
 * Shows the signed-in user's profile (avatar, nickname, account number and recommend code) and
 * lets the user replace the avatar. Tapping the avatar row opens a two-choice dialog. The camera
 * or gallery result passes through onActivityResult into a square crop. The cropped file is
 * uploaded to Alibaba Cloud OSS, then its URL is posted to the ReviseUserinfo endpoint and cached
 * locally. The field imageName carries the file name across these asynchronous activity results,
 * and each crop start overwrites it, so the upload step reads the name of the cropped file. Other
 * rows open the nickname, password and QR-code screens.
 */
package simi.android.microsixcall.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.tencent.bugly.crashreport.inner.InnerAPI;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.ImageUtil;
import simi.android.microsixcall.Utils.PreferenceManager;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;

public class MyInfoActivity extends BaseNewActivity {
    @Bind(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.re_name)
    RelativeLayout reName;
    @Bind(R.id.re_erweima)
    RelativeLayout reQRcode;
    @Bind(R.id.re_avatar)
    RelativeLayout reAvatar;
    @Bind(R.id.tv_wxid)
    TextView tvWxid;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.rl_change_pw)
    RelativeLayout rlChangePw;

    /**
     * Held so the anonymous listeners and callbacks below can pass the activity as a Context
     * without qualifying this.
     */
    private MyInfoActivity activityInstance;
    private String imageName;//照片名称
    private String ALBUM_PATH;// 图片路径
    /**
     * Request codes that onActivityResult switches on; the three values must stay distinct.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY_BG = 0;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Phone and token are read once when the activity is constructed and default to an empty
     * string when nothing is saved, so a value stored later is seen only by a new instance.
     */
    private final String phone = PreferenceUtils.getInstance().getPhone("");
    private String token = PreferenceUtils.getInstance().getToken("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // bind must follow setContentView because it looks views up in the inflated layout.
        ButterKnife.bind(this);
        activityInstance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so a nickname changed in
        // UpdateNickActivity shows when the user returns here.
        initView();

    }

    private void initView() {
        // ALBUM_PATH is set here rather than in onCreate, and the photo flow reads it, so it is
        // ready once the screen is resumed and its rows can be tapped.
        ALBUM_PATH = ImageUtil.getMileDICMDir();
        Utils.setUserDefaultHeader(activityInstance, phone, ivAvatar);
        EaseUserUtils.setUserNick(phone, tvName);
        tvAccount.setText(phone);
        tvWxid.setText(PreferenceUtils.getInstance().getRecommendCode("获取失败，请重新登录"));
        // Listeners are set again on each resume; setOnClickListener replaces the previous
        // listener, so repeats do not stack.
        reName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyInfoActivity.this, UpdateNickActivity.class);
                startActivity(intent);
            }
        });

        rlChangePw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyInfoActivity.this, UpdatePwdActivity.class));
            }
        });
    }

    @OnClick(R.id.re_erweima)
    public void showQR() {
        Intent intent = new Intent(this, MyCodeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.re_avatar)
    public void reAvatar() {
        showPhotoDialog();
    }

    /**
     * Builds a custom two-option sheet from dialog_social_main: the first text opens the camera
     * and the second the gallery, and either choice dismisses the dialog after launching its
     * activity.
     */
    private void showPhotoDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(activityInstance).create();
        // show comes before setContentView because AlertDialog installs its own content when first
        // shown, which would replace a layout set earlier.
        dlg.show();
        Window window = dlg.getWindow();
        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(InnerAPI.context.getResources().getColor(R.color.transparent)));
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it has no text-input view; clearing it lets
        // a soft keyboard attach to views in the replaced layout.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_social_main);
        TextView tv_paizhao = (TextView) window.findViewById(R.id.tv_content1);
        tv_paizhao.setText("拍照");
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp name is kept in imageName so onActivityResult can rebuild the same
                // path, a name such as <now>.png under ALBUM_PATH.
                imageName = Utils.getInstance().getNowTime() + ".png";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定调用相机拍照后照片的储存路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ALBUM_PATH, imageName)));
                startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                dlg.cancel();
            }
        });
        TextView tv_xiangce = (TextView) window.findViewById(R.id.tv_content2);
        tv_xiangce.setText("相册");
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过选择图片
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY_BG);
                dlg.cancel();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored entirely, including the super call, so backing
        // out of the camera leaves imageName naming a file that may not exist.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //相册
                case PHOTO_REQUEST_GALLERY_BG:
                    if (data != null) {
                        //得到所选图片的uri
                        Uri uri = data.getData();
                        // 480 makes the crop output 480 by 480 pixels.
                        startPhotoZoom(uri, 480);
                    }
                    break;
                //拍照
                case PHOTO_REQUEST_TAKEPHOTO:
                    // The file is found from the name saved before launch instead of from data,
                    // because the camera wrote the photo to EXTRA_OUTPUT.
                    String path = ALBUM_PATH + imageName;
                    getTwoImage(Uri.fromFile(new File(path)));
                    break;
                case PHOTO_REQUEST_CUT:
                    //上传图片
                    updateImgInServer(imageName);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Uploads ALBUM_PATH + image to Constants.bucketName under the key USERHEADIMGURL + image. On
     * success it posts key "2" with the public URL to ReviseUserinfo, then updates the cached user
     * and avatar preference, deletes the local file and closes the screen. When the file is
     * missing, only a toast is shown and nothing is sent.
     */
    private void updateImgInServer(final String image) {
        final File file = new File(ALBUM_PATH + image);
        if (file.exists()) {
            // Not cancelable, so the user cannot dismiss it during the upload; it is closed by the
            // failure callback and by the endpoint's callbacks.
            final ProgressDialog progressDialog = ProgressDialog.show(activityInstance, "温馨提示", "正在上传，请稍后", false);

            PutObjectRequest put = new PutObjectRequest(Constants.bucketName, Constants.USERHEADIMGURL + image, file.getPath());
            Constants.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // For an image "a.png" this gives ALIYUNIMGURL + USERHEADIMGURL + "a.png", the
                    // key just uploaded with the public base prefixed.
                    final String imgPath = Constants.ALIYUNIMGURL + Constants.USERHEADIMGURL + image;
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("token", token);
                    map.put("key", "2");
                    map.put("value", imgPath);
                    FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "ReviseUserinfo", map, new VosMSCallCallback() {
                        @Override
                        public void onDataSuccess(String response) {
                            try {
                                progressDialog.cancel();
                                EaseUser easeUser = EaseUserUtils.getUserInfo(phone);
                                easeUser.setAvatar(imgPath);
                                PreferenceManager.getInstance().setCurrentUserAvatar(imgPath);
                                // The local copy is deleted only after the server call succeeds,
                                // so an upload or save that fails leaves the file in place.
                                file.delete();
                                // finish runs before the toast, which is why the toast uses the
                                // application context rather than the closing activity.
                                finish();
                                ToastUtil.getInstance().makeText(getApplicationContext(), getResources().getString(R.string.dosuccess));
                            } catch (Exception e) {
                                ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onDataProcessed() {
                            super.onDataProcessed();
                            // Guarded because onDataSuccess may already have cancelled the dialog.
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.cancel();
                        }
                    }, progressDialog);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // clientException and serviceException are checked separately, and both toasts
                    // show when both are present.
                    progressDialog.cancel();
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等

                        ToastUtil.getInstance().makeText(getApplicationContext(), getResources().getString(R.string.network_err));
                        clientException.printStackTrace();
                    }

                    if (serviceException != null) {
                        // 服务异常
                        ToastUtil.getInstance().makeText(getApplicationContext(), getResources().getString(R.string.server_err));
                    }
                }
            });
        } else {
            ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.no_img));
        }
    }


    /**
     * 根据拍照图片uri进行裁剪
     *
     * @param selectedImage
     */
    @SuppressLint("SdCardPath")
    private void getTwoImage(Uri selectedImage) {
        // Only a null URI is rejected; a non-null URI for a file that was never written still goes
        // to the cropper.
        if (selectedImage == null) {
            Toast.makeText(getApplicationContext(), "添加图片失败,请重试...", Toast.LENGTH_SHORT).show();
        } else {
            startPhotoZoom(selectedImage, 480);
        }
    }

    /**
     * 裁剪图片
     */
    @SuppressLint("SdCardPath")
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // With return-data false the cropper writes to EXTRA_OUTPUT instead of returning a bitmap
        // in the result Intent, so onActivityResult relies on the file alone.
        intent.putExtra("return-data", false);
        // A fresh timestamped name keeps the cropped copy from overwriting the source photo, and
        // it replaces imageName for the upload step.
        imageName = Utils.getInstance().getNowTime() + ".png";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ALBUM_PATH, imageName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
}
