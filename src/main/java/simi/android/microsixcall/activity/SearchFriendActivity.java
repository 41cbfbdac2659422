/*
 * Searches users by a name key and lists the matches. onCreate reads the key from the "uid" intent
 * extra and the token from preferences, and wires the back button. Each onResume posts
 * GetUserListByNameKey for the first page of up to ten users. A non-empty userList fills the
 * ListView through a new SearchFriendAdpater, while an empty one shows the no-result text. Any
 * parse failure shows a toast.
 */
package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.adapter.SearchFriendAdpater;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.SearchUserInfo;

public class SearchFriendActivity extends BaseActivity {

    private SearchFriendActivity activityInstance;
    private ListView searchview;
    private TextView noResult;
    private TextView tv_title_header;
    private ImageView btn_left;
    private String token;
    private String Id;
    private String uid;
    private SearchFriendAdpater searchfriendadpater;
    /**
     * Holds the latest non-empty result handed to the adapter.
     */
    private List<SearchUserInfo> searchuserinfolist;
    private Boolean ismyfriend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        activityInstance = this;
        // The uid extra is sent to the server as the search key nameKey.
        uid = getIntent().getStringExtra("uid");
        token = PreferenceUtils.getInstance().getToken("");
        searchview = (ListView) findViewById(R.id.searchview1);
        noResult = (TextView) findViewById(R.id.tv_noresult);
        tv_title_header = (TextView) findViewById(R.id.tv_title_header);
        tv_title_header.setText("搜索结果");
        btn_left = (ImageView) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        // The search reruns on every resume, replacing the adapter each time.
        super.onResume();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("nameKey", uid);
        // Page indices start at 1 here, and the size of 10 caps the results.
        map.put("pageIndex", "1");
        map.put("pageSize", "10");
        FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "GetUserListByNameKey", map, new VosMSCallCallback() {
            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
            }

            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    JSONObject jsonobj = new JSONObject(dataPacket);
                    // userList holds a JSON array string that Gson turns into SearchUserInfo
                    // objects.
                    String str = jsonobj.getString("userList");
                    Gson gson = new Gson();
                    try {
                        List<SearchUserInfo> searchuserinfoList = gson.fromJson(str, new TypeToken<List<SearchUserInfo>>() {
                        }.getType());
                        // A non-empty list shows the ListView and hides the no-result text. An
                        // empty list does the reverse.
                        if (searchuserinfoList.size() > 0) {
                            searchview.setVisibility(View.VISIBLE);
                            noResult.setVisibility(View.GONE);
                            searchuserinfolist = searchuserinfoList;
                            searchfriendadpater = new SearchFriendAdpater(SearchFriendActivity.this, searchuserinfolist);
                            searchview.setAdapter(searchfriendadpater);
                            searchfriendadpater.notifyDataSetChanged();
                        } else {
                            searchview.setVisibility(View.GONE);
                            noResult.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        // Rethrown so the outer catch also shows the parse-error toast for Gson
                        // failures.
                        throw ex;
                    }

                } catch (Exception e) {
                    // Any JSON or Gson error ends here, with a toast of the parse-error string and
                    // a stack trace.
                    ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                    e.printStackTrace();
                }
            }
        });

    }

}
