/*
 * Binds the views of the fragment_idiom_detail_new layout to typed fields. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up the divider, the body FrameLayout
 * and the header RecyclerView by ID, in that order. If any of them cannot be found, it throws a
 * NullPointerException naming that ID, so it never returns a partly filled binding. The root
 * ConstraintLayout is exposed through getRoot and also as containerLayout.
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

public final class FragmentIdiomDetailNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialDivider divider;

    /**
     * Same object as rootLayout, because bind casts the root view itself instead of looking up a
     * child.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final FrameLayout idiomDetailBodyContainer;

    @NonNull
    public final RecyclerView recIdiomDetailHeader;

    private FragmentIdiomDetailNewBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialDivider divider, @NonNull ConstraintLayout containerLayout, @NonNull FrameLayout idiomDetailBodyContainer, @NonNull RecyclerView recIdiomDetailHeader) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.containerLayout = containerLayout;
        this.idiomDetailBodyContainer = idiomDetailBodyContainer;
        this.recIdiomDetailHeader = recIdiomDetailHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentIdiomDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIdiomDetailNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed but attachToRoot is false, so the inflater can size the root with
        // the parent's layout params and still return the layout's own root. bind then always
        // receives that root, whether or not it gets attached afterwards.
        View root = inflater.inflate(R.layout.fragment_idiom_detail_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIdiomDetailNewBinding bind(@NonNull View rootView) {
        // Each missing required view breaks out to the exception below.
        int id;
        // id is set before each lookup, so after a break it holds the ID that failed. For example,
        // if the divider is found but idiom_detail_body_container is not, the message names
        // idiom_detail_body_container.
        missingId: {
            id = R.id.divider;
            MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException
            // instead of the missing-view error below.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = R.id.idiom_detail_body_container;
            FrameLayout idiomDetailBodyContainer = ViewBindings.findChildViewById(rootView, id);
            if (idiomDetailBodyContainer == null) {
                break missingId;
            }

            id = R.id.rec_idiom_detail_header;
            RecyclerView recIdiomDetailHeader = ViewBindings.findChildViewById(rootView, id);
            if (recIdiomDetailHeader == null) {
                break missingId;
            }

            return new FragmentIdiomDetailNewBinding((ConstraintLayout) rootView, divider,
                    containerLayout, idiomDetailBodyContainer, recIdiomDetailHeader);
        }
        // getResourceName gives the full package:type/entry name of the ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
