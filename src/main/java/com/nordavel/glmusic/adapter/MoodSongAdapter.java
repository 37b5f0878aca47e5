/*
 * Fills each row of a list of MoodSong.DataBean items with a rounded poster, a title, a tag line
 * and a size-and-count line, and reuses row views through a ViewHolder kept in the view's tag.
 * Tapping the row opens SongDetailActivity with the item's id. Tapping the kmusic view runs
 * getSongDetail, which builds a SongDetailPresenter that reports to the songDetailView callback; a
 * reply with code 0 then opens SongDownloadActivity carrying the whole SongDetail. The play button
 * hands the item to whatever listener setOnPlayListner stored.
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
import com.nordavel.glmusic.service.entity.MoodSong;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.service.presenter.SongDetailPresenter;
import com.nordavel.glmusic.service.view.SongDetailView;
import com.nordavel.glmusic.view.GlideRoundTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("FieldCanBeLocal")
public class MoodSongAdapter extends MBaseAdapter<MoodSong.DataBean> {
    private OnPlayListner onPlayListner;

    public MoodSongAdapter(Context context, List<MoodSong.DataBean> list) {
        super(context, list);
    }

    /**
     * The layout is inflated and its views looked up only when no recycled view is passed in;
     * otherwise the holder stored by setTag at creation is read back. Either way every holder
     * field points into the row that is returned.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Passing viewGroup with attachToRoot false lets the row's layout params be resolved
            // against the parent while the caller still adds the view itself.
            view = inflater.inflate(R.layout.item_mood_song, viewGroup, false);
            viewHolder.poster = (ImageView) view.findViewById(R.id.poster);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.singer_name = (TextView) view.findViewById(R.id.singer_name);
            viewHolder.filesize_usernum = (TextView) view.findViewById(R.id.filesize_usernum);
            viewHolder.kmusic = (TextView) view.findViewById(R.id.kmusic);
            viewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.item_mood_song_ll);
            viewHolder.playMusic = (ImageView) view.findViewById(R.id.play_btn_music);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        MoodSong.DataBean dataBean = list.get(i);
        // Because skipMemoryCache(true) is set, each bind reloads the poster from the disk cache
        // or the network; a failed load shows init_img.
        Glide
                .with(context)
                .load(dataBean.getPoster())
                .transform(new GlideRoundTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHolder.poster);
        viewHolder.title.setText(dataBean.getTitle());
        viewHolder.singer_name.setText(dataBean.getSong_tag());
        // With a filesize of 3.2 and a sing_num of 150, the line reads "3.2M | 150".
        viewHolder.filesize_usernum.setText(dataBean.getFilesize() + "M | " + dataBean.getSing_num());
        // Each bind installs new listeners, so on a recycled row the captured i matches the item
        // now shown. list.get(i) runs at tap time, so it reads the list as it is then.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoodSong.DataBean dataBean = list.get(i);
                Intent intent = new Intent(context, SongDetailActivity.class);
                intent.putExtra("id",dataBean.getId());
                context.startActivity(intent);
            }
        });
        viewHolder.kmusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoodSong.DataBean dataBean = list.get(i);
                getSongDetail(dataBean.getId());
            }
        });
        viewHolder.playMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoodSong.DataBean dataBean = list.get(i);
                onPlayListner.onPlayMusic(dataBean);
            }
        });

        return view;
    }

    private SongDetailPresenter songDetailPresenter;

    /**
     * Creates, starts and attaches a new presenter on every call, so repeated taps send separate
     * requests that all report to the same songDetailView.
     */
    public void getSongDetail(String id) {
        songDetailPresenter = new SongDetailPresenter(context);
        songDetailPresenter.onCreate();
        songDetailPresenter.attachView(songDetailView);

        Map<String, String> stringMap = new HashMap<>();
        // The token is read from MyApplication.appUser, so a user has to be stored there before
        // this runs.
        stringMap.put("token", MyApplication.appUser.getToken());
        stringMap.put("id", id);
        // p, page and type are fixed values; only id and token change from call to call.
        stringMap.put("p", String.valueOf(1));
        stringMap.put("page", "1");
        stringMap.put("type", "3");
        songDetailPresenter.getSongDetail(stringMap);
    }

    /**
     * The callback is stored in a field so that every presenter made in getSongDetail can be
     * attached to it.
     */
    SongDetailView songDetailView = new SongDetailView() {
        @Override
        public void onSuccess(SongDetail songDetail) {
            // Only a reply whose code is 0 opens the download screen; any other code opens
            // nothing.
            if (songDetail.getCode() == 0) {
                mSongDetail = songDetail;
                //进入下载界面
                Intent intent = new Intent(context, SongDownloadActivity.class);
                intent.putExtra("song_detail", mSongDetail);
                context.startActivity(intent);
            }
        }

        @Override
        public void onError(String result) {

        }
    };
    private SongDetail mSongDetail;

    public void setOnPlayListner(OnPlayListner onPlayListner) {
        this.onPlayListner = onPlayListner;
    }

    /**
     * Implemented by the adapter's owner to receive the item whose play button was tapped.
     */
    public interface OnPlayListner {
        void onPlayMusic(MoodSong.DataBean dataBean);
    }

    class ViewHolder {

        ImageView poster;
        TextView title;
        TextView singer_name;
        TextView filesize_usernum;
        TextView kmusic;
        LinearLayout linearLayout;
        ImageView playMusic;
    }
}
