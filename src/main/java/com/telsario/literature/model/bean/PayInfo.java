/*
 * Gson-mapped payment reply with one payload for each of two payment channels, under the keys wp
 * and ap.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class PayInfo {

    @SerializedName(value = "wp")
    public WechatData mWechatData;

    @SerializedName(value = "ap")
    public AlipayData mAlipayData;
}
