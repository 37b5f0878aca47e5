/*
 * Prepares one song for karaoke: it downloads the accompaniment audio, the vocal track and the krc
 * lyrics into app-specific external folders, then unlocks the sing button. Each of the three
 * downloads reports progress into its own static slot, and the slots are summed and posted to a
 * main-thread Handler that redraws the bar. The three downfile flags decide when everything is
 * ready. Pressing the sing button asks for RECORD_AUDIO and then opens the solo or chorus screen,
 * according to the chosen mode. The activity also binds PlayMusicService, and once connected it
 * stops anything that service is playing.
 */
package com.nordavel.glmusic.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.util.FileUtils;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.PlayMusicService;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;

public class SongDownloadActivity extends BaseFragmentActivity implements View.OnClickListener{

    @BindView(R.id.poster)
    ImageView poster;
    @BindView(R.id.song_progress)
    TextView song_progress;
    @BindView(R.id.progressBarHorizontal)
    ProgressBar progressBarHorizontal;
    @BindView(R.id.mode_single_song_ll)
    LinearLayout mode_single_song_ll;
    @BindView(R.id.mode_single_song_tv)
    TextView mode_single_song_tv;
    @BindView(R.id.mode_single_song_iv)
    ImageView mode_single_song_iv;
    @BindView(R.id.mode_chorus_song_ll)
    LinearLayout mode_chorus_song_ll;
    @BindView(R.id.mode_chorus_song_tv)
    TextView mode_chorus_song_tv;
    @BindView(R.id.mode_chorus_song_iv)
    ImageView mode_chorus_song_iv;
    @BindView(R.id.kmusic_tv)
    TextView kmusic_tv;

    /**
     * The song passed in by the caller; titles, poster and the three download URLs are all read
     * from its details.
     */
    private SongDetail songDetail;
    /**
     * Source URLs in the same order as the paths below: 1 is the accompaniment, 2 the vocal song
     * and 3 the krc lyrics.
     */
    private String url1;
    private String url2;
    private String url3;
    /**
     * Final local paths, built by filePathInDir from the song title; they are passed as-is to the
     * singing screens.
     */
    private String pathStr1;
    private String pathStr2;
    private String pathStr3;
    private String pathStrName1;
    private String pathStrName2;
    private String pathStrName3;
    /**
     * 1 selects solo singing and 2 selects chorus; it starts at 1, so solo is the default until a
     * mode row is tapped.
     */
    private int ksong_mode=1;
    private HttpHandler hhandler;
    /**
     * Call handles for the downloads: hhandler1 holds the vocal download, hhandler2 the lyrics and
     * hhandler3 the accompaniment.
     */
    private HttpHandler hhandler1;
    private HttpHandler hhandler2;
    private HttpHandler hhandler3;
    /**
     * Last whole percent shown, computed from the summed counters.
     */
    public static int pb_num = 0;
    /**
     * Combined total and combined received bytes across the three downloads, recomputed from the
     * per-file slots on every progress callback.
     */
    public static int size = 0;
    public static int pb_count = 0;
    /**
     * Per-file slots for received bytes (pb_count0..2) and total bytes (size0..2); index 0 is the
     * accompaniment, 1 the song and 2 the lyrics.
     */
    public static int pb_count0 = 0;
    public static int pb_count1 = 0;
    public static int pb_count2 = 0;
    public static int size0 = 0;
    public static int size1 = 0;
    public static int size2 = 0;
    /**
     * Set either when startdownload finds the file already on disk or in that download's
     * onSuccess; DOWNOK is sent only once all three are true.
     */
    private boolean downfile1; //第一个文件是否下载完成
    private boolean downfile2;
    private boolean downfile3;

    /**
     * Created in init and shared with the download callbacks, which post TEXTVALUE on progress and
     * DOWNOK when everything is finished.
     */
    public static Handler handler ;
    public static final int TEXTVALUE = 0x0001;
    public static final int DOWNOK = 0x0002;

    /**
     * Request code sent with the permission request; onRequestPermissionsResult matches on it.
     */
    private static final int GET_RECODE_AUDIO = 1;

    private static String[] PERMISSION_AUDIO = {
            Manifest.permission.RECORD_AUDIO
    };

    private PlayMusicService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this,PlayMusicService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; serviceConnection receives the
        // binder later, asynchronously.
        bindService(intent,serviceConnection,BIND_AUTO_CREATE);

