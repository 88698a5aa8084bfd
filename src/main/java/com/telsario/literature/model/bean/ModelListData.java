/*
 * Generic Gson-mapped content module for a page. Holds the item list, title, link and image, plus
 * int codes for class, style, function and display options.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelListData<T> {
    @SerializedName(value = "item")
    public List<T> list;

    @SerializedName(value = "rec_name")
    public String modelTitle;

    @SerializedName(value = "url")
    public String url;

    @SerializedName(value = "img")
    public String signImg;

    @SerializedName(value = "recclassid")
    public int recClassId;

    /**
     * Not annotated, so it is read from a key with the same name.
     */
    public int pageFlag;

    @SerializedName(value = "classtype")
    public int classType;

    @SerializedName(value = "csstype")
    public int cssType;

    @SerializedName(value = "isdisplaymore")
    public int isDisplayMore;

    @SerializedName(value = "functiontype")
    public int functionType;

    @SerializedName(value = "functioncode")
    public int functionCode;

    @SerializedName(value = "morename")
    public String moreName;

    /**
     * Starts at 1, so the title is shown by default when titlestatus is absent.
     */
    @SerializedName(value = "titlestatus")
    public int isDisplayTitle = 1;

    @SerializedName(value = "tag")
    public String tag;

    @SerializedName(value = "endtime")
    public String endTime;

    @SerializedName(value = "signactivityid")
    public String signActivityId;

    public String rebate;
}
