/*
 * Lets the user type a friend's id, mirrors the typed text in a tappable search row, and opens
 * SearchFriendActivity with that id as the "uid" extra. The row is shown only while the field has
 * text. The clear icon empties the field, which in turn hides the row through the text watcher. If
 * the input equals the user's own stored phone number, a toast is shown and no search starts.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;

public class AddFriendActivity extends BaseNewActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfriend);
        final RelativeLayout re_search = (RelativeLayout) findViewById(R.id.re_search);
        final ImageView iv_clear = (ImageView) findViewById(R.id.img_close_phone);
        final TextView tv_search= (TextView) re_search.findViewById(R.id.tv_search);
        final EditText et_search = (EditText) findViewById(R.id.et_search1);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search.setText("");
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Visibility depends on the untrimmed length, so input of only spaces still shows
                // the row, with a blank trimmed label.
                if (charSequence.length()>0){
                    re_search.setVisibility(View.VISIBLE);
                    tv_search.setText(et_search.getText().toString().trim());
                }else {
                    re_search.setVisibility(View.GONE);
                    tv_search.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        re_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed so that leading or trailing spaces neither slip past the self-check nor
                // reach the search screen.
                String uid=et_search.getText().toString().trim();
                if (uid==null||uid.equals("")){
                    return;
                }
                // Compared with the user's own phone number from preferences, so the user cannot
                // search for themselves.
                if (uid.equals(PreferenceUtils.getInstance().getPhone(""))){
                    ToastUtil.getInstance().makeText(AddFriendActivity.this,"不能添加自己");
                    return;
                }
                Intent intent=new Intent(AddFriendActivity.this,SearchFriendActivity.class);
                // The id travels under the "uid" key, which the receiving screen has to read by
                // that name.
                intent.putExtra("uid",uid);
                startActivity(intent);
            }
        });
    }







    /**
     * 返回按钮
     *
     * @param view
     */
    public void back(View view) {
        finish();
    }

}
