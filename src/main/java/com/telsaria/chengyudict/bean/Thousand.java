/*
 * Holds an id, title and content, and implements Serializable so Java object serialization can
 * write and restore it.
 */
package com.telsaria.chengyudict.bean;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Thousand implements Serializable {
    private int id;
    private String title;
    private String content;
}
