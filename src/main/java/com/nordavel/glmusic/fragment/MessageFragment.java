/*
 * Shows the JMessage conversation list in a swipe-to-refresh ListView, with a placeholder view
 * that is visible only while there are no conversations. onViewCreated builds the adapter from
 * JMessageClient.getConversationList(), sorted with SortConvList, and the adapter and onItemClick
 * then read the same mDatas list, so a row position is an index into it. IM events delivered
 * through JMessageClient are turned into REFRESH_CONVERSATION_LIST messages for a
 * BackgroundHandler on a worker HandlerThread, which moves that conversation to the top. App Event
 * objects (create, delete, draft) are handled on the main thread. The handler and thread are
 * created in onViewCreated and torn down in onDestroy, so event handling relies on onViewCreated
 * having run first.
 */
package com.nordavel.glmusic.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.google.gson.jpush.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.ChatActivity;
import com.nordavel.glmusic.adapter.ConversationListAdapter;
import com.nordavel.glmusic.entity.Event;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.SortConvList;
import com.lidroid.xutils.ViewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "MessageFragment";

    @BindView(R.id.message_listview)
    ListView mConvListView;
    @BindView(R.id.message_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private ConversationListAdapter mListAdapter;
    /**
     * Replaced by the list the SDK returns in initConvListAdapter and then handed to the adapter,
     * so onRefresh clears and refills this same instance rather than assigning a new one, keeping
     * the adapter's reference valid.
     */
    private List<Conversation> mDatas = new ArrayList<>();
    @BindView(R.id.null_conversation)
    LinearLayout mNull_conversation;

    private HandlerThread mThread;
    private BackgroundHandler mBackgroundHandler;

    /**
     * Values for android.os.Message.what, matched in BackgroundHandler.handleMessage; they only
     * need to differ from each other.
     */
    private static final int REFRESH_CONVERSATION_LIST = 0x3000;
    private static final int DISMISS_REFRESH_HEADER = 0x3001;
    private static final int ROAM_COMPLETED = 0x3002;

    /**
     * Set once the views exist; lazyLoad returns early until then, or while the fragment is not
     * visible.
     */
    private boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        // From here JMessageClient calls the onEvent methods below; the matching
        // unRegisterEventReceiver is in onDestroy.
        JMessageClient.registerEventReceiver(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.inject(this, view);
        isPrepared = true;
        lazyLoad();

        refreshLayout.setOnRefreshListener(this);
        mConvListView.setOnItemClickListener(this);

        // start() must come before getLooper(), since the looper only exists once the thread runs;
        // every onEvent sends to mBackgroundHandler, which exists only after this point.
        mThread = new HandlerThread("Work on MainActivity");
        mThread.start();
        mBackgroundHandler = new BackgroundHandler(mThread.getLooper());

        initConvListAdapter();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!isPrepared || !isVisible){
            return;
        }
    }

    private void initConvListAdapter() {
        // The SDK may return null or an empty list; both lead to the placeholder branch below. For
        // example, three conversations are sorted in place by SortConvList and the placeholder is
        // hidden.
        mDatas = JMessageClient.getConversationList();
        Logger.i(TAG,"data " + new Gson().toJson(mDatas));
        if (mDatas != null && mDatas.size() > 0) {
            setNullConversation(true);
            SortConvList sortConvList = new SortConvList();
            Collections.sort(mDatas, sortConvList);
        }else {
            // No conversations may come back as null: the adapter gets an empty list instead.
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            setNullConversation(false);
        }
        // The adapter keeps this list, so later changes made through the adapter or to mDatas show
        // in the same rows.
        mListAdapter = new ConversationListAdapter(getActivity(), mDatas);
        mConvListView.setAdapter(mListAdapter);
    }

    /**
     * Passing true hides the empty placeholder and false shows it. Any exception from
     * setVisibility is discarded. Call it on the main thread; BackgroundHandler posts its call
     * there.
     */
    public void setNullConversation(boolean isHaveConv){
        try {
            if(isHaveConv){
                mNull_conversation.setVisibility(View.GONE);
            }else{
                mNull_conversation.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }
    }

    /**
     * Treats the message target as a single-chat user: the target info is cast to UserInfo and the
     * conversation is looked up by user name plus app key. When no such conversation exists
     * nothing happens.
     */
    public void onEvent(MessageEvent event) {
        Log.i(TAG,"onEvent");
        final Message msg = event.getMessage();

        final UserInfo userInfo = (UserInfo) msg.getTargetInfo();
        String targetId = userInfo.getUserName();
        final Conversation conv = JMessageClient.getSingleConversation(targetId, userInfo.getAppKey());
        if (conv == null) { // 没有对应的会话时不刷新
        } else {
            if (mListAdapter != null) {
                // Only when the sender has no avatar is the bitmap fetched; a status of 0 in the
                // callback means it arrived, and the list is redrawn to show it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //头像为空时从服务器获取，获取成功后刷新列表
                        if(TextUtils.isEmpty(userInfo.getAvatar()))
                            userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                                @Override
                                public void gotResult(int status, String desc, Bitmap bitmap) {
                                    if(status == 0){
                                        mListAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                    }
                });
                // Sent whether or not the avatar was fetched, so the conversation always moves to
                // the top once it exists and the adapter is set.
                mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
            }
        }
    }

    /**
     * This handler and the next two send the same refresh message with the event's conversation,
     * so all three events end in BackgroundHandler moving that conversation to the top.
     */
    public void onEvent(OfflineMessageEvent event) {
        //接受离线消息
        Conversation conv = event.getConversation();
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
    }

    public void onEvent(MessageRetractEvent event) {
        Conversation conversation = event.getConversation();
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation));
    }

    public void onEvent(ConversationRefreshEvent event) {
        Conversation conv = event.getConversation();
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Log.i(TAG,"itemclick " + position);
        Intent intent = new Intent();
        if (position >= 0) {
            Conversation conv = mDatas.get(position);
            intent.putExtra("conv_title", ((UserInfo) conv.getTargetInfo()).getNickname());
            String targetId = ((UserInfo) conv.getTargetInfo()).getUserName();
            Logger.i(TAG, "targetId " + targetId);
            intent.putExtra("targetId", targetId);
            intent.putExtra("targetAppKey", conv.getTargetAppKey());
            intent.putExtra("draft", mListAdapter.getDraft(conv.getId()));
            intent.setClass(getActivity(), ChatActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh " + mDatas.size());
        mDatas.clear();
        mListAdapter.notifyDataSetChanged();
        List<Conversation> conversations = JMessageClient.getConversationList();
        if (conversations != null) {
            mDatas.addAll(conversations);
        }
        mListAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Runs on the main thread. A new conversation hides the placeholder before it is added. A
     * non-empty draft is stored and moves its conversation to the top, while an empty or null
     * draft removes the stored one.
     */
    public void onEventMainThread(Event event) {
        Logger.i(TAG, "onEventMainThread");
        switch (event.getType()) {
            case createConversation:
                Conversation conv = event.getConversation();
                if (conv != null) {
                    setNullConversation(true);
                    mListAdapter.addNewConversation(conv);
                }
                break;
            case deleteConversation:
                conv = event.getConversation();
                if (conv != null) {
                    mListAdapter.deleteConversation(conv);
                }
                break;
            case draft:
                conv = event.getConversation();
                String draft = event.getDraft();
                if (!TextUtils.isEmpty(draft)) {
                    mListAdapter.putDraftToMap(conv, draft);
                    mListAdapter.setToTop(conv);
                } else {
                    mListAdapter.delDraftFromMap(conv);
                }
                break;
        }
    }

    /**
     * Runs handleMessage on mThread rather than the main thread. The conv field holds the
     * conversation from the last REFRESH_CONVERSATION_LIST or ROAM_COMPLETED message.
     */
    private class BackgroundHandler extends Handler {
        Conversation conv;

        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_CONVERSATION_LIST:
                    Log.i(TAG, "REFRESH_CONVERSATION_LIST");
                    // obj is the Conversation passed to obtainMessage by the onEvent methods.
                    conv = (Conversation)msg.obj;
                    // The placeholder is a view, so it changes on the main thread.
                    mNull_conversation.post(new Runnable() {
                        @Override
                        public void run() {
                            setNullConversation(true);
                        }
                    });
                    // Called on the worker thread; only the placeholder change above is posted to
                    // the main thread.
                    mListAdapter.setToTop(conv);
                    break;
                case DISMISS_REFRESH_HEADER:
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    break;
                case ROAM_COMPLETED:
                    // Adds the conversation to the adapter and re-sorts, instead of only moving an
                    // existing entry to the top.
                    conv = (Conversation) msg.obj;
                    mListAdapter.addAndSort(conv);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            if(MyApplication.unreadNoticeModel != null){
                EventBus.getDefault().post(MyApplication.unreadNoticeModel);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cn.jpush.im.android.eventbus.EventBus.getDefault().unregister(this);
        mBackgroundHandler.removeCallbacksAndMessages(null);
        mBackgroundHandler.removeMessages(REFRESH_CONVERSATION_LIST);
        mThread.getLooper().quit();
        JMessageClient.unRegisterEventReceiver(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
