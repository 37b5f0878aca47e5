/*
 * Plays audio from URLs in an Android service that can be both started and bound, using two
 * independent MediaPlayer instances. The main player is loaded from the "music_url" extra in
 * onStartCommand or driven by bound clients. The second "ID" player is created on demand. Both
 * players prepare asynchronously and report to this service: onPrepared hands the duration to the
 * registered listener, and callers start playback afterwards. Each start, pause or stop sends a
 * broadcast whose action tells the two players apart. Audio focus is requested on creation, focus
 * loss stops or pauses the main player, and onDestroy releases both.
 */
package com.nordavel.glmusic.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.io.IOException;

public class PlayMusicService extends Service implements AudioManager.OnAudioFocusChangeListener,MediaPlayer.OnErrorListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener{
    /**
     * onBind returns this binder, and clients call getService on it to reach this instance and
     * call its public methods directly.
     */
    private MyBinder myBinder = new MyBinder();
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    //开始播放
    private static final String ONSTAR_MUSIC = "mediaplayer.onstart";
    //暂停播放
    private static final String ONPAUSE_MUSIC = "mediaplayer.onpause";
    //停止播放
    private static final String ONTSOP_MUSIC = "mediaplayer.onstop";
    //开始播放
    private static final String ID_ONSTAR_MUSIC = "idplayer.onstart";
    //暂停播放
    private static final String ID_ONPAUSE_MUSIC = "idplayer.onpause";
    //停止播放
    private static final String ID_ONTSOP_MUSIC = "idplayer.onstop";

    /**
     * Set by a bound client. onPrepared calls it without a null check for either player, so it has
     * to be set before any preparation finishes.
     */
    private GetMusicDurationListner getMusicDurationListner;

    public void setGetMusicDurationListner(GetMusicDurationListner getMusicDurationListner) {
        this.getMusicDurationListner = getMusicDurationListner;
    }

