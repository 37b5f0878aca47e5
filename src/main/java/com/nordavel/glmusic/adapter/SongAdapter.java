/*
 * Shows songs as list rows and routes the three actions each row offers. getView fills the poster,
 * the title and a singer-and-size line, then attaches listeners. The kmusic view starts a
 * song-detail request, the nextPage area opens SongDetailActivity with the song id, and the play
 * button hands the bean to the listener set through setOnPlayListner. The detail request goes
 * through a SongDetailPresenter that reports to songDetailView, so SongDownloadActivity opens only
 * after a reply with code 0.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.SongDetailActivity;
import com.nordavel.glmusic.activity.SongDownloadActivity;
import com.nordavel.glmusic.service.entity.Song;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.service.presenter.SongDetailPresenter;
import com.nordavel.glmusic.service.view.SongDetailView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.view.GlideRoundTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongAdapter extends MBaseAdapter<Song.DataBean> {
    /**
     * Receives play-button taps. getView's listener calls it directly, so setOnPlayListner must be
     * called before the first play tap.
     */
    private OnPlayListner onPlayListner;
    /**
     * Replaced by a new presenter on every getSongDetail call.
     */
    private SongDetailPresenter songDetailPresenter;
    /**
     * Last successful detail reply, which is passed on to SongDownloadActivity.
     */
    private SongDetail mSongDetail;

    public SongAdapter(Context context, List<Song.DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // On first inflation the six child views are found once and cached in a ViewHolder stored
        // as the row's tag. Recycled rows reuse that holder.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_song, viewGroup, false);
            viewHolder.poster = (ImageView) view.findViewById(R.id.poster);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.singer_name_filesize = (TextView) view.findViewById(R.id.singer_name_filesize);
            viewHolder.kmusic = (TextView) view.findViewById(R.id.kmusic);
            viewHolder.nextPage = (LinearLayout) view.findViewById(R.id.item_song_nextPage);
            viewHolder.playMusic = (ImageView) view.findViewById(R.id.play_btn_music);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Song.DataBean data = list.get(i);

        // GlideRoundTransform rounds the poster. Like the other images, it is cached on disk only
        // and falls back to init_img on error.
        Glide.with(context).load(data.getPoster())
                .transform(new GlideRoundTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHolder.poster);
        viewHolder.title.setText(data.getTitle());
        // Example: singer A with filesize 3.2 shows as "A | 3.2M". The M suffix is appended here
        // and is not part of the value.
        viewHolder.singer_name_filesize.setText(data.getSinger_name() + " | " + data.getFilesize() + "M");

        // The tag carries the bean, but the listeners below read list.get(i) at click time
        // instead.
        viewHolder.kmusic.setTag(data);
        // This listener only starts the detail request; navigation happens later, in
        // songDetailView.onSuccess.
        viewHolder.kmusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Song.DataBean data = list.get(i);
                Logger.i("mv", "id:" + data.getId());
                getSongDetail(data.getId());
            }
        });
        viewHolder.nextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("mv", "item_song_nextPage");
                Song.DataBean data = list.get(i);
                Logger.i("mv", "id:" + data.getId());
                Intent intent = new Intent(context, SongDetailActivity.class);
                // SongDetailActivity receives the song id in the extra named id.
                intent.putExtra("id", data.getId());
                context.startActivity(intent);
            }
        });
        viewHolder.playMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Song.DataBean data = list.get(i);
                onPlayListner.onPlayMusic(data);
            }
        });
        return view;
    }

    /**
     * Creates a fresh presenter, runs onCreate and attaches songDetailView before requesting, so
     * that the reply reaches this adapter. The request sends the current user's token from
     * MyApplication.appUser, the song id, p and page both set to 1, and type 3.
     */
    public void getSongDetail(String id) {
        songDetailPresenter = new SongDetailPresenter(context);
        songDetailPresenter.onCreate();
        songDetailPresenter.attachView(songDetailView);
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.appUser.getToken());
        params.put("id", id);
        params.put("p", String.valueOf(1));
        params.put("page", "1");
        params.put("type", "3");
        songDetailPresenter.getSongDetail(params);
    }

    /**
     * Callback for getSongDetail. Only a reply with code 0 opens SongDownloadActivity, with the
     * whole SongDetail passed under song_detail. Other codes and errors do nothing.
     */
    SongDetailView songDetailView = new SongDetailView() {

        @Override
        public void onSuccess(SongDetail songDetail) {
            if (songDetail.getCode() == 0) {
                mSongDetail = songDetail;
                Intent intent = new Intent(context, SongDownloadActivity.class);
                intent.putExtra("song_detail", mSongDetail);
                context.startActivity(intent);
            }
        }

        @Override
        public void onError(String result) {

        }
    };

    /**
     * Lets the hosting screen decide how a tapped song is played. The adapter passes the row's
     * bean unchanged.
     */
    public interface OnPlayListner {
        void onPlayMusic(Song.DataBean data);
    }

    public void setOnPlayListner(OnPlayListner onPlayListner) {
        this.onPlayListner = onPlayListner;
    }

    class ViewHolder {
        ImageView poster;
        TextView title;
        TextView singer_name_filesize;
        TextView kmusic;
        ImageView playMusic;
        LinearLayout nextPage;
    }
}
