/*
 * Holds one voucher parsed by Gson. The id, title and bgimg keys map to renamed fields, while
 * addTime, balance, endTime and isValid read keys of their own names as Strings.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class Voucher
{

    @SerializedName(value = "id")
    public String voucherId;

    @SerializedName(value = "title")
    public String voucherTitle;

    public String addTime;
    public String balance;
    public String endTime;
    public String isValid;

    @SerializedName(value = "bgimg")
    public String bgImg;
}
