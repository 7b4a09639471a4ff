/*
 * Shows two classification pages in a ViewPager2 with a linked tab strip, and a toolbar whose
 * navigation button goes back. onViewCreated wires these in a fixed order. The page list is built
 * before the adapter that reads it, and the adapter is set before TabLayoutMediator attaches,
 * because the mediator takes its tab count from the pager's adapter.
 */
package com.telsaria.chengyudict.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.FragmentHomeClassifyViewPagerBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeClassifyViewPagerFragment extends BaseFragment {

    private FragmentHomeClassifyViewPagerBinding binding;
    /**
     * Pages in tab order: index 0 pairs with the first tab title and index 1 with the second.
     * Filled by initFragments and read only through the adapter.
     */
    private List<Fragment> fragments;

    public static HomeClassifyViewPagerFragment newInstance() {
        return new HomeClassifyViewPagerFragment();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(HomeClassifyDetailFragment.newInstance(getString(R.string.text_classify_structure)));
        fragments.add(HomeClassifyDetailFragment.newInstance(getString(R.string.text_classify_usage)));
    }

    private void setupViewPager() {
        // The adapter returns pages from the list by position and reports the list size as the
        // page count, so two entries give two pages.
        binding.viewPager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @Override
            public @NonNull
            Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
    }

    /**
     * Position 0 gets the first title and every other position the second, so the titles match the
     * pages only while the list holds exactly two.
     */
    private static void configureTab(TabLayout.Tab tab, int position) {
        if (position == 0) {
            tab.setText("构词");
        } else {
            tab.setText("用法");
        }
    }

    private void setupTabLayout() {
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> configureTab(tab, position))
                .attach();
    }

    private void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentHomeClassifyViewPagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not keep a destroyed view hierarchy; onCreateView inflates
        // a new binding next time.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        initFragments();
        setupViewPager();
        setupTabLayout();
    }
}
