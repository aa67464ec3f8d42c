/*
 * The setters store the look of the dialog in fields and return this, so calls can be chained. The
 * first show() builds the dialog's views from those fields, and later calls reuse the same dialog.
 * Once the views exist, the colour and hint setters also update them directly, so the hint text
 * can change while the dialog is on screen.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The web pages' loading dialog: a spinner with a hint line ("加载中42%"), set up builder-style and
 * shown with show().
 */
public class ZLoadingDialog {

    private final Context context;
    /**
     * These defaults apply to any property whose setter is not called before the first show().
     */
    private Z_TYPE type = Z_TYPE.DOUBLE_CIRCLE;
    private int loadingColor = Color.GRAY;
    private String hintText = "";
    private float hintTextSize = 13f;
    private int hintTextColor = Color.GRAY;
    /**
     * Null until the first show(); the setters test these to decide whether to update live views.
     */
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView hintView;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        this.type = type;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        loadingColor = color;
        if (progressBar != null) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        // Null becomes an empty string, so the TextView is never given null.
        hintText = text == null ? "" : text;
        if (hintView != null) {
            hintView.setText(hintText);
        }
        return this;
    }

    public ZLoadingDialog setHintTextSize(float size) {
        hintTextSize = size;
        if (hintView != null) {
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        hintTextColor = color;
        if (hintView != null) {
            hintView.setTextColor(color);
        }
        return this;
    }

    public Dialog show() {
        // Built only once; because the setters write through to the views, changes made while the
        // dialog is hidden still show on the next show().
        if (dialog == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // 16dp converted to pixels for the screen density, e.g. 32px at density 2.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            layout.setPadding(padding, padding, padding, padding);
            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(loadingColor));
            layout.addView(progressBar);
            hintView = new TextView(context);
            hintView.setText(hintText);
            hintView.setTextColor(hintTextColor);
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
            layout.addView(hintView);
            dialog = new Dialog(context);
            // Window features must be requested before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            // A touch outside does not close it, but Dialog stays cancelable, so the back key
            // still can.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the spinner and the hint over the
                // screen.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        // Does nothing before the first show() or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
