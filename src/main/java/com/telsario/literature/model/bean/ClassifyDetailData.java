/*
 * Pairs one page of books with one page of book types so a category detail screen can carry both.
 * Both stay null until set.
 */
package com.telsario.literature.model.bean;

public class ClassifyDetailData {
    private ListData<Books> booksListData;
    private ListData<BookType> bookTypeListData;

    public ListData<BookType> getBookTypeListData() {
        return bookTypeListData;
    }

    public ListData<Books> getBooksListData() {
        return booksListData;
    }

    public void setBookTypeListData(ListData<BookType> listData){
        this.bookTypeListData=listData;
    }

    public void setBooksListData(ListData<Books> listData){
        this.booksListData=listData;
    }
}
