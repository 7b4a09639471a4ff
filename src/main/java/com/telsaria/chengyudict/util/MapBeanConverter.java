package com.telsaria.chengyudict.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telsaria.chengyudict.bean.Idiom;

import java.util.Map;

public class MapBeanConverter {
    /**
     * A dict row keyed by column name becomes an Idiom: snake_case columns such as simple_spell
     * fill camelCase fields such as simpleSpell; columns without a field are ignored.
     */
    public static Idiom map2Bean(Map<String, Object> map) {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        return gson.fromJson(gson.toJson(map), Idiom.class);
    }
}
