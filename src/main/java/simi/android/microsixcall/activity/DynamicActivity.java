/*
 * Lets the user write a text post, optionally with pictures from the camera or an album picker and
 * a place name from Baidu location, and sends it to the SendDynamic endpoint. Pictures live in
 * pics: real pictures come first, then an add slot "+" (dropped at nine pictures), then a remove
 * slot "-" once any picture exists. checkData rebalances these slots after every change, and
 * PicAdapter draws them in the grid. Sending with pictures first re-saves each one on a
 * single-thread executor. Results come back through MyHandler on the main thread and are counted
 * until shouldSubmitPic uploads the copies through OssUploadUtil and posts the text with the
 * returned image URLs.
 */
package simi.android.microsixcall.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DataCleanManager;
import simi.android.microsixcall.Utils.ImageCompress;
import simi.android.microsixcall.Utils.ImageUtil;
import simi.android.microsixcall.Utils.OssUploadUtil;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.interf.BaseViewInterface;
import simi.android.microsixcall.widget.MyGridView;
import simi.android.microsixcall.widget.PickPhoto.PickConfig;
import simi.android.microsixcall.widget.UniversalHeader;
import simi.android.microsixcall.widget.loading.Loading;
import simi.android.microsixcall.widget.shrinkView.RotatePhotoActivity;

/**
 * 写动态
 */

