/*
 * Carries a folder's id, name, description, deletion flag and creation and modification times.
 */
package com.telsaria.chengyudict.vo;

import lombok.Data;

@Data
public class FolderVO {
    private long folderId;
    private String name;
    private String desc;
    private int isDeleted;
    private long createdTime;
    private long modifiedTime;
}
