/*
 * Feeds a detail list whose backing list mixes two kinds of item. String entries render as
 * phone-number rows with call and SMS buttons, and RecordEntity entries render as call-history
 * rows. Both kinds share the item_record_detail layout, and updateUI shows one of its two sections
 * and hides the other, according to the type getItemViewType reports. Call-history rows show the
 * number, the time, and a direction icon with text built from the call type and duration. Tapping
 * call validates the number and, depending on the dial way DirectDialUtil returns, opens the
 * in-call or callback screen with the name set through setName; tapping SMS opens a compose screen
 * addressed to the number.
 */
package simi.android.microsixcall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DirectDialUtil;
import simi.android.microsixcall.Utils.TimeUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.activity.BackCallActivity;
import simi.android.microsixcall.activity.MyInCallActivity;
import simi.android.microsixcall.model.RecordEntity;

public class RecordDetailAdapter extends BaseAdapter {
    /**
     * Row kinds returned by getItemViewType: TYPE_RECORD for RecordEntity items and TYPE_PHONE for
     * String items.
     */
    public static final int TYPE_RECORD = 11;
    public static final int TYPE_PHONE = 12;

    private Context mContext;

    private LayoutInflater inflater;
    /**
     * Holds String phone numbers and RecordEntity records together; getDataList hands out this
     * same list, so callers fill it directly.
     */
    private List<Object> dataList;

