/*
 * Feeds a fixed, caller-built list of fragments to a ViewPager2 page by page. Item IDs are simply
 * list positions, so containsItem and getItemId agree, and createFragment returns the stored
 * instance instead of constructing a new one.
 */
package com.telsaria.chengyudict.fragment.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments;

    public MyFragmentPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public boolean containsItem(long itemId) {
        // With three fragments, IDs 0 to 2 count as present, while -1 or 3 do not.
        return itemId >= 0 && itemId < getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
