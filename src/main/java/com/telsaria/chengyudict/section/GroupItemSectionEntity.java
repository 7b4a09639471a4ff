/*
 * Holds one grid section (a parent label, its child list and an expanded flag) and orders sections
 * by the parent label, with pinyin tone marks turned into digits.
 */
package com.telsaria.chengyudict.section;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * description : 可折叠式多列网格列表RecyclerView的子项内容和索引
 */
public class GroupItemSectionEntity<G, S> implements Comparable<GroupItemSectionEntity<G, S>>{
    private G mParent;
    private List<S> mChildList;
    private boolean mExpand;



    /**
     * 把拼音的声调字母换成数字声调后再比较
     */
    @Override
    public int compareTo(@NonNull GroupItemSectionEntity<G, S> o) {
        // The strings then compare by char code. So 'mā' (m1) sorts before 'má' (m2), and because
        // digits sort below letters, 'm1' also sorts before an unmarked 'ma'. Both parents must be
        // non-null.
        String temp0 = this.mParent.toString()
                .replaceAll("(ā|ō|ē|ī|ū|ǖ)", "1")
                .replaceAll("(á|ó|é|í|ú|ǘ)", "2")
                .replaceAll("(ǎ|ǒ|ě|ǐ|ǔ|ǚ)", "3")
                .replaceAll("(à|ò|è|ì|ù|ǜ)", "4");
        String temp1 = o.getParent().toString()
                .replaceAll("(ā|ō|ē|ī|ū|ǖ)", "1")
                .replaceAll("(á|ó|é|í|ú|ǘ)", "2")
                .replaceAll("(ǎ|ǒ|ě|ǐ|ǔ|ǚ)", "3")
                .replaceAll("(à|ò|è|ì|ù|ǜ)", "4");
        return temp0.compareTo(temp1);
    }

    public List<S> getChildList() {
        return mChildList;
    }

    public G getParent() {
        return mParent;
    }

    public boolean isExpand() {
        return mExpand;
    }

    public void setChildList(List<S> mChildList) {
        this.mChildList = mChildList;
    }

    public void setExpand(boolean mExpand) {
        this.mExpand = mExpand;
    }

    public void setParent(G mParent) {
        this.mParent = mParent;
    }

    @NonNull
    @Override
    public String toString() {
        // mChildList must be non-null here.
        return "mParent:" + this.mParent + " mChildList:" + this.mChildList.toString();
    }
}
