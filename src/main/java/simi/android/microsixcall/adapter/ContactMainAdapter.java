/*
 * List adapter that shows contacts in the call-record row layout with time and date hidden, and
 * dials a contact when its row is tapped. A row shows the name over the number, or the number
 * alone when the name is empty or "未知". The avatar is a thumbnail, a color image or an
 * unknown-caller icon. On tap the number is stripped to digits, and DirectDialUtil's configured
 * way decides between MyInCallActivity for a direct call and BackCallActivity for a return call.
 */
package simi.android.microsixcall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DirectDialUtil;
import simi.android.microsixcall.activity.BackCallActivity;
import simi.android.microsixcall.activity.MyInCallActivity;
import simi.android.microsixcall.model.ContactBean;
import simi.android.microsixcall.widget.RoundImageView;

public class ContactMainAdapter extends BaseAdapter {

    static class ViewHolder {
        RoundImageView riv_header;
        TextView tv_name;
        TextView tv_phone_city;
        TextView tv_time;
        TextView tv_date;
    }

    private Context mContext;
    /**
     * Starts as an empty list so the adapter can be attached before setContacts; setContacts
     * stores the given list itself.
     */
    private List<ContactBean> mContacts = new ArrayList<>();
    private final LayoutInflater mInflate;

    public ContactMainAdapter(Context context) {
        mContext = context;
        mInflate = LayoutInflater.from(mContext);
    }

    public void setContacts(List<ContactBean> contacts) {
        mContacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContacts.size();
    }

    @Override
    public Object getItem(int position) {
        return mContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the first letter, so contacts sharing a letter share an id.
        return mContacts.get(position).getFirstL().hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_record, parent, false);
            holder = new ViewHolder();
            holder.riv_header = (RoundImageView) convertView.findViewById(R.id.riv_header);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone_city = (TextView) convertView.findViewById(R.id.tv_phone_city);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The record layout's time and date views are hidden on every bind, since contacts have
        // neither.
        holder.tv_time.setVisibility(View.GONE);
        holder.tv_date.setVisibility(View.GONE);
        final ContactBean contact = mContacts.get(position);
        holder.tv_name.setText(contact.getDisplayName());
        String name = contact.getDisplayName();
        String number = contact.getPhoneNum();
        // A null, empty or "未知" name counts as no name; the number then takes the name slot and
        // the second line is hidden.
        boolean hasName = !(TextUtils.isEmpty(name) || "未知".equals(name));
        if (hasName) {
            holder.tv_name.setText(name);
            holder.tv_phone_city.setText(number + "");
            holder.tv_phone_city.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setText(number);
            holder.tv_phone_city.setVisibility(View.GONE);
        }
        updateHeader(holder, name, contact.getColor(), contact.getPhotoThumbnailUri());
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Non-digits are dropped at tap time, e.g. "12-34 56" becomes "123456".
                String[] phones = contact.getPhoneNum().split("[^\\d]");
                String phone = "";
                for (int i = 0; i < phones.length; i++) {
                    phone += phones[i];
                }
                // Only WAY_DIRECTLY and WAY_RETURN start anything; any other value leaves the tap
                // without effect. The direct way first asks DirectDialUtil to start the SIP
                // services and passes the result as "isservices", while the return way passes an
                // empty city.
                int dialWay = DirectDialUtil.getInstance().getDirectDialWay(mContext);
                if (dialWay == DirectDialUtil.WAY_DIRECTLY) {
                    boolean isServices = DirectDialUtil.getInstance().startSipServices(mContext);
                    Intent intent = new Intent(mContext, MyInCallActivity.class);
                    intent.putExtra("name", contact.getDisplayName());
                    intent.putExtra("callphone", phone);
                    intent.putExtra("isservices", isServices);
                    mContext.startActivity(intent);
                } else if (DirectDialUtil.WAY_RETURN == dialWay) {
                    Intent intent = new Intent(mContext, BackCallActivity.class);
                    intent.putExtra("name", contact.getDisplayName());
                    intent.putExtra("call", phone);
                    intent.putExtra("city", "");
                    mContext.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    /**
     * Avatar order: a readable thumbnail first; the color image when the thumbnail throws
     * IOException or when there is no thumbnail but a non-empty name; otherwise a gray border and
     * the unknown icon, replacing the border set above. Only emptiness is checked here, so "未知"
     * still gets the color image. colorIndex must be a valid index into both RecordAdapter arrays.
     */
    private void updateHeader(ViewHolder holder, String name, int colorIndex, String photoThumbnailUri) {
        int borderOutsideColorRes = RecordAdapter.RES_BG_OUTSIDE_CONTACT_COLOR[colorIndex];
        int imgRes = RecordAdapter.RES_BG_CONTACT_IMG[colorIndex];
        holder.riv_header.clearState();
        holder.riv_header.setBorderOutsideColor(borderOutsideColorRes);
        if (!TextUtils.isEmpty(photoThumbnailUri)) {
            Bitmap bitmap;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.parse(photoThumbnailUri));
                holder.riv_header.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                setImgBg(holder.riv_header, imgRes);
            }
        } else if (!TextUtils.isEmpty(name)) {
            setImgBg(holder.riv_header, imgRes);
        } else {
            holder.riv_header.setBorderOutsideColor(R.color.light_gray_d3);
            holder.riv_header.setImageResource(R.drawable.icon_record_unknow);
        }
    }

    private void setImgBg(RoundImageView riv, int imgRes) {
        riv.setImageResource(imgRes);
    }

    /**
     * Returns the name's first character as a string, or "" for a null or empty name.
     */
    private String getFirstL(String name) {
        return TextUtils.isEmpty(name) ? "" : String.valueOf(name.charAt(0));
    }

}
