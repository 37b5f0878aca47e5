/*
 * Signs in and checks what the main screen does afterwards. That covers each of the five tabs'
 * first content, rebuilding tab views, the update offer, location reporting, chat sign-in, binding
 * the player and the double back press. Tests change the server store or platform shadows before
 * signing in, then poll until the screen or the store reflects the change. After each test the
 * location property is cleared and the chat client logged out.
 */
package com.nordavel.glmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.nordavel.glmusic.activity.MainActivity;
import com.nordavel.glmusic.fragment.DiscoverFragment;
import com.nordavel.glmusic.fragment.DynamicFragment;
import com.nordavel.glmusic.fragment.MusicFragment;
import com.nordavel.glmusic.fragment.MyFragment;
import com.youth.banner.listener.OnBannerListener;
import com.nordavel.glmusic.util.PlayMusicService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

/**
 * The main screen as the app opens it after sign-in.
 */
public class MainScreenTest extends ServerTestBase {

    @After
    public void reset() {
        System.clearProperty("glmusic.location");
        JMessageClient.logout();
    }

    private static boolean hasRows(MainActivity main, int listId) {
        // The list is null until its tab's layout exists. isShown limits the check to the tab
        // currently on screen.
        ListView list = (ListView) main.findViewById(listId);
        return list != null && list.isShown() && list.getCount() > 0;
    }

