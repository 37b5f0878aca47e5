/*
 * Drives the feed, feed detail, gift and discover screens end to end against the server run by the
 * base class. Tests seed that server's store beforehand and read it afterwards to prove that
 * likes, follows, gifts, comments and rewards were written. Helpers find the visible feed page
 * among the main screen's tabs and their child pages, drain the main looper before tapping a row,
 * and drag a list up from its last row to ask for the next page. Tests that set the location
 * property or the music id rely on the After method to undo both.
 */
package com.nordavel.glmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.RatingBar;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordavel.glmusic.activity.ChatActivity;
import com.nordavel.glmusic.service.entity.Feed;
import com.nordavel.glmusic.adapter.DynamicAdapter;
import com.nordavel.glmusic.activity.DynamicDetailActivity;
import com.nordavel.glmusic.activity.DynamicSendGiftActivity;
import com.nordavel.glmusic.activity.MyCoinsActivity;
import com.nordavel.glmusic.activity.OfficialMvActivity;
import com.nordavel.glmusic.activity.SongChorusDownloadActivity;
import com.nordavel.glmusic.activity.SongDetailActivity;
import com.nordavel.glmusic.activity.UserDetailActivity;
import com.nordavel.glmusic.activity.WebViewActivity;
import com.nordavel.glmusic.fragment.DiscoverListFragment;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.view.openkrc.KrcView;
import com.nordavel.glmusic.activity.MainActivity;
import com.nordavel.glmusic.fragment.DynamicListFragment;
import com.nordavel.glmusic.util.MusicUtil;
import com.nordavel.glmusic.util.PlayMusicService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class FeedJobsTest extends ServerTestBase {

    /** Android runs the app's PlayMusicService for bindService and startService; here the test does. */
    @After
    public void reset() {
        // The location property and music id are process-wide, so they are cleared after every
        // test. The next test then starts with no location fix and a music id of -1.
        System.clearProperty("glmusic.location");
        MusicUtil.setMusicId(-1);
    }

    /** The main screen's tabs and the pages that they hold. */
    private static List<Fragment> tabsAndPages(MainActivity main) {
        // The activity's manager holds the tabs, and each tab's child manager holds its pages, so
        // both levels are collected, with each tab listed before its pages.
        List<Fragment> all = new ArrayList<>();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            all.add(tab);
            all.addAll(tab.getChildFragmentManager().getFragments());
        }
        return all;
    }

    /** The feed page the main screen shows, once its list has rows. */
    private static DynamicListFragment shownPage(MainActivity main) {
        // A one-element array lets the lambda, which can only read effectively final locals, hand
        // the found page back out.
        DynamicListFragment[] page = new DynamicListFragment[1];
        waitFor(() -> {
            for (Fragment fragment : tabsAndPages(main)) {
                // Several feed pages can exist at once. Only those whose user-visible hint is set
                // qualify, and the last one found wins.
                if (fragment instanceof DynamicListFragment && fragment.getUserVisibleHint()) {
                    page[0] = (DynamicListFragment) fragment;
                }
            }
            // Polling continues until a visible page exists and its list has laid out at least one
            // row.
            return page[0] != null && list(page[0]).getChildCount() > 0;
        });
        return page[0];
    }

    private static ListView list(Fragment page) {
        return page.getView().findViewById(R.id.listview);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tap(View view, int id) {
        // Pending main-thread work runs first, so the row's listeners and any state from the last
        // load are in place before the click.
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(id).performClick();
    }

    /** A feed of user 2's, as the sing group stores a published one. */
    private Map<String, Object> publish(String type, String createdAt) {
        // The copy of feed 1 keeps its author, song and work. Dropping id lets the store give the
        // new row its own id, which the returned row carries.
        Map<String, Object> feed = new HashMap<>(server.store.find("feeds", "id", "1"));
        feed.remove("id");
        feed.put("type", type);
        feed.put("created_at", createdAt);
        return server.store.insert("feeds", feed);
    }

    /** Signs in as user 1 and opens user 2's feed from the first row of the feed list. */
    private DynamicDetailActivity openDetail() {
        MainActivity main = signIn(PHONE, PASSWORD);
        tap(list(shownPage(main)).getChildAt(0), R.id.item_feed_todetail);
        DynamicDetailActivity detail = next(main, DynamicDetailActivity.class);
        // The wait for the author's name means callers get a detail screen that has finished its
        // first load.
        waitFor(() -> text(detail, R.id.fragment_dynamic_detail_userName).equals("小红"));
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        // getNextStartedActivity consumes the intent it returns. Repeated calls therefore see
        // successive starts in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Pulls the page's list up from its last row, as the user asks for more. */
    private static void pullUp(DynamicListFragment page) {
        ListView list = list(page);
        list.setSelection(list.getAdapter().getCount() - 1);
        // The gesture is sent only once the last row is actually visible, so the drag starts from
        // the list's end.
        waitFor(() -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);
        View layout = page.getView().findViewById(R.id.refresh_layout);
        // A down at y 400 followed 10 ms later by an up at y 100 is a 300 px upward drag across
        // the refresh layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void feedList() {
        Map<String, Object> author = server.store.find("users", "id", "2");
        // The author gets the same coordinates as the device location set below. The row's
        // location text is then expected to become the third comma-separated part of that
        // property.
        author.put("latitude", "30.5");
        author.put("longitude", "114.3");
        // User 2's notices are counted first because the like, follow and gift below must add
        // exactly three.
        int notices = server.store.findAll("notices", "uid", "2").size();
        System.setProperty("glmusic.location", "30.5,114.3,武汉市,武汉市洪山区");
        MainActivity main = signIn(PHONE, PASSWORD);
        DynamicListFragment page = shownPage(main);
        View row = list(page).getChildAt(0);
        assertEquals("小红", text(row, R.id.username));
        waitFor(() -> text(row, R.id.location).equals("武汉市"));

        tap(row, R.id.item_feed_islike);
        waitFor(() -> text(row, R.id.lauds_num).equals("1"));
        tap(row, R.id.follow_btn);
        waitFor(() -> text(row, R.id.follow_btn).equals("已关注"));
        tap(row, R.id.item_feed_sendgift);
        waitFor(() -> main.findViewById(R.id.popupwindow_send_gift_send) != null);
        // User 1 starts with 1000 coins.
        assertEquals("1000", text(main, R.id.popupwindow_send_gift_coinsBalance));
        // The second gift is chosen and its count raised once before sending. The row must then
        // show 10 coins, and user 1's balance must drop from 1000 to 990.
        click(main, R.id.viewpager_send_gift_id_two);
        click(main, R.id.popupwindow_send_gift_add);
        click(main, R.id.popupwindow_send_gift_send);
        waitFor(() -> text(row, R.id.coin_num).equals("10金币"));
        assertEquals("990", server.store.find("users", "id", "1").get("coins"));

        // Reloading from the server means the new rows must show the stored like, follow and gift,
        // not state left in the old row views.
        page.onRefresh();
        waitFor(() -> list(page).getAdapter().getCount() > 0 && list(page).getChildCount() > 0);
        // The row is fetched again because the refresh rebinds the list.
        View fresh = list(page).getChildAt(0);
        assertEquals("1", text(fresh, R.id.lauds_num));
        assertEquals("已关注", text(fresh, R.id.follow_btn));
        assertEquals("+1", text(fresh, R.id.item_feed_coinsCount));
        assertEquals(notices + 3, server.store.findAll("notices", "uid", "2").size());

        tap(fresh, R.id.item_feed_todetail);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the feed id as a string extra.
        assertEquals("1", detail.getExtras().getString("id"));
    }

    @Test
    public void chorusItemOpensChorusDownload() {
        // The new feed is given type "2" and a creation time later than the seeded feed's, and it
        // is expected in the first row. Its chorus button must pass a SongDetail carrying the new
        // feed's id.
        Object chorus = publish("2", "2027-01-01 00:00:00").get("id");
        MainActivity main = signIn(PHONE, PASSWORD);
        tap(list(shownPage(main)).getChildAt(0), R.id.item_feed_fragment_follome_tv);
        // The start can follow a load, so the test peeks until an intent exists and only then
        // consumes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SongChorusDownloadActivity.class.getName(), intent.getComponent().getClassName());
        SongDetail.DataBean.DetailsBean song = ((SongDetail) intent.getSerializableExtra("song_detail")).getData().getDetails();
        assertEquals(chorus, song.getFeed_id());
        assertEquals("晚风", song.getTitle());
    }

    @Test
    public void feedDetail() {
        DynamicDetailActivity detail = openDetail();
        // The test first polls until the player holds a playing media player, then until the lyric
        // view has parsed lines.
        waitFor(() -> runPlayer() && player.get().getMediaPlayer() != null && player.get().isPlaying());
        waitFor(() -> !((KrcView) detail.findViewById(R.id.krc_view)).mKrcLineList.isEmpty());
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.activity_user_dynamic_detail_banner)).getAdapter().getCount());
        assertEquals("作品 1", text(detail, R.id.fragment_dynamic_detail_worksNum));

        // Liking and collecting each change the button label to include a count of 1, and the like
        // count view must follow.
        click(detail, R.id.activity_user_dynamic_detail_laduis);
        waitFor(() -> text(detail, R.id.activity_user_dynamic_detail_laduis).equals("点赞1"));
        assertEquals("1", text(detail, R.id.fragment_dynamic_detail_laduisNum));
        click(detail, R.id.activity_user_dynamic_detail_collection);
        waitFor(() -> text(detail, R.id.activity_user_dynamic_detail_collection).equals("收藏1"));
        click(detail, R.id.activity_user_dynamic_detail_share);
        // Sharing is expected to toast a text that contains WEIXIN.
        assertTrue(toast().contains("WEIXIN"));

        click(detail, R.id.fragment_dynamic_detail_headiv);
        // Because started consumes each start in turn, the avatar click must open the user screen
        // and the chat click the chat screen.
        assertEquals(UserDetailActivity.class.getName(), started(detail));
        click(detail, R.id.fragment_dynamic_detail_chat);
        assertEquals(ChatActivity.class.getName(), started(detail));
    }

    @Test
    public void feedDetailCommentAndReward() {
        DynamicDetailActivity detail = openDetail();
        click(detail, R.id.fragment_dynamic_detail_writeComment);
        type(detail, R.id.popupwindow_comment_edittext, "好听");
        ((RatingBar) detail.findViewById(R.id.popupwindow_comment_ratingBar)).setRating(4);
        // After submitting, the comment list must hold one row, and the store must hold the rating
        // as the string "4".
        click(detail, R.id.popupwindow_comment_fixButton);
        waitFor(() -> ((ListView) detail.findViewById(R.id.listview)).getAdapter().getCount() == 1);
        assertEquals("评论 1", text(detail, R.id.fragment_dynamic_detail_comCount));
        assertEquals("4", server.store.find("comments", "feed_id", "1").get("grade"));

        // The default reward moves 5 coins: user 1 goes from 1000 to 995, and user 2 must then
        // hold 55.
        click(detail, R.id.activity_user_dynamtic_detail_pay);
        waitFor(() -> detail.findViewById(R.id.popupwindow_reward_sendTv) != null);
        assertEquals("1000", text(detail, R.id.popupwindow_reward_myCoins));
        click(detail, R.id.popupwindow_reward_sendTv);
        waitFor(() -> text(detail, R.id.fragment_dynamic_detail_intera_ocoins).equals("5金币"));
        assertEquals("995", server.store.find("users", "id", "1").get("coins"));
        assertEquals("55", server.store.find("users", "id", "2").get("coins"));
        click(detail, R.id.fragment_dynamic_detail_examine);
        assertEquals(DynamicSendGiftActivity.class.getName(), started(detail));
    }

    @Test
    public void sendGiftScreen() {
        signIn(PHONE, PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicSendGiftActivity.class).putExtra("feed_id", "1");
        // The gift screen is built directly after sign-in, with the feed id as its only extra.
        DynamicSendGiftActivity gifts = Robolectric.buildActivity(DynamicSendGiftActivity.class, intent).setup().get();
        waitFor(() -> text(gifts, R.id.activity_send_gift_songerName).equals("小红"));
        // User 1 has not given anything yet, so the rank shows a dash.
        assertEquals("排名 -", text(gifts, R.id.activity_send_gift_myRank));

        click(gifts, R.id.activity_send_gift_gifts);
        waitFor(() -> gifts.findViewById(R.id.popupwindow_send_gift_send) != null);
        // The default gift is sent without picking one, making the gift total 1. After the default
        // reward, user 1 has contributed 21 coins and ranks first, so the balance is 1000 − 21 =
        // 979.
        click(gifts, R.id.popupwindow_send_gift_send);
        waitFor(() -> text(gifts, R.id.activity_send_gift_totalgiftsNum).equals("1"));
        click(gifts, R.id.activity_send_gift_reward);
        waitFor(() -> gifts.findViewById(R.id.popupwindow_reward_sendTv) != null);
        click(gifts, R.id.popupwindow_reward_sendTv);
        waitFor(() -> text(gifts, R.id.activity_send_gift_totalCoinsNum).equals("21"));
        assertEquals("排名 1名", text(gifts, R.id.activity_send_gift_myRank));
        assertEquals("贡献 21金币", text(gifts, R.id.activity_send_gift_myContriCoinsNum));
        assertEquals(1, ((ListView) gifts.findViewById(R.id.activity_send_gift_listview)).getAdapter().getCount());
        assertEquals("979", server.store.find("users", "id", "1").get("coins"));
    }

    @Test
    public void workWhoseLyricsFailToDownloadStillPlaysAndShowsItsLength() {
        // The song's lyric URL is pointed at a missing.krc path on the server. Playback and the
        // length display must still work.
        server.store.find("songs", "id", "1").put("krc_url", server.url() + "/media/missing.krc");
        TimeZone zone = TimeZone.getDefault();
        // The test runs under a zone whose offset is not a whole number of hours, and the length
        // must still read 0:14. The finally block restores the default zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            signInAs("1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("id", "1");
            DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
            DataSource work = DataSource.toDataSource((String) server.store.find("feeds", "id", "1").get("work_url"));
            // DataSource equality compares the feed's work URL with the source the shadow media
            // player was given.
            waitFor(() -> runPlayer() && player.get().isPlaying() && work.equals(shadowOf(player.get().getMediaPlayer()).getDataSource()));
            waitFor(() -> text(detail, R.id.activity_user_dynamic_detail_totalTime).equals(" / 0:14"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void giftRankingLoadsItsNextPageAndTheGiftsStayOnTheirFirst() {
        // Users 3 to 13 are eleven copies of user 2, and each sends one gift on feed 1. The gift's
        // coins fall as the id rises, from 97 for user 3 to 87 for user 13.
        for (int i = 3; i <= 13; i++) {
            Map<String, Object> user = new HashMap<>(server.store.find("users", "id", "2"));
            user.put("id", String.valueOf(i));
            user.put("username", "歌迷" + i);
            server.store.insert("users", user);
            server.store.insert("gift_records", new HashMap<>(Map.of("feed_id", "1", "from_uid", String.valueOf(i),
                    "to_uid", "2", "gift_id", "1", "num", "1", "coins", String.valueOf(100 - i), "created_at", "2026-12-02 10:00:00")));
        }
        signInAs("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicSendGiftActivity.class).putExtra("feed_id", "1");
        DynamicSendGiftActivity gifts = Robolectric.buildActivity(DynamicSendGiftActivity.class, intent).setup().get();
        ListView list = gifts.findViewById(R.id.activity_send_gift_listview);
        // The first page of the ranking holds 10 of the 11 senders.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        list.setSelection(9);
        waitFor(() -> list.getLastVisiblePosition() == 9);
        View layout = gifts.findViewById(R.id.activity_send_gift_regfreshLayout);
        // This is the same 300 px upward drag as pullUp, sent to this screen's refresh layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        // The pull must bring the eleventh sender.
        waitFor(() -> list.getAdapter().getCount() == 11);

        click(gifts, R.id.activity_send_gift_gifts);
        waitFor(() -> gifts.findViewById(R.id.popupwindow_send_gift_send) != null);
        // Once the ranking has paged on, the gift popup's first tab must still carry its first
        // title.
        waitFor(() -> text(gifts, R.id.viewpager_send_gift_title_one).equals("鲜花"));
    }

    @Test
    public void discover() {
        MainActivity main = signIn(PHONE, PASSWORD);
        click(main, R.id.discover_tv);
        // The one-element array serves the same purpose as in shownPage, holding the list of the
        // visible discover page.
        ListView[] list = new ListView[1];
        waitFor(() -> {
            for (Fragment fragment : tabsAndPages(main)) {
                if (fragment instanceof DiscoverListFragment && fragment.getUserVisibleHint()) {
                    list[0] = fragment.getView().findViewById(R.id.discover_listview);
                }
            }
            return list[0] != null && list[0].getChildCount() > 0;
        });
        // The first discover row must show the seeded song's title and open the feed detail.
        assertEquals("晚风", text(list[0].getChildAt(0), R.id.title));
        tap(list[0].getChildAt(0), R.id.item);
        assertEquals(DynamicDetailActivity.class.getName(), started(main));

        ViewPager banner = main.findViewById(R.id.song_ad_view);
        // Banner pages appear only after the banner data loads.
        waitFor(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SongDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The first banner opens the song detail with id "1".
        assertEquals("1", intent.getStringExtra("id"));
        click(main, R.id.official_mv_tv);
        assertEquals(OfficialMvActivity.class.getName(), started(main));
        click(main, R.id.fragment_discover_coinsmall);
        assertEquals(WebViewActivity.class.getName(), started(main));
    }

    @Test
    public void giftRefusedForWantOfCoins() {
        DynamicDetailActivity detail = openDetail();
        click(detail, R.id.activity_user_dynamic_detail_sendGift);
        waitFor(() -> detail.findViewById(R.id.popupwindow_send_gift_send) != null);
        // The seventh gift is chosen and its count raised once, which user 1's 1000 coins cannot
        // cover. The send must toast, open the coins screen, leave the balance and gift records
        // untouched, and keep the empty-interaction tip.
        click(detail, R.id.viewpager_send_gift_id_seven);
        click(detail, R.id.popupwindow_send_gift_add);
        click(detail, R.id.popupwindow_send_gift_send);
        assertEquals("金币不足，请充值", toast());
        assertEquals(MyCoinsActivity.class.getName(), started(detail));
        assertEquals("1000", server.store.find("users", "id", "1").get("coins"));
        assertTrue(server.store.table("gift_records").isEmpty());
        assertEquals("暂时没有互动", text(detail, R.id.fragment_dynamic_detail_intera_tip));
    }

    @Test
    public void emptyCommentIsRefused() {
        DynamicDetailActivity detail = openDetail();
        // Two refusals are checked in order: empty text with a rating set, then text with a rating
        // of 0. Neither may store a comment.
        click(detail, R.id.fragment_dynamic_detail_writeComment);
        ((RatingBar) detail.findViewById(R.id.popupwindow_comment_ratingBar)).setRating(4);
        click(detail, R.id.popupwindow_comment_fixButton);
        assertEquals("请输入内容", toast());
        type(detail, R.id.popupwindow_comment_edittext, "好听");
        ((RatingBar) detail.findViewById(R.id.popupwindow_comment_ratingBar)).setRating(0);
        click(detail, R.id.popupwindow_comment_fixButton);
        assertEquals("请选择评分", toast());
        assertTrue(server.store.table("comments").isEmpty());
    }

    @Test
    public void aFeedPagePagedAwayAndBackKeepsOneReceiver() {
        MainActivity main = signIn(PHONE, PASSWORD);
        // The test waits for a visible feed page so the pager's pages exist before paging.
        shownPage(main);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The pager jumps to the first page and then the third, without animation. Each of the
        // three pages must then have exactly one MediaState registered for mediaplayer.onstart, so
        // paging away and back must not add a second.
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(2, false);
        int receivers = 0;
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("mediaplayer.onstart"))) {
            receivers += receiver instanceof DynamicListFragment.MediaState ? 1 : 0;
        }
        assertEquals(3, receivers);
    }

    @Test
    public void lastPageStopsLoading() {
        // Feeds a day apart are added until the table holds 16 rows, one more than the first page
        // shows.
        for (int day = 11; server.store.table("feeds").size() < 16; day++) {
            publish("1", "2026-11-" + day + " 10:00:00");
        }
        MainActivity main = signIn(PHONE, PASSWORD);
        DynamicListFragment page = shownPage(main);
        assertEquals(15, list(page).getAdapter().getCount());
        pullUp(page);
        waitFor(() -> list(page).getAdapter().getCount() == 16);
        // The second pull finds nothing more: a dialog shows and then hides, and the count stays
        // at 16.
        pullUp(page);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(16, list(page).getAdapter().getCount());
        // After a refresh back to 15, a pull must load the sixteenth row again, so reaching the
        // end does not outlast a refresh.
        page.onRefresh();
        waitFor(() -> list(page).getAdapter().getCount() == 15);
        pullUp(page);
        waitFor(() -> list(page).getAdapter().getCount() == 16);
    }

    @Test
    public void aReusedFeedRowShowsOnlyItsEntrysPlaceAndFiveOfSixTippers() {
        // The check runs in the base class's rebindOneRow, given the feed entity type and a
        // factory for the feed adapter whose third argument is null.
        rebindOneRow(Feed.DataBean.class, (context, entries) -> new DynamicAdapter(context, entries, null));
    }
}
