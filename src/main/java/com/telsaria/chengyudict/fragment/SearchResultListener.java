/*
 * Opens the detail page for a tapped search result. The detail fragment is added over the search
 * screen with slide animations and put on the back stack, so pressing back returns to the results;
 * long presses do nothing.
 */
package com.telsaria.chengyudict.fragment;

import androidx.fragment.app.FragmentTransaction;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Idiom;

import java.util.List;

class SearchResultListener implements SearchFragment.SearchRecyclerAdapter.OnItemClickListener {
    final SearchFragment searchFragment;
    /**
     * Raw list, cast to Idiom on each click; it is the list the adapter shows, so positions match.
     */
    final List idioms;

    SearchResultListener(SearchFragment fragment, List list) {
        this.searchFragment = fragment;
        this.idioms = list;
    }

    @Override
    public void onClick(int position) {
        if (idioms != null && !idioms.isEmpty()) {
            searchFragment.binding.searchView.clearFocus();
            IdiomDetailFragment fragment = IdiomDetailFragment.newInstance(((Idiom) idioms.get(position)).getName());
            FragmentTransaction transaction = searchFragment.requireActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            transaction.add(R.id.container_root, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void onItemLongClick(int position) {
    }
}
