/*
 * Immutable position record whose four fields are final and set once by the constructor; the
 * constructor does not check the header and footer flags against each other.
 */
package com.telsaria.chengyudict.section;

/**
 * 适配器位置对应的分组信息
 */
public class SectionItemInfo {
    public final int sectionIndex;
    public final int itemIndex;
    public final boolean isHeader;
    public final boolean isFooter;

    public SectionItemInfo(int sectionIndex, int itemIndex, boolean isHeader, boolean isFooter) {
        this.sectionIndex = sectionIndex;
        this.itemIndex = itemIndex;
        this.isHeader = isHeader;
        this.isFooter = isFooter;
    }
}
