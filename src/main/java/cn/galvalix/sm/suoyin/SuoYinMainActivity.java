/*
 * Shows a letter-grouped list of regions with dialing codes and a side bar of letters that jumps
 * the list to a group. Tapping a region sends its code to other screens through an EventBus event,
 * then closes this screen. onCreate fills the shared nationBeanList first, then builds the list
 * view, adapter and side bar from it, and then sets up the toolbar. The adapter, the side bar
 * letters and the click handler all read that same list, so its order decides row order, header
 * placement and letter order.
 */
package cn.galvalix.sm.suoyin;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.utils.CodeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SuoYinMainActivity extends AppCompatActivity {

    private ListView nationList;
    private TextView mShowTv;
    private NationAdapter mNationAdapter;
    /**
     * Shared by the adapter and both listeners; it is filled once in initData and not changed
     * afterwards in this class.
     */
    private List<NationBean> nationBeanList = new ArrayList<NationBean>();
    private SideBar mSideBar;
    private Button btnFenXiang;
    private Toolbar toolbar;
    private TextView tvToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suoyin);
        // initData must run before initView, because the adapter and the side bar letters are
        // built from the list at that point.
        initData();
        initView();
        btnFenXiang = (Button) findViewById(R.id.btn_fenxiang);
        // The button found in this layout is hidden here and given no listener.
        btnFenXiang.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.about_toolbar);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The system title is hidden and the toolbar's own TextView shows the title instead;
            // that text is set only when an action bar exists.
            actionBar.setDisplayShowTitleEnabled(false);
            tvToolbar.setText("地区选择");
        }
    }

    private void initData() {

        NationBean aguli = new NationBean("阿根廷", "A", "0054");
        NationBean aloha = new NationBean("阿拉伯联合酋长国", "A", "00971");
        NationBean airan = new NationBean("爱尔兰", "A", "00353");
        NationBean aolidaliya = new NationBean("澳大利亚", "A", "0061");

        NationBean bashi = new NationBean("巴西", "B", "0055");
        NationBean bolan = new NationBean("波兰", "B", "0048");

        NationBean deguo = new NationBean("德国", "D", "0049");

        NationBean eluosi = new NationBean("俄罗斯", "E", "007");

        NationBean faguo = new NationBean("法国", "F", "0033");
        NationBean feilvbing = new NationBean("菲律宾", "F", "0063");

        NationBean hanguo = new NationBean("韩国", "H", "0082");
        NationBean helan = new NationBean("荷兰", "H", "0031");
        NationBean jianada = new NationBean("加拿大", "J", "001");
        NationBean kanbucai = new NationBean("柬埔寨", "J", "00855");
        NationBean laowo = new NationBean("老挝", "L", "00856");
        NationBean luomaxiya = new NationBean("罗马西亚", "L", "0040");


        NationBean malaixiya = new NationBean("马来西亚", "M", "0060");
        NationBean meiguo = new NationBean("美国", "M", "001");
        NationBean miandian = new NationBean("缅甸", "M", "0095");

        NationBean riben = new NationBean("日本", "R", "0081");

        NationBean taiguo = new NationBean("泰国", "T", "0066");

        NationBean wenlai = new NationBean("文莱", "W", "00673");

        NationBean xibanya = new NationBean("西班牙", "X", "0034");
        NationBean xinjiapo = new NationBean("新加坡", "X", "0065");
        NationBean xiyali = new NationBean("匈牙利", "X", "0036");

        NationBean yidali = new NationBean("意大利", "Y", "0039");
        NationBean yindu= new NationBean("印度", "Y", "0091");
        NationBean yindunixiya= new NationBean("印度尼西亚", "Y", "0062");
        NationBean yingguo = new NationBean("英国", "Y", "0044");
        NationBean yuenan = new NationBean("越南", "Y", "0084");

        NationBean zhongguo = new NationBean("中国", "Z", "86");
        NationBean aomen = new NationBean("中国澳门", "Z", "00853");
        NationBean taiwang = new NationBean("中国台湾", "Z", "00886");
        NationBean xianggang = new NationBean("中国香港", "Z", "00852");

        // Insertion order becomes row order: a header appears only on the first row of each
        // letter, and the side bar letters follow the order of first appearance.
        nationBeanList.add(aguli);
        nationBeanList.add(aloha);
        nationBeanList.add(airan);
        nationBeanList.add(aolidaliya);

        nationBeanList.add(bashi);
        nationBeanList.add(bolan);

        nationBeanList.add(deguo);
        nationBeanList.add(eluosi);
        nationBeanList.add(faguo);
        nationBeanList.add(feilvbing);
        nationBeanList.add(hanguo);
        nationBeanList.add(helan);
        nationBeanList.add(jianada);
        nationBeanList.add(kanbucai);
        nationBeanList.add(laowo);
        nationBeanList.add(luomaxiya);
        nationBeanList.add(malaixiya);
        nationBeanList.add(meiguo);
        nationBeanList.add(miandian);

        nationBeanList.add(riben);

        nationBeanList.add(taiguo);

        nationBeanList.add(wenlai);

        nationBeanList.add(xibanya);
        nationBeanList.add(xinjiapo);
        nationBeanList.add(xiyali);
        nationBeanList.add(yidali);
        nationBeanList.add(yindu);
        nationBeanList.add(yindunixiya);
        nationBeanList.add(yingguo);
        nationBeanList.add(yuenan);

        nationBeanList.add(zhongguo);
        nationBeanList.add(aomen);
        nationBeanList.add(taiwang);
        nationBeanList.add(xianggang);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow enabled in onCreate closes the screen without posting any code.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, so all menu selections count as handled.
        return true;
    }

    private void initView() {
        nationList = (ListView) findViewById(R.id.lv_nation);
        mSideBar = (SideBar) findViewById(R.id.sb_nation);
        mShowTv = (TextView) findViewById(R.id.tv_nation_show);

        mNationAdapter = new NationAdapter(this, nationBeanList);
        nationList.setAdapter(mNationAdapter);

        // The letters come from the list itself, so the side bar shows only letters that have
        // rows.
        mSideBar.setLetter(CommUtil.getLetters(nationBeanList)); //设置字母
        mSideBar.setTextView(mShowTv);

        // SideBar回调方法的实现
        mSideBar.setOnTouchingLetterChangedListener(
                new SideBar.OnTouchingLetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // Jumps to the first row with exactly this letter; for a letter not in the
                        // list, getLetterPosition returns -1 and the list stays where it is.
                        int position = CommUtil.getLetterPosition(nationBeanList, s);

                        if (position != -1) {
                            nationList.setSelection(position);
                        }


                    }
                });
        nationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes nationBeanList directly, because the adapter serves
                // that list and no header views are added here.
                String code=nationBeanList.get(position).getCodeMes();
                // EventBus delivers the event only to subscribers registered when it is posted,
                // and the activity then closes, so the receiving screen must already be registered
                // when the user taps.
                EventBus.getDefault().post(new CodeEvent(code));
                finish();
            }
        });
    }

}
