/*
 * Wraps one process-wide MediaPlayer so any screen can drive the same playback through static
 * calls. getInstance builds the player lazily. Each static wrapper, such as onStart, onPause,
 * MyseekTo and myPrepareAsync, forwards to that one instance, so the usual MediaPlayer order still
 * applies: a fresh or reset player, then setDataSourceUrl, prepare, and start. An int id is kept
 * with the player so callers can tag what is loaded. Separate static helpers send broadcasts
 * announcing start, pause and stop for receivers elsewhere.
 */
package com.nordavel.glmusic.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import java.io.IOException;

public class MyMediaPlayer extends MediaPlayer {

    private static volatile MyMediaPlayer myMediaPlayer;
    private static final String FRAGMENT_ONSTAR_MUSIC = "fragment.mediaplayer.onstart";
    private static final String FRAGMENT_ONPAUSE_MUSIC = "fragment.mediaplayer.onpause";
    private static final String ONSTAR_MUSIC = "mediaplayer.onstart";
    private static final String ONTSOP_MUSIC = "mediaplayer.onstop";
    private static final String ONPAUSE_MUSIC = "mediaplayer.onpause";
    private int id;

    private MyMediaPlayer() {

    }

    /**
     * Double-checked locking on the volatile field yields a single player, and the log line fires
     * only on actual creation.
     */
    public static MyMediaPlayer getInstance() {
        if(myMediaPlayer==null){
            synchronized (MyMediaPlayer.class){
                if(myMediaPlayer==null){
                    myMediaPlayer = new MyMediaPlayer();
                    Logger.i("gl","MyMediaPlayer:创建");
                }
            }
        }
        return myMediaPlayer;
    }

    private void _setId(int id){
        this.id = id;
    }

    /**
     * The id is stored on the current instance, so after myRelease a new player starts with id 0.
     */
    public static void setId(int id){
        MyMediaPlayer.getInstance()._setId(id);
    }

    public static int getId(){
        return MyMediaPlayer.getInstance()._getId();
    }

    private int _getId(){
        return id;
    }

    @Override
    public int getCurrentPosition() {
        return super.getCurrentPosition();
    }

    /**
     * Returns the position in milliseconds from the shared player.
     */
    public static int getMyCurrentPosition() {
        return MyMediaPlayer.getInstance().getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return super.getDuration();
    }

    public static int getMyDuration() {
        return MyMediaPlayer.getInstance().getDuration();
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        super.seekTo(msec);
    }

    public static void MyseekTo(int msec) {
        MyMediaPlayer.getInstance().seekTo(msec);
    }

    @Override
    public void start() throws IllegalStateException {
        super.start();
    }

    public static void onStart() {
        MyMediaPlayer.getInstance().start();
    }


    @Override
    public void stop() throws IllegalStateException {
        super.stop();
    }

    public static void onStop() {
        MyMediaPlayer.getInstance().stop();
    }


    @Override
    public void pause() throws IllegalStateException {
        super.pause();
    }

    public static void onPause() {
        MyMediaPlayer.getInstance().pause();
    }


    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        super.setDataSource(path);
    }

    /**
     * Logs the path, then sets it on the shared player; MediaPlayer accepts this only in its idle
     * state, so call myReset first when something is already loaded.
     */
    public static void setDataSourceUrl(String path) throws IOException {
        Logger.i("test","shili:"+path);
        MyMediaPlayer.getInstance().setDataSource(path);
    }


    @Override
    public void prepareAsync() throws IllegalStateException {
        super.prepareAsync();
    }

    public static void myPrepareAsync() {
        MyMediaPlayer.getInstance().prepareAsync();
    }


    @Override
    public void prepare() throws IOException, IllegalStateException {
        super.prepare();
    }

    public static void myPrepare() throws IOException {
        MyMediaPlayer.getInstance().prepare();
    }

    @Override
    public boolean isPlaying() {
        return super.isPlaying();
    }

    public static boolean myIsPlaying() {
        return MyMediaPlayer.getInstance().isPlaying();
    }

    @Override
    public void reset() {
        super.reset();
    }

    public static void myReset() {
        MyMediaPlayer.getInstance().reset();
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Nulling the field after release makes the next getInstance build a fresh player, since a
     * released MediaPlayer cannot be reused.
     */
    public static void myRelease() {
        MyMediaPlayer.getInstance().release();
        myMediaPlayer = null;
    }

    /**
     * Receivers match on the action string; the start broadcast carries canplay true plus the song
     * title.
     */
    public static void startMusicBroadCast(Context context, String songTitle) {
        Intent intent = new Intent();
        intent.putExtra("canplay", true);
        intent.putExtra("title", songTitle);
        intent.setAction(ONSTAR_MUSIC);
        context.sendBroadcast(intent);
    }

    /**
     * The pause broadcast sends only the action, with no extras.
     */
    public static void pauseMusicBroadCast(Context context) {
        Intent intent = new Intent();
        intent.setAction(ONPAUSE_MUSIC);
        context.sendBroadcast(intent);
    }

    /**
     * Mirrors the start broadcast but with canplay false.
     */
    public static void stopMusicBroadCast(Context context, String songTitle) {
        Intent intent = new Intent();
        intent.putExtra("canplay", false);
        intent.putExtra("title", songTitle);
        intent.setAction(ONTSOP_MUSIC);
        context.sendBroadcast(intent);
    }

}
