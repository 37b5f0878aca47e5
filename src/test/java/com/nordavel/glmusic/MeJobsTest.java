/*
 * Robolectric tests that drive the signed-in user's own screens against the in-process test server
 * and check both the UI and the server's store. Most tests follow one pattern. They seed rows
 * through server.store, sign in, open a screen by clicking from the main activity's "me" tab or by
 * building the activity with an Intent, and then poll with waitFor until the asynchronous answer
 * reaches the views. Paging tests rely on fixed page sizes: fifteen rows for collections, works
 * and fans, and twelve for song collections and a user's works. The field main and the static
 * LocationUtil position are shared between helpers and tests, so the location is reset after each
 * test.
 */
package com.nordavel.glmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavel.glmusic.activity.AboutMeActivity;
import com.nordavel.glmusic.activity.AvastaImagActivity;
import com.nordavel.glmusic.activity.ChatActivity;
import com.nordavel.glmusic.activity.FeedBackActivity;
import com.nordavel.glmusic.activity.LoginActivity;
import com.nordavel.glmusic.activity.MainActivity;
import com.nordavel.glmusic.activity.MyCoinsActivity;
import com.nordavel.glmusic.activity.RelationActivity;
import com.nordavel.glmusic.activity.SettingActivity;
import com.nordavel.glmusic.activity.UpMusicActivity;
import com.nordavel.glmusic.activity.UpdatePasswordActivity;
import com.nordavel.glmusic.activity.UpdatePhoneActivity;
import com.nordavel.glmusic.activity.UserCollectionActivity;
import com.nordavel.glmusic.activity.UserDetailActivity;
import com.nordavel.glmusic.activity.UserProfileActivity;
import com.nordavel.glmusic.activity.UserWorkActivity;
import com.nordavel.glmusic.activity.ViewPhotoActivity;
import com.nordavel.glmusic.activity.WebViewActivity;
import com.nordavel.glmusic.adapter.RelationAdapter;
import com.nordavel.glmusic.adapter.SingerWorksAdapter;
import com.nordavel.glmusic.fragment.LocalWorkFragment;
import com.nordavel.glmusic.fragment.MyFragment;
import com.nordavel.glmusic.fragment.SongCollectionFragment;
import com.nordavel.glmusic.fragment.WorkCollectionFragment;
import com.nordavel.glmusic.service.RetrofitHelper;
import com.nordavel.glmusic.service.entity.Collection;
import com.nordavel.glmusic.service.entity.Relation;
import com.nordavel.glmusic.service.entity.SingerWorks;
import com.nordavel.glmusic.util.LocationUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import glmusic.server.Server;

/** The "me" jobs: profile, coins, collections, works, relations, visitors, user detail, settings, photos. */
public class MeJobsTest extends ServerTestBase {

    /**
     * Set by main(); me(), next(main, …) and started(main, …) all read it, so main() or me() must
     * run before those calls.
     */
    private MainActivity main;

    /**
     * LocationUtil holds the position statically, so a location set by one test would otherwise
     * change the distances computed in later tests.
     */
    @After
    public void resetLocation() {
        LocationUtil.setLatitude(0);
        LocationUtil.setLongitude(0);
    }