public class DynamicActivity extends BaseNewActivity implements View.OnClickListener, BaseViewInterface {
    /**
     * Limit passed to the picker, and the most pictures the album check and checkData allow.
     */
    private final int MAX_PHOTO = 9;
    /**
     * While true, tapping a real picture removes it and getView shows a delete badge on each real
     * picture. The "-" slot toggles it and the "+" slot clears it.
     */
    private boolean deleteMode = false;
    @Bind(R.id.universalheader)
    UniversalHeader universalheader;
    @Bind(R.id.et_info)
    EditText etInfo;
    @Bind(R.id.gv_photo)
    MyGridView gvPhoto;
    @Bind(R.id.send_detail)
    LinearLayout sendDetail;
    @Bind(R.id.iv_circle_icon_range)
    ImageView ivCircleIconRange;
    @Bind(R.id.tv_place)
    TextView tvPlace;
    @Bind(R.id.ll_place)
    LinearLayout llPlace;
    @Bind(R.id.iv_demand_choose_photo)
    ImageView ivDemandChoosePhoto;
    @Bind(R.id.iv_demand_choose_shot)
    ImageView ivDemandChooseShot;
    @Bind(R.id.ll_demand_2pic)
    LinearLayout llDemand2pic;
    /**
     * Shared with PicAdapter as its backing list, so any change here must be followed by
     * notifyDataSetChanged. Order is real pictures, then "+" if present, then "-" if present.
     */
    List<SelectedPic> pics;
    /**
     * Original paths of the real pictures, collected at send time and cleared each time
     * sendPicWord runs.
     */
    ArrayList<String> localPicsPath;
    /**
     * Paths of the re-saved copies in the tmp folder, appended by addSmall in the order saves
     * finish. This is the list that gets uploaded.
     */
    ArrayList<String> localSmallPicsPath;
    ArrayList<String> serverPath;
    private LocationClient mLocationClient;
    private BDLocationListener myListener;
    /**
     * PHOTO_FOLDER ends with a slash, so file names are appended to it directly. PHOTO_NAME keeps
     * the latest camera file name so that onActivityResult can find the shot.
     */
    private String PHOTO_FOLDER, PHOTO_NAME;
    private PicAdapter adapter;
    private Loading mLoading;
    private String mLocation;
    /**
     * 0 for a post with pictures, 1 for text only. It is read from the intent and defaults to 0.
     */
    private int pageType;
    private String token;
    /**
     * Created once by initLocation; a non-null value means the options have already been applied
     * to the client.
     */
    LocationClientOption option;
    private ExecutorService executorService;
    private MyHandler mHandler;
    /**
     * allCount is the number of saves still expected to succeed, and nowCount is the number that
     * have succeeded so far. The upload starts when the two are equal.
     */
    private int allCount;
    private int nowCount;
    @Bind(R.id.tv_cancel)
    ImageView tvCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        // Binding must come before initData, which uses gvPhoto to attach the adapter.
        ButterKnife.bind(this);
        initData();
        initView();
        bindEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued saves and interrupts the one that is running.
        executorService.shutdownNow();
        // The place lookup stops with the screen.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
    }

    @Override
    public void initData() {
        pageType = getIntent().getIntExtra("pageType", 0);

        token = PreferenceUtils.getInstance().getToken("");
        mLocation = "";

        localPicsPath = new ArrayList<>();
        localSmallPicsPath = new ArrayList<>();
        serverPath = new ArrayList<>();
        // Pictures from the camera go into mile/Camera under external storage, and the re-saved
        // copies go into its tmp subfolder.
        PHOTO_FOLDER = new File(Environment.getExternalStorageDirectory(), "").getPath() + "/mile/Camera/";
        PHOTO_NAME = "";
        File file = new File(PHOTO_FOLDER);
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }

        pics = new ArrayList<>();
        // An empty grid holds only the add slot.
        pics.add(new SelectedPic("+"));
        adapter = new PicAdapter(this, R.layout.chat_person, pics);
        gvPhoto.setAdapter(adapter);
        gvPhoto.setOnItemClickListener(adapter.getOnItemClickListener());

        // The listener is registered once here. initLocation applies the options on the first tap,
        // and start() is called on every tap.
        mLocationClient = new LocationClient(this);
        myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);

        // With a single thread, the saves and the later tmp-folder cleanup run one after another
        // in the order they were submitted.
        executorService = Executors.newSingleThreadExecutor();
        // The handler is created on the main thread, so its messages are handled there and
        // allCount and nowCount change only on that thread.
        mHandler = new MyHandler(this);
    }

    @Override
    public void initView() {
        initHeader();
        mLoading = new Loading(this);
        switch (pageType) {
            case 0:
                break;
            case 1:
                // Text-only posts hide the picture grid altogether.
                gvPhoto.setVisibility(View.GONE);
                break;
        }
    }

    private void initHeader() {
        universalheader.setLeftName(R.string.cancle);
        universalheader.setRightName(R.string.btn_ok);
        universalheader.setLeftColor(R.color.black);
        universalheader.setRightColor(R.color.theme_color);

        universalheader.setLeftListener(new UniversalHeader.LeftPressed() {
            @Override
            public void onLeftPressed() {
                onBackPressed();
            }
        });

        universalheader.setRightListener(new UniversalHeader.RightPressed() {
            @Override
            public void onRightPressed() {
                // A text-only post needs only text, while a picture post also needs at least one
                // real picture.
                if (1 == pageType) {
                    if (isValidW()) {
                        sendWord();
                    }
                } else if (pageType == 0) {
                    if (isValidP()) {
                        sendPicWord();
                    }
                }
            }
        });
    }

    @Override
    public void bindEvent() {
        llPlace.setOnClickListener(this);
        ivDemandChoosePhoto.setOnClickListener(this);
        ivDemandChooseShot.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_place:
                // 开启定位
                initLocation();
                mLocationClient.start();
                // This status text stays until MyLocationListener replaces it with an address or a
                // failure message.
                tvPlace.setText("正在获取位置...");
                tvCancel.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel:
                tvPlace.setText("所在位置");
                mLocation = "";
                break;
            case R.id.iv_demand_choose_photo:
                // The picker's chosen paths are read back in onActivityResult under
                // PickConfig.PICK_REQUEST_CODE, capped at MAX_PHOTO per pick.
                new PickConfig.Builder(this)
                        .pickMode(PickConfig.MODE_MULTI_PICK)
                        .maxPickSize(MAX_PHOTO)
                        .spanCount(3)
                        .showGif(false)
                        .checkImage(true)
                        .build();
                break;
            case R.id.iv_demand_choose_shot:
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                // A timestamp to the second names the file, giving MyPic followed by fourteen
                // digits and .jpg.
                PHOTO_NAME = "MyPic" + dateFormat.format(System.currentTimeMillis())
                        + ".jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to this file instead of returning it in the
                // intent. Request code 1 routes the result to the camera branch.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(PHOTO_FOLDER + PHOTO_NAME)));
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result hides the row that offers album or camera.
        llDemand2pic.setVisibility(View.GONE);
        switch (requestCode) {
            case 1: // 拍照
                String imgurl = PHOTO_FOLDER + PHOTO_NAME;
                File imgFile = new File(imgurl);
                // A missing file or any result other than RESULT_OK is treated as a cancelled
                // shot.
                if (!imgFile.exists() || RESULT_OK != resultCode) {
                    ToastUtil.getInstance().makeText(DynamicActivity.this, "你取消了拍照");
                    break;
                }
                SelectedPic pic = compressImage(imgurl);
                if (pic != null) {
                    // Inserting at the add slot's index keeps real pictures ahead of the "+" and
                    // "-" slots.
                    int addIndex = getAddIndex();
                    pics.add(addIndex, pic);
                    checkData();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.getInstance().makeText(DynamicActivity.this, "拍照出错，请使用自带相机");
                }
                break;
            case PickConfig.PICK_REQUEST_CODE:// 相册选取
                if (data != null && data.hasExtra(PickConfig.EXTRA_STRING_ARRAY_LIST)) {
                    // Counts only real pictures. For example, [p1, p2, "+", "-"] gives 2, and a
                    // pick of 8 then totals 10 > 9, so the whole pick is rejected.
                    int picCount = pics.size();
                    for (int i = 0; i < pics.size(); i++) {
                        if (pics.get(i).flag.equals("+") || pics.get(i).flag.equals("-")) {
                            picCount = picCount - 1;
                        }
                    }
                    ArrayList<String> pick = data.getStringArrayListExtra(PickConfig.EXTRA_STRING_ARRAY_LIST);
                    if ((pick.size() + picCount) > MAX_PHOTO) {
                        ToastUtil.getInstance().makeText(DynamicActivity.this, "图片总数超过9张，请重选");
                        break;
                    }

                    int addIndex = getAddIndex();
                    // addIndex moves forward after each insert so the pictures keep the picker's
                    // order. Empty paths and pictures that fail to decode are skipped without a
                    // message.
                    for (String path : pick) {
                        if (path != null && !path.isEmpty()) {
                            String realPath = ImageCompress.getInstance().getRealFilePath(getApplicationContext(), Uri.parse(path));
                            SelectedPic pic1 = compressImage(realPath);
                            if (pic1 != null) {
                                pics.add(addIndex, pic1);
                                addIndex++;
                            }
                        }
                    }
                    checkData();
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private boolean isShowBackDialog() {
        if (pageType == 1) {
            return etInfo.length() > 0;
        } else {
            // More than one entry means a real picture exists, because an empty grid holds only
            // the add slot.
            return etInfo.length() > 0 || (pics != null && pics.size() > 1);
        }
    }

    private boolean isValidW() {
        if (etInfo.length() <= 0) {
            ToastUtil.getInstance().makeText(this, R.string.write_content);
            return false;
        }
        return true;
    }

    private boolean isValidP() {
        if (isValidW()) {
            if (pics == null || pics.size() == 1) {
                ToastUtil.getInstance().makeText(this, "请选择图片");
            } else {
                return true;
            }
        }
        return false;
    }

    private void sendWord() {
        mLoading.showLoading("上传中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("dycontent", etInfo.getText().toString());
        // A text-only post sends an empty image list.
        params.put("ImgPath", "");
        params.put("address", mLocation);
        FCS.post(Constants.URLPREFIX + "SendDynamic", params, new VosMSCallCallback() {
            @Override
            public void onDataSuccess(String dataPacket) {

                // Marks the result as OK for whatever started this screen, then closes it.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
                mLoading.hideLoading();
            }
        });
    }

    /**
     * Only entries flagged "pic" are sent, and each one gets a SaveRunnable that writes a copy
     * into PHOTO_FOLDER/tmp. The counters are reset first so counts from an earlier attempt cannot
     * carry over. Nothing is posted here; the post happens in shouldSubmitPic after the last save
     * reports back.
     */
    private void sendPicWord() {
        mLoading.showLoading("上传中...");
        localPicsPath.clear();
        localSmallPicsPath.clear();
        allCount = 0;
        nowCount = 0;
        for (SelectedPic selectedPic : pics) {
            if ("pic".equals(selectedPic.flag)) {
                localPicsPath.add(selectedPic.realPath);
            }
        }
        allCount = localPicsPath.size();
        String tmpPath = PHOTO_FOLDER + "tmp";
        for (String path : localPicsPath) {
            SaveRunnable runnable = new SaveRunnable(tmpPath, path, ImageUtil.getImgName(path));
            executorService.submit(runnable);
        }
    }

    /**
     * Called after every save message and does nothing until the counts are equal. For example,
     * with three pictures where one save fails, allCount drops to 2 and the second success makes
     * nowCount 2, which starts the upload. If every save fails, both reach 0 and the upload runs
     * with an empty list.
     */
    public void shouldSubmitPic() {
        if (nowCount == allCount) {
            OssUploadUtil.getInstance().uploadFriendCircleImgs(localSmallPicsPath, new OssUploadUtil.UpLoadFinish() {
                @Override
                public void onFinish(List<String> serverImgNames) {
                    String imgPath = "";
                    if (serverImgNames != null && serverImgNames.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (String serverImgName : serverImgNames) {
                            // Each name gets the CIRCLEIMGURL prefix and a "|@|" separator. With
                            // names a and b, the builder holds prefix+a|@|prefix+b|@| at this
                            // point.
                            builder.append(Constants.CIRCLEIMGURL).append(serverImgName).append("|@|");
                        }
                        // Removes the three-character trailing separator, so a single image leaves
                        // no separator at all.
                        builder.delete(builder.length() - 3, builder.length());
                        imgPath = builder.toString();
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", token);
                    params.put("dycontent", etInfo.getText().toString());
                    params.put("ImgPath", imgPath);
                    params.put("address", mLocation);
                    FCS.post(Constants.URLPREFIX + "SendDynamic", params, new VosMSCallCallback() {
                        @Override
                        public void onDataSuccess(String dataPacket) {
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onDataProcessed() {
                            super.onDataProcessed();
                            mLoading.hideLoading();
                        }
                    });
                    // Runs right after the post request is made. The cleanup is queued behind any
                    // work still on the executor.
                    deleteTmpFiles();
                }
            });

        }
    }

    private void deleteTmpFiles() {
        // Once the screen is gone its executor is shut down, and the folder is cleared here.
        if (executorService.isShutdown()) {
            DataCleanManager.cleanCustomCache(PHOTO_FOLDER + "tmp");
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                DataCleanManager.cleanCustomCache(PHOTO_FOLDER + "tmp");
            }
        });
    }

    /**
     * Builds the grid entry for a picture. It decodes a preview through getOriginImage(imgurl,
     * 320, 240), and if that bitmap's pixel data is over 100 KB, it recompresses it using the
     * file's extension as the type. It returns null when the preview cannot be decoded. realPath
     * keeps the original file path, and that path is the one later re-saved and sent.
     */
    private SelectedPic compressImage(String imgurl) {
        SelectedPic pic = new SelectedPic(imgurl, "pic");
        Bitmap bitmap = ImageCompress.getInstance().getOriginImage(imgurl,
                320, 240);
        if (bitmap != null) {
            if (bitmap.getByteCount() > 100 * 1024) { // > 100kb
                int indexOfPoint = imgurl.lastIndexOf(".");
                // For /x/y.jpg this gives jpg. A path with no dot gives lastIndexOf -1, so the
                // whole path is used.
                String type = imgurl.substring(indexOfPoint + 1);
                byte[] bytes = ImageCompress.getInstance().compressImage(bitmap,
                        100.0, type);
                pic.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } else {
                pic.bitmap = bitmap;
            }
        } else {
            pic = null;
        }
        return pic;
    }

    /**
     * Returns the position of the add slot, or -1 when it is absent, as happens at nine pictures.
     */
    private int getAddIndex() {
        int addIndex = -1;
        for (int i = 0; i < pics.size(); i++) {
            if ("+".equals(pics.get(i).flag)) {
                addIndex = i;
                break;
            }
        }
        return addIndex;
    }

    /**
     * Restores the slot layout after pictures are added or removed. Below nine real pictures the
     * list ends with "+" and "-" (just "+" when empty). At nine, only "-" follows the pictures, so
     * no further picture can be added from the grid.
     */
    private void checkData() {
        int picCount = pics.size();
        boolean addFlag = false, delFlag = false;
        for (int i = 0; i < pics.size(); i++) {
            if (pics.get(i).flag.equals("+")) {
                picCount = picCount - 1;
                addFlag = true;
            }
            if (pics.get(i).flag.equals("-")) {
                picCount = picCount - 1;
                delFlag = true;
            }
        }
        if (MAX_PHOTO == picCount) {
            if (addFlag) {
                if (delFlag) {
                    // From [p1..p9, "+", "-"], removing the second-to-last entry drops the add
                    // slot.
                    pics.remove(pics.size() - 2);
                } else {
                    pics.remove(pics.size() - 1);
                    pics.add(new SelectedPic("-"));
                }
            }
        } else if (picCount > 0) {
            if (!addFlag && delFlag) {
                // After a deletion from nine, [p1..p8, "-"] gets "+" inserted at index 8, ahead of
                // "-".
                pics.add(picCount, new SelectedPic("+"));
            }
            if (!delFlag && addFlag) {
                // The first picture turns [p1, "+"] into [p1, "+", "-"].
                pics.add(new SelectedPic("-"));
            }
        } else if (picCount == 0) {
            if (delFlag) {
                // Deleting the last picture leaves ["+", "-"], and removing the last entry leaves
                // ["+"].
                pics.remove(pics.size() - 1);
            }
            if (!addFlag) {
                pics.add(new SelectedPic("+"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when there is text or a picture that would be lost.
        if (isShowBackDialog()) {
            new AlertDialog.Builder(DynamicActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setMessage("退出此次编辑?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            finish();
        }
    }

    private void initLocation() {
        // Options are applied on the first call only. The client is registered in initData and
        // started by each tap on the place row.
        if (option == null) {
            option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
            option.setCoorType("gcj02");//设置返回的定位结果坐标系
            option.setScanSpan(1000);//设置发起定位请求的间隔
            option.setIsNeedAddress(true);//设置需要地址信息
            mLocationClient.setLocOption(option);
        }
    }


    /**
     * Called by the location client with each fix. It stops the client after the first fix that
     * carries an address string.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The client is not stopped on this path, so a later result can still replace the
            // failure text.
            if (bdLocation == null || TextUtils.isEmpty(bdLocation.getAddrStr())) {
                tvPlace.setText("定位失败");
                tvCancel.setVisibility(View.GONE);
            } else {
                String str_addr = bdLocation.getAddrStr();
                if (!TextUtils.isEmpty(str_addr)) {
                    mLocationClient.stop();
                    tvPlace.setText(str_addr);
                    tvCancel.setVisibility(View.VISIBLE);
                    mLocation = str_addr;
                    // Clearing the place empties mLocation, so the next post is sent with an empty
                    // address.
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvPlace.setText("所在位置");
                            tvCancel.setVisibility(View.GONE);
                            mLocation = "";
                        }
                    });
                }
            }
        }
    }

    private class PicAdapter extends ArrayAdapter<SelectedPic> {
        List<SelectedPic> data;

        public PicAdapter(Context context, int resource, List<SelectedPic> objects) {
            super(context, resource, objects);
            data = objects;
        }

        /**
         * Reuses convertView when one is given and fills the same three child views on every call,
         * so each position resets its image and badge state.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.chat_person, null);
            SelectedPic pic = getItem(position);
            ImageView imgHead = (ImageView) convertView.findViewById(R.id.person_image);
            imgHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
            View person_name = convertView.findViewById(R.id.person_name);
            person_name.setVisibility(View.GONE);
            ImageView imgDel = (ImageView) convertView.findViewById(R.id.delete_chatmember);
            switch (pic.flag) {
                case "+":
                    imgHead.setImageResource(R.drawable.addchat);
                    break;
                case "-":
                    imgHead.setImageResource(R.drawable.removechat);
                    break;
                default:
                    imgHead.setImageBitmap(pic.bitmap);
                    break;
            }
            imgDel.setVisibility(View.GONE);
            // The delete badge appears only in delete mode and only on real pictures, never on the
            // slots.
            if (deleteMode) {
                if (!pic.flag.equals("-") && !pic.flag.equals("+")) {
                    imgDel.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        public AdapterView.OnItemClickListener getOnItemClickListener() {
            return new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (getItem(position).flag.equals("+")) {
                        // Leaving delete mode here does not redraw the grid, so badges stay
                        // visible until the next refresh.
                        if (deleteMode)
                            deleteMode = false;
                        if (llDemand2pic.getVisibility() == View.GONE) {
                            llDemand2pic.setVisibility(View.VISIBLE);
                        } else {
                            llDemand2pic.setVisibility(View.GONE);
                        }
                    } else if (getItem(position).flag.equals("-")) {
                        deleteMode = !deleteMode;
                        adapter.notifyDataSetChanged();
                    } else if (deleteMode) {
                        // The bitmap is recycled before the entry is removed. checkData then
                        // brings back "+" if the count falls below nine, or strips "-" if no
                        // picture is left.
                        SelectedPic pic = pics.get(position);
                        pic.bitmap.recycle();
                        pic.bitmap = null;
                        System.gc();
                        pics.remove(position);
                        checkData();
                        adapter.notifyDataSetChanged();
                    } else {
                        // Real pictures come first in pics, so a picture's grid position equals
                        // its index in this list of URLs.
                        List<String> imageUrls = new ArrayList<>();
                        for (int i = 0; i < pics.size(); i++) {
                            SelectedPic selectedPic = pics.get(i);
                            if ("pic".equals(selectedPic.flag)) {
                                imageUrls.add(selectedPic.realPath);
                            }
                        }

                        Intent i = new Intent(DynamicActivity.this,
                                RotatePhotoActivity.class);
                        String[] urls = imageUrls.toArray(new String[imageUrls
                                .size()]);

                        i.putExtra("urls", urls);
                        i.putExtra("position", position);
                        startActivity(i);
                    }
                }
            };
        }
    }

    private class SelectedPic implements Serializable {
        Bitmap bitmap;
        String realPath;
        String flag = "pic";

        // "pic" 真图片 "+" 添加 "-" 删除
        public SelectedPic(String flag) {
            this.flag = flag;
        }

        public SelectedPic(String path, String flag) {
            this.realPath = path;
            this.flag = flag;
        }
    }

    /**
     * Runs on the executor. It decodes the picture through getOriginImage(srcPath, 1280, 960),
     * writes it under path, and reports to MyHandler with 102 and the saved file path on success,
     * or with 103 on failure.
     */
    public class SaveRunnable implements Runnable {

        private String path;
        private String srcPath;
        private String fileName;

        public SaveRunnable(String path, String srcPath, String fileName) {
            this.path = path;
            this.srcPath = srcPath;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            Bitmap bitmap = ImageCompress.getInstance().getOriginImage(srcPath, 1280, 960);
            boolean saved = ImageUtil.saveImage(bitmap, path, fileName);
            if (saved) {
                Message message = mHandler.obtainMessage();
                message.what = 102;
                // The saved copy is at path + "/" + fileName, which addSmall records for the
                // upload.
                message.obj = path + "/" + fileName;
                message.sendToTarget();
            } else {
                Message message = mHandler.obtainMessage();
                message.what = 103;
                message.sendToTarget();
            }
        }
    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep the activity
     * alive. Messages that arrive after it is gone are ignored.
     */
    private static class MyHandler extends Handler {
        WeakReference<DynamicActivity> weakReference;

        MyHandler(DynamicActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DynamicActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 102:
                        activity.addSmall(String.valueOf(msg.obj));
                        // Every save message, whether success or failure, is followed by the count
                        // check in shouldSubmitPic.
                        activity.shouldSubmitPic();
                        break;
                    case 103:
                        activity.saveFailed();
                        activity.shouldSubmitPic();
                        break;
                }
            }
        }
    }

    /**
     * Records a successful copy and counts it toward allCount.
     */
    public void addSmall(String srcPath) {
        localSmallPicsPath.add(srcPath);
        nowCount++;
    }

    /**
     * Lowers the number of expected successes instead of counting one, so the remaining saves can
     * still bring nowCount up to allCount. The guard keeps allCount from going below zero.
     */
    public void saveFailed() {
        if (allCount > 0) allCount--;
    }
}
