/*
 * Its only constructor takes a PlusItemSlideCallback, so the slide rules come from that callback.
 */
package cn.galvalix.sm.slideswaphelper;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * The ItemTouchHelper that drives PlusItemSlideCallback.
 */
public class WItemTouchHelperPlus extends ItemTouchHelper {

    public WItemTouchHelperPlus(PlusItemSlideCallback callback) {
        super(callback);
    }
}
