/*
 * Downloads the three files a chorus session needs (accompaniment, original song and .krc lyrics)
 * into app-specific external directories, shows their combined progress, and enables the sing
 * button only when all three are present. onCreate binds the playback service, which stops
 * anything playing once connected, then reads the SongDetail from the intent and calls init. init
 * builds the target paths, starts only the missing downloads and creates the handler. Each
 * download callback writes its own static counters, sums them and posts TEXTVALUE; each success
 * sets its flag and posts DOWNOK once all three flags are set. Clicking the button checks the
 * record-audio permission before passing the three paths to ActivityJoinHeChangMusic.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

public class SongChorusDownloadActivity extends BaseFragmentActivity implements View.OnClickListener {


    @BindView(R.id.progressBarHorizontal)
    ProgressBar progressBarHorizontal;
    @BindView(R.id.song_progress)
    TextView song_progress;
    @BindView(R.id.kmusic_tv)
    TextView kmusic_tv;

    /**
     * Accompaniment, song and lyrics URLs from the SongDetail, paired by number with pathStr1 to
     * pathStr3.
     */
    private String url1, url2, url3;
    private String pathStr1, pathStr2, pathStr3, pathStrName1, pathStrName2, pathStrName3;
    private SongDetail songDetail;
    /**
     * A flag becomes true when its file is already on disk at start or its download succeeds;
     * DOWNOK is posted only when all three are true.
     */
    private boolean downfile1, downfile2, downfile3;

    /**
     * Message codes for handler: TEXTVALUE redraws the bar from the summed static counters, and
     * DOWNOK shows 100% and enables the button.
     */
    public static final int TEXTVALUE = 1;
    public static final int DOWNOK = 2;


    /**
     * Suffix 0, 1 and 2 hold the latest total and received bytes for the accompaniment, song and
     * lyrics; size and pb_count are their sums, recomputed in every onLoading call. Being static,
     * they keep their values across instances of this activity until a callback overwrites them.
     */
    public static int pb_num = 0;
    public static int size = 0, pb_count = 0;
    public static int pb_count0 = 0;
    public static int pb_count1 = 0;
    public static int pb_count2 = 0;
    public static int size0 = 0;
    public static int size1 = 0;
    public static int size2 = 0;

    /**
     * downLoad1 stores its handle in hhandler3, downLoad2 in hhandler1 and downLoad3 in hhandler2.
     */
    private HttpHandler hhandler;
    private HttpHandler hhandler1;
    private HttpHandler hhandler2;
    private HttpHandler hhandler3;
    /**
     * Static so the anonymous download callbacks can post to it; it is assigned in init.
     */
    public static Handler handler = null;
    private PlayMusicService service;
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    private static final int GET_RECODE_AUDIO = 1;

    private static String[] PERMISSION_AUDIO = {
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, PlayMusicService.class);
        // Binding here lets serviceConnection stop any playing music before the download and
        // recording screens run; onDestroy unbinds.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        setContentView(R.layout.activity_song_chorus_download);
        // init dereferences this without a null check, so the caller must pass a SongDetail whose
        // data and details hold a title.
        songDetail = (SongDetail) getIntent().getSerializableExtra("song_detail");
        init();
    }

    /**
     * Disables and greys the button, derives the three target paths from the sanitized title,
     * either shows 100% or starts the downloads, and then creates the progress handler.
     */
    private void init() {
        kmusic_tv.setClickable(false);
        kmusic_tv.setBackgroundResource(R.drawable.gred_circle_bg);
        setTitle(songDetail.getData().getDetails().getTitle());
        String fileTitle = toFileName(songDetail.getData().getDetails().getTitle());
        // For a title "AC/DC", the accompaniment goes to <external
        // files>/glkmusicsong/banzou/AC_DC_chorus.mp3, the song to .../song/AC_DC.mp3 and the
        // lyrics to .../krc/AC_DC.krc.
        pathStr1 = getExternalFilesDir("/glkmusicsong/banzou/").getAbsolutePath() + "/" + fileTitle + "_chorus" + ".mp3";
        pathStr2 = getExternalFilesDir("/glkmusicsong/song/").getAbsolutePath() + "/" + fileTitle + ".mp3";
        pathStr3 = getExternalFilesDir("/glkmusicsong/krc/").getAbsolutePath() + "/" + fileTitle + ".krc";
        url1 = songDetail.getData().getDetails().getAccompany_url();
        url2 = songDetail.getData().getDetails().getSong_url();
        url3 = songDetail.getData().getDetails().getKrc_url();

        // The download is skipped only when all three files already exist (a file is at its
        // path only once whole); otherwise startdownload() requests just the missing ones.
        if (FileUtils.fileIsExists(pathStr1) &&
                FileUtils.fileIsExists(pathStr2) &&
                FileUtils.fileIsExists(pathStr3)) {
            song_progress.setText("伴奏下载中100%···");
            progressBarHorizontal.setProgress(100);
            kmusic_tv.setClickable(true);
            kmusic_tv.setBackgroundResource(R.drawable.red_circle_bg);
        } else {
            startdownload();
        }

        Logger.i(getLocalClassName(), "path1 " + FileUtils.fileIsExists(pathStr1));
        Logger.i(getLocalClassName(), "path2 " + FileUtils.fileIsExists(pathStr2));
        Logger.i(getLocalClassName(), "path3 " + FileUtils.fileIsExists(pathStr3));

        // The no-argument Handler binds to the current thread's Looper; init runs from onCreate on
        // the main thread, so the view updates below happen there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    case TEXTVALUE://显示下载进度
                        // The maximum is the summed total, which grows as each file's callback
                        // first reports its size, so the bar's scale can change mid-download.
                        progressBarHorizontal.setMax(size);
                        progressBarHorizontal.setProgress(pb_count);
                        // The percent is computed in long. For example, 3,000,000 of 12,000,000
                        // bytes gives 25.
                        pb_num = (int) ((pb_count * 100L) / size);
                        song_progress.setText("伴奏下载中" + pb_num + "%···");
                        break;
                    case DOWNOK://下载完成
                        song_progress.setText("伴奏下载中100%···");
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
     * Replaces both slash kinds with an underscore so the title stays a single path segment:
     * "A/B\C" becomes "A_B_C". A null title returns null, which string concatenation in init turns
     * into the text "null".
     */
    private static String toFileName(String title) {
        if (title == null) {
            return null;
        }
        return title.replace('/', '_').replace('\\', '_');
    }

    /**
     * Index i picks both the URL and the target, so url1 to url3 must stay in the same order as
     * pathStr1 to pathStr3. Files already on disk are marked done without a request.
     */
    public void startdownload() {
        String[] urlStr = new String[]{url1, url2, url3};
        for (int i = 0; i < urlStr.length; i++) {
            switch (i) {
                case 0:
                    if (!FileUtils.fileIsExists(pathStr1)) {
                        downLoad1(urlStr[i], pathStr1);
                    } else {
                        downfile1 = true;
                    }
                    break;
                case 1:
                    if (!FileUtils.fileIsExists(pathStr2)) {
                        downLoad2(urlStr[i], pathStr2);
                    } else {
                        downfile2 = true;
                    }
                    break;
                case 2:
                    if (!FileUtils.fileIsExists(pathStr3)) {
                        downLoad3(urlStr[i], pathStr3);
                    } else {
                        downfile3 = true;
                    }
                    break;
            }
        }
    }

    private void downLoad1(String url, final String path) {
        HttpUtils http = new HttpUtils();
        // Accompaniment download. The two false arguments turn off resume and rename, as the
        // comments beside them describe; the file comes into pathStr1.tmp and is moved to
        // pathStr1 once whole.
        hhandler3 = http.download(url, path + ".tmp", false, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                false, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                new RequestCallBack<File>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        Log.i("tag", "tag:downloading:" + current + "/" + total);
                        // Each call replaces, not adds to, this file's counters. For example,
                        // 2,000,000 of 5,000,000 accompaniment bytes plus 1,000,000 of 4,000,000
                        // song bytes gives size 9,000,000 and pb_count 3,000,000, shown as 33%.
                        size0 = (int) total;
                        pb_count0 = (int) current;
                        size = size0 + size1 + size2;
                        pb_count = pb_count0 + pb_count1 + pb_count2;
                        handler.sendEmptyMessage(TEXTVALUE);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        Log.i("tag", "tag:download ok");
                        // Moving the finished .tmp onto the final path means fileIsExists in init
                        // and startdownload only finds complete files.
                        responseInfo.result.renameTo(new File(path));
                        downfile1 = true;
                        // Whichever success runs last posts DOWNOK; files already on disk had
                        // their flags set by startdownload before any callback.
                        if (downfile1 && downfile2 && downfile3) {
                            handler.sendEmptyMessage(DOWNOK);
                        }
                    }

                    // A failed download leaves its flag false, so DOWNOK is not posted and the
                    // button stays unclickable; the part fetched is dropped and the user told.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        new File(path + ".tmp").delete();
                        getToast("下载失败，请稍后再试！");
                    }

                });
    }

    /**
     * Same pattern as downLoad1 for the original song, writing the index 1 counters and downfile2.
     */
    private void downLoad2(String url, final String path) {
        Logger.i(getLocalClassName(), "str--> " + url + " ... path---> " + path);
        HttpUtils http = new HttpUtils();
        hhandler1 = http.download(url, path + ".tmp", false, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                false, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                new RequestCallBack<File>() {

                    @Override
                    public void onStart() {
                        Logger.i(getLocalClassName(), "start1");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        Logger.i(getLocalClassName(), "tag:downloading:" + current + "/" + total);
                        size1 = (int) total;
                        pb_count1 = (int) current;
                        size = size0 + size1 + size2;
                        pb_count = pb_count0 + pb_count1 + pb_count2;
                        handler.sendEmptyMessage(TEXTVALUE);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        Log.i("tag", "tag:download ok");
                        responseInfo.result.renameTo(new File(path));
                        downfile2 = true;
                        if (downfile1 && downfile2 && downfile3) {
                            handler.sendEmptyMessage(DOWNOK);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        new File(path + ".tmp").delete();
                        getToast("下载失败，请稍后再试！");
                    }

                });
    }

    /**
     * Same pattern as downLoad1 for the lyrics file, writing the index 2 counters and downfile3.
     */
    private void downLoad3(String url, final String path) {
        HttpUtils http = new HttpUtils();
        hhandler2 = http.download(url, path + ".tmp", false, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                false, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                new RequestCallBack<File>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        Log.i("tag", "tag:downloading:" + current + "/" + total);
                        size2 = (int) total;
                        pb_count2 = (int) current;
                        size = size0 + size1 + size2;
                        pb_count = pb_count0 + pb_count1 + pb_count2;
                        handler.sendEmptyMessage(TEXTVALUE);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        Log.i("tag", "tag:download ok");
                        responseInfo.result.renameTo(new File(path));
                        downfile3 = true;
                        if (downfile1 && downfile2 && downfile3) {
                            handler.sendEmptyMessage(DOWNOK);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        new File(path + ".tmp").delete();
                        getToast("下载失败，请稍后再试！");
                    }

                });
    }


    /**
     * The back button closes the screen; the sing button goes through the permission check, which
     * starts singing directly when the permission is already granted.
     */
    @OnClick({R.id.back_action, R.id.kmusic_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action:
                finish();
                break;
            case R.id.kmusic_tv:
                verifyAudioPermissions(this);
                break;
            default:
                break;
        }
    }

    /**
     * Passes all three paths and is_chorus true, then finishes, so going back from the singing
     * screen does not return here.
     */
    private void startChorusSing (){
        Intent intent = new Intent(this, ActivityJoinHeChangMusic.class);
        intent.putExtra("song_detail", songDetail);
        intent.putExtra("title", songDetail.getData().getDetails().getTitle());
        intent.putExtra("music_path", pathStr1);
        intent.putExtra("song_path", pathStr2);
        intent.putExtra("krc_path", pathStr3);
        intent.putExtra("is_chorus",true);
        startActivity(intent);
        finish();
    }

    // 申请录音权限
    public void verifyAudioPermissions(Activity activity) {
        // Check if we have record audio permission
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO);

        // When the permission is missing, the system dialog's answer arrives in
        // onRequestPermissionsResult under GET_RECODE_AUDIO.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSION_AUDIO,
                    GET_RECODE_AUDIO
            );
        } else {
            startChorusSing();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case GET_RECODE_AUDIO:
                // An empty grantResults array means the request was cancelled, which is treated
                // like a denial and shows the settings hint.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startChorusSing();
                } else {
                    getToast("请到应用-授权，打开录音权限~");
                }
                break;
        }
    }


    /**
     * On connect, stops and resets both the music player and the IDplayer if either is playing, so
     * no audio runs during download or recording. getIDplayer is checked for null before its state
     * is read.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        //连接成功时回调
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayMusicService.MyBinder myBinder = (PlayMusicService.MyBinder) service;
            SongChorusDownloadActivity.this.service = myBinder.getService();
            if (SongChorusDownloadActivity.this.service.isPlaying()) {
                SongChorusDownloadActivity.this.service.stopMusic("");
                SongChorusDownloadActivity.this.service.reSet();
            }

            if (SongChorusDownloadActivity.this.service.getIDplayer() != null &&
                    SongChorusDownloadActivity.this.service.IDplayerIsPlaying()) {
                SongChorusDownloadActivity.this.service.IDplayerStop("");
                SongChorusDownloadActivity.this.service.IDplayerReset();
            }
        }

        //异常断开连接时回调，正常调用unbindService时此方法不会被调用
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with bindService in onCreate; the connection is released before super.onDestroy.
        unbindService(serviceConnection);
        serviceConnection = null;
        super.onDestroy();
    }
}
