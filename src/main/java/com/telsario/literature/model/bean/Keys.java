package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * key1 holds "templatechannelid" and key2 holds "templateid". Take care not to swap them.
 */
public class Keys {

    @SerializedName(value = "ChapterCode")
    public int code;
    @SerializedName(value = "templateid")
    public String key2;
    @SerializedName(value = "templatechannelid")
    public String key1;

}
