package cn.galvalix.sm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sm.activity.AddUserActivity;
import cn.galvalix.sm.activity.home.MainActivity;
import cn.galvalix.sm.adapter.DrawerlayoutAdapter;
import cn.galvalix.sm.adapter.RecOtherTypeAdapter;
import cn.galvalix.sm.widget.DrawerlayoutBean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The main screen started as GuideActivity starts it, with its contact drawer. */
public final class DrawerRun {
    private final List<ActivityController<?>> started = new ArrayList<>();
    public final MainActivity main;

    private DrawerRun(String root) {
        TestServer.get();
        TestServer.newEventBus();
        if (root != null) System.setProperty("galvalix.server", root);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        main = open(MainActivity.class, intent);
    }

    /** Opens the main screen and waits until the drawer holds its first person (the sample or the saved ones) and the start's replies are in. */
    public static DrawerRun start() {
        return start(null);
    }

    /** As start(), with the server root the app sees while it starts (e.g. one that does not answer). */
    public static DrawerRun start(String root) {
        DrawerRun run = new DrawerRun(root);
        TestServer.await(() -> !run.people().isEmpty());
        TestServer.settle(); // the start's own replies (the account's people, the first person's upload)
        return run;
    }

    public <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Opens the screen the app asked for last; fails if it asked for another one. */
    public <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", got " + intent);
        }
        return open(cls, intent);
    }

    public List<UserDateInfo> people() {
        List<UserDateInfo> list = ((RecOtherTypeAdapter) list(R.id.rv_user_list).getAdapter()).getDateInfos();
        return list == null ? new ArrayList<>() : list;
    }

    public List<String> names() {
        List<String> names = new ArrayList<>();
        for (UserDateInfo p : people()) names.add(p.getUserName());
        return names;
    }

    public String header() {
        return ((TextView) drawer(R.id.tv_username)).getText().toString();
    }

    /** Taps the drawer menu row with this title. */
    public void menu(String title) {
        DrawerlayoutAdapter a = (DrawerlayoutAdapter) list(R.id.menu_recy).getAdapter();
        for (int i = 0; i < a.getDrbList().size(); i++) {
            if (a.getDrbList().get(i).getTvTitle().equals(title)) {
                row(list(R.id.menu_recy), i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    public boolean hasMenu(String title) {
        for (DrawerlayoutBean b : ((DrawerlayoutAdapter) list(R.id.menu_recy).getAdapter()).getDrbList()) {
            if (b.getTvTitle().equals(title)) return true;
        }
        return false;
    }

    /** The name view of the drawer's row for this person. */
    public View person(String name) {
        return row(list(R.id.rv_user_list), names().indexOf(name)).findViewById(R.id.item_text);
    }

    /** A view of the drawer (other screens reuse some of its ids). */
    public <V extends View> V drawer(int id) {
        return main.findViewById(R.id.home_right_menu).findViewById(id);
    }

    private RecyclerView list(int id) {
        return drawer(id);
    }

    /** A row of a list, laid out first since a closed drawer may not have laid it out. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Saves the add-person screen with the picker's first day in this calendar and this sex. */
    public static void save(AddUserActivity add, int calendar, int sex) {
        add.findViewById(R.id.tv_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(calendar).performClick();
        picker.findViewById(R.id.userinfo_date_ok).performClick();
        add.findViewById(sex).performClick();
        add.findViewById(R.id.btn_adduser).performClick();
        TestServer.await(add::isFinishing);
    }

    /** Opens the add-person screen from the drawer's menu. */
    public AddUserActivity openAdd() {
        menu(main.getString(R.string.add_user));
        return next(AddUserActivity.class);
    }

    /** Adds a person from the drawer's menu (lunar, male). */
    public void add(String name) {
        AddUserActivity add = openAdd();
        ((EditText) add.findViewById(R.id.et_user)).setText(name);
        save(add, R.id.userinfo_lunar, R.id.rb_man);
        TestServer.await(() -> names().contains(name));
    }

    public void finish() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
    }

    public static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The server's id of a phone account, made on first use (as if signed up on another device). */
    public static int account(String phone) {
        String code = TestServer.post("doushu/verifyCode", "phoneNumber=" + phone).get("verifyCode").getAsString();
        return TestServer.post("doushu/login", "accountNumber=" + phone + "&registerWay=phone&verifyCode=" + code)
                .get("userId").getAsInt();
    }

    /** Puts a person into an account on the server, as another device uploads it; returns the server's id. */
    public static String addPerson(int userId, String name, String sex, String lunarBirthDay, String yearZhu, String mingGong) {
        String person = "{\"id\":\"0\",\"userName\":\"" + name + "\",\"sex\":\"" + sex + "\",\"lunarBirthDay\":\""
                + lunarBirthDay + "\",\"birthDay\":\"" + lunarBirthDay + "\",\"yearZhu\":\"" + yearZhu
                + "\",\"mingGong\":\"" + mingGong + "\",\"client\":\"A\"}";
        TestServer.post("doushu/transferContact", "userId=" + userId + "&contactJsonStr="
                + enc("{\"belongUserId\":\"" + userId + "\",\"contacts\":[" + person + "]}"));
        return serverPeople(userId).get(name);
    }

    /** Name → id of the people the server keeps for an account. */
    public static Map<String, String> serverPeople(int userId) {
        Map<String, String> people = new LinkedHashMap<>();
        for (JsonElement p : TestServer.post("doushu/getContacts", "userId=" + userId).getAsJsonArray("contacts")) {
            people.put(p.getAsJsonObject().get("userName").getAsString(), p.getAsJsonObject().get("id").getAsString());
        }
        return people;
    }

    /** A phone account on the server (made on first use), signed in the way LoginActivity stores it. */
    public static int signIn(String phone) {
        int userId = account(phone);
        MKBaseData.setLoginType(1);
        MKBaseData.setIsLoginState(true);
        MKBaseData.setUserId(userId);
        return userId;
    }
}
