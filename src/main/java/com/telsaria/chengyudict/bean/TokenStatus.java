package com.telsaria.chengyudict.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Token状态信息
 */
@Data
public class TokenStatus implements Serializable {
    /**
     * 序列化ID，用于版本控制和确保序列化兼容性
     */
    private static final long serialVersionUID = 1L;

    /**
     * 表示Token是否有效，true表示有效，false表示无效
     */
    private boolean valid;

    /**
     * 表示Token是否需要刷新，true表示需要，false表示不需要
     */
    private boolean needRefresh;

    /**
     * 表示Token是否即将过期，true表示即将过期，false表示未即将过期
     */
    private boolean expiringSoon;

    /**
     * 表示Token剩余有效时间（秒）
     */
    private long remainingSeconds;

    /**
     * Token状态相关的消息描述，用于补充说明Token的状态信息
     */
    private String message;
}
