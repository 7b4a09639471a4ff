/*
 * Binds the fragment_discover_story_item_detail layout, whose four required children are all
 * TextViews. Inflate builds the view tree and passes the root to bind. Bind looks up each TextView
 * in a fixed order and only then calls the private constructor, so every returned binding holds
 * four non-null references. The first id not found is turned into a NullPointerException message.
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

import com.telsaria.chengyudict.R;

public final class FragmentDiscoverStoryItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIdiomDetail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpell;

  @NonNull
  public final TextView tvStory;

  private FragmentDiscoverStoryItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvIdiomDetail, @NonNull TextView tvName, @NonNull TextView tvSpell,
      @NonNull TextView tvStory) {
    this.rootView = rootView;
    this.tvIdiomDetail = tvIdiomDetail;
    this.tvName = tvName;
    this.tvSpell = tvSpell;
    this.tvStory = tvStory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverStoryItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the root is created without container layout params and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverStoryItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView, not by the inflater; a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_discover_story_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverStoryItemDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookup order matters only for errors: if tv_name and tv_story are both absent, the message
    // names tv_name because it is checked first.
    missingId: {
      id = R.id.tv_idiom_detail;
      TextView tvIdiomDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvIdiomDetail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_spell;
      TextView tvSpell = ViewBindings.findChildViewById(rootView, id);
      if (tvSpell == null) {
        break missingId;
      }

      id = R.id.tv_story;
      TextView tvStory = ViewBindings.findChildViewById(rootView, id);
      if (tvStory == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout here or the cast throws ClassCastException.
      return new FragmentDiscoverStoryItemDetailBinding((ConstraintLayout) rootView, tvIdiomDetail,
          tvName, tvSpell, tvStory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
