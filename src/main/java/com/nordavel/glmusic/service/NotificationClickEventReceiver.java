/*
 * Turns a click on a chat notification into opening ChatActivity for that conversation. The
 * constructor registers the instance with JMessageClient, which then delivers
 * NotificationClickEvent objects to onEvent. onEvent reads the message's target, looks up the
 * single or group conversation, and fills the Intent extras. It then clears that conversation's
 * unread count and starts the activity from the stored Context.
 */
package com.nordavel.glmusic.service;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.nordavel.glmusic.activity.ChatActivity;
import com.nordavel.glmusic.util.Util;

/**
 * 通知栏点击事件
 */

public class NotificationClickEventReceiver {

    private Context mContext;

    /**
     * Registration happens here, so building an instance is enough to start receiving clicks; each
     * new instance registers again.
     */
    public NotificationClickEventReceiver(Context context) {
        this.mContext = context;
        //注册通知点击事件
        JMessageClient.registerEventReceiver(this);
    }


    /**
     * 通知栏点击事件
     * @param notificationClickEvent 通知栏事件
     */
    public void onEvent(NotificationClickEvent notificationClickEvent) {
        // A null event, or Util.isBackground returning false, means the click does nothing.
        if (notificationClickEvent != null && Util.isBackground(mContext)) {
            Message msg = notificationClickEvent.getMessage();
            if (msg != null) {
                String targetId = msg.getTargetID(); //目标ID。单聊时为用户名，群聊时为群组ID
                String appKey = msg.getFromAppKey(); //用户所属应用的AppKey
                ConversationType targetType = msg.getTargetType();//单聊或群聊
                //打开指定Conversation
                Conversation conv;
                Intent i = new Intent(mContext, ChatActivity.class);
                if (targetType == ConversationType.single) {
                    conv = JMessageClient.getSingleConversation(targetId, appKey);
                    i.putExtra("targetId", targetId);
                    i.putExtra("targetAppKey", appKey);
                } else {
                    // Group targets carry the group ID as text; a non-numeric value throws
                    // NumberFormatException here.
                    long groupId = Long.parseLong(targetId);
                    conv = JMessageClient.getGroupConversation(groupId);
                    i.putExtra("groupId", groupId);
                }
                // A group conversation's target is the group, not a user: it gives its title.
                i.putExtra("conv_title", targetType == ConversationType.single ? ((UserInfo)conv.getTargetInfo()).getNickname() : conv.getTitle());
                conv.resetUnreadCount();
                i.putExtra("fromGroup", false);
                // Starting an activity from a non-Activity Context requires NEW_TASK; CLEAR_TOP
                // drops any activities stacked above an existing ChatActivity in the task.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        }
    }
}
