/*
 * Checks that index values fall on gauge images by step: 0 gives the first image, 7 the fourth and
 * 12 the fifth.
 */
package cn.galvalix.sm.paipan.util;

import static org.junit.Assert.assertEquals;

import cn.galvalix.sm.R;

import org.junit.Test;

public class UIToolsTest {

    @Test
    public void indexValueFallsIntoItsGaugeStep() {
        assertEquals(R.drawable.zhishu_1, UITools.getZhiShuIdByPower(0));
        assertEquals(R.drawable.zhishu_4, UITools.getZhiShuIdByPower(7));
        assertEquals(R.drawable.zhishu_5, UITools.getZhiShuIdByPower(12));
    }
}
