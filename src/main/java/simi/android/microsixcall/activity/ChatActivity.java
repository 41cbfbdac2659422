package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * Chat with the user or group given by the "userId" extra ("chatType" tells which, a user by
 * default), in easeui's chat view titled with the "nickname" extra. The chat details open
 * AddGroupChat for a user and GroupInfoActivity for a group.
 */
public class ChatActivity extends BaseActivity {
    /** The open chat; screens that end a friendship or a group finish it. */
    public static ChatActivity activityInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityInstance = this;
        final String userId = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
        final boolean group = getIntent().getIntExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE)
                == EaseConstant.CHATTYPE_GROUP;
        Bundle args = new Bundle();
        args.putString(EaseConstant.EXTRA_USER_ID, userId);
        args.putString(EaseChatFragment.EXTRA_TITLE, getIntent().getStringExtra("nickname"));
        EaseChatFragment chatFragment = new EaseChatFragment();
        chatFragment.setArguments(args);
        chatFragment.setChatFragmentListener(new EaseChatFragment.EaseChatFragmentHelper() {
            @Override
            public void onEnterToChatDetails() {
                if (group) {
                    startActivity(new Intent(ChatActivity.this, GroupInfoActivity.class).putExtra("groupId", userId));
                    return;
                }
                Intent intent = new Intent(ChatActivity.this, AddGroupChat.class);
                intent.putExtra("hxid", userId);
                intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                startActivity(intent);
            }
        });
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, chatFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityInstance == this) {
            activityInstance = null;
        }
    }
}
