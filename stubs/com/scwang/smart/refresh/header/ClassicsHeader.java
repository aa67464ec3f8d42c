/*
 * Stand-in for com.scwang.smart.refresh.header.ClassicsHeader (io.github.scwang90:refresh-header-classics,
 * not served here): a refresh header view for SmartRefreshLayout, drawn plainly by the served kernel.
 */
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class ClassicsHeader extends SimpleComponent implements RefreshHeader {
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
