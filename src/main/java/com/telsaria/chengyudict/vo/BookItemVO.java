/*
 * Serializable record of one book item's mastery status with creation and modification times.
 */
package com.telsaria.chengyudict.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class BookItemVO implements Serializable {
    private int bookItemId;
    private int masterStatus;
    private long createdTime;
    private long modifiedTime;
}
