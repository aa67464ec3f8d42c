// Stand-in for com.chanven.lib.cptr.PtrFrameLayout (chanven CommonPullToRefresh, not served):
// a frame whose content can be pulled down to refresh, with a load-more footer for a RecyclerView
// content that uses RecyclerAdapterWithHF.
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

/**
 * Follows a downward drag by moving the content half the finger distance and starts a refresh on
 * release past 60dp. Unlike the library's classic header, which slides into view and shows pull
 * and release hints while dragging, the header here stays hidden until the refresh begins, and
 * nothing is animated.
 */
public class PtrFrameLayout extends FrameLayout {
    private final TextView mHeader;
    private TextView mFooter;
    private PtrDefaultHandler mHandler;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing, mLoadMoreEnable, mLoading, mHasMore = true, mScrollHooked;
    private float mDownY;
    private final int mTouchSlop, mTriggerHeight;

    public PtrFrameLayout(Context context) { this(context, null); }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setText("正在刷新...");
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mTriggerHeight, Gravity.TOP));
    }

    /** The first child that is not the header. */
    public View getContentView() {
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i) != mHeader) return getChildAt(i);
        return null;
    }

    public void setPtrHandler(PtrDefaultHandler handler) { mHandler = handler; }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) { mLoadMoreListener = listener; }

    public boolean isRefreshing() { return mRefreshing; }

    public void refreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        // The content snaps back at once; the library scrolls it back with an animation.
        moveContent(0);
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        RecyclerAdapterWithHF adapter = adapter();
        if (!enable) {
            if (adapter != null && mFooter != null) adapter.removeFooter(mFooter);
            return;
        }
        if (mFooter == null) {
            mFooter = new TextView(getContext());
            mFooter.setGravity(Gravity.CENTER);
            mFooter.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, mTriggerHeight));
            mFooter.setOnClickListener(new OnClickListener() {
                public void onClick(View v) { loadMore(); }
            });
        }
        mFooter.setText(mHasMore ? "点击加载更多" : "没有更多了");
        if (adapter != null && adapter.getFootSize() == 0) adapter.addFooter(mFooter);
        if (!mScrollHooked && getContentView() instanceof RecyclerView) {
            mScrollHooked = true;
            ((RecyclerView) getContentView()).addOnScrollListener(new RecyclerView.OnScrollListener() {
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) loadMore();
                }
            });
        }
    }

    public void loadMoreComplete(boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
        if (mFooter != null) mFooter.setText(hasMore ? "点击加载更多" : "没有更多了");
    }

    private void loadMore() {
        if (!mLoadMoreEnable || mLoading || !mHasMore || mRefreshing || mLoadMoreListener == null) return;
        mLoading = true;
        if (mFooter != null) mFooter.setText("正在加载...");
        mLoadMoreListener.loadMore();
    }

    private RecyclerAdapterWithHF adapter() {
        View content = getContentView();
        if (content instanceof RecyclerView && ((RecyclerView) content).getAdapter() instanceof RecyclerAdapterWithHF)
            return (RecyclerAdapterWithHF) ((RecyclerView) content).getAdapter();
        return null;
    }

    private void moveContent(float y) {
        View content = getContentView();
        if (content != null) content.setTranslationY(y);
    }

    private boolean canPull() {
        return !mRefreshing && mHandler != null && mHandler.checkCanDoRefresh(this, getContentView(), mHeader);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > mTouchSlop && canPull();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = Math.max(0, ev.getY() - mDownY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return canPull();
            case MotionEvent.ACTION_MOVE:
                moveContent(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dy >= mTriggerHeight && canPull()) {
                    mRefreshing = true;
                    mHeader.setVisibility(VISIBLE);
                    moveContent(mTriggerHeight);
                    mHandler.onRefreshBegin(this);
                } else {
                    moveContent(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
