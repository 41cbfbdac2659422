/*
 * Shows the call history list and a dial keypad whose typed digits filter the phone's contacts. In
 * the "nomal" edition it loads grouped call records through NewRecordTask into RecordAdapter, and
 * it listens for local "insert_call_log" broadcasts that add or move an entry to the top. In the
 * "nomal" and "no_call_Logs" editions it queries phone contacts asynchronously into mList, and
 * each keypad change searches that list on an io thread by substring of each contact's T9 string.
 * Taps dial through MyInCallActivity or BackCallActivity, depending on the way DirectDialUtil
 * reports, and long presses open an add, view or delete menu. setActivity (done by newInstance)
 * must run before the view is built, since mActivity is used from initView on.
 */
package simi.android.microsixcall.fragment;

import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DirectDialUtil;
import simi.android.microsixcall.Utils.NumberUtil;
import simi.android.microsixcall.Utils.PinYin;
import simi.android.microsixcall.Utils.T9Util;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.XLog;
import simi.android.microsixcall.activity.AccountActivity;
import simi.android.microsixcall.activity.BackCallActivity;
import simi.android.microsixcall.activity.ContactDetailActivity;
import simi.android.microsixcall.activity.MyInCallActivity;
import simi.android.microsixcall.activity.NewMainActivity;
import simi.android.microsixcall.adapter.ContactMainAdapter;
import simi.android.microsixcall.adapter.RecordAdapter;
import simi.android.microsixcall.model.ContactBean;
import simi.android.microsixcall.model.RecordEntity;
import simi.android.microsixcall.task.NewRecordTask;
import simi.android.microsixcall.widget.EditDialog;
import simi.android.microsixcall.widget.t9Keyboard.MicroSixKeyboard;

/**
 * Acts as its own pull-to-refresh listener, but initView enables the swipe gesture only in the
 * "nomal" edition.
 */
