/*
 * Sorts conversations newest first by last message time, and equal times compare as 0. For
 * example, 500 against 300 returns -1, so the 500 conversation comes first.
 */
package com.nordavel.glmusic.util;

import cn.jpush.im.android.api.model.Conversation;

import java.util.Comparator;

public class SortConvList implements Comparator<Conversation> {

    @Override
    public int compare(Conversation conversation1, Conversation conversation2) {
        if (conversation1.getLastMsgDate()>conversation2.getLastMsgDate()){
            return -1;
        }else {
            if (conversation1.getLastMsgDate()<conversation2.getLastMsgDate()){
                return 1;
            }else{
                return 0;
            }
        }
    }
}
