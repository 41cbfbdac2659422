/*
 * Shows the stored comment messages once. onCreate binds views, sets the header, reads every
 * message through CommentInfoDao and then deletes them from the store, so each message appears on
 * one visit only. The fetched list stays in memory for CommentMsgAdapter, and the back button
 * closes the screen.
 */
package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import simi.android.microsixcall.R;
import simi.android.microsixcall.adapter.CommentMsgAdapter;
import simi.android.microsixcall.db.CommentInfoDao;
import simi.android.microsixcall.domain.CommentInfo;

public class CommentMessageActivity extends BaseNewActivity {
    @Bind(R.id.tv_title_header)
    TextView tvTitleHeader;

    @Bind(R.id.tv_right)
    TextView tvRight;

    @Bind(R.id.btn_left)
    ImageView btnLeft;

    @Bind(R.id.lv_commentmessage)
    ListView lvCommentmessage;

    private List<CommentInfo> commentInfoList;
    private CommentMsgAdapter commentMsgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_message);
        ButterKnife.bind(this);
        initView();

        CommentInfoDao commentInfoDao = new CommentInfoDao(this);
        commentInfoList = commentInfoDao.getMessagesList();
        // Runs after the read, so the messages already loaded stay available to the adapter below.
        commentInfoDao.deleteMessage();

        commentMsgAdapter = new CommentMsgAdapter(this,commentInfoList);
        lvCommentmessage.setAdapter(commentMsgAdapter);
    }

    private void initView(){
        tvTitleHeader.setText("消息");
        // The right-hand action gets a label but is then hidden, so this screen offers no clear
        // action.
        tvRight.setText("清空");
        tvRight.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_left) public void finishAty(){
        finish();
    }


}
