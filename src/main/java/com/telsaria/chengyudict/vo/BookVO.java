/*
 * Book study settings: daily study count, study order, and creation and modification times.
 */
package com.telsaria.chengyudict.vo;

import lombok.Data;

@Data
public class BookVO {
    private int bookId;
    private int dailyStudyCount;
    private int studyOrder;
    private long createdTime;
    private long modifiedTime;
}
