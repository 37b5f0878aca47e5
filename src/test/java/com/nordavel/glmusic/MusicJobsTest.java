/*
 * Drives the app's music screens end to end under Robolectric against the HTTP server exposed by
 * the inherited `server` field. Each test builds an activity, waits for its views to fill from
 * asynchronous answers, and then clicks, pages or refreshes. It then checks the next started
 * activity, toasts, list sizes or media playback. Tests shape their data through `server.store`,
 * usually by copying an existing row without its id and inserting the copy. Shared helpers find
 * pager pages and laid-out rows, count rows without footers, and find the started MediaPlayer
 * through a creation listener registered before each test.
 */
package com.nordavel.glmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordavel.glmusic.activity.CatalogActivity;
import com.nordavel.glmusic.service.entity.SingerDetailWC;
import com.nordavel.glmusic.adapter.SingerDetailWorkAndChorusAdapter;
import com.nordavel.glmusic.activity.CatalogSongActivity;
import com.nordavel.glmusic.activity.CatalogSongListActivity;
import com.nordavel.glmusic.activity.KSongActivity;
import com.nordavel.glmusic.activity.MainActivity;
import com.nordavel.glmusic.activity.MoodActivity;
import com.nordavel.glmusic.activity.OfficialMvActivity;
import com.nordavel.glmusic.activity.SearchMusicActivity;
import com.nordavel.glmusic.activity.SingerActivity;
import com.nordavel.glmusic.activity.SingerDetailActivity;
import com.nordavel.glmusic.activity.SingerIndexActivity;
import com.nordavel.glmusic.activity.SingerListActivity;
import com.nordavel.glmusic.activity.SongDetailActivity;
import com.nordavel.glmusic.activity.SongDownloadActivity;
import com.nordavel.glmusic.activity.WebViewActivity;
import com.nordavel.glmusic.service.RetrofitHelper;
import com.nordavel.glmusic.fragment.MusicListFragment;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.service.presenter.GetUgcListPresenter;
import com.nordavel.glmusic.service.view.GetUgcListView;
import com.nordavel.glmusic.view.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The music jobs, from the screens that open them, against the server stand-in. */
public class MusicJobsTest extends ServerTestBase {

