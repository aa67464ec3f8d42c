package cn.galvalix.sm.activity;

import android.widget.EditText;
import android.widget.TextView;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.DrawerRun;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddUserActivityTest {
    private DrawerRun run;

    @After
    public void tearDown() {
        if (run != null) run.finish();
    }

    /**
     * An empty name or date gets the app's message; a person added with a lunar and one with a solar date
     * (the picker's first day, 2000-01-01 子时) shows in the drawer with year pillar and 命宫, becomes current and
     * is uploaded. 命宫 counts the lunar month forward from 寅 and the hour back: month 1 → 寅, month 11 → 子.
     */
    @Test
    public void addsLunarAndSolarPeopleShownCurrentAndUploaded() {
        int userId = DrawerRun.signIn("13800000005");
        run = DrawerRun.start();
        AddUserActivity add = run.openAdd();
        add.findViewById(R.id.btn_adduser).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_user)).setText("张三");
        add.findViewById(R.id.btn_adduser).performClick();
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        DrawerRun.save(add, R.id.userinfo_lunar, R.id.rb_man);
        expect(userId, "张三", Lunar.fromYmd(2000, 1, 1).getYearInGanZhi() + "年", "命宫在寅");

        add = run.openAdd();
        ((EditText) add.findViewById(R.id.et_user)).setText("王五");
        DrawerRun.save(add, R.id.userinfo_solar, R.id.rb_woman);
        expect(userId, "王五", Solar.fromYmd(2000, 1, 1).getLunar().getYearInGanZhi() + "年", "命宫在子");
        assertTrue(run.names().contains("张三"));
    }

    private void expect(int userId, String name, String yearPillar, String mingGong) {
        TestServer.await(() -> run.names().contains(name) && name.equals(run.header())
                && String.valueOf(DrawerRun.serverPeople(userId).get(name)).equals(SPUtils.getString("contactIds")));
        String line = ((TextView) run.drawer(R.id.tv_userdate)).getText().toString();
        assertTrue(line, line.startsWith(yearPillar) && line.endsWith(mingGong));
    }
}
