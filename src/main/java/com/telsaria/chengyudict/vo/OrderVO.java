/*
 * Carries an order's trade numbers, status, amount, product and VIP period, using java.sql date
 * and timestamp types.
 */
package com.telsaria.chengyudict.vo;

import java.sql.Date;
import java.sql.Timestamp;

import lombok.Data;

@Data
public class OrderVO {
    private Integer id;
    private String outTradeNo;
    private String transactionId;
    private Date vipStartDate;
    private Date vipEndDate;
    private Integer orderStatus;
    private Double actualAmount;
    private Timestamp paidTime;
    private String productName;
}
