/*
 * Records one lookup: the entry id, its keyword and the visit time, kept as a string.
 */
package com.telsaria.chengyudict.bean;

import lombok.Data;

@Data
public class History {
    /**
     * 词条id
     */
    private int itemId;

    /**
     * 词条关键词
     */
    private String name;

    /**
     * 查询时间
     */
    private String visitTime;
}
