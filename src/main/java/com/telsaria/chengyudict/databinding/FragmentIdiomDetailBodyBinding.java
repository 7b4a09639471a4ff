/*
 * Implements ViewBinding over a single NestedScrollView field that getRoot returns; it declares no
 * inflate or bind factory.
 */
package com.telsaria.chengyudict.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentIdiomDetailBodyBinding implements ViewBinding {

    @NonNull
    private NestedScrollView rootView;

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return this.rootView;
    }
}