        setContentView(R.layout.activity_song_download);
         // init dereferences this right away, so the launching intent must carry a SongDetail
         // under "song_detail".
         songDetail = (SongDetail) getIntent().getSerializableExtra("song_detail");
    // init runs after setContentView because it writes to the layout's views.
    init();
    }

    private void init() {
        // The sing button starts disabled and grey; it is enabled either here when the files
        // already exist or later by DOWNOK.
        kmusic_tv.setClickable(false);
        kmusic_tv.setBackgroundResource(R.drawable.gred_circle_bg);

        setTitle(songDetail.getData().getDetails().getTitle());

        Glide.with(this).load(songDetail.getData().getDetails().getPoster()).into(poster);

        // Each file type goes to its own subfolder under the app's external files directory, named
        // after the song title.
        File file1 = getExternalFilesDir("/glkmusicsong/banzou/");
        pathStr1 = filePathInDir(file1, songDetail.getData().getDetails().getTitle() + ".mp3");

        File file2 = getExternalFilesDir("/glkmusicsong/song/");
        pathStr2 = filePathInDir(file2, songDetail.getData().getDetails().getTitle() + ".mp3");

        File file3 = getExternalFilesDir("/glkmusicsong/krc/");
        pathStr3 = filePathInDir(file3, songDetail.getData().getDetails().getTitle() + ".krc");

        Logger.i("kmusic","pathStr1:"+pathStr1);
        Logger.i("kmusic","pathStr2:"+pathStr2);
        Logger.i("kmusic","pathStr3:"+pathStr3);

        url1 = songDetail.getData().getDetails().getAccompany_url();
        url2 = songDetail.getData().getDetails().getSong_url();
        url3 = songDetail.getData().getDetails().getKrc_url();

        Logger.i("kmusic",url1);
        Logger.i("kmusic",url2);

        // Download is skipped only when all three files exist; a file is at its path only once
        // whole. Otherwise startdownload re-checks each file and fetches only the missing ones.
        if (FileUtils.fileIsExists(pathStr1)&&FileUtils.fileIsExists(pathStr2)&&FileUtils.fileIsExists(pathStr3)) {
            // No download starts in this branch, so no DOWNOK will arrive; the bar is filled and
            // the button enabled directly.
            song_progress.setText("伴奏下载中"+100+"%···");
            progressBarHorizontal.setProgress(100);
            kmusic_tv.setClickable(true);
            kmusic_tv.setBackgroundResource(R.drawable.red_circle_bg);
        }else {
            Logger.i("kmusic","文件不存在");
            startdownload();
        }

        Logger.i(getLocalClassName(),"path1 "+FileUtils.fileIsExists(pathStr1));
        Logger.i(getLocalClassName(),"path2 "+FileUtils.fileIsExists(pathStr2));
        Logger.i(getLocalClassName(),"path3 "+FileUtils.fileIsExists(pathStr3));

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case TEXTVALUE:
                        progressBarHorizontal.setMax(size);
                        progressBarHorizontal.setProgress(pb_count);
                        // The long multiply keeps large byte counts from overflowing; for example
                        // pb_count 30,000,000 times 100 exceeds the int range, while as long
                        // 3,000,000,000 / 40,000,000 gives 75. The percent covers only the
                        // downloads that have reported so far.
                        pb_num = (int) (pb_count*100L/size);
                        song_progress.setText("伴奏下载中"+pb_num+"%···");
                        break;
                    case DOWNOK:
                        Logger.i("kmusic","全部下载完成");
                        song_progress.setText("伴奏下载中"+100+"%···");
                        kmusic_tv.setClickable(true);
                        kmusic_tv.setBackgroundResource(R.drawable.red_circle_bg);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Joins dir and fileName, then checks the canonical form still lies strictly inside dir. For
     * example the title "../x" gives dir/../x.mp3, which resolves outside dir, so the fallback
     * returns dir/.._x.mp3.
     */
    private static String filePathInDir(File dir, String fileName) {
        String path = dir.getAbsolutePath() + "/" + fileName;
        try {
            String base = dir.getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator means a sibling folder such as banzou2 does not count as
            // being inside banzou.
            if (target.startsWith(base + File.separator)) {
                return path;
            }
        } catch (IOException e) {
            Logger.i("kmusic", "getCanonicalPath failed: " + e.getMessage());
        }
        // Used both when the check fails and when canonicalisation throws; replacing both slash
        // kinds keeps the name a single path segment.
        return dir.getAbsolutePath() + "/" + fileName.replace('/', '_').replace('\\', '_');
    }

    //开始下载
    public void startdownload() {
        Logger.i("kmusic", "开始下载");
        // The index chooses which path, flag and downloader apply to each URL; a file already on
        // disk only sets its flag.
        String[] urls = {url1,url2,url3};
        for (int i = 0; i< urls.length; i++){
            switch (i) {
                case 0:
                    boolean fileIsExists1 = FileUtils.fileIsExists(pathStr1);
                    if (!fileIsExists1){
                        Logger.i("kmusic", "1不存在");
                        downLoad1(urls[i],pathStr1);
                    }else downfile1 = true;
                    break;
                case 1:
                    boolean fileIsExists2 = FileUtils.fileIsExists(pathStr2);
                    if (!fileIsExists2){
                        downLoad2(urls[i],pathStr2);
                    }else downfile2 = true;
                    break;
                case 2:
                    boolean fileIsExists3 = FileUtils.fileIsExists(pathStr3);
                    if (!fileIsExists3){
                        downLoad3(urls[i],pathStr3);
                    }else downfile3 = true;
                    break;
                default:
                    break;
            }
        }
    }
    //伴奏音乐下载
    private void downLoad1(String url,final String path) {
        Logger.i("kmusic", "开始下载1");
        HttpUtils http = new HttpUtils();
        // xUtils download with resume and rename both off, into path.tmp, which is moved to path
        // once whole. The callback writes progress slot 0.
        hhandler3 = http.download(url,path+".tmp",   false,  false,new RequestCallBack<File>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                Log.i("tag", "tag"+":downloading:" + current + "/" + total);
                size0 = (int)total;
                pb_count0 = (int)current;
                // Each callback rewrites only its own slot and then re-adds all three, so the
                // totals stay correct whichever download reports last.
                size =  size0+size1+size2;
                pb_count = pb_count0 + pb_count1 + pb_count2;
                Logger.i("kmusic","downLoad1下载中");
                handler.sendEmptyMessage(TEXTVALUE);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Log.i("tag", "tag"+":download ok");
                // The .tmp name is moved to the final path only after a full download, which is
                // why init can trust plain existence.
                responseInfo.result.renameTo(new File(path));
                downfile1 = true;
                Logger.i("kmusic","downLoad1下载完成");
                // Whichever of the three finishes last sees all flags true and sends the single
                // DOWNOK.
                if (downfile1&&downfile2&&downfile3){
                    handler.sendEmptyMessage(DOWNOK);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The partial file is removed and the flag stays false, so DOWNOK is never sent
                // and the sing button stays disabled.
                new File(path+".tmp").delete();
                getToast("下载失败，请稍后再试！");
            }

        });
    }
    //歌曲下载
    private void downLoad2(String url,final String path) {
        Logger.i("kmusic", "开始下载2");
        HttpUtils http = new HttpUtils();
        // Into path.tmp as well. The callback writes progress slot 1.
        hhandler1 = http.download(url,path+".tmp",false,false,new RequestCallBack<File>() {

            @Override
            public void onStart() {
                Logger.i(getLocalClassName(), "start1");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                Logger.i(getLocalClassName(),"tag"+":downloading:" + current + "/" + total);
                // Slot 1, the vocal song; the summing matches downLoad1.
                size1 = (int)total;
                pb_count1 = (int)current;
                size =  size0+size1+size2;
                pb_count = pb_count0 + pb_count1 + pb_count2;
                Logger.i("kmusic","downLoad2下载中");
                handler.sendEmptyMessage(TEXTVALUE);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Log.i("tag", "tag"+":download ok");
                responseInfo.result.renameTo(new File(path));
                // On success it renames into place and checks all three flags, as downLoad1 does.
                downfile2 = true;
                Logger.i("kmusic","downLoad2下载完成");
                if (downfile1&&downfile2&&downfile3){
                    handler.sendEmptyMessage(DOWNOK);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                new File(path+".tmp").delete();
                getToast("下载失败，请稍后再试！");
            }
        });

    }
        //歌词下载
    private void downLoad3(String url,final String path) {
        Logger.i("kmusic", "开始下载3");
        HttpUtils http = new HttpUtils();
        // Into path.tmp as well. The callback writes progress slot 2.
        hhandler2 = http.download(url,path+".tmp",false,false,new RequestCallBack<File>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                Log.i("tag", "tag"+":downloading:" + current + "/" + total);
                // Slot 2, the lyrics file.
                size2 = (int)total;
                pb_count2 = (int)current;
                size =  size0+size1+size2;
                pb_count = pb_count0 + pb_count1 + pb_count2;
                Logger.i("kmusic","downLoad3下载中");
                handler.sendEmptyMessage(TEXTVALUE);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Log.i("tag", "tag"+":download ok");
                responseInfo.result.renameTo(new File(path));
                // Same completion check; any of the three can be the one that sends DOWNOK.
                downfile3 = true;
                Logger.i("kmusic","downLoad3下载完成");
                if (downfile1&&downfile2&&downfile3){
                    handler.sendEmptyMessage(DOWNOK);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                new File(path+".tmp").delete();
                getToast("下载失败，请稍后再试！");
            }
        });
    }

    @Override
    @OnClick({R.id.mode_single_song_ll,R.id.mode_chorus_song_ll,R.id.kmusic_tv,R.id.back_action})
    public void onClick(View v) {
        // One handler serves all four bound views; the mode rows only switch ksong_mode and swap
        // the highlighted icon and text colour.
        switch (v.getId()){
            case R.id.back_action:
                finish();
                break;
            case R.id.kmusic_tv:
                verifyAudioPermissions(this);
                break;
            case R.id.mode_single_song_ll:
                ksong_mode = 1;
                mode_single_song_iv.setImageResource(R.mipmap.mode_single_song_select);
                mode_single_song_tv.setTextColor(getColor(R.color.red));
                mode_chorus_song_iv.setImageResource(R.mipmap.mode_chorus_song);
                mode_chorus_song_tv.setTextColor(getColor(R.color.white));
                break;
            case R.id.mode_chorus_song_ll:
                ksong_mode = 2;
                mode_single_song_iv.setImageResource(R.mipmap.mode_single_song);
                mode_single_song_tv.setTextColor(getColor(R.color.white));
                mode_chorus_song_iv.setImageResource(R.mipmap.mode_chorus_song_select);
                mode_chorus_song_tv.setTextColor(getColor(R.color.red));
                break;
            default:break;
        }
    }

    /**
     * Called only when ksong_mode is 1, so is_chorus is false here; finish() removes this screen
     * from the back stack.
     */
    private void startKMusicSing(){
        Intent intent = new Intent(this,KMusicSingActivity.class);
        intent.putExtra("song_detail", songDetail);
        intent.putExtra("title",songDetail.getData().getDetails().getTitle());
        intent.putExtra("music_path",pathStr1);
        intent.putExtra("song_path",pathStr2);
        intent.putExtra("krc_path",pathStr3);
        intent.putExtra("is_chorus",ksong_mode==2);
        startActivity(intent);
        finish();
    }
    /**
     * Called only when ksong_mode is 2, so is_chorus is true; it passes the same extras as
     * startKMusicSing.
     */
    private void startChorusSing(){
        Intent intent = new Intent(this,ActivityJoinHeChangMusic.class);
        intent.putExtra("song_detail", songDetail);
        intent.putExtra("title",songDetail.getData().getDetails().getTitle());
        intent.putExtra("music_path",pathStr1);
        intent.putExtra("song_path",pathStr2);
        intent.putExtra("krc_path",pathStr3);
        intent.putExtra("is_chorus",ksong_mode==2);
        startActivity(intent);
        finish();
    }

    /**
     * 获取录音权限
     * @param activity
     */
    public void verifyAudioPermissions(Activity activity){
        //检查是否有录音权限
        int permissionRecord = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        // When permission is already granted, it dispatches by mode right away; otherwise the
        // dispatch is repeated in onRequestPermissionsResult after the user answers.
        if (permissionRecord != PackageManager.PERMISSION_GRANTED) {
            //没有录音权限，去申请录音权限，会弹出对话框
            ActivityCompat.requestPermissions(activity, PERMISSION_AUDIO, GET_RECODE_AUDIO);
        }else {
            if (ksong_mode==1) {
                startKMusicSing();
            }else if (ksong_mode==2){
                startChorusSing();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case GET_RECODE_AUDIO:
                // An empty grantResults, which happens when the request is interrupted, is treated
                // the same as a denial.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if (ksong_mode==1) {
                        startKMusicSing();
                    }else if (ksong_mode==2){
                        startChorusSing();
                    }
                }
                else {
                    getToast("请到应用-授权，打开录音权限~");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy releases the connection made in onCreate.
        unbindService(serviceConnection);
        serviceConnection = null;
        super.onDestroy();
    }

    private ServiceConnection serviceConnection= new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder ibinder) {
            // The cast assumes the service returns its own MyBinder from onBind.
            PlayMusicService.MyBinder binder= (PlayMusicService.MyBinder) ibinder;
            service = binder.getService();//初始化service

            // Stops the main player and resets it, so no song keeps playing during download and
            // singing.
            if (service.isPlaying()) {//是否正在播放
                service.stopMusic("");
                service.reSet();
            }
            // The IDplayer is checked for null first, then stopped, reset and released only if it
            // is playing.
            if (service.getIDplayer() != null && service.IDplayerIsPlaying()) {
                service.IDplayerStop("");
                service.IDplayerReset();
                service.IDplayRelease();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
