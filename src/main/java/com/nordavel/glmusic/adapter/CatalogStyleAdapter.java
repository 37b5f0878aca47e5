/*
 * Lays a flat list of catalog entries out as rows of three titles. Row i shows entries 3i, 3i+1
 * and 3i+2. getCount rounds the row count up, and getView hides the unused cells of a short last
 * row. Each holder is bound once through ButterKnife and cached in the row's tag for reuse.
 * Tapping a cell starts CatalogSongListActivity with this adapter's type_id and the tapped entry's
 * id.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.CatalogSongListActivity;
import com.nordavel.glmusic.service.entity.Catalog;

import java.util.List;

public class CatalogStyleAdapter extends MBaseAdapter<Catalog.DataBean.CatalogBean> {

    /**
     * Sent with every opened song list, so all cells of one adapter share it.
     */
    private int type_id;

    public CatalogStyleAdapter(Context ctx, List<Catalog.DataBean.CatalogBean> list, int type_id) {
        super(ctx, list);
        this.type_id = type_id;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is never reached with nothing to show.
        if (list == null||list.size()==0){
            return 0;
        }
        // Rows are rounded up: 7 entries give 7/3 = 2 full rows plus 1 for the remainder, so 3
        // rows.
        if (list.size()%3>0){
            return list.size()/3+1;
        }
        return list.size()/3;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHold viewHold;
        if (view == null) {
            view = inflater.inflate(R.layout.item_catalog_style, viewGroup, false);
            viewHold = new ViewHold(view);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        // Only the last row can be short, and only when the size is not a multiple of 3. With 7
        // entries, row 2 has offst 1 and shows only index 6. Cells are set INVISIBLE rather than
        // GONE, so the remaining cell keeps its one-third width.
        if (list.size()%3>0&&i==list.size()/3){
            int offst = list.size()%3;

            if (offst==1){
                Catalog.DataBean.CatalogBean catalogBean = list.get(i*3);
                viewHold.textView1.setText(catalogBean.getTitle());
                viewHold.textView2.setVisibility(View.INVISIBLE);
                viewHold.textView3.setVisibility(View.INVISIBLE);
            }else if (offst==2){
                Catalog.DataBean.CatalogBean catalogBean = list.get(i*3);
                viewHold.textView1.setText(catalogBean.getTitle());
                // A recycled view may arrive with this cell hidden by an earlier short row, so
                // visibility is restored before the text is set.
                viewHold.textView2.setVisibility(View.VISIBLE);
                catalogBean = list.get(i*3+1);
                viewHold.textView2.setText(catalogBean.getTitle());
                viewHold.textView3.setVisibility(View.INVISIBLE);
            }
        }else {
            Catalog.DataBean.CatalogBean catalogBean = list.get(i*3);
            viewHold.textView1.setText(catalogBean.getTitle());
            // Full rows restore both later cells for the same recycling reason.
            viewHold.textView2.setVisibility(View.VISIBLE);
            catalogBean = list.get(i*3+1);
            viewHold.textView2.setText(catalogBean.getTitle());
            viewHold.textView3.setVisibility(View.VISIBLE);
            catalogBean = list.get(i*3+2);
            viewHold.textView3.setText(catalogBean.getTitle());
        }

        // Listeners are reattached on every bind because each captures this call's i. A recycled
        // view would otherwise open the entry of the row it showed before.
        viewHold.textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Catalog.DataBean.CatalogBean catalogBean = list.get(i*3);
                toActivity(catalogBean);
            }
        });

        viewHold.textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Catalog.DataBean.CatalogBean catalogBean = list.get(i*3+1);
                toActivity(catalogBean);
            }
        });

        // Invisible cells in a short last row receive no touches, so this index is only read for
        // rows where it exists.
        viewHold.textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Catalog.DataBean.CatalogBean catalogBean = list.get(i*3+2);
                toActivity(catalogBean);
            }
        });
        return view;
    }

    //跳转到歌单页面
    public void toActivity(Catalog.DataBean.CatalogBean catalogBean){
        // type_id travels as a String, while catalog_id carries whatever type getId returns. The
        // receiving activity must read each with the matching getter.
        Intent intent = new Intent(context, CatalogSongListActivity.class);
        intent.putExtra("type_id", String.valueOf(type_id));
        intent.putExtra("catalog_id",catalogBean.getId());
        context.startActivity(intent);
    }

    /**
     * The fields stay package-visible so the generated binding class can assign them directly.
     */
    public class ViewHold {

        @BindView(R.id.catalog1)
        TextView textView1;

        @BindView(R.id.catalog2)
        TextView textView2;

        @BindView(R.id.catalog3)
        TextView textView3;

        public ViewHold(View view) {
            // Fills the three fields from the row view; missing ids throw here, on first
            // inflation.
            ButterKnife.bind(this, view);
        }
    }

}
