/*
 * Lists saved collection entries by title, 20 per page, on top of the shared paged list adapter.
 * setData replaces the whole list and sets the paging state the base class reads, and getRealView
 * draws each title row.
 */
package simi.android.microsixcall.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import simi.android.microsixcall.R;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.fragment.base.ListBaseAdapter;
import simi.android.microsixcall.model.FindCollection;

/**
 * 查询收藏查的listview的适配器
 */

public class FindCollectionAdapter extends ListBaseAdapter<FindCollection> {

    private Context mContext;

    public FindCollectionAdapter(Context context) {
        mContext = context;
        // Starts in state 1, the same value setData picks when the last page was full.
        state = 1;
    }

    @Override
    protected int getPageSize() {
        return 20;
    }

    @Override
    public void setFooterViewBackGround(LinearLayout relativeLayout) {
        // The footer gets a plain white background, with the color read through the application
        // context.
        relativeLayout.setBackgroundDrawable(new ColorDrawable(App.context()
                .getResources().getColor(R.color.white)));
    }

    @Override
    public void setData(ArrayList<FindCollection> data) {
        mDatas.clear();
        mDatas.addAll(data);
        // 判断等于0是因为固定了每页显示20条
        int currentState = mDatas.size() % getPageSize();
        // State follows the size modulo 20: 0 items give 0; 45 items leave 5, a short last page,
        // giving 2; 40 items leave 0, a full page, giving 1 since more may follow.
        if (mDatas.size() == 0) {
            state = 0;
        } else if (currentState > 0 && currentState < getPageSize()) {
            state = 2;
        } else {
            state = 1;
        }
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled view without a holder tag is inflated again, so only views made here are
        // reused.
        if (convertView == null || convertView.getTag() == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_find_collection, null);
            // 标题
            vh.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        FindCollection findNews = getItem(position);
        vh.tv_title.setText(findNews.getTitle());
        return convertView;
    }

    private class ViewHolder {
        // 标题
        TextView tv_title;
    }
}
