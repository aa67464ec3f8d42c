/*
 * A title-less confirmation dialog whose layout has a cancel and an OK button, both handled by the
 * dialog itself. A tap on OK first calls the registered onOk and then closes; a tap on any other
 * view, or OK with no listener, only closes.
 */
package cn.galvalix.sm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.galvalix.sm.R;

/**
 * Asks once more before the account is deleted: 取消 closes the dialog, 确定 reports onOk and closes it.
 */
public class QuitDialog extends Dialog implements View.OnClickListener {

    public interface OnClickListening {
        void onOk();
    }

    /**
     * Stays null until setOnClickListening is called.
     */
    private OnClickListening onClickListening;

    public QuitDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_quit);
        findViewById(R.id.quit_cancel).setOnClickListener(this);
        findViewById(R.id.quit_ok).setOnClickListener(this);
    }

    public void setOnClickListening(OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.quit_ok && onClickListening != null) {
            onClickListening.onOk();
        }
        // Runs for either button, after onOk when that applies.
        dismiss();
    }
}
