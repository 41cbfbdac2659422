/*
 * Binds a list of RecordEntity call-log groups to item_record rows, one row per entity, and
 * recycles row views through a ViewHolder stored in the view tag. getView shows either the name or
 * the number, the group size, a day label and a minute time taken from the entity's timestamp. It
 * then calls updateHeader to choose the round avatar: a thumbnail loaded from its content URI, a
 * default avatar picked by colour index, or an unknown-caller icon. The entity's color field
 * indexes two parallel five-entry tables, one for the avatar border colour and one for the default
 * picture. setDataList and removeItem replace or shrink the backing list and call
 * notifyDataSetChanged so the list redraws.
 */
package simi.android.microsixcall.adapter;

import android.content.Context;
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
import simi.android.microsixcall.Utils.TimeUtils;
import simi.android.microsixcall.model.RecordEntity;
import simi.android.microsixcall.widget.RoundImageView;

public class RecordAdapter extends BaseAdapter {
    /**
     * 联系人头像外框颜色
     */
    public static final int[] RES_BG_OUTSIDE_CONTACT_COLOR = new int[]{
            R.color.contact_blue,
            R.color.contact_yellow,
            R.color.contact_purple,
            R.color.contact_green,
            R.color.contact_pink,};
    /**
     * 背景图片
     */
    public static final int[] RES_BG_CONTACT_IMG = new int[]{
            R.drawable.contact_avatar0,
            R.drawable.contact_avatar1,
            R.drawable.contact_avatar2,
            R.drawable.contact_avatar3,
            R.drawable.contact_avatar4,};

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Not null after construction, because a null constructor argument is replaced by an empty
     * list; setDataList assigns its argument as given.
     */
    private List<RecordEntity> dataList;

    public RecordAdapter(Context mContext, List<RecordEntity> dataList) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
        if (this.dataList == null) {
            this.dataList = new ArrayList<RecordEntity>();
        }
    }

    /**
     * Keeps the list reference itself rather than a copy, then asks the attached list view to
     * redraw.
     */
    public void setDataList(List<RecordEntity> newDataList) {
        this.dataList = newDataList;
        notifyDataSetChanged();
    }

    public List<RecordEntity> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<RecordEntity>();
        }
        return dataList;
    }

    /**
     * Returns false when the position is past the last index, e.g. size 3 with position 3;
     * otherwise it removes the entry and redraws.
     */
    public boolean removeItem(int position) {
        if (dataList == null || dataList.size() - 1 < position) {
            return false;
        }
        dataList.remove(position);
        notifyDataSetChanged();
        return true;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public RecordEntity getItem(int position) {
        // Returns null instead of throwing for a position at or past the end.
        return dataList != null && dataList.size() > position ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no view to recycle; recycled rows reuse the holder
        // from the tag, so every field below is set again on each bind to clear the previous row's
        // values.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_record, null);
            holder.riv_header = (RoundImageView) convertView.findViewById(R.id.riv_header);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone_city = (TextView) convertView.findViewById(R.id.tv_phone_city);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecordEntity entity = dataList.get(position);

        String name = entity.name;
        String number = entity.number;
        long date = entity.lDate;
        int color = entity.color;
        String photoThumbnailUri = entity.photoThumbnailUri;
        String city = entity.city;
        // An empty name or the literal placeholder name counts as having no name, so the number
        // becomes the title.
        boolean hasName = !TextUtils.isEmpty(entity.name) && !"未知".equals(entity.name);
        if (hasName) {
            // The count in brackets is the size of entity.ids, e.g. name N with 3 ids shows
            // "N(3)".
            holder.tv_name.setText(name + "(" + entity.ids.size() + ")");
            holder.tv_phone_city.setText(number + "");
            holder.tv_phone_city.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setText(number + "(" + entity.ids.size() + ")");
            // Hidden rather than left as it was, because a recycled row may still show a number
            // from an earlier contact.
            holder.tv_phone_city.setVisibility(View.GONE);
        }
        holder.tv_date.setText(TimeUtils.getInstance().getDayLabel(date));
        holder.tv_time.setText(TimeUtils.getInstance().getMinTime(date));

        updateHeader(holder, entity, name, color, photoThumbnailUri);
        return convertView;
    }

    /**
     * colorIndex must lie in 0..4, the bounds of both tables, or the array lookup throws.
     */
    private void updateHeader(ViewHolder holder, RecordEntity entity, String name, int colorIndex, String photoThumbnailUri) {
        int borderOutsideColorRes = RES_BG_OUTSIDE_CONTACT_COLOR[colorIndex];
        int imgRes = RES_BG_CONTACT_IMG[colorIndex];
        // clearState runs first so that state from a recycled row's earlier image does not carry
        // into this one.
        holder.riv_header.clearState();
        holder.riv_header.setBorderOutsideColor(borderOutsideColorRes);
        //图片不为空时加载联系人图片，失败时使用背景图片
        if (!TextUtils.isEmpty(photoThumbnailUri)) {
            try {
                // The bitmap is decoded synchronously while the row is being bound.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.parse(photoThumbnailUri));
                holder.riv_header.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                setImgBg(holder.riv_header, imgRes);
            }
        } else if (!TextUtils.isEmpty(entity.name)) {
            setImgBg(holder.riv_header, imgRes);
        } else {
            // Overrides the border colour set above: with no photo and no name, the row gets a
            // grey border and the unknown-caller icon.
            holder.riv_header.setBorderOutsideColor(R.color.light_gray_d3);
            holder.riv_header.setImageResource(R.drawable.icon_record_unknow);
        }
    }

    private void setImgBg(RoundImageView imageView, int imgRes) {
        imageView.setImageResource(imgRes);
    }

    /**
     * Returns the first char of the name, or an empty string for null or empty input.
     */
    private String getFirstL(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            return String.valueOf(name.charAt(0));
        }
    }

    class ViewHolder {
        RoundImageView riv_header;
        TextView tv_name, tv_phone_city, tv_time, tv_date;
    }
}
