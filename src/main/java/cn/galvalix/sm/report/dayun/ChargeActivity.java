/*
 * Declares constants and fields for a charge flow: integer codes for each kind of paid item,
 * string keys, and private fields for a question, amounts, titles and a payment channel. No method
 * is declared, so nothing here reads or writes the private fields.
 */
package cn.galvalix.sm.report.dayun;

public class ChargeActivity  
{
	private static final int HEPAN_One_Person = 1 ;
	private static final int HEPAN_ALL_Person = 2 ;
	/**
	 * Starts at -1, which matches neither HEPAN constant.
	 */
	private int _HePanType = -1 ;
	public static final  String CHARGE_TYPE = "CHARGE_TYPE" ;
	public static final int Charge_Type_TianBi = 1 ;
	public static final int Charge_Type_YinYuan = 2 ;
	public static final int Charge_Type_HePan = 4 ;
	public static final int Charge_Type_LiuNian = 5 ;
	public static final int Charge_Type_Report = 7 ;
	public static final int Charge_Type_DaYun = 12 ;
	public static final int Charge_Type_JianKang = 13 ;
	public static final int Charge_Type_CaiFu = 14 ;
	public static final int Charge_Type_ShiYeGongZuo = 15 ;
	public static final int Charge_Type_BiZhiBiDong_TaoCan = 16 ;
	public static final int Charge_Type_PouFuChan = 17 ;
	public static final int Charge_Type_BiZhiBiDong_Question = 117 ;
	/**
	 * Shares the value 7 with Charge_Type_Report, so the number alone cannot tell the two apart.
	 */
	public static final int Charge_Type_LiuYue = 7 ;
	public static final String TAG = "ChargeActivity" ;
	public static final String TimeYear = "TimeYear" ;
	public static final String TimeMonth = "TimeMonth" ;
	public static final String DaYun = "DaYun" ;
	public static final String BiZhiBiDongQuestionStr = "BiZhiBiDongQuestionStr" ;
	public static final String BiZhiBiDongQuestionID = "BiZhiBiDongQuestionID" ;
	public static final String BiZhiBiDongQuestionPayMoney = "BiZhiBiDongQuestionPay" ;
	public static final String BiZhiBiDongQuestionCode = "BiZhiBiDongQuestionCode" ;
	private String _biZhiBiDongQuestionStr = null ;
	private String _biZhiBiDongQuestionId = null ;
	private String _biZhiBiDongQuestionCode = null ;
	private int _ChargeType ; 
	private int payMenoy ;
	private int defalutMoney ;
	private String strTitle ;
	private String strPayTitle ;
	private String strPaySubTitle ;
	private static final int REQUEST_CODE_PAYMENT = 10101 ;
	private String payChannel ;

}
