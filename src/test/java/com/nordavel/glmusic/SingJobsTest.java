/*
 * Robolectric tests of singing. They cover downloading a song's accompaniment, original and KRC
 * lyrics to the app's external files, and recording WAV pieces on KMusicSingActivity from a faked
 * microphone and joining them. They also cover mixing voice and accompaniment on
 * ActivityMakeSurehecheng, publishing on ActivityIssue with pictures, and the chorus lists.
 * device() runs before each test and records every MediaPlayer made, so player can find the one
 * playing a file. The real ffmpeg and ffprobe programs make and measure audio, and expected bytes
 * are read from stubs/server/media. Recording pieces are the fourteen-digit ".wav" files in the
 * luyin folder, which pieces lists oldest first.
 */
package com.nordavel.glmusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.nordavel.glmusic.activity.ActivityIssue;
import com.nordavel.glmusic.service.entity.Chorus;
import com.nordavel.glmusic.adapter.ChorusAdapter;
import com.nordavel.glmusic.activity.ActivityJoinHeChangMusic;
import com.nordavel.glmusic.activity.ActivityMakeSurehecheng;
import com.nordavel.glmusic.activity.ChorusActivity;
import com.nordavel.glmusic.activity.KMusicSingActivity;
import com.nordavel.glmusic.activity.MyChorusListActivity;
import com.nordavel.glmusic.activity.SettingActivity;
import com.nordavel.glmusic.activity.SongChorusDownloadActivity;
import com.nordavel.glmusic.activity.SongDetailActivity;
import com.nordavel.glmusic.activity.SongDownloadActivity;
import com.nordavel.glmusic.activity.UpMusicActivity;
import com.nordavel.glmusic.activity.UserChrousActivity;
import com.nordavel.glmusic.model.PublishSong;
import com.nordavel.glmusic.service.RetrofitHelper;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.util.TimeUtil;
import com.nordavel.glmusic.view.openkrc.KrcView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The sing jobs: download, sing and record, mix, publish, and the chorus lists.
 */
public class SingJobsTest extends ServerTestBase {

    /** Bytes of a WAV piece holding 0.1 s of the recorder's 44100 Hz mono 16-bit sound. */
    private static final int TENTH_SECOND = 44 + 8820;

