/*
 * Serializable chapter model filled by Gson, plus local-only fields for content, read path and
 * update tracking. A chapter code of "-1000" marks an error placeholder that getErrorChapter
 * creates and isErrorChapter detects; string flags are compared with fixed values to give
 * booleans.
 */
package com.telsario.literature.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Chapter implements Serializable {

    @SerializedName("id")
    public String chapterId;

    @SerializedName("novelid")
    public String novelId;
    /** 章节编号 */
    @SerializedName(value = "chapter_code", alternate = "chaptercode")
    public String chapterCode;
    /** 章节名称 */
    @SerializedName(value = "chapter_name", alternate = "chaptername")
    public String chapterName;
    /** 阅读路径 */
    public String readPath;
    /** 是否已阅读 */
    @SerializedName("isread")
    public String isRead;
    /** 章节分卷名称  */
    @SerializedName("volume_name")
    public String volumeName;

    @SerializedName("isfree")
    public String isFree;
    /** 上一次更新日期，本地用于更新章节目次 */
    public String preUpdateTime;

    /** 此章节的字数 */
    @SerializedName("wordsize")
    public String wordSize;
    /** 额外参数，预留 */
    public int reserve = 0;
    /** 更新时间 */
    @SerializedName("updatetime")
    public String updateTime;

    /** 添加时间 */
    @SerializedName("addtime")
    public String addTime;

    /** 收费价格 */
    @SerializedName("fee")
    public String fee;
    /** 折扣价 */
    @SerializedName("rebate_fee")
    public String rebateFee;

    /** 状态 */
    @SerializedName("status")
    public String onlineStatus;
    /** 父章节Id */
    @SerializedName("fchapterid")
    public String fChapterId;
    /** 章节内容（非传输数据） */
    public String content;
    /**本地用于标记是否下架了，默认为false,false为不下架*/
    public boolean isUndercarriage = false;

    /**
     * Shared static code "-1", distinct from the "-1000" error code.
     */
    public static String BOOKCOVERCODE = "-1";

    /**
     * Returns a new placeholder whose only set field is a chapterCode of "-1000".
     */
    public static Chapter getErrorChapter() {
        Chapter chapter = new Chapter();
        chapter.chapterCode = "-1000";
        return chapter;
    }

    /**
     * True only when chapterCode equals "-1000", the value that getErrorChapter sets.
     */
    public boolean isErrorChapter() {
        if (this == null) {
            return true;
        } else {
            return this.chapterCode.equals("-1000");
        }
    }

    /**
     * Only the exact string "yes" counts as read; ChapterCache.toChapter sets that value.
     */
    public boolean isRead() {
        return "yes".equals(isRead);
    }

    public boolean isUndercarriage() {
        return isUndercarriage;
    }

    /**
     * updateTime 与 preUpdateTime 不同时视为已更新
     */
    public boolean isUpdate() {
        // An empty or null preUpdateTime returns false before any comparison, so a chapter with no
        // stored earlier time is never reported as updated; with "a" stored and "b" from the
        // server, the result is true.
        if (TextUtils.isEmpty(preUpdateTime))
            return false;
        return !this.updateTime.equals(preUpdateTime) ? true : false;
    }
}
