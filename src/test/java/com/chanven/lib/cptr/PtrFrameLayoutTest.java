package com.chanven.lib.cptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paging (StrFragment) rests on the footer at the end of the wrapped list and on one load at a time. */
@RunWith(RobolectricTestRunner.class)
public class PtrFrameLayoutTest {
    private int items = 3, loads;

    @Test
    public void footerFollowsTheWrappedItemsAndLoadsOnlyWhileThereIsMore() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return new RecyclerView.ViewHolder(new View(p.getContext())) { }; }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
            public int getItemCount() { return items; }
        };
        PtrClassicFrameLayout frame = new PtrClassicFrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView list = new RecyclerView(frame.getContext());
        list.setLayoutManager(new LinearLayoutManager(frame.getContext()));
        frame.addView(list);
        RecyclerAdapterWithHF adapter = new RecyclerAdapterWithHF(inner);
        list.setAdapter(adapter);
        frame.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void loadMore() { loads++; }
        });
        frame.setLoadMoreEnable(true);
        items = 5;
        inner.notifyDataSetChanged();
        assertEquals(6, adapter.getItemCount());
        assertNotEquals(inner.getItemViewType(0), adapter.getItemViewType(5));
        View footer = adapter.onCreateViewHolder(list, adapter.getItemViewType(5)).itemView;
        footer.performClick();
        footer.performClick();
        assertEquals(1, loads);
        frame.loadMoreComplete(false);
        footer.performClick();
        assertEquals(1, loads);
    }
}
