/*
 * Carries a note's text for an item, plus creation and modification times.
 */
package com.telsaria.chengyudict.vo;

import lombok.Data;

@Data
public class NoteVO {
    private Integer itemId;
    private String noteContent;
    private long createdTime;
    private long modifiedTime;
}
