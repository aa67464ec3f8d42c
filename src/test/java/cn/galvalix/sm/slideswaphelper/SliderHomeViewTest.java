package cn.galvalix.sm.slideswaphelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.Charts;
import cn.galvalix.sm.DrawerRun;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.activity.home.SearchActivity;
import cn.galvalix.sm.paipan.AppData;

import com.google.gson.Gson;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SliderHomeViewTest {
    private DrawerRun run;

    @After
    public void tearDown() {
        if (run != null) run.finish();
    }

    /**
     * Started offline with the people saved last time, one of them (赵六) added offline and not yet uploaded;
     * back online, sync uploads it and shows the server's list; then switch, delete and search.
     */
    @Test
    public void syncSwitchDeleteAndSearchPeople() throws Exception {
        int userId = DrawerRun.signIn("13800000006");
        DrawerRun.addPerson(userId, "张三", "M", "1990-五月-十八-午", "庚午", "命宫在午");
        String li = DrawerRun.addPerson(userId, "李四", "F", "1985-三月-初八-辰", "乙丑", "命宫在辰");
        List<UserDateInfo> saved = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                TestServer.post("doushu/getContacts", "userId=" + userId).get("contacts"), UserDateInfo[].class)));
        saved.add(new Gson().fromJson("{'id':'0','userName':'赵六','sex':'M','lunarBirthDay':'1978-腊月-廿三-戌',"
                + "'birthDay':'1979-1-20-戌','yearZhu':'戊午','mingGong':'命宫在亥','client':'A'}", UserDateInfo.class));
        SPUtils.putList("userDateInfoList", saved);
        int closedPort;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = closed.getLocalPort();
        }
        run = DrawerRun.start("http://127.0.0.1:" + closedPort);
        TestServer.get();

        run.menu(run.main.getString(R.string.drw_synchronization));
        TestServer.await(() -> DrawerRun.serverPeople(userId).containsKey("赵六") && run.names().contains("赵六")
                && !"0".equals(run.people().get(run.names().indexOf("赵六")).getId()));
        assertTrue(run.names().containsAll(Arrays.asList("张三", "李四")));

        run.person("李四").performClick();
        assertEquals("李四", run.header());
        assertEquals(li, SPUtils.getString("contactIds"));

        // deleting the current person makes the first row current
        run.person("李四").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        TestServer.await(() -> !run.names().contains("李四") && !DrawerRun.serverPeople(userId).containsKey("李四"));
        assertEquals(run.names().get(0), run.header());
        assertEquals(run.people().get(0).getId(), SPUtils.getString("contactIds"));

        run.menu("搜索用户");
        SearchActivity search = run.next(SearchActivity.class);
        TestServer.await(() -> ((ListView) search.findViewById(R.id.schoolList)).getCount() > 1);
        EditText keyword = search.findViewById(R.id.searchEt);
        for (String term : new String[]{"甲", "乙", "赵六"}) {
            keyword.setText(term);
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        // the history keeps the terms in the order searched
        assertEquals("[\"甲\",\"乙\",\"赵六\"]", AppData.getLiShi());
        RecyclerView results = search.findViewById(R.id.recyclerView);
        assertEquals(1, results.getAdapter().getItemCount());
        View row = DrawerRun.row(results, 0);
        (row.getId() == R.id.itemLl ? row : row.findViewById(R.id.itemLl)).performClick();
        assertTrue(search.isFinishing());
        assertEquals("赵六", run.header());
        assertEquals(DrawerRun.serverPeople(userId).get("赵六"), SPUtils.getString("contactIds"));
    }

    /** The only person left cannot be deleted. */
    @Test
    public void theLastPersonCannotBeDeleted() {
        run = DrawerRun.start();
        run.person("示例人物").performLongClick();
        assertEquals("此条目不能删除", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("示例人物"), run.names());
    }

    /**
     * Signing out from the drawer; the drawer then offers sign-in and sync asks to sign in first, and a
     * person added then goes up as a guest's, not to the account signed out of, and its 八字 is asked for by the
     * server's id.
     */
    @Test
    public void signOutFromTheDrawer() {
        int userId = DrawerRun.signIn("13800000007");
        run = DrawerRun.start();
        run.menu("退出登录");
        assertTrue(run.hasMenu("登录"));
        assertFalse(MKBaseData.getIsLoginState());
        assertEquals(0, MKBaseData.getUserId());
        assertEquals(View.INVISIBLE, run.drawer(R.id.userid).getVisibility());
        run.menu(run.main.getString(R.string.drw_synchronization));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        run.add("孙八");
        TestServer.await(() -> DrawerRun.serverPeople(25275).containsKey("孙八")); // the guests' account the app names
        assertFalse(DrawerRun.serverPeople(userId).containsKey("孙八"));
        baZiTabShows("孙八");
    }

    /** A guest adds a second person on a fresh start; the 八字 tab keeps that person's server id and shows its pillars. */
    @Test
    public void guestsSecondPersonOnTheBaZiTab() {
        run = DrawerRun.start();
        run.add("钟伯年");
        baZiTabShows("钟伯年");
        assertEquals(String.valueOf(DrawerRun.serverPeople(25275).get("钟伯年")), SPUtils.getString("contactIds"));
    }

    /**
     * Waits until the guest's server id of this person (added lunar 2000-正月-初一 子时) is current, then opens the 八字
     * tab and waits for its pillars there.
     */
    private void baZiTabShows(String name) {
        TestServer.await(() -> String.valueOf(DrawerRun.serverPeople(25275).get(name)).equals(SPUtils.getString("contactIds")));
        run.main.findViewById(R.id.mHomeBaziRb).performClick();
        EightChar ec = Lunar.fromYmd(2000, 1, 1).getEightChar();
        TestServer.await(() -> run.main.findViewById(R.id.rv_dayun) != null
                && Charts.rows(run.main.findViewById(R.id.rv_dayun)).contains(ec.getMonthGan() + "|" + ec.getYearGan() + "|"));
    }
}
