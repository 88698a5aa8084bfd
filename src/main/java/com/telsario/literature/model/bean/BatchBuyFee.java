/*
 * Gson result of a batch chapter purchase quote; the getters turn the fee strings into ints.
 */
package com.telsario.literature.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BatchBuyFee {
    public String fee;

    @SerializedName("discountfee") public String disCountFee;
    @SerializedName("maxchaptercode") public String maxChapterCode;

    /**
     * Empty or null fee yields 0; any other text goes through Integer.parseInt, so "120" gives
     * 120, and getRebateFee treats disCountFee the same way.
     */
    public int getFee(){
        if (TextUtils.isEmpty(fee)){
            return 0;
        }else {
            return Integer.parseInt(fee);
        }
    }
    public int getRebateFee(){
        if (TextUtils.isEmpty(disCountFee)){
            return 0;
        }else {
            return Integer.parseInt(disCountFee);
        }
    }
}
