/*
 * Supplies the two recharge pages of a tabbed pager, LocalRechargeFragment first and
 * InternationalRechargeFragment second, with TITLES as the tab labels.
 */
package simi.android.microsixcall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import simi.android.microsixcall.fragment.InternationalRechargeFragment;
import simi.android.microsixcall.fragment.LocalRechargeFragment;

/**
 * The recharge tabs: domestic card, then international card.
 */
public class RechargeFragmentAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"国内充值", "国际充值"};

    public RechargeFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the international page; getCount limits positions to 0
        // and 1.
        return position == 0 ? new LocalRechargeFragment() : new InternationalRechargeFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