public class RecordFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    private ListView lv_record;
    private ListView lv_content_main;
    private RecordAdapter recordAdapter;
    /**
     * Sorted contacts from the last non-empty contact query. MyAsyncQueryHandler replaces it as a
     * whole, and the keypad search reads it off the main thread.
     */
    private List<ContactBean> mList = new ArrayList<>();
    private ContactMainAdapter adapterContact;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NewMainActivity mActivity;
    private AsyncQueryHandler asyncQueryHandler;
    private LocalBroadcastManager lbm;
    private BroadcastReceiver mReceiver;
    /**
     * Set by updateRecord and consumed by onStart, so broadcast updates reach the list the next
     * time the fragment starts.
     */
    private boolean record_update;
    private MicroSixKeyboard microSixKeyboard;
    /**
     * The keypad search in flight. It is cancelled before each new search and in onDestroyView, so
     * an old result cannot overwrite newer results or touch a destroyed view.
     */
    private Subscription subscription;
    /**
     * Number-to-contact map delivered with the last record load, used to name records added from
     * broadcasts. It stays null until the first load finishes.
     */
    private HashMap<String, ContactBean> numberNameMap;

    /**
     * Argument key under which newInstance stores the edition for onCreate to read.
     */
    private static final String EDITION = "EDITION";
    private String appEdition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment falls back to "nomal", the edition with every feature
        // enabled.
        if (getArguments() != null) {
            appEdition = getArguments().getString(EDITION);
        } else {
            appEdition = "nomal";
        }
        // The receiver is registered here and unregistered in onDestroy, so it spans the
        // fragment's whole life rather than just its view.
        if ("nomal".equals(appEdition)) {
            initBroad();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because bindEvent attaches listeners to the views it looks up.
        // loadRecords also needs lv_record to exist when its result arrives.
        initView(view);
        bindEvent();
        if ("nomal".equals(appEdition)) {
            loadRecords();
        }
        if ("nomal".equals(appEdition) || "no_call_Logs".equals(appEdition)) {
            // Starts the asynchronous contact query that fills mList for keypad searches.
            search();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set by updateRecord when a broadcast arrives. The adapter is notified here and the flag
        // is cleared, so each update is drawn once.
        if (record_update){
            recordAdapter.notifyDataSetChanged();
            record_update = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancels a pending keypad search so its main-thread callback cannot touch lv_content_main
        // after the view is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lbm is only set when initBroad ran, which happens only in the "nomal" edition.
        if (lbm != null)
            lbm.unregisterReceiver(mReceiver);
    }

    public void setActivity(NewMainActivity activity) {
        this.mActivity = activity;
    }

    /**
     * The edition goes into the arguments for onCreate to read, while the activity is kept through
     * setActivity.
     */
    public static RecordFragment newInstance(NewMainActivity activity, String appEdition) {
        RecordFragment fragment = new RecordFragment();
        fragment.setActivity(activity);
        Bundle bundle = new Bundle();
        bundle.putString(EDITION, appEdition);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(View view) {
        lv_record = (ListView) view.findViewById(R.id.lv_record);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4);
        swipeRefreshLayout.setOnRefreshListener(this);
        // onRefresh disables the swipe during a reload, and loadRecords enables it again when
        // results arrive.
        swipeRefreshLayout.setEnabled("nomal".equals(appEdition));
        lv_content_main = (ListView) view.findViewById(R.id.lv_content_main);

        microSixKeyboard = (MicroSixKeyboard) view.findViewById(R.id.msKeyboard);
        // Needs mActivity, so setActivity must already have been called.
        adapterContact = new ContactMainAdapter(mActivity);
        lv_content_main.setAdapter(adapterContact);
    }

    private void bindEvent() {
        //触摸联系人搜索结果时收起拨号盘
        lv_content_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false lets the list still scroll and handle clicks after the keypad
                // closes.
                return false;
            }
        });
        lv_record.setOnTouchListener(new View.OnTouchListener() {
            // Raw y of the last ACTION_DOWN, compared against later MOVE and UP positions.
            float y1 = 0;
            float y2 = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    y1 = event.getRawY();

                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
                    y2 = event.getRawY();
                    // A vertical drag of more than 80 px closes the keypad. For example, down at
                    // 500 and move to 590 gives 90, which closes it, while a tap or small jitter
                    // leaves it open. Returning false keeps scrolling and item clicks working.
                    if (Math.abs(y1 - y2) > 80) {
                        hideKeyboard();
                    }
                }
                return false;
            }
        });
        lv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecordEntity recordEntity = recordAdapter.getItem(position);
                if (recordEntity != null) {
                    // Only the direct and return ways start a call; any other value from
                    // DirectDialUtil does nothing.
                    int dialWay= DirectDialUtil.getInstance().getDirectDialWay(mActivity);
                    if (dialWay==DirectDialUtil.WAY_DIRECTLY){
                        // The result of starting the SIP service is passed on as the "isservices"
                        // extra.
                        boolean isSipServices= DirectDialUtil.getInstance().startSipServices(mActivity);
                        Intent intent = new Intent(mActivity, MyInCallActivity.class);
                        intent.putExtra("name",recordEntity.name);
                        intent.putExtra("callphone", recordEntity.number);
                        intent.putExtra("isservices",isSipServices);
                        mActivity.startActivity(intent);
                    }else if(DirectDialUtil.WAY_RETURN==dialWay){
                        Intent intent = new Intent(mActivity, BackCallActivity.class);
                        intent.putExtra("call", recordEntity.number);
                        intent.putExtra("name", recordEntity.name);
                        intent.putExtra("city", recordEntity.city);
                        mActivity.startActivity(intent);
                    }
                }
            }
        });
        lv_record.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final RecordEntity entity = recordAdapter.getItem(position);
                if (entity != null) {
                    String name = entity.name;
                    AlertDialog.Builder b = new AlertDialog.Builder(mActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    b.setTitle("请选择操作");
                    // A record with no name or named "未知" gets "add to contacts" as its first
                    // option, and a named one gets "view". In both menus index 1 deletes and index
                    // 2 dismisses.
                    if (TextUtils.isEmpty(name) || "未知".equals(name)) {
                        b.setItems(new String[]{"添加到联系人", "删除", "取消"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == 0) {
                                    addToContact(entity.number);
                                } else if (i == 1) {
                                    showDeleteDialog(position, entity.ids);
                                } else {
                                    dialogInterface.dismiss();
                                }
                            }
                        });
                    } else {
                        b.setItems(new String[]{"查看", "删除", "取消"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == 0) {
                                    // rawContactIdByNumber returns -1 when no stored phone
                                    // matches, and that value is then passed as the "id" extra.
                                    showContactDetail(rawContactIdByNumber(entity.number), entity.name,
                                            entity.number, entity.color, entity.photoUri);
                                } else if (i == 1) {
                                    showDeleteDialog(position, entity.ids);
                                } else {
                                    dialogInterface.dismiss();
                                }
                            }
                        });
                    }
                    b.create().show();
                    return true;
                }
                return false;
            }
        });

        //键盘
        microSixKeyboard.setListener(new MicroSixKeyboard.MicrosixKeyboardListener() {
            @Override
            public void onCall(String phoneNum) {
                // Input shorter than 8 characters is rejected by isValid, which shows its own
                // toast before this branch adds another message.
                if (isValid(phoneNum)) {
                    int dialWay= DirectDialUtil.getInstance().getDirectDialWay(mActivity);
                    if (dialWay== DirectDialUtil.WAY_DIRECTLY){
                        boolean isSipServices=DirectDialUtil.getInstance().startSipServices(mActivity);
                        Intent intent = new Intent(mActivity, MyInCallActivity.class);
                        intent.putExtra("callphone", phoneNum);
                        intent.putExtra("isservices",isSipServices);
                        mActivity.startActivity(intent);
                    }else if (DirectDialUtil.WAY_RETURN==dialWay){
                        Intent intent = new Intent(mActivity, BackCallActivity.class);
                        intent.putExtra("call", phoneNum);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.getInstance().makeText(mActivity, "请输入有效手机号");
                }
            }

            @Override
            public void onQuery() {
                startActivity(new Intent(mActivity, AccountActivity.class));
            }

            @Override
            public void onNumberChange(String number) {
                // Contact search runs only in editions whose contacts were queried into mList.
                if ("nomal".equals(appEdition) || "no_call_Logs".equals(appEdition)) {
                    search(number);
                }
            }

            @Override
            public void onAddContact(String number) {
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType("vnd.android.cursor.dir/contact");
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
                // Started on mActivity, so request code 101 arrives in the activity's
                // onActivityResult, not the fragment's.
                mActivity.startActivityForResult(intent, 101);
            }
        });

    }

    private void showContactDetail(int contactId, String name, String number, int color, String photoUri) {
        Intent intent = new Intent(mActivity, ContactDetailActivity.class);
        intent.putExtra("id", contactId);
        intent.putExtra("name",name);
        intent.putExtra("phone",number);
        intent.putExtra("color",color);
        intent.putExtra("photoUri", photoUri);
        startActivity(intent);
    }

    private void addToContact(String number) {
        Intent it = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
        it.setType("vnd.android.cursor.dir/person");
        it.putExtra("phone", number);
        // Request code 102 is likewise delivered to the activity's onActivityResult.
        mActivity.startActivityForResult(it, 102);
    }

    private void showDeleteDialog(final int pos, final List<Integer> ids) {
        EditDialog.showDialog(mActivity, "确定删除该通话记录吗？", new EditDialog.DialogOkClickListener() {
            @Override
            public void confirm() {
                // The row is dropped from the adapter before the provider delete. If the batch
                // fails, the failure is only printed and the row stays hidden until the next load.
                recordAdapter.removeItem(pos);
                deleteContact(mActivity.getContentResolver(), ids);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Deletes call log rows, not contacts: one delete operation per grouped record id, all applied
     * in a single batch. A null or empty id list does nothing.
     */
    private void deleteContact(ContentResolver cr, List<Integer> ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (Integer id : ids) {
            ContentProviderOperation op = ContentProviderOperation.newDelete(CallLog.Calls.CONTENT_URI)
                    .withSelection("_id=" + id, null)
                    .build();
            ops.add(op);
        }
        try {
            cr.applyBatch(CallLog.Calls.CONTENT_URI.getAuthority(), ops);
        } catch (RemoteException | OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every phone row on the calling thread. It strips non-digits and takes the first row
     * whose digits end with number. For example, a stored "+86 138-0000-1234" becomes
     * "8613800001234", which matches "13800001234". It returns -1 if nothing matches.
     */
    private int rawContactIdByNumber(String number) {
        String[] projections = new String[]{ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DATA1};
        int rawContactId = -1;
        Cursor c = mActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projections, null, null, null);
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                String phone = c.getString(1);
                if (!TextUtils.isEmpty(phone)) {
                    StringBuilder buff = new StringBuilder();
                    for (int i = 0; i < phone.length(); i++) {
                        if (Character.isDigit(phone.charAt(i))) {
                            buff.append(phone.charAt(i));
                        }
                    }
                    if (buff.toString().endsWith(number)) {
                        rawContactId = c.getInt(0);
                        break;
                    }
                }
            }
        }
        // The cursor is closed whether or not a match was found, including after the early break.
        if (c != null) {
            c.close();
        }
        return rawContactId;
    }

    private void initBroad() {
        lbm = LocalBroadcastManager.getInstance(getActivity());
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts missing any of the three extras are ignored. The date falls back to
                // the current time, and the long "_id" is narrowed to int to match
                // RecordEntity.ids.
                if (intent.getAction().equals("insert_call_log") && intent.hasExtra("number") && intent.hasExtra("date") && intent.hasExtra("_id")) {
                    String num = intent.getStringExtra("number");
                    long date = intent.getLongExtra("date", System.currentTimeMillis());
                    int id = (int) intent.getLongExtra("_id", -1);
                    updateRecord(id, num, date);
                }
            }
        };
        lbm.registerReceiver(mReceiver, new IntentFilter("insert_call_log"));
    }

    /**
     * A call to a number already in the list updates that entry's date, appends the new id and
     * moves the entry to the top. An unknown number gets a new top entry, named from numberNameMap
     * when the number is known. The adapter is not notified here; onStart redraws the list using
     * record_update. Nothing happens before the first load has created recordAdapter.
     */
    private void updateRecord(int id, String num, long date) {
        if (recordAdapter != null) {
            List<RecordEntity> dataList = recordAdapter.getDataList();
            RecordEntity entity = getRecordByNum(dataList, num);
            if (entity != null) {
                entity.lDate = date;
                List<Integer> ids = entity.ids;
                if (ids == null) {
                    ids = entity.ids = new ArrayList<>();
                }
                ids.add(id);
                dataList.remove(entity);
                dataList.add(0, entity);
            } else {
                RecordEntity recordEntity = new RecordEntity();
                recordEntity.number = num;
                recordEntity.lDate = date;
                recordEntity.ids = new ArrayList<>();
                recordEntity.ids.add(id);
                if (numberNameMap != null) {
                    ContactBean contactBean = numberNameMap.get(num);
                    if (contactBean != null) {
                        recordEntity.name = contactBean.getDisplayName();
                    }
                }
                dataList.add(0, recordEntity);
            }
            record_update=true;
        }
    }

    /**
     * Returns the first record whose number equals num exactly, with no digit normalisation. A
     * null or empty list or num gives null.
     */
    public RecordEntity getRecordByNum(List<RecordEntity> recordEntities, String num) {
        if (recordEntities == null || recordEntities.size() == 0 || TextUtils.isEmpty(num)) {
            return null;
        }
        for (int i = 0; i < recordEntities.size(); i++) {
            RecordEntity entity = recordEntities.get(i);
            if (num.equals(entity.number)) {
                return entity;
            }
        }
        return null;
    }


    /**
     * The public reload also re-queries contacts, while a swipe refresh passes false and reloads
     * only the records.
     */
    public void refreshRecords() {
        refreshRecords(true);
    }

    private void refreshRecords(boolean refreshContact) {
        if (refreshContact && ("nomal".equals(appEdition) || "no_call_Logs".equals(appEdition))) {
            search();
        }
        if ("nomal".equals(appEdition)) {
            loadRecords();
        }
    }

    /**
     * The task runs on the parallel executor. A result that arrives after the fragment is detached
     * is dropped. The first result creates the adapter, and later ones replace its data. Clearing
     * the spinner also re-enables the swipe that onRefresh turned off.
     */
    private void loadRecords() {
        XLog.e("loadRecords", "start");
        NewRecordTask task = new NewRecordTask(mActivity);
        task.setOnRecordListener(new NewRecordTask.OnRecordListener() {
            @Override
            public void result(List<RecordEntity> dataList, HashMap<String, ContactBean> numberNameMap) {
                XLog.d("loadRecords", "finish");
                if (isAdded()) {
                    if (recordAdapter == null) {
                        recordAdapter = new RecordAdapter(mActivity, dataList);
                        lv_record.setAdapter(recordAdapter);
                    } else {
                        recordAdapter.setDataList(dataList);
                    }
                    RecordFragment.this.numberNameMap = numberNameMap;
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(true);
                    }
                }
            }
        });
        AsyncTaskCompat.executeParallel(task);
    }

    private boolean isValidSimple(String number) {
        // Checks length only, not digits. For example, "1234567" has 7 characters and fails, while
        // any 8-character string passes.
        return number != null && !number.equals("") && number.length() >= 8;
    }

    private boolean isValid(String phoneNum) {
        boolean tag = true;
        if (isValidSimple(phoneNum)) {

        } else {
            // Both failure cases (null and too short) show this toast before returning false.
            Toast.makeText(mActivity, "手机号码不合法", Toast.LENGTH_SHORT).show();
            tag = false;
        }
        return tag;
    }


    public void keyboardUp() {
        // Null-checked because the activity may call this before onViewCreated has found the
        // keypad.
        if (microSixKeyboard != null)
            microSixKeyboard.show();
    }

    public void keyboardDown() {
        if (microSixKeyboard != null)
            microSixKeyboard.hide();
    }

    @Override
    public void onRefresh() {
        // Disabled until loadRecords delivers, so a second pull cannot start an overlapping load.
        swipeRefreshLayout.setEnabled(false);
        refreshRecords(false);
    }

    public void search() {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = {ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI};
        // The handler is created once and reused, and each call starts a new query with token 0,
        // sorted by the localized sort key.
        if (asyncQueryHandler == null) {
            asyncQueryHandler = new MyAsyncQueryHandler(mActivity.getContentResolver());
        }
        // 根据Uri异步查询联系人电话
        asyncQueryHandler.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
    }

    //查询结果的回调
    private class MyAsyncQueryHandler extends AsyncQueryHandler {
        MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A null or empty result leaves the previous mList in place rather than clearing it.
            if (cursor != null && cursor.getCount() > 0) {
                // A new list replaces the old one at the end, so searches still running keep
                // reading the old list whole.
                List<ContactBean> list = new ArrayList<>();
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    number = NumberUtil.getInstance().filter(number);
                    String sortKey = cursor.getString(3);
                    // The stored contact id is the raw contact id column, not CONTACT_ID.
                    int contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID));
                    String lookUpKey = cursor.getString(6);
                    String photo_uri = cursor.getString(cursor.getColumnIndex("photo_uri"));
                    String photo_thumbnail_uri = cursor.getString(cursor.getColumnIndex("photo_thumb_uri"));
                    ContactBean contact = new ContactBean();
                    contact.setDisplayName(name);
                    contact.setPhoneNum(number);
                    contact.setSortKey(sortKey);
                    contact.setLookUpKey(lookUpKey);
                    contact.setPhotoUri(photo_uri);
                    contact.setPhotoThumbnailUri(photo_thumbnail_uri);
                    String pinyin = PinYin.getInstance().getPinYin(name);
                    contact.setPinyin(pinyin);
                    String pinyinFirst = PinYin.getInstance().getFirstPinYin(name);
                    // The T9 string joins the filtered number, the keypad digits of the full
                    // pinyin and those of its initials, with commas. A typed digit sequence
                    // therefore matches any of the three by substring, and a match can never span
                    // a comma.
                    contact.setT9number(number + "," + T9Util.getInstance().getT9Number(pinyin) + "," + T9Util.getInstance().getT9Number(pinyinFirst));
                    contact.setContactId(contactId);
                    String nameTemp = name;
                    // Names with no pinyin are filed under "#" and coloured as if named "未知".
                    if (!TextUtils.isEmpty(pinyin)) {
                        contact.setFirstL(pinyin.substring(0, 1).toUpperCase());
                    } else {
                        contact.setFirstL("#");
                        nameTemp = "未知";
                    }
                    contact.setColor(PinYin.getInstance().stringtoint(nameTemp));
                    list.add(contact);
                }
                // Ordered by ContactBean's own compareTo before the list is published.
                Collections.sort(list);
                RecordFragment.this.mList = list;
            }
            // The cursor is closed only after super has received it.
            super.onQueryComplete(token, cookie, cursor);
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void hideKeyboard() {
        // Acts only while NewMainActivity.isPopOut is set. It clears the flag, hides the keypad
        // and tells the activity to switch to the keypad-down tab.
        if (NewMainActivity.isPopOut) {
            NewMainActivity.isPopOut = false;
            keyboardDown();
            mActivity.changeTab(NewMainActivity.TAB_DIAL_PAD_DOWN);
        }
    }

    private void search(String key) {
        Log.e("test", "record change:" + key);
        // An empty key hides the results and starts no search.
        if (TextUtils.isEmpty(key)) {
            //没有拨号的话，就不显示搜索结果列表
            lv_content_main.setVisibility(View.GONE);
        } else {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = Observable.fromCallable(new Callable<List<ContactBean>>() {
                @Override
                public List<ContactBean> call() throws Exception {
                    List<ContactBean> newList = new ArrayList<>();
                    // If contacts were never loaded this yields an empty result and leaves an
                    // empty mList behind.
                    if (mList == null) {
                        mList = new ArrayList<>();
                    } else {
                        for (ContactBean contact : mList) {
                            // Matches typed digits anywhere in the number or either pinyin T9
                            // form. Contacts with no T9 string are skipped.
                            if (!TextUtils.isEmpty(contact.getT9number()) && contact.getT9number().contains(key)) {
                                newList.add(contact);
                            }
                        }
                    }
                    return newList;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<ContactBean>>() {
                        @Override
                        public void call(List<ContactBean> list) {
                            // The result list is shown even when empty, replacing the adapter's
                            // contacts on the main thread.
                            lv_content_main.setVisibility(View.VISIBLE);
                            adapterContact.setContacts(list);
                        }
                    });
        }
    }

}
