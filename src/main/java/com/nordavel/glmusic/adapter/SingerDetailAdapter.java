/*
 * Shows a singer's songs as rows with a rounded poster, a title and a line giving size and times
 * sung. getView builds or reuses a row, with a ViewHolder kept in the view's tag. Tapping the row
 * opens SongDetailActivity with the song id, while tapping kmusic asks SongDetailPresenter for the
 * song's details. The presenter answers through songDetailView, which opens SongDownloadActivity
 * with the returned SongDetail only when its code is 0.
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
import com.nordavel.glmusic.service.entity.SingerDetail;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.service.presenter.SongDetailPresenter;
import com.nordavel.glmusic.service.view.SongDetailView;
import com.nordavel.glmusic.view.GlideRoundTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingerDetailAdapter extends MBaseAdapter<SingerDetail.DataBean.ListBean> {
    /**
     * getSongDetail creates a new presenter on every call, so this field holds only the latest
     * one.
     */
    private SongDetailPresenter songDetailPresenter;
    /**
     * Last reply with code 0, stored just before it is passed to SongDownloadActivity.
     */
    private SongDetail mSongDetail;
    public SingerDetailAdapter(Context mcontext, List<SingerDetail.DataBean.ListBean> lists){
        super(mcontext,lists);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up by id only when a new row is inflated, and recycled rows reuse the
        // holder from the tag.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_singer_detail_list,parent,false);
            viewHolder.poster = (ImageView) convertView.findViewById(R.id.poster);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.filesize_usernum = (TextView) convertView.findViewById(R.id.filesize_usernum);
            viewHolder.kmusic = (TextView) convertView.findViewById(R.id.kmusic);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.item_singer_detail_lists_ll);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SingerDetail.DataBean.ListBean song = list.get(position);

        Glide.with(context).load(song.getPoster()).transform(new GlideRoundTransform(context)).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.init_img).into(viewHolder.poster);
        viewHolder.title.setText(song.getTitle());
        // A file size of 3.2 and a sing count of 15 give "3.2M | 15唱过".
        viewHolder.filesize_usernum.setText(song.getFilesize() + "M | " + song.getSing_num() + "唱过");
        // Tags kmusic with the bound song, although the click handler below reads the list by
        // position instead.
        viewHolder.kmusic.setTag(song);
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingerDetail.DataBean.ListBean song = list.get(position);
                Intent intent = new Intent(context, SongDetailActivity.class);
                intent.putExtra("id",song.getId());
                context.startActivity(intent);
            }
        });
        viewHolder.kmusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingerDetail.DataBean.ListBean song = list.get(position);
                getSongDetail(song.getId());
            }
        });

        return convertView;
    }

    /**
     * Receives the presenter's reply. A code other than 0 opens nothing, and an error leaves the
     * screen as it is.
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
     * Sets up a presenter and attaches songDetailView so the reply has somewhere to go. It then
     * requests the details of the given song id, sending the user's token along with fixed paging
     * and type values. onCreate and attachView run before the request.
     */
    public void getSongDetail(String id) {
        songDetailPresenter = new SongDetailPresenter(context);
        songDetailPresenter.onCreate();
        songDetailPresenter.attachView(songDetailView);

        Map<String, String> params = new HashMap<>();
        // Reads the token from the shared application user, which therefore must be set before
        // kmusic is tapped.
        params.put("token", MyApplication.appUser.getToken());
        params.put("id", id);
        params.put("p", String.valueOf(1));
        params.put("page", "1");
        params.put("type", "3");

        songDetailPresenter.getSongDetail(params);
    }


    /**
     * Caches the row's views so recycled rows skip the findViewById lookups.
     */
    class ViewHolder{
        ImageView poster;
        TextView title;
        TextView filesize_usernum;
        LinearLayout linearLayout;
        TextView kmusic;
    }

}
