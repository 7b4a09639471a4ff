/*
 * Server reply holding a code, a message and a PayReq payment request as data.
 */
package com.telsaria.chengyudict.bean;

import com.tencent.mm.opensdk.modelpay.PayReq;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class PrePayResponse {
    private int code;
    private String message;
    private PayReq data;
}
