/*
 * Binds a layout from fragment_common_view_pager. Its ConstraintLayout root holds a custom
 * floating action button, an included toolbar with its own nested binding, a page-indicator text
 * view and a ViewPager2. The inflate overloads create the hierarchy and hand it to bind, which
 * searches the root's children in a fixed order. The holder is built only after all four views are
 * found. Otherwise the first absent id is reported in an exception.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.fragment.ui.MovableFloatingActionButton;

public final class FragmentCommonViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MovableFloatingActionButton fabTts;

  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final TextView tvPageIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentCommonViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MovableFloatingActionButton fabTts, @NonNull LayoutToolbarBinding layoutToolbar,
      @NonNull TextView tvPageIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.fabTts = fabTts;
    this.layoutToolbar = layoutToolbar;
    this.tvPageIndicator = tvPageIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root that bind needs. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_common_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonViewPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The custom button class is enforced at this typed assignment, so a view of any other class
      // with this id throws ClassCastException here.
      id = R.id.fab_tts;
      MovableFloatingActionButton fabTts = ViewBindings.findChildViewById(rootView, id);
      if (fabTts == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The toolbar include is wrapped in its nested binding before the remaining lookups. Any
      // exception from that bind propagates directly, bypassing the missing-id message.
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      id = R.id.tv_page_indicator;
      TextView tvPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndicator == null) {
        break missingId;
      }

      // The id is viewPager2 while the field is viewPager, so the layout must use that exact id.
      id = R.id.viewPager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, checked only after every lookup
      // succeeds.
      return new FragmentCommonViewPagerBinding((ConstraintLayout) rootView, fabTts,
          binding_layoutToolbar, tvPageIndicator, viewPager);
    }
    // id holds the first lookup that failed. For example, with tv_page_indicator missing,
    // viewPager2 is never searched and the message names tv_page_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
