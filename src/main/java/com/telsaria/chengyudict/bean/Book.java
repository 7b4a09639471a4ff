/*
 * Serializable data holder for a book and its list of BookItem entries; Lombok's @Data generates
 * getters, setters, equals, hashCode and toString.
 */
package com.telsaria.chengyudict.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Book implements Serializable {
    private int id;
    private String name;
    private String shortName;
    private int vipOwned;
    private int hasCategory;
    private int dailyStudyCount;
    private int studyOrder;
    private long createdTime;
    private long modifiedTime;
    private List<BookItem> bookItems;
}
