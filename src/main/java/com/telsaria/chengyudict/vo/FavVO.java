/*
 * Carries a favorite entry: an item, its folder, a status and timestamps.
 */
package com.telsaria.chengyudict.vo;

import lombok.Data;

@Data
public class FavVO {
    private int itemId;
    private long folderId;
    private int favStatus;
    private String favtime;
    private long createdTime;
    private long modifiedTime;
}
