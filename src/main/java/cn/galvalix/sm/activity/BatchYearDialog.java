/*
 * Shows a title and scrollable body text in a dialog that closes when its dismiss icon is tapped
 * or when a touch lands outside the window. init inflates the layout and must run before setText,
 * which looks up its text views in that layout; callers then call show.
 */
package cn.galvalix.sm.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import cn.galvalix.sm.R;

public class BatchYearDialog extends Dialog {
    private View mView;
    private Activity mActivity;

    Handler handler=new Handler();

    /**
     * context must be an Activity, since it is cast to one.
     */
    public BatchYearDialog(Context context) {
        super(context, R.style.transparent_dialog);
        mActivity = (Activity) context;
    }

    public void init() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_batch_year, null);
        getWindow().setContentView(mView);
        mView.findViewById(R.id.iv_dismiss).setOnClickListener(onClickListener);
        this.mView = mView;
        setCanceledOnTouchOutside(true);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dismisses on outside touches and still passes the event on to the base class.
        if (isOutOfBounds(getContext(), event)) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }
    /** 点击屏幕外的地方 隐藏dialog*/
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        // Coordinates are relative to the window. With a decor width of 900 and a slop of 16, an x
        // of 917 counts as outside and 916 does not.
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth()+slop))
                || (y > (decorView.getHeight()+slop));
    }
    private View.OnClickListener onClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every clicked view dismisses the dialog.
            switch (v.getId()) {

                default:
                    dismiss();
                    break;
            }
        }
    };

    public void setText(String title, String content) {
        ((TextView)mView.findViewById(R.id.tv_title)).setText(title);
        TextView tv=(TextView)mView.findViewById(R.id.tv_content);
        tv.setText(content);
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());//设置滚动
        //处理滚动时，滚动冲突问题
        tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move stop the parents from taking the gesture so the text can scroll;
                // up releases them again.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    //按下
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }

                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    //移动
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }

                if(event.getAction() == MotionEvent.ACTION_UP){
                    //抬起
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the TextView handle the event itself, which drives the
                // scrolling movement method.
                return false;
            }
        });
    }
}
