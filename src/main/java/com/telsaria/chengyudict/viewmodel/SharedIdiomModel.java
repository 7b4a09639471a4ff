/*
 * Shares one page's selected position and idiom as a single observable value; the getter returns
 * the mutable holder, so callers can also set it directly.
 */
package com.telsaria.chengyudict.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telsaria.chengyudict.bean.Idiom;

import lombok.Data;

public class SharedIdiomModel extends ViewModel {

    private MutableLiveData<PageData> pageData = new MutableLiveData<>();

    public MutableLiveData<PageData> getPageData() {
        return pageData;
    }

    public void setPageData(PageData pageData) {
        this.pageData.setValue(pageData);
    }

    @Data
    public class PageData {
        int selectedPosition;
        Idiom idiom;
    }
}