    /** Opens the main screen. */
    private MainActivity main() {
        // setup() runs create, start, resume and visible, so the activity's views exist as soon as
        // this returns.
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the main screen's "me" tab and waits for the user's summary. */
    private MyFragment me(String uid) {
        // Sign-in comes first because the "me" tab reads the current user while it builds its
        // summary.
        signInAs(uid);
        main();
        click(main, R.id.my_tv);
        final MyFragment my = fragment(main, MyFragment.class);
        // The username is empty until the server's answer arrives, so a non-empty name shows that
        // the summary has loaded.
        waitFor(() -> text(my.getView(), R.id.username).length() > 0);
        return my;
    }

    /**
     * Returns the first fragment of the given class among those the activity's manager holds, or
     * fails the test with an AssertionError.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Pending fragment transactions only commit when the main looper runs, so the looper is
        // idled before the list is read.
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** Shows an unhosted page fragment in a plain activity, as a pager would. */
    private static <T extends Fragment> T host(T fragment) {
        // A bare FragmentActivity is enough here because the fragment is added to the window's
        // content root.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow creates the fragment's view synchronously, so getView() is not null when this
        // method returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Marking the page visible is what a pager does for its current page, and page fragments
        // may wait for that before they load.
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    /** Clicks the view and waits for the toast it brings (earlier screens' toasts are dropped). */
    private static String toastOf(Activity activity, int id) {
        // The shadow keeps every toast shown so far, so it is reset first and toast() can then
        // only return the one this click raises.
        ShadowToast.reset();
        click(activity, id);
        return toast();
    }

    private static void idle() {
        // Runs every task already queued on the main looper, such as posted clicks and fragment
        // commits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Assumes the id names a TextView under root; any other view type throws a
        // ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of a pager's page. */
    private static View page(Activity activity, int pager, int index) {
        // instantiateItem returns the fragment the adapter keeps for that position, and the page
        // view is read from it.
        ViewPager view = (ViewPager) activity.findViewById(pager);
        return ((Fragment) view.getAdapter().instantiateItem(view, index)).getView();
    }

    private static ListView list(View root, int id) {
        return (ListView) root.findViewById(id);
    }

    /** Waits until the list shows count rows. */
    private static void waitRows(final ListView list, final int count) {
        // The adapter may be null until the first answer sets it, so that is checked before
        // counting rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /** A row of the list as its adapter draws it. */
    private static View row(ListView list, int position) {
        // With a null convertView the adapter inflates a fresh row, which is not the row on screen
        // but is bound to the same item.
        return list.getAdapter().getView(position, null, list);
    }

    private static void clickIn(View root, int id) {
        // The looper is idled first so the view is laid out and attached before it is clicked.
        idle();
        root.findViewById(id).performClick();
    }

    /** Waits for the activity to start another and returns the intent, without creating it. */
    private static Intent started(final Activity from, Class<?> type) {
        // A one-element array lets the lambda store the intent, because a captured local variable
        // must be effectively final.
        final Intent[] intent = new Intent[1];
        idle();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity is seen only once.
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Only the target class is compared, and the intent is returned so the caller can check
        // its extras.
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    private String feed(String uid, String type) {
        Map<String, Object> feed = new LinkedHashMap<>();
        // The stored feed with id "1" serves as a template, so every copy carries the same song
        // fields.
        feed.putAll(server.store.find("feeds", "id", "1"));
        // Removing the id makes the store assign a new one on insert; the method returns that new
        // id.
        feed.remove("id");
        feed.put("uid", uid);
        feed.put("type", type);
        return (String) server.store.insert("feeds", feed).get("id");
    }

    private void row(String table, String... fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        // Fields come as key, value pairs; an odd count makes fields[i + 1] throw an
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            row.put(fields[i], fields[i + 1]);
        }
        server.store.insert(table, row);
    }

    /** Drops the page's view and makes a new one, as a pager does with a page out of its reach. */
    private static void remakeView(FragmentActivity activity, Fragment fragment) {
        // Detach destroys the fragment's view but keeps the instance, and attach then builds a new
        // view, so any rows it shows must come from state the fragment kept.
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
    }

    @Test
    public void profileShowsSummaryAndSavesEditedFields() {
        // The expected summary values are those of fixture user 1.
        MyFragment my = me("1");
        assertEquals("小明", text(my.getView(), R.id.username));
        assertEquals("1000", text(my.getView(), R.id.coins));
        assertEquals("等级 1", text(my.getView(), R.id.level));
        clickIn(my.getView(), R.id.userprofile_ll);
        UserProfileActivity profile = next(main, UserProfileActivity.class);
        assertEquals("男", text(profile, R.id.sex_tv));
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****0000", text(profile, R.id.phone_tv));
        // Each settings row must start its own screen, and started() takes each intent off the
        // queue before the next click.
        click(profile, R.id.update_pwd_ll);
        started(profile, UpdatePasswordActivity.class);
        click(profile, R.id.update_phone_ll);
        started(profile, UpdatePhoneActivity.class);

        type(profile, R.id.username_et, "小明明");
        // The description is typed with a space, and the stored value checked below has none, so
        // spaces are removed before saving.
        type(profile, R.id.description_et, "爱 唱歌");
        click(profile, R.id.sex_ll);
        // The sex dialog closes on a choice; female is stored as "0" and shown as the female
        // label.
        ShadowDialog.getLatestDialog().findViewById(R.id.female).performClick();
        click(profile, R.id.birthday_ll);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.custom_date_picker_year)).setValue(2000);
        picker.findViewById(R.id.custom_date_picker_ok).performClick();
        assertEquals("2000-06-01", text(profile, R.id.birthday_tv));
        // Submitting saves the edits, shows the success toast and finishes the profile screen.
        assertEquals("修改成功", toastOf(profile, R.id.submit_btn));
        assertTrue(profile.isFinishing());
        Map<String, Object> user = server.store.find("users", "id", "1");
        assertEquals(Arrays.asList("小明明", "0", "2000-06-01", "爱唱歌"), Arrays.asList(user.get("username"),
                user.get("sex"), user.get("birthday"), user.get("description")));
        // The signed-in user held by MyApplication must also take the new sex, not only the
        // server's copy.
        assertEquals("女", MyApplication.appUser.getUser().getSex());
        // Delivering RESULT_OK to the main activity makes the "me" tab load its summary again,
        // which is why the new name appears there.
        shadowOf(main).receiveResult(profile.getIntent(), Activity.RESULT_OK, null);
        assertEquals("小明明", text(my.getView(), R.id.username));
    }

    /** Waits on the sing group's Upload/uploadImg, which answers {"code":0,"img_url":...}. */
    @Test
    public void avatarIsUploadedAndSavedWithTheProfile() throws Exception {
        // Cropping writes to external storage, so the storage has to be reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        me("1");
        clickIn(fragment(main, MyFragment.class).getView(), R.id.userprofile_ll);
        UserProfileActivity profile = next(main, UserProfileActivity.class);
        click(profile, R.id.avatar_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_img).performClick();
        // The chooser button starts an image picker for a result, and the chosen content URI is
        // fed back as its answer.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // The picked image is then passed to the camera crop action, which is checked by its
        // action string.
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries no data, so the file the activity reads after cropping is
        // written here with three bytes, giving the upload some content.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "corp_photo.jpg"))) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        final Dialog loading = ShadowDialog.getLatestDialog();
        // The upload runs behind a loading dialog, so submitting before it closes would save the
        // profile without the new avatar URL.
        waitFor(() -> !loading.isShowing());
        assertEquals("修改成功", toastOf(profile, R.id.submit_btn));
        // The saved avatar must be a URL that the test server serves under /upload/.
        assertTrue(((String) server.store.find("users", "id", "1").get("avatar")).startsWith(server.url() + "/upload/"));
    }

    @Test
    public void coinsShowBalanceAndBillAndShop() {
        // An amount of "-10" is a spending record, and the bill tab shows its title and amount as
        // they are stored.
        row("coin_records", "uid", "1", "title", "送出礼物", "amount", "-10", "created_at", "2026-12-02 10:00:00");
        clickIn(me("1").getView(), R.id.my_coins);
        final MyCoinsActivity coins = next(main, MyCoinsActivity.class);
        // The balance and the price list arrive in separate answers, so each is waited for on its
        // own.
        waitFor(() -> text(coins, R.id.coins_num).equals("1000"));
        waitFor(() -> text(coins, R.id.fragment_coin_coinsTwo).equals("300"));
        // The second option offers 300 coins for a price of 30.
        assertEquals("30", text(coins, R.id.fragment_coin_priceTwo));
        ((ViewPager) coins.findViewById(R.id.view_pager)).setCurrentItem(1);
        View bill = page(coins, R.id.view_pager, 1);
        waitRows(list(bill, R.id.listview), 1);
        assertEquals("送出礼物", text(row(list(bill, R.id.listview), 0), R.id.cbill_title));
        assertEquals("-10", text(row(list(bill, R.id.listview), 0), R.id.cbill_num));
        click(coins, R.id.btn_coin_shop);
        // The shop button passes the page to WebViewActivity as the "url" extra.
        assertEquals("http://shop.example/pages/home.html#/", started(coins, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void rechargeStaysUnpaidAndAddsNoCoins() {
        clickIn(me("1").getView(), R.id.my_coins);
        final MyCoinsActivity coins = next(main, MyCoinsActivity.class);
        waitFor(() -> text(coins, R.id.fragment_coin_coinsTwo).equals("300"));
        // Before any option is chosen, pressing next only shows a prompt to choose one.
        assertEquals("请选择充值", toastOf(coins, R.id.btn_next));
        click(coins, R.id.coin_2);
        click(coins, R.id.btn_next);
        waitFor(() -> !server.store.table("orders").isEmpty());
        Map<String, Object> order = server.store.table("orders").get(0);
        // Choosing the 300-coin option makes an order for user 1 with status "0", which stays
        // unpaid because nothing pays it.
        assertEquals(Arrays.asList("1", "300", "0"), Arrays.asList(order.get("uid"), order.get("coins"), order.get("status")));
        ((TextView) coins.findViewById(R.id.coins_num)).setText("");
        coins.getUserCoinsNum();
        waitFor(() -> text(coins, R.id.coins_num).equals("1000"));
        // The stored balance and the coin records stay as they were, so an unpaid order adds no
        // coins.
        assertEquals("1000", server.store.find("users", "id", "1").get("coins"));
        assertTrue(server.store.table("coin_records").isEmpty());
    }

    @Test
    public void coinOptionWithoutAPriceTakesNoTap() {
        // Removing index 5 leaves the sixth option, coin_6, with no price behind it.
        server.store.table("recharge").remove(5);
        clickIn(me("1").getView(), R.id.my_coins);
        final MyCoinsActivity coins = next(main, MyCoinsActivity.class);
        waitFor(() -> text(coins, R.id.fragment_coin_coinsTwo).equals("300"));
        // Tapping an option without a price must not select it, so next still shows the prompt.
        click(coins, R.id.coin_6);
        assertEquals("请选择充值", toastOf(coins, R.id.btn_next));
    }

    @Test
    public void collectionsPageRefreshAndLoadMore() {
        for (int i = 0; i < 16; i++) {
            // The seconds run from 10 to 25, always two digits, so comparing the strings orders
            // the rows the same way as their times.
            row("collections", "uid", "1", "feed_id", feed("2", "1"), "created_at", "2026-12-03 10:00:" + (10 + i));
        }
        clickIn(me("1").getView(), R.id.my_collection);
        UserCollectionActivity collections = next(main, UserCollectionActivity.class);
        ListView list = (ListView) collections.findViewById(R.id.activity_user_collection_listView);
        // Sixteen collections fill the first page of fifteen.
        waitRows(list, 15);
        assertEquals("小红", text(row(list, 0), R.id.nickname));
        // The top row is the newest collection, the last one inserted, and its feed is the last
        // copy made.
        assertEquals("17", ((Collection.DataBean) list.getAdapter().getItem(0)).getFeed_id());
        // A loopback port with nothing listening makes the next load fail.
        System.setProperty(RetrofitHelper.SERVER_PROPERTY, "http://127.0.0.1:1");
        ShadowToast.reset();
        collections.onLoad();
        // A failed load shows the failure toast and adds no rows.
        assertEquals("请求失败", toast());
        // The server address is restored before the retry, or every later request in the test run
        // would also fail.
        System.setProperty(RetrofitHelper.SERVER_PROPERTY, server.url());
        collections.onLoad();
        // Loading more after a failure fetches the second page, which holds the single remaining
        // row.
        waitRows(list, 16);
        collections.onRefresh();
        // Refreshing reloads only the first page, so the list goes back to fifteen rows.
        waitRows(list, 15);
    }

    @Test
    public void collectionFragmentsWorkWhenHostedAndEmptyListStaysEmpty() {
        // Feed "1" is the fixture feed whose song title both fragments show.
        row("collections", "uid", "1", "feed_id", "1", "created_at", "2026-12-03 10:00:00");
        signInAs("1");
        WorkCollectionFragment works = host(new WorkCollectionFragment());
        waitRows(list(works.getView(), R.id.listview), 1);
        assertEquals("晚风", text(row(list(works.getView(), R.id.listview), 0), R.id.song_title));
        SongCollectionFragment songs = host(new SongCollectionFragment());
        waitRows(list(songs.getView(), R.id.listview), 1);
        assertEquals("晚风", text(row(list(songs.getView(), R.id.listview), 0), R.id.title));
        // User 2 has no collections, so the fragment gets an empty answer.
        signInAs("2");
        final WorkCollectionFragment none = host(new WorkCollectionFragment());
        // Once the loading dialog has closed, the empty answer has been handled, and the list must
        // have an adapter with no rows.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list(none.getView(), R.id.listview).getAdapter().getCount());
    }

    @Test
    public void songCollectionAsksForAFailedPageAgain() {
        for (int i = 0; i < 13; i++) {
            row("collections", "uid", "1", "feed_id", feed("2", "1"), "created_at", "2026-12-03 10:00:" + (10 + i));
        }
        signInAs("1");
        SongCollectionFragment songs = host(new SongCollectionFragment());
        ListView list = list(songs.getView(), R.id.listview);
        // Thirteen songs fill one page of twelve and leave one for the next page.
        waitRows(list, 12);
        // The failed pull-up must not advance the page, so the next pull asks for the same second
        // page and brings exactly the one missing row.
        pullUpOffline(songs.getView().findViewById(R.id.refresh_layout), list);
        pullUp(songs.getView().findViewById(R.id.refresh_layout), list);
        waitRows(list, 13);
    }

    @Test
    public void worksTabsAndLocalWorks() {
        // Two works for user 1 with type "1" and type "2".
        feed("1", "1");
        feed("1", "2");
        clickIn(me("1").getView(), R.id.work_ll);
        UserWorkActivity works = next(main, UserWorkActivity.class);
        waitRows(list(page(works, R.id.view_pager, 0), R.id.listview), 2);
        // The first tab's title carries the count of works from the server; the second tab has no
        // rows for this user.
        assertEquals("动态作品(2)", ((ViewPager) works.findViewById(R.id.view_pager)).getAdapter().getPageTitle(0));
        assertEquals(0, list(page(works, R.id.view_pager, 1), R.id.listview).getAdapter().getCount());
        // The local works page is hosted on its own, outside the works pager.
        LocalWorkFragment local = host(new LocalWorkFragment());
        waitRows(list(local.getView(), R.id.listview), 2);
        // A refresh replaces the rows and does not append to them, so the count stays at two.
        local.onRefresh();
        waitRows(list(local.getView(), R.id.listview), 2);
        View row = row(list(local.getView(), R.id.listview), 0);
        assertEquals("晚风", text(row, R.id.song_title));
        // Clicking the row only has to run without throwing.
        row.findViewById(R.id.item_work_list_ll).performClick();
    }

    @Test
    public void worksTellAFailedPageAndAskForItAgain() {
        // Sixteen works give one full page of fifteen and one row on the next page.
        for (int i = 0; i < 16; i++) {
            feed("1", "1");
        }
        clickIn(me("1").getView(), R.id.work_ll);
        UserWorkActivity works = next(main, UserWorkActivity.class);
        View page = page(works, R.id.view_pager, 0);
        ListView list = list(page, R.id.listview);
        waitRows(list, 15);
        ShadowToast.reset();
        pullUpOffline(page.findViewById(R.id.refresh_layout), list);
        // A failed pull-up shows this screen's own failure toast.
        assertEquals("请求失败！！", toast());
        // The retry asks for the page that failed, so exactly one more row arrives.
        pullUp(page.findViewById(R.id.refresh_layout), list);
        waitRows(list, 16);
    }

    @Test
    public void worksTabCountsAfterTheScreenIsRecreated() {
        feed("1", "1");
        signInAs("1");
        // recreate() destroys the activity and builds a new one, so the title count has to come
        // from the new instance's own request.
        ActivityController<UserWorkActivity> works = Robolectric.buildActivity(UserWorkActivity.class).setup().recreate();
        ViewPager pager = (ViewPager) works.get().findViewById(R.id.view_pager);
        // contentEquals is used because getPageTitle returns a CharSequence.
        waitFor(() -> "动态作品(1)".contentEquals(pager.getAdapter().getPageTitle(0)));
    }

    @Test
    public void fansListShowsDistanceCardAndChat() {
        row("relations", "uid", "2", "to_uid", "1", "created_at", "2026-12-03 10:00:00");
        // Fan and viewer are 0.01 degree of latitude apart at the same longitude, about 1.11 km,
        // which the row shows with two decimals.
        server.store.find("users", "id", "2").put("latitude", "39.91");
        server.store.find("users", "id", "2").put("longitude", "116.40");
        LocationUtil.setLatitude(39.92);
        LocationUtil.setLongitude(116.40);
        // Opening through the fans count starts the relation screen on its second tab, index 1.
        clickIn(me("1").getView(), R.id.fans_num);
        RelationActivity relation = next(main, RelationActivity.class);
        ViewPager pager = (ViewPager) relation.findViewById(R.id.activity_relation_viewpager);
        assertEquals(1, pager.getCurrentItem());
        ListView list = list(page(relation, R.id.activity_relation_viewpager, 1), R.id.fragment_relation_listview);
        waitRows(list, 1);
        // Both tab titles carry their counts, zero follows and one fan.
        assertEquals("关注 (0)", pager.getAdapter().getPageTitle(0));
        assertEquals("粉丝 (1)", pager.getAdapter().getPageTitle(1));
        View row = row(list, 0);
        assertEquals("小红", text(row, R.id.item_relation_username));
        assertEquals("1.11km", text(row, R.id.item_relation_mlocation));
        assertEquals("晚风", text(row, R.id.song_title));
        row.findViewById(R.id.item_relation_sendmsg).performClick();
        // The chat target id is the uid with a fixed "glmusic" prefix, here for user 2.
        assertEquals("glmusic2", started(relation, ChatActivity.class).getStringExtra("targetId"));
    }

    /** Waits on the feed group's Urelation/click. */
    @Test
    public void followThenUnfollowFromFansList() {
        row("relations", "uid", "2", "to_uid", "1", "created_at", "2026-12-03 10:00:00");
        clickIn(me("1").getView(), R.id.fans_num);
        RelationActivity relation = next(main, RelationActivity.class);
        ListView list = list(page(relation, R.id.activity_relation_viewpager, 1), R.id.fragment_relation_listview);
        waitRows(list, 1);
        View row = row(list, 0);
        final ImageView icon = (ImageView) row.findViewById(R.id.item_relation_isfollowImg);
        // An empty like icon means user 1 does not follow this fan yet.
        assertEquals(R.mipmap.icon_like, shadowOf(icon.getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.item_relation_isfollows).performClick();
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_liked);
        // Following creates a relation whose uid is 1; unfollowing must remove it again.
        assertTrue(server.store.find("relations", "uid", "1") != null);
        row.findViewById(R.id.item_relation_isfollows).performClick();
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_like);
        assertNull(server.store.find("relations", "uid", "1"));
    }

    @Test
    public void emptyFollowListIsToldWithoutRows() {
        MyFragment my = me("1");
        ShadowToast.reset();
        clickIn(my.getView(), R.id.follows_num);
        RelationActivity relation = next(main, RelationActivity.class);
        // An empty follow list is announced with a toast, and the list keeps an adapter with no
        // rows.
        assertEquals("暂无数据", toast());
        assertEquals(0, list(page(relation, R.id.activity_relation_viewpager, 0), R.id.fragment_relation_listview)
                .getAdapter().getCount());
    }

    @Test
    public void fansListLoadsMoreAfterAFullPage() {
        for (int i = 0; i < 16; i++) {
            // Each fan is a copy of user 2 with a new id, so sixteen distinct users follow user 1.
            Map<String, Object> fan = new LinkedHashMap<>(server.store.find("users", "id", "2"));
            fan.remove("id");
            row("relations", "uid", (String) server.store.insert("users", fan).get("id"), "to_uid", "1",
                    "created_at", "2026-12-03 10:00:00");
        }
        clickIn(me("1").getView(), R.id.fans_num);
        RelationActivity relation = next(main, RelationActivity.class);
        View page = page(relation, R.id.activity_relation_viewpager, 1);
        ListView list = list(page, R.id.fragment_relation_listview);
        // The first page holds fifteen fans, and pulling up loads the sixteenth.
        waitRows(list, 15);
        pullUp(page.findViewById(R.id.fragment_relation_refresh_layout), list);
        waitRows(list, 16);
    }

    /** A server may answer a list without rows as a success; the tabs keep their counts. */
    @Test
    public void emptyAnswerOfFansKeepsTheTitles() {
        // The route is replaced so that the fans request succeeds with an empty list.
        server.route("Urelation/getListByUid", req -> Server.ok(new ArrayList<>()));
        clickIn(me("1").getView(), R.id.fans_num);
        RelationActivity relation = next(main, RelationActivity.class);
        ListView list = list(page(relation, R.id.activity_relation_viewpager, 1), R.id.fragment_relation_listview);
        // The looper is idled before the dialog is read, so the loading dialog is already the
        // latest one.
        idle();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list.getAdapter().getCount());
        // An empty answer leaves the list without rows and the fans title at zero.
        assertEquals("粉丝 (0)", ((ViewPager) relation.findViewById(R.id.activity_relation_viewpager)).getAdapter().getPageTitle(1));
    }

    @Test
    public void fansReplyAfterLeavingIsDropped() {
        row("relations", "uid", "2", "to_uid", "1", "created_at", "2026-12-03 10:00:00");
        signInAs("1");
        // The extras give the user, the tab type and both counts, which is what the relation
        // screen reads when it starts.
        Intent intent = new Intent().putExtra("uid", "1").putExtra("type", "2").putExtra("followsNum", "0")
                .putExtra("fansNum", "1");
        // The store's lock is held while the activity is created and destroyed, so any server work
        // that locks the store can only answer after destroy; the test passes if that late answer
        // causes no crash.
        synchronized (server.store) {
            Robolectric.buildActivity(RelationActivity.class, intent).setup().pause().stop().destroy();
        }
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private UserDetailActivity detail(String uid) {
        // The page takes the uid of the user it shows from the "uid" extra.
        Intent intent = new Intent().putExtra("uid", uid);
        final UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        // An empty name means the user's answer has not arrived yet.
        waitFor(() -> text(detail, R.id.user_detail_userName).length() > 0);
        return detail;
    }

    @Test
    public void userDetailShowsUserWorksAvatarChatAndRecordsVisit() {
        signInAs("1");
        UserDetailActivity detail = detail("2");
        // The expected age is the current year minus the viewed user's birth year, so it stays
        // right in any year; ten years after 1998 it would read "10岁".
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1998 + "岁", text(detail, R.id.user_detail_age));
        assertEquals("粉丝  0", text(detail, R.id.user_detail_fans_num));
        assertEquals("关注", text(detail, R.id.user_detail_attentionText));
        ListView works = (ListView) detail.findViewById(R.id.user_detail_fragment_listView);
        waitRows(works, 1);
        assertEquals("第一次唱这首歌", text(row(works, 0), R.id.item_singerwork_title));
        // Opening another user's page records a visit by user 1, marked unread with is_read "0".
        Map<String, Object> visit = server.store.find("visits", "uid", "2");
        assertEquals(Arrays.asList("1", "0"), Arrays.asList(visit.get("visitor_uid"), visit.get("is_read")));
        // Sharing only has to run without throwing.
        click(detail, R.id.user_detail_share);
        click(detail, R.id.chat_btn);
        assertEquals("glmusic2", started(detail, ChatActivity.class).getStringExtra("targetId"));
        click(detail, R.id.user_detail_headerIv);
        // Clicking the avatar opens the image viewer with the user's avatar URL.
        assertEquals(server.url() + "/media/cover.png", next(detail, AvastaImagActivity.class).getIntent().getStringExtra("url"));
        // On one's own page the hidden section is gone, and, as the next line checks, no second
        // visit is recorded.
        assertEquals(View.GONE, detail("1").findViewById(R.id.activity_user_detail_rootHide).getVisibility());
        assertEquals(1, server.store.table("visits").size());
    }

    /** The works list of a user's page, and the list view it has now. */
    private static Fragment works(UserDetailActivity detail) {
        // The test relies on getItem returning the same fragment instance on every call, because
        // it reads that instance's view.
        return ((FragmentPagerAdapter) ((ViewPager) detail.findViewById(R.id.user_detail_viewPager)).getAdapter()).getItem(0);
    }

    private static ListView worksList(UserDetailActivity detail) {
        return list(works(detail).getView(), R.id.user_detail_fragment_listView);
    }

    @Test
    public void userWorksLoadMoreAfterAFailureAndKeepTheirRowsOnANewView() {
        // With the fixture's own work for user 2, there are thirteen works, one more than a page
        // of twelve.
        for (int i = 0; i < 12; i++) {
            feed("2", "1");
        }
        signInAs("1");
        UserDetailActivity detail = detail("2");
        View refresh = works(detail).getView().findViewById(R.id.refreshLayout);
        waitRows(worksList(detail), 12);
        pullUpOffline(refresh, worksList(detail));
        pullUp(refresh, worksList(detail));
        waitRows(worksList(detail), 13);
        // The rebuilt view must show all thirteen rows the fragment already had, not only the
        // first page again.
        remakeView(detail, works(detail));
        waitRows(worksList(detail), 13);
        ((SwipeRefreshLayout.OnRefreshListener) works(detail)).onRefresh();
        waitRows(worksList(detail), 12);
    }

    @Test
    public void userWorksThatComeWhileThePageHasNoViewShowOnItsNextView() {
        signInAs("1");
        UserDetailActivity detail;
        // Holding the store's lock keeps any answer that locks the store from arriving until the
        // works page has been detached and has no view.
        synchronized (server.store) {
            detail = Robolectric.buildActivity(UserDetailActivity.class, new Intent().putExtra("uid", "2")).setup().get();
            idle();
            // The looper is idled first so the pager has added the works fragment before it is
            // detached.
            detail.getSupportFragmentManager().beginTransaction().detach(works(detail)).commitNow();
        }
        // The dialog closing shows that the answer was handled while the page had no view.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        detail.getSupportFragmentManager().beginTransaction().attach(works(detail)).commitNow();
        // The rows kept from that answer have to appear on the view that attach builds.
        waitRows(worksList(detail), 1);
    }

    /** Waits on the feed group's Urelation/click. */
    @Test
    public void followThenUnfollowOnUserDetail() {
        signInAs("1");
        final UserDetailActivity detail = detail("2");
        // Each tap toggles following and shows a toast, and the fans count follows it from 0 to 1
        // and back.
        assertEquals("已关注", toastOf(detail, R.id.user_detail_Attention));
        waitFor(() -> text(detail, R.id.user_detail_fans_num).equals("粉丝  1"));
        assertEquals("已取消关注", toastOf(detail, R.id.user_detail_Attention));
        waitFor(() -> text(detail, R.id.user_detail_fans_num).equals("粉丝  0"));
    }

    @Test
    public void userDetailClosedBeforeItsAnswerLoadsNothing() {
        signInAs("1");
        // The activity is destroyed straight after create, before its request can be answered.
        Robolectric.buildActivity(UserDetailActivity.class, new Intent().putExtra("uid", "2")).create().destroy();
        long end = System.currentTimeMillis() + 2000;
        // Two seconds of waiting give the late answer time to arrive; the test passes if nothing
        // throws.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void lastVisitorsShowWhoOpenedMyPage() {
        // User 2 opens user 1's page, which records a visit to user 1.
        signInAs("2");
        detail("1");
        signInAs("1");
        main();
        click(main, R.id.notice_tv);
        idle();
        ((ViewPager) main.findViewById(R.id.fragment_notice_viewPager)).setCurrentItem(2);
        ListView list = list(page(main, R.id.fragment_notice_viewPager, 2), R.id.fragment_lastvisitor_listView);
        waitRows(list, 1);
        assertEquals("小红", text(row(list, 0), R.id.item_lastvisitor_userName));
        // Showing the visitors marks the visit as read.
        assertEquals("1", server.store.find("visits", "uid", "1").get("is_read"));
        // A click on a visitor opens that visitor's page, passing uid "2".
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("2", started(main, UserDetailActivity.class).getStringExtra("uid"));
    }

    @Test
    public void settingsOpenPagesAndSignOut() {
        clickIn(me("1").getView(), R.id.setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.about);
        // The about screen's version text begins with the app name.
        assertTrue(text(next(setting, AboutMeActivity.class), R.id.about_version).startsWith(setting.getString(R.string.app_name)));
        click(setting, R.id.up_music);
        next(setting, UpMusicActivity.class);
        click(setting, R.id.feedback);
        started(setting, FeedBackActivity.class);
        // With no newer version on the server, checking only shows a toast.
        assertEquals("已经是最新版本", toastOf(setting, R.id.check_update));
        click(setting, R.id.logout);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(setting, LoginActivity.class);
        assertNull(MyApplication.appUser);
    }

    @Test
    public void newerVersionIsOfferedInSettingsAndOnStart() {
        Map<String, Object> version = server.store.table("versions").get(0);
        // The stored code is a Long; a value of 2 is taken as newer here because nothing sets the
        // installed version code in this test.
        version.put("versionCode", 2L);
        version.put("msg", "发现新版本");
        clickIn(me("1").getView(), R.id.setting);
        // The update dialog appears on the main screen without any click, as soon as the version
        // answer arrives.
        waitFor(() -> main.findViewById(R.id.version_update_msg) != null);
        assertEquals("发现新版本", text(main, R.id.version_update_msg));
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.check_update);
        waitFor(() -> setting.findViewById(R.id.version_update_msg) != null);
        // The dialog lists the release notes, one entry here.
        assertEquals(1, ((ListView) setting.findViewById(R.id.version_update_listview)).getAdapter().getCount());
        setting.findViewById(R.id.version_update_commit).performClick();
        // Confirming opens the download page as an intent's data, and the dialog is closed
        // afterwards.
        assertEquals(server.url() + "/media/shop.html", shadowOf(setting).getNextStartedActivity().getDataString());
        assertNull(setting.findViewById(R.id.version_update_msg));
    }

    @Test
    public void theInstalledVersionIsNotOfferedInSettingsOrOnStart() {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version code is raised to 2 to match the stored one, so neither the
        // settings screen nor startup offers an update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        server.store.table("versions").get(0).put("versionCode", 2L);
        clickIn(me("1").getView(), R.id.setting);
        SettingActivity setting = next(main, SettingActivity.class);
        assertEquals("已经是最新版本", toastOf(setting, R.id.check_update));
        assertNull(main.findViewById(R.id.version_update_msg));
    }

    @Test
    public void shopPageOpensInWebView() {
        clickIn(me("1").getView(), R.id.fragment_my_invitor);
        WebViewActivity web = next(main, WebViewActivity.class);
        // The invite entry loads the shop page in the WebView itself, and the test reads the last
        // URL the shadow loaded.
        assertEquals("http://shop.example/pages/home.html#/xt",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void photoViewerCountsAndSavesPicture() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String cover = server.url() + "/media/cover.png";
        // Position 1 with two images means the second image is shown first.
        Intent intent = new Intent().putStringArrayListExtra("mImages", new ArrayList<>(Arrays.asList(cover, cover)))
                .putExtra("position", 1).putExtra("imgCnt", 2);
        final ViewPhotoActivity photos = Robolectric.buildActivity(ViewPhotoActivity.class, intent).setup().get();
        // The counter shows a one-based index, so position 1 reads "2/".
        assertEquals("2/", text(photos, R.id.tvDqimgCnt));
        assertEquals("2", text(photos, R.id.tvImgCnt));
        ((ViewGroup) photos.findViewById(R.id.view_pager)).getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final File dir = new File(photos.getExternalCacheDir(), "nordavel");
        // The file may exist before it is fully written, so the wait also needs a non-empty
        // length.
        waitFor(() -> dir.list() != null && dir.list().length == 1 && new File(dir, dir.list()[0]).length() > 0);
        assertTrue(dir.list()[0].endsWith("downImg.png"));
    }

    @Test
    public void reusedFanAndWorkRowsDropTheEarlierRowsHeightAndChorus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView parent = new ListView(activity);
        Gson gson = new Gson();
        // The first fan has an intro and the second has an empty one, so binding the second into
        // the first's row checks that no state carries over.
        RelationAdapter fans = new RelationAdapter(activity, Arrays.asList(
                gson.fromJson("{\"intro\":\"你好\",\"latitude\":\"0\",\"longitude\":\"0\"}", Relation.DataBean.class),
                gson.fromJson("{\"intro\":\"\",\"latitude\":\"0\",\"longitude\":\"0\"}", Relation.DataBean.class)));
        View row = fans.getView(0, null, parent);
        // The row made for position 0 is passed back as convertView, as a list does when it reuses
        // a row.
        fans.getView(1, row, parent);
        // After reuse the row's root must be back to wrapping its content and not keep the height
        // set for the earlier fan.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.findViewById(R.id.item_relation_root).getLayoutParams().height);

        SingerWorksAdapter works = new SingerWorksAdapter(activity, Arrays.asList(
                gson.fromJson("{\"chorus_avatar\":\"a.png\"}", SingerWorks.DataBean.class), new SingerWorks.DataBean()));
        row = works.getView(0, null, parent);
        works.getView(1, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.item_user_isHidden).getVisibility());
    }
}
