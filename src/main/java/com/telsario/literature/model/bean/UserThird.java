/*
 * Receives a third-party user profile through Gson: open id, union id, nickname, sex, city,
 * province and head image URL, all as Strings.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class UserThird {

    @SerializedName(value = "openid")
    public String openid;
    public String city;
    @SerializedName(value = "nickname")
    public String nickName;
    public String sex;
    public String province;
    @SerializedName(value = "headimgurl")
    public String headImgurl;
    @SerializedName(value = "unionid")
    public String unionId;


}
