/*
 * Receives a token reply through Gson: scope, access and refresh tokens, expiry, open and union
 * ids, and an error code and message. All are Strings, so expiresIn must be parsed before any
 * arithmetic.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class ThirdAccessToken
{

    public String scope;

    @SerializedName(value = "access_token")
    public String accessToken;

    @SerializedName(value = "expires_in")
    public String expiresIn;

    @SerializedName(value = "refresh_token")
    public String refreshToken;

    @SerializedName(value = "openid")
    public String openId;

    @SerializedName(value = "unionid")
    public String unionId;

    @SerializedName(value = "errcode")
    public String errCode;

    /**
     * The JSON key here is camel-case "errMsg", unlike the lowercase errcode above.
     */
    @SerializedName(value = "errMsg")
    public String errmsg;

}
