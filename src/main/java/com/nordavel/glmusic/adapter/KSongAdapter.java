/*
 * Lists KSong.DataBean songs, each with a rounded poster, its title and a line combining the title
 * with the file size. Tapping the row opens SongDetailActivity with the song id. Tapping the
 * kmusic view instead requests the song's details through a SongDetailPresenter. When the reply
 * has code 0, SongDownloadActivity opens with the SongDetail as an extra. The presenter, its
 * callback view and the last SongDetail are adapter fields shared by every row.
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
import com.nordavel.glmusic.service.entity.KSong;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.service.presenter.SongDetailPresenter;
import com.nordavel.glmusic.service.view.SongDetailView;
import com.nordavel.glmusic.view.GlideRoundTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSongAdapter extends MBaseAdapter<KSong.DataBean> {
    public KSongAdapter(Context context, List<KSong.DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh view gets its holder filled by findViewById once and kept in the tag, so
        // recycled views skip the lookups.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_ksong, viewGroup, false);
            viewHolder.poster = (ImageView) view.findViewById(R.id.poster);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.singer_name_filesize = (TextView) view.findViewById(R.id.singer_name_filesize);
            viewHolder.kmusic = (TextView) view.findViewById(R.id.kmusic);
            viewHolder.item_ksong_ll = (LinearLayout) view.findViewById(R.id.item_ksong_ll);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        KSong.DataBean data = list.get(i);

        // GlideRoundTransform rounds the poster; the memory cache is skipped, so images come
        // through the disk cache, with init_img as the fallback on failure.
        Glide.with(context).load(data.getPoster())
                .transform(new GlideRoundTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHolder.poster);
        viewHolder.title.setText(data.getTitle());
        // Builds title, " | ", file size and "M"; a file size of 4.2 gives "<title> | 4.2M".
        viewHolder.singer_name_filesize.setText(data.getTitle()+" | "+data.getFilesize()+"M");
        // Both listeners are replaced on every bind and re-read the item by the captured position
        // when tapped.
        viewHolder.item_ksong_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KSong.DataBean data = list.get(i);

                Intent intent = new Intent(context, SongDetailActivity.class);
                intent.putExtra("id", data.getSong_id());
                context.startActivity(intent);
            }
        });
        viewHolder.kmusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KSong.DataBean data = list.get(i);
                // Starts an asynchronous request; navigation happens later in
                // songDetailView.onSuccess, not here.
                getSongDetail(data.getSong_id());
            }
        });
        return view;
    }


    /**
     * Each call builds and attaches a new presenter, replacing the one in the field, then sends
     * the request. songDetailView is attached before getSongDetail runs, and it receives the
     * reply. The token comes from MyApplication.appUser, so a null appUser throws here.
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

    private SongDetailPresenter songDetailPresenter;
    /**
     * Receives the presenter's reply. Only code 0 stores the detail and opens
     * SongDownloadActivity, while any other code and every onError leave the screen unchanged.
     */
    SongDetailView songDetailView = new SongDetailView() {
        @Override
        public void onSuccess(final SongDetail songDetail) {
            if (songDetail.getCode() == 0) {
                mSongDetail = songDetail;
                Intent intent = new Intent(context, SongDownloadActivity.class);
                // Intent.putExtra accepts an object only through its Serializable or Parcelable
                // overloads, so SongDetail must be one of them.
                intent.putExtra("song_detail", mSongDetail);
                context.startActivity(intent);

            }
        }

        @Override
        public void onError(String result) {
        }
    };
    private SongDetail mSongDetail;

    /**
     * Plain holder whose fields are filled by findViewById in getView rather than by annotations.
     */
    class ViewHolder {
        ImageView poster;
        TextView title;
        TextView singer_name_filesize;
        TextView kmusic;
        LinearLayout item_ksong_ll;
    }
}
