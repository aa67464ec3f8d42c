/*
 * Shows the destiny-pattern section: a ming ju, a ge ju and a xi yong shen description, each
 * collapsed to a 30-character preview with a clickable label. All three share one ClickableSpan,
 * which finds the clicked view by the tags 1, 2 and 3 set in setData. It toggles that entry,
 * closes the other two, then calls setTextContent to rebuild all three texts. setData also fills
 * the bazi title and character text. It must run first, because the content TextView fields stay
 * null until it does.
 */
package cn.galvalix.sm.report.kingreport;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.UserBaZi;
import cn.galvalix.sm.report.dayun.BaZiDaYunView;

import org.json.JSONObject;

public class KingReportMingLiView {


    private Activity mActivity;
    /**
     * Null until setData builds it from allbaZiInfo.
     */
    private UserBaZi mUserBaZi;

    private String mingJuDesp;
    private String geJuDesp;
    private String xiYongShenDesp;

    /**
     * Open/closed flags for the three descriptions. At most one is true at a time, because opening
     * one clears the other two.
     */
    private boolean isMingJuOpen;
    private boolean isGeJuOpen;
    private boolean isXiYongShenOpen;

    private TextView tvMingJuContent;
    private TextView tvGeJuContent;
    private TextView tvXiYongShengContent;

    /**
     * A single span instance is attached to all three content views. The widget passed to onClick,
     * and its Integer tag, say which description was tapped.
     */
    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            int tag = (int) widget.getTag();
            // Tapping an open entry closes it. Tapping a closed entry opens it and closes the
            // others, like an accordion.
            if (tag == 1){
                isMingJuOpen = !isMingJuOpen;
                isGeJuOpen = false;
                isXiYongShenOpen = false;
            }else if (tag == 2){
                isMingJuOpen = false;
                isGeJuOpen = !isGeJuOpen;
                isXiYongShenOpen = false;
            }else if (tag == 3){
                isMingJuOpen = false;
                isGeJuOpen = false;
                isXiYongShenOpen = !isXiYongShenOpen;
            }
            setTextContent();
        }
    };

    public KingReportMingLiView() {
        mUserBaZi = null;
    }

    public void setData(Activity activity, JSONObject parentInfo, View parentView){
        mActivity = activity;
        mingJuDesp = parentInfo.optString("mingJuDesp");
        geJuDesp = parentInfo.optString("geJuDesp");
        xiYongShenDesp = parentInfo.optString("xiYongShenDesp");

        TextView mingJu = (TextView) parentView.findViewById(R.id.king_mingju_title);
        mingJu.setText("紫微命局："+parentInfo.optString("mingJu"));
        tvMingJuContent = (TextView) parentView.findViewById(R.id.king_mingju_content);
        tvMingJuContent.setTag(1);



        TextView geJu = (TextView) parentView.findViewById(R.id.king_geju_title);
        tvGeJuContent = (TextView) parentView.findViewById(R.id.king_geju_content);
        tvGeJuContent.setTag(2);

        String gejuTitle = parentInfo.optString("geJu");
        // A ge ju value of length 0 or 1 hides both its title and its content view. setTextContent
        // still writes into the hidden content view.
        if (gejuTitle.length()>1){
            geJu.setText("紫微格局：" + parentInfo.optString("geJu"));
        }else {
            geJu.setVisibility(View.GONE);
            tvGeJuContent.setVisibility(View.GONE);
        }


        TextView zhengEnergy = (TextView) parentView.findViewById(R.id.king_xiyongshen_title);
        zhengEnergy.setText("四柱八字："+parentInfo.optString("baZi") + "\n喜用神：" + parentInfo.optString("xiYongShen"));
        tvXiYongShengContent = (TextView) parentView.findViewById(R.id.king_xiyongshen_content);
        tvXiYongShengContent.setTag(3);



        // UserBaZi is built from the raw allbaZiInfo string with a second argument of 1.
        mUserBaZi = new UserBaZi(parentInfo.optString("allbaZiInfo"),1);

        showBaZi(parentView);

        TextView baZiXingGe = (TextView) parentView.findViewById(R.id.king_bazi_content);
        baZiXingGe.setText(parentInfo.optString("baZiXingGe"));

        // Initial render with all three flags false, so every description starts collapsed.
        setTextContent();
    }

    /**
     * Rebuilds all three texts from the current flags after every click. LinkMovementMethod is
     * what lets the ClickableSpan receive taps at all.
     */
    private void setTextContent(){
        tvMingJuContent.setText(getText(mingJuDesp,isMingJuOpen));
        tvGeJuContent.setText(getText(geJuDesp,isGeJuOpen));
        tvXiYongShengContent.setText(getText(xiYongShenDesp,isXiYongShenOpen));

        tvMingJuContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvGeJuContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvXiYongShengContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * An empty text returns an empty builder, so no link appears. Open state: the full text plus
     * "(点击收起)", whose six characters are the clickable, red part.
     */
    private SpannableStringBuilder getText(String text,boolean isOpen){
        SpannableStringBuilder buidler = new SpannableStringBuilder();
        if (text.length()>0){

            if (isOpen){
                buidler.append(text);
                buidler.append("(点击收起)");
                buidler.setSpan(clickableSpan,buidler.length()-6,buidler.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                buidler.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor),buidler.length()-6,buidler.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {


                int length = text.length();
                // The preview keeps up to 30 characters and always adds "...(点击查看)". The ellipsis
                // appears even when nothing is cut. The span covers only the last six characters,
                // "(点击查看)". For example, 50 characters give 30 + 9 = 39 characters, with the span
                // at 33–39. A 10-character text gives 19 characters, with the span at 13–19.
                String content = text.substring(0,30<=length?30:length)+"...(点击查看)";
                buidler.append(content);
                buidler.setSpan(clickableSpan,content.length()-6,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                buidler.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor),content.length()-6,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        return buidler;

    }

    public void showBaZi(View parentView){
        if (mUserBaZi == null)return;
    }

    private  void initBaZiDaYun(UserBaZi mUserBaZi,View parentView){
        BaZiDaYunView baziDaYun = (BaZiDaYunView) parentView.findViewById(R.id.bazi_dayun);
        baziDaYun.setYears(mUserBaZi.getDaYunYears());
        baziDaYun.setBaZi(mUserBaZi.getDaYunBaZi());
        baziDaYun.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        baziDaYun.setVisibility(View.VISIBLE);
    }
}
