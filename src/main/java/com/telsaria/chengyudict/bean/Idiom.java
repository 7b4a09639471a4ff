/*
 * Carries the fields of one idiom entry: its text, spelling, meaning, source, examples, related
 * words, stroke data and usage tags. It also carries favorite status, note text and sentence text
 * alongside the dictionary data. Implementing Serializable lets instances be passed in serialized
 * form, and Lombok @Data generates the accessors, equals, hashCode and toString from all fields.
 */
package com.telsaria.chengyudict.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class Idiom implements Serializable {

    /**
     * Entry id as an int, the same type as itemId in Fav and History.
     */
    private int id;

    /**
     * 名字
     */
    private String name;

    /**
     * 拼音
     */
    private String spell;

    /**
     * 拼音首字母
     */
    private String simpleSpell;

    /**
     * 释义
     */
    private String exp;

    /**
     * 出自
     */
    private String from;

    /**
     * 例句
     */
    private String sample;

    /**
     * 近义词
     */
    private String similar;

    /**
     * 反义词
     */
    private String opposite;

    /**
     * 用法
     */
    private String grammar;

    /**
     * 英语翻译
     */
    private String english;

    /**
     * 故事
     */
    private String story;

    /**
     * 收藏状态
     */
    private int favStatus;

    /**
     * 笔记内容
     */
    private String noteContent;

    /**
     * 成句内容
     */
    private String sentenceContent;

    /**
     * 拼音去声调
     */
    private String pinyinqushengdiao;

    /**
     * 部首
     */
    private String bushou;

    /**
     * 部外笔画
     */
    private int buwaibihua;

    /**
     * 笔顺
     */
    private String bishun;

    /**
     * 总笔画
     */
    private int zongbihua;

    /**
     * 成语使用频率
     */
    private String usageFrequency;

    /**
     * 成语感情色彩
     */
    private String emotionColor;

    /**
     * 成语结构
     */
    private String structure;

    /**
     * 成语起源时代
     */
    private String originEra;

    /**
     * 误写
     */
    private String misspell;
}
