/*
 * Gson-mapped top-up record whose amount, fee, name, status, payment type and time all stay as raw
 * server strings.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class AddMoneyInfo {

    @SerializedName("propinfo") public String propInfo;

    @SerializedName("money") public String payMoney;

    @SerializedName("fee") public String payFee;

    @SerializedName("name") public String payName;

    @SerializedName("status") public String payStatus;

    @SerializedName("paytypename") public String payTypeName;

    /**
     * No annotation, so Gson looks for a JSON key named exactly ticketFee.
     */
    public int ticketFee;

    @SerializedName("addtime") public String addTime;
}
