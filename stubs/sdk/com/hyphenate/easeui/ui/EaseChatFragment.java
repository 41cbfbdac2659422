/*
 * Stand-in for easeui's chat screen (easeui is not served here), a small working chat with one
 * peer: its title with a details button, the conversation's messages, a text field and a send
 * button. Sent messages go through the IM stand-in; messages the peer sends appear as they come.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.List;

public class EaseChatFragment extends Fragment {
    public static final String EXTRA_TITLE = "title";
    private String toChatUsername;
    private ArrayAdapter<String> adapter;
    private EaseChatFragmentHelper helper;

    public interface EaseChatFragmentHelper {
        void onEnterToChatDetails();
    }

    private final EMMessageListener listener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }
    };

    public void setChatFragmentListener(EaseChatFragmentHelper helper) {
        this.helper = helper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads only the user id: EXTRA_CHAT_TYPE is never read and messages go to a one-to-one
        // conversation, while easeui's chat fragment also opens group chats.
        toChatUsername = getArguments().getString(EaseConstant.EXTRA_USER_ID);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(getActivity());
        TextView title = new TextView(getActivity());
        title.setText(getArguments().getString(EXTRA_TITLE, toChatUsername));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button details = new Button(getActivity());
        details.setText("详情");
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper != null) {
                    helper.onEnterToChatDetails();
                }
            }
        });
        bar.addView(details);
        root.addView(bar);
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.length() > 0) {
                    EMClient.getInstance().chatManager().sendMessage(
                            EMMessage.createTxtSendMessage(input.getText().toString(), toChatUsername));
                    input.setText("");
                    refresh();
                }
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);
        refresh();
        EMClient.getInstance().chatManager().addMessageListener(listener);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().chatManager().removeMessageListener(listener);
    }

    /** Shows the conversation, each message as "sender's nick: text". */
    private void refresh() {
        adapter.clear();
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation(toChatUsername).getAllMessages()) {
            EaseUser sender = EaseUserUtils.getUserInfo(message.getFrom());
            // Every message body is cast to a text body, so only text messages can be shown;
            // easeui's chat fragment also shows images, voice and other kinds.
            adapter.add((sender != null ? sender.getNick() : message.getFrom()) + ": " + ((EMTextMessageBody) message.getBody()).getMessage());
        }
    }
}
