/*
 * Shows the lyrics of a chorus song as a list and forwards the song to the singing screen.
 * onCreate reads the original, accompaniment and lyric paths, the SongDetail and the chorus flag
 * from the intent. initList loads the lyric file into the KrcView and turns each line from
 * tokrccontent into a KrcBean that keeps its index and marks lines naming a voice part. Either
 * sing button passes the same extras on to KMusicSingActivity and closes this screen.
 */
package com.nordavel.glmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.ActivityMusicKrcAdapter;
import com.nordavel.glmusic.model.KrcBean;
import com.nordavel.glmusic.model.PublishSong;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.view.openkrc.KrcView;

import java.util.ArrayList;
import java.util.List;

public class ActivityJoinHeChangMusic extends BaseActivity implements View.OnClickListener {
    public static final String ARG_PID = "arg_pid";
    private List<KrcBean> krcList = new ArrayList<>();
    @BindView(R.id.lv_hechang_geci)
    ListView lv_hechang_geci;
    private ActivityMusicKrcAdapter musicKrcAdapter;
    @BindView(R.id.krc)
    KrcView mKrc;
    private String originalPath, accompanimentPath, krcPath;
    private KrcBean krcBean;
    private String title;
    private PublishSong publishSong;
    private boolean musicChorus;
    private SongDetail songDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hechang_music_join);
        originalPath = getIntent().getStringExtra("song_path");
        accompanimentPath = getIntent().getStringExtra("music_path");
        krcPath = getIntent().getStringExtra("krc_path");
        songDetail = (SongDetail) getIntent().getSerializableExtra("song_detail");
        title = getIntent().getStringExtra("title");
        publishSong = new PublishSong();
        // This PublishSong only carries the chorus flag on to the singing screen.
        publishSong.isChorus = getIntent().getBooleanExtra("is_chorus", false);
        setTitle(title);
        initList();
    }

    private void initList() {
        try {
            mKrc.setKrcPath(krcPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tokrccontent(mKrc.backKrcLine());
        for (int i = 0; i < mKrcLineList.size(); i++) {
            krcBean = new KrcBean();
            krcBean.name = mKrcLineList.get(i).lineStr;
            // Lines mentioning either a female or a male part get the same flag. Other lines keep
            // KrcBean's default.
            if(krcBean.name.contains("女")){
                krcBean.flag = true;
            }else if(krcBean.name.contains("男")){
                krcBean.flag = true;
            }
            // num keeps the line's position in the lyric file.
            krcBean.num = i;
            krcList.add(krcBean);
        }
        Logger.i(getLocalClassName(), new Gson().toJson(krcList));
        musicKrcAdapter = new ActivityMusicKrcAdapter(krcList, getApplicationContext());
        lv_hechang_geci.setAdapter(musicKrcAdapter);
        musicKrcAdapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.back_action, R.id.kmusic, R.id.kmusic1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action:
                finish();
                break;
            case R.id.kmusic:
            case R.id.kmusic1:
                startSinging();
                break;
            default:
                break;
        }
    }

    /**
     * songDetail must be non-null because the title is read from it. finish() keeps back
     * navigation from returning to this list.
     */
    private void startSinging() {
        Intent intent = new Intent(ActivityJoinHeChangMusic.this, KMusicSingActivity.class);
        intent.putExtra("song_detail", songDetail);
        intent.putExtra("title", songDetail.getData().getDetails().getTitle());
        intent.putExtra("music_path", accompanimentPath);
        intent.putExtra("song_path", originalPath);
        intent.putExtra("krc_path", krcPath);
        intent.putExtra("is_chorus", publishSong.isChorus);
        startActivity(intent);
        finish();
    }

}