    public class MyBinder extends Binder {
        public PlayMusicService getService(){
            return  PlayMusicService.this;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // The completion, error and prepared listeners all point back to this service, so the main
        // player's callbacks arrive in the methods below.
        if (mediaPlayer==null)mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        Logger.i("service1","PlayMusicService_onCreate");
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once, at creation, and later focus changes are delivered to
        // onAudioFocusChange.
        audioManager.requestAudioFocus(this,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i("player","startService已经启动");
        // The player is rebuilt here because a permanent focus loss releases it and sets the field
        // to null.
        if (mediaPlayer==null){
            Logger.i("player","mediaplayer==null");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
        }
        // A sticky restart after the system killed the service brings no intent and no track.
        if (intent == null) {
            return START_STICKY;
        }
        String uri = intent.getStringExtra("music_url");
        // The reset returns the player to idle, so setDataSource is legal even when a previous
        // track is loaded or playing.
        reSet();
        try {
            setDataRes(uri);
            Logger.i("mv","startService:"+uri);
            // Nothing plays yet. onPrepared reports the duration, and startMusic has to be called
            // afterwards.
            prepareAysn();

        } catch (IOException e) {
            // On failure the prepare step is skipped and the service still returns START_STICKY.
            e.printStackTrace();
        }
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.i("service1","PlayMusicService_onBind");
        return myBinder;
    }

    public void reSet(){
        mediaPlayer.reset();
    }
    /**
     * After this call the field stays null until onStartCommand creates a new player.
     */
    public void reLease (){
        if (mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }
    public MediaPlayer  getMediaPlayer (){
        return mediaPlayer;
    }
    public boolean isPlaying() {
       return mediaPlayer.isPlaying();
    }
    /**
     * Valid only after onPrepared. It broadcasts the start action with the title, and the id goes
     * under "type".
     */
    public void startMusic(String titlename,int id) {

        mediaPlayer.start();
        startMusicBroadCast(titlename,id);

    }
    /**
     * Sends canplay false with the title. The no-argument overload below stops without any
     * broadcast, and onDestroy uses it.
     */
    public void stopMusic(String titlename) {
        mediaPlayer.stop();
        stopMusicBroadCast(titlename);
    }
    public void stopMusic() {
        mediaPlayer.stop();

    }
    public void pauseMusic () {
        mediaPlayer.pause();
        pauseMusicBroadCast();
    }


    public void prepareAysn() {
        mediaPlayer.prepareAsync();
    }
    public void setDataRes(String uri) throws IOException {
        mediaPlayer.setDataSource(uri);
    }
    /**
     * Returns the total length in milliseconds.
     */
    public int getDuration(){
       return mediaPlayer.getDuration();
    }
    public void setProgress(){
    }
    /**
     * Both this value and getDuration are in milliseconds, so a position of 30000 against a
     * duration of 120000 means a quarter of the track has played.
     */
    public int getPlayPosition(){
        return mediaPlayer.getCurrentPosition();
    }
    public void seekToPositon (int ms){
        mediaPlayer.seekTo(ms);
    }
    public void setIDplayerListner(){
        IDplayer.setOnCompletionListener(this);
        IDplayer.setOnErrorListener(this);
        IDplayer.setOnPreparedListener(this);
    }
    /**
     * A second player independent of mediaPlayer. It is null until initIDplayer runs and becomes
     * null again after IDplayRelease.
     */
    private MediaPlayer IDplayer;
    public MediaPlayer getIDplayer(){
        return IDplayer;
    }
    /**
     * Repeated calls keep the existing player and its current state.
     */
    public void initIDplayer(){
        if (IDplayer == null){
            IDplayer = new MediaPlayer();
            setIDplayerListner();
        }
    }
    public boolean IDplayerIsPlaying(){
        return IDplayer.isPlaying();
    }
    public void IDplayerReset(){
        IDplayer.reset();
    }
    public void IDplayerSetRes(String url) throws IOException {
        IDplayer.setDataSource(url);
    }
    public void IDplayerPreAysn(){
        IDplayer.prepareAsync();
    }
    public void IDplayRelease(){
        if (IDplayer!=null){IDplayer.release();IDplayer = null;}

    }
    /**
     * Uses the same reset, set source and async prepare sequence as onStartCommand. onPrepared
     * then passes IDplayer to the listener, so the client can tell which player is ready.
     */
    public void IDplayerplayMusic(String url){
        IDplayerReset();
        try {
            IDplayerSetRes(url);
            IDplayerPreAysn();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the ID_ start action, so receivers can tell this player's events apart from the main
     * player's.
     */
    public void IDplaerStart(String titlename,int id){
        IDplayer.start();
        startIdMusicBroadCast(titlename,id);
    }
    public void IDplayerStop(String title){
        IDplayer.stop();
        stopIdMusicBroadCast(title);
    }
    /**
     * The pause broadcast carries only the id under "type" and no title.
     */
    public void IDplayerPauser(int id){
        IDplayer.pause();
        pauseIdMusicBroadCast(id);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch(focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // 获得焦点
                Logger.i("service1","AudioManageService_AUDIOFOCUS_GAIN");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // 焦点被抢
                Logger.i("service1","AudioManageService_AUDIOFOCUS_LOSS");
                // On a permanent loss the player is stopped, with an empty-title stop broadcast,
                // then reset and released, which leaves the field null. Focus changes never touch
                // the ID player.
                if (mediaPlayer!=null&&isPlaying()){
                    stopMusic("");
                    reSet();
                    reLease();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // 短暂焦点被抢
                Logger.i("service1","AudioManageService_AUDIOFOCUS_LOSS_TRANSIENT");
                // Pausing also sends the pause broadcast. The GAIN case only logs, so playback
                // stays paused until a client starts it again.
                if (mediaPlayer!=null&&isPlaying()){
                    pauseMusic();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // 短暂焦点被抢，可降低音量继续播放
                Logger.i("service1","AudioManageService_AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                if (mediaPlayer!=null){
                    if (isPlaying()){
                        mediaPlayer.setVolume(0.1f,0.1f);
                    }
                    mediaPlayer.setVolume(1.0f,1.0f);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Acts on whichever player finished. The stop broadcast is the main-player one, with an
        // empty title.
        player.stop();
        player.reset();
        stopMusicBroadCast("");
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion after the error, so errors end in
        // the same stop, reset and broadcast path.
        return false;
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Runs for both players, and the parameter shadows the field, so the duration comes from
        // whichever player finished preparing.
        Logger.i("player","onPrepared:"+mediaPlayer.getAudioSessionId());
        Logger.i("player","onPrepared:音乐开始播放");
        int duration = mediaPlayer.getDuration();
        Logger.i("player","onPrepared:"+duration);
        getMusicDurationListner.getDuration(duration,mediaPlayer);
    }

    /**
     * Receivers match on the action. "canplay" is true here, and "type" carries the id passed by
     * the caller.
     */
    public void startMusicBroadCast(String titlename,int id){
        Intent intent = new Intent();
        intent.putExtra("canplay",true);
        intent.putExtra("title",titlename);
        intent.putExtra("type",id);
        intent.setAction(ONSTAR_MUSIC);
        sendBroadcast(intent);
    }
    public void pauseMusicBroadCast(){
        Intent intent = new Intent();
        intent.setAction(ONPAUSE_MUSIC);
        sendBroadcast(intent);
    }
    public void stopMusicBroadCast(String titlename){
        Intent intent = new Intent();
        intent.putExtra("canplay",false);
        intent.putExtra("title",titlename);
        intent.setAction(ONTSOP_MUSIC);
        sendBroadcast(intent);
    }
    public void startIdMusicBroadCast(String titlename,int id){
        Intent intent = new Intent();
        intent.putExtra("canplay",true);
        intent.putExtra("title",titlename);
        intent.putExtra("type",id);
        intent.setAction(ID_ONSTAR_MUSIC);
        sendBroadcast(intent);
    }
    public void pauseIdMusicBroadCast(int id){
        Intent intent = new Intent();
        intent.putExtra("type",id);
        intent.setAction(ID_ONPAUSE_MUSIC);
        sendBroadcast(intent);
    }
    public void stopIdMusicBroadCast(String title){
        Intent intent = new Intent();
        intent.putExtra("canplay",false);
        intent.putExtra("title",title);
        intent.setAction(ID_ONTSOP_MUSIC);
        sendBroadcast(intent);
    }
    /**
     * The time is the prepared player's duration in milliseconds, and the player argument
     * identifies which instance is ready.
     */
    public interface GetMusicDurationListner{
       void getDuration(int time,MediaPlayer mediaPlayer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop runs only while playing. Release always runs to free both players.
        if (mediaPlayer!=null&&isPlaying()){stopMusic();reSet();}
        reLease();
        IDplayRelease();
        Logger.i("service1","PlayMusicService_onDestroy");
    }
}
