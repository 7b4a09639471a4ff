/*
 * Implements ViewBinding with a CoordinatorLayout root field that getRoot returns as is; the class
 * declares no inflate or bind method of its own.
 */
package com.telsaria.chengyudict.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentIndexBakBinding implements ViewBinding {
    @NonNull
    private CoordinatorLayout rootLayout;

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
