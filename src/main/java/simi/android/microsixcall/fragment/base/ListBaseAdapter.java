/*
 * Keeps the rows in mDatas and always shows one extra footer row after them. setData recomputes
 * state from the row count and getView draws the footer text from it, while BaseListFragment reads
 * getState to decide whether to ask for another page.
 */
package simi.android.microsixcall.fragment.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import simi.android.microsixcall.R;

/**
 * A paged list: the rows, then one footer row that tells the paging state (STATE_EMPTY,
 * STATE_LOAD_MORE, STATE_NO_MORE). Subclasses draw the rows in getRealView.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    public static final int STATE_EMPTY = 0;
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_NO_MORE = 2;
    /**
     * getData hands out this live list; setData copies into it, so callers may pass their own
     * list.
     */
    protected final ArrayList<T> mDatas = new ArrayList<>();
    protected int state = STATE_LOAD_MORE;

    protected int getPageSize() {
        return 10;
    }

    public int getState() {
        return state;
    }

    public ArrayList<T> getData() {
        return mDatas;
    }

    /** Shows these rows; a short last page means there is no more. */
    public void setData(ArrayList<T> data) {
        mDatas.clear();
        mDatas.addAll(data);
        // With page size 10: 0 rows give STATE_EMPTY, 20 give STATE_LOAD_MORE, 23 give
        // STATE_NO_MORE.
        state = mDatas.isEmpty() ? STATE_EMPTY : mDatas.size() % getPageSize() == 0 ? STATE_LOAD_MORE : STATE_NO_MORE;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra one is the footer, so the count is never 0.
        return mDatas.size() + 1;
    }

    @Override
    public T getItem(int position) {
        // Valid only below mDatas.size(); the footer position has no item.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the footer, so the list recycles footers only into footers.
        return position < mDatas.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < mDatas.size()) {
            return getRealView(position, convertView, parent);
        }
        TextView footer = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setText(state == STATE_EMPTY ? R.string.list_empty : state == STATE_NO_MORE ? R.string.list_no_more : R.string.list_load_more);
        return footer;
    }

    protected abstract View getRealView(int position, View convertView, ViewGroup parent);
}
