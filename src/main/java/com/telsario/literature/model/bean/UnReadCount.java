/*
 * Parses an unread count and an icon; the initial values of 0 and "" remain when Gson finds those
 * keys missing.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class UnReadCount
{

    @SerializedName(value = "unreadcount")
    public int totalCount = 0;

    @SerializedName(value = "icon")
    public String userIcon = "";
}
