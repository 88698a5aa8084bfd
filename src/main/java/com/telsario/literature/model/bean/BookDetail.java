/*
 * Sugar ORM record holding a reduced copy of a Books entry, covering its pricing, chapter range
 * and purchase data; Books.toBookDetail builds it and toBook converts it back.
 */
package com.telsario.literature.model.bean;

import com.orm.SugarRecord;

public class BookDetail extends SugarRecord {

    public String bookId;
    public String bookTitle;
    public String smallCover;
    public String author;
    public String commentCount;
    public String feeType;
    public String totalFee;
    public String chapterWordsizePrice;
    public String chapterWordsizeRebateprice;
    public String freeStatus;
    /**
     * The chapter range and purchase count start at 0, and the last-chapter strings start as empty
     * text, until values are copied in from a Books.
     */
    public int maxChapterCode = 0;
    public int minChapterCode = 0;
    public int buyCount = 0;
    public String lastChapterName = "";
    public String lastChapterCode = "";
    public String readIcon;

    /**
     * Creates a new Books filled with only these sixteen fields; every other Books field keeps its
     * default, such as null strings and a chapterTotal of 0.
     */
    public Books toBook() {
        Books book = new Books();
        book.bookId = bookId;
        book.bookTitle = bookTitle;
        book.smallCover = smallCover;
        book.author = author;
        book.commentCount = commentCount;
        book.feeType = feeType;
        book.totalFee = totalFee;
        book.chapterWordsizePrice = chapterWordsizePrice;
        book.chapterWordsizeRebateprice = chapterWordsizeRebateprice;
        book.freeStatus = freeStatus;
        book.maxChapterCode = maxChapterCode;
        book.minChapterCode = minChapterCode;
        book.lastChapterName = lastChapterName;
        book.lastChapterCode = lastChapterCode;
        book.buyCount = buyCount;
        book.readIcon = readIcon;
        return book;
    }
}
