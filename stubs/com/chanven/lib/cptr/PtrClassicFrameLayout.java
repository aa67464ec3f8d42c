// Stand-in for com.chanven.lib.cptr.PtrClassicFrameLayout (chanven CommonPullToRefresh, not
// served): the pull-to-refresh frame with its text header (all behaviour is in PtrFrameLayout).
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context) { super(context); }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
