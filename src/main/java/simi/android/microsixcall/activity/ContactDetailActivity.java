/*
 * Shows one contact with its avatar, name, phone numbers and call records, and lets the user call
 * a number or share a link. Intent extras supply the name, contact id and photo URI, and the name
 * also picks a border colour. getMultiplePhones loads the numbers in the background, replaces the
 * list with them and passes them to getRecords, which appends matching call records. Both steps
 * update the list only while this activity is on top, and the load runs again on onRestart.
 * Tapping a row dials its number by the configured dial way.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.os.AsyncTaskCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DeviceUtils;
import simi.android.microsixcall.Utils.DirectDialUtil;
import simi.android.microsixcall.Utils.PinYin;
import simi.android.microsixcall.Utils.ShareUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.adapter.RecordDetailAdapter;
import simi.android.microsixcall.model.RecordEntity;
import simi.android.microsixcall.task.GetMultiplePhonesTask;
import simi.android.microsixcall.task.RecordPhoneSearchTask;
import simi.android.microsixcall.widget.RoundImageView;

/**
 * 类描述：联系人详情
 */
public class ContactDetailActivity extends BaseNewActivity {
    /**
     * Border colours picked by the index that getContent derives from the name; that index has to
     * fall within these five entries.
     */
    private static final int[] RES_BG_OUTSIDE_CONTACT_COLOR = {
            R.color.contact_blue, R.color.contact_yellow,
            R.color.contact_purple, R.color.contact_green,
            R.color.contact_pink
    };

    private TextView tv_name;
    private Button btn_share;
    private RoundImageView riv_header;
    private String name = "", phone = "", city = "";
    /**
     * Index into RES_BG_OUTSIDE_CONTACT_COLOR; getContent sets it before initView reads it.
     */
    private int color = 0;
    private ListView lvRecord;
    private RecordDetailAdapter mAdapter;

