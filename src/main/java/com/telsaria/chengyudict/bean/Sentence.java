/*
 * Sentence text tied to an item id, with created and modified times as longs.
 */
package com.telsaria.chengyudict.bean;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class Sentence {
    private Integer itemId;
    private String sentenceContent;
    private long createdTime;
    private long modifiedTime;
}
