package com.nordavel.glmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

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
    protected ServiceController<PlayMusicService> player;

    @Before
    public void startServer() throws Exception {
        server = Server.start();
        System.setProperty(RetrofitHelper.SERVER_PROPERTY, server.url());
        MyApplication.appUser = null;
        // Android runs the PlayMusicService that the app binds and starts; here the test does, and
        // Robolectric's MediaPlayer takes every source as a 14 s track.
        Application app = RuntimeEnvironment.getApplication();
        player = Robolectric.buildService(PlayMusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayMusicService.class),
                player.get().onBind(null));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(14000, 0));
    }

    @After
    public void stopServer() {
        // Butter Knife takes no click until the looper has run what it posted after the last.
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty(RetrofitHelper.SERVER_PROPERTY);
        server.stop();
    }

    /** Hands the intents that the app started PlayMusicService with to it. */
    protected boolean runPlayer() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            player.withIntent(intent).startCommand(0, 0);
        }
        return true;
    }

    /** Runs the main looper until the condition holds: answers come from other threads. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another, then creates that one as Android would. */
    public static <T extends Activity> T next(final Activity from, Class<T> type) {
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
        user.setToken(server.store.signIn(row));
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
}
