/*
 * The intent extras are copied into fields once in onCreate. After that, productName,
 * productDetail and subProductType derive everything shown and sent from those fields alone. A tap
 * on the pay button runs requestCharge. Its success callback passes the server's charge to Pingpp,
 * which reports back through onActivityResult under its own request code. Only that callback can
 * post the unlock event or set RESULT_OK, so the server request must finish before any payment
 * result exists.
 */
package cn.galvalix.sm.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pingplusplus.android.Pingpp;

import org.greenrobot.eventbus.EventBus;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.dataCenter.user.AllPayMethodResponse;
import cn.galvalix.sdk.networks.dataCenter.user.UserDataCenter;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.utils.EventbusSuecss;

/**
 * The payment screen every locked reading opens. It shows what is bought (from the starter's
 * extras), lets the user pick Alipay or WeChat Pay, asks the server for a charge
 * (UserDataCenter.getAllPayMothod) and hands the charge to the Ping++ SDK. Only a "success" pay
 * result unlocks anything: it posts EventbusSuecss("success", package bought), which the locked
 * screens listen for, and closes the screen.
 * <p>
 * Extras: payType (AllPurchase = the value package, SinglePurchase + gongweiName + mingPanType = one
 * palace reading, BiZhiBiDongSinglePurchase + BiZhiBiDongQuestion{Pay,Str,ID,Code} = one question,
 * ReportSinglePurchase / ReportAllPurchase + CHARGE_TYPE [+ DaYun, TimeYear, TimeMonth] = a report
 * or the diamond package; none = the value package) and feixing (bought from the flying-star or
 * BaZi screens). The charge request sends productType = payType, subProductType = what exactly is
 * bought (palace, question id, CHARGE_TYPE or "feixing") and rechargeAmount in fen when the price
 * is known (else 0, the server prices it).
 */
public class DredgePay extends BaseActivity implements View.OnClickListener {

    private static final String ALL_PURCHASE = "AllPurchase";
    private static final String SINGLE_PURCHASE = "SinglePurchase";
    private static final String QUESTION_PURCHASE = "BiZhiBiDongSinglePurchase";
    private static final String REPORT_SINGLE_PURCHASE = "ReportSinglePurchase";
    private static final String REPORT_ALL_PURCHASE = "ReportAllPurchase";

