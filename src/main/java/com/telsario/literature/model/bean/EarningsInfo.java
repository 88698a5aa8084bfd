/*
 * Gson-mapped earnings entry that maps record id, time, ticket fee and nickname keys onto shorter
 * field names.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class EarningsInfo {

    @SerializedName(value = "recordid")
    public String id;
    @SerializedName(value = "getprofittime")
    public String time;
    @SerializedName(value = "profitticketfee")
    public String reward;
    @SerializedName(value = "nickname")
    public String name;

}