    /**
     * Contact name passed to the call screens as the "name" extra; it is null until setName is
     * called.
     */
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public RecordDetailAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.dataList = new ArrayList<Object>();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList != null && dataList.size() > position) {
            Object data = dataList.get(position);
            // Any non-String item falls through to TYPE_RECORD and is later cast to RecordEntity,
            // so only these two kinds may be stored.
            if (data instanceof String) {
                return TYPE_PHONE;
            }
            return TYPE_RECORD;
        }
        // Out-of-range positions fall back to BaseAdapter's default.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Both sections are looked up for every row, since a recycled view may later be shown
            // as either kind.
            convertView = inflater.inflate(R.layout.item_record_detail, null);
            viewHolder.tv_record_title = (TextView) convertView.findViewById(R.id.tv_record_title);
            viewHolder.rl_record = (RelativeLayout) convertView.findViewById(R.id.rl_record);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_call_phone = (TextView) convertView.findViewById(R.id.tv_call_phone);
            viewHolder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            viewHolder.tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);

            viewHolder.rl_phone = (RelativeLayout) convertView.findViewById(R.id.rl_phone);
            viewHolder.tv_phone_number = (TextView) convertView.findViewById(R.id.tv_phone_number);
            viewHolder.iv_call = (ImageView) convertView.findViewById(R.id.iv_call);
            viewHolder.iv_sms = (ImageView) convertView.findViewById(R.id.iv_sms);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        updateUI(position, viewHolder);
        return convertView;
    }

    private void updateUI(final int position, ViewHolder holder) {
        final int itemViewType = getItemViewType(position);
        final Object item = getItem(position);
        // Hidden first so that phone rows never show a title left over from a recycled record row;
        // record rows turn it back on from showT.
        holder.tv_record_title.setVisibility(View.GONE);
        if (TYPE_PHONE == itemViewType) {
            holder.rl_record.setVisibility(View.GONE);
            holder.rl_phone.setVisibility(View.VISIBLE);
            holder.tv_phone_number.setText((String) item);
            // Listeners are attached only to phone rows, because the call and SMS buttons sit in
            // the phone section.
            bindEvent(holder, position);
        } else if (TYPE_RECORD == itemViewType) {
            holder.rl_record.setVisibility(View.VISIBLE);
            holder.rl_phone.setVisibility(View.GONE);
            RecordEntity record = (RecordEntity) item;
            holder.tv_call_phone.setText(record.number);
            holder.tv_time.setText(TimeUtils.getInstance().getSpecialTime(record.lDate));
            // The default text is the raw duration; call types not listed in the switch keep it,
            // together with whatever icon and time colour the recycled view already had.
            holder.tv_duration.setText(record.duration + "");
            holder.tv_record_title.setVisibility(record.showT ? View.VISIBLE : View.GONE);

            switch (record.type) {
                case CallLog.Calls.INCOMING_TYPE:
                    holder.tv_time.setTextColor(Color.BLACK);
                    holder.iv_type.setImageResource(R.drawable.icon_incoming);
                    // A zero-duration incoming call hides the direction icon and shows the hung-up
                    // label instead of a length.
                    if (0L == record.duration) {
                        holder.iv_type.setVisibility(View.GONE);
                        holder.tv_duration.setText("已挂断");
                    } else {
                        holder.iv_type.setVisibility(View.VISIBLE);
                        holder.tv_duration.setText("呼入" + TimeUtils.getInstance().getDurationTime(record.duration));
                    }
                    break;
                case CallLog.Calls.OUTGOING_TYPE:
                    holder.tv_time.setTextColor(Color.BLACK);
                    holder.iv_type.setImageResource(R.drawable.icon_outgoing);
                    holder.iv_type.setVisibility(View.VISIBLE);
                    // A zero-duration outgoing call shows the not-connected label instead of a
                    // length.
                    if (0L == record.duration) {
                        holder.tv_duration.setText("未接通");
                    } else {
                        holder.tv_duration.setText("呼出" + TimeUtils.getInstance().getDurationTime(record.duration));
                    }
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    // Missed calls are the only type drawn with red time text, shown with the
                    // ringing label and the duration.
                    holder.tv_time.setTextColor(Color.RED);
                    holder.iv_type.setImageResource(R.drawable.icon_missed);
                    holder.iv_type.setVisibility(View.VISIBLE);
                    holder.tv_duration.setText("响铃" + TimeUtils.getInstance().getDurationTime(record.duration));
                    break;
            }
        }
    }

    /**
     * Replaces any listeners left from a recycled row; each listener captures this row's position
     * and reads the number again when clicked.
     */
    private void bindEvent(ViewHolder holder, final int position) {
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCall(position);
            }
        });

        holder.iv_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpSms(position);
            }
        });
    }

    private void jumpSms(int position) {
        Uri uri = Uri.parse("smsto://" + getItem(position));
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
        mContext.startActivity(intent);
    }

    private void startCall(int position) {
        String numberCall = (String) getItem(position);
        // A number that fails Utils.isValidSimple only produces the invalid-number toast and
        // starts nothing.
        if (Utils.getInstance().isValidSimple(numberCall)) {
            int dialWay = DirectDialUtil.getInstance().getDirectDialWay(mContext);
            // WAY_DIRECTLY starts the SIP services and passes whether they started. WAY_RETURN
            // opens the callback screen with an empty city. Any other value does nothing.
            if (dialWay == DirectDialUtil.WAY_DIRECTLY) {
                boolean servicesStarted = DirectDialUtil.getInstance().startSipServices(mContext);
                // The in-call screen receives the name, the number under "callphone", and the
                // service start result under "isservices".
                Intent intent = new Intent(mContext, MyInCallActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("callphone", (String) getItem(position));
                intent.putExtra("isservices", servicesStarted);
                mContext.startActivity(intent);
            } else if (DirectDialUtil.WAY_RETURN == dialWay) {
                // The callback screen reads the number under "call", not under "callphone" as the
                // in-call screen does.
                Intent intent = new Intent(mContext, BackCallActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("city", "");
                intent.putExtra("call", (String) getItem(position));
                mContext.startActivity(intent);
            }
        } else {
            ToastUtil.getInstance().makeText(mContext, "呼叫号码不合法");
        }
    }

    static class ViewHolder {
        TextView tv_call_phone, tv_time, tv_record_title, tv_duration, tv_phone_number;
        ImageView iv_type, iv_call, iv_sms;
        RelativeLayout rl_record, rl_phone;
    }
}
