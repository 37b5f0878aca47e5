/*
 * Robolectric tests of the notice tab and of chat. System notices and visitors come from the test
 * server, conversations come from JMessageClient's simulated incoming messages, and notification
 * clicks are posted on the JMessage EventBus. Most tests sign seed user 1 in with signedIn, open a
 * tab page with noticeTab and poll its ListView with waitFor, because answers arrive from other
 * threads. The controller kept in main and the conversations with PEER and OTHER outlive a test
 * unless resetChat ends them. Conversation rows are compared as the "title|content|badge" string
 * that row builds.
 */
package com.nordavel.glmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavel.glmusic.activity.ChatActivity;
import com.nordavel.glmusic.activity.DynamicDetailActivity;
import com.nordavel.glmusic.activity.MainActivity;
import com.nordavel.glmusic.adapter.NotificationFragmentAdapter;
import com.nordavel.glmusic.service.entity.Notification;
import com.nordavel.glmusic.fragment.LastVisitorsFragment;
import com.nordavel.glmusic.fragment.NotificationFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

/**
 * The notice jobs: system notices, conversations, chat and notification clicks.
 */
public class NoticeJobsTest extends ServerTestBase {

    private static final String ME = "glmusic1";
    private static final String PEER = "glmusic2";
    private static final String OTHER = "glmusic9";

    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int status, String desc) {
        }
    };

    /**
     * Set by signedIn. It stays null in tests that build no main screen, so resetChat skips it.
     */
    private ActivityController<MainActivity> main;

    /**
     * JUnit runs this before the superclass's stopServer. The screen is ended first, then both
     * peers' conversations are deleted and the chat user is logged out, so no row or unread count
     * reaches the next test.
     */
    @After
    public void resetChat() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        JMessageClient.deleteSingleConversation(PEER);
        JMessageClient.deleteSingleConversation(OTHER);
        JMessageClient.logout();
    }

    /** The main screen of seed user 1 signed in as the app signs in, its chat account made first. */
    private MainActivity signedIn(String token) {
        // The chat account is made before the main screen is built. Its result is ignored, so a
        // test goes on whether or not the account was registered earlier.
        JMessageClient.register(ME, Constants.JPUSH_PASSWORD, IGNORE);
        signInAs("1");
        // A non-null token overwrites the one that signInAs got from the server, so the app's
        // requests carry a token the server never issued.
        if (token != null) {
            MyApplication.appUser.setToken(token);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** Opens the notice tab on page (0: notices, 1: conversations, 2: visitors); returns the page's list. */
    private static ListView noticeTab(MainActivity activity, int page) {
        // A waitFor whose condition is already true only idles the main looper. The first idle
        // lets the tab's fragment and pager attach before a page is chosen; the second lets that
        // page attach before its list is looked up.
        click(activity, R.id.notice_tv);
        waitFor(() -> true);
        ((ViewPager) activity.findViewById(R.id.fragment_notice_viewPager)).setCurrentItem(page);
        waitFor(() -> true);
        return (ListView) activity.findViewById(page == 0 ? R.id.fragment_notification_listView
                : page == 1 ? R.id.message_listview : R.id.fragment_lastvisitor_listView);
    }

    /** The texts of row i of the list: title, content and unread badge ("" when hidden). */
    private static String row(ListView list, int i) {
        // A null convertView makes the adapter inflate a fresh row, so the result does not depend
        // on what the ListView has laid out. One unread "你好" from PEER reads "glmusic2|你好|1"; with
        // the badge hidden it reads "glmusic2|你好|".
        View row = list.getAdapter().getView(i, null, list);
        TextView unread = (TextView) row.findViewById(R.id.item_conv_unread);
        return text(row, R.id.item_conv_title) + "|" + text(row, R.id.item_conv_content) + "|"
                + (unread.getVisibility() == View.VISIBLE ? unread.getText() : "");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean rowIs(ListView list, int i, String expected) {
        // The count is checked first, so waitFor can poll before the row exists without asking for
        // a position past the end.
        return list.getAdapter().getCount() > i && row(list, i).equals(expected);
    }

    @Test
    public void systemNoticesShowNewestFirstAndATapMarksReadAndOpensTheFeed() {
        MainActivity activity = signedIn(null);
        ListView list = noticeTab(activity, 0);
        // User 1 has two notices in the server's data. The first is unread, with its read flag
        // VISIBLE; the second is read, with its flag INVISIBLE.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("小红 回复了你", text(first, R.id.item_notification_title));
        assertEquals("一起合唱吧", text(first, R.id.item_notification_content));
        assertEquals("小红", text(first, R.id.item_notification_userName));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_notification_readFlag).getVisibility());
        assertEquals(View.INVISIBLE, readFlag(list, 1));

        // The tap starts DynamicDetailActivity with id "1" and marks the notice read on the
        // server. The store is polled because that request is answered on another thread.
        list.performItemClick(first, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("id"));
        waitFor(() -> "1".equals(server.store.find("notices", "id", "1").get("is_read")));
        // Back from the feed, the list is fetched again and shows the notice read.
        main.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 2 && readFlag(list, 0) == View.INVISIBLE);
    }

    private static int readFlag(ListView list, int i) {
        return list.getAdapter().getView(i, null, list).findViewById(R.id.item_notification_readFlag).getVisibility();
    }

    @Test
    public void fullFirstPagesOfNoticesAndVisitorsLoadMoreAndAResumeStartsFromTheFirst() {
        // Sixteen visits by user 2, one second apart. With pages of 15 rows, the visitor list
        // needs one pull-up to show the 16th.
        for (int i = 0; i < 16; i++) {
            Map<String, Object> visit = new HashMap<>();
            visit.put("uid", "1");
            visit.put("visitor_uid", "2");
            visit.put("is_read", "0");
            visit.put("created_at", "2026-12-02 08:00:" + (10 + i));
            server.store.insert("visits", visit);
        }
        for (int i = 0; i < 15; i++) {
            // Fifteen copies of notice 2 are inserted without its id and join user 1's two
            // notices, making 17: a first page of 15, then 2 more on the pull-up.
            Map<String, Object> notice = new HashMap<>(server.store.find("notices", "id", "2"));
            notice.remove("id");
            server.store.insert("notices", notice);
        }
        MainActivity activity = signedIn(null);
        ListView notices = noticeTab(activity, 0);
        waitFor(() -> notices.getAdapter() != null && notices.getAdapter().getCount() == 15);
        pullUp((View) notices.getParent(), notices);
        waitFor(() -> notices.getAdapter().getCount() == 17);
        // Resuming fetches the first page again and replaces the loaded rows, so the count drops
        // from 17 back to 15.
        main.pause().resume();
        waitFor(() -> notices.getAdapter().getCount() == 15);

        ListView visitors = noticeTab(activity, 2);
        waitFor(() -> visitors.getAdapter() != null && visitors.getAdapter().getCount() == 15);
        pullUp((View) visitors.getParent(), visitors);
        waitFor(() -> visitors.getAdapter().getCount() == 16);
    }

    @Test
    public void anAnswerArrivingAfterItsPageIsGoneIsDropped() {
        signInAs("1");
        // A bare FragmentActivity hosts the pages, so only their own requests are sent.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment[] pages = {new NotificationFragment(), new LastVisitorsFragment()};
        for (Fragment page : pages) {
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // The visible hint, which a pager gives its shown page, makes the page request its
            // list and show a loading dialog. The page is removed at once, before the answer can
            // come.
            page.setUserVisibleHint(true);
            activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        }
        // Passes once both loading dialogs, one per page, have been closed. An exception raised on
        // the main looper while a late answer is handled would fail the test through idle.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2
                && !ShadowDialog.getShownDialogs().get(0).isShowing() && !ShadowDialog.getShownDialogs().get(1).isShowing());
    }

    @Test
    public void noticesOfAnUnknownTokenAreRefused() {
        noticeTab(signedIn("no-such-token"), 0);
        waitFor(() -> ShadowToast.showedToast("请先登录"));
    }

    @Test
    public void aMessageSentInChatShowsInTheConversationList() {
        MainActivity activity = signedIn(null);
        ListView list = noticeTab(activity, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.null_conversation).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        JMessageClient.simulateIncomingTextMessage(PEER, "你好");
        waitFor(() -> rowIs(list, 0, PEER + "|你好|1"));
        // The placeholder goes and the list lays out its new row.
        assertEquals(View.GONE, activity.findViewById(R.id.null_conversation).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1, list.getChildCount());

        // Passing no view leaves the list to find the conversation by its position. The started
        // intent names the peer as targetId.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PEER, intent.getStringExtra("targetId"));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        type(chat.get(), R.id.chat_input_et, "在吗");
        click(chat.get(), R.id.chat_send_btn);
        ListView lines = (ListView) chat.get().findViewById(R.id.chat_list);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals(PEER + ": 你好", lines.getAdapter().getItem(0));
        assertEquals("我: 在吗", lines.getAdapter().getItem(1));
        chat.pause().stop().destroy();

        // Back on the list, the row shows the sent text as the latest and no badge, because
        // opening the chat counted the message as read.
        waitFor(() -> rowIs(list, 0, PEER + "|在吗|"));
    }

    @Test
    public void aChatOpenedFromAProfileAddsItsConversationAndLeavesItsDraft() {
        MainActivity activity = signedIn(null);
        ListView list = noticeTab(activity, 1);
        assertEquals(0, list.getAdapter().getCount());
        Intent intent = new Intent(activity, ChatActivity.class)
                .putExtra("conv_title", "小红").putExtra("targetId", PEER)
                .putExtra("targetAppKey", Constants.JPUSH_KEY);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        assertEquals("小红", ((TextView) chat.get().findViewById(R.id.title_tv)).getText().toString());
        waitFor(() -> rowIs(list, 0, PEER + "||"));
        assertEquals(View.GONE, activity.findViewById(R.id.null_conversation).getVisibility());
        type(chat.get(), R.id.chat_input_et, "晚点聊");
        chat.pause().stop().destroy();
        // Text left in the input when the chat closes becomes the row's content, with the "[草稿] "
        // prefix, and opening the row hands it back as the "draft" extra.
        waitFor(() -> rowIs(list, 0, PEER + "|[草稿] 晚点聊|"));

        list.performItemClick(null, 0, 0);
        assertEquals("晚点聊", shadowOf(activity).getNextStartedActivity().getStringExtra("draft"));
    }

    @Test
    public void conversationsOrderNewestFirstAndCountUnreadMessages() {
        MainActivity activity = signedIn(null);
        JMessageClient.simulateIncomingTextMessage(PEER, "一");
        long first = System.currentTimeMillis();
        // Spins until the clock moves on at least 1 ms, so the message from OTHER gets a later
        // time and the order is decided by time rather than by a tie.
        while (System.currentTimeMillis() == first) {
            Thread.yield();
        }
        JMessageClient.simulateIncomingTextMessage(OTHER, "二");
        ListView list = noticeTab(activity, 1);
        assertEquals(OTHER + "|二|1", row(list, 0));
        assertEquals(PEER + "|一|1", row(list, 1));

        JMessageClient.simulateIncomingTextMessage(PEER, "三");
        waitFor(() -> rowIs(list, 0, PEER + "|三|2"));
        assertEquals(OTHER + "|二|1", row(list, 1));
        // 99 more messages take OTHER to 100 unread, which the badge shows as "99+". The list
        // still holds only one row per peer.
        for (int i = 0; i < 99; i++) {
            JMessageClient.simulateIncomingTextMessage(OTHER, "四");
        }
        waitFor(() -> rowIs(list, 0, OTHER + "|四|99+"));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aNotificationClickOpensTheChatOnlyInTheBackground() {
        JMessageClient.register(ME, Constants.JPUSH_PASSWORD, IGNORE);
        JMessageClient.login(ME, Constants.JPUSH_PASSWORD, IGNORE);
        Message message = JMessageClient.simulateIncomingTextMessage(PEER, "你好");
        Application app = RuntimeEnvironment.getApplication();
        // With no process list set, the click starts nothing and the message stays unread.
        EventBus.getDefault().post(new NotificationClickEvent(message));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, JMessageClient.getSingleConversation(PEER).getUnReadMsgCnt());

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        // Reporting the app's own process as background makes the same click open ChatActivity for
        // the sender.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        EventBus.getDefault().post(new NotificationClickEvent(message));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PEER, intent.getStringExtra("targetId"));
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from outside an activity.
        // Opening the chat also resets the unread count to 0.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(0, JMessageClient.getSingleConversation(PEER).getUnReadMsgCnt());
    }

    @Test
    public void aNoticeRowReusedFromACommentNoticeDropsItsContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Notification.DataBean> notices = new ArrayList<>();
        for (String type : new String[]{"2", "1"}) {
            notices.add(new Gson().fromJson("{\"type\":\"" + type + "\",\"is_read\":\"1\",\"content\":\"好听\"}", Notification.DataBean.class));
        }
        NotificationFragmentAdapter adapter = new NotificationFragmentAdapter(activity, notices);
        ListView parent = new ListView(activity);
        View row = adapter.getView(0, null, parent);
        // The first notice's row is passed as convertView for the second, as a scrolling list
        // reuses rows. Once rebound, it must keep none of the first notice's settings: no drawable
        // padding on the title, a WRAP_CONTENT root and hidden content.
        adapter.getView(1, row, parent);
        assertEquals(0, ((TextView) row.findViewById(R.id.item_notification_title)).getCompoundDrawablePadding());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.findViewById(R.id.item_notification_root).getLayoutParams().height);
        assertEquals(View.GONE, row.findViewById(R.id.item_notification_content).getVisibility());
    }
}
