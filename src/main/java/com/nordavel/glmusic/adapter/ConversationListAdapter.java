/*
 * Shows the chat conversation list: each row's title, its draft or newest message text, a time and
 * an unread badge. Drafts are kept in memory, keyed by conversation id, and take the place of the
 * newest message. Methods that change the list post the change to the main thread, then refresh
 * the view. The draft methods act on the caller's thread at once. Every list change first removes
 * any entry with the same id, so a conversation appears at most once.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.util.SortConvList;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * MessageFragment's conversations: title, newest message or draft, time and unread count. The
 * list may be changed from a worker thread, so every change is made on the main thread.
 */
public class ConversationListAdapter extends MBaseAdapter<Conversation> {

    /**
     * Conversation id to draft text; an empty draft counts as none in getView.
     */
    private final Map<String, String> mDraftMap = new HashMap<>();
    /**
     * Posts list changes to the main thread, whichever thread calls setToTop, addAndSort or
     * deleteConversation.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ConversationListAdapter(Context context, List<Conversation> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_conversation, parent, false);
        }
        Conversation conv = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_conv_title)).setText(conv.getTitle());
        // A non-empty draft wins over the newest message; with neither, the content is left empty.
        String draft = mDraftMap.get(conv.getId());
        Message latest = conv.getLatestMessage();
        String content = "";
        if (!TextUtils.isEmpty(draft)) {
            content = context.getString(R.string.chat_draft) + draft;
        } else if (latest != null) {
            // The newest message's content is read as TextContent.
            content = ((TextContent) latest.getContent()).getText();
        }
        ((TextView) convertView.findViewById(R.id.item_conv_content)).setText(content);
        ((TextView) convertView.findViewById(R.id.item_conv_time)).setText(
                new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(conv.getLastMsgDate())));
        TextView unread = (TextView) convertView.findViewById(R.id.item_conv_unread);
        int count = conv.getUnReadMsgCnt();
        // With no unread messages the badge is hidden rather than showing 0.
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // For example, 150 unread shows "99+" and 7 shows "7".
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        return convertView;
    }

    /**
     * Moves the conversation to the top, adding it when it is not listed.
     */
    public void setToTop(final Conversation conv) {
        // Runs later on the main thread, so the list is unchanged when this method returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removing by id first keeps the conversation from appearing twice; a conversation
                // that was not listed is simply added.
                remove(conv);
                list.add(0, conv);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * A new conversation goes to the top, the same as a moved one.
     */
    public void addNewConversation(Conversation conv) {
        setToTop(conv);
    }

    /**
     * Adds the conversation when it is not listed, then orders the list newest first.
     */
    public void addAndSort(final Conversation conv) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                remove(conv);
                list.add(conv);
                // Order comes from SortConvList; the new entry is appended first and then placed
                // by the sort.
                Collections.sort(list, new SortConvList());
                notifyDataSetChanged();
            }
        });
    }

    public void deleteConversation(final Conversation conv) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                remove(conv);
                // Its draft is dropped too, so it won't reappear if the conversation is added
                // again.
                mDraftMap.remove(conv.getId());
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Does not refresh the list; the new draft shows only when rows are next drawn.
     */
    public void putDraftToMap(Conversation conv, String draft) {
        mDraftMap.put(conv.getId(), draft);
    }

    /**
     * Unlike putDraftToMap, this refreshes at once so the row falls back to the newest message.
     */
    public void delDraftFromMap(Conversation conv) {
        mDraftMap.remove(conv.getId());
        notifyDataSetChanged();
    }

    /**
     * Returns null when no draft is stored for this id.
     */
    public String getDraft(String convId) {
        return mDraftMap.get(convId);
    }

    private void remove(Conversation conv) {
        // Goes from the end so a removal does not shift entries still to be checked; every entry
        // with a matching id is removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getId().equals(conv.getId())) {
                list.remove(i);
            }
        }
    }
}
