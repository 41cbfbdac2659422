/*
 * Shows a list of NReturnMoneylist entries in item_record_data rows, one per entry, and recycles
 * views through a ViewHolder held in the tag. Each row shows the entry's data-info name passed
 * through Utils.str2Cut with 9, plus the recharge money and the changed money, each prefixed with
 * a yuan sign. The change time is rewritten through getTime. Rows alternate between two background
 * colours by the parity of their position.
 */
package simi.android.microsixcall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.model.NReturnMoneylist;

public class ReturnRecordAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Used as given; it must be non-null, because getCount reads its size directly.
     */
    private List<NReturnMoneylist> retModelList;

    public ReturnRecordAdapter(Context context, List<NReturnMoneylist> list) {
        this.mContext = context;
        this.retModelList = list;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return retModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return retModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_record_data, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.tv_recharge = (TextView) convertView.findViewById(R.id.tv_recharge_money);
            viewHolder.tv_returntime = (TextView) convertView.findViewById(R.id.tv_return_time);
            viewHolder.tv_returnmoney = (TextView) convertView.findViewById(R.id.tv_return_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NReturnMoneylist entity = retModelList.get(position);
        // getDatainfo() must be non-null for every entry.
        viewHolder.tv_name.setText(Utils.getInstance().str2Cut(entity.getDatainfo().getName(), 9));
        viewHolder.tv_recharge.setText("¥ " + entity.getDatainfo().getMoney());
        // On a parse failure the exception is only printed, and the row shows no time.
        viewHolder.tv_returntime.setText("");
        try {
            viewHolder.tv_returntime.setText(getTime(entity.getChangetime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.tv_returnmoney.setText("¥ " + entity.getChangemoney());
        // Even positions get the first colour and odd positions the second; the colour is set on
        // every bind, so a recycled row takes the colour of its new position.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#b3FFFFFF"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#b3FAFAFA"));
        }
        return convertView;
    }

    /**
     * Parses the leading "yyyy-MM-dd HH:mm" part of the string and formats it back with the same
     * pattern, so trailing text such as seconds is dropped. A string that does not start in this
     * form throws ParseException, which getView catches.
     */
    private String getTime(String s) throws Exception {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = df.parse(s);
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return df1.format(date);
    }

    class ViewHolder {
        TextView tv_name, tv_recharge, tv_returntime, tv_returnmoney;
    }
}
