/*
 * Draws an interactive chart as a custom Android view: a 4×4 grid whose twelve outer cells are
 * keyed by branch strings, with a 2×2 centre block for birth details and a four-arrow colour
 * legend. Nothing beyond the white background appears until draw(MingPanData, String) supplies
 * data. Each onDraw then runs drawLine, drawCenterInfo and drawGongWei in that order. drawLine
 * must run first because it computes the text sizes, mCenterRect and the allRects map that the
 * later steps and touch handling read. A short tap that starts and ends in the same cell vibrates
 * and reports the cell through PaipanViewListener.selectItem. setAgeList, setUserInfo and reDraw
 * add per-cell ages, centre text and star highlights that are applied on later frames.
 */
package cn.galvalix.sm.paipan.paipan;

import android.annotation.SuppressLint;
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

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.network.PhoneNetStateUtils;
import cn.galvalix.sm.network.bean.FeiXingAgeBean;
import cn.galvalix.sm.paipan.data.AgeIndexModel;
import cn.galvalix.sm.paipan.data.Constants;
import cn.galvalix.sm.paipan.data.GongWeiData;
import cn.galvalix.sm.paipan.data.MingPanData;
import cn.galvalix.sm.paipan.data.ShowSiHuaStarData;
import cn.galvalix.sm.paipan.data.XingXingData;
import cn.galvalix.sm.utils.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeiXingPanView extends View {

  public static final int Time_Unknow = -1;

  /**
   * Shared by the grid, legend and arrows, and each changes its colour, style and stroke.
   * drawArrows leaves it at STROKE with width 4, so drawLine resets it to STROKE with width 2 at
   * the start of every frame.
   */
  private Paint linePaint = new Paint();
  private TextPaint textPaint = new TextPaint();
  private int lineColor;

  /**
   * Legend labels from R.array.feixingPan. drawLine pairs entry i with a four-entry colour array,
   * so the resource must hold at most four strings.
   */
  private String[] mTexts;

  /**
   * Star, name-box and marker paint. drawLine sets its size to mTextSize each frame, but
   * drawTaiSuiItem changes both its size and its alignment, so drawGongWei sets the alignment
   * again before each use.
   */
  private TextPaint mGongWeiPaint = new TextPaint();
  private int color_shengong;
  private int color_xiantian;
  private int color_dayun;
  private int color_liunian;
  private int color_liuYue;
  private int color_liuRi;
  private int color_liuShi;
  private int color_liuFen;
  private int color_XiaoXian;
  private int color_lu;
  private int color_ke;
  private int color_quan;
  private int color_ji;
  private int color_taisuishalu;
  private int color_daxian;

  /**
   * Stay -1 until onSizeChanged or initDrawData stores the real size.
   */
  private int viewWidth = -1;
  private int viewHeight = -1;

  /**
   * Resource order sets the 1-based cell index that onDraw passes to drawGongWei and compares with
   * FeiXingAgeBean.getSetAgeIndex. Every entry must also be a key written to allRects by drawLine.
   */
  public String[] allDiZhis;

  public MingPanData mMingPanData = null;

  private float mTextSize;  //宫位文字大小
  /**
   * Rebuilt by drawLine on every frame as the centre 2×2 block; drawCenterInfo lays out its text
   * inside it.
   */
  private RectF mCenterRect = new RectF();

  /**
   * Ages matched to cells on each frame. The matched values are written into the GongWeiData
   * objects, so they stay there for later frames.
   */
  private List<FeiXingAgeBean> ageList = new ArrayList<>();

  private boolean isShowUserInfo = true;
  private boolean oldPeople;   //是否老人
  private boolean famousePeople;  //是否名人

  private MingPanData.MingPanType mMingPanType;  //绘制盘的类型
  private int mMainColor;  //绘主色
  /**
   * Branch-to-cell rectangles written by drawLine and read by onDraw, getTouchGongWei and
   * getLinePoint. The map is empty before the first onDraw, so touches hit no cell until then.
   */
  public LinkedHashMap<String, RectF> allRects = new LinkedHashMap<>();
  public LinkedHashMap<String, Bitmap> allBitmaps = new LinkedHashMap<>();

  /**
   * Two thirds of mTextSize; used for the age, year and stem-branch text at the bottom of each
   * cell.
   */
  private float mXianTianNianXianSize;

  Paint defaultPaint = new Paint();
  /**
   * Set by draw(); no shown drawing code reads it.
   */
  public String lineGongWeiName ="命宫";
  /**
   * Entries replace a star's default colours when both the 0-based cell index and the star name
   * match.
   */
  private List<ShowSiHuaStarData> siHuaStarData= new ArrayList<>();
  /**
   * An empty string turns off the purple cell highlight in onDraw. A null value would throw at
   * length().
   */
  private String drawDizhi="";
  private PaipanViewListener listener;

  private RectF preYearRect;
  private RectF nextYearRect;
  private RectF yearRect;
  private RectF jiexiRect;
  private RectF liuNianDaYunRect;

  /**
   * One thirty-second of the view width, for example 20px on a 640px-wide view. It sizes the
   * legend arrows and sets the spacing of the centre caption.
   */
  public float minTextSize;

  public List<AgeIndexModel> ages=new ArrayList<AgeIndexModel>();
  /**
   * Centre lines, in draw order: sex line, solar date, lunar date, MingZhu/ShenZhu line. mBaZi is
   * stored but not drawn.
   */
  private String mBazi_Sex_MingJu="",mBazi_Solar="",mBaZi_Lunar="",mBaZi_MingZhu_ShenZhu="",mBaZi="";
  private String[] years=null;
  private String [] baZis=null;
  /**
   * A tap is reported only while this equals -1. Every reset path sets it back to -1.
   */
  private int click=-1;
  /**
   * Time of ACTION_DOWN in milliseconds. A value of 0 marks a reset gesture.
   */
  private long time=0;
  /**
   * Cell under the finger at ACTION_DOWN. It must equal the cell under ACTION_UP for a tap to
   * count.
   */
  private String diZhi=null;
  private Bitmap yearNext;
  private Bitmap yearPre;
  /**
   * Resolves every colour and both string arrays once, so drawing never looks up resources except
   * for the highlight colour.
   */
  public FeiXingPanView(Context context, AttributeSet attrs) {
    super(context, attrs);

    Resources res = getResources();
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
    color_lu = res.getColor(R.color.lu);
    color_ke = res.getColor(R.color.ke);
    color_quan = res.getColor(R.color.quan);
    color_ji = res.getColor(R.color.ji);
    color_taisuishalu = res.getColor(R.color.feixingbazi);
    color_daxian = res.getColor(R.color.daxian);

    allDiZhis = res.getStringArray(R.array.dizhi);
    mTexts = res.getStringArray(R.array.feixingPan);

    yearNext =  BitmapFactory.decodeResource(res, R.drawable.icon_sanhe_right);
    yearPre = BitmapFactory.decodeResource(res, R.drawable.icon_sanhe_left);

  }

  //设置小限岁
  public void setAgeList(List<FeiXingAgeBean> ageList) {
    // A non-empty list triggers a redraw. A null list is stored as given; onDraw's size() call
    // then throws inside its try block, the exception is caught, and no ages are applied.
    this.ageList = ageList;
    if (this.ageList != null && this.ageList.size() > 0) {
      invalidate();
    }
  }

  //显示命盘基本信息开关
  public void setShowUserBaseInfo(boolean isShowUserInfo) {
    // initDrawData re-reads the size, and postInvalidate schedules onDraw from any thread.
    this.isShowUserInfo = isShowUserInfo;
    initDrawData();
    postInvalidate();
  }

  public void setPaipanViewListener(PaipanViewListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    viewWidth = w;
    viewHeight = h;
    // Kept in step with the new width so legend spacing follows layout changes.
    minTextSize = viewWidth / 32F;
  }

  /**
   * The main colour is only chosen once mMingPanData is set. Before draw(...) the switch is
   * skipped.
   */
  private void initDrawData(){
    // Before layout getWidth and getHeight return 0, so minTextSize is 0 until onSizeChanged runs.
    viewHeight = getHeight();
    viewWidth = getWidth();
    linePaint.setColor(Color.RED);
    minTextSize = viewWidth / 32F;
    if (yearNext != null) {
      yearNext.recycle();
      yearPre.recycle();
    }
    if (mMingPanData == null) return;
    // Types not listed keep the previous mMainColor, which is 0 until the first match.
    switch (mMingPanData.getMingPanType()) {
      case MingPan_XianTian:
        mMainColor = color_xiantian;
        break;
      case MingPan_DaYun:
        mMainColor = color_dayun;
        break;
      case MingPan_LiuNian:
        mMainColor = color_liunian;
        break;
      case MingPan_LiuRi:
        mMainColor = color_liuRi;
        break;
      case MingPan_LiuYue:
        mMainColor = color_liuYue;
        break;
      case MingPan_LiuShi:
        mMainColor = color_liuShi;
        break;
      case MingPan_LiuFen:
        mMainColor = color_liuFen;
        break;
      default:
        break;
    }
  }

  /**
   * mMingPanData must be non-null, because getMingPanType is called on it straight away. Once it
   * is set, onDraw draws the full chart instead of only the background.
   */
  public void draw(MingPanData mMingPanData,String name){
    this.mMingPanData=mMingPanData;
    this.mMingPanType = mMingPanData.getMingPanType();
    this.lineGongWeiName=name;
    initDrawData();
    postInvalidate();
  }

  //反馈接收的东西
  public void reDraw(List<ShowSiHuaStarData> siha,String dizhi){
    // siha may be null, since drawGongWei checks for null. dizhi must be non-null, and an empty
    // string clears the highlight.
    siHuaStarData= new ArrayList<>();
    siHuaStarData=siha;
    drawDizhi=dizhi;
    initDrawData();
    postInvalidate();
  }
  @SuppressLint("DrawAllocation")
  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawColor(Color.WHITE);  //设置Drawview背景颜色
    if (mMingPanData != null) {
      drawLine(canvas);  //绘制线条
      drawCenterInfo(mCenterRect, mMingPanData, canvas);  //绘制中间部分基本信息

      // Visits the twelve cells in allDiZhis order. i + 1 is the 1-based index used for age
      // matching and for drawGongWei.
      for (int i = 0; i < allDiZhis.length; i++) {
        RectF rect = allRects.get(allDiZhis[i]);  //绘制正方形区域
        GongWeiData gongWeiData = mMingPanData.getGongWeiDataByDiZhi(allDiZhis[i]);  //绘制十二格的信息d
        try {
          // The first bean whose setAgeIndex equals i + 1 wins. For example, setAgeIndex 3 fills
          // the third branch in allDiZhis.
          for (int j = 0; j < ageList.size(); j++) {
            if (ageList.get(j).getSetAgeIndex() == (i + 1)) {
              gongWeiData.setLiuNian = ageList.get(j).getSetLiuNian();
              gongWeiData.setXuSui = ageList.get(j).getSetXuSui();
              break;
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Cells listed by getLinePoints for drawDizhi are filled purple before drawGongWei runs,
        // so the cell text is painted on top of the fill.
        if (drawDizhi.length() > 0) {
          String [] pointSizhi = mMingPanData.getLinePoints(drawDizhi);
          for (int j = 0; j < pointSizhi.length; j++) {
            Log.i("pointSizhi",  j+"----"+ pointSizhi[j] +"" );
            if (pointSizhi[j] != null && pointSizhi[j].equals(allDiZhis[i])) {
              Paint paint = new Paint();
              paint.setColor(getResources().getColor(R.color.color_btn_purple_pan));
              paint.setStyle(Paint.Style.FILL);
              canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
            }
          }
        }
        drawGongWei(rect, gongWeiData, canvas, i + 1);
      }
    }
  }

  /**
   * Does more than draw lines: it sets the cell and text geometry, rebuilds allRects and
   * mCenterRect, and draws the legend. Both drawCenterInfo and drawGongWei depend on these values.
   */
  private void drawLine(Canvas canvas) {

    canvas.drawColor(Color.parseColor("#ffffff"));

    float xCellWidth = viewWidth / 4F;
    float yCellWidth = viewHeight / 4F;

    mCenterRect.bottom = yCellWidth * 3;
    mCenterRect.left = xCellWidth;
    mCenterRect.right = xCellWidth * 3;
    mCenterRect.top = yCellWidth;

    float xTextSize = xCellWidth / 8;
    float yTextSize = yCellWidth / 13;
    // The smaller of cell width / 8 and cell height / 13 is used. For a 1080×1080 view the cell is
    // 270, which gives 33.75 against about 20.77, so mTextSize is about 20.77.
    mTextSize = xTextSize > yTextSize ? yTextSize : xTextSize;
    mGongWeiPaint.setTextSize(mTextSize);

    mXianTianNianXianSize = mTextSize * 2 / 3;

    linePaint.setColor(lineColor);
    linePaint.setStrokeWidth(2);
    linePaint.setStyle(Paint.Style.STROKE);

    int index = 0;

    // The order follows the column-major walk below: column 0 top to bottom is 巳 辰 卯 寅, column 1
    // is 午 (top) and 丑 (bottom), column 2 is 未 and 子, and column 3 is 申 酉 戌 亥.
    String [] allDiZhi = new String[]{"巳", "辰", "卯", "寅", "午", "丑", "未", "子", "申", "酉", "戌", "亥"};

    for (int i = 0; i < 4; i++) {
      float xStart = i * xCellWidth;
      float xStop = (i + 1) * xCellWidth;
      for (int j = 0; j < 4; j++) {
        // Skips the four centre cells, where both i and j are 1 or 2, so exactly 12 rectangles are
        // stored and index ends at 12.
        if ((i != 1 && i != 2) || (j != 1 && j != 2)) {
          RectF rect = new RectF(xStart, j * yCellWidth, xStop, (j + 1) * yCellWidth);
          // put replaces the same twelve keys on each frame, so the map never grows.
          allRects.put(allDiZhi[index], rect);
          canvas.drawRect(rect, linePaint);
          index++;
        }
      }
    }

    linePaint.setTextSize(minTextSize);

    // Legend colour order is 禄, 权, 科, 忌 (lu, quan, ke, ji). It matches mTexts by position.
    int[] colors = new int[]{color_lu, color_quan, color_ke, color_ji};
    linePaint.setStyle(Paint.Style.FILL);
    linePaint.setTextAlign(Paint.Align.LEFT);
    float textInTangle = 3 * yCellWidth - minTextSize * 2;  //表示四化星的高度
    float Console = 3 * yCellWidth - minTextSize;  //表示姓名行排的高度

    for (int i = 0; i < mTexts.length; i++) {
      // Spaces the legend 2/5 of a cell apart, starting 1/5 of a cell into the centre. For cell
      // 270: x = 324, 432, 540, 648.
      float xstar = xCellWidth + 2 * xCellWidth / 5F * i + 2 * xCellWidth / 10;
      float xend = xstar + minTextSize;
      linePaint.setColor(colors[i]);
      // A horizontal arrow one minTextSize long, with a head minTextSize/2 long, placed 1.5 ×
      // minTextSize above the bottom of the centre block.
      drawArrows(canvas, colors[i], minTextSize / 2, xstar, 3 * yCellWidth - minTextSize * 3 / 2, xend, 3 * yCellWidth - minTextSize * 3 / 2);
      textPaint.setTextSize(mTextSize);
      textPaint.setColor(color_taisuishalu);
      canvas.drawText(mTexts[i], xend + 20 , Console - minTextSize / 8, textPaint);
    }
  }

  /**
   *  传入要输出的信息
   */
  public void setUserInfo( String mBazi_Sex_MingJu, String mBazi_Solar, String mBaZi_Lunar, String mBaZi_MingZhu_ShenZhu, String mBaZi,boolean isgg,boolean oldPeople,boolean famousePeople) {
    // Only stores the values and does not invalidate, so the new text appears on the next redraw.
    // The isgg parameter is not stored.
    this.mBazi_Sex_MingJu=mBazi_Sex_MingJu;
    Log.i("baziSex-->", this.mBazi_Sex_MingJu);
    this.mBazi_Solar=mBazi_Solar;
    this.mBaZi_Lunar = mBaZi_Lunar;
    this.mBaZi_MingZhu_ShenZhu = mBaZi_MingZhu_ShenZhu;
    this.oldPeople=oldPeople;
    this.famousePeople=famousePeople;
     this.mBaZi=mBaZi;
  }

  //绘制中间的基本信息
  private void drawCenterInfo(RectF rect, MingPanData data, Canvas canvas) {
    float xStart = rect.left;
    float width = rect.width();
    float height = rect.height();
    float ystart = rect.top + mTextSize;
    textPaint.setTextSize(mTextSize);
    textPaint.setColor(color_taisuishalu);
    textPaint.setAntiAlias(true);
    // The width of one glyph doubles as the line height. Line i is drawn at top + mTextSize +
    // len/2 + i·len.
    float len = textPaint.measureText("月");
    String[] info = new String[]{mBazi_Sex_MingJu, mBazi_Solar, mBaZi_Lunar, mBaZi_MingZhu_ShenZhu};
    try {
      // When online and a saved list exists, entry SPUtils "positions" (default 0) supplies the
      // dates. If anything here throws, the exception is caught and the default info stays.
      if (PhoneNetStateUtils.isNetWorkAvailble(getContext())) {
        List userDateInfoList= SPUtils.getList("userDateInfoList");
        if(userDateInfoList!=null&&userDateInfoList.size()>0){
          int position= SPUtils.getInt("positions",0);
          UserDateInfo userDateInfo = (UserDateInfo) userDateInfoList.get(position);
          if (userDateInfo != null&&!TextUtils.isEmpty(userDateInfo.getBirthDay())&&!TextUtils.isEmpty(userDateInfo.getLunarBirthDay())) {
            // Each date must split on "-" into more than three parts. For example "a-b-c-d"
            // becomes "阳历:a年b月c日 d". Otherwise the default lines stay.
            String birthDate = userDateInfo.getBirthDay().replaceAll("阳历","");   //去掉阳历
            String lunarBirthDate = userDateInfo.getLunarBirthDay();
            String[] newLunarSplit = birthDate.split("-");
            String[] lunarSplit = lunarBirthDate.split("-");
            if (newLunarSplit.length > 3 && lunarSplit.length > 3) {
              info = new String[]{mBazi_Sex_MingJu, "阳历:" + newLunarSplit[0] + "年" + newLunarSplit[1] + "月" + newLunarSplit[2] + "日 " + newLunarSplit[3], "阴历:" + lunarSplit[0] + "年" + lunarSplit[1] + lunarSplit[2] +" "+ lunarSplit[3] , mBaZi_MingZhu_ShenZhu};
            }
          }
        }else {
          info = new String[]{mBazi_Sex_MingJu, mBazi_Solar, mBaZi_Lunar, mBaZi_MingZhu_ShenZhu};
        }
      } else{
        info = new String[]{mBazi_Sex_MingJu, mBazi_Solar, mBaZi_Lunar, mBaZi_MingZhu_ShenZhu};
      }
    }catch(Exception e){
      e.printStackTrace();
    }

    // 绘制中间的基本信息的地方
    textPaint.setTextAlign(Paint.Align.CENTER);
    float xCenter = xStart + width / 2;
    for (int i = 0; i < info.length; i++) {
      float y = ystart + len / 2 + i * len;
      if (info[i] != null && info[i].length() > 0) {
        if (!oldPeople&&!famousePeople) {  //判断是否是老人
          canvas.drawText(info[i], xCenter, y, textPaint);
        }else{
          if (i==0||i==3){   //判读性别和身主星
            canvas.drawText(info[i], xCenter, y, textPaint);
          }
          }
      }
    }
    textPaint.setTextAlign(Paint.Align.CENTER);
    float textHeight = viewHeight * 3 / 4F - minTextSize;
    textPaint.setColor(color_taisuishalu);
    // The caption sits 11/8 of minTextSize above the line where the legend labels are drawn.
    canvas.drawText("自化示意", xStart + width / 2, textHeight - minTextSize * 11 / 8, textPaint);

  }


  //绘制12宫格信息
  private void drawGongWei(RectF rect, GongWeiData data, Canvas canvas, int index) {

    float xStart = rect.left;
    float ystart = rect.top;
    float width = rect.width();
    float height = rect.height();
    // The width of one glyph is the layout unit for the whole cell: star columns, rows, name box
    // and markers.
    float gongWeiNameLen = mGongWeiPaint.measureText("天");
    mGongWeiPaint.setColor(Color.RED);
    mGongWeiPaint.setAntiAlias(true);
    mGongWeiPaint.setTextAlign(Paint.Align.LEFT);
    //宫位信息
    if (data != null) {
      //星星数据
      int color = color_lu;
      // One arrow is drawn per entry, starting from the cell's point on the centre block edge. A
      // string not in the switch reuses the previous colour, which starts as 禄.
      if(data.isSiHuaPanOfDui!=null&&data.isSiHuaPanOfDui.size()>0){
        for (int i = 0; i < data.isSiHuaPanOfDui.size(); i++){
          switch (data.isSiHuaPanOfDui.get(i)) {
            case "禄":
              color = color_lu;
              break;
            case "权":
              color = color_quan;
              break;
            case "科":
              color = color_ke;
              break;
            case "忌":
              color = color_ji;
              break;
          }
          PointF startPoint = getLinePoint(allDiZhis[index - 1]);
          // Cells 2, 3 and 4 shift each further arrow by mTextSize/2 so they sit side by side. The
          // other cells stack all arrows on the same point.
          switch (index) {
            case 2:
            case 3:
              drawArrows(canvas,color,mTextSize/2,startPoint.x+mTextSize/2*i,startPoint.y,startPoint.x+mTextSize+mTextSize/2*i,startPoint.y-mTextSize);
              break;
            case 4:
              drawArrows(canvas,color,mTextSize/2,startPoint.x,startPoint.y+mTextSize/2*i,startPoint.x+mTextSize,startPoint.y-mTextSize+mTextSize/2*i);
              break;
            case 5:
              drawArrows(canvas,color,mTextSize/2,startPoint.x,startPoint.y,startPoint.x+mTextSize,startPoint.y+mTextSize);
              break;
            case 6:
            case 7:
              drawArrows(canvas,color,mTextSize/2,startPoint.x,startPoint.y,startPoint.x+mTextSize,startPoint.y+mTextSize);
              break;
            case 8:
            case 9:
            case 10:
              drawArrows(canvas,color,mTextSize/2,startPoint.x,startPoint.y, startPoint.x - mTextSize, startPoint.y + mTextSize);
              break;
            case 11:
            case 12:
            case 1:
              drawArrows(canvas,color,mTextSize/2,startPoint.x,startPoint.y,startPoint.x-mTextSize,startPoint.y-mTextSize);
              break;
          }
        }
      }
      // Stars are read as keys 0..size-1, so the map must hold consecutive integer keys.
      Map<Integer, XingXingData> xingData = data.getXingxings();
      int size = xingData.size();
      for (int i = 0; i < size; i++) {
        XingXingData xingXingData = xingData.get(i);
        // Star columns fill from the right, eight per row. For example, star 9 sits in column 1 of
        // the second row, which i/8*6 moves down six glyph heights.
        float xText = xStart + width - i%8 * gongWeiNameLen - gongWeiNameLen ;  //识别小星星的信息
        boolean flag = false;
        int selectIndex=0;
        // Takes the first override that matches both this cell and this star name.
        if(siHuaStarData!=null&&siHuaStarData.size()>0){
          for(int j=0;j<siHuaStarData.size();j++){
            if(siHuaStarData.get(j).getGongWeiIndex()==index-1&&xingXingData.name.equals(siHuaStarData.get(j).getName())){
              selectIndex=j;
              flag=true;
              break;
            }
          }
        }
        // Names are written vertically, one character per glyph height, each on its own background
        // square.
        for (int j = 0; j < xingXingData.name.length(); j++) {
          float yText = ystart + i/8*6 * gongWeiNameLen + j * gongWeiNameLen + gongWeiNameLen ;
          if(flag){
            mGongWeiPaint.setColor(siHuaStarData.get(selectIndex).getBgColor());
          }else {
            mGongWeiPaint.setColor(xingXingData.bgcolor);
          }
          canvas.drawRect(xText , yText - gongWeiNameLen + 2, xText + gongWeiNameLen, yText + 3, mGongWeiPaint);

          if(flag){
            mGongWeiPaint.setColor(siHuaStarData.get(selectIndex).getColor());
          }else {
            mGongWeiPaint.setColor(xingXingData.color);
          }

          String text = xingXingData.name.substring(j, j + 1);
          canvas.drawText(text, xText , yText, mGongWeiPaint);
        }

        // Placed four glyph heights down, just below a name of up to three characters.
        if (xingXingData.siHua != null) {

          // This uses the same i/8*6 row offset as the name, so the si hua marker sits in its
          // star's row.
          float yText = ystart + i/8*6 * gongWeiNameLen + 4 * gongWeiNameLen;
          mGongWeiPaint.setColor(xingXingData.siHuaBgColor);
          canvas.drawRect(xText , yText - mTextSize, xText + mTextSize, yText + 3, mGongWeiPaint);
          mGongWeiPaint.setColor(Color.WHITE);
          canvas.drawText(xingXingData.siHua, xText , yText, mGongWeiPaint);
        }
        if (xingXingData.mingGongSiHua != null) {

          // Placed one row below the siHua marker and drawn as an outlined box, not a filled one.
          // A string not in the switch keeps the 禄 colour.
          float yText = ystart + i/8*6 * gongWeiNameLen + 5 * gongWeiNameLen;
          mGongWeiPaint.setColor(color_lu);
          switch (xingXingData.mingGongSiHua) {
            case "禄":
              mGongWeiPaint.setColor(color_lu);
              break;
            case "权":
              mGongWeiPaint.setColor(color_quan);
              break;
            case "科":
              mGongWeiPaint.setColor(color_ke);
              break;
            case "忌":
              mGongWeiPaint.setColor(color_ji);
              break;
          }
          // Stroke width is set back to 0 (hairline) so later text and rectangles are not
          // affected.
          mGongWeiPaint.setStrokeWidth(3);
          canvas.drawLine(xText,yText - mTextSize,xText+mTextSize,yText - mTextSize,mGongWeiPaint);
          canvas.drawLine(xText+mTextSize,yText - mTextSize,xText+mTextSize,yText+4,mGongWeiPaint);
          canvas.drawLine(xText,yText+4,xText+mTextSize,yText+4,mGongWeiPaint);
          canvas.drawLine(xText,yText+4,xText,yText - mTextSize,mGongWeiPaint);
          mGongWeiPaint.setStrokeWidth(0);

          canvas.drawText(xingXingData.mingGongSiHua, xText , yText, mGongWeiPaint);
        }
      }

      boolean hasTaiSui = false;
      // The literal "false" counts as absent, just like null or an empty string.
      if (data.taisui != null && data.taisui.length() > 0&&!data.taisui.equals("false")) {
        drawTaiSuiItem(canvas, data.taisui, Color.RED, data.taisuiColor, xStart, ystart, mTextSize, width);
        hasTaiSui = true;
      }
      // When a taisui tag already occupies the right edge, laiYin moves one mTextSize to the left.
      // Otherwise it takes that slot itself.
      if (data.laiYin != null && data.laiYin.length() > 0&&!data.laiYin.equals("false")) {
        if(hasTaiSui) {  //如果有太岁
          drawLaiYinItem(canvas, data.laiYin, Color.RED, data.laiYincolor,  xStart - mTextSize , ystart, mTextSize, width);
        }else{
          drawTaiSuiItem(canvas, data.laiYin, Color.RED, data.laiYincolor, xStart , ystart, mTextSize, width);
        }
      }

      //年限
      TextPaint textPaint = new TextPaint();
      textPaint.setAntiAlias(true);
      textPaint.setColor(Color.RED);
      textPaint.setTextSize(mXianTianNianXianSize);
      textPaint.setTextAlign(Paint.Align.CENTER);

      float yearTextwidth = 0;
      // The width of "222岁" is measured in both branches, so the rest of the bottom row keeps the
      // same layout. A zero age draws a white placeholder.
      if (data.setXuSui != 0) {
        yearTextwidth = textPaint.measureText("222岁");
        canvas.drawText(data.setXuSui + "岁", xStart + yearTextwidth / 2, ystart + height - gongWeiNameLen / 4, textPaint);
      } else {
        yearTextwidth = textPaint.measureText("222岁");
        textPaint.setColor(Color.parseColor("#ffffff"));
        canvas.drawText("22岁", xStart + yearTextwidth / 2, ystart + height - gongWeiNameLen / 4, textPaint);
      }

      // One third of the width left after the age text; it spaces the name box, the liunian year
      // and the stem-branch text.
      float top = (width - yearTextwidth) / 3;

      //宫位名称矩形框
      mGongWeiPaint.setTextAlign(Paint.Align.CENTER);
      // ShengGong colour takes precedence over the XiaoXian colour.
      if (data.isShengGong) {
        mGongWeiPaint.setColor(color_shengong);
      } else if (data.isXiaoXianIndex()) {
        mGongWeiPaint.setColor(Color.parseColor("#cea0c8"));
      } else {
        mGongWeiPaint.setColor(color_xiantian);
      }
      mGongWeiPaint.setStyle(Paint.Style.FILL);
      canvas.drawRect(xStart + yearTextwidth + top / 2 - gongWeiNameLen, ystart + height - gongWeiNameLen - gongWeiNameLen/4, xStart + yearTextwidth + top / 2 + gongWeiNameLen, ystart + height, mGongWeiPaint);

      mGongWeiPaint.setColor(Color.WHITE);
      canvas.drawText(data.gongWeiName, xStart + yearTextwidth + top / 2, ystart + height - gongWeiNameLen/4, mGongWeiPaint);

      textPaint.setColor(Color.parseColor("#333333"));
      if(!TextUtils.isEmpty(data.fangWei)){
        canvas.drawText(data.fangWei,xStart + yearTextwidth + top / 2 + DensityUtil.dip2px(getContext(),6), ystart + height - gongWeiNameLen * 2, textPaint);
      }

      //大运年龄时间
      textPaint.setTextSize(gongWeiNameLen);
      textPaint.setColor(color_dayun);
      // For the current dayun a four-line frame is drawn around the age range, except for
      // oldPeople.
      if (!oldPeople&&data.index == data.currentDaYunIndex) {  //当前大运加框
        textPaint.setStrokeWidth(2);
        canvas.drawLine(xStart + yearTextwidth + top / 2 - gongWeiNameLen * 2, ystart + height - gongWeiNameLen * 2 - gongWeiNameLen, xStart + yearTextwidth + top / 2 + gongWeiNameLen * 2, ystart + height - gongWeiNameLen * 2 - gongWeiNameLen, textPaint);
        canvas.drawLine(xStart + yearTextwidth + top / 2 + gongWeiNameLen * 2, ystart + height - gongWeiNameLen * 2 - gongWeiNameLen, xStart + yearTextwidth + top / 2 + gongWeiNameLen * 2, ystart + height - gongWeiNameLen * 8 / 5, textPaint);
        canvas.drawLine(xStart + yearTextwidth + top / 2 + gongWeiNameLen * 2, ystart + height - gongWeiNameLen * 8 / 5, xStart + yearTextwidth + top / 2 - gongWeiNameLen * 2, ystart + height - gongWeiNameLen * 8 / 5, textPaint);
        canvas.drawLine(xStart + yearTextwidth + top / 2 - gongWeiNameLen * 2, ystart + height - gongWeiNameLen * 8 / 5, xStart + yearTextwidth + top / 2 - gongWeiNameLen * 2, ystart + height - gongWeiNameLen * 2 - gongWeiNameLen, textPaint);
      }
      textPaint.setStrokeWidth(0);
      canvas.drawText(data.agePeriod_begin + "-" + data.agePeriod_end, xStart + yearTextwidth + top / 2 + DensityUtil.dip2px(getContext(),6), ystart + height - gongWeiNameLen * 2 - DensityUtil.dip2px(getContext(),14), textPaint);

      //流年年龄和天干地支
      textPaint.setColor(Color.BLACK);
      textPaint.setTextSize(mXianTianNianXianSize);
      // A zero year is not drawn. The stem-branch text is always drawn, one more `top` to the
      // right.
      if(data.setLiuNian!=0) {
        canvas.drawText(data.setLiuNian + "", xStart + yearTextwidth + top / 2 + top, ystart + height - gongWeiNameLen/4, textPaint);
      }
      canvas.drawText(data.tianGan_DiZhi, xStart + yearTextwidth + top / 2 + 2*top, ystart + height - gongWeiNameLen/4, textPaint);
      if (!TextUtils.isEmpty(data.siHuaYunGong)) {
        canvas.drawText(data.siHuaYunGong, xStart + yearTextwidth + top / 2 + 2*top, ystart + height - gongWeiNameLen/4 - gongWeiNameLen, textPaint);
      }

    }
  }

  //绘制右上角太岁
  private float drawTaiSuiItem(Canvas canvas, String item, int focusGongWei, int color, float xStart, float ystart, float gongWeiNameLen, float width) {
    float xText = xStart + width;
    float rectHeight = 2 * gongWeiNameLen;
    float yText = ystart + 6 * gongWeiNameLen;
    mGongWeiPaint.setColor(focusGongWei);
    canvas.drawRect(xText - gongWeiNameLen, yText, xText, yText + rectHeight, mGongWeiPaint);
    mGongWeiPaint.setColor(color);
    mGongWeiPaint.setTextSize(gongWeiNameLen);
    mGongWeiPaint.setTextAlign(Paint.Align.RIGHT);
    for (int i = 0; i < item.length(); i++) {
      canvas.drawText(item.substring(i, i + 1), xText, yText + gongWeiNameLen + i * gongWeiNameLen - gongWeiNameLen / 4, mGongWeiPaint);
    }
    return 0;
  }

  //绘制右上角来因
  private float drawLaiYinItem(Canvas canvas, String item, int focusGongWei, int color, float xStart, float ystart, float gongWeiNameLen, float width) {
    float xText = xStart + width;
    float rectHeight = 2 * gongWeiNameLen;
    float yText = ystart + 6 * gongWeiNameLen;
    mGongWeiPaint.setColor(focusGongWei);
    canvas.drawRect(xText - gongWeiNameLen, yText, xText, yText + rectHeight, mGongWeiPaint);
    mGongWeiPaint.setColor(color);
    mGongWeiPaint.setTextSize(gongWeiNameLen);
    mGongWeiPaint.setTextAlign(Paint.Align.RIGHT);
    for (int i = 0; i < item.length(); i++) {
      canvas.drawText(item.substring(i, i + 1), xText, yText + gongWeiNameLen + i * gongWeiNameLen - gongWeiNameLen / 4, mGongWeiPaint);
    }
    return 0;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (mMingPanData == null) {
      time = 0;
      return true;
    }
    float xTouch = event.getX();
    float yTouch = event.getY();

    //点击事件--相对宫位
    if(event.getAction() == MotionEvent.ACTION_DOWN) {
      time = System.currentTimeMillis();
      diZhi = getTouchGongWei(xTouch, yTouch);
    }else if(event.getAction() == MotionEvent.ACTION_UP) {

      String touchDiZhi = getTouchGongWei(xTouch, yTouch);
      LogUtils.e("Touch", "点击的天干地支："+diZhi+" , "+touchDiZhi);
      // A tap is a press shorter than 200ms that ends in the cell where it began. Anything else
      // resets the tap state.
      if(System.currentTimeMillis()-time < 200) {
        if(click==-1) {
          if (diZhi != null && diZhi.equals(touchDiZhi)) {
            LogUtils.e("", "点击的地支:"+diZhi);
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(20);

            int selectIndex=0;

            // Converts the branch string to its position in Constants.DIZHI. It falls back to 0 if
            // the string is not found.
            for (int i = 0; i < Constants.DIZHI.length; i++){
              if(diZhi.equals(Constants.DIZHI[i])){
                LogUtils.e("", "点击的地支:"+i);
                selectIndex=i;
                break;
              }
            }
            // A listener must be set before the first tap, because it is called without a null
            // check.
            listener.selectItem(selectIndex, diZhi);
            // This early return leaves time and diZhi as they are; the next ACTION_DOWN overwrites
            // them.
            return true;
          }else{
            time = 0 ;
            diZhi=null;
            click = -1;
          }
        }
      }else{
        time = 0 ;
        diZhi=null;
        click = -1;
      }
    }

    return true;
  }

  //计算点击区域
  private String getTouchGongWei(float x, float y){
    for (int i = 0; i < Constants.DIZHI.length; i++) {
      RectF gongWei = allRects.get(Constants.DIZHI[i]);
      if (gongWei != null &&gongWei.contains(x, y)) {
        return  Constants.DIZHI[i];
      }
    }
    return null;
  }

  //获取线的原点
  public PointF getLinePoint(String gongWeiName) {
    RectF rect = allRects.get(gongWeiName);
    PointF result = new PointF();
    try {
      float width = viewWidth / 4F;
      float height = viewHeight / 4F;
      result.x = rect.left + width / 2;
      result.y = rect.top + height / 2;
      if (result.x > width * 3.2) {
        result.x = width * 3;
      }
      if (result.x < width * 0.8) {
        result.x = width;
      }
      if (result.y < height * 0.8) {
        result.y = height;
      }
      if (result.y > height * 3.2) {
        result.y = height * 3;
      }
    }catch(NullPointerException e){
      e.printStackTrace();
    }
    return result;
  }

  //绘制箭头
  private void drawArrows(Canvas canvas ,int color,float length,float xstar,float ystar,float xend, float yend){
    linePaint.setAntiAlias(true);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setColor(color);
    linePaint.setStrokeWidth(4);
    canvas.drawLine(xstar, ystar, xend, yend, linePaint);
    double par = Math.atan(0.4375); //箭头两翼与箭杆的夹角
    double arrXY_1[]=rotateVec(xend-xstar,yend-ystar,par,length);
    double arrXY_2[]=rotateVec(xend-xstar,yend-ystar,-par,length);
    // Wing end points are truncated to whole pixels.
    int x_3=Double.valueOf(xend-arrXY_1[0]).intValue();
    int y_3=Double.valueOf(yend-arrXY_1[1]).intValue();
    int x_4=Double.valueOf(xend-arrXY_2[0]).intValue();
    int y_4 =Double.valueOf(yend-arrXY_2[1]).intValue();
    Path triangle = new Path();
    triangle.moveTo(xend,  yend);
    triangle.lineTo(x_3,  y_3);
    triangle.lineTo(x_4,  y_4);
    triangle.close();
    canvas.drawLine(x_3, y_3, xend, yend, linePaint);
    canvas.drawLine(x_4, y_4, xend, yend, linePaint);
  }
  /**
   * Applies the standard 2D rotation to (px, py) by ang, then rescales the result to newLen by
   * dividing by its length.
   */
  private double[] rotateVec(float px, float py, double ang, double newLen) {
    double mathstr[] = new double[2];
    // 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、改变后的长度
    double vx = px * Math.cos(ang) - py * Math.sin(ang); double vy = px * Math.sin(ang) + py * Math.cos(ang);
    double d = Math.sqrt(vx * vx + vy * vy); vx = vx / d * newLen; vy = vy / d * newLen;
    mathstr[0] = vx;
    mathstr[1] = vy;
    return mathstr;
  }


  /**
   * type is the tapped branch's index in Constants.DIZHI, and dizhi is the branch string itself.
   */
  public interface PaipanViewListener{
    void selectItem(int type, String dizhi);
  }
}
