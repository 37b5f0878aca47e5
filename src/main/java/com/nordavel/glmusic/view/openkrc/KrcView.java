/*
 * A view that draws karaoke lyrics and highlights the line being sung, word by word. setKrcPath
 * reads a file, XORs it with a repeating 16-entry key, inflates it, splits it into lines, and
 * parses each line into a KrcLine with per-word timings. changeCurrent maps a playback time to the
 * current line and a split point inside it. onDraw then scrolls the canvas so that line sits on a
 * middle row and paints it with a two-color gradient cut at that split. Chorus mode adds colored
 * dots and colors driven by markers in the lyric text. seekLrc and doSeek move the current line
 * directly.
 */
package com.nordavel.glmusic.view.openkrc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.ILrcViewListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KrcView extends View {

    private static final String TAG = "KrcView";
    /**
     * The parsed lines in file order. The list index is the row used by mCurrentLine and by the
     * vertical layout. When the list is empty, onDraw draws nothing and touches fall through to
     * View.
     */
    public List<KrcLine> mKrcLineList = new ArrayList<KrcLine>();

    private Paint mPaint;
    private Paint mNormalPaint;
    private Paint mCurrentPaint;
    private Paint mNormalPaintDowm;
    private Paint mChorusNormalPaintDowm;
    private int mViewWidth;
    private float mTextSize;
    private float mTextSizeCurrent;
    private float mDividerHeight;
    private int mOffsetY;
    /**
     * The index into mKrcLineList of the highlighted line. changeCurrent, doSeek and seekLrc set
     * it, and onDraw reads that entry directly.
     */
    private int mCurrentLine = 0;
    private int mLrcHeight;

    private int mRows;// 要显示的行数

    private Bitmap mBackground = null;

    private int currentTextColor;// 正在唱歌词的颜色
    private int normalTextColor;// 未唱到的歌词颜色

    /**
     * Both values are fractions, from 0 to 1, of the current line's gradient width. colors[0]
     * fills up to gradientStart and blends into colors[1] by gradientEnd.
     */
    private float gradientStart = 0;// 渐变位置1
    private float gradientEnd = 0.01f;// 渐变位置2

    /**
     * This is set while changeCurrent scans, so a call that overlaps a running scan only logs and
     * returns.
     */
    private boolean isChanging = false;

    private String lines = null;// 歌词内容
    /**
     * An extra upward shift that onDraw subtracts in its canvas translate. It is set by
     * setKrcHeight.
     */
    private float krcHeightMaginTop = 0;
    private boolean isChorus = false;//是否为合唱歌曲
    private boolean isMvRecord = false;//是否为MV录制
    private boolean isShowRed = true;//是否显示高亮色

    private ILrcViewListener mLrcViewListener;
    private int mSeekLineColor = Color.CYAN;
    private int mSeekLineTextColor = Color.CYAN;
    private int mSeekLineTextSize = 15;
    private int mMinSeekLineTextSize = 13;
    @SuppressWarnings("unused")
    private int mMaxSeekLineTextSize = 18;
    private int mSeekLinePaddingX = 0;
    private int mDisplayMode = DISPLAY_MODE_NORMAL;
    /**
     * The minimum vertical drag, in pixels, before doSeek changes the line.
     */
    private int mMinSeekFiredOffset = 10;

    private float mLastMotionY;
    private Scroller mScroller;

    public static final int DISPLAY_MODE_NORMAL = 0;
    public static final int DISPLAY_MODE_SEEK = 1;

    public KrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public KrcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context, new LinearInterpolator());
        initViews(attrs);
    }

    /**
     * Reads the sizes, row count, divider height and colors from the Lrc attributes. The defaults
     * are 50 for both text sizes, 5 rows, a divider of 0, white for normal text and yellow for the
     * current line. The TypedArray is recycled before the paints are built, because only the
     * copied values are used afterwards.
     */
    private void initViews(AttributeSet attr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attr,
                R.styleable.Lrc);
        mTextSize = typedArray.getDimension(R.styleable.Lrc_fontSize, 50);
        mTextSizeCurrent = typedArray.getDimension(
                R.styleable.Lrc_FontSizeCurrent, 50);
        mRows = typedArray.getInteger(R.styleable.Lrc_rows, 5);
        Log.i("tag", "tag:mRows:" + mRows);
        mDividerHeight = typedArray.getDimension(
                R.styleable.Lrc_dividerHeight, 0);
        normalTextColor = typedArray.getColor(
                R.styleable.Lrc_normalTextColor, getResources().getColor(R.color.white));
        currentTextColor = typedArray.getColor(
                R.styleable.Lrc_currentTextColor, Color.YELLOW);
        typedArray.recycle();
        mNormalPaint = new Paint();
        mCurrentPaint = new Paint();
        mNormalPaintDowm = new Paint();
        mChorusNormalPaintDowm = new Paint();
        mPaint = new Paint();
        mNormalPaint.setTextSize(mTextSize);
        mNormalPaint.setColor(normalTextColor);
        mNormalPaintDowm.setTextSize(mTextSize);
        mChorusNormalPaintDowm.setTextSize(mTextSize);
        Log.i("tag", "tag:mCurrentLine:" + mCurrentLine);
        mNormalPaintDowm.setColor(getResources().getColor(R.color.white));
        mCurrentPaint.setTextSize(mTextSizeCurrent);

        mPaint.setColor(mSeekLineTextColor);
        mPaint.setTextSize(mSeekLineTextSize);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(mSeekLineColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The width is cached here because onDraw centers every line with it.
        mViewWidth = getMeasuredWidth();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.makeMeasureSpec(mLrcHeight,
                MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mKrcLineList.isEmpty())
            return;
        canvas.save();
        if (mBackground != null) {
        }
        canvas.translate(
                0,
                -((mCurrentLine - ((mRows + 1) / 2)) * (mTextSizeCurrent + mDividerHeight))
                        - krcHeightMaginTop);

        String currentLrc = mKrcLineList.get(mCurrentLine).lineStr;
// 第一行的字宽度
        float currentX = (mViewWidth - mCurrentPaint.measureText(currentLrc)) / 2;
        // The gradient spans text size × character count from currentX, not the measured width. A
        // character fraction from changeCurrent therefore maps onto it: with a size of 50 and 8
        // characters, it covers 400 pixels.
        float len = mCurrentPaint.getTextSize() * currentLrc.length();
        // The default pair: the sung part uses currentTextColor and the rest uses normalTextColor.
        // Chorus mode replaces this pair below.
        int[] colors = {currentTextColor, normalTextColor};
        // 合唱
        if (isChorus) {
            // 根据歌词中的男/女标记选择颜色
            if (IsMenAndWomen) {
                // If any parsed line carried a gender marker, the current line's own marker picks
                // the sung color, and a line with no marker gets green.
                if (currentLrc.contains("女")) {
                    colors = new int[]{getResources().getColor(
                            R.color.TextAttentionColor),
                            getResources().getColor(R.color.white)};
                } else if (currentLrc.contains("男")) {
                    colors = new int[]{getResources().getColor(
                            R.color.hechang_chose_blue),
                            getResources().getColor(R.color.white)};
                } else {
                    colors = new int[]{
                            getResources().getColor(R.color.green),
                            getResources().getColor(R.color.white)};
                }
            } else {
                if (mCurrentLine % 10 < 5) {
                    colors = new int[]{getResources().getColor(
                            R.color.TextAttentionColor),
                            getResources().getColor(R.color.white)};
                } else {
                    colors = new int[]{getResources().getColor(
                            R.color.hechang_chose_blue),
                            getResources().getColor(R.color.white)};
                }
            }
        }
        float[] poss = {gradientStart, gradientEnd};
        // A horizontal gradient across the current line. CLAMP keeps colors[0] to the left of the
        // span and colors[1] beyond it, and the stops in poss are fractions of len.
        Shader shader = new LinearGradient(currentX, (mTextSize + mDividerHeight) * mCurrentLine
                , len + currentX, (mTextSize + mDividerHeight) * mCurrentLine, colors, poss, Shader.TileMode.CLAMP);
        // The new gradient goes on the paint only when highlighting is on. Otherwise the paint is
        // given the current size and white.
        if (isShowRed) {
            mCurrentPaint.setShader(shader);
        } else {
            mCurrentPaint.setTextSize(mTextSizeCurrent);
            mCurrentPaint.setColor(getResources().getColor(R.color.white));
        }
        int offsetY = (int) ((mLrcHeight / 2) - mTextSize);
        if (!isChorus) {
            mNormalPaintDowm.setColor(getResources().getColor(
                    R.color.TextColorGray));
        } else {
            // In chorus mode, a dot at x=10 on the current line's baseline marks the singer. Its
            // color comes from the line's marker, or it is green when the line has none.
            mCurrentPaint.setColor(getResources().getColor(R.color.white));
            if (IsMenAndWomen) {
                if (currentLrc.contains("女")) {
                    mChorusNormalPaintDowm
                            .setColor(getResources().getColor(R.color.red));
                    canvas.drawText("●", 10, (mTextSizeCurrent + mDividerHeight)
                            * mCurrentLine, mChorusNormalPaintDowm);
                } else if (currentLrc.contains("男")) {
                    mChorusNormalPaintDowm.setColor(getResources().getColor(
                            R.color.hechang_chose_blue));
                    canvas.drawText("●", 10, (mTextSizeCurrent + mDividerHeight)
                            * mCurrentLine, mChorusNormalPaintDowm);
                } else {
                    mChorusNormalPaintDowm.setColor(getResources().getColor(
                            R.color.green));
                    canvas.drawText("●", 10, (mTextSizeCurrent + mDividerHeight)
                            * mCurrentLine, mChorusNormalPaintDowm);
                }
            } else {
                if (mCurrentLine % 5 == 0) {
                    if ((mCurrentLine / 5) % 2 == 0) {
                        mChorusNormalPaintDowm.setColor(getResources().getColor(
                                R.color.red));
                        canvas.drawText("●", 10,
                                (mTextSizeCurrent + mDividerHeight) * mCurrentLine,
                                mChorusNormalPaintDowm);
                    } else {
                        mChorusNormalPaintDowm.setColor(getResources().getColor(
                                R.color.hechang_chose_blue));
                        canvas.drawText("●", 10,
                                (mTextSizeCurrent + mDividerHeight) * mCurrentLine,
                                mChorusNormalPaintDowm);
                    }
                }
            }
        }
        // The current line's baseline is (current size + divider) × index, and the translate above
        // moves it into view. Lines before it are never drawn; only the loop below paints the
        // lines after it.
        canvas.drawText(currentLrc, currentX, (mTextSizeCurrent + mDividerHeight)
                * mCurrentLine, mCurrentPaint);

        // 画出本句之后的句子
        for (int i = mCurrentLine + 1; i < mKrcLineList.size(); i++) {
            // 往下推
            String lrc = mKrcLineList.get(i).lineStr;
            // Each following line is centered by measuring it with mNormalPaint but drawn with
            // mNormalPaintDowm. Both use mTextSize, so the measured width matches the drawn width.
            float x = (mViewWidth - mNormalPaint.measureText(lrc)) / 2;
            if (this.isMvRecord) {
                mNormalPaintDowm.setColor(getResources().getColor(R.color.white));
            } else {
                mNormalPaintDowm.setColor(getResources().getColor(R.color.white));
            }
            // Dots for the following lines use the same marker and every-fifth-line rules as the
            // current line, at each line's own baseline.
            if (isChorus) {
                if (IsMenAndWomen) {
                    if (lrc.contains("女")) {
                        mChorusNormalPaintDowm.setColor(getResources()
                                .getColor(R.color.red));
                        canvas.drawText("●", 10, (mTextSizeCurrent + mDividerHeight)
                                * i, mChorusNormalPaintDowm);
                    } else if (lrc.contains("男")) {
                        mChorusNormalPaintDowm.setColor(getResources().getColor(
                                R.color.hechang_chose_blue));
                        canvas.drawText("●", 10, (mTextSizeCurrent + mDividerHeight)
                                * i, mChorusNormalPaintDowm);
                    } else {
                        mChorusNormalPaintDowm.setColor(getResources()
                                .getColor(R.color.green));
                        canvas.drawText("●", 10, (mTextSizeCurrent + mDividerHeight)
                                * i, mChorusNormalPaintDowm);
                    }
                } else {
                    if (i % 5 == 0) {
                        if ((i / 5) % 2 == 0) {
                            mChorusNormalPaintDowm.setColor(getResources()
                                    .getColor(R.color.red));
                            canvas.drawText("●", 10, (mTextSizeCurrent + mDividerHeight)
                                    * i, mChorusNormalPaintDowm);
                        } else {
                            mChorusNormalPaintDowm.setColor(getResources()
                                    .getColor(R.color.hechang_chose_blue));
                            canvas.drawText("●", 10, (mTextSizeCurrent + mDividerHeight)
                                    * i, mChorusNormalPaintDowm);
                        }
                    }
                }
            }
            canvas.drawText(lrc, x, (mTextSizeCurrent + mDividerHeight) * i,
                    mNormalPaintDowm);

        }
        // Undoes the translate, so drawing done after onDraw is not shifted.
        canvas.restore();

    }

    public void setIsShowRed(boolean ShowRed) {
        this.isShowRed = ShowRed;
    }

    // KRC 解密密钥
    private static final int miarry[] = {0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0,};

    /**
     * Skips a 4-byte header, reads the file into a buffer sized to the whole file, and XORs each
     * byte with key entry k % 16. For example, byte 17 reuses entry 1. The result is inflated with
     * ZLibUtils and decoded as UTF-8, and I/O errors propagate to the caller.
     */
    public String getKrcText(String filenm) throws IOException {
        File krcfile = new File(filenm);
        byte[] zip_byte = new byte[(int) krcfile.length()];
        FileInputStream fileinstrm = new FileInputStream(krcfile);
        byte[] top = new byte[4];
        fileinstrm.read(top);// 跳过4字节文件头
        fileinstrm.read(zip_byte);
        for (int k = 0, j = zip_byte.length, l = 0; k < j; k++) {
            l = k % 16;
            zip_byte[k] = ((byte) (zip_byte[k] ^ miarry[l]));
        }
        return new String(ZLibUtils.decompress(zip_byte), "UTF-8");
    }

    /**
     * Clears the list and the current line before reading, so if the read throws, the view is left
     * empty. The text is split on CRLF, and a file of ten lines or fewer yields no lyrics. Lines
     * that ParseLine rejects are dropped, so a list index may not match the file line number.
     */
    public void setKrcPath(String path) throws Exception {
        mKrcLineList.clear();
        mCurrentLine = 0;
        this.lines = this.getKrcText(path);
        String[] lineArray = lines.split("\r\n");
        // 行数大于10说明文件正常
        if (lineArray.length > 10) {
            for (int i = 0; i < lineArray.length; i++) {
                KrcLine krcLine = ParseLine(lineArray[i]);
                if (krcLine != null) {
                    mKrcLineList.add(krcLine);
                }
            }
        }
    }

    public String getLines() {
        return this.lines;
    }

    /**
     * Returns the first line's start time as text. It returns "1" when the list is empty or that
     * start time is 0, because the loop returns on its first pass.
     */
    public String prelude() {
        for (int i = 0; i < mKrcLineList.size(); i++) {
            if (mKrcLineList.get(i).lineTime.startTime != 0) {
                return mKrcLineList.get(i).lineTime.startTime + "";
            }
            return "1";
        }
        return "1";
    }

    /**
     * An argument of 1 moves the lyrics up by four row heights, for example 4 × (50 + 0) = 200
     * pixels. Any other value moves them by half the divider height.
     */
    public void setKrcHeight(int num) {
        if (num == 1) {
            krcHeightMaginTop = (mTextSize + mDividerHeight) * 4;
        } else {
            krcHeightMaginTop = (mDividerHeight / 2);
        }
    }

    public void setIsHeChang(boolean IsHeChang) {
        this.isChorus = IsHeChang;
    }

    public void setIsMvRecord(boolean isMvRecord) {
        this.isMvRecord = isMvRecord;
    }

    public List<KrcLine> backgecicontent() {
        return mKrcLineList;
    }

    public String backKrcLine() {
        return lines;
    }

    /**
     * Expects lines of the form [start,span]<ws,wspan,x>word<...>word. After the first ']', the
     * text is split on '<' and '>', so odd indexes hold timing triples and the next index holds
     * the word. A header line fails either the pattern or the number parse, and any parse or index
     * error returns null.
     */
    private KrcLine ParseLine(String line) {
        KrcLine krcLine;
        try {
            krcLine = new KrcLine();
        } catch (Exception e) {
            return null;
        }
        try {
            if (line.matches("\\[.+\\].+")) {
                String[] strArray = line.substring(1).split("\\]", 2);// 第一个]符号断开

                String[] timeStr = strArray[0].split(",");

                krcLine.lineTime.startTime = Long.parseLong(timeStr[0]);
                krcLine.lineTime.spanTime = Long.parseLong(timeStr[1]);

                String[] lyricsStr = strArray[1].split("[<>]");

                for (int i = 1; i < lyricsStr.length; i += 2) {

                    String[] wordTime = lyricsStr[i].split(",");

                    if (wordTime.length >= 3) {
                        long startT = Long.parseLong(wordTime[0]);
                        long spanT = Long.parseLong(wordTime[1]);
                        long reverse = Long.parseLong(wordTime[2]);

                        KrcLineTime krcLineTime = new KrcLineTime(startT,
                                spanT, reverse);
                        krcLine.wordTime.add(krcLineTime);
                        // lineStr accumulates only the words, so its length is the character count
                        // that changeCurrent divides by.
                        krcLine.lineStr += lyricsStr[i + 1];

                        // 根据歌词中的男/女标记判断男女声
                        if (krcLine.lineStr.contains("女")) {
                            flag = true;
                            IsMenAndWomen = true;
                        } else if (krcLine.lineStr.contains("男")) {
                            flag = false;
                            IsMenAndWomen = true;
                        }
                        krcLine.flag = flag;
                    }
                }
                return krcLine;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public void setBackground(Bitmap bmp) {
        this.mBackground = bmp;
    }

    /**
     * These fields are shared by ParseLine and onDraw. In this class IsMenAndWomen is only ever
     * set to true, so once it is set, setKrcPath does not clear it.
     */
    boolean IsMenAndWomen = false, flag = false;

    /**
     * 歌词滚动
     *
     * @param time 歌曲当前的播放的时间
     */
    public void changeCurrent(long time) {
        // Only one scan runs at a time, and any call that arrives during a scan is dropped. The
        // redraw is requested through postInvalidate, which may be called from a non-UI thread.
        if (isChanging) {
            Log.i(TAG, "isChanging");
        } else {
            isChanging = true;
            // Finds the line whose range [start, start+span) contains time. Within that line it
            // finds the word containing time−start and sets gradientStart to (word index +
            // fraction through the word) / line length. Example: a line starting at 1000 with 4
            // characters, time 1350, and word 1 spanning 200–400 gives (350−200)/200 = 0.75, then
            // (1+0.75)/4 = 0.4375, with gradientEnd 0.4475. A time in a gap stops at the next line
            // with no highlight, and a time past the end leaves the last line current.
            for (int i = 0; i < mKrcLineList.size(); i++) {
                mCurrentLine = i;
                gradientStart = 0f;
                gradientEnd = 0.001f;
                KrcLine kl = mKrcLineList.get(i);
                if (kl.lineTime.startTime <= time
                        && time < kl.lineTime.startTime + kl.lineTime.spanTime) {
                    int len = kl.lineStr.length();
                    KrcLineTime klt;
                    long timeSpan = time - kl.lineTime.startTime;
                    for (int j = 0; j < kl.wordTime.size(); j++) {
                        klt = kl.wordTime.get(j);
                        if (klt.startTime <= timeSpan
                                && timeSpan < klt.startTime + klt.spanTime) {
                            gradientStart = (timeSpan - klt.startTime) * 1f
                                    / klt.spanTime;
                            gradientStart = (j + gradientStart) / len;
                            // Near the end of the line the two stops meet, so the line is fully in
                            // the sung color with no blended edge. Otherwise a blend zone of 0.01
                            // follows the split.
                            if (gradientStart > 0.99f) {
                                gradientEnd = gradientStart;
                            } else {
                                gradientEnd = gradientStart + 0.01f;
                            }
                            break;
                        }
                    }
                    break;
                }
                if (kl.lineTime.startTime >= time) {
                    break;
                }
            }
            postInvalidate();
            isChanging = false;
        }
    }

    public class KrcLine {
        // 一句歌词所对应的时间和持续时间
        public KrcLineTime lineTime = new KrcLineTime();

        // 一句歌词里的每个字的开始时间和持续时间
        public List<KrcLineTime> wordTime = new ArrayList<KrcLineTime>();

        // 此句没有时间的完整歌词
        public String lineStr = "";

        /**
         * The marker state when the line's last word was parsed: true after a 女 marker, false
         * after 男, and inherited from earlier lines when the line has neither.
         */
        public boolean flag;
    }

    /**
     * Holds a start time and a span in the units passed to changeCurrent. For words, the start is
     * relative to the line's start time.
     */
    public class KrcLineTime {
        public long startTime;
        public long spanTime;
        public long reserve;// 这个暂不知道怎么用

        public KrcLineTime() {
        }

        public KrcLineTime(long st, long sp, long r) {
            startTime = st;
            spanTime = sp;
            reserve = r;
        }
    }

    /**
     * While lyrics are loaded, every touch is consumed and no further action is taken. Only an
     * empty list passes events on to View's default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 不存在歌词，不允许滑动
        if (this.mKrcLineList == null || this.mKrcLineList.size() == 0) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Turns a vertical drag into a change of line. Drags shorter than mMinSeekFiredOffset are
     * ignored; otherwise each 20 pixels moves one line, an upward drag moving forward. Example:
     * −65 px gives 65/20 = 3 lines forward. mLastMotionY advances only when at least one line
     * moved, so small moves accumulate.
     */
    private void doSeek(MotionEvent event) {
        float y = event.getY();
        float offsetY = y - mLastMotionY;// 所有数据项的总的偏移量
        if (Math.abs(offsetY) < mMinSeekFiredOffset) {
            return;
        }
        mDisplayMode = DISPLAY_MODE_SEEK;

        // 计算需要滚动的歌词行数，不要用Math.floor或者Math.ceil
        float rowOffset = (int) offsetY / 20;
        rowOffset = Math.abs(rowOffset);
        // 向下滑动，歌词往上翻
        Log.d(TAG, "move to new hightlightrow : " + mCurrentLine
                + " offsetY: " + offsetY + " rowOffset:" + rowOffset);
        if (offsetY < 0) {
            // The compound assignment narrows the float result back to int.
            mCurrentLine += rowOffset;
        } else if (offsetY > 0) {
            mCurrentLine -= rowOffset;
        }

        // Clamps the line to the list bounds after the move.
        mCurrentLine = Math.max(0, mCurrentLine);
        mCurrentLine = Math.min(mCurrentLine, mKrcLineList.size() - 1);

        if (rowOffset > 0) {
            mLastMotionY = y;
            // 重绘
            invalidate();
        }
    }

    public void setListener(ILrcViewListener l) {
        this.mLrcViewListener = l;
    }

    /**
     * Positions outside the list are ignored. A valid position becomes the current line, and the
     * listener is told only when cb is true, so passing false moves the view without a callback.
     */
    public void seekLrc(int position, boolean cb) {
        if (this.mKrcLineList == null) {
            // no lrc data have set
            return;
        }

        if (position < 0 || position >= this.mKrcLineList.size()) {
            // can't seek
            return;
        }

        Log.i(TAG, "seekLrc " + position);

        KrcLine krcLine = mKrcLineList.get(position);
        this.mCurrentLine = position;
        this.postInvalidate();
        if (mLrcViewListener != null && cb) {
            mLrcViewListener.onLrcSeeked(position, krcLine);
        }
    }

}
