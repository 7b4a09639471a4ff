/*
 * Home screen child fragment with a search bar and an index icon. Tapping either one adds
 * SearchFragment or IndexNewFragment over container_root, with slide animations and a back-stack
 * entry, so Back pops back to this screen. The view binding exists only between onCreateView and
 * onDestroyView, which is also when its click handlers can fire.
 */
package com.telsaria.chengyudict.fragment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.FragmentHomeSearchChildBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IndexNewFragment;
import com.telsaria.chengyudict.fragment.SearchFragment;

import app.util.Logger;

public class HomeSearchChildFragment extends BaseFragment {

    private FragmentHomeSearchChildBinding binding;

    /**
     * The activity field is inherited from BaseFragment. add, rather than replace, keeps this
     * fragment's view under the new page.
     */
    private void openSearch(View searchView) {
        Fragment searchFragment = new SearchFragment();
        Logger.warn(searchFragment.toString());
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTransaction.add(R.id.container_root, searchFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void openIndex(View indexView) {
        // Unlike openSearch, the index page is built through its newInstance factory.
        Fragment indexFragment = IndexNewFragment.newInstance();
        Logger.warn(indexFragment.toString());
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTransaction.add(R.id.container_root, indexFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated with the fragment's own inflater and not attached to the
        // container, since the returned root is attached by the fragment manager.
        binding = FragmentHomeSearchChildBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the binding after the view is destroyed releases its view references while the
        // fragment instance may live on in the back stack.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.searchHome.setOnClickListener(this::openSearch);
        binding.indexIcon.setOnClickListener(this::openIndex);
    }
}
