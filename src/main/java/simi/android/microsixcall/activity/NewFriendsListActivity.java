/*
 * Shows the new-friends screen. On creation it resets the unread invite count to zero, refills the
 * global user list with ten placeholder users, sets up the header texts and a list header with two
 * entries, and wires the navigation clicks. Each time the screen resumes, it posts the stored
 * token to the GetFriendListByState endpoint. It then parses the response's FriendList array with
 * Gson into FriendInfo objects and installs a fresh adapter over them. The right header text opens
 * AddFriendActivity, and the two list-header entries open ContactsFriendActivity and
 * RadarActivity.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.adapter.NewFriendsAdapter;
import simi.android.microsixcall.common.GloableParams;
import simi.android.microsixcall.db.InviteMessgeDao;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.FriendInfo;
import simi.android.microsixcall.model.User;

/**
 * 新的朋友页面
 */
public class NewFriendsListActivity extends BaseNewActivity implements View.OnClickListener {

    public static final String TAG = "NewFriendListActivity";
    /**
     * Read once from preferences, with "" as the default, when the instance is constructed; being
     * final, it keeps that value for the life of this activity even if the stored token changes
     * later.
     */
    private final String token = PreferenceUtils.getInstance().getToken("");
    @Bind(R.id.btn_left)
    ImageView btnLeft;
    @Bind(R.id.tv_title_header)
    TextView tvTitleHeader;
    @Bind(R.id.firendlistview)
    ListView friendListView;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.layout_right)
    LinearLayout llRight;
    private View layout_head;
    private NewFriendsAdapter newFriendsAdapter;
    private List<FriendInfo> friendInfoList;
    /**
     * Set in onCreate and used as the context for the request and the error toast in onResume,
     * which Android calls only after onCreate.
     */
    private NewFriendsListActivity activityInstance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newfriend_list);
        ButterKnife.bind(this);
        activityInstance = this;
        // 设置新朋友提示数目
        InviteMessgeDao dao = new InviteMessgeDao(this);
        // Writing zero here clears the new-friend badge count as soon as this screen opens.
        dao.saveUnreadMessageCount(0);
        // 填充十个占位用户
        GloableParams.UserInfos.clear();
        for (int i = 0; i < 10; i++) {
            User u = new User();
            u.setUserName(String.valueOf(i));
            GloableParams.UserInfos.add(u);
        }
        tvTitleHeader.setText("新的朋友");
        tvRight.setText("添加朋友");
        tvRight.setVisibility(View.VISIBLE);
        // Because this becomes a list header view, it occupies adapter position 0, and every
        // friend row's position is shifted by one.
        layout_head = getLayoutInflater().inflate(R.layout.layout_head_newfriend, null);
        friendListView.addHeaderView(layout_head);
        // Both header entries route to this activity's onClick(View), which dispatches on the
        // clicked view's id.
        layout_head.findViewById(R.id.txt_tel).setOnClickListener(this);
        layout_head.findViewById(R.id.txt_qq).setOnClickListener(this);
        tvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewFriendsListActivity.this, AddFriendActivity.class));
            }
        });
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Because the request runs on every resume, the list is reloaded whenever the user comes
        // back from a screen this one opened, such as AddFriendActivity.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("validType", "-1");
        map.put("nameKey", "");
        FCS.postWithNetCheck(
                activityInstance,
                Constants.URLPREFIX + "GetFriendListByState", map,
                new VosMSCallCallback() {
                    @Override
                    public void onDataProcessed() {
                        super.onDataProcessed();
                    }

                    @Override
                    public void onDataSuccess(String dataPacket) {
                        try {
                            // A missing FriendList key makes getString throw a JSONException; the
                            // outer catch turns that into the data-parse-error toast.
                            JSONObject str_json = new JSONObject(dataPacket);
                            String str = str_json.getString("FriendList");
                            Gson gson = new Gson();
                            // The inner catch rethrows, so Gson failures also end up in the outer
                            // catch and produce the same toast and stack trace.
                            try {
                                List<FriendInfo> resultList = gson
                                        .fromJson(
                                                str,
                                                new TypeToken<List<FriendInfo>>() {
                                                }.getType());
                                friendInfoList = resultList;
                                // Each successful response builds a new adapter over the new list
                                // instead of changing the old one, so earlier results are fully
                                // replaced.
                                newFriendsAdapter = new NewFriendsAdapter(NewFriendsListActivity.this, friendInfoList);
                                friendListView.setAdapter(newFriendsAdapter);
                                newFriendsAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                throw e;
                            }
                        } catch (Exception e) {
                            ToastUtil.getInstance().makeText(activityInstance,
                                    getResources().getString(R.string.hint_http_data_parse_error));
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_left)
    public void finishAty() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two header entries fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.txt_tel:
                Utils.getInstance().startActivity(this, ContactsFriendActivity.class);
                break;
            case R.id.txt_qq:
                Utils.getInstance().startActivity(this, RadarActivity.class);
                break;
            default:
                break;
        }
    }


}
