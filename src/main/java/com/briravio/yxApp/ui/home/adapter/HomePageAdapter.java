/*
 * Feeds the home ViewPager from two parallel lists held by reference: the fragments give the pages
 * and their count, and the channels give the titles at the same index.
 */
package com.briravio.yxApp.ui.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.briravio.yxApp.ui.home.bean.Channel;

import java.util.List;

/**
 * 首页频道的ViewPager适配器，第i页为第i个频道的Fragment；
 * 频道变动后整个适配器重建，旧页面随之移除
 */
public class HomePageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<Channel> channels;

    public HomePageAdapter(FragmentManager fm, List<Fragment> fragments, List<Channel> channels) {
        super(fm);
        this.fragments = fragments;
        this.channels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes channels by the fragment position, so channels must be at least as long as
        // fragments.
        return channels.get(position).getTitle();
    }
}
