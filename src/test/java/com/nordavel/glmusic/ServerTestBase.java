/*
 * Base of the app's Robolectric tests. Before each test, a fresh Server is started and its url is
 * put in the RetrofitHelper.SERVER_PROPERTY system property; the signed-in user is cleared, and a
 * PlayMusicService is created and bound. After each test, the main looper is drained, the property
 * is cleared and the server is stopped. The static helpers act on screens as a user does and poll
 * with waitFor, which runs the main looper until a condition holds, because server answers come on
 * other threads. Tests set up and check data through server.store directly.
 */
package com.nordavel.glmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordavel.glmusic.activity.LoginActivity;
import com.nordavel.glmusic.activity.MainActivity;
import com.google.gson.Gson;
import com.nordavel.glmusic.service.RetrofitHelper;
import com.nordavel.glmusic.service.entity.UserInfo;
import com.nordavel.glmusic.util.SharePreferenceManager;
import com.nordavel.glmusic.util.Util;
import com.nordavel.glmusic.util.PlayMusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BiFunction;

import glmusic.server.Server;

/**
 * Runs each test against a fresh server stand-in, with the app pointed at it through the
 * glmusic.server setting, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /** A user of the server's data file. */
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    protected Server server;
    /**
     * Created before each test; it receives start intents only through runPlayer.
     */
    protected ServiceController<PlayMusicService> player;

    @Before
    public void startServer() throws Exception {
        server = Server.start();
        System.setProperty(RetrofitHelper.SERVER_PROPERTY, server.url());
        // The field is static, so a user signed in by an earlier test is cleared here.
        MyApplication.appUser = null;
        // Android runs the PlayMusicService that the app binds and starts; here the test does, and
        // Robolectric's MediaPlayer takes every source as a 14 s track.
        Application app = RuntimeEnvironment.getApplication();
        player = Robolectric.buildService(PlayMusicService.class).create();
        // Binding to the service's component yields the created service's own binder, so the app
        // talks to the same instance that runPlayer starts.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayMusicService.class),
                player.get().onBind(null));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(14000, 0));
    }

    @After
    public void stopServer() {
        // Butter Knife takes no click until the looper has run what it posted after the last.
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared only after the idle, so work run by that idle still reaches this server.
        System.clearProperty(RetrofitHelper.SERVER_PROPERTY);
        server.stop();
    }

    /** Hands the intents that the app started PlayMusicService with to it. */
    protected boolean runPlayer() {
        Intent intent;
        // Drains the started-service queue oldest first, giving each intent as a start command
        // with flags and start id 0. Returning true lets it serve as a waitFor condition.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            player.withIntent(intent).startCommand(0, 0);
        }
        return true;
    }

    /** Runs the main looper until the condition holds: answers come from other threads. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is 15000 ms of wall-clock time. fail throws an AssertionError, which the
        // catch of Exception lets through; an exception from the condition itself is wrapped into
        // one.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                // The sleep gives network threads time to post their answers between rounds.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A last idle runs what was posted together with the answer before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the list's last row and pulls the list up on its refresh layout, as a finger does; waits for the answer. */
    public static void pullUp(View refreshLayout, ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        long now = SystemClock.uptimeMillis();
        // A down at y 400 and an up at y 100, 50 ms later and with no moves between, make a 300 px
        // upward pull.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for the request's loading dialog to close. If no dialog was ever shown, the
        // condition throws and waitFor fails the test.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Pulls the list up while the network is down, so the request for the next page fails. */
    protected void pullUpOffline(View refreshLayout, ListView list) {
        // Nothing listens on loopback port 1, so the request is refused. The server's address is
        // put back after pullUp has waited out the failure.
        System.setProperty(RetrofitHelper.SERVER_PROPERTY, "http://127.0.0.1:1");
        pullUp(refreshLayout, list);
        System.setProperty(RetrofitHelper.SERVER_PROPERTY, server.url());
    }

    /** Waits for the activity to start another, then creates that one as Android would. */
    public static <T extends Activity> T next(final Activity from, Class<T> type) {
        // An array holds the intent, since the anonymous class can capture only effectively final
        // locals. Each poll takes the next started intent.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Waits for a toast and returns its text. */
    public static String toast() {
        // A toast from earlier in the test counts too, so callers reset ShadowToast when they need
        // a new one.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        // Butter Knife's click listener ignores a click until the looper has run after the last.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Signs a user of the data file in as the sign-in screen leaves it (token, user, login
     * remembered), without the screen; returns the user's row.
     */
    protected Map<String, Object> signInAs(String uid) {
        Map<String, Object> row = server.store.find("users", "id", uid);
        UserInfo user = new UserInfo();
        // The token comes from the store's signIn, so the server accepts it on the app's requests.
        user.setToken(server.store.signIn(row));
        // A Gson round trip to JSON and back fills the UserBean fields whose names match the row's
        // keys.
        user.setUser(new Gson().fromJson(new Gson().toJson(row), UserInfo.UserBean.class));
        SharePreferenceManager.setIsLogin(true);
        Util.setUser(user);
        return row;
    }

    /** Signs in on the sign-in screen, as the app starts, and opens the main screen. */
    public static MainActivity signIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_et, phone);
        type(login, R.id.password_et, password);
        click(login, R.id.login_btn);
        return next(login, MainActivity.class);
    }

    /**
     * Binds an adapter's three entries into one row, as a scrolling list reuses it: a located entry
     * with one coin giver, a located one with six, one without a place. The row shows no place but
     * its own entry's, and five of six givers.
     */
    protected static <T> void rebindOneRow(Class<T> type, BiFunction<Context, List<T>, BaseAdapter> adapterOf) {
        List<T> entries = new ArrayList<>();
        // Each pair is a latitude, also used as the longitude, and a giver count. {"30.5","6"}
        // makes an entry at 30.5,30.5 with givers uid 0 to 5; {"0","0"} makes one at 0,0 with
        // none.
        for (String[] entry : new String[][]{{"30.5", "1"}, {"30.5", "6"}, {"0", "0"}}) {
            StringBuilder givers = new StringBuilder();
            for (int k = 0; k < Integer.parseInt(entry[1]); k++) {
                givers.append(k == 0 ? "" : ",").append("{\"uid\":\"").append(k).append("\"}");
            }
            entries.add(new Gson().fromJson("{\"id\":\"9\",\"type\":\"1\",\"chorus_feed_id\":\"0\",\"latitude\":\""
                    + entry[0] + "\",\"longitude\":\"" + entry[0] + "\",\"coin_list\":[" + givers + "]}", type));
        }
        // Sets the place that the app's location lookup gives. It is cleared in finally so no
        // other test sees it.
        System.setProperty("glmusic.location", "30.5,114.3,武汉市");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            BaseAdapter adapter = adapterOf.apply(activity, entries);
            ListView parent = new ListView(activity);
            View row = adapter.getView(0, null, parent);
            TextView place = row.findViewById(R.id.location);
            // Idling runs entry 0's lookup, which fills in the place.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("武汉市", place.getText().toString());
            adapter.getView(1, row, parent);
            // Rebinding to entry 1 clears the place at once. Its own lookup has not run, since the
            // looper has not been idled.
            assertEquals("", place.getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.item_feed_fiiv).getVisibility());
            // The place of entry 1 arrives after the row shows entry 2.
            adapter.getView(2, row, parent);
            shadowOf(Looper.getMainLooper()).idle();
            // Entry 2, at 0,0, shows "未知", and the late answer for entry 1 does not overwrite it.
            assertEquals("未知", place.getText().toString());
        } finally {
            System.clearProperty("glmusic.location");
        }
    }
}
