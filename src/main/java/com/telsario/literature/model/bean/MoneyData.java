/*
 * Gson-mapped recharge option with int amounts and a string default flag.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class MoneyData {

    @SerializedName(value = "id")
    public String id;


    @SerializedName(value = "money")
    public int money;

    @SerializedName(value = "fee")
    public int fee = 0;


    @SerializedName(value = "rfee")
    public int rfee = 0;

    @SerializedName(value = "brief")
    public String brief;

    @SerializedName(value = "goodsid")
    public String goodSid;

    /**
     * Not annotated; read from an isDefault key and starts as "0".
     */
    public String isDefault = "0";

    @SerializedName(value = "firstrechargefee")
    public int firstRechargeFee = 0;    //0为不是首充


    /**
     * True only when isDefault is exactly "1".
     */
    public boolean isCheck() {
        return isDefault.equals("1");
    }
}
