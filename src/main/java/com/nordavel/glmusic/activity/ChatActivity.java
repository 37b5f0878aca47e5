/*
 * Runs a one-to-one text chat. It opens or creates the conversation with the user named in the
 * intent, lists its messages as "sender: text" lines, and sends what is typed. The list is rebuilt
 * from the conversation's whole history after each successful send and after each incoming message
 * from that user. Events announce a newly created conversation and, when the screen is destroyed,
 * the text still in the input box as a draft.
 */
package com.nordavel.glmusic.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.entity.Event;
import com.nordavel.glmusic.entity.EventType;
import com.nordavel.glmusic.util.HandleResponseCode;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

/**
 * The single chat with the user of the "targetId" extra: its text messages, and a box to send
 * more. A conversation made here, and the draft left on leaving, are posted as Events for
 * MessageFragment.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private String targetId;
    private Conversation mConv;
    private EditText inputEt;
    private ArrayAdapter<String> adapter;
    private List<String> lines = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // targetId must be present, because the conversation lookup, sending and the
        // incoming-message filter all use it.
        targetId = getIntent().getStringExtra("targetId");
        String appKey = getIntent().getStringExtra("targetAppKey");
        setTitle(getIntent().getStringExtra("conv_title"));
        inputEt = (EditText) findViewById(R.id.chat_input_et);
        // A draft passed in the intent refills the input box, pairing with the draft event posted
        // from onDestroy.
        inputEt.setText(getIntent().getStringExtra("draft"));
        findViewById(R.id.back_action).setOnClickListener(this);
        findViewById(R.id.chat_send_btn).setOnClickListener(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);

        mConv = JMessageClient.getSingleConversation(targetId, appKey);
        // A new conversation is made only when none exists yet, and its creation is posted as an
        // event.
        if (mConv == null) {
            mConv = Conversation.createSingleConversation(targetId, appKey);
            EventBus.getDefault().post(new Event(EventType.createConversation, mConv, null));
        }
        // Opening the chat marks all its messages read.
        mConv.resetUnreadCount();
        showMessages();
        // From here until onDestroy unregisters, incoming messages arrive in onEventMainThread.
        JMessageClient.registerEventReceiver(this);
    }

    private void showMessages() {
        lines.clear();
        // Every message's content is cast to TextContent, so the conversation must hold only text
        // messages.
        for (Message message : mConv.getAllMessage()) {
            // Sent messages are labelled with the chat_me string, received ones with the
            // conversation title.
            String who = message.getDirect() == MessageDirect.send ? getString(R.string.chat_me) : mConv.getTitle();
            lines.add(who + ": " + ((TextContent) message.getContent()).getText());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_action) {
            finish();
            return;
        }
        String text = inputEt.getText().toString();
        // An empty box sends nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Message message = JMessageClient.createSingleTextMessage(targetId, text);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                // Status 0 means the send succeeded and the list is rebuilt, so a sent message
                // appears only after this result; any other code goes to HandleResponseCode.
                if (status == 0) {
                    showMessages();
                } else {
                    HandleResponseCode.onHandle(ChatActivity.this, status, false);
                }
            }
        });
        JMessageClient.sendMessage(message);
        // The box is cleared as soon as the send starts, not when it completes.
        inputEt.setText("");
    }

    /**
     * A message from the user of this chat shows at once and is read.
     */
    public void onEventMainThread(MessageEvent event) {
        // Only messages whose sender's user name equals targetId are shown here; others are
        // ignored by this screen.
        if (targetId.equals(((UserInfo) event.getMessage().getTargetInfo()).getUserName())) {
            mConv.resetUnreadCount();
            showMessages();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
        // Posts whatever is left in the box, empty or not, as this conversation's draft.
        EventBus.getDefault().post(new Event(EventType.draft, mConv, inputEt.getText().toString()));
    }
}
