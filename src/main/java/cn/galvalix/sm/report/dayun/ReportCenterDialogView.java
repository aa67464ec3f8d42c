/*
 * Shows a payment prompt dialog whose layout is inflated in setDialogType, not in the constructor.
 * The dialog type decides which sections setVisable hides and which titles, images and frame
 * animations initRes sets. Every view field is null until setDialogType runs, so it must come
 * before any setter or setLiuNianYear. The static factories create the dialog and set its type;
 * some also fill its texts and show it. The coin button dismisses the dialog and reports to
 * ShowResultListener.
 */
package cn.galvalix.sm.report.dayun;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.MainApplication;

public class ReportCenterDialogView extends Dialog {
	
	/**
	 * Every constant has its own branch in both setVisable and initRes. A null type would throw at
	 * the first switch.
	 */
	public enum  ReportCenterDialogType {
		
		ReportCenterDialogType_Report_Question,			//报告问题
		ReportCenterDialogType_LiuNian_JieXi ,			//流年解析
		ReportCenterDialogType_LiuNian_Question,			//流年问题
		ReportCenterDialogType_LiuYue_Question,			//流月问题
		ReportCenterDialogType_HePan,				//合盘
		ReportCenterDialogType_Pay_TianBi,//天币支付
		ReportCenterDialogType_Pay_DaYun_Pay,//天币支付
		
		ReportCenterDialogType_Pay_BiZhiBiDong,//必知必懂
		ReportCenterDialogType_Pay_PouFuChan,
		
		ReportCenterDialogType_MINGPAN_Pay_TianBi,// 命盘天币支付弹窗
	}
	
	private ReportCenterDialogType _ReportCenterDialogType;
	private TextView tvPayTitle;
	private TextView tvPayQuestionTitle;
	private TextView tvPayTaoCanTitle;
	private TextView tvPayTaoCanText;
	private Button btnPayQuestionTianBiBtn;
	private Button btnPayTaoCanBtn;
	private ViewGroup vgPayYinYuan;
	private TextView tvPayLiuYueText;
	private Button btnPayLiuYueButton;
	private ViewGroup vgPayLiuYue;
	private ImageView ivAnim;
	private TextView tvPayToVip;
	private ImageView btnPayToVIPBtn;
	private Context mContext;
	/**
	 * Null by default. This class calls only clickTianBi on it.
	 */
	public ShowResultListener _ShowResultListener;
	
