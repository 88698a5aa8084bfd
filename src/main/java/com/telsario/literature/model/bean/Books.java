/*
 * Central Serializable book model filled by Gson from several response shapes and converted to and
 * from the stored record types. Alternate key names let the same class read either id and title or
 * novelid and novelname, and the is... helpers treat a flag as set only when its string is exactly
 * "1". toBookDetail copies a subset into a BookDetail for storage.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Books implements Serializable{

    /**
     * Gson accepts "id" or "novelid" here; if both appear, the one that comes last in the JSON
     * wins.
     */
    @SerializedName(value = "id", alternate = "novelid")
    public String bookId;
    /** 书籍名称 */
    @SerializedName(value = "title", alternate = "novelname")
    public String bookTitle;

    @SerializedName("large_cover")
    public String largeCover;

    @SerializedName("small_cover")
    public String smallCover;

    @SerializedName("thumb_cover")
    public String thumbCover;
    /** 所属分类编号 */
    @SerializedName("classid")
    public String classId;

    @SerializedName("classname")
    public String className;
    /** 作者 */
    public String author;

    public String tags;

    @SerializedName("shortdesc")
    public String shortDesc;

    @SerializedName("longdesc")
    public String longDesc;

    @SerializedName("updatestatus")
    public String updateStatus;
    /** 总点击数 */
    public String hits;

    @SerializedName("comment_count")
    public String commentCount;
    /** 总收藏数 */
    @SerializedName("fav_count")
    public String favCount;
    /** 总下载数 */
    @SerializedName("download_count")
    public String downloadCount;
    /** 章节个数 */
    @SerializedName("chapter_total")
    public int chapterTotal = 0;

    /**
     * Counts start at 0, and because Gson keeps field initializers when a key is missing, a
     * response without them leaves 0.
     */
    @SerializedName("chapter_count")
    public int chapterCount = 0;

    @SerializedName("free_chapter_count")
    public int freeChapterCount = 0;
    /** 收费类型 */
    @SerializedName("feetype")
    public String feeType;
    /**总价格*/
    @SerializedName("fee")
    public String totalFee;
    /** 单章价格 */
    @SerializedName("chapter_fee")
    public String chapterFee;

    @SerializedName("file_chapter_position")
    public String fileChapterPosition;

    @SerializedName("file_chapter_title")
    public String fileChapterTitle;
    @SerializedName("lastchaptercode")
    public String lastChapterCode;
    @SerializedName("lastchaptername")
    public String lastChapterName;
    @SerializedName("lastchapterupdatetime")
    public String lastChapterUpdateTime;
    @SerializedName("wordsize")
    public String wordSize;
    @SerializedName("shortwordsize")
    public String shortWordSize;

    public String fid;

    @SerializedName("lastupdatetime")
    public String lastUpdateTime;

    @SerializedName("rewardfee")
    public String rewardFee;

    @SerializedName("authorid")
    public String authorId;
     /** 书签状态 */
    @SerializedName("bookmark_status")
    public String bookMarkStatus;
    /**计费单位方式*/
    public String unit;

    /**
     * Per-chapter word-size price and its discounted version, both as strings; BookShelf keeps
     * only the first of the two.
     */
    @SerializedName("chapter_wordsize_price")
    public String chapterWordsizePrice;

    @SerializedName("chapter_wordsize_rebateprice")
    public String chapterWordsizeRebateprice;

    /** 是否有书城推荐 */
    public boolean isRecommend;

    @SerializedName("cp_name")
    public String cpName;

    public int cssType;

    public String chapterId;

    /**书签对应的章节编号*/
    @SerializedName("chaptercode")
    public String chapterCode;

    /**
     * Name of the bookmarked chapter; BookReadRecord.setValue turns a null or empty value into "".
     */
    @SerializedName("chapter_name")
    public String chapterName;

    /**书签对应的锚点*/
    @SerializedName("position")
    public String readPosition;

    /**章节序号*/
    public int chapterIndex;

    @SerializedName("readicon")
    public String readIcon;

    public String reading;

    @SerializedName("spetype")
    public String spetype;
    /**章节列表*/
    public List<Chapter> chapterList;
    /**评论内容列表*/
    public ListData<Comment> commentListData;


    /** 最大章节号 */
    public int maxChapterCode = 0;
    /** 最小章节号 */
    public int minChapterCode = 0;
    /** 是否更新标志 */
    public int isUpdate = 0;

    /**
     * These display switches arrive as strings and are read through the is...Show helpers below.
     */
    @SerializedName("buy_isshow")
    public String buyIsShow;

    @SerializedName("download_isshow")
    public String downloadIsShow;

    @SerializedName("discount_isshow")
    public String discountIsShow;

    /**
     * Read from chapterbuycount and carried into BookDetail.buyCount.
     */
    @SerializedName("chapterbuycount")
    public int buyCount;

    @SerializedName("free_status")
    public String freeStatus;

    @SerializedName("detailicon")
    public String detailIcon;

    @SerializedName("recentreadtime")
    public String recentReadTime;

    /**
     * Holds a BookReadRecord alongside the book; no conversion in this class reads it.
     */
    public BookReadRecord readRecordChapter;

    /**
     * Only "1" means true; null, "0" or any other text means false, so a missing flag reads as not
     * set.
     */
    public boolean isFree(){
        return "1".equals(freeStatus);
    }

    public boolean isDownloadShow(){
        return "1".equals(downloadIsShow);
    }

    public boolean isBuyShow(){
        return "1".equals(buyIsShow);
    }

    public boolean isDiscountShow(){
        return "1".equals(discountIsShow);
    }

    /**
     * Copies the sixteen fields that BookDetail stores, the same set its toBook returns, so a
     * round trip keeps only those fields and resets the rest to their defaults.
     */
    public BookDetail toBookDetail() {
        BookDetail detail = new BookDetail();
        detail.bookId = bookId;
        detail.bookTitle = bookTitle;
        detail.smallCover = smallCover;
        detail.author = author;
        detail.commentCount = commentCount;
        detail.feeType = feeType;
        detail.totalFee = totalFee;
        detail.chapterWordsizePrice = chapterWordsizePrice;
        detail.chapterWordsizeRebateprice = chapterWordsizeRebateprice;
        detail.freeStatus = freeStatus;
        detail.maxChapterCode = maxChapterCode;
        detail.minChapterCode = minChapterCode;
        detail.lastChapterName = lastChapterName;
        detail.lastChapterCode = lastChapterCode;
        detail.buyCount = buyCount;
        detail.readIcon = readIcon;
        return detail;
    }
}
