package com.telsaria.chengyudict.util;

public class SqlUtils {
    /**
     * Doubles every single quote so the text can stand between quotes in SQL: "it's" gives "it''s".
     */
    public static String getEscapeSqlString(String text) {
        return text.replace("'", "''");
    }
}
