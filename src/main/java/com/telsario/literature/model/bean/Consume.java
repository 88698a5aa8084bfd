/*
 * Serializable purchase record: fees are ints, the chapter count is a string starting at "0", and
 * the icon comes from the capitalised key Icon.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Consume implements Serializable {
    public String id;
    public String chapterId;
    public String author;
    public String chapterName;
    public String novelId;
    public String novelName;
    public int fee;
    public int ticketFee;
    public int consumeType;
    public String ChapterCount = "0";
    public String orderTime;

    @SerializedName(value = "Icon")
    public String icon;

}
