/*
 * Binds the fragment_study_child_master_list layout: two CheckBoxes, a sort ImageView, a
 * RecyclerView, a count TextView and an included error layout wrapped in LayoutError404Binding.
 * inflate inflates detached, adds the root to a parent if asked, and hands it to bind. bind looks
 * up each id in turn; the first one not found ends with a NullPointerException naming it.
 * Otherwise the private constructor stores every view with the ConstraintLayout root.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class FragmentStudyChildMasterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbExp;

  @NonNull
  public final CheckBox cbSpell;

  @NonNull
  public final ImageView ivSort;

  /**
   * Stored as LayoutError404Binding, not a View: bind finds the include at layout_error_404 and
   * converts it with LayoutError404Binding.bind before the later lookups run.
   */
  @NonNull
  public final LayoutError404Binding layoutError404;

  @NonNull
  public final RecyclerView recvStudyChildMasterList;

  @NonNull
  public final TextView tvCount;

  private FragmentStudyChildMasterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbExp, @NonNull CheckBox cbSpell, @NonNull ImageView ivSort,
      @NonNull LayoutError404Binding layoutError404,
      @NonNull RecyclerView recvStudyChildMasterList, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.cbExp = cbExp;
    this.cbSpell = cbSpell;
    this.ivSort = ivSort;
    this.layoutError404 = layoutError404;
    this.recvStudyChildMasterList = recvStudyChildMasterList;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyChildMasterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyChildMasterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root for bind; with
    // attachToParent true the parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_study_child_master_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyChildMasterListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cb_exp;
      CheckBox cbExp = ViewBindings.findChildViewById(rootView, id);
      if (cbExp == null) {
        break missingId;
      }

      id = R.id.cb_spell;
      CheckBox cbSpell = ViewBindings.findChildViewById(rootView, id);
      if (cbSpell == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      // The include is fetched as a plain View; a null result breaks out before
      // LayoutError404Binding.bind is called, so that call only receives a found view.
      id = R.id.layout_error_404;
      View layoutError404 = ViewBindings.findChildViewById(rootView, id);
      if (layoutError404 == null) {
        break missingId;
      }
      LayoutError404Binding binding_layoutError404 = LayoutError404Binding.bind(layoutError404);

      // Runs only after the nested bind above returned, so any exception it throws stops this
      // method before the RecyclerView is looked up.
      id = R.id.recv_study_child_master_list;
      RecyclerView recvStudyChildMasterList = ViewBindings.findChildViewById(rootView, id);
      if (recvStudyChildMasterList == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root is of another class.
      return new FragmentStudyChildMasterListBinding((ConstraintLayout) rootView, cbExp, cbSpell,
          ivSort, binding_layoutError404, recvStudyChildMasterList, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
