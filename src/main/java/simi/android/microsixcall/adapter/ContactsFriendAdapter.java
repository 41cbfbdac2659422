/*
 * Shows phone contacts matched against app accounts as an alphabetized list with letter section
 * headers, and makes each row a way to add, view or look up that person. The constructor keeps the
 * caller's list and records the first position of each pinyin initial in indexMap. getView draws
 * each row, putting a header above the first row of each getFirstL group and choosing the button,
 * avatar and click target from the isaccount code. getSections walks the same list to fill two
 * position/section maps that getPositionForSection and getSectionForPosition only read, so
 * getSections must run before either of them.
 */
package simi.android.microsixcall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.activity.ContactDetailActivity;
import simi.android.microsixcall.activity.FriendDetailActivity;
import simi.android.microsixcall.activity.FriendValidateActivity;
import simi.android.microsixcall.model.ContactsFriendInfo;

public class ContactsFriendAdapter extends ArrayAdapter<ContactsFriendInfo> implements SectionIndexer {
    private String TAG = "ContactsFriendAdapter";
    List<String> list;
    private List<ContactsFriendInfo> contactsFriendInfoList;
    protected Context context;
    private HashMap<String, Integer> indexMap = new HashMap<>();//存放存在的汉语拼音首字母和与之对应的列表位置

