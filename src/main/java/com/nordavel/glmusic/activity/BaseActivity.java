package com.nordavel.glmusic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.model.krc.KrcLine;
import com.nordavel.glmusic.model.krc.KrcLinetime;
import com.nordavel.glmusic.view.ProgressLoadingView;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Base class for the app's activities.
 */
public class BaseActivity extends Activity {

    protected ImmersionBar mImmersionBar;
    protected int mAvatarSize;

    public Activity activity;
    protected int mWidth;
    protected int mHeight;
    protected float mDensity;
    protected int mDensityDpi;
    protected float mRatio;

    /**
     * The list is filled by tokrccontent. Entries are only appended here and never cleared, so
     * parsing twice keeps the earlier lines.
     */
    public List<KrcLine> mKrcLineList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        // This scales against a 720x1280 reference and takes the tighter axis so content fits both
        // ways. For example, 1080x2340 gives min(1.5, 1.83) = 1.5.
        mRatio = Math.min((float) mWidth / 720, (float) mHeight / 1280);
        // This is 50 dp in pixels. At density 3.0 it is 150.
        mAvatarSize = (int) (50 * mDensity);
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // This binds the subclass's @BindView fields and @OnClick methods after inflation. Only
        // this overload binds, so subclasses must use setContentView(int).
        ButterKnife.bind(this);
    }

    public void setTitle(String text) {
        // The layout must contain title_tv. Otherwise findViewById returns null and setText
        // throws.
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText(text);
    }

    @Override
    public void setTitle(int text) {
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText(text);
    }

    /**
     * Shows or hides the title bar's right action.
     *
     * @param gone true to hide it
     */
    public void goneTitleAction(boolean gone) {
        if (gone) {
            findViewById(R.id.right_action).setVisibility(View.GONE);
        } else {
            findViewById(R.id.right_action).setVisibility(View.VISIBLE);
        }
    }

    public void setActionVisible() {
        findViewById(R.id.action_btn).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so the bar is set up again after returning from the
        // background. The layout must contain R.id.titlebar.
        if (isImmersionBarEnabled()) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar
                    .titleBar(R.id.titlebar)
                    .keyboardEnable(true)
                    .init();
        }
    }

    /**
     * Whether the immersion bar is set up in onStart.
     */
    protected boolean isImmersionBarEnabled() {
        // A subclass that returns false gets no bar, and onDestroy then skips destroy.
        return true;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when isImmersionBarEnabled returned false, because nothing was created.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    public void getToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void getToast(int text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    private ProgressLoadingView loading;
    private Dialog dialog;

    public void showLoading() {
        // There is one dialog per activity, created lazily and reused by later calls.
        if (loading == null) {
            loading = new ProgressLoadingView(this, R.style.CustomDialog);
        }
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Starts the given activity and finishes this one.
     *
     * @param context    context used for the intent
     * @param toActivity activity to start
     */
    public void goToActivity(Context context, Class toActivity) {
        Intent intent = new Intent(context, toActivity);
        // Finishing after the start removes this activity from the back stack. The context is used
        // only to build the intent.
        startActivity(intent);
        finish();
    }

    /**
     * Creates the directory and the file inside it if they don't exist.
     */
    public File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            // The path and name are joined without a separator, so filePath must end with one. If
            // createNewFile throws, the File is still returned even though nothing exists on disk.
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return file;
    }

    /**
     * Creates the directory if it doesn't exist.
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last path level, so the parent must already exist.
                file.mkdir();
                Log.i("tag", "tag:文件不存在，创建");
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    /**
     * @param ms time in milliseconds
     * @return the two-digit minute part
     */
    public static String formatTimeMinute(long ms) {
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        // This splits ms into day, hour, minute, second and millisecond. For example, 3,725,000 ms
        // is 1 h 2 min 5 s, so this returns "02". Minutes stay within the hour.
        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        String strDay = day < 10 ? "0" + day : "" + day;
        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;
        return strMinute;
    }


    /**
     * @param ms time in milliseconds
     * @return the two-digit second part
     */
    public static String formatTimeSecond(long ms) {
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        // This uses the same split as formatTimeMinute. For 125,000 ms the second part is 5,
        // returned as "05".
        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        String strDay = day < 10 ? "0" + day : "" + day;
        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;
        return strSecond;
    }

    /**
     * Formats a millisecond value as mm:ss.
     *
     * @param time milliseconds as text
     */
    @SuppressLint("SimpleDateFormat")
    public String getTimeFromInt(String time) {
        // Only minutes and seconds are printed, so times of an hour or more wrap: "125000" and
        // "3725000" both give "02:05". The value is a duration, so it is read in UTC and not in
        // the device's time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Long.parseLong throws NumberFormatException for null or non-numeric text.
        Date d = new Date(Long.parseLong(time));
        return dateFormat.format(d);
    }

    /**
     * Parses KRC lyrics content line by line into mKrcLineList.
     *
     * @param lines lyrics content
     */
    public void tokrccontent(String lines) {
        // Lines must be separated by CRLF. Content with ten lines or fewer adds nothing to the
        // list.
        String[] lineArray = lines.split("\r\n");
        if (lineArray.length > 10) {
            for (int i = 0; i < lineArray.length; i++) {
                KrcLine krcLine = parseLine(lineArray[i]);
                if (krcLine != null) {
                    mKrcLineList.add(krcLine);
                }
            }
        }
    }

    /**
     * Parses one KRC line of the form [start,span]&lt;start,span,x&gt;word...
     *
     * @param line lyrics line
     * @return the parsed line, or null if it isn't a lyrics line
     */
    private KrcLine parseLine(String line) {
        KrcLine result;
        try {
            result = new KrcLine();
            // The pattern needs text after the closing bracket, so a bracketed line with nothing
            // after it gives null.
            if (line.matches("\\[.+\\].+")) {
                // This splits at the first ']' only, so later brackets stay in the lyrics part.
                String[] strArray = line.substring(1).split("\\]", 2);
                String[] timeStr = strArray[0].split(",");
                result.lineTime.startTime = Long.parseLong(timeStr[0]);
                result.lineTime.spanTime = Long.parseLong(timeStr[1]);
                // Splitting on '<' and '>' puts the text before the first tag at index 0, the tag
                // contents at odd indexes, and each word right after its tag. For example,
                // "<0,300,0>Hi<300,200,0>there" gives ["", "0,300,0", "Hi", "300,200,0", "there"].
                String[] lyricsStr = strArray[1].split("[<>]");
                Log.i("tag", "lyricsStr:" + lyricsStr[0]);
                for (int wordIndex = 1; wordIndex < lyricsStr.length; wordIndex += 2) {
                    String[] wordTime = lyricsStr[wordIndex].split(",");
                    // Tags with fewer than three fields are skipped along with their word.
                    if (wordTime.length >= 3) {
                        long startT = Long.parseLong(wordTime[0]);
                        long spanT = Long.parseLong(wordTime[1]);
                        long reverse = Long.parseLong(wordTime[2]);
                        KrcLinetime krcLineTime = new KrcLinetime(startT, spanT, reverse);
                        result.wordTime.add(krcLineTime);
                        // A tag with no following word throws here. The catch turns any parse
                        // error into null, which drops the whole line.
                        result.lineStr = result.lineStr + lyricsStr[wordIndex+1];
                    }
                }
            } else {
                result = null;
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }
}
