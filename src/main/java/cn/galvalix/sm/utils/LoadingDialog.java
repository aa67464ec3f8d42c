/*
 * Shows a progress dialog that spins an image while it is visible. The layout is set and the views
 * are looked up in the constructor, so setContent can be called before show. show starts the
 * loading animation before displaying, and dismiss clears it only while the dialog is showing.
 */
package cn.galvalix.sm.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sm.R;

/**
 * 加载数据等待对话框
 */
public class LoadingDialog extends Dialog {
    private ImageView progressView;
    private TextView contentText;
    /**
     * Field initializers run after the Dialog super constructor, so getContext is already usable
     * here.
     */
    private Animation loadAnimation = AnimationUtils.loadAnimation(
            getContext(), R.anim.loading);

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog_style);
        setContentView(R.layout.dialog_layout_loading);

        progressView = findViewById(R.id.progressView);
        contentText = findViewById(R.id.contentText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setContent(String msg) {
        contentText.setText(msg);
    }

    @Override
    public void show() {
        progressView.startAnimation(loadAnimation);
        super.show();
    }

    /**
     * Applies one flag to both back-key and outside-touch cancellation, then shows.
     */
    public void showCancelalbe(boolean isCancelable)
    {
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelable);
        show();
    }

    @Override
    public void dismiss() {
        // The guard makes repeated dismiss calls do nothing instead of touching the animation
        // again.
        if (isShowing()) {
            progressView.clearAnimation();
            super.dismiss();
        }
    }

}
