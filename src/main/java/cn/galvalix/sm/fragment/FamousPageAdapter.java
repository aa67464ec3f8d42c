/*
 * Backs a ViewPager with a fixed list of fragments and a parallel list of tab titles. Positions
 * index both lists, and the page count follows the fragment list.
 */
package cn.galvalix.sm.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the famous-people screen: one fragment per category, titled for the tab strip.
 */
public class FamousPageAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final List<Fragment> fragments;

    public FamousPageAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position beyond the fragment list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With fewer titles than fragments, the pages beyond the title list get a null title
        // instead of an exception.
        return position < titles.size() ? titles.get(position) : null;
    }
}
