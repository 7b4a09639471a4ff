/*
 * Holds two observable settings values, screen orientation and a font-size-changed flag; observers
 * read them through the getters, which return read-only LiveData.
 */
package com.telsaria.chengyudict.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SettingsViewModel extends ViewModel {

    private MutableLiveData<Integer> orientation = new MutableLiveData<>();
    private MutableLiveData<Boolean> isFontSizeConfigChanged = new MutableLiveData<>();

    public LiveData<Boolean> getIsFontSizeConfigChanged() {
        return isFontSizeConfigChanged;
    }

    public LiveData<Integer> getOrientation() {
        return orientation;
    }

    /**
     * setValue must run on the main thread and notifies active observers at once; both setters
     * follow this rule.
     */
    public void setIsFontSizeConfigChanged(boolean isFontSizeConfigChanged) {
        this.isFontSizeConfigChanged.setValue(isFontSizeConfigChanged);
    }

    public void setOrientation(int orientation) {
        this.orientation.setValue(orientation);
    }
}
