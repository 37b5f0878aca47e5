/*
 * Checks small utility rules: phone validation, the time formats, and that Util.setUser keeps the
 * user in MyApplication.appUser and as JSON under "user" in the "glmusic" preferences. It also
 * checks that PlayMusicService is sticky and releases its second player on destroy. The @After
 * clears the static appUser so one test's sign-in cannot reach another test.
 */
package com.nordavel.glmusic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.service.entity.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @After
    public void resetUser() {
        MyApplication.appUser = null;
    }

    @Test
    public void phoneCheckTakesMobileNumbersAsTypedOrSpaced() {
        assertTrue(StringUtil.validatePhoneNumber("13800000000"));
        assertTrue(StringUtil.validatePhoneNumber("199 1234 5678"));
        // Rejected in order: empty, 10 digits, 12 digits, second digit 2, first digit not 1, and a
        // letter. The first accepted number shows that spaces between groups are allowed.
        for (String bad : new String[]{"", "1380000000", "138000000001", "12800000000", "23800000000", "1380000000a"}) {
            assertFalse(bad, StringUtil.validatePhoneNumber(bad));
        }
    }

    @Test
    public void timeFormatsAreTheOnesCallersRead() {
        // The string is read as milliseconds: 125000 ms is 125 s, which is 2 min 5 s, giving
        // "02:05".
        assertEquals("02:05", TimeUtil.getTimeFromInt("125000"));
        String stamp = TimeUtil.getTime();
        // Fourteen digits, and the first four must be the current year.
        assertTrue(stamp, stamp.matches("\\d{14}"));
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), Integer.parseInt(stamp.substring(0, 4)));
        // getCurrentTime is in seconds and within one second of the clock.
        assertTrue(Math.abs(TimeUtil.getCurrentTime() - System.currentTimeMillis() / 1000) <= 1);
    }

    @Test
    public void setUserSignsInAndRemembersTheUser() {
        UserInfo user = new Gson().fromJson("{\"token\":\"t1\",\"user\":{\"id\":\"7\",\"username\":\"u\"}}", UserInfo.class);
        Util.setUser(user);
        assertSame(user, MyApplication.appUser);
        // Reads the stored JSON back, so the fields must survive the round trip through the
        // preferences.
        UserInfo stored = new Gson().fromJson(RuntimeEnvironment.getApplication()
                .getSharedPreferences("glmusic", Context.MODE_PRIVATE).getString("user", null), UserInfo.class);
        assertEquals("t1", stored.getToken());
        assertEquals("7", stored.getUser().getId());
    }

    @Test
    public void playerServiceRestartsWithoutAnIntentAndFreesBothPlayers() {
        ServiceController<PlayMusicService> controller = Robolectric.buildService(PlayMusicService.class).create();
        PlayMusicService service = controller.get();
        // The system restarts a killed sticky service with no intent.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));

        // Creates the second player. Destroying the service must release it, which leaves the
        // shadow in state END.
        service.initIDplayer();
        MediaPlayer second = service.getIDplayer();
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }
}
