/*
 * Note text tied to an item id, with created and modified times as longs.
 */
package com.telsaria.chengyudict.bean;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class Note {
    private Integer itemId;
    private String noteContent;
    private long createdTime;
    private long modifiedTime;
}
