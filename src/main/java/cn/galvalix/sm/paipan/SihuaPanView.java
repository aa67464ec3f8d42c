/*
 * Draws a twelve-palace chart as a custom Android view: the outer ring of a 4x4 grid holds twelve
 * cells keyed by earthly-branch characters, and the central 2x2 block holds an icon, birth text
 * and a caption. Callers supply the chart with draw(MingPanData), optional highlights with reDraw,
 * and extra text with setUserInfo and setAgeIndex; draw and reDraw only store state and call
 * postInvalidate. Each onDraw pass rebuilds the cell rectangles in drawLine, draws the centre,
 * then fills and decorates every cell through drawGongWei, which links cells with arrows via
 * getLinePoint and drawArrows. The allRects map filled during drawing is also what onTouchEvent
 * uses to turn a quick tap into a cell, reported through PaipanViewListener.
 */
package cn.galvalix.sm.paipan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Vibrator;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.network.PhoneNetStateUtils;
import cn.galvalix.sm.paipan.data.AgeIndexModel;
import cn.galvalix.sm.paipan.data.Constants;
import cn.galvalix.sm.paipan.data.GongWeiData;
import cn.galvalix.sm.paipan.data.MingPanData;
import cn.galvalix.sm.paipan.data.ShowSiHuaStarData;
import cn.galvalix.sm.paipan.data.SiHuaStarData;
import cn.galvalix.sm.utils.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SihuaPanView extends View {

    private RectF liuNianDaYunRect;
    private RectF yearRect;
    private RectF preYearRect;//上一年
    private Bitmap yearPre;
    private RectF nextYearRect;//下一年
    private Bitmap yearNext;
    private PaipanViewListener listener;


    private float mTextSize;//字体大小
    private float mXianTianNianXianSize;//先天命限字体大小
    private float minTextSize;

    private int mMainColor;
    private Paint linePaint = new Paint();
    private TextPaint textPaint = new TextPaint();//绘制字体
    private TextPaint mGongWeiPaint = new TextPaint();//宫位区域绘制字体

    /**
     * Both stay -1 until initDrawData reads the laid-out size; every draw pass reads them again,
     * so the grid follows the current size.
     */
    private int viewWidth = -1;
    private int viewHeight = -1;

    /**
     * 外圈颜色
     */
    private int lineColor;
    private int color_shengong;//身宫颜色
    private int color_xiantian;//先天命限
    private int color_dayun;//大运
    private int color_liunian;//流年
    private int color_liuYue;//流月
    private int color_liuRi;//流日
    private int color_liuShi;//流时
    private int color_liuFen;//流分
    private int color_XiaoXian;//小限
    private int color_taisuishalu;//太岁煞罗计刃机
    private int color_daxian;//大限
    private MingPanData.MingPanType mMingPanType;

    /**
     * The order of this resource array decides each cell's index in onDraw and drawGongWei, which
     * selects the opposite cell (index plus or minus 6) and the direction of self-transformation
     * arrows.
     */
    private String[] allDiZhis;
    private String[] mTexts;

    private MingPanData mMingPanData = null;
    private RectF mCenterRect = new RectF();
    /**
     * Filled by drawLine on every pass and read by getLinePoint and getTouchGongWei; it is empty
     * until the first onDraw with chart data, so earlier lookups find no cell.
     */
    private LinkedHashMap<String, RectF> allRects = new LinkedHashMap<>();

    private Bitmap appIcon;
    Paint iconPaint = new Paint();

    /**
     * Entries from reDraw that recolour a star; one matches when its palace index and star name
     * equal the star being drawn.
     */
    private List<ShowSiHuaStarData> siHuaStarData = new ArrayList<>();

    /**
     * Empty means no purple highlight; any other value is passed to MingPanData.getLinePoints in
     * onDraw, so it must not be null.
     */
    private String drawDizhi = "";

    private String mBaZi = null;

    private boolean famousePeople;//是否是名人模式
    private boolean oldPeople;
    /**
     * Each entry's age index is 1-based and is matched against the cell's 0-based index plus one
     * in onDraw.
     */
    public List<AgeIndexModel> ages =new ArrayList<>();

    /**
     * Loads colours, the branch and label arrays and three bitmaps once, so drawing never touches
     * resources except the highlight colour.
     */
    public SihuaPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources mResources = getResources();
        lineColor = mResources.getColor(R.color.textcolor);
        color_shengong = mResources.getColor(R.color.shengong);
        color_xiantian = mResources.getColor(R.color.xiantian);
        color_dayun = mResources.getColor(R.color.dayun);
        color_liunian = mResources.getColor(R.color.liunian);
        color_liuYue = mResources.getColor(R.color.liuyue);
        color_liuRi = mResources.getColor(R.color.liuri);
        color_liuShi = mResources.getColor(R.color.liushi);
        color_liuFen = mResources.getColor(R.color.liufen);
        color_XiaoXian = mResources.getColor(R.color.xiaoxian);
        color_taisuishalu = mResources.getColor(R.color.taisuishalu);
        color_daxian = mResources.getColor(R.color.daxian);

        allDiZhis = mResources.getStringArray(R.array.dizhi);
        mTexts = mResources.getStringArray(R.array.mingpan);

        yearNext = BitmapFactory.decodeResource(mResources,R.drawable.year_next);
        yearPre = BitmapFactory.decodeResource(mResources,R.drawable.year_pre);
        appIcon = BitmapFactory.decodeResource(mResources, R.mipmap.ziwei_report);
    }

    public void setPaipanViewListener(PaipanViewListener listener){
        this.listener = listener;
    }
    /**
     * Called from draw and reDraw and again from drawLine during every onDraw, because getWidth
     * and getHeight can still be 0 before layout has run.
     */
    private void initDrawData() {
        this.viewHeight = this.getHeight();
        this.viewWidth = this.getWidth();
        linePaint.setColor(Color.RED);
        minTextSize = (float) viewWidth / 32;
    }

    /**
     * Only stores the chart and schedules a redraw; onDraw does nothing until this has been called
     * with data.
     */
    public void draw(MingPanData mingPanData) {
        this.mMingPanData = mingPanData;
        mMingPanType = mingPanData.getMingPanType();

        this.initDrawData();
        this.postInvalidate();
    }

    /**
     * The list replaces the highlight set and drawDizhi selects the cells to fill purple; both
     * take effect on the next onDraw.
     */
    public void reDraw(List<ShowSiHuaStarData> list, String drawDizhi) {
        this.siHuaStarData = new ArrayList<>();
        this.siHuaStarData = list;
        this.drawDizhi = drawDizhi;
        this.initDrawData();
        this.postInvalidate();
    }


    /**
     * The order matters: drawLine must run first because it refills allRects and sets mTextSize,
     * which everything after it reads.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (this.mMingPanData == null) {
            return;
        }

        drawLine(canvas);//画线框  初始化字体
        // drawCenterInfo leaves textPaint centre-aligned, and drawGongWei uses that alignment for
        // its branch and palace-name text.
        drawCenterInfo(mCenterRect, mMingPanData, canvas);//画中间

        String[] linePoints;
        for (int i = 0; i < allDiZhis.length; i++) {
            RectF rectF = allRects.get(allDiZhis[i]);
            GongWeiData gongWeiData = mMingPanData.getGongWeiDataByDiZhi(allDiZhis[i]);
            //设置流年
            for (int j = 0; j < ages.size(); j++) {
                // Writes the year and age into the GongWeiData itself, so a cell keeps values from
                // an earlier pass when no entry matches it; a missing cell throws a
                // NullPointerException, which is caught here.
                if (ages.get(j).getSetAgeIndex()==i+1) {
                    try {
                        gongWeiData.setLiuNian=ages.get(j).getSetLiuNian();
                        gongWeiData.setXuSui=ages.get(j).getSetXuSui();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }

            // For each cell, the points returned for drawDizhi are scanned, and any point naming
            // this cell's branch fills it purple; null entries are skipped. The fill is drawn
            // before drawGongWei so the cell's text lands on top of it.
            if (drawDizhi.length() > 0) {
                linePoints = mMingPanData.getLinePoints(drawDizhi);
                for (int j = 0; j < linePoints.length; j++) {
                    Log.i("pointSizhi", j + "----" + linePoints[j]);

                    if (linePoints[j] == null) {
                        continue;
                    }
                    if (!linePoints[j].equals(allDiZhis[i])) {
                        continue;
                    } else {
                        Paint paint1 = new Paint();
                        paint1.setColor(getResources().getColor(R.color.color_btn_purple_pan));
                        paint1.setStyle(Paint.Style.FILL);
                        canvas.drawRect(rectF.left, rectF.top, rectF.right, rectF.bottom, paint1);
                    }
                }
            }

            // A null gongWeiData is allowed here; drawGongWei returns before drawing anything for
            // it.
            drawGongWei(rectF, gongWeiData, canvas, i);

        }

    }

    /**
     * Splits the view into a 4x4 grid of equal cells; the centre rectangle spans columns and rows
     * 1 to 2.
     */
    private void drawLine(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#ffffff"));

        this.initDrawData();
        float gongWeiHeight = viewHeight / 4.0F;
        float gongWeiWidth = viewWidth / 4.0F;
        mCenterRect.bottom = 3 * gongWeiHeight;
        mCenterRect.left = 1 * gongWeiWidth;
        mCenterRect.right = 3 * gongWeiWidth;
        mCenterRect.top = 1 * gongWeiHeight;

        // The size is an eighth of a cell's width, capped at a thirteenth of its height. Example:
        // a 1080x1080 view gives 270-pixel cells, 270/8 = 33.75 is above 270/13 ≈ 20.8, so
        // mTextSize ends up about 20.8.
        mTextSize = gongWeiWidth / 8;
        if (mTextSize > gongWeiHeight / 13) {
            mTextSize = gongWeiHeight / 13;
        }
        mGongWeiPaint.setTextSize(mTextSize);
        mXianTianNianXianSize = mTextSize * 2 / 3;

        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        // 宫位顺序：按列从左到右，每列从上到下 【巳, 辰, 卯, 寅, 午, 丑, 未, 子, 申, 酉, 戌, 亥】
        String[] temPanType = new String[]{"巳", "辰", "卯", "寅", "午", "丑", "未", "子", "申", "酉", "戌", "亥"};

        // index walks temPanType only over the twelve outer cells, so column 0 takes 巳辰卯寅 top to
        // bottom, columns 1 and 2 each take only their top and bottom cells (午丑, then 未子), and
        // column 3 takes 申酉戌亥.
        int index = 0;
        for (int i = 0; i < 4; i++) {
            float w1 = i * gongWeiWidth;
            float w2 = (i + 1) * gongWeiWidth;
            for (int j = 0; j < 4; j++) {
                if ((i == 1 || i == 2) && (j == 1 || j == 2)) {
                    continue;
                }
                float h1 = j * gongWeiHeight;
                float h2 = (j + 1) * gongWeiHeight;
                RectF rect = new RectF(w1, h1, w2, h2);
                // Keys are branch characters, so the keys of allDiZhis and Constants.DIZHI must
                // use the same characters for lookups to succeed.
                allRects.put(temPanType[index], rect);
                index++;
                canvas.drawRect(rect, linePaint);
            }

        }
    }

    public void setUserInfo(String bazi) {
        mBaZi = bazi;
    }

    public void setUserInfo(String bazi, boolean oldPeople,boolean famousePeople) {
        mBaZi = bazi;
        this.oldPeople = oldPeople;
        this.famousePeople = famousePeople;
    }

    /**
     * The list is kept as given rather than copied, so later changes by the caller show up on the
     * next draw.
     */
    public void setAgeIndex(List<AgeIndexModel> ages) {
        this.ages =new ArrayList<AgeIndexModel>();
        this.ages = ages;
    }
    /**
     * All vertical positions come from centerY, which works out to the centre's top plus a sixth
     * of its height minus two text sizes; the width of "月" serves as the line-height unit.
     */
    private void drawCenterInfo(RectF rect, MingPanData mMingPanData, Canvas canvas) {
        float rectLeft = rect.left;
        float rectWidth = rect.width();
        float centerY = rect.top + rect.height() / 6 + mTextSize;
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(color_taisuishalu);
        textPaint.setAntiAlias(true);//去除锯齿
        float textHeight = textPaint.measureText("月");
        centerY -= 3 * mTextSize;
        //设置标题图标
        iconPaint.setAntiAlias(true);
        iconPaint.setTextAlign(Paint.Align.CENTER);
        // The icon's top-left corner is placed a quarter of the way across the centre, five line
        // units below centerY.
        canvas.drawBitmap(appIcon, rectLeft + rectWidth / 4 * 1f, centerY + 5 * textHeight, iconPaint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        float baseX = rectLeft + rectWidth / 2;
        // The birth text baseline sits nine line units below centerY, under the icon.
        float baseY = centerY + 8 * textHeight + 1 * textHeight;
        try {
            // A saved lunar birthday is shown only when a user id is set, the network is up and a
            // non-empty saved list exists; otherwise the stored bazi text is shown. Either text is
            // hidden when oldPeople or famousePeople is set.
            if (MKBaseData.getUserId() != 0) {
                boolean netWorkAvailble = PhoneNetStateUtils.isNetWorkAvailble(getContext());
                if (netWorkAvailble) {
                    List<UserDateInfo> userDateInfoList = (List<UserDateInfo>) SPUtils.getList("userDateInfoList");
                    if (userDateInfoList != null && userDateInfoList.size() > 0) {
                        // The saved position picks the entry; an out-of-range index or a failed
                        // cast throws, which the catch below absorbs so only the caption is drawn.
                        int i = SPUtils.getInt("positions", 0);
                        UserDateInfo userDateInfo = (UserDateInfo) userDateInfoList.get(i);
                        if (userDateInfo != null && !TextUtils.isEmpty(userDateInfo.getBirthDay()) && !TextUtils.isEmpty(userDateInfo.getLunarBirthDay())) {

                            String[] lunarBirthDay = userDateInfo.getLunarBirthDay().split("-");
                            // The lunar string must split on "-" into more than three parts: parts
                            // 0 to 3 are drawn as year, two joined parts, then the last after a
                            // space. When the entry lacks either birthday, nothing is drawn and
                            // the bazi text is not used instead.
                            if (lunarBirthDay.length > 3) {
                                boolean b = oldPeople || famousePeople;
                                if (!b) {
                                    canvas.drawText("阴历:" + lunarBirthDay[0] + "年" + lunarBirthDay[1] + lunarBirthDay[2] + " " + lunarBirthDay[3], baseX, baseY, textPaint);
                                }
                            }
                        }
                    } else {
                        boolean b1 = oldPeople || famousePeople;
                        if (!b1) {
                            canvas.drawText(mBaZi, baseX, baseY, textPaint);
                        }
                    }
                } else {
                    boolean b1 = oldPeople || famousePeople;
                    if (!b1) {
                        canvas.drawText(mBaZi, baseX, baseY, textPaint);
                    }
                }
            } else {
                boolean b1 = oldPeople || famousePeople;
                if (!b1) {
                    canvas.drawText(mBaZi, baseX, baseY, textPaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The caption is 4/3 the text size and sits one line unit below two thirds of the view's
        // height, inside the centre block.
        textPaint.setTextSize(mTextSize / 3 * 4);
        canvas.drawText("紫薇斗数APP皇家典藏", rectLeft + rectWidth / 2, getHeight() / 3.0F * 2.0F + textHeight, textPaint);

    }

    /**
     * gongWeiIndex is the cell's position in allDiZhis; it chooses the opposite cell for the
     * opposite-transformation arrow and the direction of self-transformation arrows.
     */
    private void drawGongWei(RectF rect, GongWeiData gongWeiData, Canvas canvas, int gongWeiIndex) {
        float rectLeft = rect.left;
        float rectTop = rect.top;
        float rectWidth = rect.width();
        float rectHeight = rect.height();
        if (gongWeiData == null) {
            return;
        }
        // The bottom third of the cell is split by a line at 2/3 height and vertical lines at 1/5
        // and 4/5 width into stem/branch, centre and palace-name columns; a line at 5/6 height
        // splits the centre column.
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        //--------------------------------绘制外围框线----------------------------------------//
        //打印出宫位线框
        canvas.drawLine(rectLeft, rectTop + 2 * rectHeight / 3, rectLeft + rectWidth, rectTop + 2 * rectHeight / 3, linePaint);
        canvas.drawLine(rectLeft + 1 * rectWidth / 5, rectTop + 5 * rectHeight / 6, rectLeft + 4 * rectWidth / 5, rectTop + 5 * rectHeight / 6, linePaint);
        canvas.drawLine(rectLeft + 1 * rectWidth / 5, rectTop + 2 * rectHeight / 3, rectLeft + 1 * rectWidth / 5, rectTop + rectHeight, linePaint);
        canvas.drawLine(rectLeft + 4 * rectWidth / 5, rectTop + 2 * rectHeight / 3, rectLeft + 4 * rectWidth / 5, rectTop + rectHeight, linePaint);

        canvas.drawLine(rectLeft, rectTop + 2 * rectHeight / 3 - DensityUtil.dip2px(getContext(), 16), rectLeft + rectWidth, rectTop + 2 * rectHeight / 3 - DensityUtil.dip2px(getContext(), 16), linePaint);

        //--------------------------------绘制外围框线----------------------------------------//
        //画天干地支
        float baseY = rectTop + 5 * rectHeight / 6;
        float baseX = rectLeft + mTextSize;
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);//去除锯齿
        // tianGan_DiZhi and gongWeiName must each have at least two characters, since the first
        // two are drawn one above the other; shorter strings throw.
        canvas.drawText(gongWeiData.tianGan_DiZhi.substring(0, 1), baseX, baseY, textPaint);
        canvas.drawText(gongWeiData.tianGan_DiZhi.substring(1, 2), baseX, baseY + mTextSize, textPaint);
        baseX = rectLeft + 4 * rectWidth / 5 + mTextSize;
        //画宫位名称
        canvas.drawText(gongWeiData.gongWeiName.substring(0, 1), baseX, baseY, textPaint);
        canvas.drawText(gongWeiData.gongWeiName.substring(1, 2), baseX, baseY + mTextSize, textPaint);

        //画四化运宫和大限年龄段
        float centerX = rectLeft + rectWidth / 2;
        float centerY = rectTop + 5 * rectHeight / 6 - mTextSize / 2;
        // Centre alignment stays set on textPaint for the rest of this pass, including the
        // opposite-transformation labels and self-transformation text.
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(gongWeiData.siHuaYunGong, centerX, centerY, textPaint);
        centerY = rectTop + 5 * rectHeight / 6 + mTextSize * 3 / 2;
        canvas.drawText(gongWeiData.agePeriod_begin + "-" + gongWeiData.agePeriod_end, centerX, centerY, textPaint);
        //绘制流年年份和方位
        TextPaint xiaoxianPaint = new TextPaint();
        xiaoxianPaint.setAntiAlias(true);//去除锯齿
        xiaoxianPaint.setColor(Color.BLACK);

        xiaoxianPaint.setTextSize(mTextSize * 4 / 5);
        xiaoxianPaint.setTextAlign(Paint.Align.CENTER);
        // Baseline half a text size above the 2/3 line; the year row is lifted a further 16 dp.
        baseY = rectTop + 2 * rectHeight / 3 - mTextSize * 1 / 2;
        //显示流年年份
        if (gongWeiData.setLiuNian!=0) {
            // A zero year means no age-index entry has been applied to this cell.
            canvas.drawText(gongWeiData.setLiuNian + "年"+gongWeiData.setXuSui+"岁", centerX, baseY-DensityUtil.dip2px(getContext(), 16),xiaoxianPaint);
        }
        if (!TextUtils.isEmpty(gongWeiData.fangWei)) {
            canvas.drawText(gongWeiData.fangWei,centerX, baseY, xiaoxianPaint);
        }

        //绘制来因断语
        if (gongWeiData.laiYin != null
                && gongWeiData.laiYin.length() > 0) {
            // Drawn before mGongWeiPaint is set back to left alignment below, because
            // drawLaiYinItem leaves it right-aligned.
            drawLaiYinItem(canvas, gongWeiData.laiYin, Color.RED, Color.WHITE, rectLeft, rectTop, mTextSize, rectWidth);
        }

        mGongWeiPaint.setColor(Color.RED);
        mGongWeiPaint.setAntiAlias(true);//去除锯齿
        mGongWeiPaint.setTextAlign(Paint.Align.LEFT);
        mGongWeiPaint.setTextSize(mTextSize * 4 / 3);
        Map<Integer, SiHuaStarData> siHuaStarDates = gongWeiData.getSihuaStars();
        // Stars are read with keys 0 to size minus 1, so the map's keys must be contiguous from 0;
        // a gap returns null and throws.
        int starSum = siHuaStarDates.size();
        //画四化星
        for (int siHuaIndex = 0; siHuaIndex < starSum; siHuaIndex++) {
            SiHuaStarData siHuaStar = siHuaStarDates.get(siHuaIndex);
            if (siHuaIndex == 0 && siHuaStar.siHuaOfDui.length() > 0) {
                // Only the first star's opposite-transformation text draws an arrow, from this
                // cell to the cell six places away, with both ends clamped to the centre block's
                // edges.
                PointF mStart = getLinePoint(allDiZhis[gongWeiIndex]);
                PointF mEnd = null;
                // 所有对宫之间的连线，0对6，1对7，2对8...6对0，7对1...11对5
                if (gongWeiIndex > 5) {
                    mEnd = getLinePoint(allDiZhis[gongWeiIndex - 6]);
                } else {
                    mEnd = getLinePoint(allDiZhis[gongWeiIndex + 6]);
                }
                //画连接线
                textPaint.setColor(Color.RED);

                // The label sits 1.5 text sizes off the arrow tip, shifted horizontally back
                // toward the start point and offset vertically by the comparison of the two y
                // values.
                if (mStart.x > mEnd.x) {
                    if (mStart.y > mEnd.y) {
                        canvas.drawText(siHuaStar.siHuaOfDui, mEnd.x + mTextSize * 3 / 2, mEnd.y + mTextSize * 3 / 2, textPaint);
                    } else {
                        canvas.drawText(siHuaStar.siHuaOfDui, mEnd.x + mTextSize * 3 / 2, mEnd.y - mTextSize * 3 / 2, textPaint);
                    }
                } else {
                    if (mStart.y > mEnd.y) {
                        canvas.drawText(siHuaStar.siHuaOfDui, mEnd.x - mTextSize * 3 / 2, mEnd.y + mTextSize * 3 / 2, textPaint);
                    } else {
                        canvas.drawText(siHuaStar.siHuaOfDui, mEnd.x - mTextSize * 3 / 2, mEnd.y - mTextSize * 3 / 2, textPaint);
                    }
                }

                drawArrows(canvas, Color.RED, mTextSize / 2, mStart.x, mStart.y, mEnd.x, mEnd.y);
            }
            // A star without a name ends the whole cell, so later stars in this cell are not
            // drawn.
            if (siHuaStar.name == null) {
                return;
            }

            // Stars fill seven columns one text size wide; index divided by seven picks a block of
            // rows. Example: index 8 lands in column 1 (one text size from the left) of the second
            // block, shifted down 6 × 4/3 = 8 text sizes.
            baseX = rectLeft + siHuaIndex % 7 * mTextSize * 4 / 4;
            int customIndex = -1;
            boolean customDraw = false;
            // A reDraw entry overrides this star's colours only when both its palace index and its
            // name match.
            if (siHuaStarData != null && siHuaStarData.size() > 0) {
                for (int i = 0; i < siHuaStarData.size(); i++) {
                    if (siHuaStarData.get(i).getGongWeiIndex() == gongWeiIndex
                            && siHuaStar.name.equals(siHuaStarData.get(i).getName())) {
                        customDraw = true;
                        customIndex = i;
                        break;
                    }
                }
            }
            mGongWeiPaint.setTextSize(mTextSize * 4 / 4);
            //星名文字
            int spacialStarSize = siHuaStar.name.length();

            float starX = rectLeft + (siHuaIndex % 7 * mTextSize * 4 / 4);
            for (int siHuaTextIndex = 0; siHuaTextIndex < spacialStarSize; siHuaTextIndex++) {
                // 获取开始Y坐标
                float siHuaStartY = siHuaIndex / 7 * 6 * mTextSize * 4 / 3 + rectTop + siHuaTextIndex * mTextSize * 4 / 3 + mTextSize * 4 / 3;
                // The background box is drawn for every character before its text, so each
                // character gets its own box.
                if (customDraw) {
                    mGongWeiPaint.setColor(siHuaStarData.get(customIndex).getBgColor());
                    canvas.drawRect(starX,
                            siHuaStartY - mTextSize - (mTextSize / 6),
                            starX + mTextSize + mTextSize / 5,
                            (siHuaStartY + 5 + (mTextSize / 6)),
                            mGongWeiPaint);
                }
                if (customDraw) {
                    mGongWeiPaint.setColor(siHuaStarData.get(customIndex).getColor());
                } else {
                    mGongWeiPaint.setColor(siHuaStar.color);
                }

                canvas.drawText(siHuaStar.name.substring(siHuaTextIndex, siHuaTextIndex + 1), starX, siHuaStartY, mGongWeiPaint);

            }
            // The transformation marker goes on the third line of the star's column, in red.
            if (siHuaStar.siHua != null) {
                mGongWeiPaint.setColor(Color.RED);
                canvas.drawText(siHuaStar.siHua, baseX, siHuaIndex / 7 * 6 * mTextSize * 4 / 3 + rectTop + 3 * mTextSize * 4 / 3, mGongWeiPaint);
            }

            //有自化时画自化文字和箭头
            if (siHuaStar.ifSiHuaPanOfSelf) {
                float startY = siHuaIndex / 7 * 6 * mTextSize * 4 / 3 + rectTop + 2 * mTextSize * 4 / 3;
                float endY = rectTop + 2 * rectHeight / 3 - mTextSize * 1 / 2;
                linePaint.setColor(Color.RED);
                // Direction depends on the cell index: 5 to 8 point up to the cell top, 9 and 10
                // to the right edge, 3 and 4 to the left edge, and 0 to 2 and 11 down to the
                // bottom edge.
                switch (gongWeiIndex) {
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        //画自化
                        textPaint.setColor(Color.RED);
                        canvas.drawText(siHuaStar.siHuaPanOfSelf, baseX + mTextSize, startY + mTextSize, textPaint);
                        //画辅助线
                        float selfXiangXianX = baseX + mTextSize * 2 / 3;
                        float selfXiangXianYStart = startY + mTextSize;
                        float selfXiangXianYEnd = rectTop;
                        drawArrows(canvas, Color.RED, mTextSize / 2, selfXiangXianX, selfXiangXianYStart, selfXiangXianX, selfXiangXianYEnd);
                        break;
                    // The text and the horizontal arrow's height shift up one text size per star
                    // index, so several self-transforming stars in one cell do not overlap.
                    case 9:
                    case 10:
                        //画自化
                        textPaint.setColor(Color.RED);
                        canvas.drawText(siHuaStar.siHuaPanOfSelf, baseX + mTextSize, rectTop + 2 * rectHeight / 3 - mTextSize * 2 - mTextSize * siHuaIndex, textPaint);
                        //画辅助线
                        linePaint.setColor(Color.RED);

                        selfXiangXianX = baseX + mTextSize * 2 / 3;
                        selfXiangXianYStart = startY;
                        selfXiangXianYEnd = endY - mTextSize * siHuaIndex;

                        canvas.drawLine(selfXiangXianX, selfXiangXianYStart, selfXiangXianX, selfXiangXianYEnd, linePaint);
                        //终点箭头
                        float axisX = rectLeft + rectWidth;
                        float axisY = selfXiangXianYEnd;
                        //开始箭头
                        float arrowsStartX = selfXiangXianX;
                        float arrowsStartY = selfXiangXianYEnd;
                        drawArrows(canvas, Color.RED, mTextSize / 2, arrowsStartX, arrowsStartY, axisX, axisY);
                        break;
                    case 3:
                    case 4:
                        //画自化
                        textPaint.setColor(Color.RED);
                        canvas.drawText(siHuaStar.siHuaPanOfSelf, baseX + mTextSize, rectTop + 2 * rectHeight / 3 - mTextSize * 2 - mTextSize * siHuaIndex, textPaint);
                        //画辅助线
                        selfXiangXianX = baseX + mTextSize * 2 / 3;
                        selfXiangXianYStart = startY;
                        selfXiangXianYEnd = endY - mTextSize * siHuaIndex;

                        canvas.drawLine(selfXiangXianX, selfXiangXianYStart, selfXiangXianX, selfXiangXianYEnd, linePaint);
                        //终点箭头
                        axisX = rectLeft;
                        axisY = selfXiangXianYEnd;
                        //开始箭头
                        arrowsStartX = selfXiangXianX;
                        arrowsStartY = selfXiangXianYEnd;
                        drawArrows(canvas, Color.RED, mTextSize / 2, arrowsStartX, arrowsStartY, axisX, axisY);
                        break;
                    // These cells draw a vertical line from below the star to just above the 2/3
                    // line, then the arrow continues down to the cell's bottom edge.
                    case 0:
                    case 1:
                    case 2:
                    case 11:
                        //画自化
                        textPaint.setColor(Color.RED);
                        canvas.drawText(siHuaStar.siHuaPanOfSelf, baseX + mTextSize, rectTop + 2 * rectHeight / 3 - mTextSize * 2, textPaint);
                        //画辅助线
                        linePaint.setColor(Color.RED);

                        selfXiangXianX = baseX + mTextSize * 2 / 3;
                        selfXiangXianYStart = startY;
                        selfXiangXianYEnd = endY;
                        canvas.drawLine(selfXiangXianX, selfXiangXianYStart, selfXiangXianX, selfXiangXianYEnd, linePaint);
                        //终点箭头
                        axisX = selfXiangXianX;
                        axisY = rectTop + rectHeight;
                        //开始箭头
                        arrowsStartX = selfXiangXianX;
                        arrowsStartY = selfXiangXianYEnd;
                        drawArrows(canvas, Color.RED, mTextSize / 2, arrowsStartX, arrowsStartY, axisX, axisY);
                        break;
                }
            }
        }
    }

    //绘制来因断语
    private float drawLaiYinItem(Canvas canvas,
                                 String laiyin,
                                 int laiYinBgColor,
                                 int laiYinTextColor,
                                 float rectLeft,
                                 float rectTop,
                                 float mTextSize,
                                 float rectWidth) {
        // The box is one text size wide against the cell's right edge, covering 6 to 8 text sizes
        // below the top, so it has room for two characters.
        float baseX = rectLeft + rectWidth;
        float baseY = rectTop;
        mGongWeiPaint.setColor(laiYinBgColor);
        canvas.drawRect(baseX - mTextSize, baseY + 6 * mTextSize, baseX, baseY + 8 * mTextSize, mGongWeiPaint);
        mGongWeiPaint.setColor(laiYinTextColor);
        mGongWeiPaint.setTextSize(mTextSize);
        mGongWeiPaint.setTextAlign(Paint.Align.RIGHT);
        int lyCount = laiyin.length();
        String lyString;
        for (int lyIndex = 0; lyIndex < lyCount; lyIndex++) {
            lyString = laiyin.substring(lyIndex, lyIndex + 1);
            // Characters stack one per line from 7 text sizes below the top, each baseline raised
            // a quarter text size to sit inside the box.
            canvas.drawText(lyString, baseX, baseY + 7 * mTextSize + lyIndex * mTextSize - mTextSize / 4, mGongWeiPaint);
        }
        return 0;
    }

    //计算宫位连线的端点，限制在中间区域的边上
    private PointF getLinePoint(String diZhi) {
        // The point starts at the cell's centre and is clamped onto the centre block's edge.
        // Example with 270-pixel cells: a left-column centre x of 135 is below 216, so it becomes
        // 270; a right-column 945 is above 864, so it becomes 810; middle columns keep 405 and
        // 675.
        RectF rectF = allRects.get(diZhi);
        PointF mPointF = new PointF();
        try {
            float gongWeiHeight = viewHeight / 4.0F;
            float gongWeiWidth = viewWidth / 4.0F;
            mPointF.x = rectF.left + gongWeiWidth / 2;
            mPointF.y = rectF.top + gongWeiHeight / 2;

            if (mPointF.x > gongWeiWidth * 3.2) {
                mPointF.x = gongWeiWidth * 3;
            }
            if (mPointF.x < gongWeiWidth * 0.8) {
                mPointF.x = gongWeiWidth;
            }
            if (mPointF.y < gongWeiHeight * 0.8) {
                mPointF.y = gongWeiHeight;
            }
            if (mPointF.y > gongWeiHeight * 3.2) {
                mPointF.y = gongWeiHeight * 3;
            }
        } catch (NullPointerException pt) {
            pt.printStackTrace();
        }
        return mPointF;
    }

    /**
     * Draws the shaft from (x0, y0) to the tip (x1, y1), then two barbs of length r that reach
     * back from the tip.
     */
    private void drawArrows(Canvas g, int color, float r, float x0, float y0, float x1, float y1) {
        /***箭头小弧度***/
        double k = Math.atan(0.4375);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE); // stroke mode
        linePaint.setColor(Color.RED);

        g.drawLine(x0, y0, x1, y1, linePaint);

        double vectorX = x1 - x0;
        double vectorY = y1 - y0;
        // The shaft vector is rotated both ways by k and scaled to r; subtracting each result from
        // the tip gives a barb's far end.
        double[] pd1 = rotateVec(vectorX, vectorY, k, r);//逆时针旋转k 归一化向量 * 箭头长度
        double[] pd2 = rotateVec(vectorX, vectorY, -k, r);//顺时针旋转k 归一化向量 * 箭头长度

        // Barb ends are truncated to whole pixels.
        int x3 = Double.valueOf(x1 - pd1[0]).intValue();
        int y3 = Double.valueOf(y1 - pd1[1]).intValue();

        int x4 = Double.valueOf(x1 - pd2[0]).intValue();
        int y4 = Double.valueOf(y1 - pd2[1]).intValue();

        Path path = new Path();

        path.moveTo(x1, y1);
        path.lineTo(x3, y3);
        path.lineTo(x4, y4);
        path.close();

        g.drawLine(x3, y3, x1, y1, linePaint);
        g.drawLine(x4, y4, x1, y1, linePaint);

    }

    /**
     * 旋转向量并缩放到指定长度
     *
     * @param r       小箭头长度
     * @return {newX,newY}
     */
    private double[] rotateVec(double vectorX, double vectorY, double k, double r) {
        // Rotates (vectorX, vectorY) by angle k with the standard rotation matrix, then scales it
        // to length r.
        double[] newPt = new double[2];
        double x = vectorX * Math.cos(k) - vectorY * Math.sin(k);
        double y = vectorX * Math.sin(k) + vectorY * Math.cos(k);
        // Rotation keeps length, so n is the input vector's length; a zero vector makes n 0 and
        // both results NaN.
        double n = Math.sqrt(x * x + y * y);
        newPt[0] = x / n * r;
        newPt[1] = y / n * r;
        return newPt;
    }

    /**
     * Detects a tap: the finger must go down and up in the same outer cell within 200 ms. Every
     * event returns true so the view keeps receiving the rest of the gesture after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before chart data exists, touches are consumed and the timer cleared.
        if (this.mMingPanData == null) {
            time = 0;
            return true;
        }
        float x = event.getX();
        float y = event.getY();

        // Records the start time and cell; the cell is null when the touch starts in the centre
        // block or outside the grid.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            time = System.currentTimeMillis();
            diZhi = getTouchGongWei(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            String action2DiZhi = getTouchGongWei(x, y);
            LogUtils.e("Touch", "点击的天干地支：" + diZhi + " , " + action2DiZhi);

            long actual = System.currentTimeMillis() - time;
            // A hold of 200 ms or more is treated as not a tap and resets the gesture state.
            if (actual < 200) {
                //点击
                if (click == -1) {
                    // Only a tap starting in a cell and ending in that same cell reaches the
                    // listener; it vibrates for 20 ms first.
                    if (diZhi != null && diZhi.equals(action2DiZhi)) {
                        LogUtils.e("", "点击的地支:" + diZhi);
                        ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20);
                        int index = 0;
                        // The reported index is the position in Constants.DIZHI, not the allDiZhis
                        // index used when drawing; getTouchGongWei only returns Constants.DIZHI
                        // entries, so the match is found.
                        for (int i = 0; i < Constants.DIZHI.length; i++) {
                            if (diZhi.equals(Constants.DIZHI[i])) {
                                index = i;
                                LogUtils.e("", "点击的地支:" + index);
                                break;
                            }
                        }
                        // The listener must be set with setPaipanViewListener before a tap
                        // arrives.
                        listener.selectItem(index, diZhi);
                        return true;
                    }
                    time = 0;
                    click = -1;
                    diZhi = null;
                }
            } else {
                time = 0;
                click = -1;
                diZhi = null;
            }
        }
        return true;
    }

    /**
     * Returns the first Constants.DIZHI branch whose rectangle contains the point, or null for the
     * centre block, outside the grid, or before allRects is filled.
     */
    private String getTouchGongWei(float x, float y) {
        String temp = null;
        RectF rectF;
        for (int i = 0; i < Constants.DIZHI.length; i++) {
            rectF = allRects.get(Constants.DIZHI[i]);
            if (rectF != null && rectF.contains(x, y)) {
                temp = Constants.DIZHI[i];
                break;
            }
        }
        return temp;
    }

    public final static int Time_Unknow = -1;
    /**
     * Tap state shared between ACTION_DOWN and ACTION_UP: click stays -1, time holds the down
     * timestamp, and diZhi holds the cell where the touch began.
     */
    private int click = -1;
    private long time = 0;
    private String diZhi = null;

    /**
     * Receives the tapped cell's index in Constants.DIZHI together with its branch string.
     */
    public interface PaipanViewListener {
        void selectItem(int functionId, String diZhi);
    }

}
