/*
 * Reading-progress record that is both a Sugar ORM row and a Gson target. setValue copies progress
 * from a Books and stamps the current time, and toBook builds a Books back from the stored fields.
 * Fields start as empty strings or 0, so a record built from a null Books still holds these
 * defaults.
 */
package com.telsario.literature.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.telsario.literature.utils.DateUtils;
import com.orm.SugarRecord;

import java.io.Serializable;

public class BookReadRecord extends SugarRecord implements Serializable {

    @SerializedName("novelid")
    public String novelId = "";
    /** 书籍名称 */
    @SerializedName("title")
    public String title = "";
    /** 作者 */
    @SerializedName("author")
    public String author = "";

    @SerializedName("small_cover")
    public String smallCover = "";
    @SerializedName("large_cover")
    public String largeCover = "";
    @SerializedName("thumb_cover")
    public String thumbCover = "";

    @SerializedName("chapter_code")
    public int chapterCode = 0;
    @SerializedName("chapter_name")
    public String chapterName = "";

    @SerializedName("position")
    public int position = 0;

    /**
     * userId and addTime have no SerializedName and default to "0"; neither setValue nor toBook
     * touches them.
     */
    public String userId = "0";

    public String addTime = "0";
    /**章节总数*/
    @SerializedName("chapter_total")
    public int chapterTotal = 0;
    @SerializedName("chapter_count")
    public int chapterCount = 0;

    @SerializedName("recentchapter_name")
    public String lastChapterName = "";

    @SerializedName("recentchapter_code")
    public String lastChapterCode = "";

    @SerializedName("updatestatus")
    public String updateStatus;

    public BookReadRecord() {
        super();
    }

    /**
     * A null book skips setValue and leaves every field at its default.
     */
    public BookReadRecord(Books book) {
        super();
        if (book != null)
        setValue(book);
    }
    @SerializedName("lastreadtime")
    public String lastReadTime;

    @SerializedName("isbookmark")
    public int isBookMark = 0;
    public String reading;


    /**
     * Empty chapter names become "", and an empty chapterCode becomes 0, so "12" gives 12 while
     * null gives 0; position changes only when readPosition is non-empty, and otherwise the
     * earlier value stays. A non-numeric code still throws NumberFormatException.
     */
    public void setValue(Books book) {
        this.novelId = book.bookId;
        this.title = book.bookTitle;
        this.author = book.author;
        this.chapterName = !TextUtils.isEmpty(book.chapterName) ? book.chapterName : "";
        this.lastChapterName = !TextUtils.isEmpty(book.lastChapterName) ? book.lastChapterName : "";
        this.chapterCode = Integer.parseInt(!TextUtils.isEmpty(book.chapterCode) ? book.chapterCode : "0");
        if (!TextUtils.isEmpty(book.readPosition)) {
            this.position = Integer.parseInt(book.readPosition);
        }
        this.thumbCover = book.thumbCover;
        this.updateStatus = book.updateStatus;
        this.chapterTotal = book.chapterTotal;
        this.largeCover = book.largeCover;
        // Records the moment of copying as the last read time, using the DateUtils formatting.
        this.lastReadTime = DateUtils.formatDateTime(System.currentTimeMillis());

    }

    /**
     * Numbers go back as strings, so a chapterCode of 0 becomes "0"; lastReadTime, isBookMark and
     * lastChapterCode are not carried over.
     */
    public Books toBook(){
        Books books = new Books();

        books.bookId = novelId;
        books.bookTitle = title;
        books.chapterCode = String.valueOf(chapterCode);
        books.readPosition = String.valueOf(position);
        books.author = author;
        books.chapterName = chapterName;
        books.lastChapterName = lastChapterName;
        books.thumbCover = thumbCover;
        books.updateStatus = updateStatus;
        books.chapterTotal = chapterTotal;
        books.largeCover = largeCover;
        books.smallCover = smallCover;
        books.thumbCover = thumbCover;
        books.lastChapterName = lastChapterName;
        books.chapterCount = chapterCount;

        return books;
    }
}
