/*
 * Holds a ViewPager's fragments and their titles in the order they were added, for an adapter to
 * read.
 */
package com.welnodex.passanger.common.helper;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 页面管理：按添加顺序保存页面和标题
 */
public class PagerManager {

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    public void addFragment(Fragment fragment) {
        fragmentList.add(fragment);
    }

    /**
     * Titles sit in a separate list, so getTitle(position) matches a fragment's position only if
     * every fragment was added with a title; hasTitles is true as soon as any title exists.
     */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    public int getFragmentCount() {
        return fragmentList.size();
    }

    public int getSize() {
        return fragmentList.size();
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    public boolean hasTitles() {
        return !titleList.isEmpty();
    }

    public String getTitle(int position) {
        return titleList.get(position);
    }
}
