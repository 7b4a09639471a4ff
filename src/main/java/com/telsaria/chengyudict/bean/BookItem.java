/*
 * Serializable data holder for one entry of a book, linked to it by bookId, with Lombok-generated
 * accessors, equals, hashCode and toString.
 */
package com.telsaria.chengyudict.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class BookItem implements Serializable {
    private int id;
    private int bookId;
    private String categoryName;
    private int itemId;
    private String itemName;
    private String spell;
    private String exp;
    private int masterStatus;
    private long createdTime;
    private long modifiedTime;
}
