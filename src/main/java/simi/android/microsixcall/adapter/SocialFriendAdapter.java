/*
 * Shows a day-grouped album feed inside SocialFriendActivity. Each AlbumInfo becomes one row with
 * its day, a Chinese month label, and a nested ListView whose own SocialFriendItemAdapter lists
 * that day's photo info. An AlbumInfo whose day is "&" marks an empty-feed placeholder and is
 * drawn with item_social_nothave instead. After the nested adapter is attached, the nested list is
 * passed to Utils.setListViewHeightBasedOnChildren.
 */
package simi.android.microsixcall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.activity.SocialFriendActivity;
import simi.android.microsixcall.model.AlbumInfo;

public class SocialFriendAdapter extends BaseAdapter {

	private SocialFriendActivity context;
	private List<AlbumInfo> albumInfoList;
	/**
	 * Replaced on each bind of a dated row, so it refers only to the last nested adapter created.
	 */
	private SocialFriendItemAdapter socialFriendItemAdapter;
	private LayoutInflater inflater;
	/**
	 * The current user's phone, read from preferences at construction, with "" as the default.
	 */
	private final String phone;

	private ImageView ivAvatar;
	
	public SocialFriendAdapter(SocialFriendActivity context, List<AlbumInfo> albumInfoList) {
		super();
		this.context = context;
		this.albumInfoList = albumInfoList;
		this.inflater = LayoutInflater.from(context);
		phone = PreferenceUtils.getInstance().getPhone("");
	}

	@Override
	public int getCount() {
		return albumInfoList.size();
	}

	@Override
	public AlbumInfo getItem(int position) {
		return albumInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// getDay() must be non-null for every entry.
		if (albumInfoList.get(position).getDay().equals("&" )) {
			// convertView is ignored; both branches inflate a new view on every call.
			view = inflater.inflate(R.layout.item_social_nothave, parent,false);
		} else {
			view = inflater.inflate(R.layout.item_social_friend, parent, false);
			// Since the view was just inflated, its tag is null here and a new holder is built
			// each time.
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder();
				holder.view_header = view.findViewById(R.id.view_header);
				holder.tv_month = (TextView) view.findViewById(R.id.tv_month);
				holder.tv_day = (TextView) view.findViewById(R.id.tv_day);
				holder.lv_item = (ListView) view.findViewById(R.id.lv_social_item);
				view.setTag(holder);
			}
			AlbumInfo albumInfo = albumInfoList.get(position);
			setDateText(holder.tv_day, holder.tv_month, albumInfo.getDay());
			// The nested adapter receives this row's position and the activity along with the
			// day's photo info.
			socialFriendItemAdapter = new SocialFriendItemAdapter(position,context, albumInfo.getPhotoinfo());
			holder.lv_item.setAdapter(socialFriendItemAdapter);

			Utils.getInstance().setListViewHeightBasedOnChildren(holder.lv_item);
		}
		return view;
	}

	/**
	 * Expects at least three "-"-separated parts, reading the day from the third and the month
	 * from the second; with fewer parts the index access throws.
	 */
	private void setDateText(TextView day, TextView month, String date) {
		String [] arr = date.split("-");
		day.setText(arr[2]);
		String str_month_temp =  arr[1];

		// Removes one leading zero, e.g. "07" becomes "7" and maps to the seventh-month label; a
		// month outside 1..12 leaves the label empty.
		if(str_month_temp.startsWith("0")){
			str_month_temp = str_month_temp.substring(1);
		}

		String str_month = "" ;
		switch (str_month_temp){
			case "1":
				str_month = "一月";
				break;
			case "2":
				str_month = "二月";
				break;
			case "3":
				str_month = "三月";
				break;
			case "4":
				str_month = "四月";
				break;
			case "5":
				str_month = "五月";
				break;
			case "6":
				str_month = "六月";
				break;
			case "7":
				str_month = "七月";
				break;
			case "8":
				str_month = "八月";
				break;
			case "9":
				str_month = "九月";
				break;
			case "10":
				str_month = "十月";
				break;
			case "11":
				str_month = "十一月";
				break;
			case "12":
				str_month = "十二月";
				break;
		}
		month.setText(str_month);

	}

	public static class ViewHolder {
		View view_header;
		TextView tv_month;
		TextView tv_day;
		ListView lv_item;
	}

}
