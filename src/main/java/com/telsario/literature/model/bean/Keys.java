/*
 * Gson-mapped key set pairing a chapter code (read from the capitalised key ChapterCode) with
 * template and template channel ids.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class Keys {

    @SerializedName(value = "ChapterCode")
    public int code;
    @SerializedName(value = "templateid")
    public String templateId;
    @SerializedName(value = "templatechannelid")
    public String templateChannelId;

}
