/*
 * Gson-mapped order status: user, client and order ids, time and status start as empty strings,
 * and the fee is an int starting at 0.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class PayOrderInfo {

    @SerializedName(value = "username")
    public String userName="";

    @SerializedName(value = "clientid")
    public String clientId="";

    @SerializedName(value = "orderid")
    public String orderId="";

    @SerializedName(value = "addtime")
    public String addTime="";

    @SerializedName(value = "fee")
    public int payFee=0;

    @SerializedName(value = "status")
    public String payStatus="";

}
