/*
 * Shows news items with a cover image, title, SEO title and formatted time, 10 per page, on the
 * shared paged list adapter. The image loader and its display options come from the caller, so how
 * images are fetched and cached is set outside this class. setData replaces the list and derives
 * the paging state from its size, which the base class reads when drawing.
 */
package simi.android.microsixcall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.TimeUtils;
import simi.android.microsixcall.fragment.base.ListBaseAdapter;
import simi.android.microsixcall.model.News;

/**
 * Find界面下listview的适配器
 */

public class FindMainAdapter extends ListBaseAdapter<News> {

    private Context mContext;
    private ImageLoader mLoader;
    /**
     * 广告的加载图片配置
     */
    private DisplayImageOptions ad_options;

    public FindMainAdapter(Context context, ImageLoader loader, DisplayImageOptions options) {
        mContext = context;
        mLoader = loader;
        ad_options = options;
        // Starts in the load-more state until the first setData call.
        state = STATE_LOAD_MORE;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    // 覆盖这个方法主要是为了调用notifyDataSetChanged的时候判断当前state状态
    public void setData(ArrayList<News> data) {
        mDatas.clear();
        mDatas.addAll(data);
        // 判断等于0是因为固定了每页取10条
        int currentState = mDatas.size() % getPageSize();
        // E.g. 0 items give STATE_EMPTY; 23 items leave 3, a short last page, so STATE_NO_MORE; 30
        // items leave 0, a full last page, so STATE_LOAD_MORE since another page may exist.
        if (mDatas.size() == 0) {
            state = STATE_EMPTY;
        } else if (currentState > 0 && currentState < getPageSize()) {
            state = STATE_NO_MORE;
        } else {
            state = STATE_LOAD_MORE;
        }
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Views with no holder tag are inflated again rather than reused.
        if (convertView == null || convertView.getTag() == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_find, null);
            // 封面图
            vh.iv_pic = (ImageView) convertView
                    .findViewById(R.id.iv_pic);
            // 标题
            vh.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            // 描述
            vh.tv_seo = (TextView) convertView.findViewById(R.id.tv_seo);
            // 时间
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        News news=getItem(position);

        // Universal Image Loader fills the recycled ImageView asynchronously, using the options
        // passed in by the caller.
        mLoader.displayImage(news.getImgUrl(), vh.iv_pic, ad_options);
        vh.tv_title.setText(news.getTitle());
        vh.tv_seo.setText(news.getSeoTitle());
        // The raw time value becomes display text through TimeUtils.getSpecTime.
        vh.tv_time.setText(TimeUtils.getInstance().getSpecTime(news.getTime()));
        return convertView;
    }

    private class ViewHolder {
        // 封面图
        ImageView iv_pic;
        // 标题
        TextView tv_title;
        // 描述
        TextView tv_seo;
        // 时间
        TextView tv_time;
    }
}
