/*
 * Gson-mapped span of chapter codes, with the last chapter's code, client id and name, read from
 * snake_case keys.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class ChapterRange {

    @SerializedName(value = "last_chaptercode")
    public int lastChapterCode;
    @SerializedName(value = "last_clientid")
    public String lastClientID;
    @SerializedName(value = "chapter_name")
    public String chapterName;
    @SerializedName(value = "min_chaptercode")
    public int minChaptercode;
    @SerializedName(value = "max_chaptercode")
    public int maxChaptercode;
}
