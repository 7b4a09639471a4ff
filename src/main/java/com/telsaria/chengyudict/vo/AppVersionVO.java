/*
 * Describes one app release: version code and name, upgrade text, download link and creation time.
 */
package com.telsaria.chengyudict.vo;

import java.sql.Timestamp;

import lombok.Data;

@Data
public class AppVersionVO {
    private Integer id;
    private Integer versionCode;
    private String versionName;
    private String upgradeDesc;
    private String downloadUrl;
    private Timestamp createdTime;
}
