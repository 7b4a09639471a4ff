/*
 * Holds a serializable user record; Lombok's @Data generates its getters, setters, equals,
 * hashCode and toString.
 */
package com.telsaria.chengyudict.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class WxUser implements Serializable {

    private int id;

    private int userId;
    private String openid;
    private String nickname;
    private String headimgurl;
    private String accessToken;
    private String refreshToken;

    private int status = 0;
}
