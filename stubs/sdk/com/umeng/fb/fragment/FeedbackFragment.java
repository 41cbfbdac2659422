/*
 * Stand-in for umeng feedback's screen (umeng is not served here): a plain form, the texts sent so
 * far above a text field and a send button; a sent text is kept in the conversation.
 */
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

public class FeedbackFragment extends Fragment {

    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString("conversation_id", conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Conversation conversation = FeedbackAgent.getConversationById(getArguments().getString("conversation_id"));
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        final TextView sent = new TextView(getActivity());
        final EditText input = new EditText(getActivity());
        input.setHint("请输入您的反馈");
        Button send = new Button(getActivity());
        send.setText("发送");
        root.addView(sent);
        root.addView(input);
        root.addView(send);
        sent.setText(TextUtils.join("\n", conversation.getReplyList()));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.length() > 0) {
                    // The text is only kept in the shared in-memory conversation and nothing is
                    // sent, unlike umeng, which syncs feedback with its server and shows the
                    // developer's replies.
                    conversation.addUserReply(input.getText().toString());
                    input.setText("");
                    sent.setText(TextUtils.join("\n", conversation.getReplyList()));
                }
            }
        });
        return root;
    }
}
