/*
 * Describes a favorites folder with its name, description, timestamps and a deletion flag; Lombok
 * @Data supplies the accessors, equals, hashCode and toString.
 */
package com.telsaria.chengyudict.bean;

import lombok.Data;

@Data
public class Folder {
    /**
     * 收藏夹id
     */
    private long folderId;

    /**
     * 收藏夹名字
     */
    private String name;

    /**
     * 描述
     */
    private String desc;

    /**
     * 创建时间
     */
    private long createdTime;

    /**
     * 修改时间
     */
    private long modifiedTime;

    /**
     * 是否删除
     */
    private int isDeleted;
}
