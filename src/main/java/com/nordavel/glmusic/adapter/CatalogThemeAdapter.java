/*
 * Shows catalog entries as rows of three image-and-title cells, row i holding entries 3i to 3i+2.
 * It uses the same rounding in getCount and short-last-row handling as the style grid. Each cell's
 * image is fetched with Glide into its ImageView and its title set on the TextView. A whole cell
 * container is hidden when no entry fills it. Tapping a container opens CatalogSongListActivity
 * with this adapter's type_id and the entry id.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.CatalogSongListActivity;
import com.nordavel.glmusic.service.entity.Catalog;
import com.nordavel.glmusic.util.Logger;

import java.util.List;

public class CatalogThemeAdapter extends MBaseAdapter<Catalog.DataBean.CatalogBean> {

    /**
     * Sent as a String extra by every cell click in this adapter.
     */
    private int type_id;

    public CatalogThemeAdapter(Context ctx, List<Catalog.DataBean.CatalogBean> list,int type_id) {
        super(ctx, list);
        this.type_id = type_id;

        // Logs the id given at construction under the tag "id".
        Logger.i("id",type_id+"");
    }
    /**
     * Binds row i, reusing the ViewHold cached in a recycled view's tag, or inflating and binding
     * a new one.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHold viewHold;
        if (view == null) {
            view = inflater.inflate(R.layout.item_catalog_theme, viewGroup, false);
            viewHold = new ViewHold(view);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        // With 8 entries, 8/3 = 2 and 8%3 = 2, so row 2 is short and shows indices 6 and 7 with
        // the third cell hidden.
        if (list.size()%3>0&&i==list.size()/3){
            int offst = list.size()%3;

            if (offst==1){
                Catalog.DataBean.CatalogBean catalogBean = list.get(i*3);
                // The image is cached on disk in every form Glide keeps but skips the memory
                // cache, so each rebind reloads from disk or network. A failed load shows
                // init_img.
                Glide.with(context).load(catalogBean.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true).error(R.mipmap.init_img)
                        .into(viewHold.imageView1);
                viewHold.textView1.setText(catalogBean.getTitle());

                // Hiding the whole container removes both the stale image and the title of a
                // recycled row. INVISIBLE keeps the first cell at its width.
                viewHold.relativeLayout2.setVisibility(View.INVISIBLE);
                viewHold.relativeLayout3.setVisibility(View.INVISIBLE);
            }else if (offst==2){
                Catalog.DataBean.CatalogBean catalogBean = list.get(i*3);
                Glide.with(context).load(catalogBean.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true).error(R.mipmap.init_img)
                        .into(viewHold.imageView1);
                viewHold.textView1.setText(catalogBean.getTitle());

                catalogBean = list.get(i*3+1);
                // Restored because a recycled view may have had this container hidden by an
                // earlier short row.
                viewHold.relativeLayout2.setVisibility(View.VISIBLE);
                Glide.with(context).load(catalogBean.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true).error(R.mipmap.init_img)
                        .into(viewHold.imageView2);
                viewHold.textView2.setText(catalogBean.getTitle());

                viewHold.relativeLayout3.setVisibility(View.INVISIBLE);
            }
        }else {
            Catalog.DataBean.CatalogBean catalogBean = list.get(i*3);

            Glide.with(context).load(catalogBean.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true).error(R.mipmap.init_img)
                    .into(viewHold.imageView1);
            viewHold.textView1.setText(catalogBean.getTitle());

            // Full rows make both later containers visible again for the same recycling reason.
            // The first container is never hidden, so it needs no reset.
            viewHold.relativeLayout2.setVisibility(View.VISIBLE);

            catalogBean = list.get(i*3+1);

            Glide.with(context).load(catalogBean.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true).error(R.mipmap.init_img)
                    .into(viewHold.imageView2);
            viewHold.textView2.setText(catalogBean.getTitle());

            viewHold.relativeLayout3.setVisibility(View.VISIBLE);

            catalogBean = list.get(i*3+2);
            Glide.with(context).load(catalogBean.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true).error(R.mipmap.init_img)
                    .into(viewHold.imageView3);
            viewHold.textView3.setText(catalogBean.getTitle());
        }

        // The click target is the whole container, not just the image or title. Listeners are
        // rebuilt per bind because each captures this call's i.
        viewHold.relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Catalog.DataBean.CatalogBean catalogBean = list.get(i*3);
                Intent intent = new Intent(context, CatalogSongListActivity.class);
                // type_id goes as a String and catalog_id as getId's type. The receiver must read
                // them with matching getters.
                intent.putExtra("type_id", String.valueOf(type_id));
                intent.putExtra("catalog_id",catalogBean.getId());
                context.startActivity(intent);
            }
        });

        viewHold.relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Catalog.DataBean.CatalogBean catalogBean = list.get(i*3+1);
                Intent intent = new Intent(context, CatalogSongListActivity.class);
                // Logs the type id on clicks of the middle cell only.
                Logger.i("id",type_id+"");
                intent.putExtra("type_id", String.valueOf(type_id));
                intent.putExtra("catalog_id",catalogBean.getId());
                context.startActivity(intent);
            }
        });

        viewHold.relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden third containers in a short row take no touches, so this index is only
                // read where it exists.
                Catalog.DataBean.CatalogBean catalogBean = list.get(i*3+2);
                Intent intent = new Intent(context, CatalogSongListActivity.class);
                intent.putExtra("type_id", String.valueOf(type_id));
                intent.putExtra("catalog_id",catalogBean.getId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * A null or empty list yields 0. Otherwise it rounds up: 9 entries give 3 rows, 10 give 4.
     */
    @Override
    public int getCount() {
        if (list == null||list.size()==0){
            return 0;
        }
        if (list.size()%3>0){
            return list.size()/3+1;
        }
        return list.size()/3;
    }

    /**
     * Package-visible fields are assigned directly by the generated binding. Each container wraps
     * one image and one title.
     */
    public class ViewHold {

        @BindView(R.id.catalog1)
        RelativeLayout relativeLayout1;

        @BindView(R.id.catalog2)
        RelativeLayout relativeLayout2;

        @BindView(R.id.catalog3)
        RelativeLayout relativeLayout3;

        @BindView(R.id.catalog_iv1)
        ImageView imageView1;

        @BindView(R.id.catalog_iv2)
        ImageView imageView2;

        @BindView(R.id.catalog_iv3)
        ImageView imageView3;

        @BindView(R.id.catalog_tv1)
        TextView textView1;

        @BindView(R.id.catalog_tv2)
        TextView textView2;

        @BindView(R.id.catalog_tv3)
        TextView textView3;

        public ViewHold(View view) {
            // Looks up all nine views at once; a missing id throws on first inflation of the row.
            ButterKnife.bind(this, view);
        }
    }
}
