/*
 * Shares the book currently being studied as observable state; setCurStudyBook uses setValue, so
 * it must be called on the main thread.
 */
package com.telsaria.chengyudict.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telsaria.chengyudict.bean.Book;

public class SharedBookModel extends ViewModel {

    private MutableLiveData<Book> curStudyBook = new MutableLiveData<>();

    public LiveData<Book> getCurStudyBook() {
        return curStudyBook;
    }

    public void setCurStudyBook(Book book) {
        curStudyBook.setValue(book);
    }
}
