/*
 * Data holder for one sentence, with Lombok-generated accessors, equals and toString.
 */
package com.telsaria.chengyudict.vo;

import lombok.Data;

@Data
public class SentenceVO {
  private Integer itemId;
  private String sentenceContent;
  private long createdTime;
  private long modifiedTime;
}
