/*
 * Builds song search result rows on MBaseAdapter, each showing a rounded poster, the title, a size
 * line and three tappable areas. Opening details starts SongDetailActivity directly, and playing
 * hands the entry to an OnPlayListner. Downloading goes through getSongDetail, which asks a
 * SongDetailPresenter for the song; when songDetailView receives code 0 it opens
 * SongDownloadActivity with the result. The presenter, the view callback and the last detail are
 * held in adapter fields shared by all rows.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.SongDetailActivity;
import com.nordavel.glmusic.activity.SongDownloadActivity;
import com.nordavel.glmusic.service.entity.SearchSong;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.service.presenter.SongDetailPresenter;
import com.nordavel.glmusic.service.view.SongDetailView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.view.GlideRoundTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSongAdapter extends MBaseAdapter<SearchSong.DataBean> {

    public SearchSongAdapter(Context context, List<SearchSong.DataBean> dataBeen) {
        super(context, dataBeen);
    }

    public interface OnPlayListner{
        public void onPlayMusic(SearchSong.DataBean dataBean);
    }

    /**
     * Receives the entry at the tapped position when a play button is tapped; set it before rows
     * can be tapped.
     */
    private OnPlayListner onPlayListner;

    public void setOnPlayListner(OnPlayListner onPlayListner) {
        this.onPlayListner = onPlayListner;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHold viewHold = null;
        if (view == null){
            view = inflater.inflate(R.layout.item_search_song,viewGroup,false);
            viewHold = new ViewHold(view);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        SearchSong.DataBean dataBean = list.get(i);
        // The poster is drawn through GlideRoundTransform; a failed load shows init_img.
        Glide.with(context).load(dataBean.getPoster())
                .transform(new GlideRoundTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHold.poster);

        viewHold.title.setText(dataBean.getTitle());//获取歌名
        // Joins title and filesize with " | " and an M suffix, so title "Song" with size 3.2 gives
        // "Song | 3.2M".
        viewHold.singer_name_filesize.setText(dataBean.getTitle()+" | "+dataBean.getFilesize()+"M");
        //下载歌曲
        viewHold.kmusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is looked up by i at tap time, so it is whatever the list holds at
                // that position then.
                SearchSong.DataBean dataBean = list.get(i);
                Logger.i("mv","id:"+dataBean.getId());
                getSongDetail(dataBean.getId());
            }
        });
        //跳转到到详细信息页面
        viewHold.nextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("mv","item_song_nextPage");
                SearchSong.DataBean data = list.get(i);
                Logger.i("mv","id:"+data.getId());
                Intent intent = new Intent(context,SongDetailActivity.class);
                // The song id travels under the extra key "id".
                intent.putExtra("id",data.getId());
                context.startActivity(intent);
            }
        });
        //播放音乐
        viewHold.playMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchSong.DataBean data = list.get(i);
                // The entry goes to the listener as it is; the adapter itself starts no playback.
                onPlayListner.onPlayMusic(data);
            }
        });

        return view;
    }

    /*
    下载歌曲
     */
    private SongDetailPresenter songDetailPresenter;
    /**
     * Only a response with code 0 opens the download screen; other codes and errors show nothing
     * here.
     */
    SongDetailView songDetailView = new SongDetailView() {
        @Override
        public void onSuccess(SongDetail songDetail) {
            if (songDetail.getCode()==0){
                // The detail is kept in mSongDetail and sent as the song_detail extra, which
                // requires SongDetail to be Parcelable or Serializable.
                mSongDetail = songDetail;
                Intent intent = new Intent(context,SongDownloadActivity.class);
                intent.putExtra("song_detail",mSongDetail);
                context.startActivity(intent);
            }
        }

        @Override
        public void onError(String result) {

        }
    };
    private SongDetail mSongDetail;

    public void getSongDetail(String id) {
        // Each call creates a new presenter, calls onCreate and attaches songDetailView before the
        // request, replacing the presenter held from earlier calls.
        songDetailPresenter = new SongDetailPresenter(context);
        songDetailPresenter.onCreate();
        songDetailPresenter.attachView(songDetailView);

        Map<String,String> params = new HashMap<String, String>();
        // MyApplication.appUser must already hold a signed-in user, since its token is read here.
        params.put("token", MyApplication.appUser.getToken());
        params.put("id",id);
        // Paging and type values are fixed strings; p and page both ask for the first page.
        params.put("p",String.valueOf(1));
        params.put("page","1");
        params.put("type","3");
        songDetailPresenter.getSongDetail(params);
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind from the id on each annotation.
     */
    public class ViewHold{
        @BindView(R.id.item_song_nextPage)
        LinearLayout nextPage;
        @BindView(R.id.poster)
        ImageView poster;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.singer_name_filesize)
        TextView singer_name_filesize;
        @BindView(R.id.kmusic)
        TextView kmusic;

        @BindView(R.id.play_btn_music)
        ImageView playMusic;

        public ViewHold(View view){
            // Binding throws if any id is missing, so only item_search_song rows may be passed.
            ButterKnife.bind(this,view);
        }

    }
}
