/*
 * Renders a chart as a 4x4 grid of cells on a canvas and turns taps on it into listener callbacks
 * or a detail screen. A caller passes chart data through draw(), which picks the mode's main color
 * and arrow bitmaps and schedules a redraw. onDraw then lays out the twelve outer cells keyed by
 * branch name, draws the centre panel with the text given to setUserInfo, and fills each cell from
 * its per-branch data. The cell rectangles and the header tap rectangles are rebuilt on every
 * drawLine pass and read by the touch handling, so taps resolve only after at least one frame has
 * been drawn. A short press and release on a header slot calls the PaipanViewListener, and on a
 * cell in the XianTian mode opens that cell's detail activity.
 */
package cn.galvalix.sm.paipan.paipan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.galvalix.sm.R;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.paipan.GongWei.PaiPanGongWeiDetailActivity;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.data.Constants;
import cn.galvalix.sm.paipan.data.GongWeiData;
import cn.galvalix.sm.paipan.data.MingPanData;
import cn.galvalix.sm.paipan.data.MingPanData.MingPanType;
import cn.galvalix.sm.paipan.data.XingXingData;
import cn.galvalix.sm.paipan.data.XingYaoData;
import cn.galvalix.sm.paipan.data.XingYaoData.XingYaoType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The only constructor takes an AttributeSet, so the view is created from layout XML.
 */
public class PaipanNormalView extends View {

	/**
	 * Codes returned by getActionIndex for the four header slots, left to right: previous, current
	 * date, next, and the wide right slot; Time_Unknow means no shown slot was hit.
	 */
	public static final int Time_Pre = 1;
	public static final int Time_Detail = 2;
	public static final int Time_Next = 3;
	public static final int Time_All = 4;
	public static final int Time_Unknow = -1;
	
	/**
	 * Must be set before a header tap in a navigable mode, because onTouchEvent calls it without a
	 * null check.
	 */
	private PaipanViewListener listener;
	private Paint linePaint = new Paint();
	private TextPaint textPaint = new TextPaint();
	private TextPaint mGongWeiPaint = new TextPaint();
	private int viewWidth = -1;
	private int viewHeight = -1;

	/**
	 * Null until draw() is called; onDraw and onTouchEvent skip all chart work while it is null.
	 */
	private MingPanData mMingPanData = null;
	/**
	 * Inner 2x2 block of the grid, overwritten in place by drawLine on each frame.
	 */
	private RectF mCenterRect = new RectF();
	
	/**
	 * Keyed by the branch strings of drawLine's title array, in its column-by-column insertion
	 * order; each frame replaces the entries with rectangles sized to the current view.
	 */
	private LinkedHashMap<String, RectF> allRects = new LinkedHashMap<String, RectF>();

	Paint bitmapPaint = new Paint();

	// mCenterRect 中的Text
	private String mBazi_Sex_MingJu = null;
	private String mBazi_Solar = null;
	private String mBaZi_Lunar = null;
	private String mBaZi_MingZhu_ShenZhu = null;
	/**
	 * Bazi columns joined by '-'; it must be non-null before a frame with data, since
	 * drawCenterInfo splits it without a check.
	 */
	private String mBaZi = null;

	/**
	 * Header slot hit at ACTION_DOWN, compared with the slot under the pointer at ACTION_UP.
	 */
	private int click = PaipanNormalView.Time_Unknow;
	private long time = 0;// 表示记录的时间

	// 起宫时需要记录TouchDown时的DiZhi值.
	private String diZhi = null;

	// 颜色
	private int lineColor;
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

	// 显示时，需要的设置
	private String[] allDiZhis;
	/**
	 * One thirty-second of the view width; sizes the legend swatches and labels.
	 */
	private float minTextSize;
	/**
	 * Set by drawLine to the smaller of cell width / 8 and cell height / 13, e.g. a 1080x1600 view
	 * gives 270x400 cells and min(33.75, 30.77) = 30.77.
	 */
	private float mTextSize;
	
	/**
	 * Two thirds of mTextSize, for the bottom-left range label in XianTian and DaYun cells.
	 */
	private float mXianTianNianXianSize;
	// 底部图例的文字.
	private String[] mTexts;
	/**
	 * Chosen in initDrawData from the mode; fills the centre header band.
	 */
	private int mMainColor;
	// 点击，需要的参数.
	private MingPanData.MingPanType mMingPanType;
	/**
	 * Tap areas of the header slots, set in drawCenterInfoClick and nulled when no header is
	 * drawn, so getActionIndex cannot match them.
	 */
	private RectF preYearRect;
	private RectF yearRect;
	private RectF nextYearRect;
	private RectF liuNianDaYunRect;
	/**
	 * Arrow images for the header; replaced by scaled copies on every header draw.
	 */
	private Bitmap yearNext;
	private Bitmap yearPre;