    @Test
    public void fiveTabsShowTheirFirstPage() {
        MainActivity main = signIn(PHONE, PASSWORD);

        // Each tab click is followed by a wait for that tab's first list to fill.
        waitFor(() -> hasRows(main, R.id.listview));
        click(main, R.id.discover_tv);
        waitFor(() -> hasRows(main, R.id.discover_listview));
        click(main, R.id.kmusic_iv);
        waitFor(() -> {
            ViewPager pager = (ViewPager) main.findViewById(R.id.song_view_pager);
            if (pager == null) {
                return false;
            }
            // The music tab's first page is read through the pager's adapter. The wait goes on
            // until that page has a view and its song list has rows.
            Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
            return first.getView() != null && ((ListView) first.getView().findViewById(R.id.song_listview)).getCount() > 0;
        });
        click(main, R.id.notice_tv);
        waitFor(() -> hasRows(main, R.id.fragment_notification_listView));
        click(main, R.id.my_tv);
        waitFor(() -> {
            // The my tab is found by type. The check returns on the first one that has a view and
            // succeeds only once the user's name shows.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyFragment && fragment.getView() != null) {
                    return "小明".equals(((TextView) fragment.getView().findViewById(R.id.username)).getText().toString());
                }
            }
            return false;
        });
        // The stand-in's version is the app's own: no update is offered.
        assertNull(main.findViewById(R.id.version_update_msg));
    }

    @Test
    public void tabsWithARebuiltViewShowThreePagesAndTheNewBanners() {
        MainActivity main = signIn(PHONE, PASSWORD);
        waitFor(() -> hasRows(main, R.id.listview));
        click(main, R.id.discover_tv);
        click(main, R.id.kmusic_iv);
        FragmentManager manager = main.getSupportFragmentManager();
        for (Fragment tab : manager.getFragments()) {
            if (tab instanceof DiscoverFragment || tab instanceof MusicFragment) {
                waitFor(() -> ((ViewPager) tab.getView().findViewById(R.id.song_ad_view)).getAdapter() != null);
            }
        }
        // Banner 1's target is changed before the rebuild. A banner click that then passes "2"
        // proves the rebuilt tabs fetched the banners again.
        server.store.find("banners", "id", "1").put("oid", "2");
        for (Fragment tab : manager.getFragments()) {
            if (tab instanceof DynamicFragment || tab instanceof DiscoverFragment || tab instanceof MusicFragment) {
                // Detaching and attaching destroys and recreates the tab's view while the fragment
                // instance stays. commitNow applies each step immediately.
                manager.beginTransaction().detach(tab).commitNow();
                manager.beginTransaction().attach(tab).commitNow();
                // A rebuilt tab must show three tabs again, not an added set on top of the old
                // ones.
                assertEquals(3, ((TabLayout) tab.getView().findViewById(R.id.tabs)).getTabCount());
                ViewPager pager = (ViewPager) tab.getView().findViewById(tab instanceof DynamicFragment ? R.id.view_pager
                        : tab instanceof DiscoverFragment ? R.id.discover_view_pager : R.id.song_view_pager);
                waitFor(() -> pager.getChildCount() > 0);
                if (!(tab instanceof DynamicFragment)) {
                    ViewPager banner = (ViewPager) tab.getView().findViewById(R.id.song_ad_view);
                    waitFor(() -> banner.getAdapter() != null);
                    ((OnBannerListener) tab).OnBannerClick(0);
                    assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
                }
            }
        }
        int receivers = 0;
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("mediaplayer.onstart"))) {
            receivers += receiver instanceof DynamicFragment.MediaState ? 1 : 0;
        }
        // After three rebuilds, exactly one DynamicFragment.MediaState may remain registered for
        // mediaplayer.onstart.
        assertEquals(1, receivers);
    }

    @Test
    public void newerVersionIsOffered() {
        // The stored version code is raised to 2 so the app finds a newer version. The update
        // list's first item must be its release note.
        server.store.table("versions").get(0).put("versionCode", 2);

        MainActivity main = signIn(PHONE, PASSWORD);

        waitFor(() -> main.findViewById(R.id.version_update_listview) != null);
        assertEquals("修复已知问题", ((ListView) main.findViewById(R.id.version_update_listview)).getItemAtPosition(0));
    }

    @Test
    public void locationIsReportedOnlyWithAFix() {
        // Location permission is granted, but with no location property there is no fix, so
        // latitude must stay empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Map<String, Object> user = server.store.find("users", "id", "1");
        MainActivity main = signIn(PHONE, PASSWORD);
        waitFor(() -> hasRows(main, R.id.listview));
        assertEquals("", user.get("latitude"));

        System.setProperty("glmusic.location", "30.5,114.3");
        // The second sign-in, made after the property is set, must report the fix to the server.
        signIn(PHONE, PASSWORD);

        waitFor(() -> "30.5".equals(user.get("latitude")));
        assertEquals("114.3", user.get("longitude"));
    }

    @Test
    public void signsIntoChatWithTheUsersNameAndAvatar() {
        // External storage is marked as mounted before sign-in, and the test then waits for the
        // chat profile to carry an avatar.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The chat account for this user is registered in advance, and the callback ignores the
        // result.
        JMessageClient.register("glmusic1", Constants.JPUSH_PASSWORD, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
            }
        });

        signIn(PHONE, PASSWORD);

        waitFor(() -> JMessageClient.getMyInfo() != null && JMessageClient.getMyInfo().getAvatar() != null);
        assertEquals("glmusic1", JMessageClient.getMyInfo().getUserName());
        assertEquals("小明", JMessageClient.getMyInfo().getNickname());
    }

    @Test
    public void bindsThePlayerAndLeavesOnBackTwice() {
        MainActivity main = signIn(PHONE, PASSWORD);
        boolean bound = false;
        for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            // A connection whose enclosing class is MainActivity shows that the activity itself
            // bound the player service.
            bound |= connection.getClass().getEnclosingClass() == MainActivity.class;
        }
        assertTrue(bound);

        // The first back press must show the exit hint and keep the activity open, and the second
        // must finish it. No time passes between the two presses.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void closesWhenThePlayerWasAlreadyRunning() {
        // The activity manager is told the player service is already running before the activity
        // is created. The test passes if setup and destroy both complete without throwing.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), PlayMusicService.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        signInAs("1");

        Robolectric.buildActivity(MainActivity.class).setup().destroy();
    }
}