    /**
     * Read from the "id" extra, with 0 when absent; GetMultiplePhonesTask uses it to look up the
     * contact's numbers.
     */
    int contactId;
    String photoUri;
    List<String> curPhones;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        curPhones = new ArrayList<>();
        // getContent must run before initView, which uses the name, photo URI and colour that it
        // sets.
        getContent();
        initView();
        bindEvent();
        getMultiplePhones();
    }

    private void bindEvent() {
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The adapter mixes two row kinds, phone rows holding a String and record rows
                // holding a RecordEntity, so the view type decides the cast.
                Object item = mAdapter.getItem(i);
                int viewType = mAdapter.getItemViewType(i);
                String strNumber = "";
                String strName = "";

                if (RecordDetailAdapter.TYPE_RECORD == viewType) {
                    RecordEntity recordEntity = ((RecordEntity) item);
                    // Record rows are dialled without a name, while phone rows pass the contact's
                    // name on to the call screen.
                    strNumber = String.valueOf(recordEntity.number);
                    strName = "";
                } else if (RecordDetailAdapter.TYPE_PHONE == viewType) {
                    strNumber = (String) item;
                    strName = name;
                }

                // A row of neither type leaves the number empty, and isValidSimple then decides
                // between calling and the invalid-number toast.
                if (Utils.getInstance().isValidSimple(strNumber)) {
                    startCall(strName, strNumber);
                } else {
                    ToastUtil.getInstance().makeText(getApplicationContext(), "呼叫号码不合法");
                }

            }
        });
    }

    /**
     * WAY_DIRECTLY opens the SIP in-call screen and tells it whether the services started.
     * WAY_RETURN opens the callback screen. Any other value does nothing.
     */
    private void startCall(String name, String number) {
        int dialWay = DirectDialUtil.getInstance().getDirectDialWay(
                ContactDetailActivity.this);
        if (dialWay == DirectDialUtil.WAY_DIRECTLY){
            boolean isSipServices = DirectDialUtil.getInstance().startSipServices(this);
            Intent intent = new Intent(this,MyInCallActivity.class);
            intent.putExtra("name",name);
            intent.putExtra("callphone",number);
            intent.putExtra("isservices",isSipServices);
            startActivity(intent);
        }else if(DirectDialUtil.WAY_RETURN == dialWay) {
            Intent intent = new Intent(this, BackCallActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("city", "");
            intent.putExtra("call", number);
            startActivity(intent);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the screen rebuilds the phone and record rows from current data.
        getMultiplePhones();
    }

    private void initView() {
        lvRecord = (ListView) findViewById(R.id.lv_record);

        btn_share = (Button) findViewById(R.id.btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickShare();

            }
        });

        riv_header = (RoundImageView) findViewById(R.id.riv_header);
        // The border takes the name-derived colour whether or not a photo loads.
        riv_header.setBorderOutsideColor(RES_BG_OUTSIDE_CONTACT_COLOR[color]);
        if (!TextUtils.isEmpty(photoUri)) {
            try {
                // If the photo URI fails to load, the avatar falls back to the coloured initial,
                // the same as a contact with no photo.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(photoUri));
                riv_header.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                setColorBg(name, RES_BG_OUTSIDE_CONTACT_COLOR[color]);
            }
        } else {
            setColorBg(name, RES_BG_OUTSIDE_CONTACT_COLOR[color]);
        }
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(name);

        mAdapter = new RecordDetailAdapter(this);
        mAdapter.setName(name);
        lvRecord.setAdapter(mAdapter);
    }

    private void getMultiplePhones() {
        GetMultiplePhonesTask task = new GetMultiplePhonesTask(this, contactId);
        task.setOnGetMultiplePhonesListener(new GetMultiplePhonesTask.OnGetMultiplePhonesListener() {
            @Override public void result(List<String> dataList) {

                // A null or empty result leaves the current rows in place and skips the record
                // lookup.
                if (dataList != null && dataList.size() > 0) {
                    ArrayList<String> tmp = new ArrayList<>();

                    boolean topActivity = DeviceUtils.getInstance().isTopActivity(ContactDetailActivity.this,
                            getPackageName(),
                            ContactDetailActivity.this.getClass().getName());

                    // The task finishes asynchronously, so the rows change only if this screen is
                    // still the top activity; otherwise the results are dropped.
                    if (topActivity) {

                        List<Object> list = mAdapter.getDataList();
                        // Clearing first removes both the old phone rows and the old record rows,
                        // so a reload after onRestart does not duplicate them.
                        list.clear();
                        list.addAll(dataList);
                        mAdapter.notifyDataSetChanged();

                        // The record search gets its own copy of the numbers, separate from the
                        // adapter's list.
                        tmp.addAll(dataList);

                        getRecords(tmp);
                    }
                }

            }
        });
        AsyncTaskCompat.executeParallel(task);
    }

    private void getRecords(List<String> numberList) {
        RecordPhoneSearchTask task = new RecordPhoneSearchTask(this, numberList);
        task.setOnRecordListener(new RecordPhoneSearchTask.OnRecordListener() {
            @Override public void result(List<RecordEntity> dataList) {
                if (dataList != null && dataList.size() > 0) {

                    // Only the first returned record is marked with showT.
                    RecordEntity recordEntity = dataList.get(0);
                    recordEntity.showT = true;

                    boolean topActivity = DeviceUtils.getInstance().isTopActivity(ContactDetailActivity.this,
                            getPackageName(),
                            ContactDetailActivity.this.getClass().getName());

                    if (topActivity) {
                        // Records are appended after the phone rows that getMultiplePhones placed,
                        // so phones come first.
                        mAdapter.getDataList().addAll(dataList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        AsyncTaskCompat.executeParallel(task);
    }

    private void getContent() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        contactId = intent.getIntExtra("id", 0);
        photoUri = intent.getStringExtra("photoUri");

        String nameTemp = name;
        // A name with no pinyin takes the colour of a fixed placeholder name, so all such contacts
        // share one colour.
        String pinyin = PinYin.getInstance().getPinYin(name);
        if (TextUtils.isEmpty(pinyin)) {
            nameTemp = "未知";
        }
        color = PinYin.getInstance().stringtoint(nameTemp);
    }

    /**
     * Shows the name's first character over a plain colour; used when there is no photo or it
     * fails to load.
     */
    private void setColorBg(String name, int borderOutsideColorRes) {
        riv_header.setText(getFirstL(name));
        // 设置背景颜色
        riv_header.setImageResource(borderOutsideColorRes);
    }

    private String getFirstL(final String name) {
        // Returns an empty string for a null or empty name rather than failing on charAt(0).
        return TextUtils.isEmpty(name) ? "" : String.valueOf(name.charAt(0));
    }

    private void clickShare() {
        ShareUtils.getInstance().share(this, getString(R.string.share_url), shareListener);
    }

    /**
     * Each share outcome appears as a short toast naming the platform; an error also includes the
     * throwable's text.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ContactDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ContactDetailActivity.this, platform + " 分享失败啦" + t.toString(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ContactDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
