/*
 * Gson-mapped follower profile with username, nickname, icon, state, introduction and user id, all
 * read from lowercase keys.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class Fans {

    @SerializedName(value = "username")
    public String userName;
    @SerializedName(value = "nickname")
    public String nickName;
    @SerializedName(value = "icon")
    public String userIcon;
    @SerializedName(value = "state")
    public String userState;
    @SerializedName(value = "introduce")
    public String userIntroduce;
    @SerializedName(value = "userid")
    public String userId;

}
