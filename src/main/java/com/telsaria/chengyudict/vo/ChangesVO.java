/*
 * Groups lists of changed records of each kind into one object; any list stays null until it is
 * set.
 */
package com.telsaria.chengyudict.vo;

import java.util.List;

import lombok.Data;

@Data
public class ChangesVO {
    private List<BookVO> books;
    private List<FolderVO> folders;
    private List<NoteVO> notes;
    private List<SentenceVO> sentences;
    private List<FavVO> favs;
    private List<ProfileVO> profiles;
    private List<BookItemVO> bookItems;
}
