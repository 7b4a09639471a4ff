/*
 * Carries a profile entry's id, string value and creation and modification times.
 */
package com.telsaria.chengyudict.vo;

import lombok.Data;

@Data
public class ProfileVO {
    int profileId;
    String value;
    long createdTime;
    long modifiedTime;
}
