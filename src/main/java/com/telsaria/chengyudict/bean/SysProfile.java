/*
 * Key-value row with id and timestamps; fields are package-private, reached through Lombok
 * accessors.
 */
package com.telsaria.chengyudict.bean;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class SysProfile {
    int id;
    String key;
    String value;
    long createdTime, modifiedTime;
}
