/*
 * Receives an order reply through Gson: a message, an amount, an order id, a signature, an app id,
 * extra info and an access key. All are Strings, so the amount must be parsed before any
 * arithmetic.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class VivoOrderInfo {

    @SerializedName(value ="ret_message" )
    public String retMessage;
    @SerializedName(value ="order_amount" )
    public String orderAmount;
    @SerializedName(value ="vivo_order" )
    public String vivoOrder;
    @SerializedName(value ="vivo_signature" )
    public String vivoSignature;
    @SerializedName(value ="appid" )
    public String appId;
    @SerializedName(value ="extInfo" )
    public String extInfo;
    @SerializedName(value ="accessKey" )
    public String accessKey;

}
