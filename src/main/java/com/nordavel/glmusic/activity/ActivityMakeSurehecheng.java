/*
 * Lets the user play back a recorded vocal over its accompaniment, adjust it, and mix the two into
 * one file. onCreate reads the PublishSong extra, binds the controls, builds the first filter
 * chain and starts playback: a MediaPlayer loops the accompaniment while an AudioTrackManager
 * plays the recording with the current filter string. A one-second Timer posts to a main-thread
 * Handler that moves the progress bar and restarts the accompaniment once it reaches the
 * recording's length. Equalizer, echo and toggle changes rebuild audioFilterStr through
 * equalizer_music. The confirm button stops both players and hands the paths, the filter and the
 * volume ratios to FFmpegCmd, then opens ActivityIssue on success.
 */
package com.nordavel.glmusic.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nordavel.ffmpegsdk.FFmpegCmd;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.model.PublishSong;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.view.AudioTrackManager;
import com.nordavel.glmusic.view.VerticalColorSeekbar;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles its own clicks for back, play/pause, the two re-sing buttons and the confirm-mix button;
 * see onClick.
 */
public class ActivityMakeSurehecheng extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the PublishSong. onCreate reads it with getSerializableExtra and uses
     * it without a null check, so the caller must pass it.
     */
    public final static String ARG_PID = "arg_pid";
    /**
     * Gain appended to every filter chain as a final volume=1.2 stage, after the equalizer and
     * echo stages.
     */
    public final static float Default_Audio_Expand = 1.2f;

    private ScrollView containerScrollView;
    private VerticalColorSeekbar v_seekbar_60hz;
    private VerticalColorSeekbar v_seekbar_230hz;
    private VerticalColorSeekbar v_seekbar_960hz;
    private VerticalColorSeekbar v_seekbar_3600hz;
    private VerticalColorSeekbar v_seekbar_14000hz;
    /**
     * Holds the five equalizer bars in the same order as the frequency table in equalizer_music,
     * so index i of this array sets the band at mFrequencies[i].
     */
    private VerticalColorSeekbar[] seekBars;
    private ToggleButton toggleEqButton, toggleEchoButton;
    private TextView chongLuLeft, chongLuRight;
    private ImageView iv_music_makesure_play, tv_music_kmusic_makesure;
    private ImageView back_action;
    private SeekBar seekbar_kmusic_makesure, seekbar_kmusic_person_volume, seekbar_kmusic_accompany_volume,
            seekBar_voicePositon;
    private TextView tv_music_makesure_time;
    private ProgressDialog mProgressDialog;
    private AlertDialog confirmDialog;
    private PublishSong publishSong;
    /**
     * accompanimentPlayer plays the backing track and drives the progress bar. durationPlayer is
     * opened on the recording only to read its length for the bar maximum and the restart point,
     * and is released in onDestroy.
     */
    private MediaPlayer accompanimentPlayer, durationPlayer = null;
    /**
     * Ticks once a second while playing. It is cancelled on pause, confirm, leave and destroy, and
     * startTime always creates a new Timer, so a cancelled one is never scheduled again.
     */
    Timer timer = null;
    /**
     * True until play has set up the players once; after that play only resumes. A failed mix sets
     * it back so that the next play prepares the accompaniment again.
     */
    private boolean isfirstplay = true;
    private String recordFilePath = "";
    private Intent intent;
    public AudioManager audiomanage;
    /**
     * initView overwrites the initial 50 with the music stream's maximum. The two current volumes
     * keep the stream level read at start, and the mix divides the bar positions by them, so that
     * level is the 1.0 reference for the mix ratios.
     */
    private int maxVolume = 50, currentPersonVolume, currentAccompanyVolume;
    private String strAccompaniment = "";
    /**
     * dstMusic is the output path of the mix, which onCreate sets under tempDirPath/compound/.
     */
    private String dstMusic, composeVoiceUrl, decodeFileUrl, tempDirPath, tempVoicePcmUrl;
    /**
     * Plays the recording through the filter chain in audioFilterStr. Each time both players are
     * seeked together, it is placed audioAdvanceTime past the accompaniment's position.
     */
    private AudioTrackManager pitchPlayer;
    private boolean isRunning = false;
    private boolean istrue = true;
    /**
     * alltime is the recording length as text for the time label. alltimeLong is the same length
     * in milliseconds, at which the Handler restarts the accompaniment.
     */
    private String alltime;
    private long alltimeLong;
    /**
     * First and second echo taps. The delay bars give their value unchanged, and the decay bars
     * give tenths, so progress 7 means 0.7. The second pair is enabled only while the echo toggle
     * is checked.
     */
    private SeekBar barDelaysView, barDelaysView2, barDecaysView, barDecaysView2;
    /**
     * The filter chain last built by equalizer_music. It stays null until a chain is built, and it
     * is passed to both the pitch player and the FFmpeg mix.
     */
    private String audioFilterStr;

    /**
     * Shared by all five equalizer bars.
     */
    private View.OnTouchListener eqSeekBar_onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While a vertical EQ bar is being dragged the scroll view must
            // not take the gesture, and releasing hands scrolling back to it. Returning false lets
            // the bar handle the touch itself.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                containerScrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                containerScrollView.requestDisallowInterceptTouchEvent(true);
            }
            return false;
        }
    };
    /**
     * Offset in milliseconds last applied by the vocal-position bar; -100000 marks that no offset
     * has been applied yet.
     */
    private int lastSeekPosition = -100000;
    /**
     * Added to the accompaniment position whenever the pitch player is seeked with it; for
     * example, a seek to 30000 puts the pitch player at 30200.
     */
    private int audioAdvanceTime = 200;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_kmusic_singmakesure);
        // Working directory for the recording and the mix output; recordFilePath and dstMusic both
        // sit under it.
        tempDirPath = getExternalFilesDir("/glkmusicsong/luyin/").getAbsolutePath();

        // Keeps the screen on while the user listens and mixes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        publishSong = (PublishSong) getIntent().getSerializableExtra(ARG_PID);
        Log.i("tag", "tag:publishSong.AccompanimentPath:" + publishSong.AccompanimentPath);

        // The recording is expected to be the file named publishSong.files inside the working
        // directory.
        recordFilePath = tempDirPath + "/" + publishSong.files;
        Log.i(getLocalClassName(), "str " + recordFilePath);
        // The flag2 extra chooses between two AudioTrackManager configurations and defaults to
        // false.
        boolean flag2 = getIntent().getBooleanExtra("flag2", false);
        if (flag2) {
            pitchPlayer = new AudioTrackManager(44100, 1);
        } else {
            pitchPlayer = new AudioTrackManager(8000, 2);
        }
        // At this point audioFilterStr has not been assigned yet. The equalizer_music call below
        // sets it if every delay and decay bar in use is non-zero.
        pitchPlayer.setAudioFilterStr(audioFilterStr);
        // Must exist before initView, which reads its duration for the progress bar and the
        // restart point.
        durationPlayer = MediaPlayer.create(this.getApplicationContext(), Uri.fromFile(new File(recordFilePath)));
        accompanimentPlayer = new MediaPlayer();
        // Output of the mix: compound/comporseVoice.m4a under the working directory.
        File file = makeFilePath(tempDirPath + "/compound/", "comporseVoice.m4a");
        dstMusic = file.getAbsolutePath();
        // Order matters: initView creates the bars that equalizer_music reads, and play needs the
        // progress views and volume bars already set up.
        initView();
        equalizer_music();
        play(recordFilePath);
    }

    /**
     * Restarts the accompaniment from the beginning once the Handler sees it reach the recording's
     * length. A stopped MediaPlayer must be prepared again before it can start, so this stops it,
     * sets a new prepared listener and prepares asynchronously. When the player is ready, both
     * players go back to the start (the pitch player to audioAdvanceTime) and the current filter
     * string is applied again. The data source set by the first play is reused.
     */
    private void playAccoumment() {
        accompanimentPlayer.stop();
        accompanimentPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                accompanimentPlayer.seekTo(0);
                accompanimentPlayer.start();
                pitchPlayer.seekToMusic(0 + audioAdvanceTime);
                pitchPlayer.setAudioFilterStr(audioFilterStr);
                istrue = true;
            }
        });
        accompanimentPlayer.prepareAsync();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        super.onPause();
        Log.i("tag", "onpase");
        if (isFinishing()) {
            if (accompanimentPlayer != null) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("tag", "onstop");
        if (accompanimentPlayer != null) {
        }
    }

    /**
     * Starts a new Timer whose background thread posts message 1 to the Handler every 1000 ms, the
     * first time after one second. The views are updated in the Handler because a TimerTask runs
     * off the main thread.
     */
    private void startTime() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 1000, 1000);
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * handles messages on the main thread. Each tick moves the progress bar and the time label to
     * the accompaniment position. When that position reaches the recording length, both players
     * restart through playAccoumment; for example, this happens at 185000 ms for a 185000 ms
     * recording.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (accompanimentPlayer != null) {
                seekbar_kmusic_makesure.setProgress(accompanimentPlayer.getCurrentPosition());
                // The label shows the minute and second parts of the position, then the total
                // length text.
                tv_music_makesure_time.setText(formatTimeMinute(accompanimentPlayer.getCurrentPosition()) + ":" + formatTimeSecond(accompanimentPlayer.getCurrentPosition()) + "/" + alltime);
            }
            if (publishSong.prelude != 0) {
                Log.i("tag", "tag:mPlayer2.getCurrentPosition():" + accompanimentPlayer.getCurrentPosition());
            }
            if (accompanimentPlayer.getCurrentPosition() >= alltimeLong) {
                playAccoumment();
            }
        }
    };
    /**
     * Equalizer bars rebuild the filter chain only when a drag ends, not on every step.
     */
    private VerticalColorSeekbar.OnStateChangeListener eqSeekBar_onStateChangeListener = new VerticalColorSeekbar.OnStateChangeListener() {

        @Override
        public void OnStateChangeListener(View alphaview, float progress) {
        }

        @Override
        public void onStopTrackingTouch(View alphaview, float progress) {
            equalizer_music();
        }
    };

    /**
     * Starts or resumes playback. The first call sets the accompaniment source to
     * publishSong.MusicPath1, prepares it asynchronously with looping on, seeks the pitch player
     * to audioAdvanceTime, starts it on the recording, and starts the Timer. Later calls resume
     * the paused accompaniment, call jixu on the pitch player when it reports playing, and start a
     * new Timer. An exception during setup is only printed, and isfirstplay stays true.
     */
    @SuppressLint("NewApi")
    private void play(String strpath) {
        publishSong.sys();
        if (!isfirstplay) {
            if (pitchPlayer != null && pitchPlayer.isPlaying()) {
                pitchPlayer.jixu();
            }
            accompanimentPlayer.start();
            startTime();
        } else {
            try {
                if (publishSong.isAddChorus) {
                    strAccompaniment = publishSong.MusicPath1;
                    Log.i("tag", "tag:publishSong.MusicPath1:" + publishSong.MusicPath1);
                } else {
                    strAccompaniment = publishSong.MusicPath1;
                }
                Log.i(getLocalClassName(), "strAccompaniment " + strAccompaniment);

                accompanimentPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                accompanimentPlayer.setDataSource(strAccompaniment);
                accompanimentPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Looping keeps the accompaniment going; the Handler also restarts it at
                        // the recording's length so that it stays aligned with the vocal.
                        accompanimentPlayer.setLooping(true);
                        accompanimentPlayer.start();
                    }
                });
                accompanimentPlayer.prepareAsync();
                // The pitch player starts at once, while the accompaniment is still preparing.
                pitchPlayer.seekToMusic(audioAdvanceTime);
                pitchPlayer.startPlay(recordFilePath);

                startTime();
                isfirstplay = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the views and wires the volume, progress, equalizer, vocal-position and echo controls.
     * It fills the progress bar from durationPlayer, which must already exist.
     */
    private void initView() {
        back_action = (ImageView) findViewById(R.id.back_action);
        chongLuLeft = (TextView) findViewById(R.id.chonglu_left);
        chongLuRight = (TextView) findViewById(R.id.chonglu_right);
        iv_music_makesure_play = (ImageView) findViewById(R.id.iv_music_makesure_play);
        seekbar_kmusic_makesure = (SeekBar) findViewById(R.id.seekbar_kmusic_makesure);
        seekbar_kmusic_person_volume = (SeekBar) findViewById(R.id.seekbar_kmusic_person_volume);
        seekbar_kmusic_accompany_volume = (SeekBar) findViewById(R.id.seekbar_kmusic_accompany_volume);
        tv_music_makesure_time = (TextView) findViewById(R.id.tv_music_makesure_time);
        tv_music_kmusic_makesure = (ImageView) findViewById(R.id.tv_music_kmusic_makesure);
        tv_music_kmusic_makesure.setOnClickListener(this);
        iv_music_makesure_play.setOnClickListener(this);
        back_action.setOnClickListener(this);
        chongLuLeft.setOnClickListener(this);
        chongLuRight.setOnClickListener(this);
        // The volume bars use the music stream's maximum as their range and start at its current
        // level, which is read after one raise step.
        audiomanage = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audiomanage.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_PLAY_SOUND);
        seekbar_kmusic_person_volume.setMax(maxVolume);
        seekbar_kmusic_accompany_volume.setMax(maxVolume);
        currentPersonVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        currentAccompanyVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The volume is raised again after the levels were read, so the bars start at the level
        // read between the two raise calls.
        audiomanage.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
        seekbar_kmusic_person_volume.setProgress(currentPersonVolume);
        seekbar_kmusic_accompany_volume.setProgress(currentAccompanyVolume);
        Log.i("tag", "tag:publishSong.prelude:" + publishSong.prelude + " playerDurtion.getDuration: " + durationPlayer.getDuration());
        // The progress bar range and the restart point both come from the recording's duration in
        // milliseconds.
        alltimeLong = durationPlayer.getDuration();
        seekbar_kmusic_makesure.setMax(durationPlayer.getDuration());
        alltime = getTimeFromInt(durationPlayer.getDuration() + "");
        // A seek is applied only when a drag ends, the position differs from where the drag began,
        // and the latest progress change came from the user. Progress set by the Handler ticks
        // reports fromUser as false, and the flag holds the value from the latest change.
        seekbar_kmusic_makesure.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private boolean playSeekFromUser = false;
            private int beforeProgress;
            private int afterProgress;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                afterProgress = seekBar.getProgress();
                if (beforeProgress != afterProgress) {
                    if (playSeekFromUser) {
                        int progress = seekBar.getProgress();
                        // Both players move together, with the pitch player audioAdvanceTime
                        // ahead, but the pitch player moves only while it reports playing.
                        accompanimentPlayer.seekTo(progress);
                        if (pitchPlayer != null && pitchPlayer.isPlaying()) {
                            pitchPlayer.seekToMusic(progress + audioAdvanceTime);
                        }
                        playSeekFromUser = false;
                    } else {
                        Log.d("mixdebug", "非人手动滑动 =====> " + playSeekFromUser);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                beforeProgress = seekBar.getProgress();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                playSeekFromUser = fromUser;
                Log.d("mixdebug", "playSeekFromUser ==> " + playSeekFromUser);
            }
        });
        seekbar_kmusic_person_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The vocal volume is set live as a fraction of the bar: progress 7 of max 15 gives
            // about 0.47. It is applied only while the pitch player reports playing.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                float vol = 1.0f * progress / seekBar.getMax();
                if (pitchPlayer != null && pitchPlayer.isPlaying()) {
                    pitchPlayer.setVolume(vol);
                    Log.i("tag", "tag:progress:" + progress + " vol=" + vol);
                }
            }
        });
        seekbar_kmusic_accompany_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The accompaniment volume is set live on both channels as progress divided by max;
            // for example, 15 of 15 gives 1.0.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                float vol = 1.0f * progress / seekBar.getMax();
                accompanimentPlayer.setVolume(vol, vol);
                Log.i("tag", "tag:progress:" + progress + " vol=" + vol);
            }
        });

        containerScrollView = (ScrollView) findViewById(R.id.container_scrollview);
        v_seekbar_60hz = (VerticalColorSeekbar) findViewById(R.id.seekbar_equalizer_60hz);
        v_seekbar_230hz = (VerticalColorSeekbar) findViewById(R.id.seekbar_equalizer_230hz);
        v_seekbar_960hz = (VerticalColorSeekbar) findViewById(R.id.seekbar_equalizer_960hz);
        v_seekbar_3600hz = (VerticalColorSeekbar) findViewById(R.id.seekbar_equalizer_3600hz);
        v_seekbar_14000hz = (VerticalColorSeekbar) findViewById(R.id.seekbar_equalizer_14000hz);
        // All equalizer bars start at 50, which equalizer_music turns into zero gain.
        v_seekbar_60hz.setProgress(50.0f);
        v_seekbar_230hz.setProgress(50.0f);
        v_seekbar_960hz.setProgress(50.0f);
        v_seekbar_3600hz.setProgress(50.0f);
        v_seekbar_14000hz.setProgress(50.0f);

        seekBars = new VerticalColorSeekbar[5];
        seekBars[0] = v_seekbar_60hz;
        seekBars[1] = v_seekbar_230hz;
        seekBars[2] = v_seekbar_960hz;
        seekBars[3] = v_seekbar_3600hz;
        seekBars[4] = v_seekbar_14000hz;
        v_seekbar_60hz.setOnStateChangeListener(eqSeekBar_onStateChangeListener);
        v_seekbar_60hz.setOnTouchListener(eqSeekBar_onTouchListener);
        v_seekbar_230hz.setOnStateChangeListener(eqSeekBar_onStateChangeListener);
        v_seekbar_230hz.setOnTouchListener(eqSeekBar_onTouchListener);
        v_seekbar_960hz.setOnStateChangeListener(eqSeekBar_onStateChangeListener);
        v_seekbar_960hz.setOnTouchListener(eqSeekBar_onTouchListener);
        v_seekbar_3600hz.setOnStateChangeListener(eqSeekBar_onStateChangeListener);
        v_seekbar_3600hz.setOnTouchListener(eqSeekBar_onTouchListener);
        v_seekbar_14000hz.setOnStateChangeListener(eqSeekBar_onStateChangeListener);
        v_seekbar_14000hz.setOnTouchListener(eqSeekBar_onTouchListener);

        // Shifts the accompaniment against the vocal in steps of 5000 ms around bar position 10:
        // position 12 gives +10000 and position 8 gives -10000. A positive offset seeks the
        // accompaniment forward and a negative one seeks it back. Each shows its own toast with
        // the absolute offset in milliseconds.
        seekBar_voicePositon = (SeekBar) findViewById(R.id.seekbar_advance_delay);
        seekBar_voicePositon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int beforeProgress;
            private int afterProgress;
            private int step = 5 * 1000;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                beforeProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                afterProgress = seekBar.getProgress();
                if (beforeProgress != afterProgress) {
                    // Once an offset has been applied, the old offset is first removed from the
                    // current position and then the new one is added. Example: previous offset
                    // 10000, position 30000, bar moved to 9 gives origin 20000 and a new offset of
                    // -5000, so the seek goes to 15000.
                    if (lastSeekPosition != -100000) {
                        int originPosition = accompanimentPlayer.getCurrentPosition() - lastSeekPosition;
                        int pos = (seekBar.getProgress() - 10) * step;
                        if (pos != 0) {
                            accompanimentPlayer.seekTo(originPosition + pos);
                            if (pos > 0) {
                                getToast("人声已延后" + Math.abs(pos) + "毫秒");
                            } else {
                                getToast("人声已提前" + Math.abs(pos) + "毫秒");
                            }
                        } else {
                            // Moving the bar back to position 10 only removes the previous offset,
                            // if there was one, and then records 0.
                            if (lastSeekPosition != 0) {
                                accompanimentPlayer.seekTo(originPosition);
                            }
                        }
                        lastSeekPosition = pos;
                    } else {
                        // First offset: it is added to the current position. A zero offset leaves
                        // the sentinel unchanged.
                        int pos = (seekBar.getProgress() - 10) * step;
                        if (pos != 0) {
                            accompanimentPlayer.seekTo(accompanimentPlayer.getCurrentPosition() + pos);
                            if (pos > 0) {
                                getToast("人声已延后" + Math.abs(pos) + "毫秒");
                            } else {
                                getToast("人声已提前" + Math.abs(pos) + "毫秒");
                            }
                            lastSeekPosition = pos;
                        }
                    }
                }
            }
        });

        toggleEchoButton = (ToggleButton) findViewById(R.id.btn_toggole_surroud);
        barDelaysView = (SeekBar) findViewById(R.id.seekbar_kmusic_delay_1);
        barDelaysView2 = (SeekBar) findViewById(R.id.seekbar_kmusic_delay_2);
        barDelaysView2.setEnabled(false);
        barDecaysView = (SeekBar) findViewById(R.id.seekbar_kmusic_decay_1);
        barDecaysView2 = (SeekBar) findViewById(R.id.seekbar_kmusic_decay_2);
        barDecaysView2.setEnabled(false);
        final TextView tv_delay_1 = (TextView) findViewById(R.id.tv_delay_1);
        final TextView tv_delay_2 = (TextView) findViewById(R.id.tv_delay_2);
        final TextView tv_decay_1 = (TextView) findViewById(R.id.tv_decay_1);
        final TextView tv_decay_2 = (TextView) findViewById(R.id.tv_decay_2);
        // One listener serves all four echo bars. While a bar is dragged, it updates the matching
        // value label (decay bars shown in tenths, so 5 shows as 0.5). When the drag ends, it
        // rebuilds the filter chain.
        SeekBar.OnSeekBarChangeListener changeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar == barDelaysView) {
                    tv_delay_1.setText("" + seekBar.getProgress());
                } else if (seekBar == barDelaysView2) {
                    tv_delay_2.setText("" + seekBar.getProgress());
                } else if (seekBar == barDecaysView) {
                    tv_decay_1.setText("" + seekBar.getProgress() / 10.0);
                } else if (seekBar == barDecaysView2) {
                    tv_decay_2.setText("" + seekBar.getProgress() / 10.0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                equalizer_music();
            }
        };
        barDelaysView.setOnSeekBarChangeListener(changeListener);
        barDelaysView2.setOnSeekBarChangeListener(changeListener);
        barDecaysView.setOnSeekBarChangeListener(changeListener);
        barDecaysView2.setOnSeekBarChangeListener(changeListener);

        // Checking the toggle enables the second echo tap and also makes equalizer_music add the
        // equalizer stages, so the chain is rebuilt on every change.
        toggleEchoButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                barDelaysView2.setEnabled(isChecked);
                barDecaysView2.setEnabled(isChecked);
                equalizer_music();
            }
        });
    }

    /**
     * This builds the filter chain of equalizer bands, echo and volume from the bars and hands it
     * to the pitch player. The chain is only rebuilt when the delay and decay values of the echo
     * taps in use (the second pair only while the echo toggle is checked) are non-zero.
     */
    private void equalizer_music() {
        // Input and output gain of the echo stage, fixed at 0.9.
        String in_gain = "0.9";
        String out_gain = "0.9";
        String delays = "" + barDelaysView.getProgress();
        // Decay in tenths: bar value 5 becomes the string 0.5.
        String decays = "" + barDecaysView.getProgress() / 10.0;
        String delays2 = "" + barDelaysView2.getProgress();
        String decays2 = "" + barDecaysView2.getProgress() / 10.0;
        // the filter is only rebuilt when every delay and decay value of the taps in use is non-zero
        if (Float.parseFloat(delays) == 0 || Float.parseFloat(decays) == 0 || toggleEchoButton.isChecked() && (Float.parseFloat(delays2) == 0 || Float.parseFloat(decays2) == 0)) {
        } else {
            // Equalizer stages are added only while the echo toggle is checked.
            String equalizerStr = "";
            if (toggleEchoButton.isChecked()) {
                int[] mFrequencies = {60, 230, 960, 3600, 14000};
                boolean isfirst = true;
                for (int i = 0; i < seekBars.length; i++) {
                    // Bar position 50 is zero gain, and each step away from it adds 0.3, truncated
                    // toward zero: 80 gives 9, 20 gives -9 and 51 gives 0. Bands with zero gain
                    // are left out, so the string can stay empty.
                    int gain = (int) ((seekBars[i].getProgress() - 50) * 0.3);
                    if (gain != 0) {
                        if (isfirst) {
                            // Each band is a peaking filter 80 Hz wide at its frequency, joined to
                            // the previous band by a comma.
                            equalizerStr = "equalizer=f=" + mFrequencies[i] + ":width_type=h:width=80:g=" + gain;
                            isfirst = false;
                        } else {
                            equalizerStr = equalizerStr + ",equalizer=f=" + mFrequencies[i] + ":width_type=h:width=80:g=" + gain;
                        }
                    }
                }
            }

            String echoStr;
            if (toggleEchoButton.isChecked()) {
                // Two taps when the toggle is checked, e.g. aecho=0.9:0.9:500|800:0.5|0.3;
                // otherwise one tap, e.g. aecho=0.9:0.9:500:0.5.
                echoStr = String.format("aecho=%s:%s:%s|%s:%s|%s", in_gain, out_gain, delays, delays2, decays, decays2);
            } else {
                echoStr = String.format("aecho=%s:%s:%s:%s", in_gain, out_gain, delays, decays);
            }
            String cmdStr;
            // Equalizer stages, when there are any, come before the echo, and volume=1.2 always
            // ends the chain, e.g.
            // equalizer=f=60:width_type=h:width=80:g=9,aecho=0.9:0.9:500|800:0.5|0.3,volume=1.2.
            if (equalizerStr.equals("")) {
                cmdStr = echoStr;
            } else {
                cmdStr = equalizerStr + "," + echoStr;
            }
            cmdStr += "," + "volume=" + Default_Audio_Expand;

            Log.i("mixdebug", "filter_complex ==> " + cmdStr);
            // Kept for the mix and applied to the pitch player at once; playAccoumment applies it
            // again after each restart.
            audioFilterStr = cmdStr;
            pitchPlayer.setAudioFilterStr(audioFilterStr);
        }
    }

    /**
     * Back opens the leave confirmation instead of leaving directly, and no key is reported as
     * handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            recordchose();
        }
        return false;
    }

    /**
     * Play/pause switches on whether the accompaniment is playing, and both re-sing buttons lead
     * to the same confirmation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action:
                recordchose();
                break;
            case R.id.iv_music_makesure_play:
                if (accompanimentPlayer.isPlaying()) {
                    if (pitchPlayer != null && pitchPlayer.isPlaying()) {
                        pitchPlayer.pause();
                    }
                    accompanimentPlayer.pause();
                    // Pausing cancels and drops the Timer; the next play creates a new one through
                    // startTime.
                    timer.cancel();
                    timer = null;
                    iv_music_makesure_play.setImageResource(R.mipmap.icon_kmusic_play);
                } else {
                    play(recordFilePath);
                    iv_music_makesure_play.setImageResource(R.mipmap.icon_kmusic_pause);
                }
                break;
            case R.id.chonglu_left:
                restartmusic();
                break;
            case R.id.chonglu_right:
                restartmusic();
                break;
            case R.id.tv_music_kmusic_makesure:
                // Confirm mix: playback stops first, then the recording and the accompaniment are
                // mixed through the filter chain into dstMusic.
                if (timer != null)
                    timer.cancel();
                if (pitchPlayer != null && pitchPlayer.isPlaying()) {
                    pitchPlayer.stopPlay();
                }
                accompanimentPlayer.stop();
                showLoading();
                // The mix levels are the bar positions relative to the volume read at start: with
                // a start level of 8, a vocal bar at 12 gives 1.5, and an untouched bar gives 1.0.
                float volume_audio = seekbar_kmusic_person_volume.getProgress() * 1.0f / currentPersonVolume;
                float volume_accompany = seekbar_kmusic_accompany_volume.getProgress() * 1.0f / currentAccompanyVolume;
                FFmpegCmd.executeAudioFilterVolumeMix(recordFilePath, strAccompaniment, audioFilterStr, volume_audio, volume_accompany, dstMusic, new FFmpegCmd.OnExecListener() {
                    @Override
                    public void onExecuted(final int ret) {
                        // The result updates views, starts an activity and finishes this one, so
                        // it is handled on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                // Zero means success: the output path is stored in publishSong,
                                // which is passed on to ActivityIssue, and this screen closes.
                                if (ret == 0) {
                                    publishSong.dstMusic = dstMusic;
                                    getToast("音乐合成成功");
                                    intent = new Intent(ActivityMakeSurehecheng.this, ActivityIssue.class);
                                    intent.putExtra(ActivityIssue.ARG_PIP, publishSong);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    getToast("音乐合成失败，请稍后再试！");
                                    // The players were stopped for the mix, so the next play sets
                                    // them up again.
                                    accompanimentPlayer.reset();
                                    isfirstplay = true;
                                }
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Asks for confirmation before leaving. On confirm it stops the Timer and both players, then
     * goes back; cancel only closes the dialog.
     */
    private void recordchose() {
        confirmDialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(getString(R.string.make_sure_tomusic_pass))
                .setPositiveButton(getString(R.string.commit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (timer != null)
                                    timer.cancel();
                                if (pitchPlayer != null && pitchPlayer.isPlaying()) {
                                    pitchPlayer.stopPlay();
                                }
                                accompanimentPlayer.stop();
                                onBackPressed();

                            }
                        }).setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        confirmDialog.show();
    }

    /**
     * Uses the same confirmation flow and steps as recordchose, with its own message. Confirming
     * also stops the Timer and both players, then goes back.
     */
    private void restartmusic() {
        confirmDialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("你确定重唱嘛？")
                .setPositiveButton(getString(R.string.commit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (timer != null)
                                    timer.cancel();
                                if (pitchPlayer != null && pitchPlayer.isPlaying()) {
                                    pitchPlayer.stopPlay();
                                }
                                accompanimentPlayer.stop();
                                onBackPressed();

                            }
                        }).setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        confirmDialog.show();
    }

    /**
     * Hands the file to another app through a VIEW intent typed audio/wav; the existence check is
     * only logged.
     */
    protected void playWavFile(final String fileName) {
        File file2play = new File(fileName);
        Log.i(getLocalClassName(), "file exists " + file2play.exists() + " file path " + file2play.getAbsolutePath());

        Intent viewIntent = new Intent();
        viewIntent.setAction("android.intent.action.VIEW");
        viewIntent.setDataAndType(Uri.fromFile(file2play), "audio/wav");
        startActivity(viewIntent);
    }

    /**
     * The Timer and any queued Handler messages are cleared first, so that no tick reads the
     * accompaniment after it is released. Then both MediaPlayers are released.
     */
    @Override
    protected void onDestroy() {
        if (timer != null)
            timer.cancel();
        handler.removeCallbacksAndMessages(null);
        if (pitchPlayer != null && pitchPlayer.isPlaying()) {
            pitchPlayer.stopPlay();
        }
        if (accompanimentPlayer != null) {
            accompanimentPlayer.stop();
            accompanimentPlayer.release();
            Logger.i("tag", "ondestroy:over");
        }
        durationPlayer.release();
        super.onDestroy();
    }


}
