/*
 * Starts YunShiActivity with YunShi 6 and decade index 3. It checks that create() alone forwards
 * to ReportContentActivity with report type 12 and the same decade in ReportDaYun. It also checks
 * that the activity is finishing afterwards.
 */
package cn.galvalix.sm.paipan.GongWei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class YunShiActivityTest {

    @Test
    public void decadeFortuneOpensThatDecadesReport() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), YunShiActivity.class);
        start.putExtra("YunShi", 6);
        start.putExtra("YUNSHI_TYPE_DaYun_Year", 3);
        // Only create() is run, so the forward and the finish already happen during onCreate.
        ActivityController<YunShiActivity> c = Robolectric.buildActivity(YunShiActivity.class, start).create();
        Intent report = shadowOf(c.get()).getNextStartedActivity();
        // The target is matched by its class name as a string.
        assertEquals("cn.galvalix.sm.report.ReportContentActivity", report.getComponent().getClassName());
        assertEquals(12, report.getIntExtra("ReportType", 0));
        assertEquals(3, report.getIntExtra("ReportDaYun", 0));
        assertTrue(c.get().isFinishing());
    }
}
