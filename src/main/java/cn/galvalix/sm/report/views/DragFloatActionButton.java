/*
 * Makes a floating action button that the user can drag around inside its parent and that slides
 * to the nearer left or right edge when released. ACTION_DOWN records the raw finger position and
 * caches the parent's size. ACTION_MOVE shifts the button by the finger's delta and clamps it to
 * the parent. ACTION_UP starts a 500 ms edge animation. isNotDrag decides whether a touch is
 * handed to the superclass, so clicks register only when nothing was dragged and the button rests
 * exactly on an edge.
 */
package cn.galvalix.sm.report.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Moves itself with setX/setY, which change its translation, so the position the parent laid it
 * out at stays as it was.
 */
public class DragFloatActionButton extends FloatingActionButton {

    /**
     * Cached from the parent on each ACTION_DOWN. They stay 0 until the first press, and
     * ACTION_MOVE ignores moves while the size is unknown.
     */
    private int parentHeight;
    private int parentWidth;
    /**
     * Raw screen coordinates of the last applied finger position. Raw values are used because
     * coordinates relative to the view would shift as the view itself moves.
     */
    private int lastX;
    private int lastY;

    /**
     * Reflects only the latest ACTION_MOVE: a later move of zero distance, or one with an unknown
     * parent size, resets it to false.
     */
    private boolean isDrag;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // Masking removes the pointer-index bits, so multi-touch actions still match the plain
        // constants below.
        final int action = event.getAction()&MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                isDrag = false;
                // Stops an enclosing container, such as a scrolling parent, from taking over the
                // move events this button needs.
                getParent().requestDisallowInterceptTouchEvent(true);

                lastX = rawX;
                lastY = rawY;
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (parentHeight <= 0 || parentWidth == 0) {
                    isDrag = false;
                    break;
                }

                isDrag = true;
                //获取到手指处的横坐标和纵坐标
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();


                int dx = x - lastX;// 计算偏移量
                int dy = y - lastY;

                // The result is only tested against zero; with integer deltas it is 0 only when
                // both dx and dy are 0.
                int distance = (int) Math.sqrt(dx * dx + dy * dy);//偏移了多少
                if (distance == 0) {// 没有移动
                    isDrag = false;
                    break;
                }
                // The new top-left corner is the current position plus the finger delta.
                float x1 = getX() + dx;
                float y1 = getY() + dy;


                //检测是否到达边缘 左上右下
                if (x1 < 0) {
                    // Keeps x within 0 to parentWidth - getWidth(); for example, a parent 1080
                    // wide and a button 150 wide gives a largest x of 930.
                    x1 = 0;
                } else if (x1 > parentWidth - getWidth()) {
                    x1 = parentWidth - getWidth();
                }
                // Vertical clamping tests the new position, so the button stays within the parent.
                y1 = y1 < 0 ? 0 : y1 + getHeight() > parentHeight ? parentHeight - getHeight() : y1;


                setX(x1);
                setY(y1);

                // The baseline moves only after an applied move, so a skipped zero-distance event
                // does not lose the delta.
                lastX = x;
                lastY = y;

                break;
            case MotionEvent.ACTION_UP:


                // A button that was not dragged and sits on an edge gets no snap here; the return
                // below passes the event to the superclass, which handles the click.
                if (isNotDrag()) {
                    //因为要在屏幕边上显示半个 所以点击事件不做处理
                } else {
                    //不视为点击事件，则不会执行performClick()方法，需手动处理。
                    setPressed(false);
                    // The side is chosen by where the finger lifted within the parent, compared with
                    // half the parent width.
                    if (getX() + event.getX() >= (parentWidth / 2)) {
                        //靠右吸附
                        animate().setInterpolator(new DecelerateInterpolator())
                                .setDuration(500)
                                .xBy(parentWidth - getWidth() - getX())
                                .start();
                    } else {
                        //靠左吸附
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        // The left snap animates x to 0. The right snap moves by the remaining
                        // gap, for example 1080 - 150 - 700 = 230, ending at 930. Both end values
                        // are the exact positions isNotDrag checks for.
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(500);
                        oa.start();
                    }

                }
                break;
            default:
                break;
        }
        // A non-drag goes to FloatingActionButton for pressed state and click handling; a drag is
        // consumed here so no click fires.
        return isNotDrag() ? super.onTouchEvent(event) : true;//如果是拖拽则消耗事件，否则正常传递即可。

    }

    /**
     * 判断是否不是拖动（未拖动且贴在左右边缘）
     */
    private boolean isNotDrag() {
        // Uses exact float equality with 0 and parentWidth - getWidth(), which are the values the
        // snap animations finish on.
        return !isDrag && (getX() == 0 || getX() == parentWidth - getWidth());
    }

}
