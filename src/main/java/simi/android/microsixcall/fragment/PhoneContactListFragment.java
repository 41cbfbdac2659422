/*
 * Shows the phone's contacts as a sorted list with an index sidebar and a name filter. onStart
 * shows any list already loaded, then starts an async query of phone rows ordered by sort_key.
 * MyAsyncQueryHandler turns the rows into ContactBean entries, one per raw contact id, with
 * pinyin, T9 keys and a first letter. It then sorts them and installs a new adapter. Typing in the
 * query field filters by display name and builds a new adapter on each change; the clear button
 * empties the field and hides the keyboard.
 */
package simi.android.microsixcall.fragment;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.widget.EaseSidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PinYin;
import simi.android.microsixcall.Utils.T9Util;
import simi.android.microsixcall.adapter.PhoneContactAdapter;
import simi.android.microsixcall.model.ContactBean;

public class PhoneContactListFragment extends Fragment {
    private String TAG = "PhoneContactListFragment";
    @Bind(R.id.ly_contact_list_lv)
    ListView lyContactListLv;
    @Bind(R.id.ly_contact_list_sidebar)
    EaseSidebar lyContactListSidebar;
    @Bind(R.id.floating_header)
    TextView lyContactListFloatingHeader;
    @Bind(R.id.query)
    EditText query;
    @Bind(R.id.search_clear)
    ImageButton searchClear;
    private AsyncQueryHandler asyncQueryHandler;
    /**
     * Shared state: the query handler clears and refills this list, the filter reads it, and the
     * unfiltered adapters are built on it.
     */
    public List<ContactBean> list = new ArrayList<>();
    /**
     * Maps raw contact id to its bean. Only the first row for each raw contact is kept, so a
     * contact with several numbers shows the first number returned.
     */
    private Map<Integer, ContactBean> contactIdMap = null;//用来存放contactid的map
    private PhoneContactAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_contact_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        lyContactListSidebar.setListView(lyContactListLv);//关联
        // On return to the fragment, the list from an earlier query is shown at once, before the
        // new query finishes.
        if (list != null && list.size() != 0) {
            if (adapter == null) {
                adapter = new PhoneContactAdapter(getActivity(), 0, list);
                lyContactListLv.setAdapter(adapter);
                lyContactListSidebar.setListView(lyContactListLv);
            } else {
                adapter.notifyDataSetChanged();
            }
        }


        // A new handler is made on each start, and search only runs a query once one exists.
        asyncQueryHandler = new MyAsyncQueryHandler(getActivity().getContentResolver());
        search();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The filter is a case-sensitive String.contains on the display name. An empty field puts
        // back an adapter on the full list and hides the clear button.
        query.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                    String searchString = s.toString();
                    if (searchString != null && !searchString.equals("")) {
                        List<ContactBean> newList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            ContactBean contactBean = list.get(i);
                            String nameString = contactBean.getDisplayName();
                            if (nameString.contains(searchString)) {
                                newList.add(contactBean);
                            }
                        }
                        adapter = new PhoneContactAdapter(getActivity(), 0, newList);
                        lyContactListLv.setAdapter(adapter);
                        lyContactListSidebar.setListView(lyContactListLv);
                    } else {
                        adapter = new PhoneContactAdapter(getActivity(), 0, list);
                        lyContactListLv.setAdapter(adapter);
                        lyContactListSidebar.setListView(lyContactListLv);
                    }
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                    adapter = new PhoneContactAdapter(getActivity(), 0, list);
                    lyContactListLv.setAdapter(adapter);
                    lyContactListSidebar.setListView(lyContactListLv);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.search_clear)
    public void clearQuery() {
        query.getText().clear();
        // Hides the keyboard after the field is cleared.
        hideSoftKeyboard();
    }

    protected InputMethodManager inputMethodManager;

    protected void hideSoftKeyboard() {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only if the window's input mode is not already hidden and some view
        // has focus, whose window token the call needs.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private class MyAsyncQueryHandler extends AsyncQueryHandler {
        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // An empty or null cursor leaves the current list untouched, as does a reply after the
            // view is gone.
            if (cursor != null && cursor.getCount() > 0 && lyContactListLv != null) {
                contactIdMap = new HashMap<>();
                list.clear();
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    // Columns are read by their position in search's projection: 1 name, 2 number,
                    // 3 sort_key, 5 photo id, 6 lookup key. raw_contact_id is looked up by name.
                    String name = cursor.getString(1);// 取得联系人名字
                    String number = cursor.getString(2);// 取得电话号码
                    // Dashes and spaces are stripped, so "12-34 56" becomes "123456".
                    number = number.replace("-", "");
                    number = number.replace(" ", "");
                    String sortKey = cursor.getString(3);
                    int contactId = cursor.getInt(cursor.getColumnIndex("raw_contact_id"));
                    Long photoId = cursor.getLong(5);
                    String lookUpKey = cursor.getString(6);
                    if (!contactIdMap.containsKey(contactId)) {
                        ContactBean contactBean = new ContactBean();
                        contactBean.setContactId(contactId);
                        contactBean.setDisplayName(name);
                        contactBean.setPhoneNum(number);
                        contactBean.setSortKey(sortKey);
                        contactBean.setPhotoId(photoId);
                        contactBean.setLookUpKey(lookUpKey);
                        String pinyin = PinYin.getInstance().getPinYin(name);
                        contactBean.setPinyin(pinyin);
                        String pinyinFirst = PinYin.getInstance().getFirstPinYin(name);
                        // The T9 key joins the number, the T9 of the full pinyin and the T9 of the
                        // initials with commas, so a keypad search can match any of the three.
                        contactBean.setT9number(number + "," + T9Util.getInstance().getT9Number(pinyin) + "," + T9Util.getInstance().getT9Number(pinyinFirst));
                        // A name with no pinyin is filed under "#", and its color is computed from
                        // the text "未知" instead of the name.
                        if (pinyin != null && !pinyin.equals("")) {
                            String firstLetter = pinyin.substring(0, 1).toUpperCase();
                            contactBean.setFirstL(firstLetter);
                        } else {
                            contactBean.setFirstL("#");
                            name = "未知";
                        }
                        contactBean.setColor(PinYin.getInstance().stringtoint(name));

                        list.add(contactBean);
                        contactIdMap.put(contactId, contactBean);
                    }
                }
                // The order comes from ContactBean's own compareTo.
                Collections.sort(list);
                if (list.size() > 0) {
                    // A new adapter on the reloaded list, also where a filter or an earlier view
                    // held another.
                    adapter = new PhoneContactAdapter(getActivity(), 0, list);
                    lyContactListLv.setAdapter(adapter);
                    lyContactListSidebar.setListView(lyContactListLv);
                }
            }
            // The cursor is closed here after the base handler has run, including when it was
            // empty.
            super.onQueryComplete(token, cookie, cursor);
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void search() {
        //联系人查询
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // 查询的字段
        String[] projection = {ContactsContract.CommonDataKinds.Phone._ID
                , ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                , ContactsContract.CommonDataKinds.Phone.NUMBER
                , "sort_key"
                , ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                , ContactsContract.Contacts.PHOTO_ID
                , ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY
                , ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID};
        if (asyncQueryHandler != null) {
            // No selection is given, so every phone row is queried, ordered by sort_key with
            // localized collation. The reply arrives in onQueryComplete.
            asyncQueryHandler.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound views once the view is gone. onQueryComplete checks
        // lyContactListLv for null, so a late reply skips the update.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
