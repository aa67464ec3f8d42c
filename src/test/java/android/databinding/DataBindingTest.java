package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.galvalix.sm.R;
import cn.galvalix.sm.databinding.FragmentHuangLiBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The data-binding runtime stand-in with the app's mapper, binding classes and layouts. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    private final Activity activity = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();

    /** Views with ids and binding_N tags fill their slots; each include goes to its own binding, in order. */
    @Test
    public void slotsComeFromTagsIdsAndIncludes() {
        FragmentHuangLiBinding b = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.fragment_huang_li, null, false);
        ViewGroup mingci = (ViewGroup) b.getRoot().findViewById(R.id.mingci);
        assertSame(mingci.getChildAt(0), b.yi.getRoot());
        assertSame(mingci.getChildAt(1), b.ji.getRoot());
        assertTrue(isInside(b.ji.flow, b.ji.getRoot()) && !isInside(b.ji.flow, b.yi.getRoot()));
        assertTrue(isInside(b.tableLine.wuxing, b.tableLine.getRoot()));
        assertSame(b.getRoot().findViewById(R.id.year), b.year);
        assertTrue(b.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.hasPendingBindings() || b.yi.hasPendingBindings());
    }

    /** Each layout the mapper names binds through DataBindingUtil with every view of its declared type. */
    @Test
    public void everyBindingLayoutBindsItsViews() throws Exception {
        DataBinderMapper mapper = new DataBinderMapper();
        int bound = 0;
        for (Field layout : R.layout.class.getFields()) {
            int id = mapper.a("layout/" + layout.getName() + "_0");
            if (id == 0) {
                continue;
            }
            ViewDataBinding b = DataBindingUtil.inflate(LayoutInflater.from(activity), id,
                    new FrameLayout(activity), false);
            assertNotNull(layout.getName(), b.getRoot());
            for (Field f : b.getClass().getDeclaredFields()) {
                boolean view = View.class.isAssignableFrom(f.getType())
                        || ViewDataBinding.class.isAssignableFrom(f.getType());
                if (view && Modifier.isPublic(f.getModifiers())) {
                    assertTrue(layout.getName() + "." + f.getName(), f.getType().isInstance(f.get(b)));
                }
            }
            bound++;
        }
        assertEquals(36, bound);
    }

    private static boolean isInside(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }
}
