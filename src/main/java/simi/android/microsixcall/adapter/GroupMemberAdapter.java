/*
 * Shows a group's members in a grid followed by action cells, and lets the group creator switch
 * into a delete mode that removes members through the server. When the current chat user created
 * the group there are two trailing cells, add and then minus; otherwise a single trailing cell
 * opens the add screen. isInDeleteMode, shared by getView and the click listeners, decides which
 * badges and cells show, and each toggle calls notifyDataSetChanged to redraw. Avatar taps store
 * the tapped position in clickIndex so updateName can later rename that member, and
 * deleteMembersFromGroup asks the hosting GroupInfoActivity to refresh its members after a
 * removal.
 */
package simi.android.microsixcall.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.NetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.activity.FriendDetailActivity;
import simi.android.microsixcall.activity.GroupAddContactsActivity;
import simi.android.microsixcall.activity.GroupInfoActivity;
import simi.android.microsixcall.common.GlobalVar;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.GroupMembersInfo;

public class GroupMemberAdapter extends BaseAdapter {

    /**
     * Layout resource inflated for every cell.
     */
    private int res;
    private GroupInfoActivity context;
    private List<GroupMembersInfo> groupInfoList;
    /**
     * Current chat user, read once at construction; used to spot the creator and to keep the user
     * from removing themselves.
     */
    private String currentUser;
    /**
     * When true, member cells show delete badges and tapping one removes that member.
     */
    public boolean isInDeleteMode;
    private String createGroupId;
    private String groupId;
    /**
     * Comma-terminated phones of the members whose cells have been drawn, e.g. "a,b," after cells
     * for phones a and b; it holds no member whose cell was never drawn.
     */
    private String groupmember = "";
    /**
     * Position of the last avatar tapped; -1 once updateName has used it.
     */
    private int clickIndex;
    public GroupMemberAdapter(GroupInfoActivity context, int resource, List<GroupMembersInfo> objects, String creategroupid, String gid) {
        this.context = context;
        res = resource;
        groupInfoList = objects;
        isInDeleteMode = false;
        createGroupId = creategroupid;
        groupId = gid;
        currentUser = EMClient.getInstance().getCurrentUser();
    }

    @Override
    public int getCount() {
        // The creator gets two extra cells (add and minus), anyone else one; e.g. 5 members give 7
        // cells for the creator and 6 otherwise.
        return isMine() ? groupInfoList.size() + 2 : groupInfoList.size() + 1;
    }

