/*
 * Renders a four-by-four chart board on a View, with twelve outer cells keyed by the dizhi strings
 * around a two-by-two center area. draw(MingPanData) stores the data and schedules a redraw.
 * onDraw repaints the background, recomputes cell rectangles and text size from the current view
 * size in drawLine, fills the center with drawCenterInfo, and walks allDiZhis to paint each cell
 * with drawGongWei. Age data from setAgeIndex is copied into each cell's data just before that
 * cell is drawn. Arrows come from getLinePoint, drawArrows and rotateVec, all of which read the
 * allRects and mTextSize state that drawLine must set first.
 */
package cn.galvalix.sm.paipan.paipan;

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
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.network.PhoneNetStateUtils;
import cn.galvalix.sm.paipan.data.AgeIndexModel;
import cn.galvalix.sm.paipan.data.GongWeiData;
import cn.galvalix.sm.paipan.data.MingPanData;
import cn.galvalix.sm.paipan.data.SiHuaStarData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SihuaPanView extends View {
    private int lineColor;
    // 生宫颜色
    private int color_shengong;
    // 先天颜色
    private int color_xiantian;
    // 大运颜色
    private int color_dayun;
    // 流年颜色
    private int color_liunian;
    // 流月颜色
    private int color_liuYue;
    // 流日颜色
    private int color_liuRi;
    // 流时颜色
    private int color_liuShi;
    // 流分颜色
    private int color_liuFen;
    // 小限颜色
    private int color_XiaoXian;
    // 黑色
    private final int color_black;
    //太岁煞劫颜色
    private int color_taisuishalu;
    private int color_daxian;
    // 十二地支
    private String[] allDiZhis;

    private String[] mTexts;

    private Paint linePaint = new Paint();
    /**
     * Shared by center and cell text. Alignment and color carry over between calls, so each user
     * sets what it needs before drawing.
     */
    private TextPaint textPaint = new TextPaint();
    /**
     * Used for star names and the laiYin label; drawLine resets its size to mTextSize on every
     * draw.
     */
    private TextPaint mGongWeiPaint = new TextPaint();

    // 生宫信息的字号
    private float mTextSize;
    // 先天信息的字号
    private float mXianTianNianXianSize;
    private float minTextSize;
    /**
     * Both stay -1 until initDrawData reads the real size. drawLine and getLinePoint divide them
     * by 4 to get one cell's width and height.
     */
    private int viewWidth = -1;
    private int viewHeight = -1;

    // 紫微出生信息和中宫12个角的值
    private MingPanData mMingPanData = null;
    private MingPanData.MingPanType mMingPanType;
    // 存放排盘中心格子
    private RectF mCenterRect = new RectF();
    //每个格子的边界
    private LinkedHashMap<String, RectF> allRects = new LinkedHashMap<String,RectF>();
    //流年日期
    private RectF yearRect,nextYearRect,preYearRect,liuNianDaYunRect;
    /**
     * The center alignment set in drawCenterInfo does not move bitmaps, because drawBitmap places
     * the bitmap's top-left corner at the given point.
     */
    Paint iconPaint = new Paint();

    private Bitmap yearNext;
    private Bitmap yearPre;
    // app的icon
    private Bitmap appIcon;

    /**
     * All colors, string arrays and bitmaps are read once here. allDiZhis must hold the same
     * twelve strings that drawLine uses as keys, because cells are looked up by those strings.
     */
    public SihuaPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        // 每个宫格的边线的颜色
        lineColor = res.getColor(R.color.textcolor);
        color_shengong = res.getColor(R.color.shengong);
        color_xiantian = res.getColor(R.color.xiantian);
        color_dayun = res.getColor(R.color.dayun);
        color_liunian = res.getColor(R.color.liunian);
        color_liuYue = res.getColor(R.color.liuyue);
        color_liuRi = res.getColor(R.color.liuri);
        color_liuShi = res.getColor(R.color.liushi);
        color_liuFen = res.getColor(R.color.liufen);
        color_XiaoXian = res.getColor(R.color.xiaoxian);
        color_black = res.getColor(R.color.feixingbazi);
        color_taisuishalu = res.getColor(R.color.taisuishalu);
        color_daxian = res.getColor(R.color.daxian);
        allDiZhis = res.getStringArray(R.array.dizhi);
        mTexts = res.getStringArray(R.array.mingpan);

        // 流年键
        yearNext = BitmapFactory.decodeResource(res, R.drawable.year_next);
        yearPre = BitmapFactory.decodeResource(res,R.drawable.year_pre);
        // app的icon
        appIcon = BitmapFactory.decodeResource(res,R.drawable.ziwei_report);
    }
    /**
     * 初始化绘制数据
     */
    private void initDrawData() {
        // Size is read again on every draw, so layout and later resizes are picked up.
        viewHeight = getHeight();
        viewWidth = getWidth();
        // Replaced by lineColor in drawLine before any stroke is drawn with it.
        linePaint.setColor(Color.RED);
        // For example, a 640-pixel-wide view gives 20.
        minTextSize = viewWidth / 32.0f;
    }

    /**
     * 排盘数据入口
     * 各个宫位信息
     */
    public void draw(MingPanData mMingPanData) {
        this.mMingPanData = mMingPanData;
        this.mMingPanType = mMingPanData.getMingPanType();
        initDrawData();
        // postInvalidate may be called from any thread. Painting happens later in onDraw, which
        // reads the size again, so a call made before layout while the size is still 0 is drawn
        // correctly once the view is laid out.
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 清除画布就是让他重新绘制 让之前画的背景没了
        canvas.drawColor(Color.WHITE);
        // Only the white fill is drawn until draw() has supplied data.
        if (mMingPanData != null) {
            initDrawData();
            // drawLine must run first, because it fills allRects and mTextSize, which the center
            // and cell drawing read.
            drawLine(canvas);
            drawCenterInfo(mCenterRect, mMingPanData, canvas);
            //繪製表盤
            for(int i=0;i<allDiZhis.length;i++){
                RectF dizhiGrid = allRects.get(allDiZhis[i]);
                GongWeiData gdata = mMingPanData.getGongWeiDataByDiZhi(allDiZhis[i]);
                // Each ages entry carries a 1-based position. The first entry whose getSetAgeIndex
                // equals i+1 supplies this cell's year and age, and the search stops there. Cells
                // with no match keep whatever setLiuNian and setXuSui they already hold.
                for(int j=0;j<ages.size();j++){
                    if(ages.get(j).getSetAgeIndex()!=i+1){
                        continue;
                    }
                    try{
                        gdata.setLiuNian = ages.get(j).getSetLiuNian();
                        gdata.setXuSui = ages.get(j).getSetXuSui();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // i is passed along so drawGongWei can find the opposite cell at i±6 and choose
                // where arrows go.
                drawGongWei(dizhiGrid,gdata,canvas,i);
            }
        }
    }
    // 用户信息
    private String mBaZi = null;
    public List<AgeIndexModel> ages = new ArrayList<AgeIndexModel>();


    private void drawLine(Canvas canvas) {
        // This second fill covers the white from onDraw and becomes the board background.
        canvas.drawColor(Color.parseColor("#f4f0e7"));
        float x = viewWidth / 4f;    //每格的长
        float y = viewHeight / 4f;    //每格的高；
        mCenterRect.bottom = 3f * y;
        mCenterRect.left = x;
        mCenterRect.right = 3f * x;
        mCenterRect.top = y;
        float f1 = x / 8.0f;
        float f2 = y / 13.0f;
        // The text size is the smaller of one-eighth of the cell width and one-thirteenth of the
        // cell height, so text fits both ways. An 800x800 view gives 200-pixel cells, f1 25 and f2
        // about 15.4, so mTextSize is about 15.4.
        mTextSize = f1 >f2 ? f2 :f1;
        mGongWeiPaint.setTextSize(mTextSize);
        mXianTianNianXianSize = mTextSize * 2 /3;
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        int i = 0;
        int j = 0;
        // 外圈格子按顺序对应的地支
        int keyIndex = 0;
        // Keys are assigned in the visiting order below. Indices 0-3 go down the left column, 4-5
        // are the top and bottom of the second column, 6-7 the top and bottom of the third, and
        // 8-11 go down the right column.
        String[] key = new String[]{"\u5df3", "\u8fb0", "\u536f", "\u5bc5", "\u5348", "\u4e11", "\u672a", "\u5b50", "\u7533", "\u9149", "\u620c", "\u4ea5"};
        RectF rect;
        for (i = 0; i < 4; i++) {
            float left = i * x;
            float right = (i + 1) * x;
            for (j = 0; j < 4; j++) {
                // The four middle cells form mCenterRect and get no rectangle or key.
                if (((i == 1 || i == 2) && (j == 1 || j == 2))) {
                    continue;
                } else {
                    rect = new RectF(left, j * y, right, (j + 1) * y);
                    // put replaces the previous draw's rectangle under the same key, so the map
                    // stays at twelve entries sized for the current view.
                    allRects.put(key[keyIndex], rect); // 宫位对应矩形区域
                    canvas.drawRect(rect, linePaint);
                    keyIndex++;
                }
            }
        }
    }
    /**
     * mBaZi is the text drawCenterInfo shows in the center whenever the stored lunar birthday is
     * not used. It takes effect on the next redraw.
     */
    public void setUserInfo(String mBaZi) {
        this.mBaZi = mBaZi;
    }

    /**
     * Replaces the list that onDraw reads. No redraw is scheduled here, so the change shows on the
     * next draw.
     */
    public void setAgeIndex(List<AgeIndexModel> ages) {
        this.ages = new ArrayList<AgeIndexModel>();
        this.ages = ages;
    }
    private int mMainColor;
    /**
     * 绘制中心信息
     */
    private void drawCenterInfo(RectF rect,MingPanData mMingPanData,Canvas canvas){
        float left = rect.left;
        float width = rect.width();
        float top = rect.top + rect.height()/6 + mTextSize;
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(color_black);
        textPaint.setAntiAlias(true);
        // The measured width of one sample character is used as the line step for the rows below.
        float strHeight = textPaint.measureText("\u6708");
        float cha = mTextSize * 3;
        // The net top is rect.top + height/6 - 2*mTextSize. With a center height of 400 and
        // mTextSize 15, that gives rect.top + 36.7.
        top = top - cha;
        iconPaint.setAntiAlias(true);
        iconPaint.setTextAlign(Paint.Align.CENTER);
        float x = width / 4 * 1 + left;
        float y = top + 5 * strHeight;
        // The icon's left edge sits a quarter of the center width in from the left.
        canvas.drawBitmap(appIcon,x,y,iconPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        x = rect.width() / 2 + left;
        y = top + 8 * strHeight;
        // The text baseline sits nine character steps below top.
        y += strHeight;
        try {
            // The stored lunar birthday is shown only when a user id is set, the network is
            // available and the saved list has entries. No user id, no network or an empty list
            // each fall back to mBaZi.
            if (MKBaseData.getUserId() != 0) {
                if (PhoneNetStateUtils.isNetWorkAvailble(getContext())) {
                    List userDateInfoList = SPUtils.getList("userDateInfoList");
                    if (userDateInfoList != null && userDateInfoList.size() > 0) {
                        int positions = SPUtils.getInt("positions", 0);
                        // The saved "positions" index picks the entry. Its lunar date must split
                        // on '-' into more than three parts, and the first four parts are joined
                        // with fixed characters. If any check fails, this line is left blank.
                        UserDateInfo userDateInfo = (UserDateInfo) userDateInfoList.get(positions);
                        if (userDateInfo != null) {
                            if (!TextUtils.isEmpty(userDateInfo.getBirthDay()) && !TextUtils.isEmpty(userDateInfo.getLunarBirthDay())) {
                                String[] dayLis = userDateInfo.getLunarBirthDay().split("-");
                                if (dayLis.length > 3) {
                                    canvas.drawText("\u9634\u5386:"+ dayLis[0] + "\u5e74" + dayLis[1] + dayLis[2] + " " + dayLis[3], x, y, textPaint);
                                }
                            }
                        }
                    } else {
                        canvas.drawText(mBaZi, x, y, textPaint);
                    }
                } else {
                    canvas.drawText(mBaZi, x, y, textPaint);
                }
            } else {
                canvas.drawText(mBaZi, x, y, textPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        textPaint.setTextSize(mTextSize / 3 * 4);
        // The footer uses 4/3 text size and is centered on the x computed above, at two-thirds of
        // the whole view height plus one step.
        canvas.drawText("\u7d2b\u8587\u5927\u5e08APP\u6392\u76d8\u9886\u5bfc\u8005", x, this.getHeight() / 3f * 2 + strHeight, textPaint);
    }

    /**
     * 绘制每个格子的内容
     */
    private void drawGongWei(RectF rect,GongWeiData mGongWeiData,Canvas canvas,int index){
        float left = rect.left;
        float top = rect.top;
        float width = rect.width();
        float height = rect.height();
        if (mGongWeiData != null) {
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(2);
            linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(left, top + height * 2 / 3, left + width, top + height * 2 / 3, linePaint);
            canvas.drawLine(left + width / 5, top + height * 5 / 6, left + width * 4 / 5, top + height * 5 / 6, linePaint);
            canvas.drawLine(left + width / 5, top + height * 2 / 3, left + width / 5, top + height, linePaint);
            // These four lines split the bottom third of the cell. A full-width rule runs at 2/3
            // height, verticals run at 1/5 and 4/5 width, and a short rule at 5/6 runs between
            // them, giving a left box, a two-row middle box and a right box.
            canvas.drawLine(left + width * 4 / 5, top + height * 2 / 3, left + width * 4 / 5, top + height, linePaint);
            /*生宫的天干地支*/
            float start_x = left + mTextSize;
            float start_y = height * 5 / 6 + top;
            textPaint.setTextSize(mTextSize);
            // textPaint still has the center alignment set in drawCenterInfo or by the previous
            // cell, so each character is centered one text size in from the left edge.
            textPaint.setColor(Color.BLACK);
            textPaint.setAntiAlias(true);
            // tianGan_DiZhi and gongWeiName each need at least two characters. They are drawn one
            // per line, stacking downward from the 5/6 rule.
            canvas.drawText(mGongWeiData.tianGan_DiZhi.substring(0, 1), start_x, start_y, textPaint);
            canvas.drawText(mGongWeiData.tianGan_DiZhi.substring(1, 2), start_x, start_y + mTextSize, textPaint);
            start_x = left + width * 4 / 5 + mTextSize;
            canvas.drawText(mGongWeiData.gongWeiName.substring(0, 1), start_x, start_y, textPaint);
            canvas.drawText(mGongWeiData.gongWeiName.substring(1, 2), start_x, start_y + mTextSize, textPaint);

            /*四化运宫*/
            float center_x = left + width / 2;
            // This is the upper row of the middle box, half a text size above its rule.
            start_y = height * 5 / 6 + top - mTextSize / 2;
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mGongWeiData.siHuaYunGong, center_x, start_y, textPaint);

            /*所在宫位 大运 或流年大限的年岁范围*/
            start_y = height * 5 / 6 + top + mTextSize * 3 / 2;
            canvas.drawText(mGongWeiData.agePeriod_begin + "-" + mGongWeiData.agePeriod_end, center_x, start_y, textPaint);
            /*所在宫位大限对应天干地支年份显示*/
            TextPaint dayunyear = new TextPaint();
            dayunyear.setAntiAlias(true);
            dayunyear.setColor(Color.BLACK);
            dayunyear.setTextSize(mTextSize * 4 / 5);
            dayunyear.setTextAlign(Paint.Align.CENTER);
            start_y = height * 2 / 3 + top - mTextSize * 1 / 2;
            // The label sits just above the 2/3 rule and is drawn only when a non-zero year was
            // assigned, for example by onDraw's ages match.
            if (mGongWeiData.setLiuNian != 0) {
                canvas.drawText(String.valueOf(mGongWeiData.setLiuNian)+"\u5e74"+String.valueOf(mGongWeiData.setXuSui)+"\u5c81", center_x, start_y, dayunyear);
            }

            //所在宫位，正對的文字  来因宫
            if (mGongWeiData.laiYin != null && mGongWeiData.laiYin.length() > 0) {
                // drawLaiYinItem changes mGongWeiPaint's size and alignment, so the next lines
                // reset both before the star names use it.
                drawLaiYinItem(canvas, mGongWeiData.laiYin, Color.RED, Color.WHITE, left, top, mTextSize, width);
            }
            // 画四化信息
            mGongWeiPaint.setColor(Color.RED);
            mGongWeiPaint.setAntiAlias(true);
            mGongWeiPaint.setTextAlign(Paint.Align.LEFT);
            // Star names use 4/3 text size. With mTextSize 15, that gives a 20-pixel step used for
            // both the columns and the character rows below.
            mGongWeiPaint.setTextSize(4 * mTextSize / 3);
            Map sihuaStars = mGongWeiData.getSihuaStars();
            int h = sihuaStars.size();
            for(int sihuaIndex=0;sihuaIndex<h;sihuaIndex++){
                // Entries are fetched by Integer keys 0 to size-1, so the map is expected to be
                // keyed that way.
                SiHuaStarData mSiHuaStarData = (SiHuaStarData) sihuaStars.get(sihuaIndex);
                // Only the first star can draw the arrow to the opposite cell, and only when its
                // siHuaOfDui text is non-empty.
                if(sihuaIndex == 0 && mSiHuaStarData.siHuaOfDui.length() > 0){
                    // 找出遥临宫和对宫
                    PointF mSihuaView = getLinePoint(allDiZhis[index]);
                    PointF mSiHuaViewOfDui = null;
                    // allDiZhis positions six apart are treated as opposite: 7 pairs with 1, and 2
                    // pairs with 8.
                    if(index > 5){
                        mSiHuaViewOfDui = getLinePoint(allDiZhis[index - 6]);
                    }else{
                        mSiHuaViewOfDui = getLinePoint(allDiZhis[index + 6]);
                    }
                    textPaint.setColor(Color.RED);
                    // The label sits 1.5 text sizes from the arrowhead, on the side facing the
                    // source cell in each axis. When coordinates are equal, the label takes the
                    // minus side.
                    if(mSihuaView.x > mSiHuaViewOfDui.x){
                        if(mSihuaView.y > mSiHuaViewOfDui.y){
                            canvas.drawText(mSiHuaStarData.siHuaOfDui,mSiHuaViewOfDui.x + mTextSize * 3/2,mSiHuaViewOfDui.y + mTextSize * 3/2,textPaint);
                        }else{
                            canvas.drawText(mSiHuaStarData.siHuaOfDui,mSiHuaViewOfDui.x + mTextSize * 3/2,mSiHuaViewOfDui.y - mTextSize * 3/2,textPaint);
                        }
                    }else{
                        if(mSihuaView.y > mSiHuaViewOfDui.y){
                            canvas.drawText(mSiHuaStarData.siHuaOfDui,mSiHuaViewOfDui.x - mTextSize * 3/2,mSiHuaViewOfDui.y + mTextSize * 3/2,textPaint);
                        }else{
                            canvas.drawText(mSiHuaStarData.siHuaOfDui,mSiHuaViewOfDui.x - mTextSize * 3/2,mSiHuaViewOfDui.y - mTextSize * 3/2,textPaint);
                        }
                    }
                    // 画箭头
                    drawArrows(canvas, Color.RED,mTextSize / 2,mSihuaView.x,mSihuaView.y,mSiHuaViewOfDui.x,mSiHuaViewOfDui.y);
                }
                // A star with no name ends the loop, so stars after it in this cell are not drawn.
                if(mSiHuaStarData.name == null)
                    break;
                // Stars fill columns, seven per band, and each band is six steps tall. With a
                // 20-pixel step, star 8 lands in column 1 of the second band, at left + 20, with
                // its band starting 120 below the cell top.
                float star_x = rect.left + sihuaIndex % 7 * mTextSize * 4 / 3;
                int length = mSiHuaStarData.name.length();
                for (int i = 0; i < length; i++) {
                    // Each name character is one step lower than the previous one. The first sits
                    // one step below the band top.
                    start_y = rect.top + sihuaIndex / 7 * 6 * mTextSize * 4 / 3 + i * mTextSize * 4 / 3;
                    start_y += mTextSize * 4 / 3;
                    mGongWeiPaint.setColor(mSiHuaStarData.color);
                    canvas.drawText(mSiHuaStarData.name.substring(i, i + 1), star_x, start_y, mGongWeiPaint);
                }
                // 画自化

                if (mSiHuaStarData.siHua != null ) {
                    mGongWeiPaint.setColor(Color.RED);
                    // The siHua mark is drawn on the band's third row, the same row a third name
                    // character would use.
                    start_y = rect.top + sihuaIndex / 7 * 6 * mTextSize * 4 / 3 + 3 * mTextSize * 4 / 3 ;
                    canvas.drawText(mSiHuaStarData.siHua, star_x, start_y, mGongWeiPaint);
                }
                if(mSiHuaStarData.ifSiHuaPanOfSelf){
                    // 自己流年流月四化
                    float l_start_y = rect.top + sihuaIndex / 7 * 6 * mTextSize * 4 / 3 + 2 * mTextSize * 4 / 3;
                    // l_start_y is the band's second row. ll_start_y sits half a text size above
                    // the 2/3 rule.
                    float  ll_start_y = top + height * 2 / 3 - mTextSize * 1 / 2;
                    //绘制橫線
                    linePaint.setColor(Color.RED);
                    // The cell's position in allDiZhis decides where the self label and its arrow
                    // go.
                    switch (index){
                        case 0:
                        case 1:
                        case 2:
                        case 11:
                            textPaint.setColor(Color.RED);
                            // The label sits above the rule. A vertical line runs from the second
                            // row down to the rule, then an arrow continues down to the cell's
                            // bottom edge.
                            canvas.drawText(mSiHuaStarData.siHuaPanOfSelf,star_x + mTextSize,top + height * 2 / 3 - mTextSize * 2,textPaint);
                            canvas.drawLine(star_x + mTextSize * 2/3,l_start_y,star_x + mTextSize * 2/3,ll_start_y,linePaint);
                            drawArrows(canvas,Color.RED,mTextSize / 2,star_x + mTextSize * 2/3,ll_start_y,star_x + mTextSize * 2/3,top + height);
                            break;
                        case 3:
                        case 4:
                            textPaint.setColor(Color.RED);
                            // The label and the horizontal arrow are raised one text size per star
                            // index, so several stars in one cell do not overlap. The arrow runs
                            // to the cell's left edge.
                            canvas.drawText(mSiHuaStarData.siHuaPanOfSelf,star_x + mTextSize,top + height * 2 / 3 - mTextSize * 2 - mTextSize * sihuaIndex,textPaint);
                            canvas.drawLine(star_x + mTextSize * 2/3,l_start_y,star_x + mTextSize * 2/3,ll_start_y - mTextSize * sihuaIndex,linePaint);
                            drawArrows(canvas,Color.RED,mTextSize / 2,star_x + mTextSize * 2/3,ll_start_y - mTextSize * sihuaIndex,left,ll_start_y - mTextSize * sihuaIndex);
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            textPaint.setColor(Color.RED);
                            // The label sits one text size under the second row, and the arrow
                            // points straight up to the cell's top edge. No extra line is drawn in
                            // this case.
                            canvas.drawText(mSiHuaStarData.siHuaPanOfSelf,star_x + mTextSize,l_start_y + mTextSize,textPaint);
                            drawArrows(canvas,Color.RED,mTextSize / 2,star_x + mTextSize * 2/3,l_start_y + mTextSize,star_x + mTextSize * 2/3,top);
                            break;
                        case 9:
                        case 10:
                            textPaint.setColor(Color.RED);
                            canvas.drawText(mSiHuaStarData.siHuaPanOfSelf,star_x + mTextSize,top + height * 2 / 3 - mTextSize * 2 - mTextSize * sihuaIndex,textPaint);
                            canvas.drawLine(star_x + mTextSize * 2/3,l_start_y,star_x + mTextSize * 2/3,ll_start_y - mTextSize * sihuaIndex,linePaint);
                            // Same as cases 3 and 4, but the arrow runs to the cell's right edge.
                            drawArrows(canvas,Color.RED,mTextSize / 2,star_x + mTextSize * 2/3,ll_start_y - mTextSize * sihuaIndex,left + width,ll_start_y - mTextSize * sihuaIndex);
                    }
                }
            }
        }
    }

    /**
     * 绘制来因宫的标签
     */
    private float drawLaiYinItem(Canvas canvas, String mText, int backgroundColor, int textColor, float left, float top, float textSize, float width) {
        float countItemLeftX=0;
        float right = left + width;
        mGongWeiPaint.setColor(backgroundColor);
        // The background box is one text size wide and two tall, flush with the cell's right edge,
        // from 6 to 8 text sizes below the top.
        RectF rect = new RectF(right - textSize, top + 6 * textSize, right, top + 8 * textSize);
        canvas.drawRect(rect, mGongWeiPaint);
        mGongWeiPaint.setColor(textColor);
        mGongWeiPaint.setTextSize(textSize);
        mGongWeiPaint.setTextAlign(Paint.Align.RIGHT);
        float start_x = right;
        float start_y = top + 7 * textSize;
        int length = mText.length();
        for (int i = 0; i < length; i++) {
            // Characters are right-aligned to the edge and stacked one text size apart. The first
            // baseline is 6.75 text sizes down, so only the first two characters fall inside the
            // box.
            canvas.drawText(mText.substring(i, i + 1), start_x, start_y + i * textSize - textSize / 4, mGongWeiPaint);
        }
        return countItemLeftX;
    }
    /**
     * 获取四化的起点
     */
    private PointF getLinePoint(String dizhi){
        RectF dizhiGrid = allRects.get(dizhi);
        PointF mPointF = new PointF();
        try {
            float x = viewWidth / 4f;    //每格的长
            float y = viewHeight / 4f;    //每格的高；
            mPointF.x = dizhiGrid.left + x/2;
            mPointF.y = dizhiGrid.top + y/2;
            // The cell center is clamped onto the border of the center area: x to between x and
            // 3x, y to between y and 3y. With 200-pixel cells, a left-column center at 100 moves
            // to 200, a right-column center at 700 moves to 600, and middle-column centers at 300
            // and 500 stay where they are.
            if(mPointF.x > x * 3.2){
                mPointF.x = x * 3;
            }
            if(mPointF.x < x * 0.8){
                mPointF.x = x ;
            }
            if(mPointF.y < y * 0.8){
                mPointF.y = y ;
            }
            if(mPointF.y > y * 3.2){
                mPointF.y = y * 3;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return mPointF;
    }
    /**
     * 画箭头
     */
    private void drawArrows(Canvas canvas,int color,float endWidth,float sx, float sy,float ex,float ey){
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.RED);//设置红色
        canvas.drawLine(sx,sy,ex, ey, linePaint);
        int x3 = 0;
        int y3 =0;
        int x4 =0;
        int y4 =0;
        // Each barb is about 23.6 degrees off the shaft.
        double awrad = Math.atan(0.4375);
        //箭头角度
        double arraow_len = endWidth;
        // 箭头的长度
        double[] arrXY_1 = rotateVec(ex - sx, ey - sy, awrad,arraow_len);
        double[] arrXY_2 = rotateVec(ex - sx, ey - sy,-awrad,arraow_len);
        double x_3 = ex - arrXY_1[0]; // (x3,y3)是第一端点
        double y_3 = ey - arrXY_1[1];
        double x_4 = ex - arrXY_2[0];// (x4,y4)是第二端点
        double y_4 = ey - arrXY_2[1];
        // intValue truncates toward zero, so (92.67, -3.21) becomes (92, -3).
        x3 = Double.valueOf(x_3).intValue();
        y3 = Double.valueOf(y_3).intValue();
        x4 = Double.valueOf(x_4).intValue();
        y4 = Double.valueOf(y_4).intValue();
        Path triangle = new Path();
        triangle.moveTo(ex, ey);
        triangle.lineTo(x3,y3);
        triangle.lineTo(x4,y4);
        triangle.close();
        // The barbs are stroked as two lines from these ends to the tip.
        canvas.drawLine(x3,y3,ex,ey,linePaint);
        canvas.drawLine(x4,y4,ex,ey,linePaint);
    }
    /**
     * 将向量旋转指定角度并缩放到指定长度
     */
    private double[] rotateVec(float dx, float dy, double angle,double newLen) {
        // This is a standard 2D rotation by angle. Rotation keeps length, so d equals the original
        // vector's length, and dividing by it then multiplying by newLen sets the result's length.
        double vx = dx * Math.cos(angle) - dy * Math.sin(angle);
        double vy = dx * Math.sin(angle) + dy * Math.cos(angle);
        double d = Math.sqrt(vx * vx + vy * vy);
        vx = vx / d * newLen;
        vy = vy / d * newLen;
        double[] arrXY = new double[2];
        arrXY[0] = vx;
        arrXY[1] = vy;
        return arrXY;
    }
}
