/*
 * Feeds a ViewPager with fragments from a PagerManager, which supplies the count, the fragment for
 * each position and the titles. When the manager has no titles, the FragmentPagerAdapter default
 * is used.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welnodex.passanger.common.helper.PagerManager;

public class ModelPagerAdapter extends FragmentPagerAdapter {
    protected PagerManager pagerManager;

    public ModelPagerAdapter(FragmentManager fm, PagerManager pagerManager) {
        super(fm);
        this.pagerManager = pagerManager;
    }

    /**
     * FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet, so
     * the manager is asked once per slot.
     */
    @Override
    public Fragment getItem(int position) {
        return pagerManager.getItem(position);
    }

    @Override
    public int getCount() {
        return pagerManager.getFragmentCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pagerManager.hasTitles() ? pagerManager.getTitle(position) : super.getPageTitle(position);
    }
}
