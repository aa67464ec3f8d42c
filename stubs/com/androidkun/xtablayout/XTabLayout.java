// Stand-in for com.androidkun.xtablayout.XTabLayout (XTabLayout, not served): tabs over a
// ViewPager; it is the design library's TabLayout, of which XTabLayout is a fork.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context) { super(context); }

    public XTabLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
