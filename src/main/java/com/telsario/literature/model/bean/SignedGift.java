/*
 * Holds one item with an id, title, date, activity and card ids and an image URL, plus a day count
 * kept as a String that getDay converts.
 */
package com.telsario.literature.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SignedGift
{

    public String id;
    public String title;
    public String date;

    /**
     * Not annotated, so a JSON key "isSign" would fill it; otherwise it stays false.
     */
    public boolean isSign = false;

    // 签到的天数
    @SerializedName(value = "signincount")
    public String day;

    @SerializedName(value = "signinactivityid")
    public String signInActivityId;

    @SerializedName(value = "cardid")
    public String cardId;

    @SerializedName(value = "imgurl")
    public String imageUri;

    public int getDay()
    {
        // A null or empty count reads as 0, while non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(day))
        {
            return 0;
        }
        return Integer.parseInt(day);
    }

}
