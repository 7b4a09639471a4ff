/*
 * Binds the fragment_idiom_detail layout. inflate creates the tree, and bind gathers its required
 * children into final fields that it hands to the private constructor. Lookups run in a fixed
 * order (divider, fab_tts, idiom_detail_body_container, layout_toolbar, rec_idiom_detail_header),
 * and the first absent id ends bind with a NullPointerException that names it. The included
 * toolbar is wrapped in its own LayoutToolbarBinding, so callers reach its views through
 * layoutToolbar rather than through fields of this class.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.fragment.ui.MovableFloatingActionButton;

public final class FragmentIdiomDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider divider;

  /**
   * Holds the view found under id fab_tts; bind requires it to be a MovableFloatingActionButton.
   */
  @NonNull
  public final MovableFloatingActionButton btnSpeak;

  /**
   * Holds the same object as rootView, because bind takes it by casting the root instead of
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout idiomDetailContainer;

  /**
   * Holds the FrameLayout found under id idiom_detail_body_container.
   */
  @NonNull
  public final FrameLayout idiomDetailContainerBottom;

  /**
   * Holds a nested binding, not a view; its root is the view found under id layout_toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final RecyclerView rvIdiomHeader;

  private FragmentIdiomDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialDivider divider, @NonNull MovableFloatingActionButton btnSpeak,
      @NonNull ConstraintLayout idiomDetailContainer,
      @NonNull FrameLayout idiomDetailContainerBottom, @NonNull LayoutToolbarBinding layoutToolbar,
      @NonNull RecyclerView rvIdiomHeader) {
    this.rootView = rootView;
    this.divider = divider;
    this.btnSpeak = btnSpeak;
    this.idiomDetailContainer = idiomDetailContainer;
    this.idiomDetailContainerBottom = idiomDetailContainerBottom;
    this.layoutToolbar = layoutToolbar;
    this.rvIdiomHeader = rvIdiomHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdiomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdiomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added to it by addView when
    // attachToParent is set, and bind runs afterwards either way.
    View root = inflater.inflate(R.layout.fragment_idiom_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdiomDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fab_tts;
      MovableFloatingActionButton btnSpeak = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeak == null) {
        break missingId;
      }

      // The container is the root itself, and findChildViewById searches the root's descendants
      // rather than the root, so the root is cast here instead of looked up. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, before the later lookups run.
      ConstraintLayout idiomDetailContainer = (ConstraintLayout) rootView;

      id = R.id.idiom_detail_body_container;
      FrameLayout idiomDetailContainerBottom = ViewBindings.findChildViewById(rootView, id);
      if (idiomDetailContainerBottom == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // Typed as plain View because only its presence is checked here; the include's inner views
      // are resolved by the nested binding below.
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // LayoutToolbarBinding.bind maps the children of the included toolbar layout. Any failure
      // there comes from that bind, not from the missing-id handling of this class.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(layoutToolbar);

      // The field rvIdiomHeader maps to the id rec_idiom_detail_header.
      id = R.id.rec_idiom_detail_header;
      RecyclerView rvIdiomHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvIdiomHeader == null) {
        break missingId;
      }

      return new FragmentIdiomDetailBinding((ConstraintLayout) rootView, divider, btnSpeak,
          idiomDetailContainer, idiomDetailContainerBottom, binding_toolbarLayout, rvIdiomHeader);
    }
    // getResourceName turns the failing int id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
