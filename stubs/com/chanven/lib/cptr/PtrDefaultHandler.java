// Stand-in for com.chanven.lib.cptr.PtrDefaultHandler (chanven CommonPullToRefresh, not served):
// a pull may start a refresh when the content is scrolled to its top.
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler {
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
