/*
 * Lists withdrawal records. Each row shows the user name, the applied amount after a ¥ sign, a
 * status label, and a time chosen by status. getView reuses rows through a ViewHolder tag, fills
 * the fields, and then sets the row background from the position's parity. getTime rewrites a
 * timestamp string in one fixed pattern, and getStatus turns status codes into labels.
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
import simi.android.microsixcall.model.NWithdrawalslistinfo;

public class PresentRecordAdapter extends BaseAdapter {
    private List<NWithdrawalslistinfo> retModelList;
    private Context mContext;
    private LayoutInflater inflater;

    public PresentRecordAdapter(Context context, List<NWithdrawalslistinfo> recordReturnEntityList) {
        mContext = context;
        retModelList = recordReturnEntityList;
        inflater = LayoutInflater.from(mContext);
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
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_return_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NWithdrawalslistinfo entity = retModelList.get(position);
        // The user name is passed through Utils.str2Cut with 9 before it is shown.
        viewHolder.tv_name.setText(Utils.getInstance().str2Cut(entity.getUsername(), 9));
        viewHolder.tv_recharge.setText("¥ " + entity.getApply_amount());

        // Status "1" shows create_time and "2" shows confirm_time. Other statuses, a parse failure
        // or a null status show no time.
        viewHolder.tv_returntime.setText("");
        // getTime throws on a timestamp that does not parse. The catch below keeps the row bound,
        // and the time stays empty as set above.
        try {
            if (entity.getApply_status().equals("1")) {
                viewHolder.tv_returntime.setText(getTime(entity.getCreate_time()));
            } else if (entity.getApply_status().equals("2")) {
                viewHolder.tv_returntime.setText(getTime(entity.getConfirm_time()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The status label is set outside the try, so it is shown even when the time fails.
        viewHolder.tv_status.setText(getStatus(entity.getApply_status()));
        // Even positions get the #b3FFFFFF tint and odd positions get #b3FAFAFA, so neighbouring
        // rows alternate. Both colours share the b3 alpha.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#b3FFFFFF"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#b3FAFAFA"));
        }

        return convertView;
    }

    /**
     * Parsing and formatting with the same pattern gives zero-padded fields. Text after the
     * minutes, such as seconds, is dropped, because parse reads only a leading match. A string
     * that does not start in this pattern throws ParseException back to getView.
     */
    private String getTime(String time) throws Exception {
        //原始时间格式
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = df.parse(time);

        //需要转换后的时间格式
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time1 = df1.format(date);
        return time1;
    }

    /**
     * The codes "0" to "3" each map to a label, and any other code gives an empty string.
     */
    private String getStatus(String status) {
        String res = "";
        switch (status) {
            case "0":
                res = "申请中";
                break;
            case "1":
                res = "提现中";
                break;
            case "2":
                res = "提现成功";
                break;
            case "3":
                res = "提现失败";
                break;
        }
        return res;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_recharge;
        TextView tv_returntime;
        TextView tv_status;
    }
}
