/*
 * Holds Gson-parsed pricing and purchase state for downloading a book's chapters. String flags
 * become booleans and string counts become ints with defaults.
 */
package com.telsario.literature.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChapterDownloadModel implements Serializable {

    @SerializedName(value = "chaptercount")
    private String chapterCount;
    private String count;
    private String feeType;
    public String fee;
    @SerializedName(value = "islimitefreestatus")
    private String isLimiteFreeStatus;
    private String isBuy;
    @SerializedName(value = "free_status")
    public String freeStatus;
    public String ticketFee;

    /**
     * Returns 20 when the field is null or empty, otherwise parses it; a non-numeric string throws
     * NumberFormatException.
     */
    public int getChapterCount() {
        if (TextUtils.isEmpty(chapterCount)) {
            return 20;
        }
        return Integer.parseInt(chapterCount);
    }

    /**
     * Parses like getChapterCount but defaults to 0.
     */
    public int getCount() {
        if (TextUtils.isEmpty(count)) {
            return 0;
        }
        return Integer.parseInt(count);
    }

    /**
     * 获取计费类型
     * 1  全本计费
     */
    public String getFeeType() {
        return feeType;
    }

    /**
     * 是否已购买
     */
    public boolean isBuy() {
        return "1".equals(isBuy);
    }

    /**
     * 是否是全本计费
     */
    public boolean isBuyByNovel() {
        return "1".equals(feeType);
    }

    /**
     * True only for the string "1".
     */
    public boolean isLimiteFree() {
        return "1".equals(isLimiteFreeStatus);
    }

    /**
     * 设置已购买
     */
    public void setIsBuy() {
        this.isBuy = "1";
    }
}
