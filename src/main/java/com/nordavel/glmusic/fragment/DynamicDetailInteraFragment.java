/*
 * Shows up to five avatar and coin-amount slots for a post's interactions and sends taps to a user
 * profile or the gift screen. addView runs from onViewCreated and orders the five bound avatars
 * and five coin labels into parallel lists, indexed 0 to 4. A host calls one of the upDataUI
 * overloads to fill slot i from entry i of a list. Only the first overload stores that list and
 * the post id. OnClick reads both, so avatar taps and the examine link depend on that overload
 * having run.
 */
package com.nordavel.glmusic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.DynamicSendGiftActivity;
import com.nordavel.glmusic.activity.UserDetailActivity;
import com.nordavel.glmusic.service.entity.DynamicDetail;
import com.nordavel.glmusic.service.entity.GiftList;
import com.nordavel.glmusic.util.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailInteraFragment extends BaseFragment {
    @BindView(R.id.fragment_dynamic_detail_intera_oiv)
    CircleImageView oneIv;
    @BindView(R.id.fragment_dynamic_detail_intera_tiv)
    CircleImageView twoIv;
    @BindView(R.id.fragment_dynamic_detail_intera_thiv)
    CircleImageView threeIv;
    @BindView(R.id.fragment_dynamic_detail_intera_fiv)
    CircleImageView fourIv;
    @BindView(R.id.fragment_dynamic_detail_intera_fiiv)
    CircleImageView fiveIv;
    @BindView(R.id.fragment_dynamic_detail_intera_ocoins)
    TextView oneCoins;
    @BindView(R.id.fragment_dynamic_detail_intera_tcoins)
    TextView twoCoins;
    @BindView(R.id.fragment_dynamic_detail_intera_thcoins)
    TextView threeCoins;
    @BindView(R.id.fragment_dynamic_detail_intera_fcoins)
    TextView fourCoins;
    @BindView(R.id.fragment_dynamic_detail_intera_ficoins)
    TextView fiveCoins;
    @BindView(R.id.fragment_dynamic_detail_examine)
    TextView examineAll;
    @BindView(R.id.fragment_dynamic_detail_intera_tip)
    TextView tip;
    @BindView(R.id.fragment_dynamic_detail_intera_isHidden)
    LinearLayout isHidden;
    /**
     * Parallel slot lists: index i in circleImageViews and index i in textViews belong to the same
     * slot, in the order addView adds them.
     */
    private List<CircleImageView> circleImageViews = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Entries last passed to the first upDataUI overload. OnClick and startToActivity index into
     * it by slot, so it is null until that overload runs.
     */
    private List<DynamicDetail.DataBean.CoinListBean> lists;
    /**
     * Post id sent to the gift screen under "feed_id". It is assigned only inside the first
     * overload's loop, so an empty list leaves the earlier value in place.
     */
    private String feed_id;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_dynamic_detail_interactive,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the slot lists from the bound views so that the update methods and OnClick can
        // address slots by index.
        addView();

    }

    /**
     * Each avatar case checks its slot index against lists.size() before opening a profile. With
     * three entries, taps on the fourth and fifth avatars do nothing, because 3 > 3 and 3 > 4 are
     * both false.
     */
    @OnClick({R.id.fragment_dynamic_detail_examine,R.id.fragment_dynamic_detail_intera_oiv,R.id.fragment_dynamic_detail_intera_tiv
            ,R.id.fragment_dynamic_detail_intera_thiv,R.id.fragment_dynamic_detail_intera_fiv,R.id.fragment_dynamic_detail_intera_fiiv})
    public void OnClick(View view){
        Intent intent;
        Bundle bundle;
        switch (view.getId()){
            case R.id.fragment_dynamic_detail_examine:
                intent = new Intent(getActivity(),DynamicSendGiftActivity.class);
                bundle = new Bundle();
                bundle.putString("feed_id",feed_id);
                Logger.i("log","Onclick:"+feed_id);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;
            case R.id.fragment_dynamic_detail_intera_oiv:
                if (lists.size()>0)
                    startToActivity(0);
                break;
            case R.id.fragment_dynamic_detail_intera_tiv:
                if (lists.size()>1)
                    startToActivity(1);
                break;
            case R.id.fragment_dynamic_detail_intera_thiv:
                if (lists.size()>2)
                    startToActivity(2);
                break;
            case R.id.fragment_dynamic_detail_intera_fiv:
                if (lists.size()>3)
                    startToActivity(3);
                break;
            case R.id.fragment_dynamic_detail_intera_fiiv:
                if (lists.size()>4)
                    startToActivity(4);

                break;
        }


    }


    /**
     * Fills slot i with the avatar and coin total of entry i, for every i below lists.size(), so
     * callers must pass at most five entries. A non-empty list makes the examine link clickable,
     * shows the slot row and hides the tip. An empty list disables the link and only changes the
     * tip text, leaving the row and tip visibility as they were.
     */
    public void upDataUI(List<DynamicDetail.DataBean.CoinListBean> lists,String id){
        this.lists = lists;
        if(lists.size()!=0) {
            Logger.i("log", "LISTS不是空");
            examineAll.setClickable(true);
            isHidden.setVisibility(View.VISIBLE);
            tip.setVisibility(View.GONE);
            for (int i = 0; i < lists.size(); i++) {
                // The same id is assigned on every pass, so it is recorded only when the list has
                // at least one entry.
                feed_id = id;
                Logger.i("log", "lists.size: " + lists.size());
                // The disk cache keeps both source and resized images, the memory cache is
                // skipped, and init_img is shown if loading fails.
                Glide.with(getActivity()).load(lists.get(i).getAvatar()).diskCacheStrategy(
                        DiskCacheStrategy.ALL).skipMemoryCache(true)
                        .error(R.mipmap.init_img).into(circleImageViews.get(i));
                textViews.get(i).setText(lists.get(i).getTotal_amount() + "金币");
            }
        }else if(lists.size()==0){
            examineAll.setClickable(false);
            Logger.i("log","LISTS是空");
            tip.setText("暂时没有互动");
        }
    }



    /**
     * Fills the slots the same way from a GiftList response. It sets neither lists nor feed_id, so
     * avatar taps and the examine link still use what the first overload stored. No error image is
     * set here.
     */
    public void upDataUI(GiftList beanData){
        List<GiftList.DataBean.ListBean> dataBeanList = beanData.getData().getList();
        if(dataBeanList.size()!=0) {
            Logger.i("log", "LISTS不是空");
            examineAll.setClickable(true);
            isHidden.setVisibility(View.VISIBLE);
            tip.setVisibility(View.GONE);
            for (int i = 0; i < dataBeanList.size(); i++) {
                Logger.i("log", "lists.size: " + dataBeanList.size());
                Glide.with(getActivity()).load(dataBeanList.get(i).getAvatar()).diskCacheStrategy(
                        DiskCacheStrategy.ALL).skipMemoryCache(true)
                        .into(circleImageViews.get(i));
                textViews.get(i).setText(dataBeanList.get(i).getTotal_amount() + "金币");
            }
        }else if(dataBeanList.size()==0){
            examineAll.setClickable(false);
            Logger.i("log","LISTS是空");
            tip.setText("暂时没有互动");
        }
    }

    /**
     * Order matters: the position in each list is the slot index that the update loops and OnClick
     * rely on.
     */
    public void addView(){
        circleImageViews.add(oneIv);
        circleImageViews.add(twoIv);
        circleImageViews.add(threeIv);
        circleImageViews.add(fourIv);
        circleImageViews.add(fiveIv);
        textViews.add(oneCoins);
        textViews.add(twoCoins);
        textViews.add(threeCoins);
        textViews.add(fourCoins);
        textViews.add(fiveCoins);
    }


    /**
     * Opens the profile of the user at position, passing their uid under "uid". Each caller in
     * OnClick has already checked position against lists.size().
     */
    public void startToActivity(int position){
        Intent intent = new Intent(getActivity(),UserDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid",lists.get(position).getUid());
        intent.putExtras(bundle);
        startActivity(intent);
    }




}
