/*
 * Shows the song catalog as four headed groups and opens a song list for whichever entry is
 * tapped. onCreate wires CatalogSongPresenter to the catalogView callback, groups the bound views
 * into arrays, then asks for the catalog with the user's token. A successful response is kept in
 * mCatalog, and setData() copies each group into its own set of views. Each filled entry gets a
 * tag of the form "type_id,catalog_id". onClick splits that tag and passes both ids to
 * CatalogSongListActivity.
 */
package com.nordavel.glmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.Catalog;
import com.nordavel.glmusic.service.presenter.CatalogSongPresenter;
import com.nordavel.glmusic.service.view.CatalogView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.swipeback.app.SwipeBackActivity;
import com.nordavel.glmusic.view.GlideRoundTransform;

import java.util.HashMap;
import java.util.Map;

public class CatalogSongActivity extends SwipeBackActivity implements View.OnClickListener {


    /**
     * Created in onCreate and given catalogView, so the catalog response comes back through that
     * callback.
     */
    private CatalogSongPresenter catalogSongPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_song);
        setTitle("分类");
        // The presenter must have its view attached before getCatalog() sends the request. init()
        // must also build the view arrays first, because the success callback indexes them through
        // setData().
        catalogSongPresenter = new CatalogSongPresenter(this);
        catalogSongPresenter.onCreate();
        catalogSongPresenter.attachView(catalogView);
        init();
        getCatalog();
    }

    /**
     * 获取分类
     */
    Catalog mCatalog;
    /**
     * Receives the presenter's result; mCatalog is written only here and is read by setData().
     */
    CatalogView catalogView = new CatalogView() {
        // Failures are ignored, so the page keeps its layout defaults: no text, no images and no
        // tags, which makes every entry a no-op in onClick.
        @Override
        public void onError(String msg) {

        }

        @Override
        public void onSuccess(Catalog body) {
            Logger.i(getLocalClassName(), new Gson().toJson(body));
            // Only a response with code 0 is kept and drawn. Any other code leaves the previous
            // mCatalog and the views unchanged.
            if (body.getCode() == 0) {
                mCatalog = body;
                setData();
            }
        }
    };

    /**
     * Group headings: the heading for group i of the response goes in slot i, so there are slots
     * for four groups at most.
     */
    private TextView[] type_name_arr;

    /**
     * Picture entries for the "主题" group (six) and the "综艺" group (three). catalog_tv_arr and
     * catalog_img_arr hold the title and image for the container at the same index.
     */
    private RelativeLayout[] catalog_arr1;
    private RelativeLayout[] catalog_arr2;
    private TextView[] catalog_tv_arr1;
    private TextView[] catalog_tv_arr2;
    private ImageView[] catalog_img_arr1;
    private ImageView[] catalog_img_arr2;
    /**
     * Text-only entries, six each, for the "语种" group (catalog_arr3) and the "流派" group
     * (catalog_arr4). The TextView itself carries the title and the tag.
     */
    private TextView[] catalog_arr3;
    private TextView[] catalog_arr4;

    @BindView(R.id.type_name1)
    TextView type_name1;
    @BindView(R.id.type_name2)
    TextView type_name2;
    @BindView(R.id.type_name3)
    TextView type_name3;
    @BindView(R.id.type_name4)
    TextView type_name4;

    @BindView(R.id.catalog1)
    RelativeLayout catalog1;
    @BindView(R.id.catalog2)
    RelativeLayout catalog2;
    @BindView(R.id.catalog3)
    RelativeLayout catalog3;
    @BindView(R.id.catalog4)
    RelativeLayout catalog4;
    @BindView(R.id.catalog5)
    RelativeLayout catalog5;
    @BindView(R.id.catalog6)
    RelativeLayout catalog6;
    @BindView(R.id.catalog7)
    RelativeLayout catalog7;
    @BindView(R.id.catalog8)
    RelativeLayout catalog8;
    @BindView(R.id.catalog9)
    RelativeLayout catalog9;
    @BindView(R.id.catalog10)
    TextView catalog10;
    @BindView(R.id.catalog11)
    TextView catalog11;
    @BindView(R.id.catalog12)
    TextView catalog12;
    @BindView(R.id.catalog13)
    TextView catalog13;
    @BindView(R.id.catalog14)
    TextView catalog14;
    @BindView(R.id.catalog15)
    TextView catalog15;
    @BindView(R.id.catalog16)
    TextView catalog16;
    @BindView(R.id.catalog17)
    TextView catalog17;
    @BindView(R.id.catalog18)
    TextView catalog18;
    @BindView(R.id.catalog19)
    TextView catalog19;
    @BindView(R.id.catalog20)
    TextView catalog20;
    @BindView(R.id.catalog21)
    TextView catalog21;

    @BindView(R.id.catalog_iv1)
    ImageView catalog_iv1;
    @BindView(R.id.catalog_iv2)
    ImageView catalog_iv2;
    @BindView(R.id.catalog_iv3)
    ImageView catalog_iv3;
    @BindView(R.id.catalog_iv4)
    ImageView catalog_iv4;
    @BindView(R.id.catalog_iv5)
    ImageView catalog_iv5;
    @BindView(R.id.catalog_iv6)
    ImageView catalog_iv6;
    @BindView(R.id.catalog_iv7)
    ImageView catalog_iv7;
    @BindView(R.id.catalog_iv8)
    ImageView catalog_iv8;
    @BindView(R.id.catalog_iv9)
    ImageView catalog_iv9;

    @BindView(R.id.catalog_tv1)
    TextView catalog_tv1;
    @BindView(R.id.catalog_tv2)
    TextView catalog_tv2;
    @BindView(R.id.catalog_tv3)
    TextView catalog_tv3;
    @BindView(R.id.catalog_tv4)
    TextView catalog_tv4;
    @BindView(R.id.catalog_tv5)
    TextView catalog_tv5;
    @BindView(R.id.catalog_tv6)
    TextView catalog_tv6;
    @BindView(R.id.catalog_tv7)
    TextView catalog_tv7;
    @BindView(R.id.catalog_tv8)
    TextView catalog_tv8;
    @BindView(R.id.catalog_tv9)
    TextView catalog_tv9;


    /**
     * Puts the separately bound views into arrays so setData() can fill them by index. Order
     * matters: position j in each array must match position j in its parallel arrays, e.g.
     * catalog_arr1[2], catalog_tv_arr1[2] and catalog_img_arr1[2] all belong to catalog3.
     */
    private void init() {
        type_name_arr = new TextView[]{type_name1, type_name2, type_name3, type_name4};
        catalog_arr1 = new RelativeLayout[]{catalog1, catalog2, catalog3, catalog4, catalog5, catalog6};
        catalog_tv_arr1 = new TextView[]{catalog_tv1, catalog_tv2, catalog_tv3, catalog_tv4, catalog_tv5, catalog_tv6};
        catalog_img_arr1 = new ImageView[]{catalog_iv1, catalog_iv2, catalog_iv3, catalog_iv4, catalog_iv5, catalog_iv6};
        catalog_arr2 = new RelativeLayout[]{catalog7, catalog8, catalog9};
        catalog_tv_arr2 = new TextView[]{catalog_tv7, catalog_tv8, catalog_tv9};
        catalog_img_arr2 = new ImageView[]{catalog_iv7, catalog_iv8, catalog_iv9};
        catalog_arr3 = new TextView[]{catalog10, catalog11, catalog12, catalog13, catalog14, catalog15};
        catalog_arr4 = new TextView[]{catalog16, catalog17, catalog18, catalog19, catalog20, catalog21};

    }

    /**
     * Every catalog view reads its tag here, as setData() gave it. An entry that setData() left
     * unfilled has no tag and opens nothing.
     */
    @OnClick({R.id.catalog1, R.id.catalog2, R.id.catalog3, R.id.catalog4, R.id.catalog5, R.id.catalog6,
            R.id.catalog7, R.id.catalog8, R.id.catalog9, R.id.catalog10, R.id.catalog11,
            R.id.catalog12, R.id.catalog13, R.id.catalog14, R.id.catalog15, R.id.catalog16,
            R.id.catalog17, R.id.catalog18, R.id.catalog19, R.id.catalog20, R.id.catalog21, R.id.back_action})
    @Override
    public void onClick(View view) {
        // back_action has no tag, so it is exempt from the tag check. Every other listed view
        // returns early until setData() has tagged it.
        if (view.getId() != R.id.back_action && view.getTag() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_action:
                finish();
                break;
            case R.id.catalog1:
                // The tag was built as type_id + "," + catalog_id, so split(",") puts type_id at
                // index 0 and catalog_id at index 1. For example, a tag of "3,17" sends type_id
                // "3" and catalog_id "17". Each following case repeats this with its own view.
                String[] s1 = catalog1.getTag().toString().split(",");
                Intent intent = new Intent(this, CatalogSongListActivity.class);
                intent.putExtra("catalog_id", s1[1]);
                intent.putExtra("type_id", s1[0]);
                startActivity(intent);
                break;
            case R.id.catalog2:
                String[] s2 = catalog2.getTag().toString().split(",");
                Intent intent2 = new Intent(this, CatalogSongListActivity.class);
                intent2.putExtra("catalog_id", s2[1]);
                intent2.putExtra("type_id", s2[0]);
                startActivity(intent2);
                break;
            case R.id.catalog3:
                String[] s3 = catalog3.getTag().toString().split(",");
                Intent intent3 = new Intent(this, CatalogSongListActivity.class);
                intent3.putExtra("catalog_id", s3[1]);
                intent3.putExtra("type_id", s3[0]);
                startActivity(intent3);
                break;
            case R.id.catalog4:
                String[] s4 = catalog4.getTag().toString().split(",");
                Intent intent4 = new Intent(this, CatalogSongListActivity.class);
                intent4.putExtra("catalog_id", s4[1]);
                intent4.putExtra("type_id", s4[0]);
                startActivity(intent4);
                break;
            case R.id.catalog5:
                String[] s5 = catalog5.getTag().toString().split(",");
                Intent intent5 = new Intent(this, CatalogSongListActivity.class);
                intent5.putExtra("catalog_id", s5[1]);
                intent5.putExtra("type_id", s5[0]);
                startActivity(intent5);
                break;
            case R.id.catalog6:
                String[] s6 = catalog6.getTag().toString().split(",");
                Intent intent6 = new Intent(this, CatalogSongListActivity.class);
                intent6.putExtra("catalog_id", s6[1]);
                intent6.putExtra("type_id", s6[0]);
                startActivity(intent6);
                break;
            case R.id.catalog7:
                String[] s7 = catalog7.getTag().toString().split(",");
                Intent intent7 = new Intent(this, CatalogSongListActivity.class);
                intent7.putExtra("catalog_id", s7[1]);
                intent7.putExtra("type_id", s7[0]);
                startActivity(intent7);
                break;
            case R.id.catalog8:
                String[] s8 = catalog8.getTag().toString().split(",");
                Intent intent8 = new Intent(this, CatalogSongListActivity.class);
                intent8.putExtra("catalog_id", s8[1]);
                intent8.putExtra("type_id", s8[0]);
                startActivity(intent8);
                break;
            case R.id.catalog9:
                String[] s9 = catalog9.getTag().toString().split(",");
                Intent intent9 = new Intent(this, CatalogSongListActivity.class);
                intent9.putExtra("catalog_id", s9[1]);
                intent9.putExtra("type_id", s9[0]);
                startActivity(intent9);
                break;
            case R.id.catalog10:
                String[] s10 = catalog10.getTag().toString().split(",");
                Intent intent10 = new Intent(this, CatalogSongListActivity.class);
                intent10.putExtra("catalog_id", s10[1]);
                intent10.putExtra("type_id", s10[0]);
                startActivity(intent10);
                break;
            case R.id.catalog11:
                String[] s11 = catalog11.getTag().toString().split(",");
                Intent intent11 = new Intent(this, CatalogSongListActivity.class);
                intent11.putExtra("catalog_id", s11[1]);
                intent11.putExtra("type_id", s11[0]);
                startActivity(intent11);
                break;
            case R.id.catalog12:
                String[] s12 = catalog12.getTag().toString().split(",");
                Intent intent12 = new Intent(this, CatalogSongListActivity.class);
                intent12.putExtra("catalog_id", s12[1]);
                intent12.putExtra("type_id", s12[0]);
                startActivity(intent12);
                break;
            case R.id.catalog13:
                String[] s13 = catalog13.getTag().toString().split(",");
                Intent intent13 = new Intent(this, CatalogSongListActivity.class);
                intent13.putExtra("catalog_id", s13[1]);
                intent13.putExtra("type_id", s13[0]);
                startActivity(intent13);
                break;
            case R.id.catalog14:
                String[] s14 = catalog14.getTag().toString().split(",");
                Intent intent14 = new Intent(this, CatalogSongListActivity.class);
                intent14.putExtra("catalog_id", s14[1]);
                intent14.putExtra("type_id", s14[0]);
                startActivity(intent14);
                break;
            case R.id.catalog15:
                String[] s15 = catalog15.getTag().toString().split(",");
                Intent intent15 = new Intent(this, CatalogSongListActivity.class);
                intent15.putExtra("catalog_id", s15[1]);
                intent15.putExtra("type_id", s15[0]);
                startActivity(intent15);
                break;
            case R.id.catalog16:
                String[] s16 = catalog16.getTag().toString().split(",");
                Intent intent16 = new Intent(this, CatalogSongListActivity.class);
                intent16.putExtra("catalog_id", s16[1]);
                intent16.putExtra("type_id", s16[0]);
                startActivity(intent16);
                break;
            case R.id.catalog17:
                String[] s17 = catalog17.getTag().toString().split(",");
                Intent intent17 = new Intent(this, CatalogSongListActivity.class);
                intent17.putExtra("catalog_id", s17[1]);
                intent17.putExtra("type_id", s17[0]);
                startActivity(intent17);
                break;
            case R.id.catalog18:
                String[] s18 = catalog18.getTag().toString().split(",");
                Intent intent18 = new Intent(this, CatalogSongListActivity.class);
                intent18.putExtra("catalog_id", s18[1]);
                intent18.putExtra("type_id", s18[0]);
                startActivity(intent18);
                break;

            case R.id.catalog19:
                String[] s19 = catalog19.getTag().toString().split(",");
                Intent intent19 = new Intent(this, CatalogSongListActivity.class);
                intent19.putExtra("catalog_id", s19[1]);
                intent19.putExtra("type_id", s19[0]);
                startActivity(intent19);
                break;
            case R.id.catalog20:
                String[] s20 = catalog20.getTag().toString().split(",");
                Intent intent20 = new Intent(this, CatalogSongListActivity.class);
                intent20.putExtra("catalog_id", s20[1]);
                intent20.putExtra("type_id", s20[0]);
                startActivity(intent20);
                break;
            case R.id.catalog21:
                String[] s21 = catalog21.getTag().toString().split(",");
                Intent intent21 = new Intent(this, CatalogSongListActivity.class);
                intent21.putExtra("catalog_id", s21[1]);
                intent21.putExtra("type_id", s21[0]);
                startActivity(intent21);
                break;

            default:
                break;
        }
    }


    /**
     * Builds the request parameters, which hold only the token of the logged-in user from
     * MyApplication.appUser. The presenter returns the result asynchronously to
     * catalogView.onSuccess.
     */
    private void getCatalog() {
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApplication.appUser.getToken());
        catalogSongPresenter.getCatalog(map);
    }


    /**
     * Walks the groups in response order. Each group's heading is set by position, and its entries
     * are routed to a view set chosen by type name and is_img. A group that matches none of the
     * four name and flag pairs gets only its heading.
     */
    private void setData() {
        for (int i = 0; i < mCatalog.getData().size(); i++) {

            // Group position i picks the heading, so the heading order follows the response, not
            // the type name.
            type_name_arr[i].setText(mCatalog.getData().get(i).getType_name());

            Catalog.DataBean dataBean = mCatalog.getData().get(i);
            // Only a "主题" group flagged as pictures (is_img 1) fills the six-slot picture grid.
            if (dataBean.getType_name().equals("主题") && dataBean.getIs_img() == 1) {

                // With three entries or fewer, the second row of three (catalog4 to catalog6) is
                // removed from the layout. With more, that row keeps its space but stays hidden
                // until the loop below shows the slots it fills. For example, five entries show
                // catalog4 and catalog5 and leave catalog6 as blank space.
                if (dataBean.getCatalog().size() <= 3) {
                    catalog4.setVisibility(View.GONE);
                    catalog5.setVisibility(View.GONE);
                    catalog6.setVisibility(View.GONE);

                } else {
                    catalog4.setVisibility(View.INVISIBLE);
                    catalog5.setVisibility(View.INVISIBLE);
                    catalog6.setVisibility(View.INVISIBLE);

                }
                for (int j = 0; j < dataBean.getCatalog().size(); j++) {
                    // Entries after the sixth are skipped because the grid has six slots. The loop
                    // still walks the rest of the list.
                    if (j < 6) {
                        Catalog.DataBean.CatalogBean catalogBean = dataBean.getCatalog().get(j);
                        catalog_arr1[j].setVisibility(View.VISIBLE);
                        catalog_arr1[j].setTag(dataBean.getType_id() + "," + catalogBean.getId());
                        // The image loads asynchronously into the slot's ImageView through
                        // GlideRoundTransform. The title and tag are set right away.
                        Glide.with(this).load(catalogBean.getImage())
                                .bitmapTransform(new GlideRoundTransform(this)).into(catalog_img_arr1[j]);
                        catalog_tv_arr1[j].setText(catalogBean.getTitle());
                    }
                }
            }
            // A "综艺" group flagged as pictures fills up to three slots. Its views are only ever
            // switched to VISIBLE here, never hidden.
            if (dataBean.getType_name().equals("综艺") && dataBean.getIs_img() == 1) {
                for (int k = 0; k < dataBean.getCatalog().size(); k++) {
                    Catalog.DataBean.CatalogBean catalogBean = dataBean.getCatalog().get(k);
                    // Stops at the fourth entry (k = 3), because catalog_arr2 has three slots.
                    if (k > 2) {
                        break;
                    }
                    catalog_arr2[k].setVisibility(View.VISIBLE);
                    catalog_arr2[k].setTag(dataBean.getType_id() + "," + catalogBean.getId());
                    Glide.with(this).load(catalogBean.getImage())
                            .bitmapTransform(new GlideRoundTransform(this)).into(catalog_img_arr2[k]);
                    catalog_tv_arr2[k].setText(catalogBean.getTitle());
                }
            }
            // A text-only "语种" group fills catalog_arr3 with no upper bound on k. The response
            // must therefore hold at most six entries for this group, which is the size of the
            // array.
            if (dataBean.getType_name().equals("语种") && dataBean.getIs_img() == 0) {
                for (int l = 0; l < dataBean.getCatalog().size(); l++) {
                    Catalog.DataBean.CatalogBean catalogBean = dataBean.getCatalog().get(l);
                    catalog_arr3[l].setText(catalogBean.getTitle());
                    catalog_arr3[l].setTag(dataBean.getType_id() + "," + catalogBean.getId());
                }
            }

            // The text-only "流派" group follows the same rule as above, with at most six entries
            // for catalog_arr4.
            if (dataBean.getType_name().equals("流派") && dataBean.getIs_img() == 0) {
                for (int n = 0; n < dataBean.getCatalog().size(); n++) {
                    Catalog.DataBean.CatalogBean catalogBean = dataBean.getCatalog().get(n);
                    catalog_arr4[n].setText(catalogBean.getTitle());
                    catalog_arr4[n].setTag(dataBean.getType_id() + "," + catalogBean.getId());
                }
            }
        }
    }
}
