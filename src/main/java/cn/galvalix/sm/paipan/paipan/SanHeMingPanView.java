/*
 * Draws a chart view on a white canvas: a 4-by-4 grid whose twelve outer cells are keyed by
 * earthly-branch strings, a centre panel with birth details and lines that depend on the chart
 * type, and red connector lines between four cells that MingPanData.getLinePoint returns for the
 * selected palace. Callers pass data through draw or drawEnergy, which store it, set up colours
 * and bitmaps in initDrawData and then request a redraw; setUserInfo only stores centre-panel
 * strings. onDraw runs drawLine first because it rebuilds allRects and the centre rect that every
 * later step reads. The header and button rects built while drawing are what onTouchEvent
 * hit-tests before it reports taps to PaipanViewListener.
 */
package cn.galvalix.sm.paipan.paipan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.MKConstants;
import cn.galvalix.sm.R;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.paipan.GongWei.PaiPanGongWeiDetailActivity;
import cn.galvalix.sm.paipan.data.Constants;
import cn.galvalix.sm.paipan.data.GongWeiData;
import cn.galvalix.sm.paipan.data.MingPanData;
import cn.galvalix.sm.paipan.data.ShowSiHuaStarData;
import cn.galvalix.sm.paipan.data.XingXingData;
import cn.galvalix.sm.paipan.data.XingYaoData;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.LunarCalendar;
import cn.galvalix.sm.utils.DensityUtil;
import cn.galvalix.sm.utils.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SanHeMingPanView extends View {
    /**
     * Action codes that getActionIndex returns and onTouchEvent dispatches on: 1 to 3 for the
     * previous, date and next zones of the header, 4 for liuNianDaYunRect and 5 for the analysis
     * button; -1 means no action rect was hit.
     */
    public static final int Time_Unknow = -1;
    public static final int Time_Pre = 1;
    public static final int Time_Detail = 2;
    public static final int Time_Next = 3;
    public static final int Time_All = 4;
    public static final int Time_JIEXI = 5;
    /**
     * Shared by the grid strokes, the legend swatches and text, the connector lines and the header
     * band; drawLine and drawCenterInfoClick switch its style and colour before each use, so any
     * new drawing with it must set both itself.
     */
    private Paint linePaint = new Paint();
    /**
     * Centre-panel text paint; drawCenterInfo changes its size, leaves it white after drawing a
     * button label, then resets the colour before the footer.
     */
    private TextPaint textPaint = new TextPaint();
    private TextPaint energyPaint = new TextPaint();
    private int lineColor;
    /**
     * Cell paint reused by drawGongWei, its helpers and the centre buttons; drawLine sets its
     * size, and colour and alignment change per element, so each caller sets alignment before
     * drawing.
     */
    private TextPaint mGongWeiPaint = new TextPaint();
    /**
     * Both stay -1 until initDrawData copies the laid-out size; drawLine and getLinePoint divide
     * them into quarters.
     */
    private int viewWidth = -1;
    private int viewHeight = -1;
    /**
     * Null until draw or drawEnergy runs; while it is null, onDraw paints only the white
     * background and onTouchEvent ignores every touch.
     */
    public MingPanData mMingPanData = null;
    /**
     * Base glyph size: the smaller of a quarter-width divided by 8 and a quarter-height divided by
     * 13, recomputed on every drawLine.
     */
    private float mTextSize;
    private float mXianTianNianXianSize;
    /**
     * Middle 2-by-2 block, from (w, h) to (3w, 3h) in quarter units, rewritten by drawLine on
     * every frame.
     */
    private RectF mCenterRect = new RectF();
    /**
     * Cell rects keyed by the branch strings in drawLine's table; onDraw looks them up with
     * allDiZhis and getTouchGongWei with Constants.DIZHI, so both sources must hold the same
     * strings or the lookups return null.
     */
    public LinkedHashMap<String, RectF> allRects = new LinkedHashMap<>();
    public LinkedHashMap<String, Bitmap> allBitmaps = new LinkedHashMap<>();
    Paint bitmapPaint = new Paint();
    private MingPanData.MingPanType mMingPanType;
    /**
     * Palace whose connector lines and highlighted cells are drawn; it also labels the analysis
     * button and is passed to jixiClick. drawEnergy leaves it unchanged.
     */
    public String lineGongWeiName = "命宫";
    /**
     * Legend text size, one thirty-second of the width read in initDrawData.
     */
    public float minTextSize;
    /**
     * These four strings fill centre rows 0 to 3 in declaration order, from mBazi_Sex_MingJu to
     * mBaZi_MingZhu_ShenZhu; mBaZi is split on '-' and drawn as vertical columns.
     */
    private String mBazi_Sex_MingJu = "";
    private String mBazi_Solar = "";
    private String mBaZi_Lunar = "";
    private String mBaZi_MingZhu_ShenZhu = "";
    private String mBaZi = "";
    private boolean isDangQian = false;
    /**
     * Rebuilt for LiuRi, LiuShi and LiuFen charts when getGanzhi is non-empty, from a prefix, the
     * ganzhi and getEnergyStr.
     */
    private String energyString = "";
    /**
     * Receives tap results; onTouchEvent calls it without a null check, so it must be set before
     * the first completed tap on a drawn chart.
     */
    private PaipanViewListener listener;
    /**
     * Action code captured on ACTION_DOWN; a dispatch needs ACTION_UP to land on the same code.
     */
    private int click = -1;
    /**
     * ACTION_DOWN timestamp in milliseconds; a release within 200 ms of it counts as a tap, and 0
     * marks the reset state.
     */
    private long time = 0;
    /**
     * Branch cell under the finger at ACTION_DOWN, or null when the press started outside the
     * twelve cells.
     */
    private String diZhi = null;
    /**
     * Header band colour, picked by chart type in initDrawData.
     */
    private int mMainColor;
    private int color_shengong;
    private int color_xiantian;
    private int color_dayun;
    private int color_liunian;
    private int color_liuYue;
    private int color_liuRi;
    private int color_liuShi;
    private int color_liuFen;
    private int color_XiaoXian;
    private int color_taisuishalu;
    private int color_daxian;
    /**
     * Branch names from R.array.dizhi; onDraw walks them in array order, and that order gives
     * drawGongWei its position argument.
     */
    public String allDiZhis[];
    public String allDiZhiFans[];
    /**
     * Legend labels; drawLine pairs each with the colour at the same index of a four-entry array,
     * so more than four labels would run past that array.
     */
    private String mTexts[];
    /**
     * Tap zones rebuilt while drawing and read by getActionIndex; jiexiRect is reset to null at
     * the start of each centre draw, so only charts that paint a button keep a tappable one.
     */
    private RectF preYearRect;
    private RectF yearRect;
    private RectF nextYearRect;
    private RectF jiexiRect;
    private RectF liuNianDaYunRect;
    /**
     * Arrow bitmaps, released and decoded again on each initDrawData call for the listed chart
     * types.
     */
    private Bitmap yearNext;
    private Bitmap yearPre;
    /**
     * Drawn behind the header date, pulled back from the band's centre by fixed dp offsets.
     */
    private Bitmap centerBt;
    /**
     * Optional colour overrides: a star takes an entry's colours when the entry's gongWeiIndex
     * equals the cell's zero-based position and its name equals the star's name.
     */
    private List<ShowSiHuaStarData> siHuaStarData = new ArrayList<>();
    /**
     * Subtracted from the parsed chart year to show an age in the LiuNian header when oldPeople is
     * set.
     */
    private int minYear;
    /**
     * oldPeople swaps several centre lines for cyclical-year text and the header date for an age;
     * together with isFamouse it also hides centre rows 1 and 2, and isFamouse alone hides the
     * analysis button.
     */
    private boolean oldPeople;
    private boolean isFamouse;

    /**
     * Loads colours, string arrays and the arrow and header bitmaps once; sizes depend on layout,
     * so they are set later in initDrawData and drawLine.
     */
    public SanHeMingPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        lineColor = resources.getColor(R.color.textcolor);
        color_shengong = resources.getColor(R.color.shengong);
        color_xiantian = resources.getColor(R.color.xiantian);
        color_dayun = resources.getColor(R.color.dayun);
        color_liunian = resources.getColor(R.color.liunian);
        color_liuYue = resources.getColor(R.color.liuyue);
        color_liuRi = resources.getColor(R.color.liuri);
        color_liuShi = resources.getColor(R.color.liushi);
        color_liuFen = resources.getColor(R.color.liufen);
        color_XiaoXian = resources.getColor(R.color.xiaoxian);
        color_taisuishalu = resources.getColor(R.color.taisuishalu);
        color_daxian = resources.getColor(R.color.daxian);
        allDiZhis = resources.getStringArray(R.array.dizhi);
        allDiZhiFans = resources.getStringArray(R.array.dizhifan);
        mTexts = resources.getStringArray(R.array.mingpan);
        yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_r);
        yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_l);
        centerBt = BitmapFactory.decodeResource(resources, R.drawable.rectangle_sanhe);
    }

    public void setPaipanViewListener(PaipanViewListener paipanViewListener) {
        listener = paipanViewListener;
    }

    /**
     * Captures the current laid-out size, so it must run after layout; before layout getWidth and
     * getHeight return 0 and every derived size collapses to 0. onDraw does not read the size
     * again, so a later resize only takes effect on the next draw or drawEnergy call.
     */
    private void initDrawData() {
        viewHeight = getHeight();
        viewWidth = getWidth();
        linePaint.setColor(Color.RED);
        // Example: a 1080 px wide view gives a legend text size of 33.75 px.
        minTextSize = viewWidth / 32.0f;
        Resources resources = getResources();
        // Releases the arrows from the previous call before decoding them again; only yearNext is
        // null-checked because both are always assigned together.
        if (yearNext != null) {
            yearNext.recycle();
            yearPre.recycle();
        }
        // Each listed type decodes the same two arrow drawables; only the header colour mMainColor
        // differs by type.
        switch (mMingPanData.getMingPanType()) {
            case MingPan_DaYun:
                mMainColor = color_dayun;
                yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_r);
                yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_l);
                break;
            case MingPan_LiuNian:
                mMainColor = color_liunian;
                yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_r);
                yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_l);
                break;
            case MingPan_LiuRi:
                mMainColor = color_liuRi;
                yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_r);
                yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_l);
                break;
            case MingPan_LiuYue:
                mMainColor = color_liuYue;
                yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_r);
                yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_l);
                break;
            case MingPan_LiuShi:
                mMainColor = color_liuShi;
                yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_r);
                yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_l);
                break;
            case MingPan_LiuFen:
                mMainColor = color_liuFen;
                yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_r);
                yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_l);
                break;
            case MingPan_XianTian:
                mMainColor = color_xiantian;
                yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_r);
                yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_l);
                break;

        }
    }

    /**
     * Stores the chart and the selected palace and redraws; siHuaStarData keeps whatever an
     * earlier call left in it.
     */
    public void draw(MingPanData mingpan, String gongWeiName) {
        mMingPanData = mingpan;
        mMingPanType = mingpan.getMingPanType();
        lineGongWeiName = gongWeiName;
        initDrawData();
        postInvalidate();
    }

    /**
     * Same as draw but keeps the previously selected palace, so lineGongWeiName still drives the
     * connector lines.
     */
    public void drawEnergy(MingPanData mingpan) {
        mMingPanData = mingpan;
        mMingPanType = mingpan.getMingPanType();
        initDrawData();
        postInvalidate();
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to it show up on the
     * next redraw; null is accepted because drawGongWei checks for it.
     */
    public void draw(MingPanData mingpan, String gongWeiName, List<ShowSiHuaStarData> siHuaStarData) {
        mMingPanData = mingpan;
        mMingPanType = mingpan.getMingPanType();
        lineGongWeiName = gongWeiName;
        this.siHuaStarData = new ArrayList<>();
        this.siHuaStarData = siHuaStarData;
        initDrawData();
        postInvalidate();
    }

    /**
     * Paints the whole chart each frame. drawLine must run first because it fills allRects and
     * mCenterRect, which the centre and cell drawing read, and each cell's highlight fill is
     * painted before drawGongWei so the cell text lands on top.
     */
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (mMingPanData != null) {
            drawLine(canvas);
            drawCenterInfo(mCenterRect, mMingPanData, canvas);
            // Loop index i gives drawGongWei the position i + 1; drawGongWei compares position - 1
            // with ShowSiHuaStarData.getGongWeiIndex.
            for (int i = 0; i < allDiZhis.length; i++) {
                RectF rectF = allRects.get(allDiZhis[i]);
                GongWeiData gongWeiData = mMingPanData.getGongWeiDataByDiZhi(allDiZhis[i]);
                //遍历所有连线，是否有需要标色的
                String linePoints[] = mMingPanData.getLinePoint(lineGongWeiName);
                // A cell is filled purple once for each connector endpoint that names its branch;
                // null entries are skipped.
                for (int j = 0; j < linePoints.length; j++) {
                    if (linePoints[j] != null && linePoints[j].equals(allDiZhis[i])) {
                        Paint paint = new Paint();
                        paint.setColor(getResources().getColor(R.color.color_btn_purple_pan));
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRect(rectF.left, rectF.top, rectF.right, rectF.bottom, paint);
                    }
                }
                drawGongWei(rectF, gongWeiData, canvas, i + 1);
            }
        }
    }

    /**
     * Lays out the grid and draws its fixed parts: cell borders, the legend, the connector lines
     * and, for the listed chart types, the header band. It also sets mTextSize,
     * mXianTianNianXianSize and the cell paint size, which drawCenterInfo and drawGongWei use
     * afterwards.
     */
    private void drawLine(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#ffffff"));
        float w = viewWidth / 4.0f;
        float h = viewHeight / 4.0f;
        mCenterRect.bottom = 3.0f * h;
        mCenterRect.left = w;
        mCenterRect.right = 3.0f * w;
        mCenterRect.top = h;
        float textWidth = w / 8.0f;
        float textHeight = h / 13.0f;
        // Example: a 1080 by 1440 view gives w = 270 and h = 360; 270 / 8 = 33.75 and 360 / 13 ≈
        // 27.69, so mTextSize ≈ 27.69 and the two-thirds size below ≈ 18.46.
        mTextSize = textWidth > textHeight ? textHeight : textWidth;
        mGongWeiPaint.setTextSize(mTextSize);
        // Used for the gongWeiData.daXian and daYun_Begin_End labels at the bottom left of cells.
        mXianTianNianXianSize = mTextSize * 2.0f / 3.0f;
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        int k = 0;
        //画表格
        String dizhis[] = {"巳", "辰", "卯", "寅", "午", "丑", "未", "子", "申", "酉", "戌", "亥"};
        // Columns are the outer loop, so k walks the table column by column and skips the centre:
        // column 0 top to bottom gets 巳 辰 卯 寅, columns 1 and 2 get only their top and bottom cells
        // (午 丑, then 未 子), and column 3 gets 申 酉 戌 亥. The ring therefore reads 巳 午 未 申 along the
        // top and 寅 丑 子 亥 along the bottom.
        for (int i = 0; i < 4; i++) {
            float left = w * i;
            float right = w * (i + 1);
            for (int j = 0; j < 4; j++) {
                // 不是中间
                if ((i == 1 || i == 2) && (j == 1 || j == 2)) {
                    continue;
                }
                float top = h * j;
                float bottom = h * (j + 1);
                RectF rectF = new RectF(left, top, right, bottom);
                // Rects are replaced on every draw, so the map always matches the current size.
                allRects.put(dizhis[k], rectF);
                canvas.drawRect(rectF, linePaint);
                k++;
            }
        }
        linePaint.setTextSize(minTextSize);
        //底部图例文字
        int mTextColors[] = {color_shengong, color_xiantian, color_dayun, color_liunian};
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setTextAlign(Paint.Align.LEFT);
        float textTop = 3 * h - 2 * minTextSize;
        float textBottom = 3 * h - minTextSize;
        // The legend row sits just above the bottom of the centre block, between 3h -
        // 2·minTextSize and 3h - minTextSize; entry i starts at 1.2w + 0.4w·i, so with w = 270 the
        // four swatches start at 324, 432, 540 and 648.
        for (int i = 0; i < mTexts.length; i++) {
            float textLeft = w + 2 * w / 10 + 2 * w / 5 * i;
            float textRight = textLeft + minTextSize;
            linePaint.setColor(mTextColors[i]);
            canvas.drawRect(textLeft, textTop, textRight, textBottom, linePaint);
            linePaint.setColor(Color.BLACK);
            canvas.drawText(mTexts[i], textRight, textBottom - minTextSize / 8f, linePaint);
        }
        //画连线
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(2);
        linePaint.setAntiAlias(true);
        // getLinePoint must return at least four branches; the first is joined to the other three
        // and the second to the third, giving a triangle plus one extra line.
        String linePoints[] = mMingPanData.getLinePoint(lineGongWeiName);
        PointF p1 = getLinePoint(linePoints[0]);
        PointF p2 = getLinePoint(linePoints[1]);
        PointF p3 = getLinePoint(linePoints[2]);
        PointF p4 = getLinePoint(linePoints[3]);

        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, linePaint);
        canvas.drawLine(p1.x, p1.y, p3.x, p3.y, linePaint);
        canvas.drawLine(p2.x, p2.y, p3.x, p3.y, linePaint);
        canvas.drawLine(p1.x, p1.y, p4.x, p4.y, linePaint);
        // Only these chart types get the header band with its arrows and tap zones.
        switch (mMingPanData.getMingPanType()) {
            case MingPan_DaYun:
            case MingPan_LiuNian:
            case MingPan_LiuRi:
            case MingPan_LiuYue:
            case MingPan_LiuShi:
            case MingPan_LiuFen:
            case MingPan_XianTian:
                drawCenterInfoClick(canvas, w, h);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the strip from y = h to h + h / 3 across the centre with mMainColor and splits it into
     * three tap zones using width = 2w / 4.5. Example w = 270: width = 120, so previous covers x
     * 270 to 390, date 390 to 630 and next 630 to 810.
     */
    private void drawCenterInfoClick(Canvas canvas, float w, float h) {
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(mMainColor);
        canvas.drawRect(w, h, w * 3, h + h / 3, linePaint);
        float width = (2 * w) / 4.5f;
        float height = h / 3;
        float textHeight = w / 24f;
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(mTextSize / 3 * 4);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        // The header bitmap and the date text share the baseline h + h/6 + h/24; the bitmap is
        // pulled back by fixed dp offsets so the text sits over it.
        canvas.drawBitmap(centerBt, 2 * w - DensityUtil.dip2px(getContext(), 44), h / 6 + h + h / 24 - DensityUtil.dip2px(getContext(), 20), bitmapPaint);
        // Header text: DaYun charts show getIntroduce; LiuNian charts with oldPeople show the year
        // minus minYear followed by 岁, which needs getDate to be a plain integer or parseInt
        // throws; every other case shows getDate.
        if (mMingPanType == MingPanData.MingPanType.MingPan_DaYun) {
            canvas.drawText(mMingPanData.getIntroduce(), 2 * w, h / 6 + h + h / 24, textPaint);
        } else if (mMingPanType == MingPanData.MingPanType.MingPan_LiuNian && oldPeople) {
            canvas.drawText(String.valueOf(Integer.parseInt(mMingPanData.getDate()) - minYear) + "岁", 2 * w, h / 6 + h + h / 24, textPaint);
        } else {
            canvas.drawText(mMingPanData.getDate(), 2 * w, h / 6 + h + h / 24, textPaint);
        }
        int bitmapWidth = yearNext.getWidth();
        int bitmapHeight = yearNext.getHeight();
        int bitmapMax = bitmapWidth > bitmapHeight ? bitmapWidth : bitmapHeight;
        float fS = width / (float) bitmapMax;
        // Arrows sit half a width and three and a half widths right of w, nudged by dp offsets;
        // their bitmap sizes do not affect the tap zones.
        canvas.drawBitmap(yearPre, w + 4 * width / 8 - DensityUtil.dip2px(getContext(), 8), h + h / 8 - DensityUtil.dip2px(getContext(), 7), bitmapPaint);
        canvas.drawBitmap(yearNext, w + 28 * width / 8 + DensityUtil.dip2px(getContext(), 3), h + h / 8 - DensityUtil.dip2px(getContext(), 7), bitmapPaint);
        preYearRect = new RectF(w, h, w + width, h / 3 + h);
        yearRect = new RectF(w + width, h, 3 * width + w, h / 3 + h);
        nextYearRect = new RectF(3 * width + w, h, w * 3, h / 3 + h);
        liuNianDaYunRect = null;
    }

    /**
     * Only stores the centre-panel strings and flags; nothing is redrawn, so call it before draw
     * or drawEnergy to have them appear in the next frame.
     */
    public void setUserInfo(String sex_MingJu, String solar, String mBaZi_Lunar, String mBaZi_MingZhu_ShenZhu, String bazi, boolean isDangQian, boolean oldPeople, int minYear, boolean isFamouse) {
        mBazi_Sex_MingJu = sex_MingJu;
        mBazi_Solar = solar;
        this.mBaZi_Lunar = mBaZi_Lunar;
        this.mBaZi_MingZhu_ShenZhu = mBaZi_MingZhu_ShenZhu;
        this.mBaZi = bazi;
        this.oldPeople = oldPeople;
        this.isFamouse = isFamouse;
        this.minYear = minYear;
    }

    /**
     * Draws the centre block: up to four birth rows, the bazi columns, lines chosen by chart type,
     * an optional analysis button and the footer. Line pitch is yueWidth, the width of 月 at 4/3 of
     * mTextSize, while the rows are drawn slightly smaller at 1.2 of mTextSize, which leaves a gap
     * between lines. The parameters rect and mMingPanData shadow the fields, and centerX and
     * centerY hold the rect's left and top.
     */
    private void drawCenterInfo(RectF rect, MingPanData mMingPanData, Canvas canvas) {
        float centerX = rect.left;
        float centerY = rect.top;
        float width = rect.width();
        float height = rect.height();
        // Base y: a sixth of the centre height below its top, plus one mTextSize.
        float textHeight = height / 6 + centerY + mTextSize;
        textPaint.setTextSize(mTextSize / 3 * 4);
        textPaint.setColor(color_taisuishalu);
        textPaint.setAntiAlias(true);
        float yueWidth = textPaint.measureText("月");
        String[] powerRecord = null;
        // Row order is fixed; a null or empty entry is skipped but keeps its slot, so later rows
        // do not move up.
        powerRecord = new String[]{mBazi_Sex_MingJu, mBazi_Solar, mBaZi_Lunar, mBaZi_MingZhu_ShenZhu};
        //判断古和现代
        if ("Y".equals(MKConstants.ISGU)) {
            //如果是当前八字，强制现代
            if (isDangQian) {
                powerRecord = new String[]{mBazi_Sex_MingJu, mBazi_Solar, mBaZi_Lunar, mBaZi_MingZhu_ShenZhu};
            } else {
                // Requires MKConstants.GUBirthday to have at least two characters and mBaZi_Lunar
                // at least seven, or substring throws.
                powerRecord = new String[]{mBazi_Sex_MingJu, "", "农历:" + MKConstants.GUBirthday.substring(0, 2) + mBaZi_Lunar.substring(7, mBaZi_Lunar.length()), mBaZi_MingZhu_ShenZhu};
            }
        } else {
            powerRecord = new String[]{mBazi_Sex_MingJu, mBazi_Solar, mBaZi_Lunar, mBaZi_MingZhu_ShenZhu};
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        float x = centerX + width / 2;
        //命主神主、八字、农历、表文字
        textPaint.setTextSize((float) (mTextSize / 3 * 3.6));
        for (int i = 0; i < powerRecord.length; i++) {
            // Row i sits at textHeight + 1.25·yueWidth + i·yueWidth; with yueWidth = 36 the rows
            // are 45, 81, 117 and 153 px below textHeight.
            float y = textHeight + yueWidth / 4 + i * yueWidth + yueWidth;
            // Net effect of the branches below: only rows 0 and 3 are drawn when isFamouse or
            // oldPeople is set, or when UserInfo's lunar birthday contains a leap-month mark in
            // either script and App.getPPS_RunYue returns "0"; in every other case all four rows
            // are drawn.
            if (powerRecord[i] != null && powerRecord[i].length() > 0) {
                //判断闰月
                if (!TextUtils.isEmpty(UserInfo.getInstance().getmLunarBathday())) {
                    String isMoveBirthYear = App.getPPS_RunYue();
                    if (UserInfo.getInstance().getmLunarBathday().contains("闰") || UserInfo.getInstance().getmLunarBathday().contains("閏")) {
                        if ("0".equals(isMoveBirthYear)) {
                            //判断 是否是名人或者古人
                            if (isFamouse || oldPeople) {
                                if (i == 0 || i == 3) {
                                    canvas.drawText(powerRecord[i], x, y, textPaint);
                                }

                            } else {
                                if (i == 0 || i == 3) {
                                    canvas.drawText(powerRecord[i], x, y, textPaint);
                                }
                            }
                        } else {
                            if (isFamouse || oldPeople) {
                                if (i == 0 || i == 3) {
                                    canvas.drawText(powerRecord[i], x, y, textPaint);
                                }
                            } else {
                                canvas.drawText(powerRecord[i], x, y, textPaint);
                            }
                        }
                    } else {
                        //非闰月 判断 是否是名人或者古人
                        if (isFamouse || oldPeople) {
                            if (i == 0 || i == 3) {
                                canvas.drawText(powerRecord[i], x, y, textPaint);
                            }

                        } else {
                            canvas.drawText(powerRecord[i], x, y, textPaint);
                        }
                    }
                } else {
                    //判断 是否是名人或者古人
                    if (isFamouse || oldPeople) {
                        if (i == 0 || i == 3) {
                            canvas.drawText(powerRecord[i], x, y, textPaint);
                        }
                    } else {
                        canvas.drawText(powerRecord[i], x, y, textPaint);
                    }
                }
            }
        }
        // startY anchors the lower part: the bazi columns start 8 yueWidth below it, and the lines
        // and buttons below are placed on rows counted in yueWidth steps from it, from row 10
        // onward.
        float startY = textHeight - mTextSize * 3;
        // Each '-'-separated part becomes a vertical column centred at 1/8, 3/8, 5/8 and 7/8 of
        // the centre width, one character per yueWidth; only four columns fit, and an empty mBaZi
        // gives one empty part that draws nothing.
        String[] baZiParts = mBaZi.split("-");
        for (int r = 0; r < baZiParts.length; r++) {
            float partX = width / 8 + (r * width / 4 + centerX);
            String part = baZiParts[r];
            int count = part.length();
            for (int s = 0; s < count; s++) {
                String word = part.substring(s, s + 1);
                canvas.drawText(word, partX, 7 * yueWidth + yueWidth + startY + s * yueWidth, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        energyPaint.setTextSize(mTextSize / 3 * 4);
        energyPaint.setTextAlign(Paint.Align.CENTER);
        energyPaint.setColor(Color.BLACK);
        energyPaint.setAntiAlias(true);
        float x2 = centerX + width / 2;
        // Reset so that a button from an earlier chart type cannot be tapped; each case that
        // paints a button sets it again.
        jiexiRect = null;
        // Button geometry uses the width of 月 in the cell paint (mTextSize): ten of those wide,
        // centred on x2, from two widths above the label baseline to about one below.
        float width1 = mGongWeiPaint.measureText("月");
        switch (mMingPanData.getMingPanType()) {
            case MingPan_DaYun:
                // DaYun row 10 shows the cyclical name of getYear for oldPeople and getXuSuiLine
                // otherwise; its button goes on row 12.
                float mainY = yueWidth * 10 + startY;
                if (oldPeople) {
                    canvas.drawText(" 流年：" + LunarCalendar.cyclicalByYear(mMingPanData.getYear()), x2, mainY, textPaint);
                } else {
                    canvas.drawText(mMingPanData.getXuSuiLine(), x2, mainY, textPaint);
                }
                if (!isFamouse) {
                    // Da yun steps outside 2 to 7 get no button, label or tap area.
                    if (mMingPanData.daYunStep <= 1 || mMingPanData.daYunStep >= 8) {
                        mGongWeiPaint.setColor(Color.parseColor("#f4f0e7"));
                        mGongWeiPaint.setAntiAlias(true);
                        textPaint.setColor(Color.WHITE);
                        mGongWeiPaint.setTextAlign(Paint.Align.CENTER);
                        float y3 = startY + 12 * yueWidth;
                    } else {
                        mGongWeiPaint.setColor(color_dayun);
                        mGongWeiPaint.setAntiAlias(true);
                        textPaint.setColor(Color.WHITE);
                        mGongWeiPaint.setTextAlign(Paint.Align.CENTER);
                        float y3 = startY + 12 * yueWidth;
                        // The tap rect is the full box; the drawn round rect is inset by 2.5 px on
                        // each side with 20 px corners.
                        jiexiRect = new RectF(x2 - 5 * width1, y3 - 2 * width1 + 2, x2 + 5 * width1, y3 + width1 + 3);
                        // The float overload of drawRoundRect needs API 21, so older devices get a
                        // square box over the same rect.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            canvas.drawRoundRect((x2 - 5 * width1) + 2.5f, (y3 - 2 * width1 + 2) + 2.5f, (x2 + 5 * width1) - 2.5f, (y3 + width1 + 3) - 2.5f, 20, 20, mGongWeiPaint);
                        } else {
                            canvas.drawRect(jiexiRect, mGongWeiPaint);
                        }

                        // When App.getPPS_Text() is "0" only 命宫 gets the bare 解析 suffix; for any
                        // other value 命宮 does too. Every other palace name gets a palace character
                        // before 解析.
                        if (App.getPPS_Text().equals("0")) {
                            if (lineGongWeiName.equals("命宫")) {
                                canvas.drawText(lineGongWeiName + "解析", x2, y3, textPaint);
                            } else {
                                canvas.drawText(lineGongWeiName + "宫解析", x2, y3, textPaint);
                            }
                        } else {
                            if (lineGongWeiName.equals("命宮") || lineGongWeiName.equals("命宫")) {
                                canvas.drawText(lineGongWeiName + "解析", x2, y3, textPaint);
                            } else {
                                canvas.drawText(lineGongWeiName + "宫解析", x2, y3, textPaint);
                            }
                        }
                    }
                }
                break;
            case MingPan_LiuNian:
                float weiZiY = startY + 10 * yueWidth;
                if (oldPeople) {
                    // Reads liuNianDouJun from the second palace entry, so getGongWeiData must
                    // hold at least two entries.
                    canvas.drawText(" 流年斗君:" + mMingPanData.getGongWeiData().get(1).liuNianDouJun, x2, weiZiY, textPaint);
                } else {
                    canvas.drawText(mMingPanData.getXuSuiLine(), x2, weiZiY, textPaint);
                }
                float weiZiY1 = startY + 11 * yueWidth;
                if (oldPeople) {
                    canvas.drawText("流年:" + LunarCalendar.cyclicalByYear(mMingPanData.getYear()), x2, weiZiY1, textPaint);
                } else {
                    canvas.drawText(mMingPanData.getLiuNianLine(), x2, weiZiY1, textPaint);
                }
                // LiuNian places its button on row 13, below its two lines on rows 10 and 11.
                float liuNianBoderY = startY + 13 * yueWidth;
                if (!isFamouse) {
                    mGongWeiPaint.setColor(color_liunian);
                    mGongWeiPaint.setAntiAlias(true);
                    textPaint.setColor(Color.WHITE);
                    mGongWeiPaint.setTextAlign(Paint.Align.CENTER);
                    jiexiRect = new RectF(x2 - 5 * width1, liuNianBoderY - 2 * width1 + 2, x2 + 5 * width1, liuNianBoderY + width1 + 3);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawRoundRect((x2 - 5 * width1) + 2.5f, (liuNianBoderY - 2 * width1 + 2) + 2.5f, (x2 + 5 * width1) - 2.5f, (liuNianBoderY + width1 + 3) - 2.5f, 20, 20, mGongWeiPaint);
                    } else {
                        canvas.drawRect(jiexiRect, mGongWeiPaint);
                    }

                    if (App.getPPS_Text().equals("0")) {
                        if (lineGongWeiName.equals("命宫")) {
                            canvas.drawText(lineGongWeiName + "解析", x2, liuNianBoderY, textPaint);
                        } else {
                            canvas.drawText(lineGongWeiName + "宫解析", x2, liuNianBoderY, textPaint);
                        }
                    } else {
                        if (lineGongWeiName.equals("命宮") || lineGongWeiName.equals("命宫")) {
                            canvas.drawText(lineGongWeiName + "解析", x2, liuNianBoderY, textPaint);
                        } else {
                            canvas.drawText(lineGongWeiName + "宮解析", x2, liuNianBoderY, textPaint);
                        }
                    }
                }
                break;
            case MingPan_LiuRi:
                float liuYieY = 10 * yueWidth + startY;
                if (!oldPeople) {
                    canvas.drawText(mMingPanData.getXuSuiLine(), x2, liuYieY, textPaint);
                }
                energyPaint.setColor(color_liuRi);
                // With a ganzhi present, row 11 joins getLiuNianLineNoNian with getLiuYueLine and
                // row 12 shows energyString in color_liuRi; without one, rows 11 and 12 show
                // getLiuNianLine and getLiuRiAndLiuRiLine.
                if (!TextUtils.isEmpty(mMingPanData.getGanzhi())) {
                    energyString = "流日:" + mMingPanData.getGanzhi() + " " + mMingPanData.getEnergyStr();
                    canvas.drawText(mMingPanData.getLiuNianLineNoNian() + " " + mMingPanData.getLiuYueLine(), x2, yueWidth * 11 + startY, textPaint);
                    canvas.drawText(energyString, x2, yueWidth * 12 + startY, energyPaint);
                } else {
                    canvas.drawText(mMingPanData.getLiuNianLine(), x2, yueWidth * 11 + startY, textPaint);
                    canvas.drawText(mMingPanData.getLiuRiAndLiuRiLine(), x2, yueWidth * 12 + startY, textPaint);
                }

                // Row 13 shows getLiuRiSolar followed by the weekday that TimeUtils derives from
                // parsing getLiuRiSolar1.
                canvas.drawText(mMingPanData.getLiuRiSolar() + TimeUtils.getWeekOfDate(TimeUtils.parseDate(mMingPanData.getLiuRiSolar1())), x2, yueWidth * 13 + startY, textPaint);
                break;
            case MingPan_LiuYue:
                float yueY = 10 * yueWidth + startY;
                if (!oldPeople) {
                    canvas.drawText(mMingPanData.getXuSuiLine(), x2, yueY, textPaint);
                }
                canvas.drawText(mMingPanData.getLiuNianLine() + "  " + mMingPanData.getLiuYueLine(), x2, startY + 11 * yueWidth, textPaint);
                // LiuYue puts getLiuNianLine and getLiuYueLine together on row 11 and its button
                // on row 13.
                float liuYueBoderY = startY + 13 * yueWidth;
                if (!isFamouse) {
                    mGongWeiPaint.setColor(color_liuYue);
                    mGongWeiPaint.setAntiAlias(true);
                    textPaint.setColor(Color.WHITE);
                    mGongWeiPaint.setTextAlign(Paint.Align.CENTER);
                    jiexiRect = new RectF(x2 - 5 * width1, liuYueBoderY - 2 * width1 + 2, x2 + 5 * width1, liuYueBoderY + width1 + 3);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawRoundRect((x2 - 5 * width1) + 2.5f, (liuYueBoderY - 2 * width1 + 2) + 2.5f, (x2 + 5 * width1) - 2.5f, (liuYueBoderY + width1 + 3) - 2.5f, 20, 20, mGongWeiPaint);
                    } else {
                        canvas.drawRect(jiexiRect, mGongWeiPaint);
                    }

                    if (App.getPPS_Text().equals("0")) {
                        if (lineGongWeiName.equals("命宫")) {
                            canvas.drawText(lineGongWeiName + "解析", x2, liuYueBoderY, textPaint);
                        } else {
                            canvas.drawText(lineGongWeiName + "宫解析", x2, liuYueBoderY, textPaint);
                        }
                    } else {
                        if (lineGongWeiName.equals("命宮") || lineGongWeiName.equals("命宫")) {
                            canvas.drawText(lineGongWeiName + "解析", x2, liuYueBoderY, textPaint);
                        } else {
                            canvas.drawText(lineGongWeiName + "宮解析", x2, liuYueBoderY, textPaint);
                        }
                    }
                }
                break;
            case MingPan_LiuShi:
                float liuShiY = 10 * yueWidth + startY;
                if (!oldPeople) {
                    canvas.drawText(mMingPanData.getXuSuiLine(), x2, liuShiY, textPaint);
                }
                energyPaint.setColor(color_liuShi);
                // LiuShi sits one row lower than LiuRi: three lines on rows 11 to 13 and the solar
                // date with weekday on row 14.
                if (!TextUtils.isEmpty(mMingPanData.getGanzhi())) {
                    energyString = "流时:" + mMingPanData.getGanzhi() + " " + mMingPanData.getEnergyStr();
                    canvas.drawText(mMingPanData.getLiuNianLineNoNian(), x2, yueWidth * 11 + startY, textPaint);
                    canvas.drawText(mMingPanData.getLiuRiAndLiuRiLine(), x2, yueWidth * 12 + startY, textPaint);
                    canvas.drawText(energyString, x2, yueWidth * 13 + startY, energyPaint);
                } else {
                    canvas.drawText(mMingPanData.getLiuNianLine(), x2, yueWidth * 11 + startY, textPaint);
                    canvas.drawText(mMingPanData.getLiuRiAndLiuRiLine(), x2, yueWidth * 12 + startY, textPaint);
                    canvas.drawText(mMingPanData.getLiuShiLine(), x2, yueWidth * 13 + startY, textPaint);
                }
                canvas.drawText(mMingPanData.getLiuRiSolar() + TimeUtils.getWeekOfDate(TimeUtils.parseDate(mMingPanData.getLiuRiSolar1())), x2, yueWidth * 14 + startY, textPaint);
                break;
            case MingPan_LiuFen:
                float minuteY = 10 * yueWidth + startY;
                if (!oldPeople) {
                    canvas.drawText(mMingPanData.getXuSuiLine(), x2, minuteY, textPaint);
                }
                energyPaint.setColor(color_liuFen);
                if (!TextUtils.isEmpty(mMingPanData.getGanzhi())) {
                    // LiuFen pairs its lines: getLiuNianLineNoNian with getLiuYueLine on row 11,
                    // getLiuRiLine with getLiuShiLine on row 12, and energyString on row 13.
                    energyString = "流分:" + mMingPanData.getGanzhi() + " " + mMingPanData.getEnergyStr();
                    //流年
                    canvas.drawText(mMingPanData.getLiuNianLineNoNian() + " " + mMingPanData.getLiuYueLine(), x2, yueWidth * 11 + startY, textPaint);
                    canvas.drawText(mMingPanData.getLiuRiLine() + " " + mMingPanData.getLiuShiLine(), x2, yueWidth * 12 + startY, textPaint);
                    canvas.drawText(energyString, x2, yueWidth * 13 + startY, energyPaint);
                } else {
                    canvas.drawText(mMingPanData.getLiuNianLine(), x2, yueWidth * 11 + startY, textPaint);
                    canvas.drawText(mMingPanData.getLiuRiAndLiuRiLine(), x2, yueWidth * 12 + startY, textPaint);
                    canvas.drawText(mMingPanData.getLiuShiLine(), x2, yueWidth * 13 + startY, textPaint);
                }
                canvas.drawText(mMingPanData.getLiuRiSolar() + TimeUtils.getWeekOfDate(TimeUtils.parseDate(mMingPanData.getLiuRiSolar1())), x2, yueWidth * 14 + startY, textPaint);
                break;
            case MingPan_XianTian:
                // XianTian draws no extra lines; its button sits on row 11.
                float shenGoneBoderY = startY + 11 * yueWidth;
                if (!isFamouse) {
                    mGongWeiPaint.setColor(color_xiantian);
                    mGongWeiPaint.setAntiAlias(true);
                    textPaint.setColor(Color.WHITE);
                    mGongWeiPaint.setTextAlign(Paint.Align.CENTER);
                    jiexiRect = new RectF(x2 - 5 * width1, shenGoneBoderY - 2 * width1 + 2, x2 + 5 * width1, shenGoneBoderY + width1 + 3);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawRoundRect((x2 - 5 * width1) + 2.5f, (shenGoneBoderY - 2 * width1 + 2) + 2.5f, (x2 + 5 * width1) - 2.5f, (shenGoneBoderY + width1 + 3) - 2.5f, 20, 20, mGongWeiPaint);
                    } else {
                        canvas.drawRect(jiexiRect, mGongWeiPaint);
                    }

                    if (App.getPPS_Text().equals("0")) {
                        if (lineGongWeiName.equals("命宫")) {
                            canvas.drawText(lineGongWeiName + "解析", x2, shenGoneBoderY, textPaint);
                        } else {
                            canvas.drawText(lineGongWeiName + "宫解析", x2, shenGoneBoderY, textPaint);
                        }
                    } else {
                        if (lineGongWeiName.equals("命宮") || lineGongWeiName.equals("命宫")) {
                            canvas.drawText(lineGongWeiName + "解析", x2, shenGoneBoderY, textPaint);
                        } else {
                            canvas.drawText(lineGongWeiName + "宮解析", x2, shenGoneBoderY, textPaint);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Restores the row colour, since a button label leaves textPaint white; the footer sits
        // one yueWidth below two thirds of the view height.
        textPaint.setColor(color_taisuishalu);
        canvas.drawText("紫薇斗数APP皇家典藏", x2, getHeight() / 3f * 2 + yueWidth, textPaint);
    }

    /**
     * Draws one outer cell: star names in vertical columns with their marker layers, then a bottom
     * section chosen by the cell type, and last the row with the name, changSheng and
     * tianGan_DiZhi. position is one-based. A null gongWeiData leaves the cell empty apart from
     * any highlight that onDraw drew.
     */
    private void drawGongWei(RectF rectF, GongWeiData gongWeiData, Canvas canvas, int position) {
        float gongWeiLeft = rectF.left;
        float gongWeiTop = rectF.top;
        float gongWeiWidth = rectF.width();
        float gongWeiHeight = rectF.height();
        // Width of one CJK glyph at mTextSize; it serves as the square grid pitch for every column
        // and row in the cell.
        float textHeight = mGongWeiPaint.measureText("天");
        mGongWeiPaint.setColor(Color.RED);
        mGongWeiPaint.setAntiAlias(true);
        // Alignment is reset because earlier cells leave the shared paint centred or
        // right-aligned.
        mGongWeiPaint.setTextAlign(Paint.Align.LEFT);
        //地支，星耀
        if (null != gongWeiData) {
            Map<Integer, XingXingData> xingxings = gongWeiData.getXingxings();
            // Stars are fetched by keys 0 to size - 1, so the map must use contiguous integer keys
            // from 0 or get returns null.
            int xxCount = xingxings.size();
            for (int i = 0; i < xxCount; i++) {
                XingXingData xxData = xingxings.get(i);
                // Columns fill from the right edge, eight to a band: star i uses column i % 8 from
                // the right and band i / 8, each band six rows lower. Example: i = 9 sits in the
                // second column from the right, six rows below the first band.
                float xxLeft = gongWeiLeft + gongWeiWidth - i % 8 * textHeight - textHeight;
                //星曜是否匹配指定的四化星
                boolean isZhanYongHuaFu = false;
                //匹配到的四化星下标
                int huaFu = 0;
                // The first matching override wins; its index is kept so that both its background
                // and text colours replace the star's own.
                if (siHuaStarData != null && siHuaStarData.size() > 0) {
                    for (int h = 0; h < siHuaStarData.size(); h++) {
                        if (siHuaStarData.get(h).getGongWeiIndex() == position - 1 && xxData.name.equals(siHuaStarData.get(h).getName())) {
                            isZhanYongHuaFu = true;
                            huaFu = h;
                            break;
                        }
                    }
                }
                for (int j = 0; j < xxData.name.length(); j++) {
                    // One character per row, starting one row below the cell top; each glyph gets
                    // a filled background box before its text.
                    float xxTop = gongWeiTop + i / 8 * 6 * textHeight + j * textHeight + textHeight;
                    if (isZhanYongHuaFu) {
                        mGongWeiPaint.setColor(siHuaStarData.get(huaFu).getBgColor());
                    } else {
                        mGongWeiPaint.setColor(xxData.bgcolor);
                    }
                    canvas.drawRect(xxLeft, xxTop - textHeight + 2, xxLeft + textHeight, xxTop + 3, mGongWeiPaint);

                    if (isZhanYongHuaFu) {
                        mGongWeiPaint.setColor(siHuaStarData.get(huaFu).getColor());
                    } else {
                        mGongWeiPaint.setColor(xxData.color);
                    }
                    canvas.drawText(xxData.name.substring(j, j + 1), xxLeft, xxTop, mGongWeiPaint);
                }
                // descriptor is drawn in red at row 3, below the first two name characters.
                if (xxData.descriptor != null) {
                    mGongWeiPaint.setColor(Color.RED);
                    float xxTop = gongWeiTop + i / 8 * 6 * textHeight + 3 * textHeight;
                    canvas.drawText(xxData.descriptor, xxLeft, xxTop, mGongWeiPaint);
                }
                // Marker layers depend on the cell type. Each is a box of mTextSize in the layer
                // colour with a white character, on rows 4 to 6, with bands stepping five rows per
                // i / 7. XianTian shows siHua; DaYun siHua and daYunSiHua; LiuNian siHua,
                // daYunSiHua and liuNianSiHua; LiuYue daYunSiHua, liuNianSiHua and liuYueSiHua;
                // LiuRi liuNianSiHua, liuYueSiHua and liuRiSiHua; LiuShi liuYueSiHua, liuRiSiHua
                // and liuShiSiHua; LiuFen only liuRiSiHua and liuShiSiHua.
                switch (gongWeiData.getType()) {
                    case GongWei_XianTian:
                        if (xxData.siHua != null) {
                            float xxTop = gongWeiTop + i / 7 * 5 * textHeight + 4 * textHeight;
                            mGongWeiPaint.setColor(color_xiantian);
                            canvas.drawRect(xxLeft, xxTop - mTextSize, xxLeft + mTextSize, xxTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.siHua, xxLeft, xxTop, mGongWeiPaint);
                        }
                        break;
                    case GongWei_DaYun:
                        // daYunSiHua always lands on row 5, one below the siHua row, whether or
                        // not siHua is present.
                        float fortuneTop = gongWeiTop + i / 7 * 5 * textHeight;
                        fortuneTop = fortuneTop + 4 * textHeight;
                        if (xxData.siHua != null) {
                            mGongWeiPaint.setColor(color_xiantian);
                            canvas.drawRect(xxLeft, fortuneTop - mTextSize, xxLeft + mTextSize, fortuneTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.siHua, xxLeft, fortuneTop, mGongWeiPaint);
                        }

                        if (xxData.daYunSiHua != null) {
                            fortuneTop = fortuneTop + textHeight;
                            mGongWeiPaint.setColor(color_dayun);
                            canvas.drawRect(xxLeft, fortuneTop - mTextSize, xxLeft + mTextSize, fortuneTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.daYunSiHua, xxLeft, fortuneTop, mGongWeiPaint);
                        }
                        break;
                    case GongWei_LiuNian:
                        if (xxData.siHua != null) {
                            float xxTop = gongWeiTop + i / 7 * 5 * textHeight + 4 * textHeight;
                            mGongWeiPaint.setColor(color_xiantian);
                            canvas.drawRect(xxLeft, xxTop - mTextSize, xxLeft + mTextSize, xxTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.siHua, xxLeft, xxTop, mGongWeiPaint);
                        }
                        //第3层
                        if (xxData.daYunSiHua != null) {
                            float xxTop = gongWeiTop + i / 7 * 5 * textHeight + 5 * textHeight;
                            mGongWeiPaint.setColor(color_dayun);
                            canvas.drawRect(xxLeft, xxTop - mTextSize, xxLeft + mTextSize, xxTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.daYunSiHua, xxLeft, xxTop, mGongWeiPaint);
                        }
                        //第4层
                        if (xxData.liuNianSiHua != null) {
                            float xxTop = gongWeiTop + i / 7 * 5 * textHeight + 6 * textHeight;
                            mGongWeiPaint.setColor(color_liunian);
                            canvas.drawRect(xxLeft, xxTop - mTextSize, xxLeft + mTextSize, xxTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.liuNianSiHua, xxLeft, xxTop, mGongWeiPaint);
                        }
                        break;
                    case GongWei_LiuYue:
                        if (xxData.daYunSiHua != null) {
                            float xxTop = gongWeiTop + i / 7 * 5 * textHeight + 4 * textHeight;
                            mGongWeiPaint.setColor(color_dayun);
                            canvas.drawRect(xxLeft, xxTop - mTextSize, xxLeft + mTextSize, xxTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.daYunSiHua, xxLeft, xxTop, mGongWeiPaint);
                        }
                        //第3层
                        if (xxData.liuNianSiHua != null) {
                            float xxTop = gongWeiTop + i / 7 * 5 * textHeight + 5 * textHeight;
                            mGongWeiPaint.setColor(color_liunian);
                            canvas.drawRect(xxLeft, xxTop - mTextSize, xxLeft + mTextSize, xxTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.liuNianSiHua, xxLeft, xxTop, mGongWeiPaint);
                        }
                        //第4层
                        if (xxData.liuYueSiHua != null) {
                            float xxTop = gongWeiTop + i / 7 * 5 * textHeight + 6 * textHeight;
                            mGongWeiPaint.setColor(color_liuYue);
                            canvas.drawRect(xxLeft, xxTop - mTextSize, xxLeft + mTextSize, xxTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.liuYueSiHua, xxLeft, xxTop, mGongWeiPaint);
                        }
                        break;
                    case GongWei_LiuRi:
                        if (xxData.liuNianSiHua != null) {
                            float xxTop = gongWeiTop + i / 7 * 5 * textHeight + 4 * textHeight;
                            mGongWeiPaint.setColor(color_liunian);
                            canvas.drawRect(xxLeft, xxTop - mTextSize, xxLeft + mTextSize, xxTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.liuNianSiHua, xxLeft, xxTop, mGongWeiPaint);
                        }
                        //第3层
                        if (xxData.liuYueSiHua != null) {
                            float xxTop = gongWeiTop + i / 7 * 5 * textHeight + 5 * textHeight;
                            mGongWeiPaint.setColor(color_liuYue);
                            canvas.drawRect(xxLeft, xxTop - mTextSize, xxLeft + mTextSize, xxTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.liuYueSiHua, xxLeft, xxTop, mGongWeiPaint);
                        }
                        //第4层
                        if (xxData.liuRiSiHua != null) {
                            float xxTop = gongWeiTop + i / 7 * 5 * textHeight + 6 * textHeight;
                            mGongWeiPaint.setColor(color_liuRi);
                            canvas.drawRect(xxLeft, xxTop - mTextSize, xxLeft + mTextSize, xxTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.liuRiSiHua, xxLeft, xxTop, mGongWeiPaint);
                        }

                        break;
                    case GongWei_LiuShi:
                        if (xxData.liuYueSiHua != null) {
                            float xxTop = gongWeiTop + i / 7 * 5 * textHeight + 4 * textHeight;
                            mGongWeiPaint.setColor(color_liuYue);
                            canvas.drawRect(xxLeft, xxTop - mTextSize, xxLeft + mTextSize, xxTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.liuYueSiHua, xxLeft, xxTop, mGongWeiPaint);
                        }
                        //第3层
                        if (xxData.liuRiSiHua != null) {
                            float xxTop = gongWeiTop + i / 7 * 5 * textHeight + 5 * textHeight;
                            mGongWeiPaint.setColor(color_liuRi);
                            canvas.drawRect(xxLeft, xxTop - mTextSize, xxLeft + mTextSize, xxTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.liuRiSiHua, xxLeft, xxTop, mGongWeiPaint);
                        }
                        //第4层
                        if (xxData.liuShiSiHua != null) {
                            float xxTop = gongWeiTop + i / 7 * 5 * textHeight + 6 * textHeight;
                            mGongWeiPaint.setColor(color_liuShi);
                            canvas.drawRect(xxLeft, xxTop - mTextSize, xxLeft + mTextSize, xxTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.liuShiSiHua, xxLeft, xxTop, mGongWeiPaint);
                        }
                        break;
                    case GongWei_LiuFen:
                        if (xxData.liuRiSiHua != null) {
                            float xxTop = gongWeiTop + i / 7 * 5 * textHeight + 4 * textHeight;
                            mGongWeiPaint.setColor(color_liuRi);
                            canvas.drawRect(xxLeft, xxTop - mTextSize, xxLeft + mTextSize, xxTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.liuRiSiHua, xxLeft, xxTop, mGongWeiPaint);
                        }
                        //第3层
                        if (xxData.liuShiSiHua != null) {
                            float xxTop = gongWeiTop + i / 7 * 5 * textHeight + 5 * textHeight;
                            mGongWeiPaint.setColor(color_liuShi);
                            canvas.drawRect(xxLeft, xxTop - mTextSize, xxLeft + mTextSize, xxTop + 3, mGongWeiPaint);
                            mGongWeiPaint.setColor(Color.WHITE);
                            canvas.drawText(xxData.liuShiSiHua, xxLeft, xxTop, mGongWeiPaint);
                        }

                        break;
                    default:
                        break;
                }
            }

            //绘制宫位名 大运绘制
            float gongweiWidth = 0f;
            // gongweiWidth (lower-case w) is the width of the bottom-left label, not gongWeiWidth,
            // the full cell width. XianTian and DaYun measure "100/100" at the smaller size, and
            // the other listed types take the width of "一月" from drawMonth. A type not listed
            // leaves it at 0, so the bottom row then starts at the cell's left edge.
            switch (gongWeiData.getType()) {
                case GongWei_XianTian:
                    //画岁破 丧吊 官符 小耗 龙德 白虎
                    drawTaiSuiShaLu(canvas, gongWeiLeft, gongWeiTop, textHeight, gongWeiData);
                    //绘制大限
                    TextPaint daXianTextPaint = new TextPaint();
                    daXianTextPaint.setAntiAlias(true);
                    daXianTextPaint.setColor(color_daxian);
                    daXianTextPaint.setTextSize(mXianTianNianXianSize);
                    daXianTextPaint.setTextAlign(Paint.Align.CENTER);
                    // The daXian text is centred over the measured label width along the cell
                    // bottom.
                    gongweiWidth = daXianTextPaint.measureText("100/100");
                    canvas.drawText(gongWeiData.daXian, gongWeiLeft + gongweiWidth / 2, gongWeiTop + gongWeiHeight - textHeight / 2, daXianTextPaint);
                    //绘制流年岁数 小限岁数
                    if (null != gongWeiData && !TextUtils.isEmpty(gongWeiData.xianTianAge)) {
                        daXianTextPaint.setColor(Color.parseColor("#806a73ec"));
                        // These age lines use a fixed 20 px size and a translucent colour, stacked
                        // around four fifths of the cell height with dp offsets: the 流年 label and
                        // value above, the 小限 label and value below.
                        daXianTextPaint.setTextSize(20);
                        canvas.drawText("流年", gongWeiLeft + gongWeiWidth / 2, gongWeiTop + gongWeiHeight / 5 * 4 - textHeight / 2 - DensityUtil.dip2px(getContext(), 12), daXianTextPaint);
                        canvas.drawText(gongWeiData.xianTianAge, gongWeiLeft + gongWeiWidth / 2, gongWeiTop + gongWeiHeight / 5 * 4 - textHeight / 2 - DensityUtil.dip2px(getContext(), 4), daXianTextPaint);
                    }
                    if (null != gongWeiData && !TextUtils.isEmpty(gongWeiData.xiaoXianAge)) {
                        //小限
                        daXianTextPaint.setColor(Color.parseColor("#806a73ec"));
                        daXianTextPaint.setTextSize(20);
                        canvas.drawText("小限", gongWeiLeft + gongWeiWidth / 2, gongWeiTop + gongWeiHeight / 5 * 4 - textHeight / 2 + DensityUtil.dip2px(getContext(), 4), daXianTextPaint);
                        canvas.drawText(gongWeiData.xiaoXianAge, gongWeiLeft + gongWeiWidth / 2, gongWeiTop + gongWeiHeight / 5 * 4 - textHeight / 2 + DensityUtil.dip2px(getContext(), 12), daXianTextPaint);
                    }
                    break;
                case GongWei_DaYun:
                    //绘制大限
                    TextPaint textPaint = new TextPaint();
                    textPaint.setAntiAlias(true);
                    textPaint.setTextSize(mXianTianNianXianSize);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    textPaint.setColor(color_daxian);
                    gongweiWidth = textPaint.measureText("100/100");
                    canvas.drawText(gongWeiData.daYun_Begin_End, gongWeiLeft + gongweiWidth / 2, gongWeiTop + gongWeiHeight - textHeight / 2, textPaint);
                    //起运，起命
                    mGongWeiPaint.setTextAlign(Paint.Align.LEFT);
                    // Same layout as drawYao: entries taken by keys 0 to size - 1, in columns from
                    // the left starting on row 10, coloured by type.
                    Map<Integer, XingYaoData> xingYaoDatas = gongWeiData.getXingYaoDatas();
                    int yaoCount = xingYaoDatas.size();
                    for (int i = 0; i < yaoCount; i++) {
                        float yaoLeft = gongWeiLeft + i * textHeight;
                        XingYaoData xingYaoData = xingYaoDatas.get(i);
                        if (xingYaoData.type == XingYaoData.XingYaoType.XingYao_LiuYao) {
                            mGongWeiPaint.setColor(color_liunian);
                        } else {
                            mGongWeiPaint.setColor(color_dayun);
                        }
                        String yaoData = xingYaoData.shortName;
                        for (int j = 0; j < yaoData.length(); j++) {
                            float xxTop = gongWeiTop + j * textHeight + 10 * textHeight;
                            canvas.drawText(yaoData.substring(j, j + 1), yaoLeft, xxTop, mGongWeiPaint);
                        }
                    }
                    //大运干支
                    String daYunGanZhi = gongWeiData.daYunGongWei;
                    // The daYunGongWei tag sits on the right edge, one glyph wide over rows 9 to
                    // 11, matching drawGongWeiItem called with no offset.
                    float mGongWeiLeft = gongWeiLeft + gongWeiWidth;
                    mGongWeiPaint.setColor(color_dayun);
                    canvas.drawRect(mGongWeiLeft - textHeight, gongWeiTop + 9 * textHeight, mGongWeiLeft, gongWeiTop + 11 * textHeight, mGongWeiPaint);
                    mGongWeiPaint.setColor(Color.WHITE);
                    mGongWeiPaint.setTextAlign(Paint.Align.RIGHT);
                    for (int j = 0; j < daYunGanZhi.length(); j++) {
                        float xxTop = gongWeiTop + j * textHeight + 10 * textHeight;
                        canvas.drawText(daYunGanZhi.substring(j, j + 1), mGongWeiLeft, xxTop - textHeight / 4, mGongWeiPaint);
                    }
                    break;
                case GongWei_LiuNian:
                    //画岁破 丧吊 官符 小耗 龙德 白虎
                    drawTaiSuiShaLu(canvas, gongWeiLeft, gongWeiTop, textHeight, gongWeiData);
                    //月
                    gongweiWidth = drawMonth(canvas, gongWeiData, gongWeiLeft, gongWeiTop, textHeight, gongWeiHeight);
                    //起运，起命
                    drawYao(canvas, gongWeiData, gongWeiLeft, gongWeiTop, textHeight);
                    //大运
                    drawGongWeiItem(canvas, gongWeiData.daYunGongWei, color_dayun, gongWeiLeft, gongWeiTop, textHeight, gongWeiWidth);
                    //流年
                    String liuNianGanZhi = gongWeiData.liuNianGongWei;
                    // The liuNianGongWei tag sits one glyph left of the daYunGongWei tag, the same
                    // as drawGongWeiItem called with gongWeiLeft - textHeight.
                    mGongWeiLeft = gongWeiLeft + gongWeiWidth - textHeight;
                    mGongWeiPaint.setColor(color_liunian);
                    canvas.drawRect(mGongWeiLeft - textHeight, gongWeiTop + 9 * textHeight, mGongWeiLeft, gongWeiTop + 11 * textHeight, mGongWeiPaint);
                    mGongWeiPaint.setColor(Color.WHITE);
                    mGongWeiPaint.setTextAlign(Paint.Align.RIGHT);
                    for (int j = 0; j < liuNianGanZhi.length(); j++) {
                        float xxTop = gongWeiTop + j * textHeight + 10 * textHeight;
                        canvas.drawText(liuNianGanZhi.substring(j, j + 1), mGongWeiLeft, xxTop - textHeight / 4, mGongWeiPaint);
                    }
                    break;
                // Period cells stack three tags from the right edge inward by shifting gongWeiLeft
                // one and two glyphs left; here daYunGongWei is on the edge, then liuNianGongWei,
                // then liuYueGongWei.
                case GongWei_LiuYue:
                    //画岁破 丧吊 官符 小耗 龙德 白虎
                    drawTaiSuiShaLu(canvas, gongWeiLeft, gongWeiTop, textHeight, gongWeiData);
                    //月
                    gongweiWidth = drawMonth(canvas, gongWeiData, gongWeiLeft, gongWeiTop, textHeight, gongWeiHeight);
                    //起运，起命
                    drawYao(canvas, gongWeiData, gongWeiLeft, gongWeiTop, textHeight);
                    //大运
                    drawGongWeiItem(canvas, gongWeiData.daYunGongWei, color_dayun, gongWeiLeft, gongWeiTop, textHeight, gongWeiWidth);
                    //流年
                    drawGongWeiItem(canvas, gongWeiData.liuNianGongWei, color_liunian, gongWeiLeft - textHeight, gongWeiTop, textHeight, gongWeiWidth);
                    //流月
                    drawGongWeiItem(canvas, gongWeiData.liuYueGongWei, color_liuYue, gongWeiLeft - textHeight * 2, gongWeiTop, textHeight, gongWeiWidth);
                    break;
                case GongWei_LiuRi:
                    //画岁破 丧吊 官符 小耗 龙德 白虎
                    drawTaiSuiShaLu(canvas, gongWeiLeft, gongWeiTop, textHeight, gongWeiData);
                    //月
                    gongweiWidth = drawMonth(canvas, gongWeiData, gongWeiLeft, gongWeiTop, textHeight, gongWeiHeight);
                    //起运，起命
                    drawYao(canvas, gongWeiData, gongWeiLeft, gongWeiTop, textHeight);
                    //流年
                    drawGongWeiItem(canvas, gongWeiData.liuNianGongWei, color_liunian, gongWeiLeft, gongWeiTop, textHeight, gongWeiWidth);
                    //流月
                    drawGongWeiItem(canvas, gongWeiData.liuYueGongWei, color_liuYue, gongWeiLeft - textHeight, gongWeiTop, textHeight, gongWeiWidth);
                    //流日
                    drawGongWeiItem(canvas, gongWeiData.liuRiGongWei, color_liuRi, gongWeiLeft - textHeight * 2, gongWeiTop, textHeight, gongWeiWidth);
                    // LiuRi cells also show dateInfo at row 9 on the left, at two thirds of
                    // mTextSize.
                    TextPaint textPaint1 = new TextPaint();
                    textPaint1.setColor(color_dayun);
                    textPaint1.setTextAlign(Paint.Align.LEFT);
                    textPaint1.setTextSize(mTextSize / 3 * 2);
                    canvas.drawText(gongWeiData.dateInfo, gongWeiLeft, gongWeiTop + 9 * textHeight, textPaint1);
                    break;
                case GongWei_LiuShi:
                    //画岁破 丧吊 官符 小耗 龙德 白虎
                    drawTaiSuiShaLu(canvas, gongWeiLeft, gongWeiTop, textHeight, gongWeiData);
                    //月
                    gongweiWidth = drawMonth(canvas, gongWeiData, gongWeiLeft, gongWeiTop, textHeight, gongWeiHeight);
                    //起运，起命
                    drawYao(canvas, gongWeiData, gongWeiLeft, gongWeiTop, textHeight);
                    //流月
                    drawGongWeiItem(canvas, gongWeiData.liuYueGongWei, color_liuYue, gongWeiLeft, gongWeiTop, textHeight, gongWeiWidth);
                    //流日
                    drawGongWeiItem(canvas, gongWeiData.liuRiGongWei, color_liuRi, gongWeiLeft - textHeight, gongWeiTop, textHeight, gongWeiWidth);
                    //流时
                    drawGongWeiItem(canvas, gongWeiData.liuShiGongWei, color_liuShi, gongWeiLeft - textHeight * 2, gongWeiTop, textHeight, gongWeiWidth);
                    break;
                case GongWei_LiuFen:
                    //画岁破 丧吊 官符 小耗 龙德 白虎
                    drawTaiSuiShaLu(canvas, gongWeiLeft, gongWeiTop, textHeight, gongWeiData);
                    //月
                    gongweiWidth = drawMonth(canvas, gongWeiData, gongWeiLeft, gongWeiTop, textHeight, gongWeiHeight);
                    //起运，起命
                    drawYao(canvas, gongWeiData, gongWeiLeft, gongWeiTop, textHeight);
                    //流日
                    drawGongWeiItem(canvas, gongWeiData.liuRiGongWei, color_liuRi, gongWeiLeft, gongWeiTop, textHeight, gongWeiWidth);
                    //流时
                    drawGongWeiItem(canvas, gongWeiData.liuShiGongWei, color_liuShi, gongWeiLeft - textHeight, gongWeiTop, textHeight, gongWeiWidth);
                    //流分
                    drawGongWeiItem(canvas, gongWeiData.liuFenGongWei, color_liuFen, gongWeiLeft - textHeight * 2, gongWeiTop, textHeight, gongWeiWidth);
                    break;
            }

            // Splits the space right of the label into three equal slots and centres the name,
            // changSheng and tianGan_DiZhi in them. Example: a cell width of 270 and a label width
            // of 40 give xx ≈ 76.7, so the texts centre at about 78, 155 and 232 px from the
            // cell's left.
            float xx = (gongWeiWidth - gongweiWidth) / 3;
            mGongWeiPaint.setTextAlign(Paint.Align.CENTER);

            //命身等
            if (gongWeiData.isShengGong) {
                mGongWeiPaint.setColor(color_shengong);
            } else {
                //是否是小限
                if (gongWeiData.isXiaoXianIndex()) {
                    mGongWeiPaint.setColor(Color.parseColor("#cea0c8"));
                } else {
                    mGongWeiPaint.setColor(color_xiantian);
                }

            }
            // The name box is two glyphs wide around the name's centre and runs from 1.25 glyph
            // heights above the bottom down to the cell edge; its colour is color_shengong when
            // isShengGong, else a fixed pink when isXiaoXianIndex, else color_xiantian.
            mGongWeiPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(gongWeiLeft + gongweiWidth + xx / 2 - textHeight, gongWeiTop + gongWeiHeight - textHeight - textHeight / 4, gongWeiLeft + gongweiWidth + xx / 2 + textHeight, gongWeiTop + gongWeiHeight, mGongWeiPaint);
            mGongWeiPaint.setColor(Color.WHITE);
            canvas.drawText(gongWeiData.gongWeiName, gongWeiLeft + gongweiWidth + xx / 2, gongWeiTop + gongWeiHeight - textHeight / 4, mGongWeiPaint);
            mGongWeiPaint.setColor(Color.BLACK);
            canvas.drawText(gongWeiData.changSheng, gongWeiLeft + gongweiWidth + xx / 2 + xx, gongWeiTop + gongWeiHeight - textHeight / 4, mGongWeiPaint);
            canvas.drawText(gongWeiData.tianGan_DiZhi, gongWeiLeft + gongweiWidth + xx / 2 + 2 * xx, gongWeiTop + gongWeiHeight - textHeight / 4, mGongWeiPaint);
        }
    }

    /**
     * Draws each string of liuNianArray as its own column from the left edge, one character per
     * row starting at row 7; the array must not be null.
     */
    private void drawTaiSuiShaLu(Canvas canvas, float gongWeiLeft, float gongWeiTop, float textHeight, GongWeiData gongWeiData) {
        //太岁
        String[] taiSuiShaLuDatas = gongWeiData.liuNianArray;
        mGongWeiPaint.setColor(color_taisuishalu);
        mGongWeiPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < taiSuiShaLuDatas.length; i++) {
            float taiSuiLeft = gongWeiLeft + i * textHeight;
            String taiSui = taiSuiShaLuDatas[i];
            for (int j = 0; j < taiSui.length(); j++) {
                canvas.drawText(taiSui.substring(j, j + 1), taiSuiLeft, gongWeiTop + (7 + j) * textHeight, mGongWeiPaint);
            }
        }
    }

    /**
     * Centres getMonth over the width of "一月" at mTextSize on the bottom text baseline and returns
     * that width for the bottom-row layout.
     */
    private float drawMonth(Canvas canvas, GongWeiData gongWeiData, float gongWeiLeft, float gongWeiTop, float textHeight, float gongWeiHeight) {
        //画月
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(mTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float gongweiWidth = textPaint.measureText("一月");
        textPaint.setColor(color_daxian);
        canvas.drawText(gongWeiData.getMonth(), gongWeiLeft + gongweiWidth / 2, gongWeiTop + gongWeiHeight - textHeight / 4, textPaint);
        return gongweiWidth;
    }

    /**
     * Draws each XingYaoData shortName vertically from row 10, one column per entry from the left;
     * LiuYao entries use color_liunian and others color_dayun. It always returns 0, and callers
     * ignore the result.
     */
    private float drawYao(Canvas canvas, GongWeiData gongWeiData, float gongWeiLeft, float gongWeiTop, float textHeight) {
        //起运，起命
        mGongWeiPaint.setTextAlign(Paint.Align.LEFT);
        Map<Integer, XingYaoData> xingYaoDatas = gongWeiData.getXingYaoDatas();
        int yaoCount = xingYaoDatas.size();
        for (int i = 0; i < yaoCount; i++) {
            float yaoLeft = gongWeiLeft + i * textHeight;
            XingYaoData xingYaoData = xingYaoDatas.get(i);
            if (xingYaoData.type == XingYaoData.XingYaoType.XingYao_LiuYao) {
                mGongWeiPaint.setColor(color_liunian);
            } else {
                mGongWeiPaint.setColor(color_dayun);
            }
            String yaoData = xingYaoData.shortName;
            for (int j = 0; j < yaoData.length(); j++) {
                float xxTop = gongWeiTop + j * textHeight + 10 * textHeight;
                canvas.drawText(yaoData.substring(j, j + 1), yaoLeft, xxTop, mGongWeiPaint);
            }
        }
        return 0.0f;
    }

    /**
     * Draws a box one glyph wide at the right edge of gongWeiLeft + gongWeiWidth, over rows 9 to
     * 11, with the text in white and right-aligned; text longer than two characters runs below the
     * box. Callers pass a smaller gongWeiLeft to shift the tag left by whole glyphs. Always
     * returns 0.
     */
    private float drawGongWeiItem(Canvas canvas, String gongWeiText, int color, float gongWeiLeft, float gongWeiTop, float textHeight, float gongWeiWidth) {
        //宫位右侧竖排的彩色标签
        float mGongWeiLeft = gongWeiLeft + gongWeiWidth;
        mGongWeiPaint.setColor(color);
        canvas.drawRect(mGongWeiLeft - textHeight, gongWeiTop + 9 * textHeight, mGongWeiLeft, gongWeiTop + 11 * textHeight, mGongWeiPaint);
        mGongWeiPaint.setColor(Color.WHITE);
        mGongWeiPaint.setTextAlign(Paint.Align.RIGHT);
        for (int j = 0; j < gongWeiText.length(); j++) {
            float xxTop = gongWeiTop + j * textHeight + 10 * textHeight;
            canvas.drawText(gongWeiText.substring(j, j + 1), mGongWeiLeft, xxTop - textHeight / 4, mGongWeiPaint);
        }
        return 0.0f;
    }

    /**
     * Turns touches into taps: ACTION_DOWN records the time, the action code and the branch cell;
     * an ACTION_UP within 200 ms fires the listener if it lands on the same action code, or on the
     * same branch cell when no action rect was hit. Every event is consumed, including moves, and
     * nothing fires before a chart is set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMingPanData == null) {
            time = 0;
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            time = System.currentTimeMillis();
            click = getActionIndex(x, y);
            diZhi = getTouchGongWei(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // This local diZhi is the release cell; this.diZhi still holds the press cell from
            // ACTION_DOWN.
            String diZhi = getTouchGongWei(x, y);
            if (System.currentTimeMillis() - time < 200) {
                // Action rects take priority; a press on an action rect that is released elsewhere
                // falls through to the cell check.
                if (click != -1 && click == getActionIndex(x, y)) {
                    if (click == Time_Pre) {
                        listener.toPre(mMingPanType);
                    } else if (click == Time_Detail) {
                        listener.selectDate(mMingPanType);
                    } else if (click == Time_Next) {
                        listener.toNext(mMingPanType);
                    } else if (click == Time_All) {
                        //流年大运
                        listener.selectMainDate(mMingPanType);
                    } else if (click == Time_JIEXI) {
                        listener.jixiClick(mMingPanType, lineGongWeiName);
                    }
                } else {
                    if (this.diZhi != null && this.diZhi.equals(diZhi)) {
                        String gongWeiName = getGongWeiNameByDiZhi(diZhi);
                        LogUtils.e("", "点击的地支:" + diZhi + " 宫位名称 ： " + gongWeiName);
                        ((Vibrator) getContext().getSystemService(getContext().VIBRATOR_SERVICE)).vibrate(20);
                        // index is the cell's position in Constants.DIZHI and stays 0 when no
                        // entry matches.
                        int index = 0;
                        for (int i = 0; i < Constants.DIZHI.length; i++) {
                            if (this.diZhi.equals(Constants.DIZHI[i])) {
                                index = i;
                                break;
                            }
                        }
                        // After a cell tap the method returns early, leaving click, diZhi and time
                        // for the next ACTION_DOWN to overwrite.
                        listener.selectItem(mMingPanData, gongWeiName, index);
                        return true;

                    }
                    // Reset so that a later release cannot pair with this press.
                    click = -1;
                    this.diZhi = null;
                    time = 0;
                    return true;
                }
            } else {
                // Presses held 200 ms or longer are discarded.
                click = -1;
                this.diZhi = null;
                time = 0;
            }

        }
        return true;
    }

    /**
     * Finds the cell whose data carries the given branch and returns its name; when
     * App.getPPS_Text() is "1", a simplified name is swapped for the traditional one at the same
     * index of the parallel arrays, and any other name comes back unchanged. Returns null when no
     * branch matches; every branch in allDiZhis must have data, or reading gongWeiData.diZhi
     * throws.
     */
    private String getGongWeiNameByDiZhi(String _diZhi) {
        String gongweiName = null;

        for (int i = 0; i < allDiZhis.length; i++) {
            RectF rectF = allRects.get(allDiZhis[i]);
            GongWeiData gongWeiData = mMingPanData.getGongWeiDataByDiZhi(allDiZhis[i]);
            if (gongWeiData.diZhi.equals(_diZhi)) {
                String gongWeiNames[] = new String[]{"命宫", "事业", "财帛", "迁移", "夫妻", "福德", "疾厄", "田宅", "子女", "父母", "兄弟", "交友"};
                String gongWeiNames2[] = new String[]{"命宮", "事業", "財帛", "遷移", "夫妻", "福德", "疾厄", "田宅", "子女", "父母", "兄弟", "交友"};
                if (App.getPPS_Text().equals("1")) {
                    for (int j = 0; j < gongWeiNames.length; j++) {
                        if (gongWeiData.getGongWeiName().equals(gongWeiNames[j])) {
                            gongweiName = gongWeiNames2[j];
                            return gongweiName;
                        }
                    }
                }
                gongweiName = gongWeiData.getGongWeiName();
                return gongweiName;
            }
        }
        return gongweiName;
    }

    //打开宫位详情页
    private void toGongWeiDetail(String gongWeiName) {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, PaiPanGongWeiDetailActivity.class);
            intent.putExtra("GongWei", gongWeiName);
            activity.startActivity(intent);
        }
    }

    /**
     * Checks the rects in a fixed order and returns the first hit's code, matching the Time_
     * constants, or -1; each rect is null until it is first drawn.
     */
    private int getActionIndex(float x, float y) {
        int index = -1;
        if (preYearRect != null && preYearRect.contains(x, y)) {
            index = 1;
        } else if (yearRect != null && yearRect.contains(x, y)) {
            index = 2;
        } else if (nextYearRect != null && nextYearRect.contains(x, y)) {
            index = 3;
        } else if (liuNianDaYunRect != null && liuNianDaYunRect.contains(x, y)) {
            index = 4;
        } else if (jiexiRect != null && jiexiRect.contains(x, y)) {
            index = 5;
        }
        return index;
    }

    /**
     * Returns the connector endpoint for a branch: the cell centre, clamped onto the border of the
     * centre block. Left and right columns (centre x 0.5w and 3.5w) snap to w and 3w, top and
     * bottom rows (0.5h and 3.5h) snap to h and 3h, and middle-column centres at 1.5w or 2.5w keep
     * their x. Example: 巳 at the top left maps to (w, h) and 午 to (1.5w, h).
     */
    public PointF getLinePoint(String diZhi) {
        RectF rectF = allRects.get(diZhi);
        PointF pointF = new PointF();
        try {
            float w = viewWidth / 4.0f;
            float h = viewHeight / 4.0f;
            float centerX = w / 2;
            float centerY = h / 2;
            pointF.x = rectF.left + centerX;
            pointF.y = rectF.top + centerY;
            //限制在中间区域的边缘上
            if (pointF.x > w * 3.2) {
                pointF.x = w * 3;
            }
            if (pointF.x < w * 0.8) {
                pointF.x = w;
            }
            if (pointF.y < h * 0.8) {
                pointF.y = h;
            }
            if (pointF.y > h * 3.2) {
                pointF.y = 3 * h;
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }

        return pointF;
    }

    /**
     * Returns the first branch in Constants.DIZHI whose cell contains the point, or null for the
     * centre block and for points outside the grid.
     */
    private String getTouchGongWei(float x, float y) {
        String gongWei = null;
        for (int i = 0; i < Constants.DIZHI.length; i++) {
            RectF rectF = allRects.get(Constants.DIZHI[i]);
            if (rectF != null && rectF.contains(x, y)) {
                gongWei = Constants.DIZHI[i];
                break;
            }
        }
        return gongWei;
    }

    /**
     * Callbacks for taps resolved in onTouchEvent; each receives the chart type current when the
     * tap completed.
     */
    public interface PaipanViewListener {
        //向前翻时间
        void toPre(MingPanData.MingPanType mingPanType);

        //向后翻时间
        void toNext(MingPanData.MingPanType mingPanType);

        /**
         * Called for a tap on the middle header zone, action code 2.
         */
        void selectDate(MingPanData.MingPanType mingPanType);

        //点击某一宫
        void selectItem(MingPanData mingPan, String gongWeiName, int index);

        /**
         * Called for a tap on the analysis button, action code 5, with lineGongWeiName.
         */
        void jixiClick(MingPanData.MingPanType mingPanType, String gongweiName);

        /**
         * Called for action code 4, the liuNianDaYunRect zone.
         */
        void selectMainDate(MingPanData.MingPanType mingPanType);
    }
}
