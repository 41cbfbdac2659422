/*
 * Walks the user through enabling contacts and call-log access before the main screen opens.
 * Tapping either entry sets its flag and marks it as granted in the UI. It then touches that
 * provider with a one-row query on a background thread; the flag is set before the query runs and
 * does not depend on its outcome. After each click, check rebuilds the options menu once both
 * flags are set. That adds a "完成" item, which starts NewMainActivity and finishes this screen.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.adapter.ImageViewFragmentAdapter;
import simi.android.microsixcall.application.App;

public class PermissionActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageViewFragmentAdapter mAdapter;
    private View lContacts;
    private View lCallLog;
    /**
     * These flags change only when the user taps an entry; nothing here reads the platform's
     * actual permission state.
     */
    private boolean mContactsOk = false;
    private boolean mCallLogOk = false;
    private static final int MENU_ITEM_ID_FINISH = 1;
    private ViewPager vp_ad;
    private Button btn_login;
    private TextView tvContacts;
    private TextView tvCallLog;
    private ImageView ivContacts;
    private ImageView ivCallLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        Utils.getInstance().setupToolbar(this);
        hideBackArrow();
        setTitle("开启权限");
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While either flag is false the menu stays empty. check calls
        // supportInvalidateOptionsMenu so this method runs again once both flags are true.
        if (isPermissionGranted()) {
            menu.add(Menu.NONE, MENU_ITEM_ID_FINISH, Menu.NONE, "完成").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();
        if (MENU_ITEM_ID_FINISH == itemId) {
            // start is reachable only through this item, and the item exists only after both
            // entries have been tapped.
            start();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (R.id.lContacts == viewId) {
            requestContactsPermission();
        } else if (R.id.lCallLog == viewId) {
            requestCallLogPermission();
        }
        // Runs after every click; tapping an entry that is already marked just sets its flag
        // again.
        check();
    }

    private void hideBackArrow() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    private void initView() {
        lContacts = findViewById(R.id.lContacts);
        lContacts.setOnClickListener(this);
        lCallLog = findViewById(R.id.lCallLog);
        lCallLog.setOnClickListener(this);
        tvContacts = (TextView) findViewById(R.id.tvContacts);
        tvCallLog = (TextView) findViewById(R.id.tvCallLog);
        ivContacts = (ImageView) findViewById(R.id.iv_ic_contacts);
        ivCallLog = (ImageView) findViewById(R.id.iv_ic_calllog);
    }



    private void requestContactsPermission() {
        // The UI and flag change first and unconditionally, so the entry shows as granted even if
        // the later query fails.
        mContactsOk = true;
        ivContacts.setImageResource(R.drawable.ic_permission_granted);
        tvContacts.setText("成功访问通讯录");
        tvContacts.setTextColor(Color.parseColor("#ffffff"));
        lContacts.setSelected(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Email._ID and Phone's id are the same "_id" column. The sort string appends
                // "LIMIT 1", so at most one row is read, and the cursor is closed without using
                // its data.
                Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Email._ID}, null, null, "_id LIMIT 1");
                if (null != c) {
                    c.close();
                }
            }
        }).start();
    }

    private void requestCallLogPermission() {
        mCallLogOk = true;
        ivCallLog.setImageResource(R.drawable.ic_permission_granted);
        tvCallLog.setText("成功访问通话记录");
        tvCallLog.setTextColor(Color.parseColor("#ffffff"));
        lCallLog.setSelected(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same one-row touch as the contacts query, here on the call log provider; the
                // cursor is closed right away and its result is discarded.
                Cursor c = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls._ID}, null, null, "_id LIMIT 1");
                if (null != c) {
                    c.close();
                }
            }
        }).start();
    }

    private void check() {
        if (isPermissionGranted()) {
            supportInvalidateOptionsMenu();
        }
    }

    private void start() {
        App.getInstance().updateVersion();
        Intent mainActivityIntent = new Intent(this, NewMainActivity.class);
        // If NewMainActivity is already in the task, the activities above it are cleared and that
        // instance receives the intent instead of a new one being created; finish then removes
        // this screen.
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mainActivityIntent);
        finish();
    }

    private boolean isPermissionGranted() {
        return mContactsOk && mCallLogOk;
    }


}
