/*
 * Holds a category name, its idiom list and a selected flag; the constructor starts with an empty
 * list so addIdiom can append right away.
 */
package com.telsaria.chengyudict.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ClassifyItem {
    private String categoryName;
    private List<String> idioms;
    private boolean selected;

    public ClassifyItem(String categoryName) {
        this.categoryName = categoryName;
        idioms = new ArrayList<>();
    }

    public void addIdiom(String idiom) {
        this.idioms.add(idiom);
    }

}
