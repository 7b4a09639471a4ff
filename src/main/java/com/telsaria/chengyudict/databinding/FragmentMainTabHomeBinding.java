/*
 * Binds the fragment_main_tab_home layout, mixing plain child views with two nested bindings for
 * included sub-layouts. bind looks up each ID in a fixed order. For the two included layouts, it
 * finds the included root view and passes it to that layout's own bind, then stores the binding
 * object it gets back instead of the view. The first ID that cannot be found ends the lookup with
 * a NullPointerException naming it. The root is cast to ConstraintLayout only when the final
 * instance is built.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.telsaria.chengyudict.R;

public final class FragmentMainTabHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout dailyIdiomContainer;

    @NonNull
    public final MaterialDivider divider;

    @NonNull
    public final ImageView dailyIdiomImage;

    /**
     * Holds a binding, not a View, so the included layout's views are reached through this
     * object's own fields.
     */
    @NonNull
    public final LayoutHomeFavorHistoryBinding favorHistoryLayout;

    /**
     * Also a nested binding, built from the view found under R.id.layout_home_menu_cardviews.
     */
    @NonNull
    public final LayoutHomeMenuCardviewsBinding menuCardviewsLayout;

    /**
     * Typed only as View, so this lookup accepts whatever widget class the layout declares for
     * line_exp; the same holds for fromLine.
     */
    @NonNull
    public final View expLine;

    @NonNull
    public final View fromLine;

    /**
     * Resolved from rec_idiom_detail_header, the same ID name the idiom detail binding uses. Each
     * bind searches only under its own root, so the two never resolve each other's view.
     */
    @NonNull
    public final RecyclerView headerRecycler;

    /**
     * Looked up from R.id.sv_home_content_container.
     */
    @NonNull
    public final NestedScrollView contentScrollView;

    @NonNull
    public final TextView exchangeText;

    @NonNull
    public final TextView expText;

    @NonNull
    public final TextView expLabelText;

    @NonNull
    public final TextView fromText;

    @NonNull
    public final TextView fromLabelText;

    @NonNull
    public final TextView playTtsText;

    private FragmentMainTabHomeBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout dailyIdiomContainer, @NonNull MaterialDivider divider, @NonNull ImageView dailyIdiomImage, @NonNull LayoutHomeFavorHistoryBinding favorHistoryLayout, @NonNull LayoutHomeMenuCardviewsBinding menuCardviewsLayout, @NonNull View expLine, @NonNull View fromLine, @NonNull RecyclerView headerRecycler, @NonNull NestedScrollView contentScrollView, @NonNull TextView exchangeText, @NonNull TextView expText, @NonNull TextView expLabelText, @NonNull TextView fromText, @NonNull TextView fromLabelText, @NonNull TextView playTtsText) {
        this.rootLayout = rootLayout;
        this.dailyIdiomContainer = dailyIdiomContainer;
        this.divider = divider;
        this.dailyIdiomImage = dailyIdiomImage;
        this.favorHistoryLayout = favorHistoryLayout;
        this.menuCardviewsLayout = menuCardviewsLayout;
        this.expLine = expLine;
        this.fromLine = fromLine;
        this.headerRecycler = headerRecycler;
        this.contentScrollView = contentScrollView;
        this.exchangeText = exchangeText;
        this.expText = expText;
        this.expLabelText = expLabelText;
        this.fromText = fromText;
        this.fromLabelText = fromLabelText;
        this.playTtsText = playTtsText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentMainTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainTabHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's root for bind, while a non-null
        // parent still supplies its layout params. Attaching is a separate step.
        View root = inflater.inflate(R.layout.fragment_main_tab_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainTabHomeBinding bind(@NonNull View rootView) {
        // Each missing required view breaks out to the exception below.
        int id;
        // id always holds the ID being looked up, so a break reports the right one. For example,
        // if cl_container_daily_idiom, divider and iv_daily_idiom are found but
        // layout_home_favor_history is absent, id is R.id.layout_home_favor_history and the
        // message names it.
        missingId: {
            id = R.id.cl_container_daily_idiom;
            ConstraintLayout dailyIdiomContainer = ViewBindings.findChildViewById(rootView, id);
            if (dailyIdiomContainer == null) {
                break missingId;
            }

            id = R.id.divider;
            MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.iv_daily_idiom;
            ImageView dailyIdiomImage = ViewBindings.findChildViewById(rootView, id);
            if (dailyIdiomImage == null) {
                break missingId;
            }

            id = R.id.layout_home_favor_history;
            View favorHistoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (favorHistoryLayout == null) {
                break missingId;
            }
            // The nested bind runs before the later IDs are checked, and nothing here catches what
            // it throws. An error inside the included layout therefore surfaces ahead of a missing
            // line or text view further down.
            LayoutHomeFavorHistoryBinding bindingFavorHistoryLayout = LayoutHomeFavorHistoryBinding.bind(favorHistoryLayout);

            id = R.id.layout_home_menu_cardviews;
            View menuCardviewsLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuCardviewsLayout == null) {
                break missingId;
            }
            // id moves to layout_home_menu_cardviews only after the favor-history binding has
            // returned. A missing menu root is then reported under its own ID and not the previous
            // one.
            LayoutHomeMenuCardviewsBinding bindingMenuCardviewsLayout = LayoutHomeMenuCardviewsBinding.bind(menuCardviewsLayout);

            id = R.id.line_exp;
            View expLine = ViewBindings.findChildViewById(rootView, id);
            if (expLine == null) {
                break missingId;
            }

            id = R.id.line_from;
            View fromLine = ViewBindings.findChildViewById(rootView, id);
            if (fromLine == null) {
                break missingId;
            }

            id = R.id.rec_idiom_detail_header;
            RecyclerView headerRecycler = ViewBindings.findChildViewById(rootView, id);
            if (headerRecycler == null) {
                break missingId;
            }

            id = R.id.sv_home_content_container;
            NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
            if (contentScrollView == null) {
                break missingId;
            }

            id = R.id.tv_exchange;
            TextView exchangeText = ViewBindings.findChildViewById(rootView, id);
            if (exchangeText == null) {
                break missingId;
            }

            id = R.id.tv_exp;
            TextView expText = ViewBindings.findChildViewById(rootView, id);
            if (expText == null) {
                break missingId;
            }

            id = R.id.tv_exp_label;
            TextView expLabelText = ViewBindings.findChildViewById(rootView, id);
            if (expLabelText == null) {
                break missingId;
            }

            id = R.id.tv_from;
            TextView fromText = ViewBindings.findChildViewById(rootView, id);
            if (fromText == null) {
                break missingId;
            }

            id = R.id.tv_from_label;
            TextView fromLabelText = ViewBindings.findChildViewById(rootView, id);
            if (fromLabelText == null) {
                break missingId;
            }

            id = R.id.tv_play_tts;
            TextView playTtsText = ViewBindings.findChildViewById(rootView, id);
            if (playTtsText == null) {
                break missingId;
            }

            // The only cast of the root. A root that is not a ConstraintLayout therefore raises
            // ClassCastException, and only once every child and both nested bindings have
            // resolved.
            return new FragmentMainTabHomeBinding((ConstraintLayout) rootView, dailyIdiomContainer,
                    divider, dailyIdiomImage, bindingFavorHistoryLayout, bindingMenuCardviewsLayout,
                    expLine, fromLine, headerRecycler, contentScrollView, exchangeText, expText,
                    expLabelText, fromText, fromLabelText, playTtsText);
        }
        // getResourceName expands the failing int ID to its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
