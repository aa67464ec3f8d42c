/*
 * Builds an agreement dialog that cannot be cancelled by touch, whose text links open two policy
 * pages in SingleWebViewActivity and whose buttons record acceptance or refuse to continue.
 * createDialogNew constructs the dialog, lets setDialogTypenew inflate the layout and wire the
 * spans and click handlers, then turns off outside-touch and default cancellation. Callers
 * register an OnYListening before the user acts. Accepting writes a stored flag, notifies onClick
 * and dismisses. A back press dismisses and notifies onClickExit, but only when a listener is set.
 * The refuse button only shows a toast and leaves the dialog open.
 */
package cn.galvalix.sm.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.SingleWebViewActivity;
import cn.galvalix.sm.network.ToastUtils;
import cn.galvalix.sm.paipan.AppData;

public class DialogPrivacyView extends Dialog {
    public DialogPrivacyView(Context context){
        super(context, R.style.transparent_dialog);
    }


    /**
     * Public, so it can be assigned directly or through setOnYListening; while it is null,
     * accepting only saves and dismisses, and back press does nothing.
     */
    public OnYListening onYListening;

    /**
     * setDialogTypenew returns this, so dialog is the same instance; once cancellation is
     * disabled, only the accept button or the overridden back handler closes it.
     */
    public static DialogPrivacyView createDialogNew(Activity activity) {
        DialogPrivacyView dialogPrivacyView = new DialogPrivacyView(activity);
       DialogPrivacyView  dialog= dialogPrivacyView.setDialogTypenew(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        return dialog;
    }

    public DialogPrivacyView setDialogTypenew(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.privacy_layout, null);
        // The content must be on the window before the findViewById calls below, which search this
        // content and would otherwise find no views.
        getWindow().setContentView(view);
        TextView chakan=  findViewById(R.id.chakan);
        TextView close=findViewById(R.id.cancal);
        TextView yinsiTv=findViewById(R.id.yinsiTv);
        // Span offsets are fixed character indices into this 21-character literal, with exclusive
        // ends: 8 to 14 covers 《服务协议》 and 15 to 21 covers 《隐私政策》, so changing the text means
        // recomputing them.
        SpannableString spanString = new SpannableString("你可以查看完整版《服务协议》和《隐私政策》");
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SingleWebViewActivity.toWebView(activity,"http://docs.example/privacyPolicy/smxy.html",activity.getResources().getString(R.string.title_mianzeshengming));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look so the span draws in bule_o without an underline.
                ds.setColor(ContextCompat.getColor(getContext(),R.color.bule_o));
                ds.setUnderlineText(false);  //去掉下划线
            }}, 8, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SingleWebViewActivity.toWebView(activity,"http://docs.example/privacyPolicy/smzc.html",activity.getResources().getString(R.string.title_yinsitiaokuan));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(),R.color.bule_o));
                ds.setUnderlineText(false);  //去掉下划线
            }}, 15, 21, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // These color spans cover 8 to 13 and 15 to 20, each one character shorter than its
        // clickable range, in the same color the clickable spans already draw.
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.bule_o)), 8, 13,	Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.bule_o)), 15, 20,	Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        chakan.setText(spanString);
        chakan.setMovementMethod (LinkMovementMethod.getInstance());//开始响应点击
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept path: stores 2 under yinsidoushu with a synchronous commit before the
                // listener runs, so the value is already on disk when onClick is called.
                SharedPreferences sharedPreferences = AppData.getSharedPreferences();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("yinsidoushu", 2);
                editor.commit();
                if (onYListening!=null){
                    onYListening.onClick();
                }
                dismiss();
            }
        });
        TextView nocancal=  findViewById(R.id.nocancal);
        nocancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing does not close the dialog; the user can only leave through accept or
                // back.
                ToastUtils.showMsg(getContext(),"提示: 同意相关协议才能继续使用");
            }
        });

        return this;
    }

    /**
     * 字符串换个颜色
     */
    private String initToColor(String glod, String num) {
        String sumTxt = "<font color=\"#666666\">" + glod + "</font><font color=\"#4d98ff\">"+ num + "</font>";
        return sumTxt;
    }


    @Override
    public void onBackPressed() {
        // With no listener the dialog stays up; otherwise it is dismissed first and then
        // onClickExit runs.
        if (onYListening!=null){
            dismiss();
            onYListening.onClickExit();
        }
    }

    /**
     * onClick fires after the accept flag is saved and before dismissal; onClickExit fires on back
     * press after dismissal.
     */
    public  interface OnYListening {
        void onClick();

        void onClickExit();
    }
    public OnYListening getOnYListening() {
        return onYListening;
    }

    public void setOnYListening(OnYListening onYListening) {
        this.onYListening = onYListening;
    }
}
