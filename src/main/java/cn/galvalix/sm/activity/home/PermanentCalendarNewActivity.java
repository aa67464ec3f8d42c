/*
 * Calendar screen with three pages in a ViewPager: HomeHuangLiFragment, HuangLiFragment and
 * ZeriFragment, at positions 0, 1 and 2. They are tied to the labels huangliTv, yunshiTv and
 * zeriTv. A swipe, a label tap or a "gohuangli" HuangLiEvent selects a page. The matching init
 * method then bolds that label and shows only its paired view (huangliV, yunshiV or zeriV). The
 * activity is on EventBus from initView until onDestroy.
 */
package cn.galvalix.sm.activity.home;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.AppBaseActivity;
import cn.galvalix.sm.databinding.ActivityPermanentCalendarNewBinding;
import cn.galvalix.sm.eventBus.HuangLiEvent;
import cn.galvalix.sm.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PermanentCalendarNewActivity extends AppBaseActivity implements View.OnClickListener {
    ActivityPermanentCalendarNewBinding binding;
    private HomeHuangLiFragment homeFragment;
    private HuangLiFragment huangLiFragment;
    private ZeriFragment zeriFragment;
    List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set inside initView through data binding, so binding is null until
        // this call returns.
        initView();
    }


    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // The shared date string is set to the current time before the fragments are created.
        TimeUtils.dataStr = TimeUtils.getCurrentTimeNew();
        binding = DataBindingUtil.setContentView(this ,R.layout.activity_permanent_calendar_new);

        binding.backFl.setOnClickListener(this);
        binding.huangliTv.setOnClickListener(this);
        binding.yunshiTv.setOnClickListener(this);
        binding.zeriTv.setOnClickListener(this);


        homeFragment = new HomeHuangLiFragment();
        huangLiFragment = new HuangLiFragment();
        zeriFragment = new ZeriFragment();


        fragmentList.add(homeFragment);
        fragmentList.add(huangLiFragment);
        fragmentList.add(zeriFragment);


        binding.viewpager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragmentList));
        // The listener is attached after this call, and the pager starts at 0 anyway, so no
        // onPageSelected fires here. The first label's initial style comes from the layout.
        binding.viewpager.setCurrentItem(0);
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        initHuangLi();
                        break;
                    case 1:
                        initYunShi();
                        break;
                    case 2:
                        initZeri();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {

    }



    @Subscribe
    public void onHuangLiEvent(HuangLiEvent event) {
        String type = event.getType();
        switch (type) {
            case "gohuangli":
                // Jumps to page 1. The direct initYunShi call restyles the labels even if page 1
                // is already current, because ViewPager reports no page change in that case.
                binding.viewpager.setCurrentItem(1);
                initYunShi();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backFl:
                finish();
                break;
            // Each label calls its init method directly and also sets the page. When the page
            // actually changes, onPageSelected runs the same init method a second time, which has
            // no further effect.
            case R.id.huangliTv:
                initHuangLi();
                binding.viewpager.setCurrentItem(0);
                break;
            case R.id.yunshiTv:
                binding.viewpager.setCurrentItem(1);
                initYunShi();
                break;
            case R.id.zeriTv:
                binding.viewpager.setCurrentItem(2);
                initZeri();
                break;
            default:
                break;
        }
    }

    /**
     * Pages come from the list passed in, so the list order defines the page order.
     */
    public class TabFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Fragment集合
         */
        private List<Fragment> mlist;

        private FragmentManager fragmentManager;


        public TabFragmentAdapter(FragmentManager fm, List<Fragment> mlist) {
            super(fm);
            this.mlist = mlist;
        }

        @Override
        public int getCount() {
            // Fixed at three, so the list must hold at least three fragments or getItem throws.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            return mlist.get(position);
        }

        /**
         * Left empty, so a page scrolled out of range keeps its fragment attached instead of
         * having it detached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

    }


    /**
     * The visibility checks write a view only when it differs from the target, so repeat calls
     * change nothing.
     */
    private void initHuangLi() {
        binding.huangliTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        binding.yunshiTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.zeriTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        if (binding.huangliV.getVisibility() != View.VISIBLE) {
            binding.huangliV.setVisibility(View.VISIBLE);
        }
        if (binding.yunshiV.getVisibility() != View.GONE) {
            binding.yunshiV.setVisibility(View.GONE);
        }

        if (binding.zeriV.getVisibility() != View.GONE) {
            binding.zeriV.setVisibility(View.GONE);
        }
    }

    private void initYunShi() {
        binding.huangliTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.yunshiTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        binding.zeriTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        if (binding.huangliV.getVisibility() != View.GONE) {
            binding.huangliV.setVisibility(View.GONE);
        }
        if (binding.yunshiV.getVisibility() != View.VISIBLE) {
            binding.yunshiV.setVisibility(View.VISIBLE);
        }
        if (binding.zeriV.getVisibility() != View.GONE) {
            binding.zeriV.setVisibility(View.GONE);
        }
    }

    private void initZeri() {
        binding.huangliTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.yunshiTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.zeriTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (binding.huangliV.getVisibility() != View.GONE) {
            binding.huangliV.setVisibility(View.GONE);
        }
        if (binding.yunshiV.getVisibility() != View.GONE) {
            binding.yunshiV.setVisibility(View.GONE);
        }
        if (binding.zeriV.getVisibility() != View.VISIBLE) {
            binding.zeriV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered without a check, relying on the register call in initView, which onCreate
        // always runs.
        EventBus.getDefault().unregister(this);
    }
}
