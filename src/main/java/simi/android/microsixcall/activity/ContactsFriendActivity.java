/*
 * Shows which of the phone's contacts are registered users. onCreate starts an asynchronous query
 * of the device's phone numbers. MyAsyncQueryHandler collects each name and number, joins the
 * numbers with dashes and spaces stripped into one comma-separated string, and posts it with the
 * user token to the server's GetUserByPhoneList endpoint. The reply's PhoneList is matched back to
 * local contacts to fill in name, pinyin, ids and an index letter, then sorted by that letter and
 * shown in the list with the sidebar. A text watcher filters that list by name or pinyin, and
 * touches on the list or the clear button hide the soft keyboard.
 */
package simi.android.microsixcall.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.widget.EaseSidebar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PinYin;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.adapter.ContactsFriendAdapter;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.ContactInfo;
import simi.android.microsixcall.model.ContactsFriendInfo;
import simi.android.microsixcall.widget.CustomDialog;
import simi.android.microsixcall.widget.quickindex.SectionBar;

public class ContactsFriendActivity extends BaseNewActivity {

    private String TAG = "ContactsFriendActivity";
    /**
     * Set to this in onCreate; serves as the context for the server call, toasts and keyboard
     * hiding.
     */
    private ContactsFriendActivity activityInstance;
    @Bind(R.id.btn_left)
    ImageView btnLeft;
    @Bind(R.id.tv_title_header)
    TextView tvTitleHeader;
    @Bind(R.id.ly_contact_list_lv)
    ListView lyContactListLv;
    @Bind(R.id.ly_contact_list_sidebar)
    EaseSidebar sidebar;

    @Bind(R.id.query)
    EditText query;
    @Bind(R.id.search_clear)
    ImageButton clearSearch;


    /**
     * Server users matched to local contacts, in index-letter order; replaced with a fresh list
     * when a non-empty query result arrives, and the base list the search filter draws from.
     */
    List<ContactsFriendInfo> contactsFriendInfoList = new ArrayList<>();

    /**
     * Name and raw number of each phone row the query returned; server results are matched against
     * it.
     */
    private List<ContactInfo> contactInfoList = new ArrayList<>();

    private ContactsFriendAdapter contactsFriendAdapter;
    private AsyncQueryHandler asyncQueryHandler;

    /**
     * Comma-separated, separator-free numbers sent to the server; reset to empty at the start of
     * each query result.
     */
    private String allphone = "";
    private final String userToken = PreferenceUtils.getInstance().getToken("");
    /** Each number's contact: its sort key, raw contact id and lookup key. */
    private final Map<String, String> sortKeys = new HashMap<>();
    /**
     * Like sortKeys and lookUpKeys, keyed by the number exactly as stored, dashes and spaces
     * included, so lookups must use the unstripped number.
     */
    private final Map<String, Integer> contactIds = new HashMap<>();
    private final Map<String, String> lookUpKeys = new HashMap<>();

    protected InputMethodManager inputMethodManager;

