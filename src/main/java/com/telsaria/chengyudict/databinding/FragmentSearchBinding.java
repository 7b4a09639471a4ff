/*
 * Binds the search screen's views: an appcompat SearchView and Toolbar, a progress bar, a tips
 * panel with its text, a no-result text and the included list layout. inflate loads
 * R.layout.fragment_search without attaching it, adds it to parent if asked, then calls bind. bind
 * resolves each id in order and throws on the first one absent, so a returned binding holds every
 * view.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.action_search rather than an id named after the field, so layout edits must
   * keep that id.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LayoutRecyclerviewBinding layoutRecyclerview;

  @NonNull
  public final LinearLayout llSearchTips;

  @NonNull
  public final ProgressBar pbSearch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoSearchResult;

  @NonNull
  public final TextView tvSearchTips;

  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView,
      @NonNull LayoutRecyclerviewBinding layoutRecyclerview, @NonNull LinearLayout llSearchTips,
      @NonNull ProgressBar pbSearch, @NonNull Toolbar toolbar, @NonNull TextView tvNoSearchResult,
      @NonNull TextView tvSearchTips) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.layoutRecyclerview = layoutRecyclerview;
    this.llSearchTips = llSearchTips;
    this.pbSearch = pbSearch;
    this.toolbar = toolbar;
    this.tvNoSearchResult = tvNoSearchResult;
    this.tvSearchTips = tvSearchTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The search view is looked up first; if the layout lacks action_search, the message names
      // it even when later views are also absent.
      id = R.id.action_search;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.layout_recyclerview;
      View layoutRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerview == null) {
        break missingId;
      }
      // The included list view is wrapped at once, so callers reach its inner views through
      // layoutRecyclerview.
      LayoutRecyclerviewBinding binding_layoutRecyclerview = LayoutRecyclerviewBinding.bind(layoutRecyclerview);

      id = R.id.ll_search_tips;
      LinearLayout llSearchTips = ViewBindings.findChildViewById(rootView, id);
      if (llSearchTips == null) {
        break missingId;
      }

      id = R.id.pb_search;
      ProgressBar pbSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_search_result;
      TextView tvNoSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_search_tips;
      TextView tvSearchTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTips == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentSearchBinding((LinearLayout) rootView, searchView,
          binding_layoutRecyclerview, llSearchTips, pbSearch, toolbar, tvNoSearchResult,
          tvSearchTips);
    }
    // id holds the first view not found, and its resource name becomes part of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