    /**
     * Every MediaPlayer the app creates during a test, in creation order, filled by the listener
     * set in setUp and searched by playing(); as an instance field it starts empty for each test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        signInAs("1");
        // Without this listener playing() would have nothing to search, because the test has no
        // other handle on the players the screens create.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void bannerAndTabbedSongLists() {
        MainActivity main = music();
        ViewGroup banner = main.findViewById(R.id.song_ad_view);
        ListView list = page(main.findViewById(R.id.song_view_pager), 0).findViewById(R.id.song_listview);
        // Banner and first tab come from separate asynchronous answers, so both are waited on
        // together; reading either earlier would see an empty view.
        waitFor(() -> banner.getChildCount() == 2 && list.getCount() == 4);
        assertEquals("晚风", text(list, 0, R.id.title));
        row(list, 0).findViewById(R.id.play_btn_music).performClick();
        // Playback starts asynchronously after the click, so the wait passes once any captured
        // player reaches STARTED.
        waitFor(() -> playing() != null);
        banner.getChildAt(0).performClick();
        // The two banner entries lead to different screens: the first to song detail for song "1",
        // the second to a web page whose URL is built from server.url(), so it resolves against
        // whatever address the test server got.
        assertEquals("1", next(main, SongDetailActivity.class).getIntent().getStringExtra("id"));
        banner.getChildAt(1).performClick();
        assertEquals(server.url() + "/media/shop.html", next(main, WebViewActivity.class).getIntent().getStringExtra("url"));
        // The arrays pair by index, so clicking buttons[i] must start screens[i];
        // getNextStartedActivity takes each intent off the queue, so every pass sees only the one
        // its own click started.
        int[] buttons = {R.id.fragment_music_tv, R.id.ksong_tv, R.id.singer, R.id.catalog, R.id.mood};
        Class<?>[] screens = {SearchMusicActivity.class, KSongActivity.class, SingerIndexActivity.class, CatalogActivity.class, MoodActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void catalogueOpensCatalogSongs() {
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class).setup().get();
        ListView themes = catalog.findViewById(R.id.activty_catalog_theme_listView);
        ListView languages = catalog.findViewById(R.id.activty_catalog_Language_listView);
        // The adapters are set only once the answer arrives, so the wait is on their presence
        // rather than on a row count.
        waitFor(() -> themes.getAdapter() != null && languages.getAdapter() != null);
        assertEquals(2, rows(themes));
        assertEquals(1, rows(languages));
        // Row 1 is built straight from the adapter rather than taken from the laid-out list, so no
        // layout pass is needed before reading its cells.
        View row = themes.getAdapter().getView(1, null, themes);
        assertEquals("深夜", ((TextView) row.findViewById(R.id.catalog_tv1)).getText().toString());
        row.findViewById(R.id.catalog1).performClick();
        Intent intent = shadowOf(catalog).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("type_id"));
        assertEquals("4", intent.getStringExtra("catalog_id"));
        // Refreshing reloads both lists; the theme count staying at 2 and each list keeping
        // exactly one footer show that the reload replaces the rows instead of appending rows or
        // footers.
        catalog.onRefresh();
        waitFor(() -> rows(themes) == 2);
        assertEquals(1, themes.getFooterViewsCount());
        assertEquals(1, languages.getFooterViewsCount());
    }

    @Test
    public void catalogueSectionsFromOneAnswer() {
        CatalogSongActivity catalog = Robolectric.buildActivity(CatalogSongActivity.class).setup().get();
        // The first section's title serves as the sign that the single answer is bound; every
        // later check on the other sections' slots reads the same answer.
        waitFor(() -> "主题".contentEquals(((TextView) catalog.findViewById(R.id.type_name1)).getText()));
        assertEquals("歌手", ((TextView) catalog.findViewById(R.id.catalog_tv8)).getText().toString());
        // A slot with no entry to show is expected to be INVISIBLE, not GONE, so the grid keeps
        // its shape.
        assertEquals(View.INVISIBLE, catalog.findViewById(R.id.catalog9).getVisibility());
        assertEquals("英语", ((TextView) catalog.findViewById(R.id.catalog12)).getText().toString());
        // An entry the answer left empty opens nothing.
        click(catalog, R.id.catalog13);
        assertEquals(null, shadowOf(catalog).getNextStartedActivity());
        // A filled entry opens catalog songs with both ids from that entry, here type "4" and
        // catalog "10".
        click(catalog, R.id.catalog16);
        Intent intent = shadowOf(catalog).getNextStartedActivity();
        assertEquals("4", intent.getStringExtra("type_id"));
        assertEquals("10", intent.getStringExtra("catalog_id"));
    }

    @Test
    public void catalogSongPlaysThroughTheService() {
        CatalogSongListActivity songs = catalogSongs("1");
        ListView list = songs.findViewById(R.id.listview);
        waitFor(() -> list.getCount() == 3);
        row(list, 1).findViewById(R.id.play_btn_music).performClick();
        waitFor(() -> playing() != null);
        // ShadowMediaPlayer records its source as a DataSource, so the expected value is built the
        // same way from the song's mp3 URL on the server.
        assertEquals(DataSource.toDataSource(server.url() + "/media/song.mp3"), shadowOf(playing()).getDataSource());
    }

    @Test
    public void singerIndexToListToDetail() {
        SingerIndexActivity index = Robolectric.buildActivity(SingerIndexActivity.class).setup().get();
        ListView mainland = index.findViewById(R.id.mainland_singer_listView);
        waitFor(() -> mainland.getAdapter() != null);
        assertEquals("周一鸣", ((TextView) index.findViewById(R.id.singer_name2)).getText().toString());
        assertEquals(View.GONE, index.findViewById(R.id.hot_singer_ll2).getVisibility());
        // Row 1 of the mainland list comes from the adapter; clicking its text opens a singer list
        // titled with that tag.
        mainland.getAdapter().getView(1, null, mainland).findViewById(R.id.item_singer_index_tv).performClick();
        SingerListActivity singers = next(index, SingerListActivity.class);
        assertEquals("内地女歌手", ((TextView) singers.findViewById(R.id.title_tv)).getText().toString());
        ListView list = singers.findViewById(R.id.activity_singer_list_listView);
        waitFor(() -> list.getCount() == 1);
        row(list, 0).findViewById(R.id.item_singer_list_ll).performClick();
        // The list's only singer opens the detail screen with id "3".
        assertEquals("3", next(singers, SingerDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void singerIndexRefreshOpensTheSingerShownAndEmptiesSlotsLeftOver() {
        SingerIndexActivity index = Robolectric.buildActivity(SingerIndexActivity.class).setup().get();
        TextView third = index.findViewById(R.id.singer_name3);
        // Waits until the third slot is filled, so the first load has surely finished before
        // refreshing.
        waitFor(() -> "陈晓雨".contentEquals(third.getText()));
        index.onRefresh();
        // The avatar is clicked right after the refresh starts, before its answer lands, and must
        // still open the singer shown, id "1".
        index.findViewById(R.id.singer_avatar1).performClick();
        assertEquals("1", shadowOf(index).getNextStartedActivity().getStringExtra("id"));
        // Waits for the loading dialog to close, so the refresh has completed before the stored
        // data changes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // With singer 3's heat set to "0", the refreshed answer is expected to no longer fill the
        // third slot. The slot's name then empties, and clicking its avatar must start nothing
        // instead of opening the singer it showed before.
        server.store.find("singers", "id", "3").put("heat", "0");
        index.onRefresh();
        waitFor(() -> third.getText().length() == 0);
        index.findViewById(R.id.singer_avatar3).performClick();
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void singerScreenFillsSlotsAndTags() {
        SingerActivity singer = Robolectric.buildActivity(SingerActivity.class).setup().get();
        // The third slot becoming VISIBLE marks the load as done; the fourth is expected to stay
        // INVISIBLE.
        waitFor(() -> singer.findViewById(R.id.singer_ll3).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, singer.findViewById(R.id.singer_ll4).getVisibility());
        assertEquals("港台女歌手", ((TextView) singer.findViewById(R.id.layout_tags5)).getText().toString());
        click(singer, R.id.singer_ll1);
        assertEquals("1", next(singer, SingerDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void singerDetailSongsWorksAndChoruses() {
        // Copies feed 1 as a type "2" entry with its own content and time, so the singer has one
        // work and one chorus; the copy keeps the other fields, so both rows show the same user.
        Map<String, Object> chorus = new HashMap<>(server.store.find("feeds", "id", "1"));
        chorus.remove("id");
        chorus.put("type", "2");
        chorus.put("content", "一起来唱");
        chorus.put("created_at", "2026-12-02 20:00:00");
        server.store.insert("feeds", chorus);
        SingerDetailActivity detail = Robolectric.buildActivity(SingerDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // The accompaniment counter is the signal that the singer's answer is bound before the
        // other header fields are read.
        waitFor(() -> "伴奏：2".contentEquals(((TextView) detail.findViewById(R.id.song_count)).getText()));
        assertEquals("作品：2", ((TextView) detail.findViewById(R.id.work_count)).getText().toString());
        assertEquals("林小舟", ((TextView) detail.findViewById(R.id.singer_name)).getText().toString());
        ListView songs = page(pager, 0).findViewById(R.id.listview);
        waitFor(() -> songs.getCount() == 2);
        assertEquals("远方的信", text(songs, 1, R.id.title));
        // Each pair holds a page index and the content expected there: page 1 shows the work and
        // page 2 the chorus. setCurrentItem comes first so that page's fragment is created and
        // loads. Only the chorus row is expected to show the follow button, hence the check
        // against tab[0].equals("2").
        for (String[] tab : new String[][]{{"1", "第一次唱这首歌"}, {"2", "一起来唱"}}) {
            pager.setCurrentItem(Integer.parseInt(tab[0]));
            ListView works = page(pager, Integer.parseInt(tab[0])).findViewById(R.id.listview);
            waitFor(() -> works.getCount() == 1);
            View row = row(works, 0);
            assertEquals(tab[1], ((TextView) row.findViewById(R.id.content)).getText().toString());
            assertEquals("小红", ((TextView) row.findViewById(R.id.username)).getText().toString());
            assertEquals(tab[0].equals("2"), row.findViewById(R.id.item_feed_fragment_follome_tv).isShown());
        }
    }

    @Test
    public void singerSongsAndWorksAskForAFailedPageAgain() {
        // Singer 1's two songs plus 14 copies make 16, and 15 copies of feed 1 plus the original
        // also make 16, so each tab's first page holds 15 and one row is left for the next page.
        addSongs("singer_id", "1", 14);
        for (int i = 0; i < 15; i++) {
            Map<String, Object> work = new HashMap<>(server.store.find("feeds", "id", "1"));
            work.remove("id");
            server.store.insert("feeds", work);
        }
        SingerDetailActivity detail = Robolectric.buildActivity(SingerDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // Tab 0 lists songs and tab 1 works; each must end at 16 after an offline pull-up and then
        // a normal one, so the retry asks for the page that failed instead of skipping it.
        for (int tab = 0; tab < 2; tab++) {
            pager.setCurrentItem(tab);
            ListView list = page(pager, tab).findViewById(R.id.listview);
            RefreshLayout refresh = page(pager, tab).findViewById(R.id.refresh_layout);
            waitFor(() -> rows(list) == 15);
            pullUpOffline(refresh, list);
            pullUp(refresh, list);
            waitFor(() -> rows(list) == 16);
        }
    }

    @Test
    public void singerAndSongScreensClosedBeforeTheirAnswerLoadNothing() {
        // Android ends the app on what a scheduler hands to the thread's handler; here it fails the test.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            // Wrapping in AssertionError turns any exception from a late callback on this thread
            // into a test failure.
            throw new AssertionError(e);
        });
        try {
            // Each screen is destroyed right after creation, so its request is still pending and
            // its answer arrives after destruction.
            Robolectric.buildActivity(SingerActivity.class).create().destroy();
            Robolectric.buildActivity(SingerIndexActivity.class).create().destroy();
            Robolectric.buildActivity(SingerDetailActivity.class, new Intent().putExtra("id", "1")).create().destroy();
            Robolectric.buildActivity(SongDetailActivity.class, new Intent().putExtra("id", "1")).create().destroy();
            long end = System.currentTimeMillis() + 2000;
            // The condition only becomes true after two seconds of wall time, so pending answers
            // keep running meanwhile and any crash from them surfaces.
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            // Restores the thread's default handling so later tests are unaffected.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void moodTabsListAndPlaySongs() {
        MoodActivity mood = Robolectric.buildActivity(MoodActivity.class).setup().get();
        ViewPager pager = mood.findViewById(R.id.view_pager);
        // The adapter is set only once the mood tabs arrive, so page titles can be read only after
        // this wait.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("安静", pager.getAdapter().getPageTitle(1));
        ListView list = page(pager, 0).findViewById(R.id.listview);
        waitFor(() -> list.getCount() == 4);
        assertEquals("流行", text(list, 0, R.id.singer_name));
        row(list, 0).findViewById(R.id.play_btn_music).performClick();
        waitFor(() -> playing() != null);
    }

    @Test
    public void kSongsOpenTheirSongDetail() {
        KSongActivity ksong = Robolectric.buildActivity(KSongActivity.class).setup().get();
        ListView list = ksong.findViewById(R.id.listview);
        // Five K-songs are expected; row 1 opens song detail for id "3".
        waitFor(() -> list.getCount() == 5);
        row(list, 1).findViewById(R.id.item_ksong_ll).performClick();
        assertEquals("3", next(ksong, SongDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void searchFindsByTitleOrSingerAndRefusesEmptyWords() {
        SearchMusicActivity search = Robolectric.buildActivity(SearchMusicActivity.class).setup().get();
        ListView list = search.findViewById(R.id.activity_search_music_listview);
        // An empty query is refused with a toast, checked straight away with no wait.
        search("", search);
        assertEquals("请输入歌名或歌手", toast());
        search("林小舟", search);
        waitFor(() -> list.getCount() == 2);
        row(list, 1).findViewById(R.id.play_btn_music).performClick();
        waitFor(() -> playing() != null);
        // "夜" matches by part of a title, leaving a single row.
        search("夜", search);
        waitFor(() -> list.getCount() == 1);
        assertEquals("夜空", text(list, 0, R.id.title));
        // Clearing earlier toasts makes the next check read only the toast from the unmatched
        // search.
        ShadowToast.reset();
        search("没有这首", search);
        assertEquals("暂无数据", toast());
    }

    @Test
    public void searchPagesOnToTheEndAndANewSearchStartsAtItsFirstPage() {
        // 35 matching songs give pages of 15, 15 and 5, so the count runs 15, 30, 35. Searching
        // the same words again must go back to the first page, 15 rows, not add a fourth request
        // to 50.
        addSongs("title", "夜曲", 35);
        SearchMusicActivity search = Robolectric.buildActivity(SearchMusicActivity.class).setup().get();
        ListView list = search.findViewById(R.id.activity_search_music_listview);
        RefreshLayout refresh = search.findViewById(R.id.refresh_layout);
        search("夜曲", search);
        waitFor(() -> rows(list) == 15);
        pullUp(refresh, list);
        waitFor(() -> rows(list) == 30);
        pullUp(refresh, list);
        waitFor(() -> rows(list) == 35);
        search("夜曲", search);
        waitFor(() -> rows(list) == 15);
    }

    @Test
    public void aPageThatFailsIsToldAndAskedForAgain() {
        // 20 extra K-songs make 25 with the five seeded ones: 15 on the first page and 10 on the
        // second.
        addSongs("is_ksong", "1", 20);
        KSongActivity ksong = Robolectric.buildActivity(KSongActivity.class).setup().get();
        ListView songs = ksong.findViewById(R.id.listview);
        waitFor(() -> rows(songs) == 15);
        for (int i = 0; i < 20; i++) {
            // Twenty singers under tag "9" give 15 on the first page and 5 more later; the list's
            // type_id extra is the title text.
            Map<String, Object> singer = new HashMap<>(server.store.find("singers", "id", "1"));
            singer.remove("id");
            singer.put("tag_id", "9");
            server.store.insert("singers", singer);
        }
        Intent intent = new Intent().putExtra("id", "9").putExtra("type_id", "新歌手");
        SingerListActivity singers = Robolectric.buildActivity(SingerListActivity.class, intent).setup().get();
        ListView singerList = singers.findViewById(R.id.activity_singer_list_listView);
        RefreshLayout refresh = singers.findViewById(R.id.activity_singer_list_refreshLayout);
        waitFor(() -> rows(singerList) == 15);
        for (int i = 0; i < 15; i++) {
            // Fifteen copies plus the three seeded videos make 18, so 15 then 3.
            Map<String, Object> video = new HashMap<>(server.store.find("videos", "id", "1"));
            video.remove("id");
            server.store.insert("videos", video);
        }
        OfficialMvActivity mv = Robolectric.buildActivity(OfficialMvActivity.class).setup().get();
        ListView videos = mv.findViewById(R.id.listview);
        waitFor(() -> rows(videos) == 15);

        // Points requests at a loopback port with no listener, so the next page request of every
        // screen fails.
        System.setProperty(RetrofitHelper.SERVER_PROPERTY, "http://127.0.0.1:1");
        ksong.onLoad();
        // K-song and MV screens report a failure with one toast, while the singer list reports
        // another.
        assertEquals("请求失败！！", toast());
        ShadowToast.reset();
        pullUp(refresh, singerList);
        assertEquals("网络异常", toast());
        ShadowToast.reset();
        mv.onLoad();
        assertEquals("请求失败！！", toast());
        // With the real address back, each screen must ask again for the page that failed: K-songs
        // reach 25, singers 20, videos 18.
        System.setProperty(RetrofitHelper.SERVER_PROPERTY, server.url());
        ksong.onLoad();
        waitFor(() -> rows(songs) == 25);
        pullUp(refresh, singerList);
        waitFor(() -> rows(singerList) == 20);
        mv.onLoad();
        waitFor(() -> rows(videos) == 18);
    }

    @Test
    public void songDetailShowsTheSongAndOpensTheDownload() {
        SongDetailActivity detail = Robolectric.buildActivity(SongDetailActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        // The title doubles as the sign that song 2's answer is bound.
        waitFor(() -> "星河".contentEquals(((TextView) detail.findViewById(R.id.title_tv)).getText()));
        assertEquals("民谣", ((TextView) detail.findViewById(R.id.singer_name)).getText().toString());
        assertEquals("2.6m | 86唱过", ((TextView) detail.findViewById(R.id.filesize_usernum)).getText().toString());
        click(detail, R.id.kmusic);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(SongDownloadActivity.class.getName(), intent.getComponent().getClassName());
        // The download screen gets the whole SongDetail as a serializable extra; its lyric and
        // accompaniment URLs must point at the server.
        SongDetail.DataBean.DetailsBean song = ((SongDetail) intent.getSerializableExtra("song_detail")).getData().getDetails();
        assertEquals(server.url() + "/media/song.krc", song.getKrc_url());
        assertEquals(server.url() + "/media/song.mp3", song.getAccompany_url());
    }

    @Test
    public void officialMvsLikeListenShareAndPlayOneAtATime() {
        OfficialMvActivity mv = Robolectric.buildActivity(OfficialMvActivity.class).setup().get();
        ListView list = mv.findViewById(R.id.listview);
        waitFor(() -> list.getCount() == 3);
        TextView like = row(list, 0).findViewById(R.id.like);
        // A like toggles: the first click shows 1, the second returns to 0, each once the server
        // answers.
        like.performClick();
        waitFor(() -> "1".contentEquals(like.getText()));
        like.performClick();
        waitFor(() -> "0".contentEquals(like.getText()));
        // Playing row 1 raises its click count both on screen and in the store, and hides its play
        // button while it plays.
        row(list, 1).findViewById(R.id.list_item_btn).performClick();
        waitFor(() -> "1".contentEquals(((TextView) row(list, 1).findViewById(R.id.click)).getText()));
        assertEquals("1", server.store.find("videos", "id", "2").get("click"));
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.list_item_btn).getVisibility());
        // Starting row 0 must bring back row 1's button and hide row 0's, so only one video plays
        // at a time.
        row(list, 0).findViewById(R.id.list_item_btn).performClick();
        waitFor(() -> row(list, 1).findViewById(R.id.list_item_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.list_item_btn).getVisibility());
        row(list, 0).findViewById(R.id.item_offical_mv_share).performClick();
        // Sharing first asks for write access to external storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(mv).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void ugcListAndSignatureWhenCalled() {
        List<String> results = new ArrayList<>();
        // The presenter is driven without a screen: onCreate, then attachView, then the calls.
        // Both callbacks add to one list, so either outcome counts as an answer. Each assertion
        // message is the answer itself, so a failure shows what came back.
        GetUgcListPresenter presenter = new GetUgcListPresenter(RuntimeEnvironment.getApplication());
        presenter.onCreate();
        presenter.attachView(new GetUgcListView() {
            @Override
            public void onSuccess(String result) {
                results.add(result);
            }

            @Override
            public void onError(String result) {
                results.add(result);
            }
        });
        presenter.getUgcList();
        waitFor(() -> results.size() == 1);
        assertTrue(results.get(0), results.get(0).contains("\"title\":\"第一次唱这首歌\""));
        presenter.signature();
        waitFor(() -> results.size() == 2);
        assertTrue(results.get(1), results.get(1).contains("\"signature\":"));
    }

    @Test
    public void catalogSongsPageAndRefresh() {
        // 20 songs in catalog 99 give 15 on the first page and 20 after onLoad; refreshing goes
        // back to the first page's 15.
        addSongs("tag_id", "99", 20);
        CatalogSongListActivity songs = catalogSongs("99");
        ListView list = songs.findViewById(R.id.listview);
        waitFor(() -> list.getCount() == 15);
        songs.onLoad();
        waitFor(() -> list.getCount() == 20);
        songs.onRefresh();
        waitFor(() -> list.getCount() == 15);
    }

    @Test
    public void tagListStopsLoadingAfterAnEmptyPage() {
        ViewPager pager = music().findViewById(R.id.song_view_pager);
        pager.setCurrentItem(2);
        ListView list = page(pager, 2).findViewById(R.id.song_listview);
        // Tab 2 starts with three songs, fewer than a page.
        waitFor(() -> list.getCount() == 3);
        RefreshLayout refresh = page(pager, 2).findViewById(R.id.refresh_layout);
        // This pull-up finds no more rows; after 40 songs are added, the next pull-up must not
        // request again, so the count stays at 3 without any wait.
        pullUp(refresh, list);
        addSongs("tag_id", "3", 40);
        pullUp(refresh, list);
        assertEquals(3, list.getCount());
        ((MusicListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2)).onRefresh();
        waitFor(() -> list.getCount() == 15);
        pullUp(refresh, list);
        waitFor(() -> list.getCount() == 30);
    }

    @Test
    public void emptySingerTagSaysSo() {
        Intent intent = new Intent().putExtra("id", "6").putExtra("type_id", "欧美歌手");
        SingerListActivity singers = Robolectric.buildActivity(SingerListActivity.class, intent).setup().get();
        // Tag "6" has no singers, so the screen must say so and leave the list empty.
        assertEquals("暂无数据", toast());
        assertEquals(0, ((ListView) singers.findViewById(R.id.activity_singer_list_listView)).getCount());
    }

    /** The main screen with its music tab shown. */
    private static MainActivity music() {
        // The music tab's pager appears only after clicking its icon and adding its fragment,
        // hence the wait.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.kmusic_iv);
        waitFor(() -> main.findViewById(R.id.song_view_pager) != null);
        return main;
    }

