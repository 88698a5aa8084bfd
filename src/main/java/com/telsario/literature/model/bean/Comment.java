/*
 * Serializable, Gson-mapped comment on a novel. Carries the author's profile and level badge, like
 * and reply counts, attached files and gift details. Most counts stay strings as received;
 * propsCount is an int.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Comment implements Serializable {

    @SerializedName(value = "icon")
    public String userIcon;
    public String author;
    public String message;
    @SerializedName(value = "good_status")
    public String goodStatus;
    @SerializedName(value = "good_count")
    public String goodCount;
    @SerializedName(value = "addtime")
    public String addTime;
    @SerializedName(value = "id")
    public String commentId;
    @SerializedName(value = "userid")
    public String userId;
    @SerializedName(value = "reply_count")
    public String replyCount;
    @SerializedName(value = "novelname")
    public String novelName;
    @SerializedName(value = "novelid")
    public String novelId;
    @SerializedName(value = "usertype")
    public String userType;
    @SerializedName(value = "nickname")
    public String nickName;
    @SerializedName(value = "small_cover")
    public String smallCover;
    @SerializedName(value = "large_cover")
    public String largeCover;
    /**
     * Starts as an empty list, so it is non-null when the key is absent.
     */
    @SerializedName(value = "fileinfo")
    public List<FileInfo> fileInfo = new ArrayList<>();
    @SerializedName(value = "thumb_cover")
    public String thumbCover;
    @SerializedName(value = "levelinfo")
    public LevelInfo levelInfo;
    @SerializedName(value = "props_icon")
    public String propsIcon;
    @SerializedName(value = "props_name")
    public String propsName;
    @SerializedName(value = "props_count")
    public int propsCount;

    /**
     * Not annotated, so Gson reads it from a key named top.
     */
    private int top;//置顶（0：未置顶，1：置顶）

    /**
     * Only the value 1 counts as pinned.
     */
    public boolean isTop() {
        return top == 1;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
