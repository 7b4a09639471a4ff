/*
 * Product record with id, name, valid period and current and original prices, built through
 * Lombok's all-arguments constructor in field order.
 */
package com.telsaria.chengyudict.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class Product {
    private int id;
    private String name;
    private int validPeriod;
    private double currentPrice;
    private double originPrice;
}
