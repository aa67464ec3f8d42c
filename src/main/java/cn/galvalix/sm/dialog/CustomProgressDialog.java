package cn.galvalix.sm.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The application's waiting dialog: an indeterminate spinner with "加载中...".
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setMessage("加载中...");
        setCancelable(true);
    }
}
