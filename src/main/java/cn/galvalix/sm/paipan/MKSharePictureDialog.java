/*
 * The constructor makes the dialog span the full width at the bottom of the screen. onCreate
 * routes the cancel row and five platform rows to one click handler. A platform click passes the
 * activity, the captured view and a platform label to ShareTools.shareBitmapImage. Every click
 * then dismisses the dialog.
 */
package cn.galvalix.sm.paipan;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.util.ShareTools;

/**
 * The share sheet for a picture of a view (a chart, a report): a bottom dialog with the platforms
 * of the link share sheet; a platform shares a screenshot of the view there.
 */
public class MKSharePictureDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final View view;

    public MKSharePictureDialog(Activity activity, View view) {
        super(activity, R.style.dialog_bottom_full);
        this.activity = activity;
        this.view = view;
        Window window = getWindow();
        if (window != null) {
            // Clearing the decor view's padding lets the MATCH_PARENT width reach the screen
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.share_animation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_dialog);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.ll_share_wxcircle).setOnClickListener(this);
        findViewById(R.id.ll_share_wechat).setOnClickListener(this);
        findViewById(R.id.ll_share_qq).setOnClickListener(this);
        findViewById(R.id.ll_share_qzone).setOnClickListener(this);
        findViewById(R.id.ll_share_sina).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than the five platform rows, cancel included, maps to null.
        String platform = id == R.id.ll_share_wxcircle ? "朋友圈"
                : id == R.id.ll_share_wechat ? "微信好友"
                : id == R.id.ll_share_qq ? "QQ"
                : id == R.id.ll_share_qzone ? "QZONE"
                : id == R.id.ll_share_sina ? "微博" : null;
        // With no label or no view nothing is shared, but the dialog still closes.
        if (platform != null && view != null) {
            new ShareTools().shareBitmapImage(activity, view, platform);
        }
        dismiss();
    }
}
