/*
 * Binds the fragment_index layout's app bar, toolbar, radio group with three radio buttons, two
 * RecyclerViews and a TextView to typed public fields. inflate builds the tree from
 * R.layout.fragment_index and hands its root to bind. bind resolves each ID in a fixed order and
 * returns an instance only after all of them are found. Otherwise it throws a NullPointerException
 * naming the first ID it could not find. The root ConstraintLayout is reachable both through
 * getRoot and through containerLayout.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.telsaria.chengyudict.R;

public final class FragmentIndexBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Refers to the same view as rootLayout, because bind casts the root rather than searching for
     * a child.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final RadioButton rbBihua;

    @NonNull
    public final RadioButton rbBushou;

    @NonNull
    public final RadioButton rbPinyin;

    /**
     * Looked up from R.id.recv1, whose name does not match this field; a rename in the layout must
     * keep that ID or be made in bind too.
     */
    @NonNull
    public final RecyclerView primaryRecycler;

    /**
     * Looked up from R.id.recv2.
     */
    @NonNull
    public final RecyclerView secondaryRecycler;

    /**
     * Looked up from R.id.rg_search_mode; the three radio buttons are bound as separate fields,
     * each by its own ID.
     */
    @NonNull
    public final RadioGroup searchModeGroup;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Looked up from R.id.tv_index_no_idioms.
     */
    @NonNull
    public final TextView noIdiomsText;

    private FragmentIndexBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout containerLayout, @NonNull RadioButton rbBihua, @NonNull RadioButton rbBushou, @NonNull RadioButton rbPinyin, @NonNull RecyclerView primaryRecycler, @NonNull RecyclerView secondaryRecycler, @NonNull RadioGroup searchModeGroup, @NonNull Toolbar toolbar, @NonNull TextView noIdiomsText) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.containerLayout = containerLayout;
        this.rbBihua = rbBihua;
        this.rbBushou = rbBushou;
        this.rbPinyin = rbPinyin;
        this.primaryRecycler = primaryRecycler;
        this.secondaryRecycler = secondaryRecycler;
        this.searchModeGroup = searchModeGroup;
        this.toolbar = toolbar;
        this.noIdiomsText = noIdiomsText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that inflate returns the layout's own root, which bind
        // needs. The parent still lends its layout params, and attaching is a separate step below.
        View root = inflater.inflate(R.layout.fragment_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIndexBinding bind(@NonNull View rootView) {
        // Each missing required view breaks out to the exception below.
        int id;
        // id is assigned before every lookup, so a break leaves it on the failing ID. For example,
        // if appBarLayout and the three radio buttons are found but recv1 is absent, id is still
        // R.id.recv1 and the message names recv1. No later views are searched.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // This cast throws ClassCastException, not the missing-view error, if the root is not
            // a ConstraintLayout. It runs after the app bar lookup succeeds.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = R.id.rb_bihua;
            RadioButton rbBihua = ViewBindings.findChildViewById(rootView, id);
            if (rbBihua == null) {
                break missingId;
            }

            id = R.id.rb_bushou;
            RadioButton rbBushou = ViewBindings.findChildViewById(rootView, id);
            if (rbBushou == null) {
                break missingId;
            }

            id = R.id.rb_pinyin;
            RadioButton rbPinyin = ViewBindings.findChildViewById(rootView, id);
            if (rbPinyin == null) {
                break missingId;
            }

            id = R.id.recv1;
            RecyclerView primaryRecycler = ViewBindings.findChildViewById(rootView, id);
            if (primaryRecycler == null) {
                break missingId;
            }

            id = R.id.recv2;
            RecyclerView secondaryRecycler = ViewBindings.findChildViewById(rootView, id);
            if (secondaryRecycler == null) {
                break missingId;
            }

            id = R.id.rg_search_mode;
            RadioGroup searchModeGroup = ViewBindings.findChildViewById(rootView, id);
            if (searchModeGroup == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_index_no_idioms;
            TextView noIdiomsText = ViewBindings.findChildViewById(rootView, id);
            if (noIdiomsText == null) {
                break missingId;
            }

            // rootView is passed twice, as rootLayout and as containerLayout, so both fields
            // reference one view.
            return new FragmentIndexBinding((ConstraintLayout) rootView, appBarLayout, containerLayout,
                    rbBihua, rbBushou, rbPinyin, primaryRecycler, secondaryRecycler, searchModeGroup,
                    toolbar, noIdiomsText);
        }
        // The ID is turned into its full resource name for the message, since a bare int would be
        // hard to trace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
