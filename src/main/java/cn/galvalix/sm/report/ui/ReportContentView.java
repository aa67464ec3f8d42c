/*
 * Abstract base for report item views. setReportContent stores an item, lets the subclass fill its
 * child views through bindData, and attaches a swipe listener. A leftward swipe opens a rating
 * dialog, but only for the user's own items that have not yet been rated. Choosing 准 or 不准 marks
 * the item rated and passes the choice to the hosting activity.
 */
package cn.galvalix.sm.report.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvalix.sm.paipan.SelectDialog;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.report.ReportContentActivity;
import cn.galvalix.sm.report.data.ReportItemContent;

import java.util.ArrayList;

public abstract class ReportContentView extends RelativeLayout {
    protected ReportItemContent reportItem;
    /**
     * Set on ACTION_DOWN and read again when the finger lifts or the gesture is cancelled.
     */
    private float xStartPostion = 0;
    private float xEndPostion = 0;

    private View.OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                xStartPostion = event.getX();
            } else if ((event.getAction() == MotionEvent.ACTION_UP)
                    || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                xEndPostion = event.getX();
                //左滑
                if (xStartPostion - xEndPostion > 200) {
                    showRateDialog();
                }
            }
            // Returning true consumes every event, so the view keeps receiving the gesture through
            // to ACTION_UP.
            return true;
        }
    };

    public ReportContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReportContent(ReportItemContent itemContent) {
        // Compares references, so passing the same item again skips rebinding. reportItem must be
        // assigned before bindData, because subclasses read it there.
        if (reportItem != itemContent) {
            reportItem = itemContent;
            bindData();//View创建方法
            setOnTouchListener(onTouchListener);//设置监听事件
        }
    }


    /**
     * 弹出评价对话框
     */
    private void showRateDialog() {
        if (reportItem.isMine) {
            if (reportItem.feedback) {
                UITools.showToast("已评价！");
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add("准");
                list.add("不准");
                list.add("再看看");
                new SelectDialog().createNoCancelFeedBack(getContext(), reportItem.title, list, listener).show();
            }
        }
    }

    private SelectDialog.SelectDialogListener listener = new SelectDialog.SelectDialogListener() {
        @Override
        public void select(int position, String value) {
            // Only positions 0 and 1 (准 and 不准) count as feedback. Position 2 (再看看) leaves the
            // item unrated, so the next swipe can show the dialog again.
            if (position == 0 || position == 1) {
                reportItem.feedback = true;
                if (getContext() instanceof ReportContentActivity) {
                    ((ReportContentActivity) getContext()).reportFeedBack(reportItem.contentId + "", value);
                }
            }
        }
    };

    protected abstract void bindData();

}
