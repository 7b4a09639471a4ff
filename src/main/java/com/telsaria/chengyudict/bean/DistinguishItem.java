/*
 * Serializable data holder pairing an idioms string with its distinguish text.
 */
package com.telsaria.chengyudict.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class DistinguishItem implements Serializable {
    int id;
    String idioms;
    String distinguish;
}
