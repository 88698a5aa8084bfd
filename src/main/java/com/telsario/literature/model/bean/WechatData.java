/*
 * Maps five short JSON keys onto descriptively named String fields through Gson, with no behaviour
 * of its own.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class WechatData
{

    @SerializedName(value = "aid")
    public String wechatId;
    @SerializedName(value = "aky")
    public String wechatKey;
    @SerializedName(value = "ast")
    public String wechatSecret;
    @SerializedName(value = "mid")
    public String mchId;
    @SerializedName(value = "nl")
    public String wechatUrl;

}
