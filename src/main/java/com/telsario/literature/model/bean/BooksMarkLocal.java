/*
 * Sugar ORM row for a locally saved bookmark, tied to a user, a book and a chapter, with an
 * excerpt of the chapter text. Two constructors cover two ways of locating the mark: one stores a
 * single start position, the other a paragraph, element and character offset triple. Both stamp
 * addTime with the current epoch milliseconds as a decimal string.
 */
package com.telsario.literature.model.bean;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

public class BooksMarkLocal extends SugarRecord {
    @Column(name = "userId")
    public String userId;
    //书籍Id
    @Column(name = "bookId")
    public String bookId;
    //章节编号
    @Column(name = "chapterCode")
    public String chapterCode;
    //章节标题
    @Column(name = "chapterName")
    public String chapterName;
    //内容摘要
    @Column(name = "chapterContent")
    public String chapterContent;
    //添加时间
    @Column(name = "addTime")
    public String addTime;
    @Column(name = "wordSize")
    public int wordSize;
    //段落所在offset
    @Column(name = "paragraphIndex")
    public int paragraphIndex = 0;
    //元素所在offset
    @Column(name = "elementIndex")
    public int elementIndex = 0;
    //字符所在offset
    @Column(name = "charIndex")
    public int charIndex = 0;
    //页码
    @Column(name = "currentPage")
    public int currentPage = 0;
    @Column(name = "startPosition")
    public int startPosition = 0;

    /**
     * No-argument constructor that Sugar ORM needs to rebuild rows from the database.
     */
    public BooksMarkLocal()
    {
        super();
    }

    /**
     * Locates the mark by a single start offset; the paragraph, element and character offsets and
     * currentPage stay 0.
     */
    public BooksMarkLocal(String userId, String bookId, String chapterCode,
                          String chapterName, String chapterContent, int wordSize,int startPosition) {
        super();
        this.userId = userId;
        this.bookId = bookId;
        this.chapterCode = chapterCode;
        this.chapterName = chapterName;
        this.chapterContent = chapterContent;
        this.addTime = String.valueOf(System.currentTimeMillis());
        this.wordSize = wordSize;
        this.startPosition = startPosition;
    }
    
    /**
     * Locates the mark by paragraph, element and character offsets; startPosition and currentPage
     * stay 0.
     */
    public BooksMarkLocal(String userId, String bookId, String chapterCode,
                          String chapterName, String chapterContent, int wordSize,
                          int paragraphIndex, int elementIndex, int charIndex) {
        super();
        this.userId = userId;
        this.bookId = bookId;
        this.chapterCode = chapterCode;
        this.chapterName = chapterName;
        this.chapterContent = chapterContent;
        this.addTime = String.valueOf(System.currentTimeMillis());
        this.wordSize = wordSize;
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
        this.charIndex = charIndex;
    }
}