    /**
     * Every player created during the test, in creation order; player searches it from the end.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void device() {
        // With storage mounted, getExternalFilesDir gives the download and recording folders. The
        // record permission is granted so the singing screen can record.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The microphone hears a 441 Hz square wave.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Only the high byte of each little-endian 16-bit sample is written, as 16 or -16,
                // so samples sit near ±4096. The sign flips every 100 bytes, that is every 50
                // samples, so one period is 100 samples, and 44100 / 100 gives 441 Hz. The whole
                // requested size is always reported as read.
                for (int i = 0; i + 1 < size; i += 2) {
                    data[offset + i + 1] = (byte) (i / 100 % 2 == 0 ? 16 : -16);
                }
                return size;
            }
        });
        // As on a device, a player called in a state that does not allow the call goes to its
        // error state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(player);
        });
    }

    /**
     * Runs what the test left queued, such as Butter Knife's re-enabling of clicks after the last
     * one, which would otherwise be dropped with the queue and ignore the next test's clicks.
     */
    @Test
    public void songGoesFromDetailThroughSingingAndMixToAPublishedFeed() throws Exception {
        // The whole solo path, with each screen built from the intent that the previous one
        // started.
        signInAs("1");
        SongDetailActivity detail = Robolectric.buildActivity(SongDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        waitFor(() -> "晚风".equals(text(detail, R.id.title_tv)));
        click(detail, R.id.kmusic);
        SongDownloadActivity download = next(detail, SongDownloadActivity.class);
        View sing = download.findViewById(R.id.kmusic_tv);
        // The sing button becomes clickable only when the downloads are done. The accompaniment,
        // saved under the song's title, must match the served file byte for byte.
        waitFor(sing::isClickable);
        assertEquals("伴奏下载中100%···", text(download, R.id.song_progress));
        assertArrayEquals(media("song.mp3"), Files.readAllBytes(
                new File(download.getExternalFilesDir("/glkmusicsong/banzou/"), "晚风.mp3").toPath()));

        click(download, R.id.kmusic_tv);
        KMusicSingActivity singing = next(download, KMusicSingActivity.class);
        // The lyrics file is parsed into lines, and the first line is checked.
        assertEquals("晚风轻轻吹过", ((KrcView) singing.findViewById(R.id.krc)).mKrcLineList.get(0).lineStr);
        // The total time comes from the 14 s that every source has in Robolectric's MediaPlayer.
        waitFor(() -> text(singing, R.id.tv_kmusic_all_time).equals("00:14"));
        File luyin = singing.getExternalFilesDir("/glkmusicsong/luyin/");
        // Recording starts on its own. The first piece must hold more than 0.1 s of sound before
        // it is paused.
        waitFor(() -> pieces(luyin).length == 1 && pieces(luyin)[0].length() > TENTH_SECOND);
        File first = pauseAndResume(singing, luyin);
        waitFor(() -> pieces(luyin).length == 2 && pieces(luyin)[1].length() > TENTH_SECOND);
        // Finishing joins the pieces into 晚风.wav and deletes them, as the empty piece list then
        // shows.
        click(singing, R.id.iv_music_bofang);
        ActivityMakeSurehecheng check = next(singing, ActivityMakeSurehecheng.class);
        File voice = new File(luyin, "晚风.wav");
        assertEquals(0, pieces(luyin).length);
        double voiceSeconds = Double.parseDouble(probe(voice).getProperty("duration"));
        // At 88200 bytes per second (44100 samples of 2 bytes), (length - 44) / 88200 is the first
        // piece's length in seconds. The joined voice must be longer than that by more than 0.09
        // s, which shows the second piece was joined too; for example, a first piece of 88244
        // bytes needs a voice over 1.09 s.
        assertTrue(voiceSeconds > (first.length() - 44) / 88200.0 + 0.09);

        // The voice goes through the echo set on the screen, which adds its delay as a tail.
        double echoSeconds = ((SeekBar) check.findViewById(R.id.seekbar_kmusic_delay_1)).getProgress() / 1000.0;
        // The mix is made when confirm is tapped. The issue screen opens only after the mix, with
        // the success toast already shown.
        click(check, R.id.tv_music_kmusic_makesure);
        ActivityIssue issue = next(check, ActivityIssue.class);
        assertEquals("音乐合成成功", ShadowToast.getTextOfLatestToast());
        File mix = new File(luyin, "compound/comporseVoice.m4a");
        Properties mixInfo = probe(mix);
        // ffprobe names the MP4 family of formats this way for an .m4a file. Its stream is AAC,
        // and its length is the voice plus the echo's delay, within 0.05 s.
        assertEquals("mov,mp4,m4a,3gp,3g2,mj2", mixInfo.getProperty("format_name"));
        assertEquals("aac", mixInfo.getProperty("codec_name"));
        assertEquals(voiceSeconds + echoSeconds, Double.parseDouble(mixInfo.getProperty("duration")), 0.05);

        assertEquals("我唱了《晚风》，快来听听吧！", text(issue, R.id.content));
        // The cover is picked from the gallery and banner 1 is taken with the camera. The camera's
        // result carries no data, and both pictures then go through the crop, whose output file
        // crop fills.
        pickCover(issue, R.id.choose_cover);
        click(issue, R.id.banner1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(issue).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(issue).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(issue);
        click(issue, R.id.publish_btn);
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(issue.isFinishing());

        // The new feed is expected under id 2. uid and song_id "1", type "1" and chorus_feed_id
        // "0" mark a solo work. The pictures are numbered in upload order: the cover as 1 and
        // banner 1 as 2, with banners holding a JSON array of one url.
        Map<String, Object> feed = server.store.find("feeds", "id", "2");
        assertEquals(Arrays.asList("1", "1", "1", "0", "我唱了《晚风》，快来听听吧！", server.url() + "/upload/1_corp_photo.jpg",
                        "[\"" + server.url() + "/upload/2_corp_photo.jpg\"]"),
                Arrays.asList(feed.get("uid"), feed.get("song_id"), feed.get("type"), feed.get("chorus_feed_id"),
                        feed.get("content"), feed.get("cover"), feed.get("banners")));
        // Fetching work_url must return the mix's bytes unchanged, which shows the upload reached
        // the server whole.
        Request work = new Request.Builder().url((String) feed.get("work_url")).build();
        assertArrayEquals(Files.readAllBytes(mix.toPath()), new OkHttpClient().newCall(work).execute().body().bytes());
    }

    @Test
    public void aFailedDownloadKeepsSingOffAndTheNextVisitFetchesOnlyWhatIsMissing() {
        // Song 2's lyrics url is pointed at a path the server does not have. The old url is kept
        // for the second visit.
        signInAs("1");
        Map<String, Object> song = server.store.find("songs", "id", "2");
        String krc = (String) song.get("krc_url");
        song.put("krc_url", server.url() + "/media/missing.krc");
        Intent extras = new Intent().putExtra("song_detail", songDetail(song));
        SongDownloadActivity download = Robolectric.buildActivity(SongDownloadActivity.class, extras).setup().get();
        File banzou = new File(download.getExternalFilesDir("/glkmusicsong/banzou/"), song.get("title") + ".mp3");
        File original = new File(download.getExternalFilesDir("/glkmusicsong/song/"), song.get("title") + ".mp3");
        // The accompaniment and the original still finish at 42389 bytes each while the lyrics
        // fail, so one failed file does not stop the others.
        waitFor(() -> banzou.length() == 42389 && original.length() == 42389);
        // With the lyrics failed, sing stays off, no lyrics file is left, and the failure is shown
        // in a toast.
        assertFalse(download.findViewById(R.id.kmusic_tv).isClickable());
        assertFalse(new File(download.getExternalFilesDir("/glkmusicsong/krc/"), song.get("title") + ".krc").exists());
        assertEquals("下载失败，请稍后再试！", toast());

        song.put("krc_url", krc);
        // An old modification time marks the accompaniment. The second screen becomes ready while
        // leaving the time at 1000, so the file already there was not downloaded again.
        assertTrue(banzou.setLastModified(1000));
        extras = new Intent().putExtra("song_detail", songDetail(song));
        SongDownloadActivity again = Robolectric.buildActivity(SongDownloadActivity.class, extras).setup().get();
        waitFor(again.findViewById(R.id.kmusic_tv)::isClickable);
        assertEquals(1000, banzou.lastModified());
    }

    @Test
    public void aDownloadCutOffIsToldAndLeavesNoFileToSingFrom() throws Exception {
        signInAs("1");
        // The cut-off answer comes from its own address, not the stand-in's.
        System.clearProperty(RetrofitHelper.SERVER_PROPERTY);
        // Every answer from this address breaks off after ten bytes.
        String cutOff = cutOffUrl();
        // Song 2 goes through the solo download screen and song 3 through the chorus one; the
        // LinkedHashMap keeps this order.
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("2", SongDownloadActivity.class);
        screens.put("3", SongChorusDownloadActivity.class);
        for (Map.Entry<String, Class<? extends Activity>> screen : screens.entrySet()) {
            // A copy of the row is changed, so the store's songs stay as they were.
            Map<String, Object> song = new LinkedHashMap<>(server.store.find("songs", "id", screen.getKey()));
            song.put("krc_url", cutOff);
            // Cleared so that toast waits for this screen's message rather than the previous
            // one's.
            ShadowToast.reset();
            Activity download = Robolectric.buildActivity(screen.getValue(),
                    new Intent().putExtra("song_detail", songDetail(song))).setup().get();
            assertEquals("下载失败，请稍后再试！", toast());
            // The partly received lyrics must not be kept as a file.
            assertFalse(new File(download.getExternalFilesDir("/glkmusicsong/krc/"), song.get("title") + ".krc").exists());
        }
    }

    @Test
    public void downloadPercentHoldsPastTwentyOneMegabytes() {
        signInAs("1");
        Intent extras = new Intent().putExtra("song_detail", songDetail(server.store.find("songs", "id", "1")));
        SongDownloadActivity solo = Robolectric.buildActivity(SongDownloadActivity.class, extras).setup().get();
        // The real download finishes first, so its progress updates cannot overwrite the fields
        // set below.
        waitFor(solo.findViewById(R.id.kmusic_tv)::isClickable);
        // size and pb_count are static fields of the screen, set by hand. 30000000 of 40000000
        // bytes is 75%. 30000000 × 100 is 3000000000, past the int limit of 2147483647, so the
        // percent has to come out right for counts beyond about 21.47 million bytes.
        SongDownloadActivity.size = 40000000;
        SongDownloadActivity.pb_count = 30000000;
        // The static handler is called directly with a TEXTVALUE message, which makes the screen
        // write the percent.
        SongDownloadActivity.handler.handleMessage(Message.obtain(null, SongDownloadActivity.TEXTVALUE));
        assertEquals("伴奏下载中75%···", text(solo, R.id.song_progress));
        // The chorus download screen has the same static fields and is checked the same way, with
        // the same extras.
        SongChorusDownloadActivity chorus = Robolectric.buildActivity(SongChorusDownloadActivity.class, extras).setup().get();
        waitFor(chorus.findViewById(R.id.kmusic_tv)::isClickable);
        SongChorusDownloadActivity.size = 40000000;
        SongChorusDownloadActivity.pb_count = 30000000;
        SongChorusDownloadActivity.handler.handleMessage(Message.obtain(null, SongChorusDownloadActivity.TEXTVALUE));
        assertEquals("伴奏下载中75%···", text(chorus, R.id.song_progress));
    }

    @Test
    public void joiningAChorusDownloadsItShowsItsLinesAndRecordsOnePieceWithTheChorus() throws Exception {
        signInAs("1");
        // User 2 starts a chorus. Its work is the accompaniment that the joining user sings to.
        Map<String, Object> chorus = feed("2", "0");
        Map<String, Object> song = server.store.find("songs", "id", "1");
        // The detail as ChorusActivity makes it from the chorus's Feed/details.
        Map<String, Object> details = new LinkedHashMap<>();
        // The chorus's work_url becomes accompany_url and its id becomes feed_id. Title, original
        // and lyrics come from song 1.
        details.put("id", chorus.get("song_id"));
        details.put("title", song.get("title"));
        details.put("accompany_url", chorus.get("work_url"));
        details.put("song_url", song.get("song_url"));
        details.put("krc_url", song.get("krc_url"));
        details.put("feed_id", chorus.get("id"));
        Intent extras = new Intent().putExtra("song_detail", songDetail(details));
        SongChorusDownloadActivity download = Robolectric.buildActivity(SongChorusDownloadActivity.class, extras).setup().get();
        waitFor(download.findViewById(R.id.kmusic_tv)::isClickable);
        // The chorus accompaniment is saved with a "_chorus" suffix on the song's title.
        File accompaniment = new File(download.getExternalFilesDir("/glkmusicsong/banzou/"), "晚风_chorus.mp3");
        assertTrue(accompaniment.isFile());

        click(download, R.id.kmusic_tv);
        ActivityJoinHeChangMusic join = next(download, ActivityJoinHeChangMusic.class);
        // The join screen lists the song's twelve lyric lines.
        assertEquals(12, ((ListView) join.findViewById(R.id.lv_hechang_geci)).getAdapter().getCount());
        click(join, R.id.kmusic);
        KMusicSingActivity singing = next(join, KMusicSingActivity.class);
        waitFor(() -> text(singing, R.id.tv_kmusic_all_time).equals("00:14"));
        File luyin = singing.getExternalFilesDir("/glkmusicsong/luyin/");
        waitFor(() -> pieces(luyin).length == 1 && pieces(luyin)[0].length() > TENTH_SECOND);
        click(singing, R.id.iv_music_bofang);
        ActivityMakeSurehecheng check = next(singing, ActivityMakeSurehecheng.class);
        // The work handed to the check screen is marked as a chorus, also by the flag2 extra. It
        // carries the chorus's feed id, song 1, the downloaded accompaniment as MusicPath1 and the
        // joined voice's file name.
        PublishSong work = (PublishSong) check.getIntent().getSerializableExtra(ActivityMakeSurehecheng.ARG_PID);
        assertTrue(work.isChorus && check.getIntent().getBooleanExtra("flag2", false));
        assertEquals(Arrays.asList(chorus.get("id"), "1", accompaniment.getPath(), "晚风.wav"),
                Arrays.asList(work.feed_id, work.song_id, work.MusicPath1, work.files));
        assertTrue(new File(luyin, "晚风.wav").length() > TENTH_SECOND);

        // A mix that ffmpeg cannot make is reported and the screen stays.
        assertTrue(accompaniment.delete());
        click(check, R.id.tv_music_kmusic_makesure);
        // The failure is shown in a toast, and the screen does not finish.
        waitFor(() -> "音乐合成失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isFinishing());
        // The players were stopped for the mix; play starts them again, and pauses them.
        click(check, R.id.iv_music_makesure_play);
        // The first tap brings the accompaniment's player back to STARTED, which is polled for;
        // the second tap pauses it.
        waitFor(() -> state(player(accompaniment.getPath())) == ShadowMediaPlayer.State.STARTED);
        click(check, R.id.iv_music_makesure_play);
        assertEquals(ShadowMediaPlayer.State.PAUSED, state(player(accompaniment.getPath())));
    }

    @Test
    public void theOriginalTrackStartsInStepWithTheAccompanimentAndTheRecordingEndsWithTheScreen() throws Exception {
        signInAs("1");
        // The intent from the download screen carries both track paths: song_path for the original
        // and music_path for the accompaniment.
        Intent intent = singIntent();
        String original = intent.getStringExtra("song_path");
        String accompaniment = intent.getStringExtra("music_path");
        // The original track is slower to prepare than the accompaniment.
        Map<DataSource, Integer> delays = new HashMap<>();
        delays.put(DataSource.toDataSource(original), 300);
        // The provider is set before the screen makes its players. Every source still lasts 14 s,
        // and each source in delays takes that many ms to prepare, here 300 for the original.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(14000, delays.getOrDefault(source, 0)));
        ActivityController<KMusicSingActivity> controller = Robolectric.buildActivity(KMusicSingActivity.class, intent).setup();
        KMusicSingActivity singing = controller.get();
        waitFor(() -> text(singing, R.id.tv_kmusic_all_time).equals("00:14"));
        // After 300 ms of looper time the original has prepared, and it must have been started in
        // step rather than left waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(ShadowMediaPlayer.State.STARTED, state(player(original)));

        // Singing again, the accompaniment is the slower one; a call that it is not ready for
        // fails the test.
        delays.clear();
        delays.put(DataSource.toDataSource(accompaniment), 300);
        // ASSERT applies to this player only; the others keep the EMULATE behaviour set in
        // device().
        shadowOf(player(accompaniment)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        click(singing, R.id.rl_music_sing_again);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog's positive button restarts singing. Idling runs the restart, and 300
        // ms more lets the slower accompaniment prepare.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(ShadowMediaPlayer.State.STARTED, state(player(accompaniment)));
        assertEquals(ShadowMediaPlayer.State.STARTED, state(player(original)));

        File luyin = singing.getExternalFilesDir("/glkmusicsong/luyin/");
        waitFor(() -> pieces(luyin).length == 1 && pieces(luyin)[0].length() > TENTH_SECOND);
        // Ending the screen must stop the recording. The piece's length is read after destroy and
        // read again after 300 ms of real time, not looper time.
        controller.pause().stop().destroy();
        long recorded = pieces(luyin)[0].length();
        Thread.sleep(300);
        assertEquals(recorded, pieces(luyin)[0].length());
    }

    @Test
    public void aSongWithoutItsOriginalResumesAfterAPause() {
        signInAs("1");
        Intent intent = singIntent();
        String accompaniment = intent.getStringExtra("music_path");
        // With its original track removed, the intent gives the screen a null path for it.
        intent.removeExtra("song_path");
        // As on a device, a player refuses a null path.
        ShadowMediaPlayer.addException(DataSource.toDataSource((String) null), new NullPointerException());
        ActivityController<KMusicSingActivity> controller = Robolectric.buildActivity(KMusicSingActivity.class, intent).setup();
        KMusicSingActivity singing = controller.get();
        waitFor(() -> text(singing, R.id.tv_kmusic_all_time).equals("00:14"));
        File luyin = singing.getExternalFilesDir("/glkmusicsong/luyin/");
        waitFor(() -> pieces(luyin).length == 1 && pieces(luyin)[0].length() > TENTH_SECOND);
        // After pause and resume, the accompaniment plays again even though the original could not
        // be set up.
        pauseAndResume(singing, luyin);
        assertEquals(ShadowMediaPlayer.State.STARTED, state(player(accompaniment)));
        controller.pause().stop().destroy();
    }

    @Test
    public void aJoinOfThePiecesThatFailsClosesItsLoading() {
        signInAs("1");
        KMusicSingActivity singing = Robolectric.buildActivity(KMusicSingActivity.class, singIntent()).setup().get();
        waitFor(() -> text(singing, R.id.tv_kmusic_all_time).equals("00:14"));
        File luyin = singing.getExternalFilesDir("/glkmusicsong/luyin/");
        waitFor(() -> pieces(luyin).length == 1 && pieces(luyin)[0].length() > TENTH_SECOND);
        // Two pieces are made so that finishing has something to join.
        File first = pauseAndResume(singing, luyin);
        waitFor(() -> pieces(luyin).length == 2);
        // A piece that has gone makes the join fail.
        assertTrue(first.delete());
        click(singing, R.id.iv_music_bofang);
        // The join's failure is shown in a toast, and its loading dialog must not be left open.
        waitFor(() -> "执行executeJointWAV失败++。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkScreenShiftsFromWhereItPlaysMixesTheOneTapEchoAndReleasesItsPlayers() throws Exception {
        signInAs("1");
        // The default zone is switched and put back in finally, so other tests keep theirs.
        // Asia/Kolkata is UTC+5:30, so formatting 14000 ms as a time of day in mm:ss there reads
        // 30:14, not 00:14.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            File luyin = RuntimeEnvironment.getApplication().getExternalFilesDir("/glkmusicsong/luyin/");
            File voice = new File(luyin, "晚风.wav");
            // ffmpeg writes one second of a 441 Hz sine at 44100 Hz mono as the voice; exit code 0
            // shows that it succeeded.
            assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=441:duration=1",
                    "-ar", "44100", "-ac", "1", voice.getPath()).start().waitFor());
            PublishSong work = new PublishSong();
            work.song_name = "晚风";
            work.song_id = "1";
            work.files = voice.getName();
            // MusicPath1 is the absolute path of the served song file, which the accompaniment
            // player reads.
            work.MusicPath1 = Paths.get("stubs/server/media/song.mp3").toAbsolutePath().toString();
            // Players made from here on belong to this screen, and they are the ones that must be
            // released at the end.
            int before = players.size();
            Intent extras = new Intent().putExtra(ActivityMakeSurehecheng.ARG_PID, work).putExtra("flag2", true);
            ActivityController<ActivityMakeSurehecheng> controller = Robolectric.buildActivity(ActivityMakeSurehecheng.class, extras).setup();
            ActivityMakeSurehecheng check = controller.get();
            // The 14 s of the recording show as such in a zone half an hour off UTC.
            waitFor(() -> text(check, R.id.tv_music_makesure_time).endsWith("/00:14"));

            // One step of the voice-position bar moves the accompaniment 5 s on from where it is.
            SeekBar shift = check.findViewById(R.id.seekbar_advance_delay);
            // The listener is driven directly, start then stop around the new progress of 11, as a
            // drag would drive it. The accompaniment's position is read before the move, so the
            // 5000 ms shift is measured from it.
            SeekBar.OnSeekBarChangeListener listener = shadowOf(shift).getOnSeekBarChangeListener();
            MediaPlayer accompaniment = player(work.MusicPath1);
            int at = accompaniment.getCurrentPosition();
            listener.onStartTrackingTouch(shift);
            shift.setProgress(11);
            listener.onStopTrackingTouch(shift);
            shadowOf(Looper.getMainLooper()).idle();
            // (The test clock may move on a little meanwhile.)
            assertEquals(at + 5000, accompaniment.getCurrentPosition(), 500);

            // With the second echo set to nothing and then switched off, the first echo is mixed.
            ToggleButton twoTaps = check.findViewById(R.id.btn_toggole_surroud);
            // The second echo is switched on, its delay is slid to 0, and it is switched off
            // again, so only the first echo's 300 ms shapes the mix.
            twoTaps.performClick();
            slide(check, R.id.seekbar_kmusic_delay_2, 0);
            twoTaps.performClick();
            slide(check, R.id.seekbar_kmusic_delay_1, 300);
            click(check, R.id.tv_music_kmusic_makesure);
            next(check, ActivityIssue.class);
            double voiceSeconds = Double.parseDouble(probe(voice).getProperty("duration"));
            File mix = new File(luyin, "compound/comporseVoice.m4a");
            // The mix lasts as long as the voice plus the 300 ms echo tail, within 0.05 s.
            assertEquals(voiceSeconds + 0.3, Double.parseDouble(probe(mix).getProperty("duration")), 0.05);

            controller.pause().stop().destroy();
            // Every player that this screen made must be in END, the state after release, once the
            // screen is destroyed.
            for (MediaPlayer player : players.subList(before, players.size())) {
                assertEquals(ShadowMediaPlayer.State.END, state(player));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void publishingNeedsAPictureAndAJoinIsStoredWithItsChorusOnlyIfThatExists() throws Exception {
        signInAs("1");
        Map<String, Object> chorus = feed("2", "0");
        // A chorus join that points at feed 99, which the store does not hold. dstMusic is a temp
        // file holding the served song's bytes, used as the mix.
        PublishSong work = new PublishSong();
        work.song_name = "晚风";
        work.song_id = "1";
        work.isChorus = true;
        work.feed_id = "99";
        work.dstMusic = Files.write(Files.createTempFile("work", ".m4a"), media("song.mp3")).toString();
        Intent extras = new Intent().putExtra(ActivityIssue.ARG_PIP, work);
        ActivityIssue issue = Robolectric.buildActivity(ActivityIssue.class, extras).setup().get();
        // Publishing with no picture is refused at once with a toast.
        click(issue, R.id.publish_btn);
        assertEquals("请至少上传一张封面图!", toast());

        pickCover(issue, R.id.banner1);
        click(issue, R.id.publish_btn);
        // With a banner picked, the server answers that the chorus does not exist, and the feeds
        // table keeps its two rows.
        waitFor(() -> "合唱不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store.table("feeds").size());

        work.feed_id = (String) chorus.get("id");
        // A new screen is built with the existing chorus's id. Its work is stored as feed 3, with
        // type "2", and linked to the chorus through chorus_feed_id.
        issue = Robolectric.buildActivity(ActivityIssue.class, extras.putExtra(ActivityIssue.ARG_PIP, work)).setup().get();
        pickCover(issue, R.id.banner1);
        click(issue, R.id.publish_btn);
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> joined = server.store.find("feeds", "id", "3");
        assertEquals(Arrays.asList("1", "2", chorus.get("id")),
                Arrays.asList(joined.get("uid"), joined.get("type"), joined.get("chorus_feed_id")));
    }

    @Test
    public void aCoverTakenLastStillPublishesAndARetrySendsEachBannerOnce() throws Exception {
        signInAs("1");
        PublishSong work = new PublishSong();
        work.song_name = "晚风";
        work.song_id = "1";
        work.isChorus = true;
        work.feed_id = "99";
        work.dstMusic = Files.write(Files.createTempFile("work", ".m4a"), media("song.mp3")).toString();
        ActivityIssue issue = Robolectric.buildActivity(ActivityIssue.class, new Intent().putExtra(ActivityIssue.ARG_PIP, work)).setup().get();
        // Banner 1 is picked before the cover, so the cover's picture is taken last.
        for (int slot : new int[]{R.id.banner1, R.id.choose_cover}) {
            pickCover(issue, slot);
        }
        click(issue, R.id.publish_btn);
        waitFor(() -> "合唱不存在".equals(ShadowToast.getTextOfLatestToast()));

        // The chorus row returned by feed is changed in place to id 99, so the same work,
        // published again from the same screen, now finds its chorus.
        feed("2", "0").put("id", "99");
        click(issue, R.id.publish_btn);
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> joined = server.store.find("feeds", "chorus_feed_id", "99");
        // The cover keeps upload 2 and the banner upload 1, the numbers from the first attempt. No
        // higher number appears, so the retry sent neither picture a second time.
        assertEquals(Arrays.asList(server.url() + "/upload/2_corp_photo.jpg", "[\"" + server.url() + "/upload/1_corp_photo.jpg\"]"),
                Arrays.asList(joined.get("cover"), joined.get("banners")));
    }

    @Test
    public void chorusListShowsStartedChorusesNewestFirstWithTheirCountsAndPages() {
        // User 2 starts one chorus, user 1 joins it, then user 1 starts fifteen more. Only started
        // choruses are listed, so there are 16 rows: 15 on the first page, and the first-inserted
        // one, user 2's, on the second.
        Map<String, Object> me = signInAs("1");
        Map<String, Object> chorus = feed("2", "0");
        feed("1", (String) chorus.get("id"));
        for (int i = 0; i < 15; i++) {
            feed("1", "0");
        }
        // One laud by user 1 and a gift record of 20 coins give the counts that the last row
        // shows.
        server.store.insert("lauds", row("uid", me.get("id"), "feed_id", chorus.get("id")));
        server.store.insert("gift_records", row("feed_id", chorus.get("id"), "from_uid", "1", "to_uid", "2",
                "gift_id", "1", "num", "2", "coins", "20", "created_at", "2026-12-02 10:00:00"));
        ChorusActivity activity = Robolectric.buildActivity(ChorusActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.activity_chorus_listView);
        waitFor(() -> list.getAdapter().getCount() == 15);
        swipeUpAtTheEnd(activity.findViewById(R.id.activity_chorus_refreshLayout), list);
        waitFor(() -> list.getAdapter().getCount() == 16);
        View last = list.getAdapter().getView(15, null, list);
        // The row without a place shows "未知" as its location.
        assertEquals(Arrays.asList("小红", "晚风", "1", "20金币", "+1", "未知"),
                Arrays.asList(text(last, R.id.username), text(last, R.id.song_title), text(last, R.id.lauds_num),
                        text(last, R.id.coin_num), text(last, R.id.item_feed_coinsCount), text(last, R.id.location)));
    }

    @Test
    public void myChorusesListStartedOnesByPagesTheJoinsOfOneAndJoinedOnes() {
        // As user 2: one started chorus with one join by user 1, one join of user 1's chorus with
        // the content "一起唱", and fifteen more started choruses. The 16 started ones fill one page
        // plus one row.
        signInAs("2");
        Map<String, Object> started = feed("2", "0");
        feed("1", (String) started.get("id"));
        Map<String, Object> other = feed("1", "0");
        feed("2", (String) other.get("id")).put("content", "一起唱");
        for (int i = 0; i < 15; i++) {
            feed("2", "0");
        }
        UserChrousActivity activity = Robolectric.buildActivity(UserChrousActivity.class).setup().get();
        ListView startedList = activity.findViewById(R.id.fragment_invitchrous_listView);
        waitFor(() -> startedList.getAdapter() != null && startedList.getAdapter().getCount() == 15);
        swipeUpAtTheEnd(activity.findViewById(R.id.fragment_invitchrous_refreshLayout), startedList);
        waitFor(() -> startedList.getAdapter().getCount() == 16);
        // The 16th row is the first chorus, the only one with a join, shown as one chorus. Its
        // list button opens that chorus's joins, titled with the song.
        View row = startedList.getAdapter().getView(15, null, startedList);
        assertEquals("合唱1次", text(row, R.id.item_user_invitchorus_num));
        row.findViewById(R.id.item_user_invitchorus_toList).performClick();
        MyChorusListActivity joins = next(activity, MyChorusListActivity.class);
        assertEquals("合唱-晚风", text(joins, R.id.title_tv));
        ListView joinList = joins.findViewById(R.id.activity_my_chorus_listView);
        waitFor(() -> joinList.getAdapter() != null && joinList.getAdapter().getCount() == 1);

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The second page lists the one chorus that user 2 joined, titled by the join's content.
        ListView joinedList = activity.findViewById(R.id.fragment_userjoin_chorus_listView);
        waitFor(() -> joinedList.getAdapter() != null && joinedList.getAdapter().getCount() == 1);
        View joined = joinedList.getAdapter().getView(0, null, joinedList);
        assertEquals("一起唱", text(joined, R.id.item_singerwork_title));
    }

    @Test
    public void myChorusListsAskForAFailedPageAgainAndKeepTheirRowsOnANewView() {
        signInAs("2");
        Map<String, Object> other = feed("1", "0");
        // Sixteen started choruses and sixteen joins of user 1's chorus fill each of the pager's
        // two pages one row past 15.
        for (int i = 0; i < 16; i++) {
            feed("2", "0");
            feed("2", (String) other.get("id"));
        }
        UserChrousActivity activity = Robolectric.buildActivity(UserChrousActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        int[][] ids = {{R.id.fragment_invitchrous_refreshLayout, R.id.fragment_invitchrous_listView},
                {R.id.fragment_userjoin_chorus_refreshLayout, R.id.fragment_userjoin_chorus_listView}};
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page);
            // The lambdas capture this iteration's fragment and ids. list looks the ListView up
            // through the fragment's current view every time, so the new view is found after the
            // fragment is attached again.
            Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
            int[] id = ids[page];
            waitFor(() -> fragment.getView() != null && list(fragment, id[1]).getAdapter() != null
                    && list(fragment, id[1]).getAdapter().getCount() == 15);
            ShadowToast.reset();
            // With the refused address the next page fails with a toast. The second swipe, with
            // the server back, must ask for the same page again and so reach 16.
            System.setProperty(RetrofitHelper.SERVER_PROPERTY, "http://127.0.0.1:1");
            swipeUpAtTheEnd(fragment.getView().findViewById(id[0]), list(fragment, id[1]));
            assertEquals("网络异常", toast());
            System.setProperty(RetrofitHelper.SERVER_PROPERTY, server.url());
            swipeUpAtTheEnd(fragment.getView().findViewById(id[0]), list(fragment, id[1]));
            waitFor(() -> list(fragment, id[1]).getAdapter().getCount() == 16);
            FragmentManager manager = activity.getSupportFragmentManager();
            // Detaching and attaching the fragment rebuilds its view, and the new list must show
            // all 16 rows already loaded.
            manager.beginTransaction().detach(fragment).commitNow();
            manager.beginTransaction().attach(fragment).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(16, list(fragment, id[1]).getAdapter().getCount());
        }
    }

    @Test
    public void myChorusRepliesAfterLeavingAreDropped() {
        signInAs("2");
        feed("2", "0");
        feed("2", (String) feed("1", "0").get("id"));
        // While this thread holds the store's monitor, server work that locks the store cannot
        // finish, so answers to the requests of the screen and its second page arrive only after
        // the screen is destroyed. The wait below then passes once every dialog shown has been
        // closed.
        synchronized (server.store) {
            ActivityController<UserChrousActivity> controller = Robolectric.buildActivity(UserChrousActivity.class).setup();
            ((ViewPager) controller.get().findViewById(R.id.view_pager)).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop().destroy();
        }
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void myChorusJoinsAskAgainForAFailedPageAndRefreshFromAnEmptyList() {
        signInAs("1");
        String chorus = (String) feed("2", "0").get("id");
        // Twenty joins make a first page of 15 and a second of 5.
        for (int i = 0; i < 20; i++) {
            feed("1", chorus);
        }
        Intent extras = new Intent().putExtra("id", chorus).putExtra("title", "晚风");
        MyChorusListActivity joins = Robolectric.buildActivity(MyChorusListActivity.class, extras).setup().get();
        ListView list = joins.findViewById(R.id.activity_my_chorus_listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        // onLoad is called directly for the next page. Offline it fails with a toast; called again
        // with the server back, it asks for the same page and reaches 20.
        System.setProperty(RetrofitHelper.SERVER_PROPERTY, "http://127.0.0.1:1");
        joins.onLoad();
        assertEquals("网络异常", toast());
        System.setProperty(RetrofitHelper.SERVER_PROPERTY, server.url());
        joins.onLoad();
        waitFor(() -> list.getAdapter().getCount() == 20);

        // A refresh starts from the first page again, so the list ends with 15 rows.
        joins.onRefresh();
        // The list is scrolled before the refreshed page arrives.
        list.scrollListBy(list.getHeight());
        waitFor(() -> list.getAdapter().getCount() == 15);
    }

    @Test
    public void uploadPageOpensFromSettingsAndGoesBack() {
        signInAs("1");
        // The settings upload entry opens the upload screen, and its back button finishes it.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.up_music);
        UpMusicActivity up = next(setting, UpMusicActivity.class);
        assertEquals("上传本地伴奏", text(up, R.id.title_tv));
        click(up, R.id.back_action);
        assertTrue(up.isFinishing());
    }

    /** Downloads song 1 and returns the intent with which its download screen opens the singing. */
    private Intent singIntent() {
        // The download must finish before the sing button becomes clickable, and clicking it
        // starts the singing screen.
        Intent extras = new Intent().putExtra("song_detail", songDetail(server.store.find("songs", "id", "1")));
        SongDownloadActivity download = Robolectric.buildActivity(SongDownloadActivity.class, extras).setup().get();
        waitFor(download.findViewById(R.id.kmusic_tv)::isClickable);
        click(download, R.id.kmusic_tv);
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        waitFor(() -> (started[0] = shadowOf(download).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The last player made with the file as its source. */
    private MediaPlayer player(String path) {
        // Searching from the end gives the newest player for a file that was opened more than
        // once. It returns null when no player was given that file.
        for (int i = players.size() - 1; i >= 0; i--) {
            if (DataSource.toDataSource(path).equals(shadowOf(players.get(i)).getDataSource())) {
                return players.get(i);
            }
        }
        return null;
    }

    private static ShadowMediaPlayer.State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    /** Moves the bar to the value as a finger would. */
    private static void slide(Activity activity, int id, int progress) {
        SeekBar bar = activity.findViewById(id);
        // setProgress alone reports a change that was not made by the user and no end of tracking,
        // so the stop hook is called by hand.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** An address whose answer promises 100000 bytes and breaks off after ten, as a dropped line does. */
    private static String cutOffUrl() throws IOException {
        // Port 0 takes any free port on the loopback address, with a backlog of 5. The daemon
        // thread does not keep the JVM alive after the tests.
        final ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket client = socket.accept()) {
                    // One read takes the request, then a header promising 100000 bytes is sent
                    // with only ten bytes after it. Closing the socket at the end of the try cuts
                    // the body short. The loop ends on the first IOException.
                    client.getInputStream().read(new byte[8192]);
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n0123456789"
                            .getBytes(StandardCharsets.US_ASCII));
                } catch (IOException e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/song.krc";
    }

    /** The detail of a song as the server's Song/details gives it to SongDetailActivity. */
    private static SongDetail songDetail(Map<String, Object> details) {
        Gson gson = new Gson();
        // Wraps the fields as {"data":{"details":…}} and reads that JSON back through Gson, so the
        // map's keys fill the SongDetail fields of the same names.
        return gson.fromJson(gson.toJson(Collections.singletonMap("data", Collections.singletonMap("details", details))),
                SongDetail.class);
    }

    /** Stores a chorus work of song 1 by the user (chorusFeedId "0" starts a chorus). */
    private Map<String, Object> feed(String uid, String chorusFeedId) {
        // The inserted row is returned, so callers can read its id or change it. Every work is of
        // song 1, type "2", and has the same creation time.
        return server.store.insert("feeds", row("uid", uid, "song_id", "1", "type", "2", "content", "合唱",
                "cover", server.url() + "/media/cover.png", "work_url", server.url() + "/media/song.mp3",
                "chorus_feed_id", chorusFeedId, "is_red", "1", "banners", "[]", "created_at", "2026-12-02 09:00:00",
                "plays_num", "0"));
    }

    private static Map<String, Object> row(Object... fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        // Takes the arguments as key, value pairs in order: row("uid", "1", "feed_id", "2") gives
        // {uid=1, feed_id=2}.
        for (int i = 0; i < fields.length; i += 2) {
            row.put((String) fields[i], fields[i + 1]);
        }
        return row;
    }

    /** The list of the pager's page, as its view is now. */
    private static ListView list(Fragment fragment, int id) {
        return (ListView) fragment.getView().findViewById(id);
    }

    /** Answers the crop the screen asks for with a picture, then waits for its upload. */
    /** Pauses the recording and resumes it in the next second, so a second piece starts; returns the first. */
    private static File pauseAndResume(KMusicSingActivity singing, File luyin) {
        // The first click pauses the recording, and the second click resumes it.
        click(singing, R.id.rl_music_sing_pitch);
        File first = pieces(luyin)[0];
        // The next piece is named by the clock's second.
        waitFor(() -> !first.getName().equals(TimeUtil.getTime() + ".wav"));
        click(singing, R.id.rl_music_sing_pitch);
        return first;
    }

    /** Picks an image from the gallery for the slot and crops it, as the publish screen asks. */
    private static void pickCover(ActivityIssue issue, int slot) throws Exception {
        click(issue, slot);
        // The slot's dialog offers a gallery pick. The gallery's answer comes back as a content
        // uri, after which the screen asks for a crop.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_img).performClick();
        shadowOf(issue).receiveResult(shadowOf(issue).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        crop(issue);
    }

    private static void crop(ActivityIssue issue) throws Exception {
        ShadowActivity.IntentForResult crop = shadowOf(issue).getNextStartedActivityForResult();
        // The crop request must use the camera app's crop action.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The screen's EXTRA_OUTPUT file is filled with the served cover picture, as a crop app
        // would write it, before the OK result is given.
        Files.write(Paths.get(output.getPath()), media("cover.png"));
        shadowOf(issue).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The picture's upload shows a dialog until its answer comes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Shows the list's last row and swipes up over it, as the user asks for the next page. */
    private static void swipeUpAtTheEnd(View refreshLayout, ListView list) {
        // Unlike pullUp, both events carry time 0 and the method does not wait, so callers poll
        // the list count or a toast afterwards.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** The recorder's pieces in the record folder, oldest first. */
    private static File[] pieces(File dir) {
        // Only names of fourteen digits plus ".wav" count, which leaves out the joined voice and
        // the compound folder. Names of equal width sort in the order of the times they hold.
        File[] files = dir.listFiles((folder, name) -> name.matches("\\d{14}\\.wav"));
        Arrays.sort(files);
        return files;
    }

    /** ffprobe's format_name, duration (s) and codec_name of a media file. */
    private static Properties probe(File file) throws Exception {
        // With default=nw=1, ffprobe prints bare key=value lines, which Properties reads. The
        // output is read before waitFor, so a full pipe cannot stall the process.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "format=format_name,duration:stream=codec_name", "-of", "default=nw=1", file.getPath()).start();
        Properties info = new Properties();
        info.load(process.getInputStream());
        process.waitFor();
        return info;
    }

    private static byte[] media(String name) throws Exception {
        // The path is relative to the working directory of the test run.
        return Files.readAllBytes(Paths.get("stubs/server/media", name));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aReusedChorusRowShowsOnlyItsPostsPlaceAndFiveOfSixGivers() {
        // ChorusAdapter's constructor is the adapter factory for the shared rebind check.
        rebindOneRow(Chorus.DataBean.class, ChorusAdapter::new);
    }
}
