/*
 * Serializable advert description filled by Gson, with ids, texts, cover, link, online and offline
 * times and size; numeric values arrive as strings and the methods below turn them into numbers
 * when asked.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Adverts implements Serializable {

    @SerializedName("ad_id")
    public String adId;

    @SerializedName("func_id")
    public String funcId;

    /** 类型 */
    @SerializedName("func_type")
    public String funcType;

    @SerializedName("ad_title")
    public String adTitle;

    @SerializedName("ad_subtitle")
    public String subTitle;

    @SerializedName("ad_cover")
    public String adCover;

    @SerializedName("tag")
    public String tag;

    /**
     * "0" is the default when the key is absent; again() parses this value.
     */
    @SerializedName("timeinterval")
    public String timeInterval="0";

    @SerializedName("linkurl")
    public String linkUrl;

    @SerializedName("onlinetime")
    public String onlineTime;

    @SerializedName("offlinetime")
    public String offlineTime;

    @SerializedName("ad_width")
    public String adWidth="0";

    @SerializedName("ad_height")
    public String adHeight="0";

    public int pageFlag;

    /**
     * Returns timeInterval as a long; if parsing throws, for example on an empty string or null,
     * it prints the stack trace and falls back to 5.
     */
    public long again(){
        try {
            return Long.parseLong(timeInterval);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 5;
    }

    /**
     * Parses adHeight with no fallback, so a value such as "" sends a NumberFormatException to the
     * caller; getAdWidth behaves the same way.
     */
    public int getAdHeight() {
        return Integer.parseInt(adHeight);
    }

    public int getAdWidth() {
        return Integer.parseInt(adWidth);
    }
}
