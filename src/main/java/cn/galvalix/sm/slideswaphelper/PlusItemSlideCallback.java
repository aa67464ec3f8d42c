/*
 * ItemTouchHelper consults these hooks during a row gesture: the movement flags decide which rows
 * may slide, the threshold decides whether a drag counts as a swipe, and onChildDraw limits how
 * far the row is drawn.
 */
package cn.galvalix.sm.slideswaphelper;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets a list row slide left to uncover its actions: a row that implements Extension slides at most
 * its action width and is never swiped away.
 */
public class PlusItemSlideCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags of 0 turn off reordering, and rows that are not Extension get no swipe
        // direction at all.
        return makeMovementFlags(0, viewHolder instanceof Extension ? ItemTouchHelper.START : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // No drag distance can reach this fraction of the row width.
        return Float.MAX_VALUE;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder instanceof Extension) {
            // dX is negative when sliding left, so with an action width of 200 a dX of −350 is
            // drawn as −200.
            dX = Math.max(dX, -((Extension) viewHolder).getActionWidth());
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
