/*
 * Holds one favorite entry that ties an item id to a folder id; Lombok @Data generates its
 * getters, setters, equals, hashCode and toString.
 */
package com.telsaria.chengyudict.bean;

import lombok.Data;

@Data
public class Fav {
    /**
     * 收藏的条目id
     */
    private int itemId;

    /**
     * 收藏夹id
     */
    private long folderId;

    /**
     * 收藏状态
     */
    private int favStatus;

    /**
     * 收藏时间
     */
    private String favtime;

    /**
     * 创建时间
     */
    private long createdTime;

    /**
     * 更新时间
     */
    private long modifiedTime;
}
