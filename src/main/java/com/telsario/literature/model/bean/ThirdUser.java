/*
 * Receives a third-party user profile through Gson, keeping the id in both its "id" and "idstr"
 * forms, plus the screen name and profile image URL. The remaining fields carry error details and
 * stay null when the JSON lacks them.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class ThirdUser
{

    @SerializedName(value = "id")
    public String userId;

    @SerializedName(value = "idstr")
    public String userIdStr;

    @SerializedName(value = "screen_name")
    public String nickName;

    @SerializedName(value = "profile_image_url")
    public String userIcon;

    // 出错信息
    public String request;

    // 出错编号
    @SerializedName(value = "error_code")
    public String errorCode;

    public String error;

}
