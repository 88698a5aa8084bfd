/*
 * Gson-mapped first-payment ticket with id, fee and status as strings.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class FirstPay {
    @SerializedName(value = "ticketid")
    public String id;
    @SerializedName(value = "fee")
    public String tickFee;
    @SerializedName(value = "status")
    public String status;
}
