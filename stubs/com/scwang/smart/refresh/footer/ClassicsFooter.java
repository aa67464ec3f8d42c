/*
 * Stand-in for com.scwang.smart.refresh.footer.ClassicsFooter (io.github.scwang90:refresh-footer-classics,
 * not served here): a load-more footer view for SmartRefreshLayout, drawn plainly by the served kernel.
 */
package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class ClassicsFooter extends SimpleComponent implements RefreshFooter {
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
