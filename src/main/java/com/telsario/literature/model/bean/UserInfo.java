/*
 * Holds a user's profile, balances, counters and login details as parsed by Gson, with most fields
 * given non-null initial values. Gson builds the object through its no-argument constructor, so
 * these initializers survive whenever the JSON lacks a key, and callers see "0", "" or 0 instead
 * of null. Fields without @SerializedName, such as ticketFee, openId, token, platForm, unionId and
 * lastLoginType, read JSON keys of their own names. UserLocal copies a subset of these fields to
 * and from a Sugar ORM record.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class UserInfo
{

    /**
     * These are login-type strings; lastLoginType starts with the "0" value.
     */
    public static final String COMMOMLOGIN_TYPE = "0";

    public static final String THIRDLOGIN_TYPE       = "1";

    @SerializedName(value = "usertype")
    public String              userType;

    /**
     * Defaults to the string "0", not null, so a reply without an id still leaves a usable value.
     */
    @SerializedName(value = "id")
    public String              userId            = "0";

    @SerializedName(value = "username")
    public String              userName          = "";

    @SerializedName(value = "icon")
    public String              userIcon          = "";

    @SerializedName(value = "nickname")
    public String              nickName          = "";

    @SerializedName(value = "sex")
    public String              userSex           = "";

    @SerializedName(value = "phone")
    public String              userPhone         = "";

    // 金币数
    @SerializedName(value = "fee")
    public int                 userFee           = 0;

    // 桃子数
    public int                 ticketFee         = 0;

    @SerializedName(value = "introduce")
    public String              userIntroduce     = "";

    @SerializedName(value = "city")
    public String              userCity          = "";

    @SerializedName(value = "recentlogintime")
    public String              recentLoginTime   = "";

    @SerializedName(value = "addtime")
    public String              addTime           = "";

    @SerializedName(value = "fans_count")
    public int                 fansCount         = 0;

    @SerializedName(value = "follower_count")
    public int                 followerCount     = 0;

    /**
     * Has no initializer, so unlike Reward.levelinfo it is null when the JSON has no levelinfo
     * key.
     */
    @SerializedName(value = "levelinfo")
    public LevelInfo           levelInfo;

    @SerializedName(value = "comment_count")
    public int                 commentCount      = 0;

    @SerializedName(value = "readed_count")
    public int                 readedCount       = 0;

    /**
     * UserLocal does not copy this field or firstLoginTickFee below, so both come back as 0 after
     * a round trip through UserLocal.
     */
    @SerializedName(value = "logincount")
    public int                 loginCount;

    @SerializedName(value = "firstrechargefee")
    public int                 firstLoginTickFee;

    public String              openId            = "";
    public String              token             = "";
    public String              platForm          = "";

    @SerializedName(value = "getawardstatus")
    public int                 getAwardStatus;

    public String              unionId           = "";

    public String              lastLoginType     = COMMOMLOGIN_TYPE;

    /**
     * tags, levelInfo, userType and followerStatus start as null, and UserLocal copies none of
     * them.
     */
    public String[]            tags;

    @SerializedName(value = "follower_status")
    public String             followerStatus;

}
