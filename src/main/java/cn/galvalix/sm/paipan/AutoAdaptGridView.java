/*
 * Extends GridView so that, when its layout height is wrap_content, it measures with an AT_MOST
 * limit large enough to cover all rows instead of a bounded height. It then reports its full
 * content height to its parent. Any other layout height is measured as a normal GridView.
 */
package cn.galvalix.sm.paipan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class AutoAdaptGridView extends GridView {
    public AutoAdaptGridView(Context context) {
        super(context);
    }

    public AutoAdaptGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAdaptGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec;
        //当xml中设置了高度为wrap_content时，那么就对heightMeasureSpec进行一个重新的设置
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // The value is shifted right by 2 because a MeasureSpec keeps its mode in the top two
            // bits, so the size must fit in the remaining 30 bits (536870911 at most).
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        } else {
            // For fixed or match_parent heights, the parent's constraint passes through unchanged.
            expandSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