	public FirstPayLisener _FirstPayLisener;
	
	
	private String _Month;
	/**
	 * Overwritten by setLiuNianYear.
	 */
	private int _Year = 2017;
	
	
	/**
	 * Only applies the transparent style and stores the context; no content exists until
	 * setDialogType.
	 */
	public ReportCenterDialogView(Context context) {
		super(context,R.style.transparent_dialog);
		mContext = context;
		_ShowResultListener = null;
		
	}
	private void initView(View view){
		tvPayTitle = (TextView) view.findViewById(R.id.tv_pay_title);
		tvPayQuestionTitle = (TextView) view.findViewById(R.id.tv_pay_question_title);
		tvPayTaoCanTitle = (TextView) view.findViewById(R.id.tv_pay_taocan_title);
		tvPayTaoCanText = (TextView) view.findViewById(R.id.tv_pay_taocan_text);
		btnPayQuestionTianBiBtn = (Button) view.findViewById(R.id.btn_pay_question_tianbi);
		btnPayTaoCanBtn = (Button) view.findViewById(R.id.btn_pay_taocan);
		vgPayYinYuan = (ViewGroup) view.findViewById(R.id.vg_pay_yinyuan);
		tvPayLiuYueText = (TextView) view.findViewById(R.id.tv_pay_liuyue_text);
		btnPayLiuYueButton = (Button) view.findViewById(R.id.btn_pay_liuyue);
		vgPayLiuYue = (ViewGroup) view.findViewById(R.id.vg_pay_liuyue);
		ivAnim = (ImageView) view.findViewById(R.id.iv_pay_anim);
		tvPayToVip = (TextView) view.findViewById(R.id.tv_pay_to_vip);
		btnPayToVIPBtn = (ImageView) view.findViewById(R.id.btn_pay_to_vip);
		// The coin button pays with 天币: the dialog closes and the caller's listener decides.
		btnPayQuestionTianBiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback, so it closes even when no listener
				// is set.
				dismiss();
				if (_ShowResultListener != null) {
					_ShowResultListener.clickTianBi();
				}
			}
		});
	}
	
	public ReportCenterDialogView setDialogType(ReportCenterDialogType dialogType) {
		_ReportCenterDialogType = dialogType;
		// Inflating with a null parent drops the layout_ attributes of the root element.
		View mView  = LayoutInflater.from(getContext()).inflate(R.layout.dialog_report_center, null);
		// Each call inflates a fresh layout and rebinds the fields, so any text set before a
		// second call is lost.
		getWindow().setContentView(mView);
		initView(mView);
		// Visibility is applied first and texts and images second. Both work only on the views
		// just bound.
		setVisable();
		initRes();
		return this;
	}

	private void initRes() {
		// This default VIP image is kept except for the three branches below that replace it with
		// the other charge image.
		btnPayToVIPBtn.setImageResource(R.drawable.charge_698_report);
		switch (_ReportCenterDialogType) {
		case ReportCenterDialogType_HePan:
			
			tvPayTaoCanText.setText("合盘套餐");
			
			btnPayTaoCanBtn.setText("套餐介绍");
			
			break;
			case ReportCenterDialogType_LiuNian_JieXi:
				
				tvPayTitle.setText("天币支付开启运势解析");
				
				tvPayTaoCanTitle.setText("看以上运势解析可选择更超值套餐");
				
				btnPayToVIPBtn.setImageResource(R.drawable.charge_198_jiexi);
				
				ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_report));
				
				
				break;
			case ReportCenterDialogType_LiuNian_Question:
				
				tvPayTitle.setText("天币支付开启问题答案");
				
				tvPayTaoCanTitle.setText("看以上问题可选择更超值套餐");
				
				btnPayToVIPBtn.setImageResource(R.drawable.charge_198_jiexi);
				ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_report));
				
				break;
			case ReportCenterDialogType_Report_Question:
				
				tvPayTitle.setText("天币支付开启问题答案");
				
				tvPayTaoCanTitle.setText("看以上报告所有问题可选择更超值套餐");
				
				ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_jiexie));
				
				break;
			case ReportCenterDialogType_LiuYue_Question:

				tvPayTitle.setText("天币支付开启问题答案");

				tvPayTaoCanTitle.setText("看以上问题可选择更超值套餐");

				btnPayToVIPBtn.setImageResource(R.drawable.charge_198_jiexi);
				ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_liuyue_question));

				break;
			case ReportCenterDialogType_Pay_TianBi:
				ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_tianbi));
				break;
			case ReportCenterDialogType_MINGPAN_Pay_TianBi:
				ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_tianbi));
				tvPayTitle.setText("天币支付开启命盘解析");
				break;
			case ReportCenterDialogType_Pay_DaYun_Pay:
				ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_tianbi));
				tvPayTitle.setText("天币支付开启问题答案");
				break;
			case ReportCenterDialogType_Pay_BiZhiBiDong:
				tvPayTaoCanText.setText("必知必懂问题套餐");
				btnPayTaoCanBtn.setText("￥388.00");
				break;
			case ReportCenterDialogType_Pay_PouFuChan:
				tvPayTitle.setText("支付查看所有问题答案");
				break;
			default:
				break;
		}
	}

	/**
	 * Views left out of a branch keep the visibility given in the layout file.
	 */
	private void setVisable() {
		switch (_ReportCenterDialogType) {
		case ReportCenterDialogType_HePan:
			btnPayToVIPBtn.setVisibility(View.VISIBLE);
			vgPayLiuYue.setVisibility(View.GONE);
			// INVISIBLE keeps the animation's space in the layout, whereas GONE in the other
			// branches removes it.
			ivAnim.setVisibility(View.INVISIBLE);
			break;
			case ReportCenterDialogType_LiuNian_JieXi:
				ivAnim.setVisibility(View.VISIBLE);
				btnPayTaoCanBtn.setVisibility(View.GONE);
				tvPayToVip.setVisibility(View.GONE);
				vgPayYinYuan.setVisibility(View.GONE);
				vgPayLiuYue.setVisibility(View.GONE);
				break;
			case ReportCenterDialogType_LiuNian_Question:
				tvPayToVip.setVisibility(View.GONE);
				ivAnim.setVisibility(View.VISIBLE);
				btnPayTaoCanBtn.setVisibility(View.GONE);
				vgPayLiuYue.setVisibility(View.GONE);
				vgPayYinYuan.setVisibility(View.GONE);
				break;
			case ReportCenterDialogType_Report_Question:
				vgPayLiuYue.setVisibility(View.GONE);
				vgPayYinYuan.setVisibility(View.GONE);
				
				ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_jiexie));
				break;
			case ReportCenterDialogType_LiuYue_Question:
				vgPayYinYuan.setVisibility(View.GONE);
				tvPayToVip.setVisibility(View.GONE);
				btnPayToVIPBtn.setVisibility(View.GONE);
				break;
			case ReportCenterDialogType_Pay_TianBi:
				vgPayLiuYue.setVisibility(View.GONE);
				vgPayYinYuan.setVisibility(View.GONE);
				break;
			case ReportCenterDialogType_MINGPAN_Pay_TianBi:
				vgPayLiuYue.setVisibility(View.GONE);
				vgPayYinYuan.setVisibility(View.GONE);
				break;
			case ReportCenterDialogType_Pay_DaYun_Pay:
				vgPayLiuYue.setVisibility(View.GONE);
				vgPayYinYuan.setVisibility(View.GONE);
				break;
			case ReportCenterDialogType_Pay_BiZhiBiDong:
				
				ivAnim.setVisibility(View.GONE);
				vgPayLiuYue.setVisibility(View.GONE);
				break;
			case ReportCenterDialogType_Pay_PouFuChan:
				
				ivAnim.setVisibility(View.GONE);
				vgPayLiuYue.setVisibility(View.GONE);
				vgPayYinYuan.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
	
	private AnimationDrawable getAnim(int drawable){
		// The resource must be an animation-list, or the cast throws ClassCastException. The
		// animation is started before it is returned, so the image view receives a running
		// animation.
		AnimationDrawable anim = (AnimationDrawable) MainApplication.getInstance().getResources().getDrawable(drawable);
		anim.start();
		return anim;
	}
	
	public void setPayInfo(String questionTitle,String questionTianBiBtnText,String taoCanTitle,String taoCanText,String liuYueText,String liuYueButtonText) {
			// questionTitle and questionTianBiBtnText fill the question title and the coin button,
			// and the two liuYue arguments fill the month section. The main title, the package
			// title, the package text and the package button get fixed texts.
			setPayInfo("天币支付开启问题答案",questionTitle,questionTianBiBtnText,"看以上问题可选择更超值套餐","合盘套餐","套餐介绍",liuYueText,liuYueButtonText);
			
	}
		
	
	
	/**
	 * Writes all eight text views, overriding any text initRes set, so it should run after
	 * setDialogType.
	 */
	public void setPayInfo(String titlText,String questionTitleText,String questionTianBiBtnText,String taoCanTitleText,String taoCanText,String taoCanBtnText,String liuYueText,String liuYueTextButtonText) {
		tvPayTitle.setText(titlText);
		tvPayQuestionTitle.setText(questionTitleText);
		btnPayQuestionTianBiBtn.setText(questionTianBiBtnText);
		tvPayTaoCanTitle.setText(taoCanTitleText);
		tvPayTaoCanText.setText(taoCanText);
		btnPayTaoCanBtn.setText(taoCanBtnText);
		tvPayLiuYueText.setText(liuYueText);
		btnPayLiuYueButton.setText(liuYueTextButtonText);
	}
	
	/**
	 * Spannable arguments keep their styling spans. Only four views are changed.
	 */
	public void setHePanPayInfo( SpannableStringBuilder spannableStringBuilder,SpannableStringBuilder spannableStringBuilder2,String questionTianBiBtnText,String taoCanTitleText,String taoCanText) {
		 tvPayTitle.setText(spannableStringBuilder);
		 btnPayQuestionTianBiBtn.setText(questionTianBiBtnText);
		 tvPayQuestionTitle.setText(spannableStringBuilder2);
		 tvPayTaoCanText.setText(taoCanText);
	}
	
	public void setDaYunInfoComment(String taoCanTitleText,String taoCanText,String taoCanBtnText){
		tvPayTaoCanTitle.setText(taoCanTitleText);
		tvPayTaoCanText.setText(taoCanText);
		btnPayTaoCanBtn.setText(taoCanBtnText);
	}
	
	/**
	 * Arguments go by position into the six-argument setPayInfo: content and questionButton fill
	 * the question title and the coin button, discount and notice fill the month section. The
	 * dialog is shown at once.
	 */
	public static ReportCenterDialogView create(Context context,ReportCenterDialogType type,String content,String questionButton,String taoCanContent,String questionPrice,String discount,String notice) {
		    ReportCenterDialogView postionView = new ReportCenterDialogView(context);
			postionView.setDialogType(type);
			postionView.setCanceledOnTouchOutside(true);
			postionView.setPayInfo(content, questionButton, taoCanContent, questionPrice, discount, notice);
            postionView.show();
		    return postionView;
		}
	
	/**
	 * Unlike create, this neither fills texts nor calls show, so the caller must call show itself.
	 */
	public static ReportCenterDialogView createMingPanJiXi(Context context,String content,String questionButton) {
	    ReportCenterDialogView postionView = new ReportCenterDialogView(context);
		postionView.setDialogType(ReportCenterDialogType.ReportCenterDialogType_MINGPAN_Pay_TianBi);
		postionView.setCanceledOnTouchOutside(true);
	    return postionView;
	}
	public static ReportCenterDialogView createBiZhiBiDong(Context context,String content,String questionButton) {
	    ReportCenterDialogView postionView = new ReportCenterDialogView(context);
		postionView.setDialogType(ReportCenterDialogType.ReportCenterDialogType_Pay_BiZhiBiDong);
		postionView.setCanceledOnTouchOutside(true);
		// Sets all eight texts. The empty strings clear the month section's text and button.
		postionView.setPayInfo("天币开启问题答案", content, questionButton, "以上问题可选择更超值套餐", "购买必知必懂问题套餐", "￥388.00", "", "");
        postionView.show();
	    return postionView;
	}
	
	public interface FirstPayLisener{
		  public void pay();
	}
	
	public interface ShowResultListener{
		public void clickTianBi();
		public void clickExples();
	}
	
	public void setLiuNianYear(int year) {
		_Year = year;
	    // Only this one year value gets the alternate images. Every other year gets the same
	    // images initRes uses for the yearly analysis type.
	    if (_Year == 2018) {
	    	btnPayToVIPBtn.setImageResource(R.drawable.charge_liunian_jiexi_2018);
	    	ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_report_2018));
	    }else {
	    	btnPayToVIPBtn.setImageResource(R.drawable.charge_198_jiexi);
	    	ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_report));
	    	
	    }
	}
	
}
