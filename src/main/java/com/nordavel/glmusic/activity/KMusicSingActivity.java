/*
 * Runs a karaoke session: it plays an accompaniment track, and an optional original-vocal track
 * kept muted and in step with it, while a recorder writes the singer's voice to WAV files and a
 * lyric view follows the accompaniment's position. A one-second Timer counts the recorded time and
 * posts to the handler, which updates the clock and progress bar and ends the session once the
 * clock text equals the total-duration text. Each pause closes the current WAV segment into list,
 * and each resume opens a new one. On finish, FFmpegCmd joins the segments, or the single unpaused
 * file is copied, into title + ".wav", and the result goes to ActivityMakeSurehecheng inside a
 * PublishSong. The flags isPause, inThePause, recording and isStopRecord record where the session
 * is, and the pause, restart and finish paths must keep them consistent.
 */
package com.nordavel.glmusic.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordavel.ffmpegsdk.FFmpegCmd;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.exaudio.ExtAudioRecorder;
import com.nordavel.glmusic.model.PublishSong;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.util.FileUtils;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.TimeUtil;
import com.nordavel.glmusic.util.swipeback.app.SwipeBackActivity;
import com.nordavel.glmusic.view.openkrc.KrcView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class KMusicSingActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.progressBarHorizontal)
    ProgressBar seekbar_kmusic;
    private boolean sdcardExists;
    @BindView(R.id.rl_music_sing_yuanchang)
    TextView rl_music_sing_yuanchang;
    @BindView(R.id.rl_music_sing_pitch)
    TextView rl_music_sing_pitch;
    @BindView(R.id.iv_music_bofang)
    ImageView iv_music_bofang;
    @BindView(R.id.rl_music_sing_again)
    TextView rl_music_sing_again;
    @BindView(R.id.rl_music_sing_over)
    TextView rl_music_sing_over;
    @BindView(R.id.tv_kmusic_time)
    TextView tv_kmusic_time;
    @BindView(R.id.tv_kmusic_all_time)
    TextView tv_kmusic_all_time;
    @BindView(R.id.krc)
    KrcView mKrc;
    /**
     * Plays the original vocal. It is started muted together with the accompaniment and only
     * becomes audible through the original/accompaniment toggle; when originalPath is null it
     * never gets a data source.
     */
    private MediaPlayer originalPlayer = null;
    private MediaPlayer accompanimentPlayer = null;
    /**
     * 是否是第一次进入播放器
     **/
    private boolean isfirst = true;
    private boolean istrue = true;
    private boolean flag1;
    /**
     * Set by over_music_record only when no pause happened, because the merged file then exists at
     * once and overmusic can navigate itself; on the paused path the FFmpeg callback navigates
     * instead.
     */
    private boolean flag2;
    private String krcPath; // 歌词路径
    private ListView myListView1;
    private boolean inThePause;
    private ExtAudioRecorder extAudioRecorder;
    private AlertDialog pitchDialog;
    private AlertDialog confirmDialog;
    private AlertDialog tocontentDialog;
    private AlertDialog pauseDialog;
    /**
     * True while the original vocal is audible and accompanimentPlayer is muted.
     */
    private boolean originalVocalOn;
    /**
     * True once the session has been paused at least once, which makes finishing join segments
     * instead of copying one file.
     */
    private boolean isPause;
    /**
     * Guards startRecording and stopRecording so each recorder is started and stopped at most
     * once.
     */
    private boolean recording;
    /**
     * The segment being recorded now; start() replaces it with a new timestamped file on every
     * resume.
     */
    private File myRecAudioFile;
    private File myRecAudioDir;
    private Intent intent;
    private PublishSong publishSong;
    private String title;
    /**
     * Paths of finished segments in recording order; this is the input list for the FFmpeg join.
     */
    private ArrayList<String> list;
    /**
     * overmusic only builds and sends its result while this is false.
     */
    private boolean isjumpOverPrelude;
    private String originalPath; // 原唱路径
    private String accompanimentPath; // 伴奏路径
    private SongDetail songDetail;
    private boolean musicChorus;
    private long alltimeLong;
    private ArrayList<String> listkongbai;
    private ArrayList<String> listkongbaibefore;
    /**
     * Names gathered by getRecordFiles, plus the finished recording on the unpaused path.
     */
    private ArrayList<String> recordFiles;
    private static double voiceValue = 0.0;
    Timer timer;
    /**
     * Set when over_music_record completes, so a later recodeStop does not stop the recorder a
     * second time.
     */
    private boolean isStopRecord;
    private PreparedListener preparedListener;
    private ArrayAdapter<String> adapter;
    /**
     * 更新录制时间和进度
     **/
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Runs once per Timer tick, on the thread that built the activity, so the views can be
            // touched here.
            super.handleMessage(msg);
            if (extAudioRecorder != null) {
                voiceValue = extAudioRecorder.getMaxAmplitude();
            }
            // Zero padding: minute 3 and second 7 give "03:07", while minute 12 and second 45 give
            // "12:45".
            if (minute < 10) {
                zerom = "0";
            } else {
                zerom = "";
            }

            if (second < 10) {
                zeros = "0";
            } else {
                zeros = "";
            }
            tv_kmusic_time.setText("录制：" + zerom + minute + ":" + zeros + second);
            if (accompanimentPlayer != null) {
                if (accompanimentPlayer.getCurrentPosition() >= Integer.parseInt(mKrc.prelude()) - 6000) {
                }
                // Progress is in milliseconds of the accompaniment's position, matching the max
                // set in onPrepared.
                seekbar_kmusic.setProgress(accompanimentPlayer.getCurrentPosition());
                String timeText = zerom + minute + ":" + zeros + second;
                // The session ends on a string match, so it fires only if TimeUtil.getTimeFromInt
                // formats the duration in the same zero-padded mm:ss form. The clock counts timer
                // seconds, not player position, and it stops while paused.
                if (timeText.equals(tv_kmusic_all_time.getText().toString())) {
                    overmusic();
                }
            }
        }
    };
    /**
     * Advanced on the Timer thread and read by the handler. start() never resets them, so the
     * clock continues across pause and resume; only recordMusic zeroes them.
     */
    int second = 0;// 秒
    int minute = 0;// 分
    private String zeros;
    private String zerom;
    private final String SUFFIX = ".wav";
    private boolean isRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("kmusic", "onCreate");
        setContentView(R.layout.activity_kmusic_sing);
        title = getIntent().getStringExtra("title");
        originalPath = getIntent().getStringExtra("song_path");
        accompanimentPath = getIntent().getStringExtra("music_path");
        Logger.i("kmusic", "musicPath:" + originalPath);
        Logger.i("kmusic", "musicPath1:" + accompanimentPath);
        krcPath = getIntent().getStringExtra("krc_path");
        // song_detail is required, because its getData() chain is dereferenced directly below.
        songDetail = (SongDetail) getIntent().getSerializableExtra("song_detail");
        publishSong = new PublishSong();
        publishSong.song_name = title;
        publishSong.MusicPath1 = accompanimentPath;
        publishSong.song_id = songDetail.getData().getDetails().getId();
        publishSong.cover = songDetail.getData().getDetails().getPoster();
        // Chorus mode changes the lyric display and disables the original/accompaniment toggle.
        publishSong.isChorus = getIntent().getBooleanExtra("is_chorus", false);
        publishSong.feed_id = songDetail.getData().getDetails().getFeed_id();
        musicChorus = publishSong.isChorus;
        setTitle(title);
        init();
    }

    /**
     * pre_recordMusic must run before recordMusic, because start() needs sdcardExists,
     * myRecAudioDir and list. play() only prepares the players, so recording begins before
     * playback actually starts in onPrepared.
     */
    private void init() {
        Logger.i("kmusic", "init");
        originalPlayer = new MediaPlayer(); // 伴奏人声
        accompanimentPlayer = new MediaPlayer(); // 伴奏
        preparedListener = new PreparedListener();
        pre_recordMusic();
        play();
        recordMusic();
    }

    private void pre_recordMusic() {
        isPause = false;
        inThePause = false;
        list = new ArrayList<String>();
        listkongbai = new ArrayList<String>();
        listkongbaibefore = new ArrayList<String>();
        // Every file operation depends on this. When it is false, start() only shows a toast and
        // returns before the timer is scheduled, so the clock never runs.
        sdcardExists = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdcardExists) {
            String pathStr = getExternalFilesDir("/glkmusicsong/luyin/").getAbsolutePath();
            myRecAudioDir = new File(pathStr);
            if (!myRecAudioDir.exists()) {
                myRecAudioDir.mkdirs();
                Log.v("录音", "创建录音文件！" + myRecAudioDir.exists());
            }
        }
        // Rebuilds recordFiles from the recording folder.
        getRecordFiles();
    }

    private void recordMusic() {
        second = 0;
        minute = 0;
        // Drops segment paths from any earlier take before the first segment starts.
        list.clear();
        start();
    }

    // 录音 开始
    private void start() {
        try {
            if (!sdcardExists) {
                getToast("请插入SD card");
                return;
            }
            // Each segment gets its own file named from TimeUtil.getTime plus ".wav". The file is
            // created only if it is missing.
            String timeStamp = TimeUtil.getTime();
            myRecAudioFile = new File(myRecAudioDir, timeStamp + SUFFIX);
            if (!myRecAudioFile.exists()) {
                myRecAudioFile.createNewFile(); // 创建文件
            }
            Logger.i(getLocalClassName(), "myRecAudioFile " + myRecAudioFile.getAbsolutePath()+" exists "+myRecAudioFile.exists());
            startRecording(myRecAudioFile.getAbsolutePath());
            isStopRecord = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 定时显示
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Roll-over example: second 59 becomes 60, is reset to 0 and minute increases, so
                // the tick after 00:59 shows 01:00.
                second++;
                if (second >= 60) {
                    second = 0;
                    minute++;
                }
                handler.sendEmptyMessage(1);
            }
        };
        timer = new Timer();
        // The first tick comes one second after start. Every start() makes a new Timer, so the
        // pause paths cancel the previous one first.
        timer.schedule(timerTask, 1000, 1000); // 每秒启动一次定时器
    }

    /**
     * 初始化录音器并且开始录制音频
     * @param dataPath
     */
    public void startRecording(String dataPath) {
        // Does nothing while a recorder is already running.
        if (!recording) {
            Log.i("tag", "tag:startRecording");
            extAudioRecorder = ExtAudioRecorder.getInstanse(false); // 创建AudioRecoder对象
            extAudioRecorder.setOutputFile(dataPath);
            extAudioRecorder.prepare();
            extAudioRecorder.start();
            recording = true;
        }
    }

    /**
     * 录音结束
     */
    public void stopRecording() {
        Logger.i("kmusic", "recodeStop:!stopRecording");
        if (recording) {
            Logger.i("kmusic", "tag:stopRecording");
            // The recorder is released, and clearing recording lets the next startRecording create
            // a fresh one.
            extAudioRecorder.stop();
            extAudioRecorder.release();
            recording = false;
        }
    }

    // 获取所录音文件
    private void getRecordFiles() {
        recordFiles = new ArrayList<String>();
        if (sdcardExists) {
            File[] files = myRecAudioDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // The extension is taken from the first dot: "take.01.mp3" yields ".01.mp3"
                    // and is skipped. Only .mp3, .amr and .mp4 names are kept, so the .wav
                    // segments never enter this list.
                    if (files[i].getName().indexOf(".") >= 0) {
                        String extension = files[i].getName().substring(files[i].getName().indexOf("."));
                        if (extension.toLowerCase().equals(".mp3") || extension.toLowerCase().equals(".amr") || extension.toLowerCase().equals(".mp4")) {
                            recordFiles.add(files[i].getName());
                        }
                    }
                }
            }
        }
    }

    private boolean isOver = false;
    private String hechengfiles;
    private void overmusic() {
        // isOver makes over_music_record show the loading indicator.
        isOver = true;
        if (originalPath != null) {
            originalPlayer.stop();
        }
        // Afterwards isPlaying() is false, so the lyric thread stops moving the lyrics.
        accompanimentPlayer.pause();
        accompanimentPlayer.stop();
        accompanimentPlayer.reset();
        over_music_record();
        if (!isjumpOverPrelude) {
            Logger.i(getLocalClassName(), "over record");
            intent = new Intent(KMusicSingActivity.this, ActivityMakeSurehecheng.class);
            publishSong.song_lyric = mKrc.getLines();
            publishSong.files = hechengfiles;
            // The song length is taken from originalPlayer, not from the accompaniment.
            publishSong.song_time = getTimeFromInt(String.valueOf(originalPlayer.getDuration()));
            Log.i("tag", "tag:publishSong:songimagepath2:" + publishSong.SongImagePath);
            intent.putExtra(ActivityMakeSurehecheng.ARG_PID, publishSong);
            // Only the unpaused path sets flag2, so this navigates immediately only there; the
            // paused path waits for the join callback.
            if (flag1 || flag2) {
                dismissLoading();
                if (flag2) {
                    intent.putExtra("flag2", flag2);
                }
                startActivity(intent);
                finish();
                // Deletes the segment files and the last segment file. The merged title + ".wav"
                // file is kept for the next screen.
                deleteListRecord(true);
            }
        }
    }

    // 录音结束了
    public void over_music_record() {
        if (isOver) {
            showLoading();
        }
        // Stopping the clock first means the handler cannot call overmusic again while finishing.
        timer.cancel();
        // Ensures the destination file for the copy or join exists.
        createMergeTarget();
        if (isPause) {
            Log.i(getLocalClassName(), "tag:+经过暂停");
            // Already paused: stoprecord has added the current segment to list and stopped the
            // recorder, so the join can run at once.
            if (inThePause) {
                Log.i(getLocalClassName(), "inthepause");
                if (!isRunning) {
                    Log.i(getLocalClassName(), " inThePause ！isjumpOverPrelude");
                    joinKongbaiAndPauseAudioThenMakesurehecheng();
                }
            } else {
                Log.i(getLocalClassName(), "!inthepause");
                // Resumed after a pause: stop the live recorder and append its segment before
                // joining. For example, record, pause, resume and finish leaves two paths in list.
                recodeStop();
                list.add(myRecAudioFile.getPath());
                // isRunning stays true until the FFmpeg callback, so a second finish cannot start
                // another join.
                if (!isRunning) {
                    Log.i(getLocalClassName(), " ！inThePause ！isjumpOverPrelude");
                    joinKongbaiAndPauseAudioThenMakesurehecheng();
                }
            }
            isPause = false;
            inThePause = false;
        } else {
            Log.i("tag", "tag:+录音没有经过暂停");
            if (myRecAudioFile != null) {

                // Stopped but not released, and recording stays true.
                extAudioRecorder.stop();
                recordFiles.add(myRecAudioFile.getName());
                Log.i("tag", "tag:myRecAudioFile.getName():" + myRecAudioFile.getName());
                // The single recording is copied under the merge name, so both paths give the next
                // screen the same file name.
                hechengfiles = title + SUFFIX;
                String luyinPath = getExternalFilesDir("/glkmusicsong/luyin/").getAbsolutePath();
                FileUtils.copyFile(myRecAudioFile.getAbsolutePath(), luyinPath + "/" + hechengfiles);
            }
            flag2 = true;
        }
        // Later recodeStop calls then skip stopping the recorder.
        isStopRecord = true;
    }

    /**
     * Creates an empty title + ".wav" in myRecAudioDir, the same folder that luyinPath names, as
     * the target of the copy or the join.
     */
    private void createMergeTarget() {
        hechengfiles = title + SUFFIX;
        File file1 = new File(myRecAudioDir, hechengfiles);
        if (!file1.exists()) {
            try {
                file1.createNewFile();// 创建文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 合成所有录音片段
     */
    private void joinKongbaiAndPauseAudioThenMakesurehecheng() {
        // isRunning is set while the join runs and cleared when it ends, failed or not.
        isRunning = true;
        String luyinPath = getExternalFilesDir("/glkmusicsong/luyin/").getAbsolutePath();
        // Segment paths in the order they were recorded, which is the order they are joined.
        String[] srcVoiceList = list.toArray(new String[list.size()]); // 录音所有断句的集合
        String dstHechengFile = luyinPath + "/" + hechengfiles;// 合所有片段的目标路径

        FFmpegCmd.executeJointWAV(srcVoiceList, dstHechengFile, new FFmpegCmd.OnExecListener() {
            @Override
            public void onExecuted(final int ret) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // On success it fills PublishSong exactly as overmusic does, then removes
                        // the segment files.
                        if (ret == 0) {// 执行executeJointWAV成功
                            isRunning = false;
                            dismissLoading();
                            intent = new Intent(KMusicSingActivity.this, ActivityMakeSurehecheng.class);
                            publishSong.song_lyric = mKrc.getLines();
                            publishSong.files = hechengfiles;
                            publishSong.song_time = getTimeFromInt(String.valueOf(originalPlayer.getDuration()));
                            intent.putExtra(ActivityMakeSurehecheng.ARG_PID, publishSong);
                            startActivity(intent);
                            finish();
                            deleteListRecord(true);
                        } else {// 执行executeJointWAV失败
                            // On failure the screen stays open and the segment files remain.
                            isRunning = false;
                            dismissLoading();
                            getToast("执行executeJointWAV失败++。");
                        }
                    }
                });
            }
        });
    }

    /** 播放 音乐部分 **/
    private void play() {
        Logger.i("kmusic", "play");
        try {
            // The first call only prepares the players. Playback actually starts in onPrepared of
            // accompanimentPlayer. Later calls resume both players from where they paused.
            if (isfirst) {
                // The lyric view is set up only once; the chorus flag changes only setIsHeChang,
                // and both branches show the red line.
                mKrc.setKrcPath(krcPath);

                mKrc.setKrcHeight(1);

                if (musicChorus) {
                    mKrc.setIsHeChang(true);
                    mKrc.setIsShowRed(true); // 是否显示红线
                } else {
                    mKrc.setIsHeChang(false);
                    mKrc.setIsShowRed(true);
                }
                Logger.i(getLocalClassName(), "mplayer " + originalPath);

                // The accompaniment is prepared asynchronously, and its onPrepared callback starts
                // playback and the lyric thread.
                accompanimentPlayer.setDataSource(accompanimentPath);// 伴奏
                accompanimentPlayer.setOnPreparedListener(preparedListener);
                accompanimentPlayer.prepareAsync();

                if (originalPath != null) { // 存在原唱
                    originalPlayer.setDataSource(originalPath); // 伴奏人声
                    // originalPlayer gets no listener here and is prepared at once, so the original track
                    // is ready when accompanimentPlayer's callback starts it, keeping the two roughly in step.
                    originalPlayer.prepare();
                }
                isfirst = false;
            } else {
                // Resume branch: both players continue from where stopRecord paused them.
                if (originalPath != null) { // 存在原唱
                    originalPlayer.start();
                }
                accompanimentPlayer.start(); // 伴奏
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared callback that turns a prepared accompaniment into running playback, progress range
     * and lyric sync.
     */
    private class PreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            Logger.i("kmusic", "onPrepared");
            // Only the accompaniment's callback starts playback; the original track was prepared
            // before it.
            if (mp != accompanimentPlayer) {
                return;
            }
            // The accompaniment is audible; the original vocal is started silent so the toggle
            // only has to change volumes.
            accompanimentPlayer.setVolume(0.8f, 0.87f); // 伴奏
            if (originalPath != null) {
                originalPlayer.setVolume(0f, 0f); // 伴奏人声
                originalPlayer.start(); // 播放伴奏人声
            }
            accompanimentPlayer.start(); // 播放伴奏
            if (originalPath != null) {

            }
            // Both max and progress are in milliseconds from accompanimentPlayer, so the bar tracks the
            // accompaniment, not the recording.
            seekbar_kmusic.setMax(accompanimentPlayer.getDuration());
            // Total duration text that the handler compares against the running clock to end the
            // session.
            tv_kmusic_all_time.setText(TimeUtil.getTimeFromInt(accompanimentPlayer.getDuration() + ""));

            // Polls the accompaniment every 100 ms and moves the lyric view to its position in
            // milliseconds. A thread is started on each accompaniment prepare.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // 循环同步歌词进度
                    if (accompanimentPlayer != null) {
                        while (threadStart) {
                            // onDestroy clears threadStart and releases the player under the
                            // same lock, so a released player is never polled.
                            synchronized (KMusicSingActivity.this) {
                                // threadStart is checked again inside the lock because onDestroy
                                // may have cleared it after the loop test.
                                if (threadStart && accompanimentPlayer.isPlaying()) {
                                    mKrc.changeCurrent(accompanimentPlayer.getCurrentPosition());
                                }
                            }
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Volatile so the lyric thread sees onDestroy's change without waiting for the lock.
     */
    private volatile boolean threadStart = true;
    @Override
    @OnClick({ R.id.back_action, R.id.rl_music_sing_yuanchang, R.id.rl_music_sing_pitch, R.id.iv_music_bofang,
            R.id.rl_music_sing_again, R.id.rl_music_sing_over })
    public void onClick(View v) {
        // Dispatches the header back button, the original toggle, pause/resume, finish, retake and
        // abandon.
        switch (v.getId()) {
            case R.id.back_action:
                recordchose();
                break;
            case R.id.rl_music_sing_yuanchang:
                // Does nothing without an original track or in chorus mode.
                if (originalPath != null) {
                    if (!musicChorus) {
                        // originalVocalOn false means the accompaniment is audible. This branch switches to
                        // the original vocal by muting accompanimentPlayer. Chorus mode never toggles.
                        if (originalVocalOn == false) {// 切换为原唱
                            rl_music_sing_yuanchang.setCompoundDrawablesWithIntrinsicBounds(0,
                                    R.mipmap.icon_kmusic_original_select, 0, 0);
                            if (originalPath != null) {
                                originalPlayer.setVolume(0.8f, 0.8f); // 伴奏人声音量
                            }
                            accompanimentPlayer.setVolume(0f, 0f);

                        } else {
                            rl_music_sing_yuanchang.setCompoundDrawablesWithIntrinsicBounds(0,
                                    R.mipmap.icon_kmusic_original, 0, 0);
                            if (originalPath != null) {
                                originalPlayer.setVolume(0f, 0f); // 伴奏人声音量
                            }
                            accompanimentPlayer.setVolume(0.8f, 0.8f);

                        }
                        originalVocalOn = !originalVocalOn;
                    }
                }
                break;
            case R.id.rl_music_sing_pitch:
                // Paused: stoprecord opens a new segment and restarts the timer, then play()
                // resumes both players. Playing: stopRecord closes the current segment into list
                // and pauses both players; the clock keeps its value for the resume.
                if (inThePause) { // 暂停中：恢复录制和播放
                    rl_music_sing_pitch.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_kmusic_pause, 0, 0);
                    rl_music_sing_pitch.setText("暂停");
                    stoprecord();
                    play();
                } else {
                    rl_music_sing_pitch.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_kmusic_play, 0, 0);
                    rl_music_sing_pitch.setText("播放");
                    stopRecord(); // 暂停录音
                    timer.cancel();
                }

                break;
            case R.id.iv_music_bofang: // 跳转到合成界面
                // Finishing is allowed only while the accompaniment plays, so a paused session
                // must be resumed first.
                if (accompanimentPlayer.isPlaying()) {
                    overmusic();
                } else {
                    getToast("录制未完成，请播放继续录制");
                }
                break;
            case R.id.rl_music_sing_again:
                restartmusic();
                break;
            case R.id.rl_music_sing_over:
                recordchose();
                break;

            default:
                break;
        }
    }

    /**
     * Asks for confirmation before throwing away the current take.
     */
    private void restartmusic() {
        confirmDialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(getString(R.string.make_sure_tomusic_restart_record))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isjumpOverPrelude = false;
                        restart();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).create();
        confirmDialog.show();
    }

    // 录音部分 重新来过
    public void restart() {
        // Resets both players and reloads their sources, so playback starts again from the
        // beginning, and then starts a new first segment.
        if (accompanimentPlayer != null) {
            timer.cancel();
            if (originalPath != null) {
                originalPlayer.reset();
            }
            accompanimentPlayer.reset();
            // Removes every segment of the old take and the current segment file.
            deleteListRecord(true);
            list.clear();
            rl_music_sing_yuanchang.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_kmusic_original, 0, 0);
            rl_music_sing_pitch.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_kmusic_pause, 0, 0);
            try {
                if (originalPath != null) {
                    originalPlayer.setDataSource(originalPath);
                    originalPlayer.setOnPreparedListener(new PreparedListener());
                    // Both players get a listener here, unlike the first play(), but only
                    // accompanimentPlayer's starts playback. originalPlayer is prepared at once, as in play().
                    originalPlayer.prepare();
                }
                accompanimentPlayer.setDataSource(accompanimentPath);
                accompanimentPlayer.setOnPreparedListener(new PreparedListener());
                accompanimentPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing recording lets the next startRecording create a new recorder after the old
            // one is released below.
            recording = false;
            flag1 = false;
            flag2 = false;
            extAudioRecorder.release();
            // pre_recordMusic clears the pause flags and lists, and recordMusic zeroes the clock
            // and starts recording.
            pre_recordMusic();
            recordMusic();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches return false and super is not called. Back only opens the abandon dialog,
        // and the dialog decides whether to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            recordchose();
            return false;
        }
        return false;
    }

    /**
     * After confirmation it stops the clock, deletes the take's files, stops playback and closes
     * the screen.
     */
    private void recordchose() {
        confirmDialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(getString(R.string.make_sure_tomusic_pass))
                .setPositiveButton(getString(R.string.commit), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.i("kmusic","选择放弃录制");
                        dialog.dismiss();
                        if (timer != null) {
                            timer.cancel();
                        }
                        deleteListRecord(true);
                        if (originalPath != null) {
                            originalPlayer.stop();
                        }
                        // If the session is already paused, the recorder was stopped by the pause,
                        // so only a playing session needs stopRecord.
                        if (accompanimentPlayer.isPlaying()) {
                            Logger.i("kmusic","mPlayer1.isPlaying()");
                            accompanimentPlayer.stop();
                            stopRecord();
                        }
                        finish();
                    }
                }).setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).create();
        confirmDialog.show();
    }

    /**
     * Pauses the recording side first, then both players.
     */
    public void stopRecord() { // 暂停 录音部分
        Logger.i("kmusic", "stopRecord");
        stoprecord();
        if (originalPath != null) {
            originalPlayer.pause(); // 伴奏人声暂停
        }
        accompanimentPlayer.pause(); // 伴奏暂停
    }

    /**
     * Toggles between segments: while paused it starts a new segment, otherwise it closes the
     * current one.
     */
    private void stoprecord() { // 暂停录音
        Logger.i("kmusic", "stoprecord");
        isPause = true;
        if (inThePause) {
            start();
            inThePause = false;
        } else {
            Logger.i("kmusic", "stoprecord:else");
            // The current segment is added to list before its recorder is stopped, keeping the
            // segments in order.
            list.add(myRecAudioFile.getPath());
            inThePause = true;
            recodeStop();
            timer.cancel();
        }
    }

    /**
     * Skips stopping once over_music_record has finished, but always cancels the timer.
     */
    protected void recodeStop() {
        Logger.i("kmusic", "recodeStop");
        if (!isStopRecord) {
            Logger.i("kmusic", "recodeStop:!isStopRecord");
            stopRecording();
        }
        timer.cancel();

    }

    /**
     * Every caller passes true, so the current segment file is deleted along with the listed ones.
     */
    private void deleteListRecord(boolean isAddLastRecord) {
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            if (file.exists()) {
                file.delete();
            }
        }
        if (isAddLastRecord) { // 最后的录音文件需要删除
            myRecAudioFile.delete();
        }
    }

    @Override
    protected void onDestroy() {
        // The recording and its timer end with the screen.
        if (timer != null) {
            timer.cancel();
        }
        stopRecording();
        // Clearing threadStart and releasing the players under the lyric thread's lock keeps it
        // from polling a released player.
        synchronized (this) {
            threadStart = false;
            if (accompanimentPlayer != null) {
                originalPlayer.reset();
                originalPlayer.release();

                accompanimentPlayer.release();
                accompanimentPlayer = null;
            }
            if (originalPlayer != null) {
                originalPlayer = null;
            }
        }
        super.onDestroy();
        Log.i("tag", "tag:destroy:");
    }
}
