/*
 * Builds one TextView tab per page of a ViewPager's adapter when setViewPager is called, and keeps
 * the tabs' selected state in step with the pager's current page. A tap moves the pager. A page
 * change, including a swipe, calls select, which marks the tab at that position selected and every
 * other tab unselected. setDivideEqually must be called before setViewPager, because the flag is
 * read only while the tabs are being added.
 */
package simi.android.microsixcall.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import simi.android.microsixcall.R;

/**
 * A row of tabs, one per page of a ViewPager, named by the adapter's page titles. Tapping a tab
 * shows its page; the current page's tab is selected.
 */
public class SlidingTabLayout extends LinearLayout {
    private boolean divideEqually;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Gives every tab the same width. */
    public void setDivideEqually(boolean divideEqually) {
        this.divideEqually = divideEqually;
    }

    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
            tab.setBackgroundResource(R.drawable.bg_tab);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 splits the row evenly among the tabs; otherwise each tab is as
            // wide as its title.
            addView(tab, divideEqually ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Marks the starting page now, since the listener below only fires on later page changes.
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
