/*
 * Pairs a name with a count; Lombok generates accessors and an all-arguments constructor.
 */
package com.telsaria.chengyudict.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Classic {
    private String classicName;
    private int count;
}
