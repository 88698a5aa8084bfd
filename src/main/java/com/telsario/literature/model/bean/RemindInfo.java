/*
 * Holds one message record parsed by Gson: the sender's nickname and icon, a comment id, and a
 * novel id and name. The isRead flag and addTime are also kept as Strings, so callers compare or
 * parse them themselves.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class RemindInfo
{

    public String id;

    @SerializedName(value = "commentid")
    public String commentId;

    @SerializedName(value = "nickname")
    public String nickName;

    public String icon;

    public String message;

    @SerializedName(value = "isread")
    public String isRead;

    @SerializedName(value = "addtime")
    public String addTime;

    @SerializedName(value = "novel_id")
    public String novelId;

    @SerializedName(value = "func_type")
    public String funcType;

    @SerializedName(value = "novel_name")
    public String novelName;
}
