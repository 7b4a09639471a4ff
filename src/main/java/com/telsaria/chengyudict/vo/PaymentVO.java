/*
 * Carries a payment request: trade type, channel, user, product, and order, discount and actual
 * amounts.
 */
package com.telsaria.chengyudict.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PaymentVO implements Serializable {
    private String tradeType;
    private String channel;
    private int userId;
    private int productId;
    private double orderAmount;
    private double discountAmount;
    private double actualAmount;
    /**
     * Defaults to an empty string, not null.
     */
    private String description = "";
}
