/*
 * Binds the fragment_main_tab_discover layout, so that two Guidelines, an ImageView and a
 * RecyclerView become typed fields under a ConstraintLayout root. inflate creates the tree and
 * hands its root to bind. bind checks the four IDs in order and throws a NullPointerException
 * naming the first one that is absent. The root is cast to ConstraintLayout only when the instance
 * is built, after every lookup has passed.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class FragmentMainTabDiscoverBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Guidelines are invisible ConstraintLayout helpers, but they carry IDs and are looked up and
     * null-checked like any visible child. Removing one from the layout makes bind fail.
     */
    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    /**
     * Looked up from R.id.iv_water_mark.
     */
    @NonNull
    public final ImageView waterMarkImage;

    /**
     * Looked up from R.id.rec_discover_items.
     */
    @NonNull
    public final RecyclerView discoverItemsRecycler;

    private FragmentMainTabDiscoverBinding(@NonNull ConstraintLayout rootLayout, @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart, @NonNull ImageView waterMarkImage, @NonNull RecyclerView discoverItemsRecycler) {
        this.rootLayout = rootLayout;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.waterMarkImage = waterMarkImage;
        this.discoverItemsRecycler = discoverItemsRecycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentMainTabDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainTabDiscoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout's own root, sized with the
        // parent's params when a parent is given. Attaching, if asked, is done separately below.
        View root = inflater.inflate(R.layout.fragment_main_tab_discover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainTabDiscoverBinding bind(@NonNull View rootView) {
        // Each missing required view breaks out to the exception below.
        int id;
        // Each lookup first stores its ID in id, so a break leaves the failing ID there. For
        // example, if both guidelines are found but iv_water_mark is not, the message names
        // iv_water_mark and rec_discover_items is never searched.
        missingId: {
            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.iv_water_mark;
            ImageView waterMarkImage = ViewBindings.findChildViewById(rootView, id);
            if (waterMarkImage == null) {
                break missingId;
            }

            id = R.id.rec_discover_items;
            RecyclerView discoverItemsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (discoverItemsRecycler == null) {
                break missingId;
            }

            // The root cast happens only here. A root that is not a ConstraintLayout therefore
            // raises ClassCastException, and only when all four children were found.
            return new FragmentMainTabDiscoverBinding((ConstraintLayout) rootView, guidelineEnd,
                    guidelineStart, waterMarkImage, discoverItemsRecycler);
        }
        // getResourceName expands the int ID to its package:type/entry name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
