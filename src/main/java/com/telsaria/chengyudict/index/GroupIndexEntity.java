/*
 * Plain Lombok value holder: @AllArgsConstructor takes groupIndex, childIndex, childCount in
 * declared order, and @Data adds accessors.
 */
package com.telsaria.chengyudict.index;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * description : 二级列表中一行的位置: 所在组, 组内子项(组行为-1)和该组的子项数
 */
@Data
@AllArgsConstructor
public class GroupIndexEntity {
    private int groupIndex;
    private int childIndex;
    private int childCount;
}
