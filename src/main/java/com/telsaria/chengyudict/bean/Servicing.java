/*
 * Pairs a service title with an icon string, both set through the two-argument constructor.
 */
package com.telsaria.chengyudict.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class Servicing {
    private String serviceTitle;
    private String serviceIcon;
}
