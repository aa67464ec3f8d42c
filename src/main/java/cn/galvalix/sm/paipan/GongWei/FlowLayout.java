package cn.galvalix.sm.paipan.GongWei;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children out left to right and wraps to a new row where the next child would not fit
 * (the 宜/忌 words, search history, report tags): the flow layout of the nex3z library the app already uses.
 */
public class FlowLayout extends com.nex3z.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
