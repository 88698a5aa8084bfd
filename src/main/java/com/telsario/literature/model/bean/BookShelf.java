/*
 * Sugar ORM row for one bookshelf entry that mirrors most Books fields. setValue copies a Books
 * into the row and derives sortTime from its recent read time text, and toBooks copies the stored
 * fields back into a fresh Books. The two copies are not symmetric: isUpdate is only written
 * outward, and sortTime, recentReadTime, reading and userId are never written into a Books.
 */
package com.telsario.literature.model.bean;

import android.text.TextUtils;

import com.orm.SugarRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class BookShelf extends SugarRecord{

    /**
     * Book identifier copied from Books.bookId; the id column that Sugar ORM keeps for the row is
     * separate.
     */
    public String bookId;

    /** 书籍名称 */
    public String bookTitle;

    public String largeCover;

    public String smallCover;

    public String thumbCover;
    /** 所属分类编号 */
    public String classId;

    public String className;
    /** 作者 */
    public String author;

    public String tags;

    public String shortDesc;

    public String longDesc;

    public String updateStatus;
    /** 总点击数 */
    public String hits;

    public String commentCount;
    /** 总收藏数 */
    public String favCount;
    /** 总下载数 */
    public String downloadCount;
    /** 章节个数 */
    public int chapterTotal;

    public int chapterCount;

    public int freeChapterCount;
    /** 收费类型 */
    public String feeType;
    /**总价格*/
    public String totalFee;
    /** 单章价格 */
    public String chapterFee;

    public String fileChapterPosition;

    public String fileChapterTitle;

    public String lastChapterCode;

    public String lastChapterName;

    public String lastChapterUpdateTime;

    public String wordSize;

    public String shortWordSize;

    public String fid;

    public String lastUpdateTime;

    public String rewardFee;

    public String authorId;
     /** 书签状态 */
    public String bookMarkStatus;
    /**计费单位方式*/
    public String unit;

    public String chapterWordsizePrice;

    /**
     * Defaults to 0 and is set only by direct assignment to the field; setValue never copies it,
     * but toBooks passes it on to Books.isUpdate.
     */
    public int isUpdate = 0;
    public String cpName;
    /**
     * Epoch milliseconds parsed from the recent read time; on a new row it stays 0 when that text
     * is empty or cannot be parsed.
     */
    public long sortTime;
    /**
     * Neither setValue nor toBooks in this class fills or reads this field.
     */
    public String recentReadTime;
    public String chapterId;
    /**书签对应的章节编号*/
    public String chapterCode;
    /**书签对应的锚点*/
    public String readPosition;
    /**章节序号*/
    public int chapterIndex;
    /**
     * reading and userId are stored on the row, but neither setValue nor toBooks touches them.
     */
    public String reading;
    public String userId;



    /**
     * Sugar ORM requires a public no-argument constructor to load rows from the database.
     */
    public BookShelf(){ }

    /**
     * A null book skips setValue and leaves every field at its Java default.
     */
    public BookShelf(Books book){
        if (book!=null)
        setValue(book);
    }

    /**
     * Copies the fields one to one by reference; chapterWordsizeRebateprice, spetype and the list
     * fields of Books are not kept.
     */
    public void setValue(Books book) {
        this.bookId = book.bookId;
        /** 书籍名称 */
        this.bookTitle = book.bookTitle;

        this.largeCover = book.largeCover;

        this.smallCover = book.smallCover;

        this.thumbCover = book.thumbCover;
        /** 所属分类编号 */
        this.classId = book.classId;

        this.className = book.className;
        /** 作者 */
        this.author = book.author;

        this.tags = book.tags;

        this.shortDesc = book.shortDesc;

        this.longDesc = book.longDesc;

        this.updateStatus = book.updateStatus;
        /** 总点击数 */
        this.hits = book.hits;

        this.commentCount = book.commentCount;
        /** 总收藏数 */
        this.favCount = book.favCount;
        /** 总下载数 */
        this.downloadCount = book.downloadCount;
        /** 章节个数 */
        this.chapterTotal = book.chapterTotal;

        this.chapterCount = book.chapterCount;

        this.freeChapterCount = book.freeChapterCount;
        /** 收费类型 */
        this.feeType = book.feeType;
        /**总价格*/
        this.totalFee = book.totalFee;
        /** 单章价格 */
        this.chapterFee = book.chapterFee;

        this.fileChapterPosition = book.fileChapterPosition;

        this.fileChapterTitle = book.fileChapterTitle;

        this.lastChapterCode = book.lastChapterCode;

        this.lastChapterName = book.lastChapterName;

        this.lastChapterUpdateTime = book.lastChapterUpdateTime;

        this.wordSize = book.wordSize;

        this.shortWordSize = book.shortWordSize;

        this.fid = book.fid;

        this.lastUpdateTime = book.lastUpdateTime;

        this.rewardFee = book.rewardFee;

        this.authorId = book.authorId;

        this.bookMarkStatus = book.bookMarkStatus;

        this.unit = book.unit;

        this.chapterWordsizePrice = book.chapterWordsizePrice;

        this.cpName = book.cpName;
        this.chapterId = book.chapterId;
        this.chapterCode = book.chapterCode;
        this.readPosition = book.readPosition;
        this.chapterIndex = book.chapterIndex;

        // Only a non-empty recentReadTime is parsed, using the pattern year-month-day
        // hours:minutes:seconds in 24-hour form; on a ParseException the stack trace is printed
        // and sortTime keeps its previous value.
        if (!TextUtils.isEmpty(book.recentReadTime)) {
            // A new SimpleDateFormat is created on each call, so no formatter instance is shared
            // between calls.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                this.sortTime = sdf.parse(book.recentReadTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds a new Books from the row; numeric fields such as chapterTotal and chapterIndex pass
     * through unchanged, and string fields are shared by reference.
     */
    public Books toBooks(){
        Books book = new Books();

        book.bookId = this.bookId;
        /** 书籍名称 */
        book.bookTitle = this.bookTitle;

        book.largeCover = this.largeCover;

        book.smallCover = this.smallCover;

        book.thumbCover = this.thumbCover;
        /** 所属分类编号 */
        book.classId = this.classId;

        book.className = this.className;
        /** 作者 */
        book.author = this.author;

        book.tags = this.tags;

        book.shortDesc = this.shortDesc;

        book.longDesc = this.longDesc;

        book.updateStatus = this.updateStatus;
        /** 总点击数 */
        book.hits = this.hits;

        book.commentCount = this.commentCount;
        /** 总收藏数 */
        book.favCount = this.favCount;
        /** 总下载数 */
        book.downloadCount = this.downloadCount;
        /** 章节个数 */
        book.chapterTotal = this.chapterTotal;

        book.chapterCount = this.chapterCount;

        book.freeChapterCount = this.freeChapterCount;
        /** 收费类型 */
        book.feeType = this.feeType;
        /**总价格*/
        book.totalFee = this.totalFee;
        /** 单章价格 */
        book.chapterFee = this.chapterFee;

        book.fileChapterPosition = this.fileChapterPosition;

        book.fileChapterTitle = this.fileChapterTitle;

        book.lastChapterCode = this.lastChapterCode;

        book.lastChapterName = this.lastChapterName;

        book.lastChapterUpdateTime = this.lastChapterUpdateTime;

        book.wordSize = this.wordSize;

        book.shortWordSize = this.shortWordSize;

        book.fid = this.fid;

        book.lastUpdateTime = this.lastUpdateTime;

        book.rewardFee = this.rewardFee;

        book.authorId = this.authorId;

        book.bookMarkStatus = this.bookMarkStatus;

        book.unit = this.unit;

        book.chapterWordsizePrice = this.chapterWordsizePrice;

        book.cpName = this.cpName;
        book.chapterId = this.chapterId;
        book.chapterCode = this.chapterCode;
        book.readPosition = this.readPosition;
        book.chapterIndex = this.chapterIndex;
        // This is the only direction in which isUpdate travels, carrying the shelf's update mark
        // into the Books copy.
        book.isUpdate = this.isUpdate;

        return book;
    }

}
