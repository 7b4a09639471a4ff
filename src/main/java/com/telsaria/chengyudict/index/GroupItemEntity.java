/*
 * One collapsible group: a parent value, its child list and an expanded flag, with accessors
 * generated by Lombok.
 */
package com.telsaria.chengyudict.index;

import java.util.List;

import lombok.Data;

/**
 * description : 可折叠式二级列表RecyclerView的子项内容和索引
 */
@Data
public class GroupItemEntity<G, S> {
    private G mParent;
    private List<S> mChildList;
    private boolean isExpanded;
}