    /** The view of the pager's page i, once shown. */
    private static View page(ViewPager pager, int i) {
        // Relies on getItem returning the fragment the pager shows, then waits until that fragment
        // has created its view.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    /** Rows of a list without its footers. */
    private static int rows(ListView list) {
        // Footers count as rows in a ListView, so they are taken off; a list with 15 songs and one
        // footer returns 15.
        return list.getCount() - list.getFooterViewsCount();
    }

    private CatalogSongListActivity catalogSongs(String catalogId) {
        // type_id is always "1"; only the catalog varies.
        Intent intent = new Intent().putExtra("type_id", "1").putExtra("catalog_id", catalogId);
        return Robolectric.buildActivity(CatalogSongListActivity.class, intent).setup().get();
    }

    /** Adds count songs (copies of song 1) with the field set to the value. */
    private void addSongs(String field, String value, int count) {
        // Each copy drops its id and is inserted as a new row; catalog_ids gets the same value
        // too, so addSongs("tag_id", "99", 20) also makes the songs show up under catalog 99.
        for (int i = 0; i < count; i++) {
            Map<String, Object> song = new HashMap<>(server.store.find("songs", "id", "1"));
            song.remove("id");
            song.put(field, value);
            song.put("catalog_ids", value);
            server.store.insert("songs", song);
        }
    }

    private MediaPlayer playing() {
        for (MediaPlayer player : players) {
            // Returns the first player in STARTED state and null when none is playing; paused or
            // stopped players are skipped.
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
                return player;
            }
        }
        return null;
    }

    private static void search(String words, SearchMusicActivity search) {
        EditText field = search.findViewById(R.id.activity_search_music_et);
        field.setText(words);
        // Sending IME_ACTION_SEARCH to the field runs the same path as the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Row i of the list as shown, after a frame has laid the list out. */
    private static View row(ListView list, int i) {
        // Idling the main looper lets a frame lay out newly bound rows. getChildAt counts only
        // visible children, so subtracting the first visible position turns list position i into a
        // child index; with the list scrolled to position 3, row 5 is child 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    private static String text(ListView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    @Test
    public void aReusedSingerWorkRowShowsOnlyItsItemsPlaceAndFiveOfSixSupporters() {
        // Runs the inherited rebinding check on the work and chorus adapter, built with "1" as its
        // third argument, over SingerDetailWC list entries.
        rebindOneRow(SingerDetailWC.DataBean.ListBean.class, (context, entries) -> new SingerDetailWorkAndChorusAdapter(context, entries, "1"));
    }
}