    @Override
    public GroupMembersInfo getItem(int position) {
        // getView reads members straight from groupInfoList, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(res, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.badgeDeleteView = (ImageView) convertView.findViewById(R.id.badge_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LinearLayout button = (LinearLayout) convertView.findViewById(R.id.button_avatar);
        // A recycled cell may have been hidden as an action cell in delete mode.
        convertView.setVisibility(View.VISIBLE);
        // 最后一个item，减人按钮
        if (position == getCount() - 1) {
            // For the creator the last cell is the minus button, which toggles delete mode.
            if (isMine()) {//分组创建者
                setDeleteView(convertView, holder);
            } else {
                // For others the last cell is hidden while in delete mode and shows no badge
                // otherwise.
                if (isInDeleteMode) {
                    convertView.setVisibility(View.INVISIBLE);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isInDeleteMode = true;
                        notifyDataSetChanged();
                    }
                });
                // The cell is the button itself: only the creator may remove members, so the add
                // screen's listener, set last, is the one that stays.
                setAddView(convertView, holder);
            }
            // 倒数第二个item，添加按钮
        } else if (isMine() && position == getCount() - 2) {
            // The creator's add cell is removed from layout while deleting, leaving only members
            // and the minus cell.
            if (isInDeleteMode) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
                setAddView(convertView, holder);
            }
            // 普通item，显示群组成员
        } else {
            // Member positions run 0..size-1 and match groupInfoList directly because the action
            // cells always come after the members.
            final GroupMembersInfo groupMembersInfo = groupInfoList.get(position);
            // Appends this member's phone and a comma once, however often the cell is drawn; the
            // result is passed to the add screen as "groupmember".
            if (!("," + groupmember).contains("," + groupMembersInfo.getUserphone() + ",")) {
                groupmember=groupmember+groupMembersInfo.getUserphone()+",";
            }
            EaseUserUtils.setUserNick(groupMembersInfo.getGroupNickName(), holder.textView);
            EaseUserUtils.setUserAvatar(context, groupMembersInfo.getUserphone(), holder.imageView);
            final String username = groupMembersInfo.getUserphone();
            // In delete mode every member except the current user gets a badge, since the user
            // cannot remove themselves.
            if (isInDeleteMode) {
                if (currentUser.equals(username)) {
                    holder.badgeDeleteView.setVisibility(View.GONE);
                } else {
                    holder.badgeDeleteView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.badgeDeleteView.setVisibility(View.GONE);
            }
            // Outside delete mode a tap on the cell does nothing; in it, tapping yourself shows a
            // toast, no network shows a toast and stops, and anyone else is removed at once with
            // no confirm step.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isInDeleteMode) {
                        if (currentUser.equals(username)) {
                            ToastUtil.getInstance().makeText(context, context.getResources().getString(R.string.del_myself));
                        } else {
                            if (!NetUtils.hasNetwork(context.getApplicationContext())) {
                                ToastUtil.getInstance().makeText(context, context.getResources().getString(R.string.network_unavailable));
                                return;
                            }
                            deleteMembersFromGroup(username);
                        }
                    }
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {//点击头像进入个人详情
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, FriendDetailActivity.class);
                     intent.putExtra("id",groupMembersInfo.getUserphone());
                    // Only non-friends (code "0") get the extra bundle with isfriend false plus
                    // head, name, id and account id; friends get only the id extra.
                    if ("0".equals(groupMembersInfo.getIsmyfriend())) {
                         Bundle bundle=new Bundle();
                         bundle.putBoolean("isfriend",false);
                         bundle.putString("head",groupMembersInfo.getUserhead());
                         bundle.putString("realname",groupMembersInfo.getUsername());
                         bundle.putString("id",groupMembersInfo.getUserphone());
                         bundle.putString("friendId",groupMembersInfo.getUserID());
                        intent.putExtras(bundle);
                    }
                    context.startActivityForResult(intent, GlobalVar.REQUEST_CODE_COMMON);
                    // The position is stored so a later updateName call renames this member.
                    clickIndex=position;
                }
            });
        }
        return convertView;
    }

    private boolean isMine() {
        // True only when a creator id is known and equals the current chat user.
        return !TextUtils.isEmpty(createGroupId) && createGroupId.equals(currentUser);
    }

    /**
     * Turns the cell into the minus button: clears the name and badge, and each tap flips delete
     * mode and redraws the grid.
     */
    private void setDeleteView(View convertView, ViewHolder holder) {
        holder.imageView.setImageResource(R.drawable.em_smiley_minus_btn);
        holder.textView.setText("");
        holder.badgeDeleteView.setVisibility(View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果不是创建者或群主，无法踢人
                isInDeleteMode = !isInDeleteMode;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Turns the cell into the add button; a tap opens the add screen with the group id and the
     * phones gathered in groupmember at that moment, bundled under "groupmsg".
     */
    private void setAddView(View convertView, ViewHolder holder) {
        holder.textView.setText("");
        holder.imageView.setImageResource(R.drawable.em_smiley_add_btn);
        convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GroupAddContactsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("groupId",groupId);
                bundle.putString("groupmember",groupmember);
                intent.putExtra("groupmsg",bundle);
                context.startActivityForResult(intent, REQUEST_CODE_ADD_USER);
            }
        });
    }

    private static class ViewHolder {
        ImageView imageView;
        TextView textView;
        ImageView badgeDeleteView;
    }
    //更新名字
    public void updateName(String nickname){
        // An index of -1 left by a previous update returns early, so a second call without a new
        // avatar tap changes nothing.
        if(clickIndex<0||clickIndex>getCount()-1){
            return ;
        }else{
            GroupMembersInfo groupMembersInfo=groupInfoList.get(clickIndex);
            groupMembersInfo.setGroupNickName(nickname);
            clickIndex=-1;
            notifyDataSetChanged();
        }
    }
    public void updateMineName(String mineNickname,String phoneid){
        // An empty nickname or phone is ignored; otherwise every member with that phone gets the
        // new group nickname and the grid redraws.
        if(TextUtils.isEmpty(phoneid)||TextUtils.isEmpty(mineNickname)){
            return ;
        }
        for(GroupMembersInfo groupMembersInfo:groupInfoList){
            if(phoneid.equals(groupMembersInfo.getUserphone())){
                groupMembersInfo.setGroupNickName(mineNickname);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * 把成员从群中删除
     *
     */
    protected void deleteMembersFromGroup(String username) {
        String message = context.getResources().getString(R.string.Are_removed);
        // The progress dialog cannot be closed by touching outside it; onDataProcessed closes it
        // once the request finishes.
        final ProgressDialog deleteDialog = new ProgressDialog(context);
        deleteDialog.setMessage(message);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
        String token= PreferenceUtils.getInstance().getToken("");
        Map<String,String> map=new HashMap<>();
        map.put("token",token);
        map.put("userphone",username);
        map.put("groupId",groupId);
        // Posts token, member phone and group id to the KickOutUser endpoint; on success the
        // activity reloads its member list, and any exception thrown while doing so shows the
        // parse-error toast.
        FCS.postWithNetCheck(context, Constants.URLPREFIX+"KickOutUser", map, new VosMSCallCallback() {
             @Override
             public void onDataProcessed() {
                 super.onDataProcessed();
                 if (deleteDialog != null && deleteDialog.isShowing()) {
                     deleteDialog.cancel();
                 }
             }
             @Override
             public void onDataSuccess(String dataPacket) {
                 try {
                    context.refreshMembers();
                 } catch (Exception e) {
                     ToastUtil.getInstance().makeText(context, context.getResources().getString(R.string.hint_http_data_parse_error));
                     e.printStackTrace();
                 }
             }
        },deleteDialog);
    }
    /**
     * Request code passed when starting the add-members screen.
     */
    private static final int REQUEST_CODE_ADD_USER = 0;
}
