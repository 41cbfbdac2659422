/*
 * List adapter for the alphabetical contact list, which also serves a quick-index widget through
 * Indexer. setContacts records the first position of each uppercased pinyin initial, and
 * getStartPositionOfSection reads from that map. getView fills in name and avatar and shows a
 * section header where getFirstL changes from the previous row. It shows a divider only when the
 * next row has the same pinyin initial, and opens ContactDetailActivity on tap.
 */
package simi.android.microsixcall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import simi.android.microsixcall.R;
import simi.android.microsixcall.activity.ContactDetailActivity;
import simi.android.microsixcall.model.ContactBean;
import simi.android.microsixcall.widget.RoundImageView;
import simi.android.microsixcall.widget.quickindex.Indexer;

public class ContactAdapter extends BaseAdapter implements Indexer {

	static class ViewHolder {
		TextView tvName;
		TextView tvSection;
		RoundImageView riv_header;
		View vDivider;
	}

	private Context mContext;
	private List<ContactBean> mContacts;
	private final LayoutInflater mInflate;

	/**
	 * Maps a section letter to the first list position carrying it; it is rebuilt by each
	 * setContacts call.
	 */
	private HashMap<String,Integer> indexMap = new HashMap<String,Integer>();

	public ContactAdapter(Context context) {
		mContext = context;
		mInflate = LayoutInflater.from(mContext);
		mContacts = new ArrayList<ContactBean>();
	}

	/**
	 * A null list is swapped for an empty one, so getCount and getView always see a list. Example:
	 * pinyin "zhang", "zhao", "li" at 0, 1, 2 yields {"Z":0, "L":2}, and contacts with null or
	 * empty pinyin are skipped.
	 */
	public void setContacts(List<ContactBean> contacts) {
		mContacts = contacts;
		if (mContacts == null) {
			mContacts = new ArrayList<ContactBean>();
		}
		indexMap.clear();
		for(int i = 0;i < mContacts.size();i++){
			ContactBean contactBean = mContacts.get(i);
			String cityId = contactBean.getPinyin();
			if(cityId == null || "".equals(cityId)){
				continue;
			}
			String section = cityId.toUpperCase().substring(0, 1);
			if(!indexMap.containsKey(section)){
				indexMap.put(section, i);
			}
		}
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
		// The id is the hash of the contact's first letter, so contacts sharing a letter share an
		// id.
		return mContacts.get(position).getFirstL().hashCode();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflate.inflate(R.layout.item_contact, parent, false);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvSection = (TextView) convertView.findViewById(R.id.tvSection);
			holder.riv_header = (RoundImageView) convertView.findViewById(R.id.tvFirst);
			holder.vDivider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ContactBean contact = mContacts.get(position);
		holder.tvName.setText(contact.getDisplayName());

		updateHeaderUi(holder, contact);

		String id = contact.getPinyin();
		// A contact without pinyin gets no header or divider update.
		if(id != null && id.length() > 0){
			char idFirstChar = id.toUpperCase().charAt(0);
			// section
			String currentFirstLetter = mContacts.get(position).getFirstL();
			// The first row always shows its header; later rows show it only when getFirstL
			// differs from the previous contact's. Otherwise the header is hidden, since a
			// recycled view may still show one.
			if(position == 0){
				setIndex(holder.tvSection, String.valueOf(idFirstChar));
			}else{
				String preFirstLetter = mContacts.get(position -1).getFirstL();
				if(!currentFirstLetter.equals(preFirstLetter)){
					setIndex(holder.tvSection, String.valueOf(idFirstChar));
				} else {
					holder.tvSection.setVisibility(View.GONE);
				}

			}
			// The last row never shows a divider. Other rows show one only if the next pinyin
			// starts with the same uppercased letter: "li" then "liu" shows it, "li" then "ma"
			// hides it.
			if(position + 1 == getCount()){
				holder.vDivider.setVisibility(View.GONE);
			}else{
				char nowChar = id.toUpperCase().charAt(0);
				String nextPinyin = mContacts.get(position + 1).getPinyin();
				if(TextUtils.isEmpty(nextPinyin) || nowChar != nextPinyin.toUpperCase().charAt(0)){
					holder.vDivider.setVisibility(View.GONE);
				}else{
					holder.vDivider.setVisibility(View.VISIBLE);
				}
			}

		}

		// Splitting on each non-digit and rejoining in the listener keeps only the digits, e.g.
		// "12-34 56" becomes "123456".
		final String[] phones = contact.getPhoneNum().split("[^\\d]");
		final int contactId =  contact.getContactId();
		final String name = contact.getDisplayName();
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone="";
				for(String s:phones){
					phone+=s;
				}
				Intent intent=new Intent(mContext,ContactDetailActivity.class);
				Log.e("test", "id:"+contactId);
				intent.putExtra("id",contactId);
				intent.putExtra("name",name);
				intent.putExtra("phone",phone);
				intent.putExtra("photoUri",contact.getPhotoUri());
				intent.putExtra("color",contact.getColor());
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * 设置联系人头像
	 */
	private void updateHeaderUi(ViewHolder holder, ContactBean contact){
		// clearState runs before anything is set on the possibly recycled view. The color index
		// picks both the fallback image and the border from RecordAdapter's tables. The thumbnail
		// is loaded synchronously through MediaStore; the color image is used when there is no
		// thumbnail or when loading it throws IOException.
		holder.riv_header.clearState();
        String photoThumbnailUri =contact.getPhotoThumbnailUri();
		int imgRes = RecordAdapter.RES_BG_CONTACT_IMG[contact.getColor()];
		holder.riv_header.setBorderOutsideColor(RecordAdapter.RES_BG_OUTSIDE_CONTACT_COLOR[contact.getColor()]);
		if(!TextUtils.isEmpty(photoThumbnailUri)){
			Bitmap bitmap;
			try {
				bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.parse(photoThumbnailUri));
				holder.riv_header.setImageBitmap(bitmap);
			}  catch (IOException e) {
				e.printStackTrace();
				setImgBg(holder.riv_header, imgRes);
			}
		} else {
			setImgBg(holder.riv_header, imgRes);
		}
	}

	private  void setImgBg(RoundImageView riv, int imgRes){

		riv.setImageResource(imgRes);
	}

	private void setIndex(TextView tvIndex, String str) {
		tvIndex.setVisibility(View.VISIBLE);
		// A "#" section shows as the full-width "＃"; any other string shows as is.
		if ("#".equals(str)) {
			tvIndex.setText("＃");
		} else {
			tvIndex.setText(str);
		}
	}

	@Override
	public int getStartPositionOfSection(String section) {
		// Returns -1 for a letter that no contact's pinyin starts with.
		return indexMap.containsKey(section) ? indexMap.get(section) : -1;
	}
}
