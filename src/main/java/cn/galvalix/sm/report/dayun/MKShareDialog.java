/*
 * A full-width share sheet anchored to the bottom of the screen. Each platform button passes the
 * stored URL, content and optional title to ShareTools along with a platform label, then closes
 * the dialog. Both constructors set up the window the same way, and the four-argument one also
 * stores a title that is used only when it is non-empty. initView, run from onCreate, puts this
 * dialog's callback into the static ShareTools.shareListener, so share results go to whichever
 * dialog last ran initView. That callback closes the dialog and reports success or failure with a
 * toast.
 */
package cn.galvalix.sm.report.dayun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.util.ShareTools;
import cn.galvalix.sm.paipan.util.UITools;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享页面
 *
 */
public class MKShareDialog extends Dialog {

    private Activity activity;
    private String shareUrl;
    private String shareContent;
    /**
     * Empty by default, so the three-argument constructor leaves the title in ShareTools
     * unchanged.
     */
    private String shareTitle = "";

    public MKShareDialog(Activity activity, String shareUrl, String shareContent){
        super(activity, R.style.dialog_bottom_full);
        this.shareContent = shareContent;
        this.shareUrl =shareUrl;
        this.activity=activity;
        Window window = this.getWindow();
        // Clearing the decor padding and setting the width to MATCH_PARENT lets the sheet span the
        // screen from edge to edge, sitting on the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.share_animation);
    }

    public MKShareDialog(Activity activity, String shareUrl, String shareContent,String titles){
        super(activity, R.style.dialog_bottom_full);
        this.shareContent = shareContent;
        this.shareUrl =shareUrl;
        this.activity=activity;
        this.shareTitle=titles;
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.share_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_share_dialog);
        initView();
    }

    private boolean isOutOfBounds(Context mContext,MotionEvent event){
        final int x=(int) event.getX();
        final int y=(int) event.getY();
        final int slop = ViewConfiguration.get(mContext).getScaledWindowTouchSlop();
        final View decorView=getWindow().getDecorView();
        // Event coordinates are relative to the dialog window, and the scaled window-touch slop
        // widens the accepted area on every side. Example: with a slop of 8 and a width of 300, x
        // from -8 to 308 counts as inside.
        return (x<-slop)||(y<-slop)||(x>(decorView.getWidth()+slop))||(y>(decorView.getHeight()+slop));
    }

    //点击界面其他地方取消对话框
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside that area closes the dialog, and the event is still passed on to the
        // default handling.
        if(this.isOutOfBounds(getContext(), event)){
            dismiss();
        }
        return super.onTouchEvent(event);
    }

    private void initView(){
        final ShareTools shareTools=new ShareTools();
        shareTools._ShareDetail=shareContent;
        // This static field is shared by every dialog, so creating another share dialog replaces
        // this callback.
        ShareTools.shareListener=umShareListener;
        if (shareTitle.length()>0){
            shareTools._ShareTitle=shareTitle;
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.ll_share_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons differ only in the label passed as the third argument, and each one
                // dismisses the dialog right after starting the share.
                shareTools.shareUrl(activity,  shareUrl, "朋友圈");
                dismiss();
            }
        });

        findViewById(R.id.ll_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTools.shareUrl(activity,  shareUrl, "微信好友");
                dismiss();
            }
        });

        findViewById(R.id.ll_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTools.shareUrl(activity,  shareUrl, "QQ");
                dismiss();
            }
        });
        findViewById(R.id.ll_share_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTools.shareUrl(activity,  shareUrl, "QZONE");
                dismiss();
            }
        });
        findViewById(R.id.ll_share_sina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTools.shareUrl(activity,  shareUrl, "微博");
                dismiss();
            }
        });
    }

    /**
     * Success and error both dismiss the dialog and show a toast, a cancel only dismisses it, and
     * the start event is ignored.
     */
    private UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform){
        }
        @Override
        public void onResult(SHARE_MEDIA platform){
            dismiss();
            UITools.showToast("分享成功");
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t){
            dismiss();
            UITools.showToast("分享失败");
        }
        @Override
        public void onCancel(SHARE_MEDIA platform){
            dismiss();
        }
    };
}
