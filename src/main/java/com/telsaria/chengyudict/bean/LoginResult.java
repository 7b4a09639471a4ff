package com.telsaria.chengyudict.bean;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;

/**
 * 登录结果
 */
@Data
public class LoginResult implements Serializable {
    /**
     * 序列化ID，用于版本控制和确保序列化兼容性
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户透明ID，用户在系统中的唯一标识
     */
    private int userId;

    /**
     * 用户昵称，系统用户的显示名称
     */
    private String nickname;

    /**
     * 用户头像图片URL地址，用于显示用户的头像图片
     */
    private String headimgurl;

    /**
     * 用户状态，用于标识用户账户的可用状态
     */
    private int status;

    /**
     * 最后登录时间，用于记录用户最近一次登录系统的时间
     */
    private Timestamp lastLoginDate;
}
