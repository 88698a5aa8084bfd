/*
 * Gson-mapped reply to a comment. The to-fields name the user and the reply being answered, and
 * levelInfo holds the replier's badge.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class CommentReply {

    public String id;
    public String nickname;
    public String icon;
    public String message;
    @SerializedName(value = "userid")
    public String userId;
    @SerializedName(value = "commentid")
    public String commentId;
    @SerializedName(value = "usertype")
    public String userType;
    @SerializedName(value = "tonickname")
    public String toNickname;
    @SerializedName(value = "touserid")
    public String toUserId;
    @SerializedName(value = "toreplyid")
    public String toReplyId;
    @SerializedName(value = "addtime")
    public String addTime;
    @SerializedName(value = "levelinfo")
    public LevelInfo levelInfo;

}
