/*
 * Gson-mapped spending entry with novel name, fee, gift count, gift name and time, all kept as
 * strings.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class CostInfo {

    @SerializedName(value = "novel_name")
    public String novelName;
    @SerializedName(value = "fee")
    public String fee;
    @SerializedName(value = "props_count")
    public String propsCount;
    @SerializedName(value = "props_name")
    public String propName;
    @SerializedName(value = "addtime")
    public String addTime;
}