    private String payType;
    private int chargeType;
    private String gongweiName;
    private String feixing;
    private int questionPay;
    private String questionStr;
    private String questionId;
    private int daYun;
    private int timeYear;
    private String timeMonth;
    private RadioGroup channelGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dredge_pay);
        Intent intent = getIntent();
        payType = intent.getStringExtra("payType");
        // A missing or empty payType is treated as the full package. Both the name shown and the
        // productType sent follow from this.
        if (TextUtils.isEmpty(payType)) {
            payType = ALL_PURCHASE;
        }
        // Missing int extras read as 0 and string extras as null. Later checks treat these as "not
        // given".
        chargeType = intent.getIntExtra("CHARGE_TYPE", 0);
        gongweiName = intent.getStringExtra("gongweiName");
        feixing = intent.getStringExtra("feixing");
        questionPay = intent.getIntExtra("BiZhiBiDongQuestionPay", 0);
        questionStr = intent.getStringExtra("BiZhiBiDongQuestionStr");
        questionId = intent.getStringExtra("BiZhiBiDongQuestionID");
        daYun = intent.getIntExtra("DaYun", 0);
        timeYear = intent.getIntExtra("TimeYear", 0);
        timeMonth = intent.getStringExtra("TimeMonth");

        ((TextView) findViewById(R.id.pay_product)).setText(productName());
        TextView detail = (TextView) findViewById(R.id.pay_detail);
        String detailText = productDetail();
        detail.setText(detailText);
        // Packages and most reports have no detail text, so the line is hidden for them.
        detail.setVisibility(TextUtils.isEmpty(detailText) ? View.GONE : View.VISIBLE);
        TextView price = (TextView) findViewById(R.id.pay_price);
        price.setText("¥" + questionPay);
        // Only a question purchase shows a price, and only when its price is above 0. Other
        // products are priced by the server.
        price.setVisibility(isQuestion() && questionPay > 0 ? View.VISIBLE : View.GONE);
        channelGroup = (RadioGroup) findViewById(R.id.pay_channel);
        findViewById(R.id.pay_button).setOnClickListener(this);
        findViewById(R.id.pay_back).setOnClickListener(this);
    }

    private boolean isQuestion() {
        return QUESTION_PURCHASE.equals(payType);
    }

    /** Bought as a package: unlocks everything (VIP). */
    private boolean isPackage() {
        return ALL_PURCHASE.equals(payType) || REPORT_ALL_PURCHASE.equals(payType);
    }

    private String productName() {
        if (isQuestion()) {
            return "必知必懂解答";
        }
        if (SINGLE_PURCHASE.equals(payType)) {
            return "单项解析";
        }
        if (REPORT_SINGLE_PURCHASE.equals(payType)) {
            return reportName(chargeType);
        }
        if (REPORT_ALL_PURCHASE.equals(payType)) {
            return "钻石会员套餐";
        }
        return "超值套餐：全部解析";
    }

    private static String reportName(int chargeType) {
        // The CHARGE_TYPE codes map to report names. Any code not listed falls back to the generic
        // "报告".
        switch (chargeType) {
            case 2: return "姻缘锦囊";
            case 5: return "流年报告";
            case 7: return "流月报告";
            case 12: return "大运报告";
            case 13: return "健康报告";
            case 14: return "财富报告";
            case 15: return "事业工作报告";
            case 18: return "学业报告";
            default: return "报告";
        }
    }

    private String productDetail() {
        if (isQuestion()) {
            return questionStr;
        }
        if (SINGLE_PURCHASE.equals(payType)) {
            return gongweiName;
        }
        if (REPORT_SINGLE_PURCHASE.equals(payType)) {
            // A fortune-period report shows which period, but only when DaYun was passed as a
            // positive number.
            if (chargeType == 12 && daYun > 0) {
                return "第" + daYun + "大运";
            }
            if ((chargeType == 5 || chargeType == 7) && timeYear > 0) {
                // Yearly (5) and monthly (7) reports show the year. The monthly one appends the
                // TimeMonth text when present.
                return timeYear + "年" + (chargeType == 7 && timeMonth != null ? timeMonth : "");
            }
        }
        return null;
    }

    private String subProductType() {
        if (isQuestion()) {
            return questionId;
        }
        if (SINGLE_PURCHASE.equals(payType)) {
            return gongweiName;
        }
        // The order of checks matters. Questions and single palaces send their own id or name
        // first. Any other type with a nonzero CHARGE_TYPE sends that code. Otherwise "feixing" is
        // sent when that extra exists, or else an empty string.
        if (chargeType != 0) {
            return String.valueOf(chargeType);
        }
        return feixing != null ? "feixing" : "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_back) {
            finish();
        } else if (v.getId() == R.id.pay_button) {
            requestCharge();
        }
    }

    private void requestCharge() {
        // A user id of 0 or below stops the order with a toast, and no request is sent.
        int userId = MKBaseData.getUserId();
        if (userId <= 0) {
            UITools.showToast("请先登录");
            return;
        }
        int contactId = 0;
        try {
            // The stored contact id is kept as text. A missing or non-numeric value is sent as 0.
            contactId = Integer.parseInt(SPUtils.getString("contactIds"));
        } catch (NumberFormatException e) {
            contactId = 0;
        }
        // Any choice other than the WeChat button, including no choice, sends "alipay".
        String channel = channelGroup.getCheckedRadioButtonId() == R.id.pay_wx ? "wx" : "alipay";
        // questionPay is shown with ¥, and 100 times it is sent, so a price of 9 is sent as 900.
        int amount = isQuestion() ? questionPay * 100 : 0;
        UserDataCenter.getAllPayMothod(payType, userId, channel, amount, contactId, subProductType(),
                timeYear, timeMonth == null ? "" : timeMonth, daYun, new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject response) {
                        AllPayMethodResponse pay = (AllPayMethodResponse) response;
                        // A missing data block and an empty charge are handled alike: a toast, and
                        // no payment is started.
                        String charge = pay.getData() == null ? null : pay.getData().getChargel();
                        if (TextUtils.isEmpty(charge)) {
                            UITools.showToast("下单失败");
                        } else {
                            Pingpp.createPayment(DredgePay.this, charge);
                        }
                    }

                    @Override
                    public void onFail(MKBaseObject response) {
                        // The server's message is shown when it has one.
                        UITools.showToast(TextUtils.isEmpty(response.getMsg()) ? "下单失败" : response.getMsg());
                    }

                    @Override
                    public void onError() {
                        UITools.showToast("网络异常，请稍后再试");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, and results with no data, are ignored.
        if (requestCode != Pingpp.REQUEST_CODE_PAYMENT || data == null) {
            return;
        }
        String result = data.getStringExtra("pay_result");
        if ("success".equals(result)) {
            // The event says whether a package was bought, so listeners can unlock everything or
            // only the single item.
            EventBus.getDefault().post(new EventbusSuecss("success", isPackage()));
            // Also reports success to a starter that used startActivityForResult, then closes.
            setResult(RESULT_OK, new Intent().putExtra("success", "success"));
            UITools.showToast("支付成功");
            finish();
        } else if ("cancel".equals(result)) {
            UITools.showToast("已取消支付");
        } else if ("invalid".equals(result)) {
            UITools.showToast("未安装支付应用");
        } else {
            UITools.showToast("支付失败");
        }
    }
}
