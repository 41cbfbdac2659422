/*
 * Lists OrderInfo entries on top of ListBaseAdapter, which calls getRealView for each order row
 * and reads the state field set here. setData replaces all content and sets state from the item
 * count, using a page size of 10. The constructor starts with state 1. Each row shows time,
 * amount, phone and a paid or unpaid label.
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
import simi.android.microsixcall.model.OrderInfo;

public class OrderInfoListAdapter extends ListBaseAdapter<OrderInfo> {
    private Context mContext;

    public OrderInfoListAdapter(Context context) {
        mContext = context;
        state = 1;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    public void setFooterViewBackGround(LinearLayout footerView) {
        footerView.setBackgroundDrawable(new ColorDrawable(App.context().getResources().getColor(R.color.white)));
    }

    @Override
    public void setData(ArrayList<OrderInfo> data) {
        // The old items are cleared first, so the list passed in becomes the whole content, not an
        // extra page.
        mDatas.clear();
        mDatas.addAll(data);
        // state becomes 0 for an empty list, 2 when the count is not a multiple of 10, and 1 when
        // it is. For example, 25 items give 25 % 10 = 5, so state is 2. 20 items give 0, so state
        // is 1.
        int lastPageItemCount = mDatas.size() % getPageSize();
        if (mDatas.size() == 0) {
            state = 0;
        } else if (lastPageItemCount > 0 && lastPageItemCount < getPageSize()) {
            state = 2;
        } else {
            state = 1;
        }
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled view with no tag is inflated again like a missing one, so the holder cast
        // below is never done on an untagged view.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_info, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderInfo item = getItem(position);
        holder.tv_time.setText(item.getCreateTime());
        holder.tv_money.setText(item.getPayAmount());
        holder.tv_phone.setText(item.getPhone());

        // Only an order status of exactly "1" shows as paid, in black. Any other value, including
        // null, shows as unpaid in red.
        if ("1".equals(item.getOrderStatus())) {
            holder.tv_state.setText("已支付");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            holder.tv_state.setText("待支付");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.red));
        }


        return convertView;
    }

    private class ViewHolder {
        TextView tv_time;
        TextView tv_money;
        TextView tv_phone;
        TextView tv_state;
    }

}