	/**
	 * Resolves the palette colors and string arrays once; the arrow bitmaps decoded here are
	 * recycled and replaced in initDrawData.
	 */
	public PaipanNormalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources resource = getResources();
		lineColor = resource.getColor(R.color.textcolor);
		color_shengong = resource.getColor(R.color.shengong);
		color_xiantian = resource.getColor(R.color.xiantian);
		color_dayun = resource.getColor(R.color.dayun);
		color_liunian = resource.getColor(R.color.liunian);
		color_liuYue = resource.getColor(R.color.liuyue);
		color_liuRi = resource.getColor(R.color.liuri);
		color_liuShi = resource.getColor(R.color.liushi);
		color_liuFen = resource.getColor(R.color.liufen);
		color_XiaoXian = resource.getColor(R.color.xiaoxian);
		color_taisuishalu = resource.getColor(R.color.taisuishalu);
		color_daxian = resource.getColor(R.color.daxian);
		// Branch names used to walk the cells; they must equal the keys drawLine stores in
		// allRects.
		allDiZhis = resource.getStringArray(R.array.dizhi);
		// Legend labels, paired by index with the four swatch colors in drawLine.
		mTexts = resource.getStringArray(R.array.mingpan);
		yearNext = BitmapFactory.decodeResource(resource, R.drawable.year_next);
		yearPre = BitmapFactory.decodeResource(resource, R.drawable.year_pre);
	}

	public void setPaipanViewListener(PaipanViewListener l) {
		listener = l;
	}

	// 初始化绘画时所需数据.
	private void initDrawData() {
		viewHeight = getHeight();
		viewWidth = getWidth();
		linePaint.setColor(Color.RED);
		minTextSize = viewWidth / 32f;
		Resources res = getResources();
		// Recycles the previous pair before decoding a new one; the XianTian case decodes none,
		// and that mode never reaches drawCenterInfoClick, which is where the arrows are drawn.
		if (yearNext != null) {
			yearNext.recycle();
			yearPre.recycle();
		}
		// Each navigable mode gets its own main color and the arrow pair that matches its time
		// unit.
		switch (mMingPanData.getMingPanType()) {
		case MingPan_XianTian:
			mMainColor = color_xiantian;
			break;
		case MingPan_DaYun:
			mMainColor = color_dayun;
			yearNext = BitmapFactory.decodeResource(res, R.drawable.year_next);
			yearPre = BitmapFactory.decodeResource(res, R.drawable.year_pre);
			break;
		case MingPan_LiuNian:
			mMainColor = color_liunian;
			yearNext = BitmapFactory.decodeResource(res, R.drawable.year_next);
			yearPre = BitmapFactory.decodeResource(res, R.drawable.year_pre);
			break;
		case MingPan_LiuYue:
			mMainColor = color_liuYue;
			yearNext = BitmapFactory.decodeResource(res, R.drawable.yue_next);
			yearPre = BitmapFactory.decodeResource(res, R.drawable.yue_pre);
			break;
		case MingPan_LiuRi:
			mMainColor = color_liuRi;
			yearNext = BitmapFactory.decodeResource(res, R.drawable.ri_next);
			yearPre = BitmapFactory.decodeResource(res, R.drawable.ri_pre);
			break;
		case MingPan_LiuShi:
			mMainColor = color_liuShi;
			yearNext = BitmapFactory.decodeResource(res, R.drawable.chen_next);
			yearPre = BitmapFactory.decodeResource(res, R.drawable.chen_pre);
			break;
		case MingPan_LiuFen:
			mMainColor = color_liuFen;
			yearNext = BitmapFactory
					.decodeResource(res, R.drawable.icon_fen_next);
			yearPre = BitmapFactory
					.decodeResource(res, R.drawable.icon_fen_pre);
			break;
		}
	}

	// 加入数据，并重绘.
	public void draw(MingPanData data) {
		// Data and type are stored before initDrawData reads them; postInvalidate lets this be
		// called from a non-UI thread.
		mMingPanData = data;
		mMingPanType = data.getMingPanType();
		initDrawData();
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		// Only the white background is drawn until draw() supplies data.
		if (mMingPanData != null) {
			viewHeight = getHeight();
			viewWidth = getWidth();
			// Sizes are re-read each frame so a layout change shows without another draw() call;
			// drawLine must run before the centre and cell passes because it fills allRects and
			// sets mTextSize.
			minTextSize = viewWidth / 32f;
			// 根据View的大小绘制线.
			drawLine(canvas);
			// 绘画中心内容
			drawCenterInfo(mCenterRect, mMingPanData, canvas);
			// 绘制宫位信息
			for (int i = 0; i < allDiZhis.length; i++) {
				// A branch in allDiZhis with no stored rectangle would hand drawGongWei a null
				// rectangle.
				RectF one = allRects.get(allDiZhis[i]);
				GongWeiData gongWeiData = mMingPanData
						.getGongWeiDataByDiZhi(allDiZhis[i]);
				drawGongWei(one, gongWeiData, canvas);
			}
		}
	}

	// 绘制线.
	private void drawLine(Canvas canvas) {
		// Replaces the white clear from onDraw with the chart background.
		canvas.drawColor(Color.parseColor("#f4f0e7"));
		// 画宫位
		float width = viewWidth / 4f;
		float height = viewHeight / 4f;
		// The centre block spans grid cells (1,1) to (2,2).
		mCenterRect.bottom = 3 * height;
		mCenterRect.left = width;
		mCenterRect.right = 3 * width;
		mCenterRect.top = height;
		// Limits text so that eight characters fit across a cell and thirteen fit down it.
		float t1=width/8f;
		float t2=height/13f;
		mTextSize=t1>t2?t2:t1;
		mGongWeiPaint.setTextSize(mTextSize);
		mXianTianNianXianSize=2*mTextSize/3f;
		linePaint.setColor(lineColor);
		linePaint.setStrokeWidth(2f);
		linePaint.setStyle(Style.STROKE);
		// Listed in the order the loops below visit cells, column by column from the top: four
		// cells in column 0, only the top and bottom cells in columns 1 and 2, four in column 3,
		// twelve in total.
		String[] allTitles = new String[] { "巳", "辰", "卯", "寅", "午", "丑", "未",
				"子", "申", "酉", "戌", "亥" };
		int index = 0;
		for (int i = 0; i < 4; i++) {
			float left = i * width;// 画一列
			float right = (i + 1) * width;
			for (int j = 0; j < 4; j++) {
				// Skips the four inner cells, which form mCenterRect.
				if ((i == 1 || i == 2)) {
					if (j == 1 || j == 2) {
						continue;
					}
				}
				float top = j * height;
				float bottom = (j + 1) * height;
				RectF r = new RectF(left, top, right, bottom);
				allRects.put(allTitles[index++], r);
				canvas.drawRect(r, linePaint);
			}
		}

		// 底部图例.
		linePaint.setTextSize(minTextSize);
		// One swatch color per legend entry, so mTexts may hold at most four entries.
		int[] colors = new int[] { color_shengong, color_xiantian, color_dayun,
				color_liunian };
		linePaint.setStyle(Style.FILL);
		linePaint.setTextAlign(Align.LEFT);
		// The legend sits in a strip one minTextSize tall, one minTextSize above the centre
		// block's bottom edge.
		float y1 = 3 * height - 2 * minTextSize;
		float y2 = 3 * height - minTextSize;
		for (int i = 0; i < mTexts.length; i++) {
			// Entries start 0.2 cell widths inside the centre block and step 0.4 cell widths
			// apart, e.g. with a cell width of 270 the swatches start at x = 324, 432, 540 and
			// 648.
			float x1 = width + 2 * width / 10 + 2 * width / 5 * i;
			float x2 = x1 + minTextSize;
			linePaint.setColor(colors[i]);
			canvas.drawRect(x1, y1, x2, y2, linePaint);
			linePaint.setColor(Color.BLACK);
			canvas.drawText(mTexts[i], x2, y2 - minTextSize / 8f, linePaint);
		}

		// 四条线.
		linePaint.setColor(Color.RED);
		linePaint.setStrokeWidth(2f);
		linePaint.setAntiAlias(true);
		String[] nea = null;
		// The cell name passed to getLinePoint is in simplified or traditional form, chosen by the
		// app's text setting.
		if (App.getPPS_Text().equals("0")) {
			nea = mMingPanData.getLinePoint("命宫");
		} else {
			nea = mMingPanData.getLinePoint("命宮");
		}
		// Each point is a cell centre snapped onto the centre block's border; the lines join the
		// first point and points 1 and 2 in a triangle, plus one line from the first point to
		// point 3.
		PointF from_point = getLinePoint(nea[0]);
		PointF des_Point1 = getLinePoint(nea[1]);
		PointF des_Point2 = getLinePoint(nea[2]);
		PointF des_Point3 = getLinePoint(nea[3]);
		canvas.drawLine(from_point.x, from_point.y, des_Point1.x, des_Point1.y,
				linePaint);
		canvas.drawLine(from_point.x, from_point.y, des_Point2.x, des_Point2.y,
				linePaint);
		canvas.drawLine(des_Point1.x, des_Point1.y, des_Point2.x, des_Point2.y,
				linePaint);
		canvas.drawLine(from_point.x, from_point.y, des_Point3.x, des_Point3.y,
				linePaint);

		// 大运、流年、流月、流日、流时、流分 就有点击.
		switch (mMingPanData.getMingPanType()) {
		case MingPan_DaYun:
		case MingPan_LiuNian:
		case MingPan_LiuRi:
		case MingPan_LiuYue:
		case MingPan_LiuShi:
		case MingPan_LiuFen:
			drawCenterInfoClick(canvas, width, height);
			break;
		default:
			preYearRect = null;
			yearRect = null;
			nextYearRect = null;
			liuNianDaYunRect = null;
			break;
		}
	}

	/**
	 * Draws the header band, one third of a cell tall, along the top of the centre block and
	 * records its tap rectangles. The block is 2 * width wide and is split into 4.5 units of w:
	 * previous arrow, date and next arrow take one unit each, and the introduction text takes the
	 * last 1.5 units.
	 */
	private void drawCenterInfoClick(Canvas canvas, float width, float height) {
		linePaint.setStyle(Style.FILL);
		linePaint.setColor(mMainColor);
		canvas.drawRect(width, height, 3 * width, height + height / 3f,
				linePaint);
		// For example, a cell width of 270 gives w = 120, dividers at x = 390, 510 and 630, and a
		// wide slot running to 810.
		float w = 2 * width / 4.5f;
		linePaint.setColor(Color.BLACK);
		linePaint.setStrokeWidth(1f);
		canvas.drawLine(width + w, height, width + w, height + height / 3f,
				linePaint);
		canvas.drawLine(width + 2 * w, height, width + 2 * w, height + height
				/ 3f, linePaint);
		canvas.drawLine(width + 3 * w, height, width + 3 * w, height + height
				/ 3f, linePaint);
		float hh = height / 3f;
		float w1 = width/ 24f;

		// 白色矩形
		linePaint.setStyle(Style.FILL);
		linePaint.setColor(Color.WHITE);
		// White boxes behind the date and the introduction, inset by width / 24 on each side and
		// covering the middle half of the band's height.
		canvas.drawRect(width + w + w1, height + hh / 4f, 2 * w + width-w1, height
				+ hh / 4f * 3, linePaint);
		canvas.drawRect(width + w * 3 + w1, height + hh / 4f, 3 * width -w1, height
				+ hh / 4f * 3, linePaint);

		TextPaint mPaint = new TextPaint();
		mPaint.setTextSize(mTextSize);
		mPaint.setTextAlign(Align.CENTER);
		mPaint.setColor(Color.BLACK);
		mPaint.setAntiAlias(true);
		// The baseline sits height / 24 below the band's vertical middle, which is height / 6
		// below its top.
		canvas.drawText(mMingPanData.getDate(), 3 * w / 2f + width, height+height/6f+height/24f, mPaint);
		canvas.drawText(mMingPanData.getIntroduce(),
				(width + 3 * w + 3 * width) / 2f, height+height/6f+height/24f, mPaint);
		int ww = yearNext.getWidth();
		int hh1 = yearNext.getHeight();
		// The factor makes the longer side of the arrow image equal to w; it is computed from the
		// current bitmap, which after the first frame is the scaled copy stored below.
		float sp = w / (ww > hh1 ? ww : hh1);
		yearNext = Tools.scaleBitmap(yearNext, sp);
		yearPre = Tools.scaleBitmap(yearPre, sp);
		// The previous arrow fills slot one and the next arrow slot three, matching preYearRect
		// and nextYearRect.
		canvas.drawBitmap(yearPre, width, height, bitmapPaint);
		canvas.drawBitmap(yearNext, w * 2 + width, height, bitmapPaint);
		if(mMingPanType == MingPanType.MingPan_XianTian){
			this.preYearRect=null;
			this.yearRect=null;
			this.nextYearRect=null;
			this.liuNianDaYunRect=null;
		}else{
			// Each tap rectangle covers its whole slot and the full band height hh.
			this.preYearRect=new RectF(width, height, width+w, height+hh);
			this.yearRect=new RectF(width+w, height, width+w*2, height+hh);
			this.nextYearRect=new RectF(width+w*2, height, width+w*3, height+hh);
			// The LiuFen mode has no action for the wide slot.
			if(mMingPanType != MingPanType.MingPan_LiuFen){
				this.liuNianDaYunRect=new RectF(width+w*3, height, width*3, height+hh);
			}else{
				this.liuNianDaYunRect=null;
			}
		}
	}

	/**
	 * Stores the four centre lines and the bazi string that drawCenterInfo reads on every frame.
	 */
	public void setUserInfo(String sex_year, String solar, String lunarYear,
			String info, String bazi, boolean isYangLi) {
		this.mBazi_Sex_MingJu = sex_year;
		this.mBazi_Solar = solar;
		this.mBaZi_Lunar = lunarYear;
		this.mBaZi_MingZhu_ShenZhu = info;
		this.mBaZi = bazi;
	}

	/**
	 * Draws the centre panel text: the four user lines, the bazi columns, the lines for the
	 * current mode and a footer, all at 4/3 of mTextSize in one color.
	 */
	private void drawCenterInfo(RectF rect, MingPanData dz, Canvas canvas) {
		float left = rect.left;
		float width = rect.width();
		float top = rect.height() / 6 + rect.top;

		float yStart = top + mTextSize;

		textPaint.setTextSize(mTextSize / 3f * 4f);
		textPaint.setColor(color_taisuishalu);
		textPaint.setAntiAlias(true);

		// 每个字的高度
		float text_one_height = textPaint.measureText("月");

		String[] strs = new String[] { mBazi_Sex_MingJu, mBazi_Solar,
				mBaZi_Lunar, mBaZi_MingZhu_ShenZhu };

		textPaint.setTextAlign(Align.CENTER);
		float x = left + width / 2;
		for (int i = 0; i < strs.length; i++) {
			// Line i sits (i + 2.25) character heights below yStart; null or empty lines are
			// skipped but keep their slot.
			float y = yStart + text_one_height * i + text_one_height / 4f + text_one_height;
			if (strs[i] != null && (strs[i].length() > 0))
				canvas.drawText(strs[i], x, y, textPaint);
		}

		// 八字
		yStart = yStart-mTextSize*3;
		String[] dizhi = mBaZi.split("-");
		for (int g = 0; g < dizhi.length; g++) {
			// Column g is centred in the g-th quarter of the centre width, so four '-'-separated
			// parts fill the width.
			x = width / 8f + width / 4f * g + left;
			int count = dizhi[g].length();
			for (int h = 0; h < count; h++) {
				float y = yStart + h * text_one_height + 8* text_one_height;
				String text = dizhi[g].substring(h, h + 1);
				canvas.drawText(text, x, y, textPaint);
			}
		}
		
		//左侧剩余的数据.
		textPaint.setTextAlign(Align.CENTER);
		x  = width/2 + left;
		// Deeper modes add more lines from ten lines below the bazi start; LiuShi and LiuFen draw
		// the same five lines.
		switch(dz.getMingPanType()){
		case MingPan_DaYun:
			canvas.drawText(dz.getXuSuiLine(),x,yStart+text_one_height*10,textPaint);
			break;
		case MingPan_LiuNian:
			canvas.drawText(dz.getXuSuiLine(),x,yStart+text_one_height*10,textPaint);
			canvas.drawText(dz.getLiuNianLine(),x,yStart+text_one_height*11,textPaint);
			break;
		case MingPan_LiuRi:
			canvas.drawText(dz.getXuSuiLine(),x,yStart+text_one_height*10,textPaint);
			canvas.drawText(dz.getLiuNianLine(),x,yStart+text_one_height*11,textPaint);
			canvas.drawText(dz.getLiuRiAndLiuRiLine(),x,yStart+text_one_height*12,textPaint);
			canvas.drawText(dz.getLiuRiSolar(),x,yStart+text_one_height*13,textPaint);
			break;
		case MingPan_LiuYue:
			canvas.drawText(dz.getXuSuiLine(),x,yStart+text_one_height*10,textPaint);
			canvas.drawText(dz.getLiuNianLine(),x,yStart+text_one_height*11,textPaint);
			canvas.drawText(dz.getLiuYueLine(),x,yStart+text_one_height*12,textPaint);
			break;
		case MingPan_LiuShi:
			canvas.drawText(dz.getXuSuiLine(),x,yStart+text_one_height*10,textPaint);
			canvas.drawText(dz.getLiuNianLine(),x,yStart+text_one_height*11,textPaint);
			canvas.drawText(dz.getLiuRiAndLiuRiLine(),x,yStart+text_one_height*12,textPaint);
			canvas.drawText(dz.getLiuShiLine(),x,yStart+text_one_height*13,textPaint);
			canvas.drawText(dz.getLiuRiSolar(),x,yStart+text_one_height*14,textPaint);
			break;
		case MingPan_LiuFen:
			canvas.drawText(dz.getXuSuiLine(),x,yStart+text_one_height*10,textPaint);
			canvas.drawText(dz.getLiuNianLine(),x,yStart+text_one_height*11,textPaint);
			canvas.drawText(dz.getLiuRiAndLiuRiLine(),x,yStart+text_one_height*12,textPaint);
			canvas.drawText(dz.getLiuShiLine(),x,yStart+text_one_height*13,textPaint);
			canvas.drawText(dz.getLiuRiSolar(),x,yStart+text_one_height*14,textPaint);
			break;
		default:break;
		}
		//最下方文字.
		float heights=getHeight();
		// The footer lies one line below two thirds of the view height, inside the lower half of
		// the centre block.
		canvas.drawText("紫微大师APP排盘领导者",x,heights/3*2 + text_one_height,textPaint);
	}
	
	/**
	 * Fills one outer cell: stars in the upper area, the mode's transformation labels under each
	 * star, then extras for the mode and a three-slot bottom row. Positions are multiples of one
	 * character width, so the layout scales with mTextSize. Nothing is drawn when data is null,
	 * but the rectangle must be non-null.
	 */
	private void drawGongWei(RectF xcuntianGongwei, GongWeiData data,
			Canvas canvas) {

		float left = xcuntianGongwei.left;
		float top = xcuntianGongwei.top;
		float with = xcuntianGongwei.width();
		float height = xcuntianGongwei.height();// 高度

		// Character width, used as the unit for rows and columns in the cell.
		float color_height = mGongWeiPaint.measureText("天");// 每一个字高度
		// mGongWeiPaint is shared by every cell and helper and keeps whatever color and alignment
		// it was last given, so each section sets them before drawing.
		mGongWeiPaint.setColor(Color.RED);
		mGongWeiPaint.setAntiAlias(true);
		mGongWeiPaint.setTextAlign(Align.LEFT);

		if (data != null) {
			Map<Integer, XingXingData> xingxings = data.getXingxings();
			// 正常绘制星星
			int size = xingxings.size();
			// Keys are read as 0 to size - 1, so star data must be keyed contiguously from zero.
			for (int i = 0; i < size; i++) {
				XingXingData one = xingxings.get(i);
				int index = i;

				// Stars fill from the right edge leftwards, seven per row; e.g. i = 8 is column 1
				// of row 1, at x = right edge - 2 units, with its row starting 6 units lower.
				float x = left + with - index % 7 * color_height
						- color_height;

				// 加上头 自己的高度 加上 标签类型的高度
				int count = one.name.length();
				// Names are written vertically, one character per unit, each character drawn over
				// its background color.
				for (int k = 0; k < count; k++) {
					float y = top + color_height + k * color_height + index / 7
							* (6 * color_height);
					String txt = one.name.substring(k, k + 1);
					mGongWeiPaint.setColor(one.bgcolor);
					canvas.drawRect(x, y - color_height + 2, x + color_height,
							y + 3, mGongWeiPaint);
					mGongWeiPaint.setColor(one.color);
					canvas.drawText(txt, x, y, mGongWeiPaint);
				}

				// The descriptor goes on the third unit row of the star's column.
				if (one.descriptor != null) {
					mGongWeiPaint.setColor(Color.RED);
					float y = top + color_height * 3 + index / 7
							* (6 * color_height);
					canvas.drawText(one.descriptor, x, y, mGongWeiPaint);
				}

				// 写四化
				switch (data.getType()) {
				case GongWei_XianTian:
					if (one.siHua != null) {
						float y = top + color_height * 4 + index / 7
								* (5 * color_height);
						mGongWeiPaint.setColor(color_xiantian);
						canvas.drawRect(x, y - mTextSize, x + mTextSize, y + 3,
								mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.siHua, x, y, mGongWeiPaint);
					}
					break;
				case GongWei_DaYun:
					float y2 = top + color_height * 4 + index / 7
							* (5 * color_height);
					if (one.siHua != null) {
						mGongWeiPaint.setColor(color_xiantian);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.siHua, x, y2, mGongWeiPaint);
					}
					y2 += color_height;
					if (one.daYunSiHua != null) {
						mGongWeiPaint.setColor(color_dayun);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.daYunSiHua, x, y2, mGongWeiPaint);
					}
					break;
				case GongWei_LiuNian:
					y2 = top + color_height * 4 + index / 7
							* (5 * color_height);
					if (one.siHua != null) {
						mGongWeiPaint.setColor(color_xiantian);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.siHua, x, y2, mGongWeiPaint);
					}
					y2 += color_height;
					if (one.daYunSiHua != null) {
						mGongWeiPaint.setColor(color_dayun);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.daYunSiHua, x, y2, mGongWeiPaint);
					}
					y2 += color_height;
					if (one.liuNianSiHua != null) {
						mGongWeiPaint.setColor(color_liunian);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.liuNianSiHua, x, y2, mGongWeiPaint);
					}
					break;
				case GongWei_LiuYue:
					y2 = top + color_height * 4 + index / 7
							* (5 * color_height);
					if (one.daYunSiHua != null) {
						mGongWeiPaint.setColor(color_dayun);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.daYunSiHua, x, y2, mGongWeiPaint);
					}
					y2 += color_height;
					if (one.liuNianSiHua != null) {
						mGongWeiPaint.setColor(color_liunian);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.liuNianSiHua, x, y2, mGongWeiPaint);
					}
					y2 += color_height;
					if (one.liuYueSiHua != null) {
						mGongWeiPaint.setColor(color_liuYue);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.liuYueSiHua, x, y2, mGongWeiPaint);
					}
					break;
				case GongWei_LiuRi:
					y2 = top + color_height * 4 + index / 7
							* (5 * color_height);
					if (one.liuNianSiHua != null) {
						mGongWeiPaint.setColor(color_liunian);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.liuNianSiHua, x, y2, mGongWeiPaint);
					}
					y2 += color_height;
					if (one.liuYueSiHua != null) {
						mGongWeiPaint.setColor(color_liuYue);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.liuYueSiHua, x, y2, mGongWeiPaint);
					}
					y2 += color_height;
					if (one.liuRiSiHua != null) {
						mGongWeiPaint.setColor(color_liuRi);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.liuRiSiHua, x, y2, mGongWeiPaint);
					}
					break;
				case GongWei_LiuShi:
					y2 = top + color_height * 4 + index / 7
							* (5 * color_height);
					if (one.liuYueSiHua != null) {
						mGongWeiPaint.setColor(color_liuYue);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.liuYueSiHua, x, y2, mGongWeiPaint);
					}
					y2 += color_height;
					if (one.liuRiSiHua != null) {
						mGongWeiPaint.setColor(color_liuRi);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.liuRiSiHua, x, y2, mGongWeiPaint);
					}
					y2 += color_height;
					if (one.liuShiSiHua != null) {
						mGongWeiPaint.setColor(color_liuShi);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.liuShiSiHua, x, y2, mGongWeiPaint);
					}
					break;
				case GongWei_LiuFen:
					y2 = top + color_height * 4 + index / 7
							* (5 * color_height);
					if (one.liuRiSiHua != null) {
						mGongWeiPaint.setColor(color_liuRi);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.liuRiSiHua, x, y2, mGongWeiPaint);
					}
					y2 += color_height;
					if (one.liuShiSiHua != null) {
						mGongWeiPaint.setColor(color_liuShi);
						canvas.drawRect(x, y2 - mTextSize, x + mTextSize,
								y2 + 3, mGongWeiPaint);
						mGongWeiPaint.setColor(Color.WHITE);
						canvas.drawText(one.liuShiSiHua, x, y2, mGongWeiPaint);
					}
					break;
				}
			}

			// 其他特殊绘制
			float left_width_pxs = 0;
			switch (data.getType()) {
			case GongWei_XianTian:
				drawTaiSuiShaLu(canvas, left, top, color_height, data);
				TextPaint mPaint = new TextPaint();
				mPaint.setAntiAlias(true);
				mPaint.setColor(color_daxian);
				mPaint.setTextSize(mXianTianNianXianSize);
				mPaint.setTextAlign(Align.CENTER);
				// The reserved width is that of '100/100' at the smaller size, whatever the real
				// range text is.
				float w = mPaint.measureText("100/100");
				left_width_pxs = w;
				canvas.drawText(data.daXian, left + w / 2, top + height - color_height/2, mPaint);
				break;
			case GongWei_DaYun:
				mPaint = new TextPaint();
				mPaint.setAntiAlias(true);
				mPaint.setTextSize(mXianTianNianXianSize);
				mPaint.setTextAlign(Align.CENTER);
				mPaint.setColor(color_daxian);
				w = mPaint.measureText("100/100");
				left_width_pxs = w;
				canvas.drawText(data.daYun_Begin_End, left + w / 2, top
						+ height - color_height/2, mPaint);
				mGongWeiPaint.setTextAlign(Align.LEFT);
				// Same layout as drawYao: short names in columns from the left edge, from the
				// tenth row down, colored by whether the star is of the liuyao type.
				Map<Integer, XingYaoData> xingyaos = data.getXingYaoDatas();
				int size1 = xingyaos.size();
				for (int i = 0; i < size1; i++) {
					float x = left + i * color_height;
					XingYaoData one = xingyaos.get(i);
					// 绘制流年星耀.
					if (one.type == XingYaoType.XingYao_LiuYao) {
						mGongWeiPaint.setColor(color_liunian);
					} else {
						// 绘制大运星耀.
						mGongWeiPaint.setColor(color_dayun);
					}
					String one_name = one.shortName;
					int one_count = one_name.length();
					for (int j = 0; j < one_count; j++) {
						float y = top + color_height * 10 + j * color_height;
						canvas.drawText(one_name.substring(j, j + 1), x, y,
								mGongWeiPaint);
					}
				}

				// 宫位的名字;
				String daYunGongWei = data.daYunGongWei;
				// The cell's dayun palace label is a box two units tall, flush with the right
				// edge, from row 9 to row 11.
				float gongWeiRight = left + with;
				mGongWeiPaint.setColor(color_dayun);
				canvas.drawRect(gongWeiRight - color_height, (top + color_height * 9),
						gongWeiRight, (top + color_height * 11), mGongWeiPaint);
				mGongWeiPaint.setColor(Color.WHITE);
				mGongWeiPaint.setTextAlign(Align.RIGHT);
				for (int i = 0; i < daYunGongWei.length(); i++) {
					float y = top + color_height * 10 + i * color_height
							- color_height / 4f;
					canvas.drawText(daYunGongWei.substring(i, i + 1), gongWeiRight, y,
							mGongWeiPaint);
				}
				break;
			case GongWei_LiuNian:
				drawTaiSuiShaLu(canvas, left, top, color_height, data);
				left_width_pxs = drawMonth(canvas, data, left, top, color_height,
						height);
				drawYao(canvas, data, left, top, color_height);

				// 绘制 大运 流年 宫位
				String daYunGongWei1 = data.daYunGongWei;
				drawGongWeiItem(canvas, daYunGongWei1, color_dayun, left, top,
						color_height, with);
				String liuNianGongWei = data.liuNianGongWei;
				// The liunian label sits one unit left of the dayun label, in the same rows.
				float liuNianRight = left + with - color_height;
				mGongWeiPaint.setColor(color_liunian);
				canvas.drawRect(liuNianRight - color_height, (top + color_height * 9),
						liuNianRight, (top + color_height * 11), mGongWeiPaint);
				mGongWeiPaint.setColor(Color.WHITE);
				mGongWeiPaint.setTextAlign(Align.RIGHT);
				int count = liuNianGongWei.length();
				for (int i = 0; i < count; i++) {
					float y = top + color_height * 10 + i * color_height
							- color_height / 4f;
					canvas.drawText(liuNianGongWei.substring(i, i + 1), liuNianRight, y,
							mGongWeiPaint);
				}
				break;
			case GongWei_LiuYue:
				drawTaiSuiShaLu(canvas, left, top, color_height, data);
				left_width_pxs = drawMonth(canvas, data, left, top, color_height,
						height);
				drawYao(canvas, data, left, top, color_height);
				// drawGongWeiItem measures from left + with, so passing left minus k units puts
				// that label k units in from the right edge.
				drawGongWeiItem(canvas, data.daYunGongWei, color_dayun,
						left,top,color_height,with);
				drawGongWeiItem(canvas, data.liuNianGongWei,
						color_liunian,left - color_height,top,color_height,with);
				drawGongWeiItem(canvas, data.liuYueGongWei, color_liuYue,
						left - 2 * color_height,top,color_height,with);
				break;
			case GongWei_LiuRi:
				drawTaiSuiShaLu(canvas, left, top, color_height, data);
				left_width_pxs = drawMonth(canvas, data, left, top, color_height,
						height);
				drawYao(canvas, data, left, top, color_height);
				drawGongWeiItem(canvas, data.liuNianGongWei,
						color_liunian,left,top,color_height,with);
				drawGongWeiItem(canvas, data.liuYueGongWei, color_liuYue,
								left - color_height,top,color_height,with);
				drawGongWeiItem(canvas, data.liuRiGongWei, color_liuRi, left - 2 * color_height,top,color_height,with);
				break;
			case GongWei_LiuShi:
				drawTaiSuiShaLu(canvas, left, top, color_height, data);
				left_width_pxs = drawMonth(canvas, data, left, top, color_height,
						height);
				drawYao(canvas, data, left, top, color_height);
				drawGongWeiItem(canvas, data.liuYueGongWei, color_liuYue,
						left,top,color_height,with);
				drawGongWeiItem(canvas, data.liuRiGongWei, color_liuRi,
						left - color_height,top,color_height,with);
				drawGongWeiItem(canvas, data.liuShiGongWei, color_liuShi,
                        left - 2 * color_height,top,color_height,with);
				break;
			case GongWei_LiuFen:
				drawTaiSuiShaLu(canvas, left, top, color_height, data);
				left_width_pxs = drawMonth(canvas, data, left, top, color_height,
						height);
				drawYao(canvas, data, left, top, color_height);
				drawGongWeiItem(canvas, data.liuRiGongWei, color_liuRi,
						left,top,color_height,with);
				drawGongWeiItem(canvas, data.liuShiGongWei, color_liuShi,
						left - color_height,top,color_height,with);
				drawGongWeiItem(canvas, data.liuFenGongWei, color_liuFen,
						left - 2 * color_height,top,color_height,with);
				break;
			}

			// The space after the reserved width is split into three equal slots for the name,
			// changsheng and tiangan-dizhi text, each centred; e.g. a 270 wide cell with 40
			// reserved gives w1 = 76.67 and centres 78.3, 155 and 231.7 from the left edge.
			float w1 = (with - left_width_pxs) / 3f;
			// 绘制 特殊信息
			mGongWeiPaint.setTextAlign(Align.CENTER);
			// Name box color: the shengong color first, then the xiaoxian mark, otherwise the
			// xiantian color.
			if (data.isShengGong) {
				mGongWeiPaint.setColor(color_shengong);
			} else {
				if (data.isXiaoXianIndex()) {
					mGongWeiPaint.setColor(Color.parseColor("#cea0c8"));
				} else {
					mGongWeiPaint.setColor(color_xiantian);
				}
			}
			mGongWeiPaint.setStyle(Style.FILL);
			// The box is two units wide around the first slot's centre and runs from a quarter
			// unit above the last row down to the cell bottom.
			canvas.drawRect(left + left_width_pxs + w1 / 2 - color_height,
					(top + height - color_height)-color_height/4f,
					left + left_width_pxs + w1 / 2 + color_height, (top + height),
					mGongWeiPaint);
			mGongWeiPaint.setColor(Color.WHITE);
			canvas.drawText(data.gongWeiName, left + left_width_pxs + w1 / 2,
					(top + height - color_height/4f), mGongWeiPaint);
			mGongWeiPaint.setColor(Color.BLACK);
			canvas.drawText(data.changSheng, left + left_width_pxs + w1 / 2 + w1, top + height
					- color_height / 4f, mGongWeiPaint);
			canvas.drawText(data.tianGan_DiZhi, left + left_width_pxs + w1 / 2 + 2
					* w1, top + height - color_height / 4f, mGongWeiPaint);

		}
	}

	// 绘制太岁煞路
	private void drawTaiSuiShaLu(Canvas canvas, float xstart, float ystart,
			float unitLen, GongWeiData data) {
		// Each entry is a column one unit apart from the left edge, written downward from the
		// seventh row.
		String[] liushenss = data.liuNianArray;
		mGongWeiPaint.setColor(color_taisuishalu);
		mGongWeiPaint.setTextAlign(Align.LEFT);
		for (int i = 0; i < liushenss.length; i++) {
			float x = xstart + i * unitLen;
			int count = liushenss[i].length();
			for (int j = 0; j < count; j++) {
				float y = ystart + (7 + j) * unitLen;
				canvas.drawText(liushenss[i].substring(j, j + 1), x, y,
						mGongWeiPaint);
			}
		}
	}

	// 绘制流年中的月
	private float drawMonth(Canvas canvas, GongWeiData data, float left, float top,
			float color_height, float yi_height) {
		// Uses its own paint, so the shared cell paint keeps its state.
		TextPaint mPaint = new TextPaint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(mTextSize);
		mPaint.setTextAlign(Align.CENTER);
		// Returns the width of a two-character month label, which callers reserve at the
		// bottom-left whatever the real month text is.
		float w = mPaint.measureText("一月");
		mPaint.setColor(color_daxian);
		canvas.drawText(data.getMonth(), w / 2 + left, top + yi_height
				- color_height / 4, mPaint);
		return w;
	}

	// 绘制各种星耀.
	// 绘制向右推展的星耀.
	private float drawYao(Canvas canvas, GongWeiData data, float left, float top,
			float color_height) {
		// Short names run in columns one unit apart from the left edge, written downward from the
		// tenth row; liuyao-type stars take the liunian color and all others the dayun color.
		mGongWeiPaint.setTextAlign(Align.LEFT);
		Map<Integer, XingYaoData> xingyaos = data.getXingYaoDatas();
		int size = xingyaos.size();
		for (int i = 0; i < size; i++) {
			float x = left + i * color_height;
			XingYaoData one = xingyaos.get(i);
			// 绘制流年星耀.
			if (one.type == XingYaoType.XingYao_LiuYao) {
				mGongWeiPaint.setColor(color_liunian);
			} else {
				// 绘制大运星耀.
				mGongWeiPaint.setColor(color_dayun);
			}
			String one_name = one.shortName;
			int count = one_name.length();
			for (int j = 0; j < count; j++) {
				float y = top + color_height * 10 + j * color_height;
				canvas.drawText(one_name.substring(j, j + 1), x, y,
						mGongWeiPaint);
			}
		}
		return 0;
	}

	// 绘制向左推展的kuang.
	private float drawGongWeiItem(Canvas canvas, String item_text, int color,
			float left, float top,float color_height,float with) {
		// Moves to the cell's right edge; callers pass left already shifted by whole units so that
		// stacked labels sit side by side.
		left = left + with;
		mGongWeiPaint.setColor(color);
		canvas.drawRect(left - color_height, (top + color_height * 9), left,
				(top + color_height * 11), mGongWeiPaint);
		mGongWeiPaint.setColor(Color.WHITE);
		// Right alignment keeps the characters flush with the box's right edge, and stays set
		// after return.
		mGongWeiPaint.setTextAlign(Align.RIGHT);
		int count = item_text.length();
		for (int i = 0; i < count; i++) {
			float y = top + color_height * 10 + i * color_height
					- color_height / 4f;
			canvas.drawText(item_text.substring(i, i + 1), left, y,
					mGongWeiPaint);
		}
		return 0;
	}

	// 捕获事件.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Until draw() supplies data, touches only reset the timer.
		if (mMingPanData != null) {
			float x = event.getX();
			float y = event.getY();
			// 点下
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// What lies under the press is remembered, both header slot and cell, and compared
				// again at release.
				time = System.currentTimeMillis();
				click = getActionIndex(x, y);
				diZhi = getTouchGongWei(x, y);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 只有在 200 ms 以内才能响应事件.
				String sepcalDizhi = getTouchGongWei(x, y);
				// A tap counts only when released within 200 ms of the press; slower releases
				// clear all press state.
				if (System.currentTimeMillis() - time < 200) {
					// Header slots are checked first: the same shown slot must be under both the
					// press and the release.
					if (!(click == Time_Unknow)
							&& (click == getActionIndex(x, y))) {
						// 实现了某个事件.
						if (click == Time_Pre) {
							listener.toPre(mMingPanType);
						} else if (click == Time_Detail) {
							listener.selectDate(mMingPanType);
						} else if (click == Time_Next) {
							listener.toNext(mMingPanType);
						} else if (click == Time_All) {
							listener.selectMainDate(mMingPanType);
						}
					} else if(diZhi!= null && diZhi.equals(sepcalDizhi)){
						String gongWei = getGongWeiNameByDiZhi(diZhi);
						if(mMingPanType ==  MingPanType.MingPan_XianTian)
							toGongWeiDetail(gongWei);
					} else {
						time = 0;
						click = Time_Unknow;
						diZhi = null;
					}
				} else {
					time = 0;
					click = Time_Unknow;
					diZhi = null;
				}
			}
		}else{
			time=0;
		}
		// The event is always consumed, which lets the view receive ACTION_UP after its
		// ACTION_DOWN.
		return true;
	}
	
	/**
	 * Returns the name of the cell whose data carries the given branch, or null if none matches;
	 * every branch in allDiZhis must have cell data.
	 */
	private String getGongWeiNameByDiZhi(String diZhi){
		String name = null;
		for(int i = 0 ;i < allDiZhis.length;i++){
			RectF one = allRects.get(allDiZhis[i]);
			GongWeiData gongWeiData = mMingPanData
					.getGongWeiDataByDiZhi(allDiZhis[i]);
			if(gongWeiData.diZhi.equals(diZhi)){
		    	name = gongWeiData.getGongWeiName();
		    	break;
			}
		}
		return name;
	}
	
	/**
	 * Does nothing unless the view's context is an Activity; the cell name travels under the
	 * 'GongWei' extra.
	 */
	private void toGongWeiDetail(String gongWeiText){
		Context context = getContext();
		if(context instanceof Activity){
			Activity activity = (Activity)context;
			Intent gongWeiIntent = new Intent(activity,PaiPanGongWeiDetailActivity.class);
			gongWeiIntent.putExtra("GongWei", gongWeiText);
			activity.startActivity(gongWeiIntent);
		}
	}

	/**
	 * Checked in header order; null rectangles are skipped, so slots that are not shown never
	 * match.
	 */
	private int getActionIndex(float x, float y) {
		if (preYearRect != null && preYearRect.contains(x, y)) {
			return Time_Pre;
		} else if (yearRect != null && yearRect.contains(x, y)) {
			return Time_Detail;
		} else if (nextYearRect != null && nextYearRect.contains(x, y)) {
			return Time_Next;
		} else if (liuNianDaYunRect != null && liuNianDaYunRect.contains(x, y)) {
			return Time_All;
		} else {
			return Time_Unknow;
		}
	}

	// 获取线的点坐标.
	private PointF getLinePoint(String no) {
		// Takes the named cell's centre and clamps it onto the centre block's edge: outer columns
		// have centres at 0.5 and 3.5 cell widths, past the 0.8 and 3.2 thresholds, so they move
		// to 1 and 3 widths, while inner columns at 1.5 and 2.5 keep their x; rows work the same
		// way.
		RectF one = allRects.get(no);
		PointF returnPoint = new PointF();
		try {
			float width = viewWidth / 4f;
			float height = viewHeight / 4f;
			returnPoint.x = one.left + width / 2;
			returnPoint.y = one.top + height / 2;
			if (returnPoint.x > width * 3.2)
				returnPoint.x = 3 * width;
			if (returnPoint.x < width * 0.8)
				returnPoint.x = width;
			if (returnPoint.y < height * 0.8)
				returnPoint.y = height;
			if (returnPoint.y > height * 3.2)
				returnPoint.y = 3 * height;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return returnPoint;
	}

	private String getTouchGongWei(float x, float y) {
		String gongWei = null;
		// Walks Constants.DIZHI rather than allDiZhis; a tap can match only the entries that equal
		// keys drawLine stored.
		for (int i = 0; i < Constants.DIZHI.length; i++) {
			RectF rect = allRects.get(Constants.DIZHI[i]);
			if (rect != null && rect.contains(x, y)) {
				gongWei = Constants.DIZHI[i];
				break;
			}
		}
		return gongWei;
	}

	// 监听向前、加号、向后操作
	public interface PaipanViewListener {

		/**
		 * Each callback receives the mode in force at the tap, so one listener can step the
		 * matching time unit.
		 */
		public void toPre(MingPanType type);

		public void selectDate(MingPanType type);

		public void toNext(MingPanType type);

		public void selectMainDate(MingPanType type);
	}

}