    public ContactsFriendAdapter(Context context, int textViewResourceId,
                                 List<ContactsFriendInfo> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // The field holds a reference to the caller's list, not a copy, so getCount, getItem and
        // getView see later changes to it; indexMap, however, is filled only here.
        contactsFriendInfoList = objects;

//      处理indexMap
        for (int i = 0; i < this.contactsFriendInfoList.size(); i++) {
            ContactsFriendInfo contactBean = this.contactsFriendInfoList.get(i);
            String index = contactBean.getPinyin();
            if (index != null && !"".equals(index)) {
                // Only the uppercased first letter is the key, and rows with null or empty pinyin
                // get no key. E.g. pinyin "zhang" at position 5 stores "Z" → 5 unless an earlier
                // row already claimed "Z", so each letter maps to its first occurrence.
                index = index.toUpperCase().substring(0, 1);
                if (!this.indexMap.containsKey(index)) {//该首字母在indexMap中不存在,就新建一个并指向此时的position
                    this.indexMap.put(index, i);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return contactsFriendInfoList.size();
    }

    @Override
    public ContactsFriendInfo getItem(int position) {
        return contactsFriendInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private SparseIntArray positionOfSection;//用一个SparseIntArray变量存放SectionIndex到ListView的position位置信息，一个key对应的是首字母，容器中存放的是一个个的键值对
    private SparseIntArray sectionOfPosition;//用一个SparseIntArray变量存放每一个LinsView的position到SectionIndex的对应信息，一个key对应的是position，容器中存放的是一个个的键值对


    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // Child views are inflated and cached only for a new row; a recycled row reuses the holder
        // from its tag, so each state set below carries over unless it is set again for the new
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contactfriend, arg2, false);
            holder = new ViewHolder();
            holder.ivHead = (ImageView) convertView.findViewById(R.id.img_photo);
            holder.tvRealName = (TextView) convertView.findViewById(R.id.txt_name);
            holder.tvWeiName = (TextView) convertView.findViewById(R.id.txt_msg);
            holder.tvButton = (TextView) convertView.findViewById(R.id.txt_add);
            holder.tvSection = (TextView) convertView.findViewById(R.id.tvSection);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ContactsFriendInfo contactsFriendInfo = contactsFriendInfoList.get(position);

        holder.tvRealName.setText(contactsFriendInfo.getRealname());
        holder.tvWeiName.setText(contactsFriendInfo.getName());

        String catalog = contactsFriendInfo.getPinyin();
        // A missing or empty pinyin falls back to "X", so charAt(0) always has a character to
        // read.
        if (catalog == null || catalog.isEmpty()) {
            catalog = "X";
        }
        char tmp = catalog.toUpperCase().charAt(0);
        // Whether a header shows depends on comparing getFirstL with the previous row, while its
        // text comes from the pinyin's first character. E.g. rows with getFirstL A, A, B show a
        // header at positions 0 and 2 and hide it at 1; row 0 always shows one.
        final String currentFirstLetter = contactsFriendInfoList.get(position).getFirstL();
        if (position == 0) {
            setIndex(holder.tvSection, String.valueOf(tmp));
        } else {
            String preFirstLetter = contactsFriendInfoList.get(position - 1).getFirstL();
            if (!currentFirstLetter.equals(preFirstLetter)) {
                setIndex(holder.tvSection, String.valueOf(tmp));
            } else {
                // Hiding matters for recycled rows that showed a header for an earlier position.
                holder.tvSection.setVisibility(View.GONE);
            }
        }

        //绑定数据
        holder.tvButton.setOnClickListener(null);
        // The listener is cleared just before so a recycled row keeps no earlier add action. Codes
        // "1" and "4" get the add button: a tap opens the validation screen with the person's id,
        // unless the phone equals the user's own stored phone, which shows a toast instead.
        if (contactsFriendInfo.getIsaccount().equals("1") || contactsFriendInfo.getIsaccount().equals("4")) {
            holder.tvButton.setText("添加");
            holder.tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PreferenceUtils.getInstance().getPhone("").equals(contactsFriendInfo.getPhone())) {
                        Intent intent = new Intent(context, FriendValidateActivity.class);
                        intent.putExtra("friendId", contactsFriendInfo.getId());
                        context.startActivity(intent);
                    } else {
                        ToastUtil.getInstance().makeText(context, context.getString(R.string.done_add_myself));
                    }
                }
            });
            // Only this branch loads the avatar from the head-portrait URL, showing the default
            // avatar until Glide finishes.
            Glide.with(context).load(contactsFriendInfo.getHeadportrait()).placeholder(R.drawable.ease_default_avatar).into(holder.ivHead);

        } else if (contactsFriendInfo.getIsaccount().equals("0")) {
            // Code "0" gets a grey not-registered button with the unknown icon and no click action
            // of its own.
            holder.tvButton.setText("未注册");
            holder.tvButton.setTextColor(context.getResources().getColor(R.color.black1));
            holder.tvButton.setBackgroundResource(R.drawable.btn_bg_gray1);
            holder.ivHead.setImageResource(R.drawable.unknown);
        } else {
            // Code "3" gets the same grey style labelled unknown; any other code, such as "2", is
            // shown as already added, with the avatar looked up by phone through the chat user
            // utilities.
            if (contactsFriendInfo.getIsaccount().equals("3")) {
                holder.tvButton.setBackgroundResource(R.drawable.btn_bg_gray1);
                holder.tvButton.setText("未知");
                holder.tvButton.setTextColor(context.getResources().getColor(R.color.black1));
                holder.ivHead.setImageResource(R.drawable.unknown);
            } else {
                holder.tvButton.setBackgroundResource(R.drawable.btn_bg_gray1);
                holder.tvButton.setText("已添加");
                holder.tvButton.setTextColor(context.getResources().getColor(R.color.black1));
                EaseUserUtils.setUserAvatar(context, contactsFriendInfo.getPhone(), holder.ivHead);
            }
        }

        // A new row listener is set on each bind so it captures this position's contact.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Codes "0" and "3" open the local contact detail by contact id; "2" opens the
                // friend detail as a friend; every other code opens it as a non-friend and also
                // passes the real name and the account id as friendId.
                if (!contactsFriendInfo.getIsaccount().equals("0") && !contactsFriendInfo.getIsaccount().equals("3")) {
                    if (contactsFriendInfo.getIsaccount().equals("2")) {
                        intent = new Intent(context, FriendDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("nickname", contactsFriendInfo.getName());
                        bundle.putString("id", contactsFriendInfo.getPhone());
                        bundle.putString("head", contactsFriendInfo.getHeadportrait());
                        bundle.putBoolean("isfriend", true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        intent = new Intent(context, FriendDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("nickname", contactsFriendInfo.getName());
                        bundle.putString("id", contactsFriendInfo.getPhone());
                        bundle.putString("head", contactsFriendInfo.getHeadportrait());
                        bundle.putString("realname", contactsFriendInfo.getRealname());
                        bundle.putBoolean("isfriend", false);
                        bundle.putString("friendId", contactsFriendInfo.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else {
                    intent = new Intent(context, ContactDetailActivity.class);
                    intent.putExtra("id", contactsFriendInfo.getContactId());
                    intent.putExtra("name", contactsFriendInfo.getRealname());
                    intent.putExtra("phone", contactsFriendInfo.getPhone());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView ivHead;
        TextView tvRealName;
        TextView tvWeiName;
        TextView tvButton;
        TextView tvSection;
    }

    @Override
    public Object[] getSections() {
        // Both maps are rebuilt on each call, so they follow the list as it is now.
        positionOfSection = new SparseIntArray();
        sectionOfPosition = new SparseIntArray();
        int count = getCount();
        list = new ArrayList<>();
        // Section 0 is the search header, bound to position 0; the loop starts at 1, so row 0
        // always falls in that section whatever its letter.
        list.add(getContext().getString(R.string.search_header));
        positionOfSection.put(0, 0);// 存入新的首字母位置
        sectionOfPosition.put(0, 0);// 存入listView位置
        for (int i = 1; i < count; i++) {
            String letter = getItem(i).getFirstL();
            int section = list.size() - 1;
            // A new section opens when a row's getFirstL differs from the last section name. E.g.
            // letters A, A, B, B at positions 0..3 give sections [header, A, B]; positionOfSection
            // maps 1→1 and 2→2, and sectionOfPosition maps 0→0, 1→1, 2→2, 3→2.
            if (list.get(section) != null && !list.get(section).equals(letter)) {
                list.add(letter);
                section++;
                positionOfSection.put(section, i);// 存入新的首字母位置
            }
            sectionOfPosition.put(i, section);// 存入listView位置
        }
        return list.toArray(new String[list.size()]);
    }


    @Override
    public int getPositionForSection(int sectionIndex) {
        // SparseIntArray returns 0 for a key never stored, so an unknown section maps to the top
        // of the list; the map is null until getSections has run.
        return positionOfSection.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Same lookup in the other direction; a position with no stored entry also gives 0.
        return sectionOfPosition.get(position);
    }

    private void setIndex(TextView tvSection, String index) {
        tvSection.setVisibility(View.VISIBLE);
        // A "#" index is shown as the full-width ＃ character; any other letter is shown as given.
        if ("#".equals(index)) {
            tvSection.setText("＃");
        } else {
            tvSection.setText(index);
        }
    }
}
