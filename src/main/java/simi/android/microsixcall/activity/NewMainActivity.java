package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import simi.android.microsixcall.R;
import simi.android.microsixcall.fragment.MileFragment;
import simi.android.microsixcall.fragment.NavigationDrawerFragment;
import simi.android.microsixcall.fragment.NewFindFragment;
import simi.android.microsixcall.fragment.RecordFragment;

/**
 * The main screen: the drawer (NavigationDrawerFragment) beside three tabs, dial (RecordFragment),
 * find (NewFindFragment) and mine (MileFragment), switched by showing one and hiding the others.
 * The dial tab has the T9 pad; tapping the dial tab while on it pops the pad in or out (isPopOut).
 * The open instance is kept so other screens can close it (DeviceUtils.closeNewMainActivity).
 */
public class NewMainActivity extends FragmentActivity {
    public static final int TAB_DIAL = 0;
    public static final int TAB_FIND = 1;
    public static final int TAB_MINE = 2;
    /** changeTab value for the dial tab with its pad put away. */
    public static final int TAB_DIAL_PAD_DOWN = 5;
    public static NewMainActivity instance;
    /** Whether the dial pad is out. */
    public static boolean isPopOut = true;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private RecordFragment recordFragment;
    private final Fragment[] tabs = new Fragment[3];
    private final TextView[] tabViews = new TextView[3];
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        instance = this;
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        if (mNavigationDrawerFragment == null) {
            mNavigationDrawerFragment = new NavigationDrawerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.navigation_drawer, mNavigationDrawerFragment).commitNow();
        }
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNavigationDrawerFragment.openDrawerMenu();
            }
        });
        // A re-created screen takes up the tabs the fragment manager restored, each under its tag.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        recordFragment = tabs[TAB_DIAL] != null ? (RecordFragment) tabs[TAB_DIAL] : RecordFragment.newInstance(this, "nomal");
        recordFragment.setActivity(this);
        tabs[TAB_DIAL] = recordFragment;
        if (tabs[TAB_FIND] == null) {
            tabs[TAB_FIND] = NewFindFragment.newInstance(this);
        }
        if (tabs[TAB_MINE] == null) {
            tabs[TAB_MINE] = MileFragment.newInstance();
        }
        isPopOut = true;
        int[] ids = {R.id.tab_dial, R.id.tab_find, R.id.tab_mine};
        for (int i = 0; i < ids.length; i++) {
            final int tab = i;
            tabViews[i] = (TextView) findViewById(ids[i]);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tab != TAB_DIAL || currentTab != TAB_DIAL) {
                        changeTab(tab == TAB_DIAL && !isPopOut ? TAB_DIAL_PAD_DOWN : tab);
                    } else if (isPopOut) {
                        isPopOut = false;
                        keyboardDown();
                        changeTab(TAB_DIAL_PAD_DOWN);
                    } else {
                        isPopOut = true;
                        keyboardUp();
                        changeTab(TAB_DIAL);
                    }
                }
            });
        }
        changeTab(TAB_DIAL);
    }

    /** Shows the tab; TAB_DIAL_PAD_DOWN shows the dial tab offering to bring the pad back. */
    public void changeTab(int index) {
        int tab = index == TAB_DIAL_PAD_DOWN ? TAB_DIAL : index;
        if (tab != currentTab) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < tabs.length; i++) {
                if (i == tab && !tabs[i].isAdded()) {
                    transaction.add(R.id.main_content, tabs[i], "tab" + i);
                } else if (i == tab) {
                    transaction.show(tabs[i]);
                } else if (tabs[i].isAdded()) {
                    transaction.hide(tabs[i]);
                }
            }
            transaction.commitNow();
            currentTab = tab;
        }
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == tab);
        }
        tabViews[TAB_DIAL].setText(index == TAB_DIAL_PAD_DOWN ? R.string.tab_dial_open : R.string.tab_dial);
    }

    public void keyboardUp() {
        recordFragment.keyboardUp();
    }

    public void keyboardDown() {
        recordFragment.keyboardDown();
    }

    /** A contact added from the dial tab (101 from the pad, 102 from a call-log row) renames its rows. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 || requestCode == 102) {
            recordFragment.refreshRecords();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
