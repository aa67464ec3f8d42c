// Stand-in for com.chanven.lib.cptr.loadmore.OnLoadMoreListener (chanven CommonPullToRefresh,
// not served): called when the list reaches its end while load-more is on.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