    private SectionBar sb_contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_contacts_friend);
        ButterKnife.bind(this);
        activityInstance = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The handler must exist before search(), which skips the query when it is null.
        this.asyncQueryHandler = new MyAsyncQueryHandler(this.getContentResolver());
        search();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the title and listeners are set again each time the activity
        // becomes visible.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    //得到手机通讯录联系人信息
    public void search() {
        // Phone data rows: one row per number, so a contact with two numbers yields two rows.
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // Column order matters: onQueryComplete reads name at index 1, number at 2, sort key at 3
        // and lookup key at 6 by position, and the raw contact id by column name.
        final String projection[] = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Contacts.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.Contacts.PHOTO_ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID};

        if (this.asyncQueryHandler != null) {
            // Token 0 and the null cookie are not used by the handler; localized collation on
            // sort_key returns rows in the device's name order.
            this.asyncQueryHandler.startQuery(0, null, uri, projection, null, null,
                    "sort_key COLLATE LOCALIZED asc");
        }
    }

    //初始化视图
    private void initView() {
        tvTitleHeader.setText("通讯录朋友");

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the search watcher with empty text, which restores the
                // full list.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });

        lyContactListLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                // Returning false leaves the event to the list, so scrolling and item clicks still
                // work.
                return false;
            }
        });

    }

    //结束activity
    @OnClick(R.id.btn_left)
    public void finishAty() {
        this.finish();
    }

    private void getContactsFromServer() {
    }

    private void sortList(List<ContactsFriendInfo> modelArray) {
        String names = "";
        for (ContactsFriendInfo c : modelArray) {
            names = names + c.getRealname() + "%";
        }
        names.substring(0, names.length() - 1);
        for (int i = 0; i < modelArray.size(); i++) {
            String pinyin = modelArray.get(i).getPinyin();
            if (pinyin.length() == 0) {
                return;
            }
            pinyin.substring(0, 1);
        }
        Collator.getInstance(Locale.CHINA);
    }

    private class MyAsyncQueryHandler extends AsyncQueryHandler {
        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            allphone = "";
            // With a null or empty cursor nothing is sent to the server and no search watcher is
            // installed, so the list stays empty.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                contactsFriendInfoList = new ArrayList<ContactsFriendInfo>();
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    // A later row with the same stored number overwrites the earlier row's sort
                    // key, id and lookup key.
                    sortKeys.put(number, cursor.getString(3));
                    contactIds.put(number, cursor.getInt(cursor.getColumnIndex("raw_contact_id")));
                    lookUpKeys.put(number, cursor.getString(6));

                    ContactInfo mContactsInfo = new ContactInfo(name, number);
                    contactInfoList.add(mContactsInfo);
                    allphone += number + ",";//逗号隔开
                }
                // Safe because at least one row was read, so the string ends in a comma:
                // "123,456," becomes "123,456".
                allphone = allphone.substring(0, allphone.length() - 1);//去掉最后的逗号

                // Strips separators so "123-45 6" is sent as "123456", the same form used when
                // matching the reply below.
                allphone = allphone.replace("-", "");
                allphone = allphone.replace(" ", "");

                //去服务器匹配通讯录朋友
                Map<String, String> map = new HashMap<>();
                map.put("token", userToken);
                map.put("phones", allphone);
                // The empty CustomDialog array passes no dialogs to the varargs parameter; the
                // reply arrives in onDataSuccess.
                FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "GetUserByPhoneList", map, new VosMSCallCallback() {
                    @Override
                    public void onDataSuccess(String dataPacket) {
                        try {
                            // The packet is a JSON object whose PhoneList field holds the array of
                            // users, which Gson maps into ContactsFriendInfo objects.
                            JSONObject phone_list = new JSONObject(dataPacket);
                            String pList = phone_list.getString("PhoneList");
                            Gson gson = new Gson();
                            List<ContactsFriendInfo> resultList = gson.fromJson(pList, new TypeToken<List<ContactsFriendInfo>>() {
                            }.getType());

                            String pinyin = "";
                            for (ContactsFriendInfo m : resultList) {
                                // Reset per server user, so one with no local match falls through
                                // to the "#" letter.
                                pinyin = "";

                                //判断contactInfoList是否有一样的电话号码
                                for (ContactInfo n : contactInfoList) {

                                    // 对比去掉分隔后的电话号码，
                                    String phone_temp = n.getMyContactNumber().replace("-", "").replace(" ", "");

                                    // Compares the server's phone with the local number after the
                                    // same stripping; break keeps the first matching contact.
                                    if (m.getPhone().equals(phone_temp)) {
                                        // The maps are keyed by the unstripped number, so the
                                        // lookup uses the stored form, not phone_temp.
                                        m.setContactId(contactIds.get(n.getMyContactNumber()));
                                        m.setSortKey(sortKeys.get(n.getMyContactNumber()));
                                        m.setLookUpKey(lookUpKeys.get(n.getMyContactNumber()));
                                        m.setRealname(n.getMyContactName());
                                        m.setPinyin(PinYin.getInstance().getPinYin(n.getMyContactName()));

                                        pinyin = PinYin.getInstance().getPinYin(n.getMyContactName());

                                        break;
                                    }
                                }

                                // The index letter is the first pinyin character upper-cased, e.g.
                                // "zhang" gives "Z".
                                if (pinyin != null && !pinyin.equals("")) {
                                    m.setFirstL(pinyin.substring(0, 1).toUpperCase()); //得到每个实体类的首字母。
                                } else {
                                    m.setFirstL("#");
                                }
                            }

                            // Only index letters are compared and Collections.sort is stable, so
                            // users sharing a letter keep the server's order; "#" sorts before "A"
                            // in String order.
                            PinyinComparator pinyinComparator = new PinyinComparator();
                            Collections.sort(resultList, pinyinComparator);

                            contactsFriendInfoList.addAll(resultList);

                            // When the server returns nobody no adapter is set here; typing and
                            // then clearing the search still creates one from the empty list.
                            if (resultList.size() > 0) {
                                contactsFriendAdapter = new ContactsFriendAdapter(ContactsFriendActivity.this, 0, contactsFriendInfoList);
                                lyContactListLv.setAdapter(contactsFriendAdapter);
                                // Attaching the sidebar to the list lets its index letters scroll
                                // the list.
                                sidebar.setListView(lyContactListLv);
                            }

                        } catch (Exception e) {
                            ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                            e.printStackTrace();
                        }


                    }
                }, new CustomDialog[0]);

                // Installed as soon as the query completes, before the server replies, so a search
                // typed earlier filters whatever contactsFriendInfoList holds at that moment.
                query.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        if (s.length() > 0) {
                            clearSearch.setVisibility(View.VISIBLE);
                        } else {
                            clearSearch.setVisibility(View.INVISIBLE);
                        }
                        String keyword = s.toString();
                        // Empty text restores the full list with a new adapter.
                        if (keyword == null || keyword.equals("")) {
                            contactsFriendAdapter = new ContactsFriendAdapter(ContactsFriendActivity.this, 0, contactsFriendInfoList);
                            lyContactListLv.setAdapter(contactsFriendAdapter);
                            sidebar.setListView(lyContactListLv);
                        } else {
                            List<ContactsFriendInfo> newList = new ArrayList<ContactsFriendInfo>();
                            for (int i = 0; i < contactsFriendInfoList.size(); i++) {
                                ContactsFriendInfo friendInfo = contactsFriendInfoList.get(i);
                                String name = friendInfo.getRealname();
                                String pinyin = friendInfo.getPinyin();
                                // A case-sensitive substring match against either the real name or
                                // its pinyin.
                                if (name.contains(keyword) || pinyin.contains(keyword)) {
                                    newList.add(friendInfo);
                                }
                            }
                            // Each keystroke builds a new adapter over the filtered copy; the full
                            // list is left untouched.
                            contactsFriendAdapter = new ContactsFriendAdapter(ContactsFriendActivity.this, 0, newList);
                            lyContactListLv.setAdapter(contactsFriendAdapter);
                            sidebar.setListView(lyContactListLv);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
            // The cursor is closed here after super, since the handler owns it once delivered.
            super.onQueryComplete(token, cookie, cursor);
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public class PinyinComparator implements Comparator<ContactsFriendInfo> {

        @Override
        public int compare(ContactsFriendInfo m1, ContactsFriendInfo m2) {
            //根据拼音首字母进行排序
            return m1.getFirstL().compareTo(m2.getFirstL());
        }

    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        // Hiding is skipped when the window's soft-input state is already declared hidden, and
        // when nothing has focus there is no window token to pass.
        if (activityInstance.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activityInstance.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(activityInstance.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
