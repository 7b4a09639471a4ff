/*
 * Links a puzzle's id and content text to an idiom name.
 */
package com.telsaria.chengyudict.bean;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class Puzzle {
    private Integer id;
    private String content;
    private String idiomName;
}
