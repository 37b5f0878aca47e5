/*
 * Full-screen viewer for a list of image URLs passed in the intent. It opens at a given index and
 * shows a "current/total" counter. ImageAdapter builds one PhotoView per page, loads it with
 * Glide, closes the screen on a tap and sets up a long press that offers to save the image. Saving
 * goes through SavePicturePresenter, attached in onCreate after initData; only its errors are
 * shown.
 */
package com.nordavel.glmusic.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.presenter.SavePicturePresenter;
import com.nordavel.glmusic.service.view.SavePictureView;
import com.nordavel.glmusic.util.DialogCreator;
import com.nordavel.glmusic.util.swipeback.app.SwipeBackActivity;
import com.nordavel.glmusic.view.HackyViewPager;
import com.nordavel.glmusic.view.PhotoView;
import com.nordavel.glmusic.view.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.Date;

/**
 * Description: 查看图片Activity
 */

public class ViewPhotoActivity extends SwipeBackActivity {

    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    @BindView(R.id.tvDqimgCnt)
    TextView tvDqimgCnt;
    @BindView(R.id.tvImgCnt)
    TextView tvImgCnt;
    /**
     * The index of the page to open first, read from the intent.
     */
    private int position;
    /**
     * Replaced in initData by the intent's mImages list, one URL per page.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    /**
     * The total in the counter comes from the intent's imgCnt, not from the size of mDatas.
     */
    private int imgCnt;
    private Dialog dialog;
    private SavePicturePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_photo);
        initData();
        // The presenter is used only from the long-press dialog, which can only fire after
        // onCreate has finished.
        presenter = new SavePicturePresenter(this);
        presenter.onCreate();
        presenter.attachView(savePictureView);
    }

    SavePictureView savePictureView = new SavePictureView() {
        @Override
        public void onSuccess(String path) {

        }

        @Override
        public void onError(String result) {
            getToast(result);
        }
    };

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    private void initData() {
        position = getIntent().getIntExtra("position", 0);
        mDatas = getIntent().getStringArrayListExtra("mImages");
        imgCnt = getIntent().getIntExtra("imgCnt", 0);
        // The counter is 1-based. It is written again after the jump to position; for example,
        // position 2 shows "3/".
        tvDqimgCnt.setText(viewPager.getCurrentItem() + 1 + "/");
        tvImgCnt.setText(imgCnt + "");

        ImageAdapter imageAdapter = new ImageAdapter();
        viewPager.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
        // The false argument makes the jump immediate, with no scroll animation.
        viewPager.setCurrentItem(position, false);
        tvDqimgCnt.setText(position + 1 + "/");

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            // The counter is refreshed on each change of scroll state, not in onPageSelected, by
            // reading the pager's current item at that moment.
            @Override
            public void onPageScrollStateChanged(int i) {
                String num = viewPager.getCurrentItem() + 1 + "";
                tvDqimgCnt.setText(num + "/");
            }
        });

    }

    /*保存图片*/
    private void savePicture(PhotoView v, final String url) {
        // The listener captures this page's url, so each page saves its own image. Returning false
        // leaves the long press unconsumed.
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dialog = DialogCreator.showHintDialog(ViewPhotoActivity.this, "提示", "保存图片到手机", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String status = Environment.getExternalStorageState();//判断是否有SD卡
                        // Without mounted storage nothing is saved, and the dialog stays open.
                        if (status.equals(Environment.MEDIA_MOUNTED)) {
                            long time = new Date().getTime();
                            // Each save gets a unique name from the current millis: time 1234
                            // gives ".../nordavel/1234downImg.png".
                            String path = getExternalCacheDir() + "/nordavel/" + time + "downImg.png";
                            // The page URL and the target path go to the presenter.
                            // savePictureView ignores the success path.
                            presenter.savePic(url, path);
                            dialog.dismiss();
                        } else {
                            getToast("请先插入SD卡");
                        }
                    }
                });
                return false;
            }
        });
    }


    public class ImageAdapter extends PagerAdapter {
        /**
         * Holds the URL of the page built most recently, which need not be the visible page. Each
         * page's own URL is captured separately when it is passed to savePicture.
         */
        private String imgurl;

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its PhotoView itself, so the view is matched by identity.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is made for every page and removed again in destroyItem. No view is
            // recycled.
            PhotoView photoView = new PhotoView(false, container.getContext());
            photoView.setBackgroundColor(Color.BLACK);
            container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            imgurl = mDatas.get(position);
            Glide.with(ViewPhotoActivity.this).load(imgurl).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);

            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    // A single tap anywhere on the photo closes the viewer.
                    ViewPhotoActivity.this.finish();
                }

            });

            //长按保存图片
            savePicture(photoView, imgurl);
            return photoView;
        }
    }
}
